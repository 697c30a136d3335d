/*
 * Schedules exact alarms that may fire while the device is idle. On newer API levels it calls
 * AlarmManager's non-public setImpl by reflection with flag 4; older levels use the public set
 * methods. Any exception from reflection is caught, and the alarm is then scheduled through a
 * public method instead.
 */
package com.obvivex.npns.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;
import android.os.Handler;
import android.os.WorkSource;

import java.lang.reflect.Method;

public class AlarmUtil {
    public final static String TAG = "AlarmUtil";

    /**
     * Repeating variant: interval is the repeat period in milliseconds. API 24 and later use the
     * 11-parameter setImpl, API 23 the 8-parameter one, and lower levels call setRepeating. If the
     * lookup or the call throws, setRepeating runs with the same arguments and without the idle
     * flag.
     */
    @SuppressLint("NewApi")
    @TargetApi(23)
    public static void setAlarmRepeatingSupportDoze(AlarmManager am, int type, long triggerAtMillis,
                                                    long interval, PendingIntent operation) {
        try {
            if (Build.VERSION.SDK_INT >= 24) {

                // hidden AlarmManager.setImpl, window 0 (exact), flags 4 (allow while idle)
                Method m = am.getClass().getDeclaredMethod("setImpl", int.class, long.class,
                        long.class, long.class, int.class, PendingIntent.class,
                        AlarmManager.OnAlarmListener.class, String.class, Handler.class,
                        WorkSource.class, AlarmManager.AlarmClockInfo.class);
                // setImpl is not public, so without setAccessible the invoke throws and the catch
                // fallback runs.
                m.setAccessible(true);

                m.invoke(am, type, triggerAtMillis, 0, interval,
                        4, operation,
                        null, null, null, null, null);
            } else if (Build.VERSION.SDK_INT >= 23) {

                // The API 23 signature has no listener, tag or handler parameters, so only
                // WorkSource and AlarmClockInfo follow the PendingIntent, both passed as null.
                Method m = am.getClass().getDeclaredMethod("setImpl", int.class, long.class,
                        long.class, long.class, int.class, PendingIntent.class, WorkSource.class,
                        AlarmManager.AlarmClockInfo.class);
                m.setAccessible(true);

                m.invoke(am, type, triggerAtMillis, 0, interval,
                        4, operation, null, null);
            } else {
                am.setRepeating(type, triggerAtMillis, interval, operation);
            }
        } catch (Exception e) {
            NpnsLog.error(TAG, "[setAlarmRepeatingSupportDoze] exception:" + e);
            am.setRepeating(type, triggerAtMillis, interval, operation);
        }
    }

    /**
     * One-shot variant. Only API 24 and later use reflection. At API 23 and below,
     * AlarmManager.set is called with the type forced to ELAPSED_REALTIME_WAKEUP, so
     * triggerAtMillis is read as time since boot whatever type was passed.
     */
    @SuppressLint("NewApi")
    @TargetApi(23)
    public static void setAlarmSupportDoze(AlarmManager am, int type, long triggerAtMillis, PendingIntent operation) {
        try {
            if (Build.VERSION.SDK_INT >= 24) {

                // hidden AlarmManager.setImpl, window 0 (exact), no repeat, flags 4 (allow while idle)
                Method m = am.getClass().getDeclaredMethod("setImpl", int.class, long.class,
                        long.class, long.class, int.class, PendingIntent.class,
                        AlarmManager.OnAlarmListener.class, String.class, Handler.class,
                        WorkSource.class, AlarmManager.AlarmClockInfo.class);
                m.setAccessible(true);

                m.invoke(am, type, triggerAtMillis, 0, 0L,
                        4, operation, null, null, null, null, null);
            } else if (Build.VERSION.SDK_INT >= 23) {
                am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, operation);
            } else {
                am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, operation);
            }
        } catch (Exception e) {
            NpnsLog.error(TAG, "[setAlarmSupportDoze] exception:" + e);
            // This fallback keeps the caller's type, unlike the branches above.
            am.setExact(type, triggerAtMillis, operation);
        }
    }
}
