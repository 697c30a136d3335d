/*
 * Value holder for one camera: its id, name, type code and whether it is the selected device, all
 * set by the only constructor and read through getters.
 */
package com.dalvidor.avlibrary;

public class BizCameraDevice {

    public static int CAMERA_TYPE_BACK=1;
    public static int CAMERA_TYPE_UVC=2;
    public static int CAMERA_TYPE_FRONT=0;

    public String mDeviceId;
    public String mDeviceName;
    public boolean mSelectedDevice;
    /**
     * -1 matches none of the type codes 0, 1 and 2, and the constructor always replaces it with
     * its argument.
     */
    public int mCameraType=-1;

    public BizCameraDevice(String deviceId,String deviceName,int cameraType,boolean selectedDevice)
    {
        mDeviceId=deviceId;
        mDeviceName=deviceName;
        mSelectedDevice=selectedDevice;
        mCameraType=cameraType;
    }

    public int getCameraType() {
        return mCameraType;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public boolean isSelectedDevice() {
        return mSelectedDevice;
    }
}
