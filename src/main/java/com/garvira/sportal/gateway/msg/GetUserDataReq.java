/*
 * Builds the JSON body of the user-data request. After the base class merges its bundle data,
 * buildJSON adds fixed client version and OS fields, the session's VPN host and port, and a
 * one-element hb_list holding the session's hwaddr.
 */
package com.garvira.sportal.gateway.msg;

import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.sportal.service.PortalSession;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess","unused"})
public class GetUserDataReq extends GatewayReq {

    public GetUserDataReq() {
        super(0x2000205);
        this.msgid = "sac_get_userdata";
    }

    @Override
    public void buildJSON(JSONObject json) {
        SPJSONUtil.put(json, "client_version", "sky.20170501");
        SPJSONUtil.put(json, "clientos", 91);
        SPJSONUtil.put(json, "serverip", PortalSession.vpnHost());
        SPJSONUtil.put(json, "server_port", PortalSession.vpnPort());
        SPJSONUtil.put(json, "antivirus", "1");
        JSONArray arr = new JSONArray();
        arr.put(PortalSession.hwaddr);
        SPJSONUtil.put(json, "hb_list", arr);
    }
}
