package com.belrozo.videobox.dialog;

import android.content.Context;
import android.content.DialogInterface;

import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks before joining a meeting found in a message.
 */
public final class JoinMeetingDialog {

    private JoinMeetingDialog() {
    }

    /** onJoin hears the join button; cancel closes the dialog. */
    public static void show(Context context, DialogInterface.OnClickListener onJoin) {
        if (context == null) {
            return;
        }
        new ZMAlertDialog.Builder(context)
                .setTitle(R.string.zm_btn_join_meeting)
                .setPositiveButton(R.string.zm_btn_join_meeting, onJoin)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .show();
    }
}
