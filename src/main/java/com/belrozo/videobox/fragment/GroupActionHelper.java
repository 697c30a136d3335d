package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The group changes the group information screen offers in its menu.
 */
public final class GroupActionHelper {

    private GroupActionHelper() {
    }

    /** Asks for a new name of the screen's group and sends it. */
    public static void showDialog(final GroupInfoFragment fragment) {
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        final EditText input = new EditText(activity);
        input.setHint(R.string.zm_msg_group_info_rename_hint);
        new ZMAlertDialog.Builder(activity).setTitle(R.string.zm_lbl_group_info_rename).setView(input)
                .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> {
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    String name = input.getText().toString().trim();
                    if (zoomMessenger == null || !zoomMessenger.modifyGroupName(GroupInfoFragment.getGroupId(fragment), name)) {
                        Toast.makeText(activity, R.string.zm_msg_group_action_failed, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null).show();
    }
}
