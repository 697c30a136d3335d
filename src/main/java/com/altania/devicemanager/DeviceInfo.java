/*
 * Client-side handle that wraps the device information binder as an IDeviceInfo. Every getter
 * returns null without calling that interface, and getAppTrafficInfo does so for any uid.
 */
package com.altania.devicemanager;

import android.content.Context;
import android.os.IBinder;

import java.util.List;

public class DeviceInfo {

    public static final String TAG = "DeviceInfo";
    public Context context;
    public IDeviceInfo iDeviceInfo;

    public DeviceInfo(Context context, IBinder binder) {
        this.context = context;
        iDeviceInfo = IDeviceInfo.Stub.asInterface(binder);
    }

    public List<String> getDeviceInfo() {
        return null;
    }

    public List<String[]> getAppPowerUsage() {
        return null;
    }

    public List<String[]> getRunningApplication() {
        return null;
    }

    public String[] getAppTrafficInfo(int uid){
        return null;
    }      
}
