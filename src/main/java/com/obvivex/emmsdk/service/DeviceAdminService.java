/*
 * Registers fifteen broadcast receivers on the application context when the system creates this
 * device admin service, and unregisters them when it is destroyed. Each receiver is kept in a
 * public field so onDestroy can find it, and it must be unregistered through the same application
 * context that registered it. Package events reach three receivers: two share one filter and one
 * has its own removal filter. The SIM and network filters gain an action after their first
 * registration, so the second receiver on each sees one more action.
 */
package com.obvivex.emmsdk.service;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.obvivex.emmsdk.component.safecontainer.receiver.AppsListenerReceiver;
import com.obvivex.emmsdk.receiver.BluetoothReceiver;
import com.obvivex.emmsdk.receiver.GpsLocationReceiver;
import com.obvivex.emmsdk.receiver.MmsReceiver;
import com.obvivex.emmsdk.receiver.NetworkChangeReceiver;
import com.obvivex.emmsdk.receiver.PackageInstallReceiver;
import com.obvivex.emmsdk.receiver.PackageUnInstallReceiver;
import com.obvivex.emmsdk.receiver.SimCardReceiver;
import com.obvivex.emmsdk.receiver.SimCardStateReceive;
import com.obvivex.emmsdk.receiver.StatusUploadReceiver;
import com.obvivex.emmsdk.receiver.UnLockScreenReceiver;
import com.obvivex.emmsdk.receiver.UnmountReceiver;
import com.obvivex.emmsdk.receiver.WifiApReceiver;
import com.obvivex.emmsdk.receiver.WifiReceiver;

/**
 * DeviceAdminService exists from API 26, which this annotation records for lint.
 */
@TargetApi(26)
public class DeviceAdminService extends android.app.admin.DeviceAdminService {
    /**
     * Each field holds the receiver registered in onCreate and is set to null in onDestroy after
     * unregistering. The null checks there make a repeated onDestroy, or one after a failed
     * onCreate, skip receivers that are not registered.
     */
    public BroadcastReceiver packageInstallReceiver;
    public BroadcastReceiver appsListenerReceiver;
    public BroadcastReceiver simCardReceiver;
    public BroadcastReceiver simCardStateReceiver;
    public BroadcastReceiver mmsReceiver;
    public BroadcastReceiver networkChangeReceiver;
    public BroadcastReceiver smsReceiver;
    public BroadcastReceiver wifiReceiver;
    public BroadcastReceiver packageUnInstallReceiver;
    public BroadcastReceiver gpsLocationReceiver;
    public BroadcastReceiver wifiApReceiver;
    public BroadcastReceiver bluetoothReceiver;
    public BroadcastReceiver statusUploadReceiver;
    public BroadcastReceiver unmountReceiver;
    public BroadcastReceiver unlockScreenReceiver;


