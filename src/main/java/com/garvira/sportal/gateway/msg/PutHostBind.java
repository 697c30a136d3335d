/*
 * JSON request that reports a host binding: a hostcheck_result of 0 and an hb_list holding only
 * the session's hwaddr, added after the base class merges the data bundle.
 */
package com.garvira.sportal.gateway.msg;

import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.sportal.service.PortalSession;

import org.json.JSONArray;
import org.json.JSONObject;

// bind host report
public class PutHostBind extends GatewayReq {
    public PutHostBind() {
        super(0x2000206);
        this.msgid = "sac_bind_host";
    }

    @Override
    public void buildJSON(JSONObject json) {
        SPJSONUtil.put(json, "hostcheck_result", 0);
        JSONArray arr = new JSONArray();
        arr.put(PortalSession.hwaddr);
        SPJSONUtil.put(json, "hb_list", arr);
    }
}
