package com.obvivex.emmsdk.base.model;

/**
 * The crypto module entry of the public security report (PublicSecurityUtil.getCryptoModuleInfo).
 */
public class CryptoModuleInfo {

    /** 0 when the module was read. */
    public int result;

    public String moduleType;

    public String manufacture;

    public String moduleId;
}
