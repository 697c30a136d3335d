package us.zoom.androidlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Asks for the application's permissions.
 */
public final class ZmPermissionUtils {

    private ZmPermissionUtils() {
    }

    /**
     * True when the permission is held; else asks the user for it (the answer comes to the
     * fragment's onRequestPermissionsResult with the request code) and returns false.
     */
    public static boolean checkAndRequestPermission(Fragment fragment, String permission, int requestCode) {
        Context context = fragment.getContext();
        if (context == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }
}
