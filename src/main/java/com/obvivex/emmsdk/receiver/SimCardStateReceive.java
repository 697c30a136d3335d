package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.activation.EmmCore;
import app.logging2.Logger;
import app.util.ComplianceHelper;

/**
 * On every SIM or phone state change the SIM card is checked against the stored IMSI (the SIM
 * violation). DeviceAdminService, which EmmCore starts from Android 8 on, registers one; below
 * that EmmCore registers it at start (registerStateReceiver).
 */
public class SimCardStateReceive extends BroadcastReceiver {
    private static final String TAG = "SimCardStateReceive";
    private static SimCardStateReceive registered;

    public static synchronized void registerStateReceiver() {
        Context context = EmmCore.getAppContext();
        if (registered != null || context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }
        registered = new SimCardStateReceive();
        IntentFilter filter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
        filter.addAction("android.intent.action.PHONE_STATE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(registered, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(registered, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug(TAG, "sim state: " + intent.getAction());
        ComplianceHelper.applySimRestriction(context.getApplicationContext());
    }
}
