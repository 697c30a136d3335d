package com.garvira.sportal.entry;

import android.content.Context;
import android.text.TextUtils;

import com.garvira.PLog;
import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPStringUtil;

import java.io.StringReader;
import java.util.Properties;

/**
 * The portal's bundled configuration: the assets file sportal.conf, in properties form, or the
 * properties a caller passes to login.
 */
public class SPortalConf {
    public static final String ASSETS_NAME = "sportal.conf";

    public String app_identify = "";
    public String app_policy = "";

    public String vpn_host = "";
    public int vpn_port = 443;
    public String vpn_sni = "";
    public boolean vpn_ip_fixed = false;

    public boolean auth_autologin = false;
    public String auth_server = "";
    public String auth_emark = "";
    public String auth_username = "";
    public String auth_password = "";
    public String sdcard_pin = "";

    public SPLiteBundle extras = null;

    /** Reads assets/sportal.conf; a missing or unreadable file gives the defaults. */
    public static SPortalConf load(Context context) {
        Properties properties = new Properties();
        try {
            String text = SPFileUtil.readAssetsText(context, ASSETS_NAME);
            if (!TextUtils.isEmpty(text)) {
                properties.load(new StringReader(text));
            }
        } catch (Exception e) {
            PLog.v(e);
        }
        return parse(properties);
    }

    public static SPortalConf parse(Properties properties) {
        SPortalConf conf = new SPortalConf();
        if (properties == null) {
            return conf;
        }
        conf.app_identify = properties.getProperty("app_identify", "").trim();
        conf.app_policy = properties.getProperty("app_policy", "").trim();
        conf.vpn_host = properties.getProperty("vpn_host", "").trim();
        int port = SPStringUtil.parseInt(properties.getProperty("vpn_port", "443").trim());
        conf.vpn_port = port > 0 ? port : 443;
        conf.vpn_sni = properties.getProperty("vpn_sni", "").trim();
        conf.vpn_ip_fixed = isTrue(properties.getProperty("vpn_ip_fixed", ""));
        conf.auth_autologin = isTrue(properties.getProperty("auth_autologin", ""));
        conf.auth_server = properties.getProperty("auth_server", "");
        conf.auth_emark = properties.getProperty("auth_emark", "");
        conf.auth_username = properties.getProperty("auth_username", "");
        conf.auth_password = properties.getProperty("auth_password", "");
        conf.sdcard_pin = properties.getProperty("sdcard_pin", "");
        // every "extra_" property travels on to the gateway with the login
        SPLiteBundle extras = new SPLiteBundle();
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith("extra_")) {
                extras.put(key, properties.getProperty(key));
            }
        }
        conf.extras = extras;
        return conf;
    }

    public static boolean isTrue(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
    }
}
