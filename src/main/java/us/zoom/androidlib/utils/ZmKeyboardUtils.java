package us.zoom.androidlib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class ZmKeyboardUtils {

    private ZmKeyboardUtils() {
    }

    private static InputMethodManager imm(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hides the keyboard of the view's window (or of the activity's focused view).
     */
    public static void closeSoftKeyboard(Context context, View view) {
        InputMethodManager imm = imm(context);
        if (imm == null) {
            return;
        }
        View target = view;
        if (target == null && context instanceof Activity) {
            target = ((Activity) context).getCurrentFocus();
        }
        if (target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard of the view's window with the input method's flags
     * (InputMethodManager.HIDE_IMPLICIT_ONLY, HIDE_NOT_ALWAYS or 0).
     */
    public static void closeSoftKeyboard(Context context, View view, int flags) {
        InputMethodManager imm = imm(context);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
        }
    }

    public static void closeSoftKeyboardInActivity(Activity activity) {
        if (activity != null) {
            closeSoftKeyboard(activity, activity.getCurrentFocus());
        }
    }

    /**
     * Focuses the view and shows the keyboard for it.
     */
    public static void openSoftKeyboard(Context context, View view) {
        InputMethodManager imm = imm(context);
        if (imm == null || view == null) {
            return;
        }
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
