package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mobile.boe.R;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Tells why a room cannot be used: pairing with it failed (type 1, with the error code), or it is
 * already in a meeting (type 2).
 */
public class RoomInMeetingDialog extends ZMDialogFragment {

    public static final int TYPE_PAIR_FAILED = 1;
    public static final int TYPE_ROOM_IN_MEETING = 2;

    private static final String ARG_TYPE = "type";
    private static final String ARG_ERR_CODE = "errCode";

    public static void show(@Nullable FragmentManager manager, int type, int errCode) {
        if (manager == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_ERR_CODE, errCode);
        if (!shouldShow(manager, RoomInMeetingDialog.class.getName(), args)) {
            return;
        }
        RoomInMeetingDialog dialog = new RoomInMeetingDialog();
        dialog.setArguments(args);
        dialog.show(manager, RoomInMeetingDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        if (activity == null || args == null) {
            return createEmptyDialog();
        }
        String message = args.getInt(ARG_TYPE) == TYPE_ROOM_IN_MEETING
                ? getString(R.string.zm_msg_room_in_meeting_videobox)
                : getString(R.string.zm_msg_room_pair_failed_videobox, args.getInt(ARG_ERR_CODE));
        return new ZMAlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_ok, (d, which) -> dismiss())
                .create();
    }
}
