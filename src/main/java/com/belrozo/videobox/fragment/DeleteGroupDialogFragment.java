/*
 * Builds a confirmation dialog that deletes a personal buddy group when the user accepts.
 * newInstance refuses null or empty groups and stores only the group ID in the arguments.
 * onCreateDialog reads the ID back and hands it to the messenger's delete call from the positive
 * button.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class DeleteGroupDialogFragment extends ZMDialogFragment {

	public static final String GROUP_ARG = "GROUP";

	@Nullable
	public static DeleteGroupDialogFragment newInstance(@Nullable MMZoomBuddyGroup group) {
		// A null return means the caller has no dialog to show for such groups.
		if (group == null || group.getBuddyCount() == 0) {
			return null;
		}

		DeleteGroupDialogFragment fragment = new DeleteGroupDialogFragment();
		fragment.setCancelable(true);
		Bundle bundle = new Bundle();
		// Only the ID is kept, so the dialog can be rebuilt from its arguments alone.
		bundle.putString(GROUP_ARG, group.getXmppGroupID());
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// Final so the click listener can capture it. It stays null when the arguments are missing
		// and is passed on as is.
		final String groupId;
		if (bundle == null) {
			groupId = null;
		} else {
			groupId = bundle.getString(GROUP_ARG);
		}

		return new ZMAlertDialog.Builder(getActivity())
				.setTitle(R.string.zm_msg_custom_group_not_empty_68451)
				.setPositiveButton(
                        R.string.zm_mm_lbl_delete_group_68451,
						new DialogInterface.OnClickListener() {
							@Override
                            public final void onClick(DialogInterface di, int which) {
								PTApp		ptApp = PTApp.getInstance();
								ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
								// If no messenger is available, the tap deletes nothing.
								if (zoomMessenger == null) {
									return;
								}
								zoomMessenger.deletePersonalBuddyGroup(groupId);
							}
						})
				.setNegativeButton(R.string.zm_btn_cancel, null)
				.create();
	}
}
