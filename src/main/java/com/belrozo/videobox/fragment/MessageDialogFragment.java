/*
 * Shows a cancelable alert with an OK button and a sign-out button, whose message and optional
 * title come from fragment arguments as literal strings or as resource ids. Every static factory
 * ends in newMessageDialog or newMessageIdDialog, which write the argument Bundle that
 * onCreateDialog later reads. Sign-out registers the shared static ptuiListener and starts
 * LogoutHandler. The logout then reaches restartToLogin either through LogoutCallback.afterLogout
 * or through the listener receiving event 66. restartToLoginFromStack unregisters that listener,
 * finishes every non-conference activity in the stack and opens LoginActivity.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.LogoutHandler;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class MessageDialogFragment extends ZMDialogFragment {
    /**
     * Bundle keys shared by the factories and onCreateDialog; a literal message or title stored
     * under the string keys wins over the matching id key.
     */
    public static final String ARG_MESSAGE_ID = "messageId";
    public static final String ARG_MESSAGE = "message";
    public static final String ARG_TITLE_ID = "titleId";
    public static final String ARG_TITLE = "title";
    public static final String ARG_FINISH_ON_DISMISS = "finishActivityOnDismiss";

    /**
     * One static listener object is shared by all dialogs, and restartToLoginFromStack removes
     * this same reference, so replacing it with a new instance per sign-out would leave earlier
     * registrations in place.
     */
    @NonNull
    public static PTUI.IPTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
        @Override
        public void onPTAppEvent(int eventType, long p1) {
            // Only event type 66 is acted on; it runs the same ZmZRMgr notification and login
            // restart as LogoutCallback.afterLogout, and every other event is ignored.
            if (eventType == 66) {
                ZmZRMgr.getInstance().onLogout();
                MessageDialogFragment.restartToLogin();
            }
        }
    };

    /**
     * Stores the literal message and a null title. With ARG_TITLE null, onCreateDialog falls back
     * to ARG_TITLE_ID, which is absent here and reads as 0, so the dialog has no title.
     */
    @NonNull
    public static MessageDialogFragment newMessageDialog(String message, boolean finishOnDismiss) {
        MessageDialogFragment dlg = new MessageDialogFragment();
        dlg.setCancelable(true);
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_TITLE, null);
        args.putBoolean(ARG_FINISH_ON_DISMISS,finishOnDismiss);
        dlg.setArguments(args);
        return dlg;
    }

    /**
     * Stores only the message id and a title id of 0. ARG_MESSAGE stays absent, so onCreateDialog
     * resolves the id, and the 0 title id leaves the title null.
     */
    @NonNull
    public static MessageDialogFragment newMessageIdDialog(int messageId, boolean finishOnDismiss) {
        MessageDialogFragment dlg = new MessageDialogFragment();
        dlg.setCancelable(true);
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_ID, messageId);
        args.putInt(ARG_TITLE_ID, 0);
        args.putBoolean(ARG_FINISH_ON_DISMISS,finishOnDismiss);
        dlg.setArguments(args);
        return dlg;
    }

    /**
     * Aliases of the two base factories; the NoFinish and Only variants below fix finishOnDismiss
     * to false.
     */
    @NonNull
    public static MessageDialogFragment createWithMessage(String message, boolean finishOnDismiss) {
        return newMessageDialog(message, finishOnDismiss);
    }

    @NonNull
    public static MessageDialogFragment createWithMessageId(int messageId, boolean finishOnDismiss) {
        return newMessageIdDialog(messageId, finishOnDismiss);
    }


    @NonNull
    public static MessageDialogFragment newMessageDialogNoFinish(String message) {
        return newMessageDialog(message, false);
    }

    @NonNull
    public static MessageDialogFragment newMessageIdDialogNoFinish(int messageId) {
        return newMessageIdDialog(messageId, false);
    }

    @NonNull
    public static MessageDialogFragment createWithMessageOnly(String message) {
        return newMessageDialogNoFinish(message);
    }

    @NonNull
    public static MessageDialogFragment createWithMessageIdOnly(int messageId) {
        return newMessageIdDialogNoFinish(messageId);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Without an argument Bundle the base class's empty dialog is returned instead of the alert.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return createEmptyDialog();
        }
        String message = args.getString(ARG_MESSAGE);
        String title = args.getString(ARG_TITLE);
        // Declared final because the OK-button listener below captures it.
        final boolean finishOnDismiss = args.getBoolean(ARG_FINISH_ON_DISMISS, false);

        // The id is used only when no literal message was stored and the id is positive; for
        // example, newMessageIdDialog(0, false) produces a dialog with a null message.
        if (message == null) {
            int messageId = args.getInt(ARG_MESSAGE_ID);
            if (messageId > 0) {
                message = getActivity().getString(messageId);
            }
        }

        // A title id of 0, which is what both base factories store, leaves the title null.
        if (title == null) {
            int titleId = args.getInt(ARG_TITLE_ID);
            if (titleId > 0) {
                title = getString(titleId);
            }
        }


        return new ZMAlertDialog.Builder(requireActivity())
            .setMessage(message)
            .setTitle(title)
            .setNegativeButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Activity aLocalActivity = getActivity();
                    if (aLocalActivity != null && finishOnDismiss) {
                        aLocalActivity.finish();
                    }
                }
            }).setPositiveButton(R.string.zm_btn_signout, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Passes this fragment so that performLogout can start the logout from its
                    // host activity.
                    MessageDialogFragment.performLogout(MessageDialogFragment.this);
                }
            }).create();
    }

    /**
     * Same steps as performLogout for this instance: when no activity is attached, nothing is
     * registered and no logout starts.
     */
    private void logout() {
        ZMActivity localActivity = (ZMActivity) getActivity();
        if (localActivity == null) {
            return;
        }

        // The listener is added before the logout starts, so it is already in place while
        // LogoutHandler runs.
        PTUI.getInstance().addPTUIListener(ptuiListener);
        LogoutHandler.getInstance().startLogout(localActivity, new LogoutCallback(this));
    }

    /**
     * The host is cast to ZMActivity; a detached fragment returns early before any listener is
     * added.
     */
    public static void performLogout(final MessageDialogFragment dialog) {
        ZMActivity localActivity = (ZMActivity) dialog.getActivity();
        if (localActivity == null) {
            return;
        }

        PTUI.getInstance().addPTUIListener(ptuiListener);
        LogoutHandler.getInstance().startLogout(localActivity, new LogoutCallback(dialog));
    }

    public static void restartToLoginFromStack() {
        // Removed first, so a later event 66 can no longer trigger a second restart.
        PTUI.getInstance().removePTUIListener(ptuiListener);

        final int count = ZMActivity.getInProcessActivityCountInStack();
        if (count > 0) {
            // Walks the indices from count-1 down to 0, finishing each activity that is not a
            // ConfActivityNormal and skipping null entries.
            for (int n = count - 1; n >= 0; n--) {
                Activity activity = ZMActivity.getInProcessActivityInStackAt(n);
                if (!(activity instanceof ConfActivityNormal) && activity != null) {
                    activity.finish();
                }
            }
        }
        // Launched from the application context, which stays available even after every activity
        // has been finished.
        LoginActivity.show(VideoBoxApplication.getGlobalContext(), false, false);
    }

    /**
     * Same activity sweep and LoginActivity launch as restartToLoginFromStack, but ptuiListener
     * stays registered.
     */
    public static void restartToLoginKeepConf() {
        int count = ZMActivity.getInProcessActivityCountInStack();
        if (count > 0) {
            for (int n = count-1; n >= 0; n--) {
                Activity activity = ZMActivity.getInProcessActivityInStackAt(n);
                if (!(activity instanceof ConfActivityNormal)) {
                    if(activity != null) {
                        activity.finish();
                    }
                }
            }
        }
        LoginActivity.show(VideoBoxApplication.getGlobalContext(), false, false);
    }

    /**
     * Both logout paths call this, and it delegates to restartToLoginFromStack, so each restart
     * also removes the listener.
     */
    public static void restartToLogin() {
        restartToLoginFromStack();
    }
}
