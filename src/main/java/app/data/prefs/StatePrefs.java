package app.data.prefs;

import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;

import app.device.CoreManager;
import app.prefs2.EmmPrefs;
import app.prefs2.PreferenceBase;
import app.task2.OrderExecutor;

/**
 * The device's jailbreak (root) state as last saved and whether that state has reached the server.
 * The saved state itself is EmmPrefs' stateInJail.
 */
public final class StatePrefs extends PreferenceBase {
    public static final String KEY_SAVED = "jail_state_saved";
    public static final String KEY_REPORTED = "jail_state_reported";
    /** The device-information sync, which carries the root state. */
    public static final int ACTION_SYNC_DEVICE_INFO = 3002;

    public static Boolean hasSavedState() {
        return store.getBoolean(KEY_SAVED, Boolean.FALSE);
    }

    public static Boolean getSavedState() {
        return EmmPrefs.isStateInJail();
    }

    public static void setSavedState(boolean active) {
        EmmPrefs.setStateInJail(active);
        store.putBoolean(KEY_SAVED, Boolean.TRUE);
    }

    /** A saved change is not yet reported. */
    public static void saveChanges() {
        store.putBoolean(KEY_REPORTED, Boolean.FALSE);
    }

    /** Sends the state with the device information; the root flag it reads is set first. */
    public static void reportState(boolean active) {
        EmmPrefs.setRoot(active ? 1 : 0);
        if (CoreManager.getContext() != null) {
            OrderExecutor.execute(CoreManager.getContext(), new NextActionInfo(ACTION_SYNC_DEVICE_INFO));
        }
    }

    public static void markStateReported() {
        store.putBoolean(KEY_REPORTED, Boolean.TRUE);
    }

    /** True unless a saved change still waits for its report. */
    public static boolean isStateReported() {
        return store.getBoolean(KEY_REPORTED, Boolean.TRUE);
    }

    /** Forgets the saved state, so the next sync saves and reports it afresh. */
    public static void resetState() {
        store.remove(KEY_SAVED);
        EmmPrefs.setStateInJail(false);
    }
}
