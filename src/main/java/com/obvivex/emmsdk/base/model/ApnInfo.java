package com.obvivex.emmsdk.base.model;

/**
 * One APN of the device as the public security report carries it (PublicSecurityUtil.getApnInfos).
 * Fields absent from the device's record keep these defaults.
 */
public class ApnInfo {

    public int apnId;

    public String description;

    public String apnName;

    public String apnType;

    /** The operator code (MCC and MNC). */
    public String networkCode;

    public String proxy;

    public int port;

    public String mmsc;

    public String mmsProxy;

    public int mmsPort;

    public String userName;

    public String password;

    public String server;

    public String mcc;

    public String mnc;
}
