package com.garvira.sportal.secid;

import android.text.TextUtils;

import java.net.URI;

/**
 * A scanned sign-in QR code of the secure ID app: a link to the gateway the user is signed in
 * to, carrying the code of the app that asks for sign-in ("code" or "app_code" in its query).
 */
public class SPSecIDQRCode {

    public String host = "";
    public int port = 443;
    /** the app code the gateway's secid_get_appinfo takes */
    public String code = "";

    /**
     * The code's content when it points at that gateway (same host and port; a link without a
     * port counts as 443 for https, 80 for http) and carries an app code; null otherwise.
     */
    public static SPSecIDQRCode recognize(String qrcode, String host, int port) {
        if (TextUtils.isEmpty(qrcode) || TextUtils.isEmpty(host)) {
            return null;
        }
        URI uri;
        try {
            uri = new URI(qrcode.trim());
        } catch (Exception e) {
            return null;
        }
        if (uri.getHost() == null || !uri.getHost().equalsIgnoreCase(host)) {
            return null;
        }
        int qrPort = uri.getPort();
        if (qrPort < 0) {
            qrPort = "http".equalsIgnoreCase(uri.getScheme()) ? 80 : 443;
        }
        if (qrPort != port) {
            return null;
        }
        String code = queryValue(uri.getRawQuery(), "code");
        if (TextUtils.isEmpty(code)) {
            code = queryValue(uri.getRawQuery(), "app_code");
        }
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        SPSecIDQRCode result = new SPSecIDQRCode();
        result.host = host;
        result.port = port;
        result.code = code;
        return result;
    }

    private static String queryValue(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(key)) {
                try {
                    return java.net.URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
