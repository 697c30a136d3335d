package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.obvivex.emmsdk.service.ReplayService;

import app.activation.EmmCore;
import app.logging2.Logger;

/**
 * When the device gets a connection again, the push results that could not be reported (some
 * of them bound to a Wi-Fi network) are sent again through ReplayService. DeviceAdminService,
 * which EmmCore starts from Android 8 on, registers one; below that EmmCore registers it in the
 * main process (register).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangeReceiver";
    private static NetworkChangeReceiver registered;

    public static synchronized void register() {
        Context context = EmmCore.getAppContext();
        if (registered != null || context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }
        registered = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(registered, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(registered, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            Logger.logDebug(TAG, "connected: " + info.getTypeName());
            try {
                context.startService(new Intent(context, ReplayService.class));
            } catch (Exception e) {
                Logger.logError(TAG, "start ReplayService error: " + e);
            }
        }
    }
}
