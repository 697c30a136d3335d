package app.base.mail.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The mail module's own settings, kept in the "mail_preferences" shared preferences.
 */
public class PreferenceStore {

    private static final String NAME = "mail_preferences";
    private static final String KEY_SHOW_CONTACT_NAME = "showContactName";
    private static final String KEY_QUOTE_ORIGINAL = "quoteOriginal";

    private static volatile PreferenceStore instance;

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /** Whether addresses show the person's name (true) or the bare address. */
    public boolean isShowContactName() {
        return preferences.getBoolean(KEY_SHOW_CONTACT_NAME, true);
    }

    public void setShowContactName(boolean show) {
        preferences.edit().putBoolean(KEY_SHOW_CONTACT_NAME, show).apply();
    }

    /** Whether a reply quotes the original message under the new text. */
    public boolean isQuoteOriginal() {
        return preferences.getBoolean(KEY_QUOTE_ORIGINAL, true);
    }
}
