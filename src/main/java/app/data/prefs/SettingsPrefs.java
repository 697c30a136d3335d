package app.data.prefs;

import app.prefs2.EmmPrefs;
import app.prefs2.PreferenceBase;

/**
 * Whether the first device-information sync after activation was done, and whether device admin
 * activation was reported to the server.
 */
public final class SettingsPrefs extends PreferenceBase {
    public static final String KEY_FIRST_SYNC = "first_sync_done";

    public static boolean isFirstSyncDone() {
        return store.getBoolean(KEY_FIRST_SYNC, Boolean.FALSE);
    }

    public static void setFirstSyncDone(boolean done) {
        store.putBoolean(KEY_FIRST_SYNC, done);
    }

    public static boolean isAdminReported() {
        return EmmPrefs.isUploadDevAdmin();
    }
}
