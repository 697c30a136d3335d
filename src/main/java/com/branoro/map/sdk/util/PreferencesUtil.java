package com.branoro.map.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The map SDK's own small settings store (plain string values).
 */
public final class PreferencesUtil {

    private static final String NAME = "map_sdk_preferences";

    private PreferencesUtil() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void setValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
