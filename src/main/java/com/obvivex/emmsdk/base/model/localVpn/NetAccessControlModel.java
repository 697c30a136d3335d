package com.obvivex.emmsdk.base.model.localVpn;

import java.util.List;

/**
 * The net access control policy (push cmd 66, "webAccess"), stored as JSON in the policy history
 * and read back with Gson. policyId is the id that each access log entry of the local VPN
 * carries.
 */
public class NetAccessControlModel {

    public String policyId;

    /** The addresses the policy names. */
    public List<String> urlList;

    @Override
    public String toString() {
        return "NetAccessControlModel{policyId='" + policyId + "', urlList=" + urlList + "}";
    }
}
