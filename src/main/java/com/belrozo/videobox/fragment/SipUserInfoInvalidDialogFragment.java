/*
 * Shows an alert saying the SIP user info is invalid, with a dismiss button and a retry button
 * that calls CmmSIPCallManager.retryRegistration. The static helpers all use the class name as the
 * fragment tag: showDialog adds the dialog under that tag, findDialog looks it up, and
 * dismissDialog closes whatever it finds.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class SipUserInfoInvalidDialogFragment extends ZMDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ZMAlertDialog.Builder(getActivity()).setTitle(R.string.zm_sip_user_info_invalid_title_82865)
                .setMessage(R.string.zm_sip_user_info_invalid_message_82865)
                .setNegativeButton(R.string.zm_sip_user_info_invalid_dismiss_82865, null)
                .setPositiveButton(R.string.zm_sip_user_info_invalid_retry_82865, new DialogInterface.OnClickListener() {
                    // Retry asks the SIP manager to register again, and the dialog then closes as
                    // usual after a button press.
                    public void onClick(DialogInterface dialog, int which) {
                        CmmSIPCallManager.getInstance();
                        CmmSIPCallManager.retryRegistration();
                    }
                }).create();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Nullable
    public static SipUserInfoInvalidDialogFragment findDialog(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        return (SipUserInfoInvalidDialogFragment)activity.getSupportFragmentManager().findFragmentByTag(SipUserInfoInvalidDialogFragment.class.getName());
    }

    /**
     * Does nothing when no dialog is found, so it can be called whether or not one is showing.
     */
    public static void dismissDialog(ZMActivity activity) {
        ZMDialogFragment dlg = findDialog(activity);
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    @Nullable
    public static SipUserInfoInvalidDialogFragment showDialog(ZMActivity activity) {
        if (activity == null) {
            return null;
        }
        SipUserInfoInvalidDialogFragment dialog = new SipUserInfoInvalidDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), SipUserInfoInvalidDialogFragment.class.getName());
        return dialog;
    }
}
