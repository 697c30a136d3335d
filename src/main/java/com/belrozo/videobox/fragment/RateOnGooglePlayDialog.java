/*
 * Puts up a non-cancelable alert asking the user to rate the app. show() adds it under its class
 * name, and onCreateDialog builds the message, the title and two buttons. Only the positive button
 * acts: it passes the host activity to ZoomRateHelper.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.confhelper.ZoomRateHelper;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RateOnGooglePlayDialog extends ZMDialogFragment {

    public RateOnGooglePlayDialog() {
        // Made non-cancelable in the constructor, so back presses and outside taps cannot close it
        // and one of the two buttons has to be chosen.
        setCancelable(false);
    }

    public static void show(FragmentManager fragmentManager) {
        Bundle args = new Bundle();

        RateOnGooglePlayDialog dialog = new RateOnGooglePlayDialog();
        dialog.setArguments(args);
        dialog.show(fragmentManager, RateOnGooglePlayDialog.class.getName());
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity());
        builder.setMessage(R.string.zm_alert_rate_on_googleplay_content_58802)
                .setTitle(R.string.zm_alert_rate_on_googleplay_title_58802)
                .setNegativeButton(R.string.zm_btn_rate_on_googleplay_no_58802, new DialogInterface.OnClickListener() {
                    // The negative button's listener is empty and adds no action of its own.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setPositiveButton(R.string.zm_btn_rate_on_googleplay_yes_58802, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // getActivity() is read when the button is clicked, not when the dialog is
                        // built.
                        ZoomRateHelper.launchGooglePlayAppDetail(getActivity());
                    }
                });
        return builder.create();
    }

    @Override
    public void onStart() {
        // Only defers to the base class.
        super.onStart();
    }
}
