package com.obvivex.emmsdk.component.net.response.info;

/**
 * One APN of the Huawei configuration policy (policyHuaweiApns). Fields absent from the push keep
 * these defaults.
 */
public class HuaWeiApn {

    public String id;

    public String apn;

    public String userName;

    public String password;

    public String proxy;

    public int proxyPort;

    /** 1 when this APN is to be the default one. */
    public int defaultApn;

    @Override
    public String toString() {
        return "HuaWeiApn{id='" + id + "', apn='" + apn + "', userName='" + userName
                + "', proxy='" + proxy + "', proxyPort=" + proxyPort + ", defaultApn=" + defaultApn + "}";
    }
}
