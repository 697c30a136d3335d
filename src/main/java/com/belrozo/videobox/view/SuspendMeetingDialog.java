package com.belrozo.videobox.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfMgr;
import com.mobile.boe.R;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Asks the host to confirm suspending all participants' activities (the meeting is locked, and
 * nobody may share, unmute or chat).
 */
public class SuspendMeetingDialog extends ZMDialogFragment {

    public static void show(@Nullable FragmentManager fm) {
        if (fm == null || !shouldShow(fm, SuspendMeetingDialog.class.getName(), null)) {
            return;
        }
        new SuspendMeetingDialog().show(fm, SuspendMeetingDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        return new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_suspend_meeting_videobox)
                .setMessage(R.string.zm_msg_suspend_meeting_videobox)
                .setNegativeButton(R.string.zm_btn_cancel, (d, which) -> dismiss())
                .setPositiveButton(R.string.zm_btn_suspend_videobox, (d, which) -> {
                    ConfMgr.getInstance().suspendMeeting();
                    dismiss();
                })
                .create();
    }
}
