package us.zoom.androidlib.utils;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.Nullable;

import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Dialogs shown directly over an activity.
 */
public final class ZmDialogUtils {

    private ZmDialogUtils() {
    }

    /** Shows a message with an OK button; null when there is no activity to show it over. */
    @Nullable
    public static Dialog showSimpleMessageDialog(@Nullable Activity activity, @Nullable String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.show();
    }
}
