package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * The conferencing layer's own preferences, kept in one preference file of the host application.
 * Before the layer has a context, reads give the default and writes are dropped.
 */
public final class PreferenceUtil {

    private static final String PREFERENCE_NAME = "videobox_preferences";

    private PreferenceUtil() {
    }

    /**
     * The key of a setting of the signed-in user. The layer keeps one user per device, so the key
     * is the setting's name.
     */
    public static String getPreferenceName(String name) {
        return name;
    }

    private static SharedPreferences preferences() {
        Context context = VideoBoxApplication.getGlobalContext();
        return context == null ? null : context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean readBooleanValue(String key, boolean defaultValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getBoolean(key, defaultValue);
    }

    public static void saveBooleanValue(String key, boolean value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public static String readStringValue(String key, String defaultValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
    }

    public static void saveStringValue(String key, String value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static int readIntValue(String key, int defaultValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getInt(key, defaultValue);
    }

    public static void saveIntValue(String key, int value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }
}
