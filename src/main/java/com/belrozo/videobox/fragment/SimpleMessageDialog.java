package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * A dialog with a message and an OK button. With finishActivity, the activity behind it closes
 * when the dialog does.
 */
public class SimpleMessageDialog extends ZMDialogFragment {

    public static final String ARG_MESSAGE = "message";
    public static final String ARG_MESSAGE_RES = "messageRes";
    public static final String ARG_FINISH_ACTIVITY = "finishActivity";

    public SimpleMessageDialog() {
        setCancelable(true);
    }

    public static SimpleMessageDialog newInstance(int messageRes) {
        SimpleMessageDialog dialog = new SimpleMessageDialog();
        dialog.setArguments(args(null, messageRes, false));
        return dialog;
    }

    public static SimpleMessageDialog newInstance(String message, boolean finishActivity) {
        SimpleMessageDialog dialog = new SimpleMessageDialog();
        dialog.setArguments(args(message, 0, finishActivity));
        return dialog;
    }

    protected static Bundle args(@Nullable String message, int messageRes, boolean finishActivity) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_MESSAGE_RES, messageRes);
        args.putBoolean(ARG_FINISH_ACTIVITY, finishActivity);
        return args;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String message = args.getString(ARG_MESSAGE);
        int messageRes = args.getInt(ARG_MESSAGE_RES, 0);
        if (message == null && messageRes != 0) {
            message = getString(messageRes);
        }
        return new ZMAlertDialog.Builder(requireActivity()).setMessage(message)
                .setPositiveButton(R.string.zm_btn_ok, null).create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Bundle args = getArguments();
        Activity activity = getActivity();
        if (args != null && args.getBoolean(ARG_FINISH_ACTIVITY) && activity != null) {
            activity.finish();
        }
    }
}
