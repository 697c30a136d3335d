/*
 * Plain holder for two id strings, a device property and a video status. The constructor starts
 * them as empty strings, UNKNOWN_DEVICE and V_UNKNOWN.
 */
package com.dalvidor.sdklib.model;

import com.dalvidor.SdkInterface.Defines;

public class MyProperty {
    public enum MY_VIDEO_STATUS {
        V_UNKNOWN, V_ON, V_MUTED
    }

    public String mMyZoomId;
    public String mMyId;
    public Defines.DeviceProperty mDeviceProperty;
    public MyProperty.MY_VIDEO_STATUS mMyVideoState;

    public MyProperty() {
        mMyZoomId = "";
        mMyId = "";
        mMyVideoState = MY_VIDEO_STATUS.V_UNKNOWN;
        mDeviceProperty = Defines.DeviceProperty.UNKNOWN_DEVICE;
    }
}
