/*
 * Holds one saved login profile and moves it between an SPortalConf, memory and SharedPreferences.
 * fromConfig fills the fields from a configuration. store serializes the fields to JSON, encrypts
 * the text with SPTripleDes and writes it under auth_data in the sportal preferences, and load
 * reverses those steps.
 */
package com.garvira.sportal.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPTripleDes;
import com.garvira.sportal.entry.SPortalConf;

import org.json.JSONObject;

@NBSInstrumented
public class SPAuthRecord {

    public String vpn_host = ""; // vpn_host
    public int vpn_port = 443;   // vpn_port

    public String auth_server = ""; // auth_server
    public boolean auto_login = false; // auth_autologin

    public String username = ""; // auth_username
    public String password = ""; // auth_password

    public int    qrcode_flag = 0;
    public String second_authname = "";
    public String second_uname = "";

    public SPAuthRecord() {

    }

    /**
     * Copies the gateway and credential fields and resets qrcode_flag to 0; second_authname and
     * second_uname keep their current values. Returns this so calls can be chained.
     */
    public SPAuthRecord fromConfig(SPortalConf config) {
        this.vpn_host = config.vpn_host;
        this.vpn_port = config.vpn_port;

        this.auto_login = config.auth_autologin;
        this.auth_server = config.auth_server;
        this.username = config.auth_username;
        this.password = config.auth_password;

        this.qrcode_flag = 0;

        return this;
    }

    public void load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sportal", Context.MODE_PRIVATE);

        String json = SPTripleDes.decrypt(prefs.getString("auth_data", ""));
        JSONObject record = SPJSONUtil.parseObject(json);

        // Missing keys fall back to the opt* defaults: empty strings, 0, or 443 for the port.
        vpn_host = record.optString("vpn_host");
        vpn_port = record.optInt("vpn_port", 443);

        auth_server = record.optString("auth_server");
        username = record.optString("username");
        password = record.optString("password");
        // auto_login is stored as the string "1" or "0"; optInt converts the numeric string, so
        // only "1" reads back as true.
        auto_login = record.optInt("auto_login") == 1;
        qrcode_flag = record.optInt("qrcode_flag");
        second_uname = record.optString("second_uname");
        second_authname = record.optString("second_authname");
    }

    public void store(Context context) {
        JSONObject record = new JSONObject();
        SPJSONUtil.put(record, "vpn_host", vpn_host);
        SPJSONUtil.put(record, "vpn_port", vpn_port);
        SPJSONUtil.put(record, "auto_login", auto_login ? "1" : "0");
        SPJSONUtil.put(record, "qrcode_flag", qrcode_flag);
        SPJSONUtil.put(record, "auth_server", auth_server);
        SPJSONUtil.put(record, "username", username);
        SPJSONUtil.put(record, "password", password);
        SPJSONUtil.put(record, "second_authname", second_authname);
        SPJSONUtil.put(record, "second_uname", second_uname);

        String data = SPTripleDes.encrypt(NBSJSONObjectInstrumentation.toString(record));

        SharedPreferences prefs = context.getSharedPreferences("sportal", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("auth_data", data);
        // apply() updates the in-memory preferences at once and finishes the disk write
        // asynchronously.
        editor.apply();
    }
}
