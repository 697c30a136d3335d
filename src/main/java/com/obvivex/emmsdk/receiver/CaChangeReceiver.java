package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.security.KeyChain;

import com.obvivex.emmsdk.component.ca.CaManager;

import app.activation.EmmCore;
import app.logging2.Logger;

/**
 * Watches the device's trust store: when it changes (a CA removed, say), the audit CA is checked
 * and offered for install again. Registered at run time by EmmCore.initCaReceiver.
 */
public class CaChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "CaChangeReceiver";
    private static CaChangeReceiver registered;

    public static synchronized void register() {
        Context context = EmmCore.getAppContext();
        if (registered != null || context == null) {
            return;
        }
        registered = new CaChangeReceiver();
        IntentFilter filter = new IntentFilter(KeyChain.ACTION_TRUST_STORE_CHANGED);
        filter.addAction(KeyChain.ACTION_KEYCHAIN_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(registered, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(registered, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug(TAG, "trust store changed: " + intent.getAction());
        CaManager.checAndInstallCa(context.getApplicationContext());
    }
}
