/*
 * Keeps the base server URL in a static field backed by SharedPreferences and derives the
 * host-login and token-request URLs from it. It also builds small string maps of parameters and
 * auth headers. Loading the class runs init with the application context from HostSSOApi, which
 * picks up a stored URL if there is one. storeHttpUrl saves a new base and rebuilds the derived
 * URLs, while getHttpUrl throws when neither memory nor storage has one.
 */
package com.meltera.ssohostlibrary.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.meltera.ssohostlibrary.HostSSOApi;

import java.util.Map;

public class NetService {
    public static String HTTP_URL;
    public static String REQUEST_RP_TOKEN_URL = "";
    public static String HOST_LOGIN_URL = "";
    public static final String HTTP_SP = "ids_http_url";
    public static final String HTTP_KEY = "http";
    public static final String HOST_LOGIN_SUB = "/public/host_login";
    public static final String REQUEST_RP_TOKEN_SUB = "/api/agent/rp_login";

    static {
        // This runs when the class is first used, so the derived URLs reflect any URL stored
        // earlier; a missing URL does not stop class loading.
        init(HostSSOApi.getApplicationContext());
    }

    public static void storeHttpUrl(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences(HTTP_SP, Context.MODE_PRIVATE);
        // HTTP_URL is set in memory before init runs, so getHttpUrl returns it without waiting on
        // apply's asynchronous disk write.
        HTTP_URL = url;
        sp.edit().putString(HTTP_KEY, HTTP_URL).apply();
        init(context);
    }

    public static String getHttpUrl(Context context) {
        try {
            // A non-empty cached value is returned without reading storage again.
            if (TextUtils.isEmpty(HTTP_URL)) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(HTTP_SP, Context.MODE_PRIVATE);
                HTTP_URL = sharedPreferences.getString(HTTP_KEY, null);
                if (TextUtils.isEmpty(HTTP_URL)) {
                    throw new Exception("you must set ids url before operator.see HostSSOApi.");
                }
            }
            return HTTP_URL;
        } catch (Exception e) {
            // sneakyThrow never returns normally. The throw keyword only satisfies Java's rule
            // that every path must exit, and the original checked Exception reaches the caller
            // unwrapped.
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    public static void init(Context context) {
        try {
            // A missing URL is ignored here, so init never throws, and the derived URLs are built
            // from whatever HTTP_URL holds.
            getHttpUrl(context);
        } catch (Exception e) {

        }
        // For a base B this gives B + "/public/host_login" and B + "/api/agent/rp_login"; a base
        // ending in "/" yields "//" before the path.
        HOST_LOGIN_URL = HTTP_URL + HOST_LOGIN_SUB;
        REQUEST_RP_TOKEN_URL = HTTP_URL + REQUEST_RP_TOKEN_SUB;
    }

    public static Map<String, String> requestRPToken(String rpUsername, String facetId) {
        Map<String, String> param = new ArrayMap<>();
        param.put("rpUsername", rpUsername);
        param.put("facetId", facetId);
        return param;
    }

    public static Map<String, String> getAuthHeader(String proxyAuthorization) {
        Map<String, String> header = new ArrayMap<>();
        header.put("Proxy-Authorization", proxyAuthorization);
        return header;
    }

    public static Map<String, String> getHostAuthHeader(String authToken, String proxyAuthorization) {
        Map<String, String> header = new ArrayMap<>();
        // The scheme word goes out in lowercase as "bearer " followed by the token.
        header.put("Authorization", "bearer " + authToken);
        header.put("Proxy-Authorization", proxyAuthorization);
        return header;
    }
}
