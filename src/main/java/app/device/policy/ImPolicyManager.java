package app.device.policy;

import android.content.Context;

import app.device.monitor.SharedPreferenceManager;

/**
 * Whether the policy lets users unlock outside IM apps for a while (the IM authorisation).
 */
public final class ImPolicyManager {
    public static final String KEY_IM_AUTH = "im_auth_policy_enabled";
    public static ImPolicyManager instance;

    public static synchronized ImPolicyManager getInstance() {
        if (instance == null) {
            instance = new ImPolicyManager();
        }
        return instance;
    }

    public boolean isImAuthEnabled(Context context) {
        return SharedPreferenceManager.getInstance().getBoolean(KEY_IM_AUTH, Boolean.FALSE);
    }

    public void setImAuthEnabled(Context context, boolean enabled) {
        SharedPreferenceManager.getInstance().putBoolean(KEY_IM_AUTH, enabled);
    }
}
