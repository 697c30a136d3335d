package app.web.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branoro.activity.ModuleWpsWebActivity;

import java.lang.ref.WeakReference;

/**
 * Runs a web screen's periodic task: on message 0 it counts one more run on the screen and posts
 * message 0 again after {@link #INTERVAL_MILLIS}, as long as the screen lives. The screen removes
 * the pending messages when it is destroyed.
 */
public class RepeatingTaskHandler extends Handler {

    public static final long INTERVAL_MILLIS = 1000L;

    private final WeakReference<Activity> activityRef;

    public RepeatingTaskHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (activity instanceof ModuleWpsWebActivity) {
            ((ModuleWpsWebActivity) activity).count++;
        }
        sendEmptyMessageDelayed(0, INTERVAL_MILLIS);
    }
}
