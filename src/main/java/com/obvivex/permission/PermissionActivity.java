/*
 * Requests the runtime permissions named in the launching Intent's string-array extra and passes
 * the results to a static listener. The listener must be set with setPermissionListener before the
 * activity starts. The activity finishes after the results arrive, or at once when there is
 * nothing to ask for or no one to tell.
 */
package com.obvivex.permission;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(23)
public final class PermissionActivity extends Activity {

    public final static String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";
    /**
     * Static, so the listener is shared across launches until onRequestPermissionsResult clears
     * it.
     */
    public static PermissionListener mPermissionListener;

    public static void setPermissionListener(PermissionListener permissionListener) {
        mPermissionListener = permissionListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_INPUT_PERMISSIONS);
        // Without a listener or a permission array, the activity closes without prompting.
        if (mPermissionListener == null || permissions == null) {
            finish();
        } else {
            // The request code is fixed, and the result callback does not check it.
            int requestCode = 1;
            requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The listener is cleared here so it does not stay for the next launch.
        PermissionListener listener = mPermissionListener;
        mPermissionListener = null;
        if (listener != null) {
            listener.onPermissionResult(permissions, grantResults);
        }
        // Closes the activity once the results have been handed over, whether or not a listener
        // was present.
        finish();
    }

    public interface PermissionListener {
        void onPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults);
    }
}
