package com.belrozo.videobox.fragment;

/**
 * A message with an OK button, as SimpleMessageDialog shows it.
 */
public class MessageDialog extends SimpleMessageDialog {

    public static MessageDialog newInstance(String message, boolean finishActivity) {
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args(message, 0, finishActivity));
        return dialog;
    }
}
