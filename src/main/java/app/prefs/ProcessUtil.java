/*
 * Finds the package in the foreground, choosing one of three strategies by API level, and returns
 * a two-element array or null. API 21 and above read usage stats, API 20 alone scans running
 * processes, and lower levels ask for the top running task. Only the top-task path fills the
 * second element with a class name; the other two repeat the package name.
 */
package app.prefs;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;

public class ProcessUtil {
    public static final String TAG = "g";

    public static String[] getForegroundApp(Context ctx) {
        int version = android.os.Build.VERSION.SDK_INT;
        if (version >= 21) {
            return getForegroundAfterLollipop(ctx);
        } else if (version > 19) {
            return getForegroundAfterKitkat(ctx);
        } else {
            return getForegroundBeforeKitkat(ctx);
        }
    }

    public static String[] getForegroundBeforeKitkat(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for just one task, the most recent, and reports its top activity.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        try {
            return new String[]{cn.getPackageName(), cn.getClassName()};
        } catch (Exception e) {
            Log.d(TAG, "something unhappy happen in getForegroundProcessBeforeKitkat:" + e);
        }
        return null;
    }

    public static String[] getForegroundAfterKitkat(Context ctx) {
        Field field = null;
        try {
            // processState is read reflectively; if the field is missing, state stays null below,
            // no process matches and the method returns null.
            field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            Log.d(TAG, "something unhappy happen in getCurrentInfoAfterKitkat:" + e);
        }
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo currentInfo = null;
        for (ActivityManager.RunningAppProcessInfo app : pids) {
            // Only foreground processes with importanceReasonCode 0 are considered; the first of
            // them in state 2 wins.
            if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (app.importanceReasonCode != 0) {
                    continue;
                }
            } else {
                continue;
            }
            Integer state = null;
            try {
                state = field != null ? field.getInt(app) : null;
            } catch (Exception e) {
                Log.d(TAG, "something unhappy happen in getCurrentInfoAfterKitkat:" + e);
            }
            // processState 2 is the top (foreground activity) state
            if (state != null && state == 2) {
                currentInfo = app;
                break;
            }
        }
        if (currentInfo == null) {
            return null;
        }
        try {
            // The process's first package is returned as both elements; an empty pkgList is caught
            // and gives null.
            String pkg = currentInfo.pkgList[0];
            return new String[]{pkg, pkg};
        } catch (Exception e) {
            Log.d(TAG, "something unhappy happen in getCurrentInfoAfterKitkat:" + e);
        }
        return null;
    }

    public static String[] getForegroundAfterLollipop(Context ctx) {
        String currentApp = null;
        try {
            UsageStatsManager usm = (UsageStatsManager) ctx.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usm != null) {
                long time = System.currentTimeMillis();
                // We get usage stats for the last 60 seconds
                List<UsageStats> appList = usm.queryUsageStats(4, time - 1000*60, time);
                Log.d("SystemAppsUtils", "Running app number in last 60 seconds : " + appList.size());
                if (appList != null && !appList.isEmpty()) {
                    // Find the most recently used app
                    int toLastTime = 0;
                    for(int i = 0 ; i < appList.size() ; i ++){
                        // Strict greater-than keeps the earliest entry when two share the same
                        // last-used time.
                        if(appList.get(i).getLastTimeUsed() > appList.get(toLastTime).getLastTimeUsed()) {
                            toLastTime = i;
                        }
                    }
                    currentApp = appList.get(toLastTime).getPackageName();
                }
                Log.d("SystemAppsUtils", "top running app is : " + currentApp);
            }
        } catch (Exception e) {
            // Any exception, including a failed service lookup, yields null.
            Log.d(TAG, "something unhappy happen in getForegroundProcessAfterLollipop:" + e);
            return null;
        }

        // No candidates leave currentApp null, which returns null.
        if (TextUtils.isEmpty(currentApp)) {
            return null;
        } else {
            return new String[]{currentApp, currentApp};
        }
    }
}
