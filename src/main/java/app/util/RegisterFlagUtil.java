package app.util;

import app.prefs2.DeviceInfoPrefs;

/**
 * The device's registration flag: set once the server accepted the device (init device, 3101),
 * cleared when the device is wiped or leaves management.
 */
public final class RegisterFlagUtil {
    private RegisterFlagUtil() {
    }

    public static void setRegistered() {
        DeviceInfoPrefs.setRegisterDeviceComplete(true);
    }

    public static void reset() {
        DeviceInfoPrefs.setRegisterDeviceComplete(false);
    }
}
