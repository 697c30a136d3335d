/*
 * Keeps the base server URL in a static field, loaded from the private SharedPreferences file
 * "ids_http_url" under the key "http", and builds the token request URL from it. The static
 * initializer calls init with RpSSOApi's application context on first use of the class, so that
 * context must already be set. storeHttpUrl replaces the URL, saves it and rebuilds the request
 * URL. The other methods build the header and parameter maps that Curl encodes.
 */
package com.meltera.ssosublibrary.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.meltera.ssosublibrary.RpSSOApi;

import java.util.Map;

public class NetService {

    public static String HTTP_URL;
    public static final String HTTP_KEY = "http";
    public static final String HTTP_SP = "ids_http_url";

    public static String REQUEST_RP_TOKEN_URL;
    public static final String REQUEST_RP_TOKEN_SUB = "/api/agent/rp_login";

    static {
        init(RpSSOApi.getApplicationContext());
    }

    public static void init(Context context) {
        try {
            getHttpUrl(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no URL is stored, the exception is only printed and the result is
        // "null/api/agent/rp_login".
        REQUEST_RP_TOKEN_URL = HTTP_URL + REQUEST_RP_TOKEN_SUB;
    }

    public static String getHttpUrl(Context context) throws Exception{
        // Preferences are read only while the cached value is empty; later calls return the cached
        // value.
        if (TextUtils.isEmpty(HTTP_URL)) {
            SharedPreferences preferences = context.getSharedPreferences(HTTP_SP, Context.MODE_PRIVATE);
            HTTP_URL = preferences.getString(HTTP_KEY, null);
            if(TextUtils.isEmpty(HTTP_URL)) throw new Exception("you must config ids server in you string.xml");
        }
        return HTTP_URL;
    }

    public static void storeHttpUrl(Context context, String url) {
        SharedPreferences preferences = context.getSharedPreferences(HTTP_SP,Context.MODE_PRIVATE);
        HTTP_URL = url;
        // apply writes to disk in the background, but the static field already holds the new URL.
        preferences.edit().putString(HTTP_KEY, HTTP_URL).apply();
        init(context);
    }


    public static Map<String, String> getAuthHeader(String hostToken, String jweToken) {
        Map<String, String> header = new ArrayMap<>();
        // The token follows a lowercase "bearer " prefix. A null jweToken is stored as is, and
        // encodeHeaders then writes it as "null".
        header.put("Authorization", "bearer " + hostToken);
        header.put("Proxy-Authorization", jweToken);
        return header;
    }

    public static Map<String, String> getHostAuthHeader(String hostToken) {
        Map<String, String> header = new ArrayMap<>();
        header.put("Authorization", "bearer " + hostToken);
        return header;
    }

    public static Map<String, String> requestRPToken(String rpUser, String facetId) {
        String KEY_RP_USER = "rpUsername";
        String KEY_FACET_ID = "facetId";

        // These keys become the JSON field names when the map is passed through Curl's map-based
        // post.
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put(KEY_RP_USER, rpUser);
        paramMap.put(KEY_FACET_ID, facetId);

        return paramMap;
    }
}
