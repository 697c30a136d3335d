/*
 * Builds the login request JSON. buildJSON writes auth server ids (1, 1, 0 when authsvr is null),
 * credentials, fixed access fields, the host name, the renew flag and a DeviceInfo object from
 * devInfo. makeLoginJSon creates a LoginReq from its arguments and assembles the string itself,
 * without the session ticket fallback or VPN keys that makeJSONString adds; the caller's ticket
 * goes in under both "ticket" and "Ticket". devInfo overlays values from the extra bundle on the
 * device info map.
 */
package com.garvira.sportal.gateway.msg;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.app.SPOEM;
import com.garvira.comm.utils.SPDeviceUtil;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.sportal.entry.SPAuthServerInfo;
import com.garvira.sportal.entry.SPLiteBundle;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
@SuppressWarnings({"WeakerAccess","unused"})
public class LoginReq extends GatewayReq {
    public static final String CLIENT_VERSION = "sky.20170501";
    // Keys that devInfo reads from the extra bundle.
    public static final String BYOD_DEVICE_KEY = "extra_byod_devicekey";
    public static final String BYOD_VERIFY_URL = "extra_byod_complianceurl";

    public SPAuthServerInfo authsvr;
    public String emark;
    public String username;
    public String password;
    public String cert;
    public int qrcode;
    public int renew;
    // Hides GatewayReq.vpn_host; buildJSON writes this field as HostName, while setVPN sets the
    // inherited one.
    public String vpn_host;

    public LoginReq() {
        super(0x2000203);
        this.authsvr = null;
        this.emark = "";

        this.username = "";
        this.password = "";
        this.cert = "";
        this.qrcode = 0;

        this.renew = 0;

        this.msgid = "sac_auth";
    }

    // ctx may be null; it is passed to SPDeviceUtil.getDeviceInfo as is and only replaced by the
    // application context for the admins list.
    public static JSONObject devInfo(Context ctx, SPLiteBundle data) {
        Map<String, String> info = SPDeviceUtil.getDeviceInfo(ctx);

        if (data != null) {
            // A device key that differs from the detected devid replaces devid, and the detected
            // id is kept as sslvpn_devid; for example, key "B" with devid "A" gives devid "B" and
            // sslvpn_devid "A". An equal key changes nothing.
            if (!TextUtils.isEmpty( data.getStr(BYOD_DEVICE_KEY) ) &&
                !data.getStr(BYOD_DEVICE_KEY).equals(info.get("devid"))) {
                info.put("sslvpn_devid", info.get("devid"));
                info.put("devid", data.getStr(BYOD_DEVICE_KEY));
            }
            if (!TextUtils.isEmpty(data.getStr(BYOD_VERIFY_URL))) {
                info.put("compliance_url", data.getStr(BYOD_VERIFY_URL));
            }
        }

        JSONObject clientDevice = SPJSONUtil.mapToObject(info);

        // admins holds the active administrators only under this OEM check; otherwise an empty
        // array keeps the key present.
        if (SPOEM.isOEM_MPolicyZJ()) {
            Context context = ctx != null ? ctx : SPApplication.appContext();
            SPJSONUtil.put(clientDevice, "admins", SPSystemUtil.getActiveAdmins(context));
        } else {
            SPJSONUtil.put(clientDevice, "admins", new JSONArray());
        }

        return clientDevice;
    }

    public static String makeLoginJSon(int auth_id, int sub_auth_id, int sub_auth_type,
                                       String name, String pswd, String vpn_host,
                                       boolean renew_session, String ticket, SPLiteBundle data) {
        LoginReq msg = new LoginReq();
        msg.putExtra(data);

        msg.authsvr = new SPAuthServerInfo();
        msg.authsvr.id = auth_id;
        msg.authsvr.sub_id = sub_auth_id;
        msg.authsvr.sub_type = sub_auth_type;

        // Sub-auth type 5 discards the passed name and password and sends empty strings.
        if (sub_auth_type == 5) {
            msg.username = "";
            msg.password = "";
        } else {
            msg.username = name;
            msg.password = pswd;
        }

        msg.vpn_host = vpn_host;
        msg.renew = renew_session ? 1 : 0;

        JSONObject json = new JSONObject();
        // Same order as makeJSONString: bundle data first, then the buildJSON fields.
        msg.data.toJSON(json);
        msg.buildJSON(json);
        String ticket_str = SPStringUtil.opt(ticket);
        if (ticket_str.length() > 0) {
            SPJSONUtil.put(json, "ticket", ticket_str);
            SPJSONUtil.put(json, "Ticket", ticket_str);
        }
        return NBSJSONObjectInstrumentation.toString(json);
    }

    @Override
    public void buildJSON(JSONObject json) {
        SPJSONUtil.put(json, "client_version", CLIENT_VERSION);

        if (this.authsvr != null) {
            SPJSONUtil.put(json, "AuthID", this.authsvr.id);
            SPJSONUtil.put(json, "SubAuthID", this.authsvr.sub_id);
            SPJSONUtil.put(json, "SubAuthType", this.authsvr.sub_type);
        } else {
            SPJSONUtil.put(json, "AuthID", 1);
            SPJSONUtil.put(json, "SubAuthID", 1);
            SPJSONUtil.put(json, "SubAuthType", 0);
        }
        SPJSONUtil.put(json, "emark", this.emark);

        SPJSONUtil.put(json, "UserType", 2);
        SPJSONUtil.put(json, "UserName", this.username);
        SPJSONUtil.put(json, "Password", this.password);

        SPJSONUtil.put(json, "CertPath", this.cert);
        SPJSONUtil.put(json, "ClientIP", "");
        SPJSONUtil.put(json, "ClientInf", "");
        SPJSONUtil.put(json, "NeedQr", this.qrcode);
        SPJSONUtil.put(json, "AccessMethod", 20);
        SPJSONUtil.put(json, "AccessType", 2);
        SPJSONUtil.put(json, "ClientDesc", "Android");

        SPJSONUtil.put(json, "HostName", this.vpn_host);

        SPJSONUtil.put(json, "Renew", this.renew);

        // Passes a null Context, so the admins lookup falls back to the application context.
        SPJSONUtil.put(json, "DeviceInfo", devInfo(null, data));
    }
}
