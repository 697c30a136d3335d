package com.obvivex.emmsdk.base.model.localVpn;

/**
 * One access seen by the local VPN, as it is reported to the server: the address, the policy in
 * force and when it happened.
 */
public class NetAccessLogModel {

    public String url;

    public String policyId;

    public String accessTime;

    @Override
    public String toString() {
        return "NetAccessLogModel{url='" + url + "', policyId='" + policyId + "', accessTime='" + accessTime + "'}";
    }
}
