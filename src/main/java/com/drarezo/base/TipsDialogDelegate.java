package com.drarezo.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Shows the loading dialog and the short result tips of a screen. A tip closes itself after its
 * duration; a new tip replaces the one showing.
 */
public class TipsDialogDelegate {

    /** How long a result tip stays, unless told otherwise. */
    public static final long DEFAULT_DURATION = 1500L;

    protected final Context context;
    protected Dialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::hideTipsDialog;

    public TipsDialogDelegate(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Nullable
    public Dialog getDialog() {
        return dialog;
    }

    /** A loading tip the user can cancel. */
    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        showLoading(null, cancelable);
    }

    public void showLoading(@Nullable String msg, boolean cancelable) {
        show(ITipsDialog.TYPE_LOADING, msg, cancelable, 0);
    }

    public void showTips(int type, @Nullable String msg) {
        showTips(type, msg, DEFAULT_DURATION);
    }

    public void showTips(int type, @Nullable String msg, boolean cancelable) {
        show(type, msg, cancelable, type == ITipsDialog.TYPE_LOADING ? 0 : DEFAULT_DURATION);
    }

    public void showTips(int type, @Nullable String msg, long duration) {
        show(type, msg, true, type == ITipsDialog.TYPE_LOADING ? 0 : duration);
    }

    public void hideTipsDialog() {
        handler.removeCallbacks(dismissRunnable);
        if (dialog != null && dialog.isShowing() && isAlive()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignore) {
                // the window is already gone
            }
        }
        dialog = null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    protected void show(int type, @Nullable String msg, boolean cancelable, long duration) {
        if (!isAlive()) {
            return;
        }
        hideTipsDialog();
        dialog = createDialog(type, msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if (duration > 0) {
            handler.postDelayed(dismissRunnable, duration);
        }
    }

    /**
     * Builds the dialog for one tip; subclasses give it their own look.
     */
    protected Dialog createDialog(int type, @Nullable String msg) {
        Dialog d = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        if (type == ITipsDialog.TYPE_LOADING) {
            content.addView(new ProgressBar(context));
        }
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(msg);
        text.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        content.addView(text);
        d.setContentView(content);
        return d;
    }

    protected boolean isAlive() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
