package app.common.util.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.theme.StatusBarUtils;

/**
 * Status bar helpers of the full-screen pages.
 */
public final class StatusBarCompat {

    private StatusBarCompat() {
    }

    /**
     * Makes the status bar transparent with the content laid out behind it, or gives the bar back
     * its own space.
     */
    public static void setTranslucent(boolean translucent, Activity activity) {
        if (activity == null) {
            return;
        }
        if (translucent) {
            StatusBarUtils.setTranslucentStatus(activity);
        } else {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
