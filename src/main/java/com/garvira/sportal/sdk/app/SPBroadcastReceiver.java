/*
 * Lazily created shared receiver whose onReceive ignores every broadcast.
 */
package com.garvira.sportal.sdk.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SPBroadcastReceiver extends BroadcastReceiver {
    public static SPBroadcastReceiver _instance = null;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized SPBroadcastReceiver instance() {
        if (_instance == null) {
            _instance = new SPBroadcastReceiver();
        }
        return _instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
