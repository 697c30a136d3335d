package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import app.activation.EmmCore;
import app.device.monitor.SharedPreferenceManager;

/**
 * The home-screen apps of the device and the one the user chose for the managed desktop.
 */
public final class LauncherUtil {
    public static final String KEY_DEFAULT_LAUNCHER = "default_launcher_package";

    private LauncherUtil() {
    }

    /** The home activities, each package once, this client excluded. */
    public static List<ActivityInfo> queryLaunchers(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ActivityInfo> result = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            ActivityInfo activity = info.activityInfo;
            if (activity == null || context.getPackageName().equals(activity.packageName)
                    || seen.contains(activity.packageName)) {
                continue;
            }
            seen.add(activity.packageName);
            result.add(activity);
        }
        return result;
    }

    public static ArrayList<String> getLauncherPackages(Context context) {
        ArrayList<String> packages = new ArrayList<>();
        for (ActivityInfo activity : queryLaunchers(context)) {
            packages.add(activity.packageName);
        }
        return packages;
    }

    public static String getSavedLauncher(Context context) {
        String pkg = SharedPreferenceManager.getInstance().getString(KEY_DEFAULT_LAUNCHER);
        return pkg == null ? "" : pkg;
    }

    public static void saveDefaultLauncher(String packageName) {
        SharedPreferenceManager.getInstance().putString(KEY_DEFAULT_LAUNCHER, packageName);
    }

    /** Drops the cached app information, so it is read afresh. */
    public static void clearAppCache(Context context) {
        EmmCore.clearAppInfoCaches();
    }
}
