package com.obvivex.emmsdk.service.daemon;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.device.monitor.SharedPreferenceManager;
import app.util.CryptoUtil;

public class DaemonNative {
    public static final String TAG = "DaemonNative";
    public static final String SECURITY_KEY = "securitykey";

    /**
     * Looks up this process's name by matching its pid among the running app processes. Returns
     * null when no entry matches or there is no list.
     */
    public static String getCurrentProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // the list is null when the system reports no running process
        java.util.List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {

                return process.processName;
            }
        }
        return null;
    }

    /**
     * Returns the stored security key, deriving it from ANDROID_ID (or the native key) on first use.
     */
    public static String loadSecurityKey(Context context) {

        // A stored non-empty key always wins. The key is derived only once and stays fixed for as
        // long as the stored value exists.
        if (!TextUtils.isEmpty(SharedPreferenceManager.getInstance().getString(SECURITY_KEY)))
            return SharedPreferenceManager.getInstance().getString(SECURITY_KEY);
        else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Falls back to the native key when ANDROID_ID is null or empty.
            if (TextUtils.isEmpty(androidId)) {
                androidId = getSecurityKey(context);
            }
            // Only the hash is stored and returned, never the raw ID.
            String securitykey = CryptoUtil.hash(androidId);
            SharedPreferenceManager.getInstance().putString(SECURITY_KEY, securitykey);
            return securitykey;
        }
    }


    /** True while this app's DaemonService runs. */
    public static boolean isDaemonRunning(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        java.util.List<android.app.ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (android.app.ActivityManager.RunningServiceInfo info : services) {
                if (info.service != null && DaemonService.class.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isDaemonSupported(Context context) {
        return true;
    }

    /**
     * Forks the native daemon from the main process only, below API 21.
     */
    public static void forkDaemonIfNeeded(Context context) {
        String processName = getCurrentProcessName(context);

        // Forks only from the process whose name equals the package name, which is the default
        // main process. An unknown name, another process, or API 21 and above skips the fork.
        if (!TextUtils.isEmpty(processName) && context.getPackageName().equals(processName) && Build.VERSION.SDK_INT < 21) {
            forkNativeProcess();
        }

    }

    public static native void forkNativeProcess();

    public static native String getSecurityKey(Context context);

    public static native boolean isValid(Context context);
}
