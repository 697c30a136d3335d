package app.base.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small per-user values the app keeps between runs.
 */
public final class PreferenceStore {

    private static final String PREFS_NAME = "preference_store";
    private static final String KEY_LAST_COVER = "last_cover_";

    private static volatile PreferenceStore instance;

    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Keeps the red-packet cover (as JSON) the user chose last; "" clears it. */
    public void saveLastCover(String uid, String coverJson) {
        prefs.edit().putString(KEY_LAST_COVER + uid, coverJson).apply();
    }
}
