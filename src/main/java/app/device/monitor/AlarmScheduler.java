/*
 * Schedules background work for two services, through AlarmManager and through a Handler on the
 * main looper. On API 23 and up, setRepeatingCompat and setExactAlarm reach AlarmManager's hidden
 * setImpl by reflection. They fall back to the public setRepeating or setExact with RTC_WAKEUP on
 * older releases, or when reflection throws. cancelService rebuilds a RepeatService PendingIntent
 * with a given request code, so the alarm registered with an equal PendingIntent is found and
 * cancelled. The handler runs a self-rescheduling chain: each RepeatTask message queues a copy of
 * itself after intervalHours, then starts RepeatService with the task's package code.
 */
package app.device.monitor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.WorkSource;

import com.obvivex.emmsdk.service.AlarmService;
import com.obvivex.emmsdk.service.RepeatService;

import app.activation.EmmCore;
import app.logging2.Logger;

import java.lang.reflect.Method;

public class AlarmScheduler {
    public static final String TAG = "h.b0.f.b.c.a";

    // setImpl is called by reflection with flag 4 (allow while idle) so the alarm also fires in Doze
    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint("NewApi")
    public static void setRepeatingCompat(AlarmManager alarmManager, long firstTime, long intervalMills,
            PendingIntent pi) {
        Method setDozeMethod;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24, setImpl also takes an OnAlarmListener, a listener tag and a
                // Handler, so the lookup needs all eleven parameter types; those extra arguments
                // are passed as null.
                setDozeMethod = alarmManager.getClass()
                        .getDeclaredMethod("setImpl", Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE,
                                PendingIntent.class, AlarmManager.OnAlarmListener.class, String.class, Handler.class,
                                WorkSource.class, AlarmManager.AlarmClockInfo.class);
                setDozeMethod.setAccessible(true);
                // Arguments in order: type 0 (RTC_WAKEUP), first trigger time, window 0, repeat
                // interval, flags 4, the caller's PendingIntent, then nulls for the listener, tag,
                // handler, WorkSource and AlarmClockInfo.
                setDozeMethod.invoke(alarmManager, 0, firstTime, 0, intervalMills, 4,
                        pi, null, null, null, null, null);
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // API 23 has the shorter eight-parameter setImpl, without the listener, tag and
                // handler.
                setDozeMethod = alarmManager.getClass()
                        .getDeclaredMethod("setImpl", Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE,
                                PendingIntent.class, WorkSource.class, AlarmManager.AlarmClockInfo.class);
                setDozeMethod.setAccessible(true);
                setDozeMethod.invoke(alarmManager, 0, firstTime, 0, intervalMills, 4,
                        pi, null, null);
                return;
            } else {
                // Below API 23 there is no idle mode to bypass, so the public repeating alarm is
                // enough.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, intervalMills, pi);
                return;
            }
        } catch (Exception e) {
            // A failed lookup, a denied access or an invocation error all land here, and the alarm
            // is then set without the idle flag.
            Logger.logDebug(TAG, "[setAlarmRepeatingSupportDoze] exception:" + e);
            try {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, intervalMills, pi);
                return;
            } catch (Exception e1) {
                Logger.logError(TAG, "Alarm Error exception:" + e);
                return;
            }
        }
    }

    /**
     * AlarmManager matches alarms by Intent filter equality plus request code, and extras are
     * ignored. This rebuilt intent therefore cancels any alarm that was set with a RepeatService
     * PendingIntent using the same id.
     */
    public static final void cancelService(Context context, int id) {
        Intent i = new Intent(context, RepeatService.class);
        PendingIntent pIntent = PendingIntent.getService(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pIntent);
    }

    /**
     * Sets a one-shot alarm that starts AlarmService with actionType as the intent action and the
     * bundle under the "violation" extra. A second call with the same id and action reuses the
     * PendingIntent (FLAG_UPDATE_CURRENT refreshes its extras), so it replaces the earlier alarm
     * rather than adding one.
     */
    public static final void setExactAlarm(Context context, int id, long time, String actionType, Bundle extras) {
        Logger.logDebug(TAG, "id:" + id + ",time:" + time + ",actionType:" + actionType + ",extras:" + extras);
        Intent i = new Intent(context, AlarmService.class);
        i.setAction(actionType);
        i.putExtra("violation", extras);
        PendingIntent pIntent = PendingIntent.getService(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Method setDozeMethod;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setDozeMethod = alarmManager.getClass()
                        .getDeclaredMethod("setImpl", Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE,
                                PendingIntent.class, AlarmManager.OnAlarmListener.class, String.class, Handler.class,
                                WorkSource.class, AlarmManager.AlarmClockInfo.class);
                setDozeMethod.setAccessible(true);
                // An interval of 0L makes setImpl register a single alarm, not a repeating one.
                setDozeMethod.invoke(alarmManager, 0, time, 0, 0L, 4, pIntent, null,
                        null, null, null, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setDozeMethod = alarmManager.getClass()
                        .getDeclaredMethod("setImpl", Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE,
                                PendingIntent.class, WorkSource.class, AlarmManager.AlarmClockInfo.class);
                setDozeMethod.setAccessible(true);
                setDozeMethod.invoke(alarmManager, 0, time, 0, 0L, 4, pIntent, null,
                        null);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pIntent);
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "[setAlarmSupportDoze] exception:" + e);
            // This fallback has no inner try, unlike setRepeatingCompat, so an exception from
            // setExact reaches the caller.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pIntent);
        }
    }

    /**
     * Always bound to the main looper. Each message must carry a RepeatTask in obj; any other obj
     * throws ClassCastException, the catch swallows it, and that chain stops.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            try {
                RepeatTask r = (RepeatTask) message.obj;
                // Dropping pending messages with the same what keeps only one queued run per what,
                // even if the chain was started twice.
                getHandler().removeMessages(message.what);
                Message msg = getHandler().obtainMessage(message.what);
                // A fresh RepeatTask is attached to the queued message. retryCount is copied
                // forward unchanged, since nothing here changes it.
                RepeatTask rt = new RepeatTask();
                rt.intervalHours = r.intervalHours;
                rt.packageCode = r.packageCode;
                rt.retryCount = r.retryCount;
                msg.obj = rt;
                // The delay is in milliseconds: intervalHours 6 gives 21,600,000. intervalHours 0
                // reruns on every loop pass. The next run is queued before startService, so a
                // start that throws does not end the chain.
                getHandler().sendMessageDelayed(msg, rt.intervalHours * 3600000L);
                // The service receives only packageCode; intervalHours and retryCount stay inside
                // the handler chain.
                Intent i = new Intent(EmmCore.getAppContext(), RepeatService.class);
                i.putExtra("packageCode", r.packageCode);
                EmmCore.getAppContext().startService(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Message payload for the handler: intervalHours sets the delay between runs, packageCode is
     * forwarded to RepeatService, and retryCount is carried along but not read in this class.
     */
    public static final class RepeatTask {
        public int intervalHours;
        public int packageCode;
        public int retryCount;

        public RepeatTask() {
        }
    }
}
