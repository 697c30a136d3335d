/*
 * Enforces the hotspot preference on broadcasts. While isWifiHotspot is false, it starts or stops
 * the hotspot check service to match the current hotspot state. While it is true, it calls
 * restrictHotspot(0) when an AP state change reports state 12 or 13.
 */
package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.prefs2.EmmPrefs;
import device.admin.DeviceAdminHelper;
import app.logging2.Logger;
import app.util.WifiApUtils;

/**
 * 监听wifi热点的状态变化
 */
public class WifiApReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Boolean flag = EmmPrefs.isWifiHotspot();
        String action = intent.getAction();
        Logger.logDebug("WifiApReceiver","======WifiApReceiver  onReceive=========flag==="+flag+"===action==="+action);
        // When the flag is false the action is never inspected, so any broadcast brings the
        // service in line.
        if (!flag){
            if (WifiApUtils.isWifiApEnabled(context)){
                WifiApUtils.startWifiApCheckService(context);
            }else {
                WifiApUtils.stopWifiApCheckService(context);
            }
            return;
        }
        if (action.equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
            // A missing extra reads as 0, which matches neither state.
            int state = intent.getIntExtra("wifi_state", 0);
            Log.i("WifiApReceiver", "state= " + state);
            if (state == 12 || state == 13) {
                //disable hotspot
                DeviceAdminHelper.getInstance(context).restrictHotspot(0);
            }
        }
    }
}
