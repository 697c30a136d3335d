package com.obvivex.seccom;

import android.content.Context;
import android.os.Handler;

/**
 * Fetches the access token and the platform configuration (3322) off the caller's thread; the fetcher reports to the handler.
 */
public class AccessTokenTask implements Runnable {

    public static final String TAG = AccessTokenTask.class.getSimpleName();
    public final Context context;
    public final int type;
    public final RequestParams request;
    public final Handler handler;

    public AccessTokenTask(Context context, int type, RequestParams request, Handler handler) {
        this.context = context;
        this.type = type;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void run() {
        Logger.logDebug(TAG, "run " + type);
        new AccessTokenFetcher(context, type, request, handler).fetchAccess();
    }
}
