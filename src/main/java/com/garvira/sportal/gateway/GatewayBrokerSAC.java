/*
 * Sends SAC gateway requests and turns the replies into callback results or response objects. It
 * also parses the network-extension reply that configures the tunnel interface. changePassword and
 * getWebSSOURL send asynchronously through GatewayBroker.request with a BrokerCallback and pass on
 * only a code and a string. qrcodeGet and qrcodeCheck use the blocking request overload and wrap
 * the result in an SPMsgRsp. parseNCBrokerRsp works on a raw byte range, and the methods share no
 * state.
 */
package com.garvira.sportal.gateway;

import com.garvira.PLog;
import com.garvira.comm.app.SPOEM;
import com.garvira.comm.entry.SPMessageCallback;
import com.garvira.comm.utils.SPIPUtil;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.sportal.entry.SPAuthQRCodeInfo;
import com.garvira.sportal.entry.SPMsgRsp;
import com.garvira.sportal.entry.SPNCIFConfigInfo;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.gateway.msg.GatewayRsp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Broker requests to the SAC gateway
 */
public class GatewayBrokerSAC {
    /**
     * Key for the user name in the request bodies of changePassword, getWebSSOURL and qrcodeGet;
     * qrcodeCheck does not send it.
     */
    public static final String PARAM_USERNAME = "username";

    /**
     * 修改密码
     */
    public static void changePassword(String ip, int port, String ticket, String username,
                                      String passwordOld, String passwordNew, int authId,
                                      String extra, final SPMessageCallback callback) {
        GatewayReq req = new GatewayReq(33554955);
        req.msgid = "sac_password_set";
        req.ticket_str = ticket;
        req.data.put("auth_id", authId);
        req.data.put(PARAM_USERNAME, username);
        req.data.put("password_old", passwordOld);
        req.data.put("password_new", passwordNew);
        GatewayBroker.request(req, ip, port, ip, new GatewayBroker.BrokerCallback() {
            @Override
            public void onGatewayBrokerRsp(GatewayRsp rsp) {
                // Success and failure are reported the same way: the code and errmsg go straight
                // through, so callers must test the code for zero.
                callback.onMessageCallback(rsp.errcode, rsp.errmsg);
            }
        });
    }

    /**
     * 获取 SSO
     */
    public static void getWebSSOURL(String ip, int port, String ticket,
                                    String username, String password, final int serviceId,
                                    final SPMessageCallback callback) {
        GatewayReq req = new GatewayReq(0);
        req.msgid = "sac_websso_url";
        req.ticket_str = ticket;
        req.data.put("service_id", serviceId);
        req.data.put(PARAM_USERNAME, username);
        req.data.put("password", password);
        GatewayBroker.request(req, ip, port, ip, new GatewayBroker.BrokerCallback() {
            @Override
            public void onGatewayBrokerRsp(GatewayRsp rsp) {
                // On success the string argument is the SSO URL, empty if the reply has no
                // web_sso_url; on failure it is errmsg, so the code decides how to read it.
                if (rsp.errcode == 0) {
                    String url = rsp.json.optString("web_sso_url");
                    callback.onMessageCallback(0, url);
                } else {
                    callback.onMessageCallback(rsp.errcode, rsp.errmsg);
                }
            }
        });
    }

