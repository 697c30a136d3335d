package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.logging2.Logger;
import device.admin.DeviceAdminHelper;

/**
 * When the device goes onto the mobile network, the mobile data restrictions of the device
 * policy, compliance and fences are applied again (through the local VPN, see
 * DeviceAdminHelper.applyDeviceRestrictions).
 */
public class MmsReceiver extends BroadcastReceiver {
    private static final String TAG = "MmsReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            Logger.logDebug(TAG, "mobile network connected");
            DeviceAdminHelper.applyDeviceRestrictions(context.getApplicationContext(), true);
        }
    }
}
