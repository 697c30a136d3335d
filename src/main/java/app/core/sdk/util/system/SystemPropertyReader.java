package app.core.sdk.util.system;

import android.text.TextUtils;

import app.device.monitor.DeviceInfo2;

/**
 * Reads Android system properties (ro.miui.ui.version.code, ...).
 */
public final class SystemPropertyReader {
    private SystemPropertyReader() {
    }

    public static String getProperty(String key) {
        return DeviceInfo2.getSystemProperty(key);
    }

    /** The property as a number; -1 when it is absent or not a number. */
    public static int getIntProperty(String key) {
        String value = getProperty(key);
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
