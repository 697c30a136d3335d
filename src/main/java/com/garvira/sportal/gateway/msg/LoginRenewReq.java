/*
 * Resends an already built login JSON string with Renew set to 1. It overrides makeJSONString so
 * that build sends jsonstr as is, and the data bundle, ticket and other keys from the base class
 * are not added.
 */
package com.garvira.sportal.gateway.msg;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.sportal.entry.SPAuthServerInfo;

import org.json.JSONObject;

@NBSInstrumented
@SuppressWarnings({"WeakerAccess","unused"})
public class LoginRenewReq extends GatewayReq {
    public String jsonstr;
    public SPAuthServerInfo authsvr;

    public LoginRenewReq(String jsonstr) {
        super(0x2000203);
        this.msgid = "sac_auth";

        try {
            JSONObject json = new JSONObject(jsonstr);
            SPJSONUtil.put(json, "Renew", 1);
            this.jsonstr = NBSJSONObjectInstrumentation.toString(json);
        } catch (Exception e) {
            this.jsonstr = jsonstr;
        }
    }


    @Override
    public String makeJSONString() {
        return this.jsonstr;
    }
}
