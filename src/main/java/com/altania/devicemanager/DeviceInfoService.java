/*
 * Service side of IDeviceInfo. The constructor looks up the DevicePolicyManager for the context
 * and takes its peripheral policy, so those lookups run once when the service is built. The
 * getters then ignore both and return null. Three of them first write a debug log line, and the
 * traffic query logs the uid.
 */
package com.altania.devicemanager;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class DeviceInfoService extends IDeviceInfo.Stub {

    public static final String TAG = "tdframework.DeviceInfoService";
    public final Context mContext;
    public DevicePolicyManager mDevicePolicyManager;
    public PeripheralPolicy mPeripheralPolicy;
    
    public DeviceInfoService(Context context) {
        mContext = context;
        mDevicePolicyManager = DevicePolicyManager
                .getInstance(mContext);
        mPeripheralPolicy = mDevicePolicyManager.getPeripheralPolicy();
    }

    @Override
    public List<String> getDeviceInfo() {
        return null;
    }

    @Override
    public List<String> getAppPowerUsage() {
        Log.d(TAG, "getAppPowerUsage");
        return null;
    }

    @Override
    public String[] getRunningApplication() {
        Log.d(TAG, "getRunningApplication");
        return null;
    }

    @Override
    public String[] getAppTrafficInfo(int uid) {
        Log.d(TAG, "getAppTrafficInfo, uid: "+uid);
        return null;
    }
}
