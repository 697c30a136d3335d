package com.obvivex.emmsdk.base.model;

/**
 * The account key that EmmProxyService shares with other apps, as JSON.
 */
public class EmmShareKeyMode {

    public String uuid;

    public String userName;

    public String tenantID;
}
