package com.garvira.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * View helpers of the portal's screens.
 */
public class SPViewUtil {

    /** dp converted to pixels with the screen's density. */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The screen size in pixels (width x, height y). */
    public static Point screenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Keeps the soft keyboard from popping up for the field when the screen opens. */
    public static void disableAutoKB(Activity activity, TextView field) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        if (field != null) {
            field.clearFocus();
        }
    }

    /** A read-only field shows its text but cannot be edited or focused. */
    public static void setTextReadonly(TextView field, boolean readonly) {
        if (field == null) {
            return;
        }
        field.setFocusable(!readonly);
        field.setFocusableInTouchMode(!readonly);
        field.setCursorVisible(!readonly);
        if (field instanceof EditText) {
            field.setEnabled(true);
        }
        field.setLongClickable(!readonly);
    }
}
