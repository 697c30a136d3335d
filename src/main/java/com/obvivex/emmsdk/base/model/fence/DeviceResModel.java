package com.obvivex.emmsdk.base.model.fence;

/**
 * The device restriction section of a fence policy. The prompt sections are kept as parsed: present or not.
 */
public class DeviceResModel {

    public String allowLockScreen;

    public String lockScreenPwd;

    public String allowCamera;

    public String allowBluetooth;

    public String allowCellular;

    public String allowWifi;

    /** Empty when the fence names no list (Gson keeps this value for an absent key). */
    public String[] callWhiteList = new String[0];

    public Object cameraPrompt;

    public Object locationPrompt;
}
