package com.belrozo.videobox.utils;

import com.belrozo.videobox.util.PreferenceUtil;

/**
 * Product features that can be switched on for this installation (for instance "intune", the
 * managed-device edition). A feature is off until switched on.
 */
public final class FeatureSwitchUtils {

    private static final String KEY_PREFIX = "feature_switch_";

    private FeatureSwitchUtils() {
    }

    public static boolean isEnabled(String feature) {
        return PreferenceUtil.readBooleanValue(KEY_PREFIX + feature, false);
    }

    public static void setEnabled(String feature, boolean enabled) {
        PreferenceUtil.saveBooleanValue(KEY_PREFIX + feature, enabled);
    }
}
