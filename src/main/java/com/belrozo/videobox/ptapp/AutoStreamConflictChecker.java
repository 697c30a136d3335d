package com.belrozo.videobox.ptapp;

import android.app.Activity;

import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells the user that the messenger was signed in elsewhere and this device lost its connection.
 */
public class AutoStreamConflictChecker {

    private static final AutoStreamConflictChecker sInstance = new AutoStreamConflictChecker();

    public static AutoStreamConflictChecker getInstance() {
        return sInstance;
    }

    public void showStreamConflictMessage(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ZMAlertDialog.Builder(activity).setMessage(R.string.zm_msg_stream_conflict)
                .setPositiveButton(R.string.zm_btn_ok, null).show();
    }
}
