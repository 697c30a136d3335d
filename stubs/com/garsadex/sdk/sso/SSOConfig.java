// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.sso;

import java.util.concurrent.ConcurrentHashMap;

/** The SSO module's settings (the token of the last verified code and the like), kept for the process. */
public class SSOConfig {

    private static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    /** The value stored under key, or "" when there is none. */
    public static String getString(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }

    public static void putString(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
