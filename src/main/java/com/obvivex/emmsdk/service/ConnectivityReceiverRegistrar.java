/*
 * Registers a receiver for connectivity-change broadcasts at runtime. On each broadcast the
 * receiver refreshes the shared static lastNetworkType from the active network. When that type is
 * mobile (0) or Wi-Fi (1) and NetworkUtils2 reports the network available, it logs and re-applies
 * device restrictions through DeviceAdminHelper. The constructor records the type once at
 * registration, so the static field is set before the first broadcast arrives.
 */
package com.obvivex.emmsdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.logging2.Logger;
import device.admin.DeviceAdminHelper;
import app.prefs.NetworkUtils2;

/**
 * 动态注册网络状态变化的广播接收器
 */
public final class ConnectivityReceiverRegistrar {

    /**
     * Any Throwable from creating or registering the receiver is swallowed, so the caller gets
     * neither a registered receiver nor an error.
     */
    public static void registerConnectivityReceiver(Context context) {
        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            ConnectivityReceiver receiver = new ConnectivityReceiver(context);
            context.registerReceiver(receiver, connectivityFilter);
        } catch (Throwable t) {
        }
    }

    public static final class ConnectivityReceiver extends BroadcastReceiver {

        // 最近一次的网络类型，-1为初始值，0移动网络，1WIFI网络(以ConnectivityManager.TYPE_XXX定义为准)
        public static int lastNetworkType = -1;

        public ConnectivityReceiver(Context context) {
            updateNetworkType(context);
        }

        /**
         * lastNetworkType is left unchanged when the connectivity service or the active network is
         * null. After a disconnect it therefore keeps the previous type, and onReceive's type
         * check can still pass.
         */
        public static void updateNetworkType(Context context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                lastNetworkType = networkInfo.getType();
            }
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            updateNetworkType(context);
            if (lastNetworkType != 0 && lastNetworkType != 1) {
                return;
            }
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                return;
            }
            Logger.logDebug("NetworkService", "checkEnableCellularData from NetworkService");
            DeviceAdminHelper.applyDeviceRestrictions(context, true);
        }
    }
}
