package com.garvira.sportal.gateway;

import com.garvira.sportal.entry.SPAuthServerInfo;
import com.garvira.sportal.entry.SPLiteBundle;
import com.garvira.sportal.entry.SPPortalInfo;
import com.garvira.sportal.entry.SPUserInfo;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.gateway.msg.GetUserDataReq;
import com.garvira.sportal.gateway.msg.LoginReq;
import com.garvira.sportal.gateway.msg.PutHostBind;

import org.json.JSONObject;

/**
 * The gateway's login steps for the agent: portal configuration, login, user data, host binding.
 * Each call waits for the gateway's reply.
 */
public class GatewayAgentAuth {

    /** The portal configuration; on success the reply's data is an SPPortalInfo. */
    public static GatewayRsp getPortal(String host, int port, String sni) {
        GatewayReq req = new GatewayReq("sac_get_portal");
        GatewayRsp rsp = GatewayBroker.request(req, host, port, sni);
        if (rsp.errcode == 0 && rsp.json != null) {
            rsp.setData(SPPortalInfo.fromBrokerJSON(rsp.json));
        }
        return rsp;
    }

    /** Logs in; on success the reply's data is the SPUserInfo of the session. */
    public static GatewayRsp login(String host, int port, String sni, String emark, SPPortalInfo portal,
                                   SPAuthServerInfo authsvr, String username, String password,
                                   int renew, SPLiteBundle extras) {
        LoginReq req = new LoginReq();
        req.emark = emark == null ? "" : emark;
        req.authsvr = authsvr;
        req.username = username == null ? "" : username;
        req.password = password == null ? "" : password;
        req.renew = renew;
        req.vpn_host = host;
        req.putExtra(extras);
        GatewayRsp rsp = GatewayBroker.request(req, host, port, sni);
        if (rsp.errcode == 0 && rsp.json != null) {
            JSONObject json = rsp.json;
            SPUserInfo me = new SPUserInfo();
            me.uid = json.optInt("uid");
            me.eid = json.optInt("eid");
            me.username = json.optString("username", req.username);
            me.ticketstr = json.optString("ticket");
            if (authsvr != null) {
                me.authsvr = authsvr;
            }
            me.authJStr = json.toString();
            me.extra = json;
            rsp.setData(me);
        }
        return rsp;
    }

    /**
     * The user's data; the reply's data is an SPUserDataInfo holding uid, needsBind and the policy's gesture
     * sign-in ("policy": gesture_login 1 when forced at sign-in, gesture_expires in ms).
     */
    public static GatewayRsp getUserdata(String host, int port, String sni, SPLiteBundle headers) {
        GetUserDataReq req = new GetUserDataReq();
        req.putExtra(headers);
        GatewayRsp rsp = GatewayBroker.request(req, host, port, sni);
        if (rsp.errcode == 0 && rsp.json != null) {
            com.garvira.sportal.entry.SPUserDataInfo info = new com.garvira.sportal.entry.SPUserDataInfo();
            info.uid = rsp.json.optInt("uid");
            info.needsBind = rsp.json.optInt("needs_bind");
            info.proto_version = rsp.json.optString("proto_version");
            JSONObject policy = rsp.json.optJSONObject("policy");
            if (policy != null) {
                info.policy.gestureLogin = policy.optInt("gesture_login") == 1;
                info.policy.gestureExpires = policy.optInt("gesture_expires");
            }
            rsp.setData(info);
        }
        return rsp;
    }

    public static boolean putHostbind(String host, int port, String sni) {
        return GatewayBroker.request(new PutHostBind(), host, port, sni).errcode == 0;
    }
}
