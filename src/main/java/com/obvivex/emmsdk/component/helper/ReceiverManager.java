/*
 * Registers and unregisters the app's broadcast receivers as a group: location config, screen,
 * package, Bluetooth, location provider, hotspot, install, uninstall and Wi-Fi events each get a
 * receiver and an IntentFilter. registerReceivers also starts background location refresh, and
 * unregisterReceivers stops it. Some receivers are registered on the stored context and the rest
 * on EmmCore's application context. Each one is unregistered through the same context it was
 * registered on, as Android requires.
 */
package com.obvivex.emmsdk.component.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obvivex.emmsdk.receiver.BluetoothReceiver;
import com.obvivex.emmsdk.receiver.GpsLocationReceiver;
import com.obvivex.emmsdk.receiver.NpnsReceiver;
import com.obvivex.emmsdk.receiver.PackageInstallReceiver;
import com.obvivex.emmsdk.receiver.PackageReceiver;
import com.obvivex.emmsdk.receiver.PackageUnInstallReceiver;
import com.obvivex.emmsdk.receiver.ScreenReceiver;
import com.obvivex.emmsdk.receiver.WifiApReceiver;
import com.obvivex.emmsdk.receiver.WifiReceiver;

import app.location.LocationHelper;
import app.logging2.Logger;
import app.activation.EmmCore;

public class ReceiverManager {
    public static final String TAG = "com.obvivex.emmsdk.component.helper.i";

    public PackageReceiver packageReceiver = null;//安装应用监听广播
    public ScreenReceiver screenReceiver = null;//锁屏状态变化广播监听
    /**
     * Not assigned in registerReceivers; unregisterReceivers removes it only when it is non-null.
     */
    public NpnsReceiver npnsReceiver = null;//npns广播

    public Context context;
    public static ReceiverManager instance;
    /**
     * Guards the lazy creation of instance.
     */
    public static final Object lock = new Object();

    public ReceiverManager(Context context) {
        this.context = context;
    }

