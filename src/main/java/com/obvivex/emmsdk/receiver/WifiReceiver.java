/*
 * Checks the connected Wi-Fi network against policy. When a network-state broadcast reports
 * CONNECTED, it waits two seconds, then reads the SSID, BSSID and network id. It passes them to
 * PolicyUtil.checkWifiConnection with an allow flag taken from preferences. Disconnects and other
 * states do nothing.
 */
package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import app.prefs2.EmmPrefs;
import app.device.monitor.DeviceInfo2;
import h.b0.f.d.policy.PolicyUtil;
import app.logging2.Logger;

public class WifiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) { //监听wifi网络连接状态的变化
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if(networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)){//出现该网络已准备连接好的情况下则进入
                Logger.logDebug("WifiReceiver","管理员规定必须使用特定的 WiFi 才可以上网" + "  ，对当前连接的WiFi进行判断");
                // 延迟2秒后对当前连接的WiFi进行判断
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo info = mWifiManager.getConnectionInfo();
                        String ssid = DeviceInfo2.getSsid(context);
                        // The SSID comes from DeviceInfo2 rather than WifiInfo, and an empty one
                        // ends the check.
                        if(TextUtils.isEmpty(ssid)){
                            return;
                        }

                        String bssid = info.getBSSID();
                        int networkId = info.getNetworkId();
                        Logger.logDebug("WifiReceiver","当前连接到WiFi网络是  ssid :" + ssid + " bssid :" + bssid + "  networkId  : " + networkId);

                        // A null BSSID skips the policy check.
                        if (bssid != null) {
                            String allow_wifi_hot = EmmPrefs.getAllowWifiHotspot();
                            // An empty preference skips the check entirely.
                            if(TextUtils.isEmpty(allow_wifi_hot)){
                                return;
                            }
                            // The flag is true only for the exact string "1"; for example "0" or
                            // "true" both pass false.
                            PolicyUtil.checkWifiConnection(context,ssid,bssid,networkId,"1".equals(allow_wifi_hot));
                        }
                    }
                }, 2000);
            }
        }
    }
}
