/*
 * Shows the enter and exit tips for time, geo and mixed fences as a toast, and also posts each one
 * as a notification. Both showOnUiThread and showAsync work on one shared static Toast, replacing
 * its text on each call instead of making a new toast. Calls from other threads are posted to a
 * main-looper handler, so these two paths touch the Toast only on the main thread. showGeoFenceIn
 * is the one variant that builds its notification itself, with a fallback intent, a caller-given
 * code and a separate title; the others use notifyNewMessage.
 */
package app.device.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.obvivex.emmsdk.R;

import app.control.UiManager;
import app.install.util.NotifyUtil;

public class FenceToast {
    public static final String TAG = "i";

    /**
     * Both branches of the conditional yield the main looper, so posted work always runs on the
     * main thread.
     */
    public static Handler handler = new Handler(Looper.myLooper() == Looper.getMainLooper()
            ? Looper.myLooper() : Looper.getMainLooper());

    /**
     * Shared by showOnUiThread and showAsync; null means it has not been created yet.
     */
    public static Toast toast = null;

    public static Toast getCurrentToast() {
        return toast;
    }

    public static Toast setCurrentToast(Toast toast) {
        FenceToast.toast = toast;
        return FenceToast.toast;
    }

    public static void showTimeFenceIn( final Context context) {
        final String text = context.getResources().getString(R.string.obvivex_timeFence_in_tips);
        showOnUiThread(context, text);
        NotifyUtil.notifyNewMessage(context, text);
    }

    public static void showTimeFenceOut( final Context context) {
        final String text = context.getResources().getString(R.string.obvivex_timeFence_out_tips);
        showOnUiThread(context, text);
        NotifyUtil.notifyNewMessage(context, text);
    }

    public static void showGeoFenceIn( final Context context, int fencde_code) {
        final String text = context.getResources().getString(R.string.obvivex_geoFence_in_tips);
        showOnUiThread(context, text);
        Intent intent = UiManager.createFallbackIntent();
        String title = context.getString(R.string.obvivex_tip_new_msg);
        // The same tip text is passed twice, with the new-message string as the title, and
        // fencde_code is passed along to NotifyUtil.
        NotifyUtil.showNotificationWithIntent(context, intent, fencde_code, text, title, text);
    }

    public static void showGeoFenceOut( final Context context) {
        final String text = context.getResources().getString(R.string.obvivex_geoFence_out_tips);
        showOnUiThread(context, text);
        NotifyUtil.notifyNewMessage(context, text);
    }

    public static void showMixFenceIn( final Context context) {
        final String text = context.getResources().getString(R.string.obvivex_mixFence_in_tips);
        showOnUiThread(context, text);
        NotifyUtil.notifyNewMessage(context, text);
    }

    public static void showMixFenceOut( final Context context) {
        final String text = context.getResources().getString(R.string.obvivex_mixFence_out_tips);
        showOnUiThread(context, text);
        NotifyUtil.notifyNewMessage(context, text);
    }

    public static void showCustomText( final Context context, final String text) {
        showOnUiThread(context, text);
    }

    public static void showOnUiThread(final Context context, final String text) {
        // On the main thread the toast is shown at once; otherwise the Runnable holds context and
        // text until the main loop runs it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast toastiews = getOrCreateToast(context);
            toastiews.setText(text);
            toastiews.show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast uiToast = getOrCreateToast(context);
                    uiToast.setText(text);
                    uiToast.show();
                }
            });
        }
    }

    public static void showText(final Context context, final String text) {
        showOnUiThread(context, text);
    }

    public static Toast getOrCreateToast(final Context context) {
        return initToast(context);
    }

    /**
     * Creates the toast only once, centred, with the first caller's context; contexts passed later
     * are ignored. The second null check inside the lock stops two threads that both saw null from
     * each creating a toast.
     */
    public static Toast initToast( final Context context) {
        if (toast == null) {
            synchronized (FenceToast.class) {
                if (toast == null) {
                    // The placeholder "temp" is always replaced by setText before show.
                    toast = Toast.makeText(context, "temp", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
            }
        }
        return toast;
    }

    /**
     * Shows at once when called on the main thread. If it creates the shared toast first, that
     * toast keeps default gravity, and later tips reuse it uncentred.
     */
    public static void showAsync(final Context context, final String text) {
        Runnable showTask = new Runnable() {
            @Override
            public void run() {
                if (getCurrentToast() == null) {
                    setCurrentToast(Toast.makeText(context, text, Toast.LENGTH_SHORT));
                } else {
                    getCurrentToast().setText(text);
                    getCurrentToast().setDuration(Toast.LENGTH_SHORT);
                }
                getCurrentToast().show();
            }
        };
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(showTask);
        } else {
            showTask.run();
        }
    }
}