    /**
     * 解析 SAC 网络扩展认证响应，返回表示连接状态和服务器接口设置的GatewayRsp
     * GatewayRsp.getData() 返回解析后的 SPNCIFConfigInfo 对象
     *
     * @param buf  SAC 服务器消息内容 JSON 字符串
     * @param off  消息内容起始地址
     * @param size 消息长度
     */
    public static GatewayRsp parseNCBrokerRsp(byte[] buf, int off, int size) {
        // Callers read errcode, and only when it is zero, getData for the parsed SPNCIFConfigInfo.
        GatewayRsp rsp = new GatewayRsp("prd_auth_nc", 0L);
        PLog.v("parseNCBrokerRsp " + new String(buf, off, size));
        JSONObject json = SPJSONUtil.parseObject(new String(buf, off, size));
        // A reply with no errcode defaults to Integer.MAX_VALUE, so it can never pass as success.
        rsp.errcode = json.optInt("errcode", Integer.MAX_VALUE);
        rsp.errmsg = json.optString("errmsg");
        if (rsp.errcode == 0) {
            rsp.json = json.optJSONObject("data");
            SPNCIFConfigInfo configInfo = new SPNCIFConfigInfo();
            configInfo.vpnHost = rsp.json.optString("vpn_host");
            // vpn_port falls back to 443 when absent; inet_blocking counts as set only when it is
            // exactly 1, so 2 reads as false.
            configInfo.vpnPort = rsp.json.optInt("vpn_port", 443);
            configInfo.inetBlocking = (1 == rsp.json.optInt("inet_blocking", 0));
            {
                JSONArray wins = rsp.json.optJSONArray("wins");
                // A missing wins array is treated as empty, so configInfo.wins is a zero-length
                // array rather than null.
                if (wins == null)
                    wins = new JSONArray();
                configInfo.wins = new String[wins.length()];
                for (int i = 0; i < wins.length(); ++i)
                    configInfo.wins[i] = wins.optString(i);
            }
            {
                JSONArray dns = rsp.json.optJSONArray("dns");
                if (dns == null)
                    dns = new JSONArray();
                for (int i = 0; i < dns.length(); ++i) {
                    String ip = dns.optString(i);
                    if (ip.indexOf(':') >= 0)
                        configInfo.dns6.add(ip);
                    else
                        configInfo.dns4.add(ip);
                }
            }
            configInfo.dnsSuffix = rsp.json.optString("dns_suffix");

            configInfo.routeOpt = rsp.json.optInt("route_opt");
            // route_auto defaults to 1, so routing is automatic unless the reply sends 0; only
            // then are the route_assign lists read.
            configInfo.routeAuto = (0 != rsp.json.optInt("route_auto", 1));
            if (!configInfo.routeAuto) {
                configInfo.routeAssign4 = SPNCIFConfigInfo.routesForJSONArray(rsp.json.optJSONArray("route_assign4"));
                configInfo.routeAssign6 = SPNCIFConfigInfo.routesForJSONArray(rsp.json.optJSONArray("route_assign6"));
            }
            configInfo.ipv4 = rsp.json.optString("ipv4", "").trim();
            // Include routes are read only when ipv4 validates as IPv4; otherwise the address is
            // blanked and the IPv4 DNS servers collected above are dropped.
            if (4 == SPIPUtil.validateIP(configInfo.ipv4)) {
                JSONArray routeAll = rsp.json.optJSONArray("route_includes4");
                if (SPOEM.oemName().equals("zssz"))
                    routeAll.put("1.1.1.1/32"); // extra route for this OEM
                configInfo.routeInclude4 = SPNCIFConfigInfo.routesForJSONArray(routeAll);
            } else {
                configInfo.ipv4 = "";
                configInfo.dns4.clear();
            }
            configInfo.ipv6 = rsp.json.optString("ipv6", "").trim();
            // Same rule for IPv6: a non-IPv6 value clears ipv6 and dns6 and leaves routeInclude6
            // unset.
            if (6 == SPIPUtil.validateIP(configInfo.ipv6)) {
                configInfo.routeInclude6 = SPNCIFConfigInfo.routesForJSONArray(rsp.json.optJSONArray("route_includes6"));
            } else {
                configInfo.ipv6 = "";
                configInfo.dns6.clear();
            }
            rsp.setData(configInfo);
        }
        return rsp;
    }

    /**
     * 二维码鉴权检查
     */
    public static SPMsgRsp<SPAuthQRCodeInfo> qrcodeCheck(String host, int port, int id, SPAuthQRCodeInfo orig) {
        // errcode always mirrors the gateway reply, but data is set only when errcode is 0 and a
        // JSON body came back, so a zero code with no data is possible.
        SPMsgRsp msg = new SPMsgRsp();
        {
            GatewayReq req = new GatewayReq(0);
            req.msgid = "sac_qrcode_check";
            req.data.put("auth_sub_id", String.valueOf(id));
            // orig must be non-null because its token is read here; auth_sub_id is sent as a
            // decimal string.
            req.data.put("token", orig.token);
            GatewayRsp rsp = GatewayBroker.request(req, host, port);
            msg.errcode = rsp.errcode;
            if (msg.errcode == 0 && rsp.json != null) {
                SPAuthQRCodeInfo rspData = new SPAuthQRCodeInfo();
                rspData.parse(rsp.json);
                // These four fields are overwritten from orig whatever the reply held, so the
                // result keeps the original sid, QR data, URL and token.
                rspData.sid = orig.sid;
                rspData.qrcode_data = orig.qrcode_data;
                rspData.qrcode_url = orig.qrcode_url;
                rspData.token = orig.token;
                msg.setData(rspData);
            }
        }
        return msg;
    }

    /**
     * 获取二维码认证参数
     */
    public static SPMsgRsp<SPAuthQRCodeInfo> qrcodeGet(String host, int port, int id, String username) {
        SPMsgRsp msg = new SPMsgRsp();
        {
            GatewayReq req = new GatewayReq(0);
            req.msgid = "sac_qrcode_get";
            req.data.put("auth_sub_id", String.valueOf(id));
            req.data.put(PARAM_USERNAME, SPStringUtil.opt(username));
            GatewayRsp rsp = GatewayBroker.request(req, host, port);
            msg.errcode = rsp.errcode;
            // Same rule as qrcodeCheck, but the data holds only what parse reads from the reply.
            if (msg.errcode == 0 && rsp.json != null) {
                SPAuthQRCodeInfo qrcode = new SPAuthQRCodeInfo();
                qrcode.parse(rsp.json);
                msg.setData(qrcode);
            }
        }
        return msg;
    }

}