    @Override
    public void onCreate() {
        super.onCreate();
        //实例化IntentFilter对象
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // 华为定制安装监控
        filter.addAction("com.huawei.android.action.GET_INSTALLER_PACKAGE_INFO");
        // Package broadcasts carry a package: URI as their data, so without this scheme the filter
        // would match none of the package actions above.
        filter.addDataScheme("package");

        //二、生成广播处理
        packageInstallReceiver = new PackageInstallReceiver();
        //三、注册广播
        getApplicationContext().registerReceiver(packageInstallReceiver, filter);

        // The same filter object serves a second receiver, so each install, removal, replacement
        // and vendor installer broadcast reaches both packageInstallReceiver and
        // appsListenerReceiver.
        appsListenerReceiver = new AppsListenerReceiver();
        getApplicationContext().registerReceiver(appsListenerReceiver, filter);

        IntentFilter simFilter = new IntentFilter();
        //二、生成广播处理
        simCardReceiver = new SimCardReceiver();
        //实例化过滤器并设置要过滤的广播
        simFilter.addAction("android.intent.action.SIM_STATE_CHANGED");
        getApplicationContext().registerReceiver(simCardReceiver, simFilter);

        simCardStateReceiver = new SimCardStateReceive();
        // PHONE_STATE is added after simCardReceiver was registered, so simCardStateReceiver is
        // registered with a filter holding both SIM_STATE_CHANGED and PHONE_STATE.
        simFilter.addAction("android.intent.action.PHONE_STATE");
        getApplicationContext().registerReceiver(simCardStateReceiver, simFilter);

        IntentFilter netWorkFilter = new IntentFilter();
        //二、生成广播处理
        mmsReceiver = new MmsReceiver();
        netWorkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getApplicationContext().registerReceiver(mmsReceiver, netWorkFilter);
        // Same pattern: mmsReceiver was registered with connectivity changes only, and
        // networkChangeReceiver is registered with both connectivity and phone state.
        netWorkFilter.addAction("android.intent.action.PHONE_STATE");
        networkChangeReceiver = new NetworkChangeReceiver();
        getApplicationContext().registerReceiver(networkChangeReceiver, netWorkFilter);

        IntentFilter intentFilter = new IntentFilter();
        // A second SimCardReceiver instance, distinct from simCardReceiver, is registered for the
        // SMS-received actions, and onDestroy unregisters each instance on its own.
        smsReceiver = new SimCardReceiver();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.addAction("android.provider.OppoSpeechAssist.SMS_RECEIVED");
        getApplicationContext().registerReceiver(smsReceiver, intentFilter);

        IntentFilter wifiFilter = new IntentFilter();
        wifiReceiver = new WifiReceiver();
        wifiFilter.addAction("android.net.wifi.STATE_CHANGE");
        wifiFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        getApplicationContext().registerReceiver(wifiReceiver, wifiFilter);

        IntentFilter packageUnInstallFilter = new IntentFilter();
        // Removals therefore also reach packageUnInstallReceiver, in addition to the two receivers
        // on the shared package filter.
        packageUnInstallFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageUnInstallFilter.addDataScheme("package");
        packageUnInstallReceiver = new PackageUnInstallReceiver();
        getApplicationContext().registerReceiver(packageUnInstallReceiver, packageUnInstallFilter);

        IntentFilter gpsFilter = new IntentFilter();
        // Changes to location providers or location mode, such as turning GPS on or off, reach
        // gpsLocationReceiver.
        gpsFilter.addAction("android.location.PROVIDERS_CHANGED");
        gpsFilter.addAction("android.location.MODE_CHANGED");
        gpsLocationReceiver = new GpsLocationReceiver();
        getApplicationContext().registerReceiver(gpsLocationReceiver, gpsFilter);

        IntentFilter hotSpotFilter = new IntentFilter();
        // Covers hotspot on/off, client joins and client-list changes, plus a vendor-specific
        // action added below.
        hotSpotFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        hotSpotFilter.addAction("android.net.wifi.WIFI_AP_STA_JOIN");
        hotSpotFilter.addAction("android.net.wifi.WIFI_HOTSPOT_CLIENTS_CHANGED");
        // 三星手机
        hotSpotFilter.addAction("com.samsung.android.net.wifi.WIFI_AP_STA_STATUS_CHANGED");

        wifiApReceiver = new WifiApReceiver();
        getApplicationContext().registerReceiver(wifiApReceiver, hotSpotFilter);

        IntentFilter bluetoothFilter = new IntentFilter();
        // Adapter state changes, discovery starts, bonding changes and low-level link connections
        // each reach bluetoothReceiver.
        bluetoothFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        bluetoothFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        bluetoothFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        bluetoothFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");

        bluetoothReceiver = new BluetoothReceiver();
        getApplicationContext().registerReceiver(bluetoothReceiver, bluetoothFilter);


        IntentFilter statusFilter = new IntentFilter();
        // Time and time-zone changes go to statusUploadReceiver. The first action string is
        // matched exactly as written.
        statusFilter.addAction("android.intent.action.TIMEZONE_CH");
        statusFilter.addAction("android.intent.action.TIME_SET");
        statusFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        statusUploadReceiver = new StatusUploadReceiver();
        getApplicationContext().registerReceiver(statusUploadReceiver, statusFilter);

        IntentFilter unmountFilter = new IntentFilter();
        unmountFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        unmountFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);

        unmountReceiver = new UnmountReceiver();
        getApplicationContext().registerReceiver(unmountReceiver, unmountFilter);

        IntentFilter unlockScreenFilter = new IntentFilter();
        // USER_PRESENT is sent after the user unlocks the screen.
        unlockScreenFilter.addAction(Intent.ACTION_USER_PRESENT);
        unlockScreenReceiver = new UnLockScreenReceiver();
        getApplicationContext().registerReceiver(unlockScreenReceiver, unlockScreenFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Receivers are unregistered in the order they were registered. Each null check skips a
        // field that onCreate never set.
        if (packageInstallReceiver != null) {
            getApplicationContext().unregisterReceiver(packageInstallReceiver);
            packageInstallReceiver = null;
        }
        if (appsListenerReceiver != null) {
            getApplicationContext().unregisterReceiver(appsListenerReceiver);
            appsListenerReceiver = null;
        }
        if (simCardReceiver != null) {
            getApplicationContext().unregisterReceiver(simCardReceiver);
            simCardReceiver = null;
        }
        if (simCardStateReceiver != null) {
            getApplicationContext().unregisterReceiver(simCardStateReceiver);
            simCardStateReceiver = null;
        }
        if (mmsReceiver != null) {
            getApplicationContext().unregisterReceiver(mmsReceiver);
            mmsReceiver = null;
        }
        if (networkChangeReceiver != null) {
            getApplicationContext().unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
        if (smsReceiver != null) {
            getApplicationContext().unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        if (wifiReceiver != null) {
            getApplicationContext().unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        if (packageUnInstallReceiver != null) {
            getApplicationContext().unregisterReceiver(packageUnInstallReceiver);
            packageUnInstallReceiver = null;
        }
        if (gpsLocationReceiver != null) {
            getApplicationContext().unregisterReceiver(gpsLocationReceiver);
            gpsLocationReceiver = null;
        }
        if (wifiApReceiver != null) {
            getApplicationContext().unregisterReceiver(wifiApReceiver);
            wifiApReceiver = null;
        }
        if (bluetoothReceiver != null) {
            getApplicationContext().unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }
        if (statusUploadReceiver != null) {
            getApplicationContext().unregisterReceiver(statusUploadReceiver);
            statusUploadReceiver = null;
        }
        if (unmountReceiver != null) {
            getApplicationContext().unregisterReceiver(unmountReceiver);
            unmountReceiver = null;
        }
        if (unlockScreenReceiver != null) {
            getApplicationContext().unregisterReceiver(unlockScreenReceiver);
            unlockScreenReceiver = null;
        }
    }

}