    public static final ReceiverManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The application context is stored instead of the caller's, so a short-lived
                    // context such as an Activity is not held by the long-lived instance.
                    instance = new ReceiverManager(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * 注册各种广播
     */
    public final void registerReceivers() {
        // Only this first registration is wrapped in try; an exception from any later registration
        // propagates, and the receivers after it stay unregistered.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nq.mdm.broadcast.locconfigchanged");
        try {
            context.registerReceiver(locationConfigReceiver, intentFilter);
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }
        //启动屏幕状态变化的广播
        Logger.logDebug(TAG, "startScreenReceiver");
        // Call once per unregisterReceivers: a second call replaces these fields with new
        // receivers, and the earlier ones can then no longer be unregistered.
        screenReceiver= new ScreenReceiver();
        IntentFilter screenReceiverFilter = new IntentFilter();
        screenReceiverFilter.addAction("android.intent.action.SCREEN_ON");
        screenReceiverFilter.addAction("android.intent.action.SCREEN_OFF");
        screenReceiverFilter.addAction("android.intent.action.USER_PRESENT");
        context.registerReceiver(screenReceiver, screenReceiverFilter);
        //设置后台获取定位信息
        LocationHelper.refreshLocation();

        //启动监听包变化的广播
        Logger.logDebug(TAG, "startPackageReceiver");
        packageReceiver = new PackageReceiver();
        IntentFilter packageReceiverFilter = new IntentFilter();
        packageReceiverFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageReceiverFilter.addAction("android.intent.action.PACKAGE_INSTALL");
        packageReceiverFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: URI, so this data scheme is needed for the filter to
        // match them.
        packageReceiverFilter.addDataScheme("package");
        context.registerReceiver(packageReceiver, packageReceiverFilter);

        //注册蓝牙监听广播
        IntentFilter bluetoothFilter = new IntentFilter();
        // 蓝牙状态改变广播(判断蓝牙设备的打开和关闭)
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // 开始搜索蓝牙设备,会收到此广播
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        // 配对状态变化
        bluetoothFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // 与远程设备建立了连接
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        bluetoothReceiver = new BluetoothReceiver();
        // Registered on EmmCore's context, so unregisterReceivers also uses that context for it.
        EmmCore.getAppContext().registerReceiver(bluetoothReceiver, bluetoothFilter);

        // gps全局变量change
        IntentFilter gpsFilter = new IntentFilter();
        gpsFilter.addAction("android.location.PROVIDERS_CHANGED");// 此广播接收：位置提供发生变化
        gpsFilter.addAction("android.location.MODE_CHANGED");// 此广播接收：打开/关闭SETTING_LOCATION_MODE
        gpsReceiver = new GpsLocationReceiver();
        EmmCore.getAppContext().registerReceiver(gpsReceiver, gpsFilter);

        // wifi热点状态变化
        IntentFilter wifiApFilter = new IntentFilter();
        wifiApFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");// 监听wifi热点变化的状态
        wifiApReceiver = new WifiApReceiver();
        EmmCore.getAppContext().registerReceiver(wifiApReceiver, wifiApFilter);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_REMOVED is also in the filters of packageReceiver and packageUninstallReceiver,
        // so one removal reaches all three receivers.
        intentFilter2.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter2.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter2.addAction("com.huawei.android.action.GET_INSTALLER_PACKAGE_INFO");
        intentFilter2.addDataScheme("package");
        packageInstallReceiver = new PackageInstallReceiver();
        EmmCore.getAppContext().registerReceiver(packageInstallReceiver, intentFilter2);

        IntentFilter uninstallFilter = new IntentFilter();
        uninstallFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        uninstallFilter.addDataScheme("package");
        packageUninstallReceiver = new PackageUnInstallReceiver();
        EmmCore.getAppContext().registerReceiver(packageUninstallReceiver, uninstallFilter);

        IntentFilter networkChangeFilter = new IntentFilter();
        wifiReceiver = new WifiReceiver();
        networkChangeFilter.addAction("android.net.wifi.STATE_CHANGE");
        networkChangeFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        context.registerReceiver(wifiReceiver, networkChangeFilter);
    }

    /**
     * 卸载各种广播
     */
    public final void unregisterReceivers() {
        if (npnsReceiver != null) {
            context.unregisterReceiver(npnsReceiver);
            npnsReceiver = null;
        }

        // This field is never cleared, so it stays non-null after the first unregister; an
        // exception from unregistering it again is logged, not thrown.
        if (locationConfigReceiver != null) {
            try {
                context.unregisterReceiver(locationConfigReceiver);
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }

        if (screenReceiver != null) {
            try {
                context.unregisterReceiver(screenReceiver);
                // Cleared only after a successful unregister.
                screenReceiver = null;
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }
        //取消后台获取定位信息
        LocationHelper.stopLocation();

        // From here on, unregistering is not wrapped in try, so an exception from one receiver
        // skips all the ones after it.
        if (packageReceiver != null) {
            context.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }


        if (bluetoothReceiver != null) {
            EmmCore.getAppContext().unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }

        if (gpsReceiver != null) {
            EmmCore.getAppContext().unregisterReceiver(gpsReceiver);
            gpsReceiver = null;
        }

        if (wifiApReceiver != null) {
            EmmCore.getAppContext().unregisterReceiver(wifiApReceiver);
            wifiApReceiver = null;
        }

        if (packageInstallReceiver != null) {
            EmmCore.getAppContext().unregisterReceiver(packageInstallReceiver);
            packageInstallReceiver = null;
        }

        if (packageUninstallReceiver != null) {
            EmmCore.getAppContext().unregisterReceiver(packageUninstallReceiver);
            packageUninstallReceiver = null;
        }

        if (wifiReceiver != null) {
            context.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    //进行刷新后台地理位置信息。
    public static void refreshLocationConfig() {
        // Also called by locationConfigReceiver each time the location-config broadcast arrives.
        LocationHelper.refreshLocation();
    }

    //监听修改后台地理位置的广播
    public BroadcastReceiver locationConfigReceiver = new BroadcastReceiver() {
        // Created as a field initializer together with the object, so it is already non-null when
        // registerReceivers first runs.
        @Override
        public final void onReceive(Context context, Intent intent) {
            refreshLocationConfig();
        }
    };

    /**
     * This field and the ones below are null until registerReceivers runs, and are set back to
     * null by unregisterReceivers.
     */
    public WifiReceiver wifiReceiver;
    // 蓝牙的广播
    public BroadcastReceiver bluetoothReceiver;
    // gps全局变量的广播
    public BroadcastReceiver gpsReceiver;
    // wifi热点的广播
    public BroadcastReceiver wifiApReceiver;
    // 安装应用的广播
    public BroadcastReceiver packageInstallReceiver;
    //卸载APP后发生变化
    public BroadcastReceiver packageUninstallReceiver;
}
