package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivex.emmsdk.component.fence.FenceChecker;

import app.logging2.Logger;

/**
 * The clock or the time zone of the device changed: the time fences are checked again against
 * the new time.
 */
public class StatusUploadReceiver extends BroadcastReceiver {
    private static final String TAG = "StatusUploadReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Logger.logDebug(TAG, "time changed: " + intent.getAction());
        final PendingResult pending = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new FenceChecker(context.getApplicationContext()).checkTimeFence();
                } finally {
                    pending.finish();
                }
            }
        }, TAG).start();
    }
}
