package app.common.util.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's per-user settings kept on the device.
 */
public final class AppHelper {

    private static volatile AppConfig appConfig;

    private AppHelper() {
    }

    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            synchronized (AppHelper.class) {
                if (appConfig == null) {
                    appConfig = new AppConfig(context.getApplicationContext());
                }
            }
        }
        return appConfig;
    }

    public static final class AppConfig {

        private static final String PREFS_NAME = "app_config";
        private static final String KEY_LM_EMOJI = "lm_emoji_";

        private final SharedPreferences prefs;

        AppConfig(Context context) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        /** The emoji the user replies to red packets with, or null when none is set. */
        public String getLmEmoji(String uid) {
            return prefs.getString(KEY_LM_EMOJI + uid, null);
        }

        public void setLMEmoji(String uid, String emojiInfo) {
            prefs.edit().putString(KEY_LM_EMOJI + uid, emojiInfo).apply();
        }
    }
}
