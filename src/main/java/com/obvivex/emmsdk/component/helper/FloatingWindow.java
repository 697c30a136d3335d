/*
 * Shows and hides one overlay view through the WindowManager. The shown flag tracks whether the
 * view is currently added, so a repeated show or hide does nothing.
 */
package com.obvivex.emmsdk.component.helper;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.logging2.Logger;

public class FloatingWindow {
    public static final String TAG = "j";
    public Context context;
    /**
     * The caller must assign this before show; while it is null, show and hide return without
     * doing anything.
     */
    public View view;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public boolean shown = false;

    public FloatingWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // From API 26 the application-overlay type is used, and older versions get the raw value
        // 2003; the window is centred and sized to its content.
        layoutParams = new WindowManager.LayoutParams();
        // 系统悬浮窗类型
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : 2003;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
    }

    public final void show() {
        if (shown) {
            return;
        }
        if (view == null) {
            return;
        }
        if (windowManager == null) {
            return;
        }
        if (layoutParams == null) {
            return;
        }

        // shown becomes true only after addView succeeds; on an exception it stays false, so a
        // later show tries again.
        try {
            windowManager.addView(view, layoutParams);
            shown = true;
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }
    }

    public final void hide() {
        if (!shown) {
            return;
        }
        if (view == null) {
            return;
        }
        if (windowManager == null) {
            return;
        }

        // shown is cleared only after removeView succeeds, so a failed removal can be retried.
        try {
            windowManager.removeView(view);
            shown = false;
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }
    }
}
