package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logging2.Logger;
import app.util.AppInstallNotifier;

/**
 * A SIM card was inserted, removed or changed state: the SIM card is checked against the stored
 * IMSI (the SIM violation). Other broadcasts it is registered for are only logged.
 */
public class SimCardReceiver extends BroadcastReceiver {
    private static final String TAG = "SimCardReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.logDebug(TAG, "received: " + action);
        if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {
            AppInstallNotifier.applySimRestriction(context.getApplicationContext());
        }
    }
}
