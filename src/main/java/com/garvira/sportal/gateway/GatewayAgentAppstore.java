package com.garvira.sportal.gateway;

import com.garvira.comm.utils.SPStringUtil;
import com.garvira.sportal.entry.SPAppInfo;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.gateway.msg.GatewayRsp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateway's app store for the agent: the apps offered for download to a signed-in user.
 * Each call waits for the gateway's reply.
 */
public class GatewayAgentAppstore {

    /**
     * The apps the store offers for the package (and app id, when given), asked with the user's
     * ticket. When errcode is 0 the reply's data is a List of SPAppInfo (empty when the store
     * offers none).
     */
    public static GatewayRsp queryAppList(String host, int port, String ticket, String pkgname, String appID) {
        GatewayReq req = new GatewayReq("sac_app_list");
        req.ticket_str = SPStringUtil.opt(ticket);
        req.data.put("pkgname", SPStringUtil.opt(pkgname));
        req.data.put("app_id", SPStringUtil.opt(appID));
        GatewayRsp rsp = GatewayBroker.request(req, host, port);
        if (rsp.errcode == 0) {
            rsp.setData(parseAppList(rsp.json));
        }
        return rsp;
    }

    /** The reply's "apps" array, one SPAppInfo for each object in it. */
    public static List<SPAppInfo> parseAppList(JSONObject json) {
        List<SPAppInfo> list = new ArrayList<SPAppInfo>();
        JSONArray apps = (json != null) ? json.optJSONArray("apps") : null;
        if (apps != null) {
            for (int i = 0; i < apps.length(); i++) {
                JSONObject item = apps.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                SPAppInfo app = new SPAppInfo();
                app.pkgname = item.optString("pkgname");
                app.title = item.optString("title");
                app.comment = item.optString("comment");
                app.appfile = item.optString("appfile");
                app.mtime = item.optLong("mtime");
                list.add(app);
            }
        }
        return list;
    }
}
