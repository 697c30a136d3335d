package app.emm.sdk.data.device;

import android.os.Build;

/**
 * The maker of the device, for the vendor-specific management paths.
 */
public final class DevicePlatform {
    private DevicePlatform() {
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
