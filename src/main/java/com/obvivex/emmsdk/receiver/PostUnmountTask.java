/*
 * Runnable that sends compliance notification 105 with its stored context when run;
 * UnmountReceiver posts it to a Handler after applying SD-card policy.
 */
package com.obvivex.emmsdk.receiver;

import android.content.Context;

import app.util.ComplianceHelper;

public final class PostUnmountTask implements Runnable {
    public final UnmountReceiver receiver;
    public final Context context;

    public PostUnmountTask(UnmountReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run() {
        ComplianceHelper.sendNotification(this.context, 105);
    }
}
