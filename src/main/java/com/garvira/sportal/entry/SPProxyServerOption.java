package com.garvira.sportal.entry;

import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPStringUtil;

import java.util.Properties;

import org.json.JSONObject;

/**
 * The upstream proxy the native layer goes through to reach the gateway. type 0 means none; the
 * other fields come from the login properties (proxy_type, proxy_host, proxy_port,
 * proxy_username, proxy_password) and are handed to the native side with the user data.
 */
public class SPProxyServerOption {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_HTTP = 1;
    public static final int TYPE_SOCKS5 = 2;

    public int type = TYPE_NONE;
    public String host = "";
    public int port = 0;
    public String username = "";
    public String password = "";

    /** Back to no proxy; returns this for chaining. */
    public SPProxyServerOption initialize() {
        this.type = TYPE_NONE;
        this.host = "";
        this.port = 0;
        this.username = "";
        this.password = "";
        return this;
    }

    /** Keys that are absent keep the current values. */
    public SPProxyServerOption fromProperties(Properties properties) {
        if (properties == null) {
            return this;
        }
        this.type = SPStringUtil.parseInt(properties.getProperty("proxy_type", String.valueOf(this.type)));
        this.host = properties.getProperty("proxy_host", this.host).trim();
        this.port = SPStringUtil.parseInt(properties.getProperty("proxy_port", String.valueOf(this.port)));
        this.username = properties.getProperty("proxy_username", this.username);
        this.password = properties.getProperty("proxy_password", this.password);
        // A proxy without a host or port cannot be used.
        if (this.host.length() == 0 || this.port <= 0) {
            this.type = TYPE_NONE;
        }
        return this;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        SPJSONUtil.putStr(json, "type", this.type);
        SPJSONUtil.put(json, "host", this.host);
        SPJSONUtil.putStr(json, "port", this.port);
        SPJSONUtil.put(json, "username", this.username);
        SPJSONUtil.put(json, "password", this.password);
        return json;
    }

    @Override
    public String toString() {
        return "SPProxyServerOption[type=" + type + ", host=" + host + ", port=" + port + "]";
    }
}
