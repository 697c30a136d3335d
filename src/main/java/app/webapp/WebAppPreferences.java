/*
 * Holds one private SharedPreferences file, named from the app package plus a fixed suffix, as a
 * string key-value store. putString relies on the editor that init creates, so init must run
 * first. getString returns an empty string until init has run. The instance methods all
 * synchronise on the instance.
 */
package app.webapp;

import android.content.Context;
import android.content.SharedPreferences;

public final class WebAppPreferences {
    public static String PREFS_SUFFIX = "_WebAppPreferences";
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public static final Object LOCK = new Object();
    public static WebAppPreferences instance = null;

    public static WebAppPreferences getInstance() {
        if(instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new WebAppPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public synchronized void init(Context context) {
        // Repeated calls reopen the file and replace the editor.
        preferences = context.getSharedPreferences(
                context.getPackageName() + PREFS_SUFFIX,Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 写入\更新字符串
     *
     * @param key key
     * @param value value
     */
    public synchronized void putString(String key, String value) {
        // A null value is ignored, not stored or removed.
        if (value == null) {
            return;
        }
        editor.putString(key, value);
        // commit writes synchronously before returning.
        editor.commit();
    }

    /**
     * 读取字符串
     *
     * @param key key
     */
    public synchronized String getString(String key) {
        if (preferences == null) {
            return "";
        }
        return preferences.getString(key, "");
    }

}
