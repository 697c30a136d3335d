package com.obvivex.emmsdk.component.net.response.info;

/**
 * The Exchange mail account of the Huawei configuration policy (hwConfMail).
 */
public class HuaWeiMailConfig {

    public String id;

    public String easDomain;

    public String easUser;

    public String emailAddress;

    public String serverAddress;

    public String serverPassword;

    /** Logged and kept in the policy history, so the password is left out. */
    @Override
    public String toString() {
        return "HuaWeiMailConfig{id='" + id + "', easDomain='" + easDomain + "', easUser='" + easUser
                + "', emailAddress='" + emailAddress + "', serverAddress='" + serverAddress + "'}";
    }
}
