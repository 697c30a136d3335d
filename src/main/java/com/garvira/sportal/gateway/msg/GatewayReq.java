/*
 * Base for gateway request messages: subclasses set tag and msgid and override buildJSON or
 * buildTLV, and build frames the result into a SacMsg. In JSON mode the whole body is one string
 * from makeJSONString, which merges the extra bundle, subclass fields, the ticket and optional VPN
 * and SSL settings. In binary mode the body is a ticket followed by buildTLV's fields. The two
 * timeouts are static and shared by every request.
 */
package com.garvira.sportal.gateway.msg;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.sportal.entry.SPLiteBundle;
import com.garvira.sportal.service.PortalSession;

import java.nio.ByteBuffer;

import org.json.JSONObject;

@NBSInstrumented
@SuppressWarnings({"WeakerAccess","unused"})
public class GatewayReq {
    public boolean _isJSON;
    // These are written to the JSON only together with the VPN keys, and setTimeout changes them
    // for all requests.
    public static int mTimeoutConn = 60;
    public static int mTimeoutData = 30;

    public long reqid;
    public String msgid;

    public String vpn_host;
    public int vpn_port;
    public String vpn_sni;

    public int ssl_smx;
    public boolean ssl_twoway; // default is false
    public byte[] ticket_bin;
    public String ticket_str;

    public int tag;
    public SPLiteBundle data;

    public SPLiteBundle callbackData;
    public Object callbackObj;

    public GatewayReq(int tag) {
        this(tag, true);
    }
    public GatewayReq(int tag, boolean isJSON) {
        this.ssl_smx = 0;
        this.ssl_twoway = false;
        this.ticket_bin = null;
        this.ticket_str = "";
        this.data = new SPLiteBundle();

        this.callbackData = new SPLiteBundle();
        this.callbackObj = null;
        this.tag = tag;
        this._isJSON = isJSON;
    }

    public GatewayReq(String msgid) {
        this(0, true);
        this.msgid = msgid;
    }

    public static void setTimeout(int timeout_conn, int timeout_data) {
        mTimeoutConn = timeout_conn;
        mTimeoutData = timeout_data;
    }

    public boolean isJSON () {
        return _isJSON;
    }
    // A null mem gets a fresh 16 KB buffer from SacMsg; the returned buffer is positioned at 0
    // with its limit at the frame end.
    public ByteBuffer build(ByteBuffer mem) {
        SacMsg msg = SacMsg.wrap(mem);
        msg.setTag(this.tag);
        msg.beginBuild();

        PortalSession sess = PortalSession.instance(null);
        // A per-request ticket_bin wins over the session's ticket; only the binary path writes it.
        byte[] ticket = this.ticket_bin != null ? this.ticket_bin : sess.me().ticket;
        if (this._isJSON) {
            msg.putStr(makeJSONString());
        } else {
            msg.putTicket(ticket);
            this.buildTLV(msg);
        }

        msg.finishBuild();
        return msg.buffer();
    }

    public String makeJSONString(String vpn_host, int vpn_port, String vpn_sni, boolean brand_ssl) {
        JSONObject json = new JSONObject();
        // Bundle data goes in first, then subclass fields from buildJSON, then the ticket, VPN and
        // SSL keys.
        this.data.toJSON(json);
        this.buildJSON(json);

        // A non-empty ticket_str wins over the session's string ticket; an empty result leaves the
        // key out.
        String ticket = SPStringUtil.opt(!TextUtils.isEmpty(this.ticket_str) ? this.ticket_str :
                                                 PortalSession.instance(null).me().ticketstr);
        if (ticket.length() > 0)
            SPJSONUtil.put(json, "ticket", ticket);

        // Both a non-empty host and a port above 0 are needed; for example, makeJSONString()
        // passes null and 0, so no VPN keys are written.
        if (!TextUtils.isEmpty(vpn_host) && vpn_port > 0) {
            SPJSONUtil.put(json, "vpn_host", vpn_host.trim());
            SPJSONUtil.putStr(json, "vpn_port", vpn_port);
            SPJSONUtil.put(json, "vpn_sni", vpn_sni);
            SPJSONUtil.putStr(json, "vpn_timeout_conn", mTimeoutConn);
            SPJSONUtil.putStr(json, "vpn_timeout_data", mTimeoutData);
        }
        // Twoway goes as "1" or "0"; the shorter overloads all pass false, so these keys are
        // skipped.
        if (brand_ssl) {
            SPJSONUtil.put(json, "sp_ssl_twoway", this.ssl_twoway ? "1" : "0");
            SPJSONUtil.putStr(json, "sp_ssl_smx", this.ssl_smx);
        }

        return NBSJSONObjectInstrumentation.toString(json);
    }

    public String makeJSONString(String host, int port, String sni) {
        return makeJSONString(host, port, sni, false);
    }

    public String makeJSONString(String host, int port) {
        return makeJSONString(host, port, host);
    }

    public String makeJSONString() {
        return makeJSONString(null, 0, null, false);
    }

    public void buildTLV(SacMsg msg) {
    }

    public void buildJSON(JSONObject json) {
    }

    public void putExtra(SPLiteBundle extra) {
        if (extra != null)
            this.data.put(extra);
    }

    public void setVPN(String host, int port, String sni) {
        this.vpn_host = host;
        this.vpn_port = port;
        this.vpn_sni = sni;
    }

    @Override
    public String toString() {
        return "SPortalReq[tag=" + this.tag + "]";
    }
}
