package app.util;

import android.content.Context;
import android.content.Intent;

import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;

import app.alarm.AlarmTimerManager;
import app.task2.OrderExecutor;

/**
 * Starts the device-management timers' work now or (re)schedules a timer: each timer's work is
 * done by the receiver of its "&lt;action&gt;_timer_broadcast".
 */
public final class TimerTaskUtil {
    /** Report that the mobile data limit was passed. */
    public static final int ACTION_TRAFFIC_OVERLOAD = 12003;

    private TimerTaskUtil() {
    }

    public static void requestAction12003(Context context) {
        OrderExecutor.execute(context, new NextActionInfo(ACTION_TRAFFIC_OVERLOAD));
    }

    /** Sends request 12012 (the login report, AccountProcessor's LoginRequest) now. */
    public static void requestAction12012(Context context) {
        OrderExecutor.execute(context, new NextActionInfo(12012));
    }

    /** Runs the password-policy check now. */
    public static void enforcePasswordPolicy(Context context) {
        fireNow(context, "setpwd");
    }

    /** Restarts the environment (violation) check timer, first run after a minute. */
    public static void startViolationCheck(Context context) {
        AlarmTimerManager.getInstance().restartTimer(context, "violation_check", 1);
    }

    /** Uploads the network access log now. */
    public static void uploadNetAccessLog(Context context) {
        fireNow(context, "upload_net_access_log");
    }

    public static void fireNow(Context context, String action) {
        Intent intent = new Intent(action + "_timer_broadcast");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
