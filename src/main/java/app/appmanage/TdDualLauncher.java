/*
 * Starts the plugin's empty activity through its intent action, but only when the plugin package
 * is installed and no running process has its exact package name. isPluginInstalled makes the same
 * installed check using EmmCore's app context.
 */
package app.appmanage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import app.activation.EmmCore;
import app.install.util.AppUtil2;
import app.logging2.Logger;

import java.util.List;

/**
 * 分身插件启动
 *
 */
public class TdDualLauncher {
    public static void startEmptyActivity(Context context) {
        Context appContext = context.getApplicationContext();
        int versionCode = AppUtil2.getInstalledVersionCode(appContext, "com.obvivex.emm.tddual_plugin");
        // A version code of zero or less counts as not installed, so nothing is started.
        if (versionCode <= 0) {
            return;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list may be null, which the loop guards. The match uses equals, so a process named
        // with a suffix such as ":remote" does not count as running.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        boolean isRunning = false;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo pro : processes) {
                if ("com.obvivex.emm.tddual_plugin".equals(pro.processName)) {
                    isRunning = true;
                    break;
                }
            }
        }

        if (isRunning) {
            return;
        }

        Intent intent = new Intent("com.obvivex.emm.tddual.action.TdDualEmptyActivity");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // NEW_TASK is needed because the given context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Start failures are logged, not thrown.
        try {
            context.startActivity(intent);
            Logger.logDebug(TAG, "[startTdDualEmptyActivity] done");
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
            Logger.logDebug(TAG, "[startTdDualEmptyActivity] exception:" + e);
        }
    }

    public static boolean isPluginInstalled() {
        return AppUtil2.getInstalledVersionCode(EmmCore.getAppContext(), "com.obvivex.emm.tddual_plugin") > 0;
    }

    public static final String TAG = "g";
}
