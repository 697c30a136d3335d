package us.zoom.androidlib.utils;

import android.os.Build;

/**
 * The version of Android the device runs.
 */
public final class ZmOsUtils {

    private ZmOsUtils() {
    }

    /** Whether the device runs Android 10 (Q) or later. */
    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
