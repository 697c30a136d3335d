package app.monitor;

import android.content.Context;

import app.activation.EmmCore;
import app.alarm.AlarmTimerManager;

/**
 * The periodic upload of user behaviour (app usage statistics): its timer
 * ("app_usage_stats_check") is started or stopped as the policy allows the upload.
 */
public final class UsageStatsUploader {
    public static final String TIMER = "app_usage_stats_check";
    public static final UsageStatsUploader INSTANCE = new UsageStatsUploader();

    public static UsageStatsUploader getInstance() {
        return INSTANCE;
    }

    public void scheduleUpload() {
        Context context = EmmCore.getAppContext();
        if (context != null) {
            AlarmTimerManager.getInstance().restartTimer(context, TIMER, 2);
        }
    }

    public void stopUpload() {
        Context context = EmmCore.getAppContext();
        if (context != null) {
            AlarmTimerManager.getInstance().stopTimer(context, TIMER);
        }
    }
}
