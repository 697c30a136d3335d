package com.obvivex.emmsdk.base.model.proxy;

/**
 * The credentials of this app at the SSO host (SsoLogin): app key and secret, host and tenant.
 */
public class LoginInfo {

    public String appKey;

    public String appSecret;

    public String hostId;

    public String tenantId;
}
