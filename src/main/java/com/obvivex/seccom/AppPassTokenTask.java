package com.obvivex.seccom;

import android.content.Context;
import android.os.Handler;

/**
 * Fetches the app pass token (3323, 3324) off the caller's thread; the fetcher reports to the handler.
 */
public class AppPassTokenTask implements Runnable {

    public static final String TAG = AppPassTokenTask.class.getSimpleName();
    public final Context context;
    public final int type;
    public final RequestParams request;
    public final Handler handler;

    public AppPassTokenTask(Context context, int type, RequestParams request, Handler handler) {
        this.context = context;
        this.type = type;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void run() {
        Logger.logDebug(TAG, "run " + type);
        new AppPassTokenFetcher(context, type, request, handler).fetchAppPassToken();
    }
}
