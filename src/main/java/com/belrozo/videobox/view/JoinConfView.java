package com.belrozo.videobox.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Parts of joining a meeting by its number.
 */
public final class JoinConfView {

    private JoinConfView() {
    }

    /** Tells why a meeting cannot be joined now. */
    public static class JoinConfAlert extends ZMDialogFragment {
        private static final String ARG_MESSAGE = "message";

        public static void show(ZMActivity activity, String message) {
            if (activity == null) {
                return;
            }
            JoinConfAlert alert = new JoinConfAlert();
            Bundle args = new Bundle();
            args.putString(ARG_MESSAGE, message);
            alert.setArguments(args);
            alert.show(activity.getSupportFragmentManager(), JoinConfAlert.class.getName());
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Bundle args = getArguments();
            return new ZMAlertDialog.Builder(requireActivity())
                    .setMessage(args == null ? null : args.getString(ARG_MESSAGE))
                    .setPositiveButton(R.string.zm_btn_ok, null)
                    .create();
        }
    }
}
