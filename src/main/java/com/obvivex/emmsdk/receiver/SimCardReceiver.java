package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logging2.Logger;

/**
 * Logs the SIM state and SMS broadcasts it is registered for. The SIM card is checked against the
 * stored IMSI by SimCardStateReceive, which DeviceAdminService registers for the same SIM state
 * broadcast: one check a change.
 */
public class SimCardReceiver extends BroadcastReceiver {
    private static final String TAG = "SimCardReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug(TAG, "received: " + intent.getAction());
    }
}
