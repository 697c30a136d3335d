package com.obvivex.emmsdk.base.model.rc;

/**
 * What the remote control app is started with (RemoteControlHelper): the server to connect to,
 * this device's id and licence, the app and push flow number it serves, and an error code when
 * the configuration could not be read.
 */
public class RemoteControlConfigModel {

    public String serverIp;

    public String serverPort;

    public String udid;

    public String license;

    public String packageName;

    public String flowNum;

    public String errorCode;

    /** Logged; the licence is left out. */
    @Override
    public String toString() {
        return "RemoteControlConfigModel{serverIp='" + serverIp + "', serverPort='" + serverPort + "', udid='" + udid
                + "', packageName='" + packageName + "', flowNum='" + flowNum + "', errorCode='" + errorCode + "'}";
    }
}
