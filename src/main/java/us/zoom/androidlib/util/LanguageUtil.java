package us.zoom.androidlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The language the conferencing screens use: chosen by the application (kept in preferences) or
 * else the system's.
 */
public final class LanguageUtil {

    private static final String PREFERENCES = "zm_language";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";

    private LanguageUtil() {
    }

    public static void setAppLocale(Context context, Locale locale) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (locale == null) {
            preferences.edit().clear().apply();
            locale = Resources.getSystem().getConfiguration().locale;
        } else {
            preferences.edit().putString(KEY_LANGUAGE, locale.getLanguage()).putString(KEY_COUNTRY, locale.getCountry()).apply();
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public static Locale getAppLocale(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String language = preferences.getString(KEY_LANGUAGE, null);
        if (language == null) {
            return Locale.getDefault();
        }
        return new Locale(language, preferences.getString(KEY_COUNTRY, ""));
    }
}
