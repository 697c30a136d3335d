/*
 * Asks the user to confirm removing a contact from a buddy group, and on OK calls
 * ZoomMessenger.removeBuddyToPersonalBuddyGroup with the contact's JID and the group's XMPP id.
 * newInstance stores both objects as Serializable arguments, and onCreateDialog reads them back
 * when it builds the alert.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RemoveBuddyFromGroupDialogFragment extends DialogFragment {
    public final static String KEY_BUDDY = "ARG_BUDDY";
    public final static String KEY_GROUP = "ARG_GROUP";

    @Nullable
    public static RemoveBuddyFromGroupDialogFragment newInstance(@Nullable IMAddrBookItem buddy, @Nullable MMZoomBuddyGroup group) {
        // Returns null when either input is missing, so callers must check the result before
        // showing it.
        if (buddy == null || group == null) {
            return null;
        }
        RemoveBuddyFromGroupDialogFragment f = new RemoveBuddyFromGroupDialogFragment();
        f.setCancelable(true);
        Bundle args = new Bundle();
        args.putSerializable(KEY_BUDDY, buddy);
        args.putSerializable(KEY_GROUP, group);
        f.setArguments(args);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            // With no arguments, a bare alert with no title or buttons is returned, since there is
            // nothing to remove.
            return new ZMAlertDialog.Builder(getActivity()).create();
        }
        IMAddrBookItem buddy = (IMAddrBookItem) arguments.getSerializable(KEY_BUDDY);
        MMZoomBuddyGroup buddyGroup = (MMZoomBuddyGroup) arguments.getSerializable(KEY_GROUP);
        return new ZMAlertDialog.Builder(getActivity())
                .setTitle(R.string.zm_msg_hint_remove_buddy_from_group_68451)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The messenger is looked up at click time; if it is unavailable, or
                        // either argument was lost, nothing is removed.
                        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                        // Only groups of type 500 are handled here.
                        if (buddy == null || zoomMessenger == null || buddyGroup == null || buddyGroup.getType() != 500) {
                            return;
                        }
                        // The API takes a list of IDs, so the single contact's JID is wrapped in a
                        // one-element list.
                        List<String> buddyIds = new ArrayList<>();
                        buddyIds.add(buddy.getJid());
                        zoomMessenger.removeBuddyToPersonalBuddyGroup(buddyIds, buddyGroup.getXmppGroupID());
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }
}
