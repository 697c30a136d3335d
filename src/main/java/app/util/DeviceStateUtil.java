package app.util;

import android.content.Context;

import app.device.monitor.DeviceInfo2;
import app.prefs2.EmmPrefs;

/**
 * The device's jailbreak (root) state: whether it is rooted now, and the flag ("1" rooted, "0" not)
 * that the device information reports.
 */
public final class DeviceStateUtil {
    private DeviceStateUtil() {
    }

    public static boolean isStateActive(Context context) {
        return DeviceInfo2.isJailed() == 1;
    }

    public static void setStateFlag(String flag, Context context) {
        EmmPrefs.setRoot("1".equals(flag) ? 1 : 0);
    }
}
