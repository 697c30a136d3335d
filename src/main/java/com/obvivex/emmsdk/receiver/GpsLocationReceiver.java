package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logging2.Logger;
import app.prefs2.LocationStore;
import device.admin.DeviceAdminHelper;

/**
 * When the user switches location on or off, the stored GPS policy is applied again
 * (DeviceAdminHelper.setGpsStatus keeps it: 0 disabled, 1 forced on, 2 free; none stored, -1,
 * leaves the switch to the user).
 */
public class GpsLocationReceiver extends BroadcastReceiver {
    private static final String TAG = "GpsLocationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        int gpsCmd = LocationStore.getGpsCmd();
        Logger.logDebug(TAG, intent.getAction() + " gpsCmd=" + gpsCmd);
        if (gpsCmd == 0) {
            DeviceAdminHelper.getInstance(context).setGpsPolicy(0, 0);
        } else if (gpsCmd == 1) {
            DeviceAdminHelper.getInstance(context).setGpsPolicy(1, 1);
        }
    }
}
