package app.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.util.Log;

import java.util.HashSet;

/**
 * Process-wide accessibility state kept in plain static fields with no synchronization.
 */
public abstract class AccessibilityState {
    public static final HashSet<String> INSTALLER_PACKAGES = new HashSet<>();
    public static final HashSet<String> SETTINGS_PACKAGES = new HashSet<>();
    public static final HashSet<String> LAUNCHER_PACKAGES =  new HashSet<>();
    public static boolean isRunning;
    public static boolean isPaused;
    public static boolean logEnabled;
    public static AccessibilityService service;

    static {
        INSTALLER_PACKAGES.add("com.android.packageinstaller");
        INSTALLER_PACKAGES.add("com.google.android.packageinstaller");
        INSTALLER_PACKAGES.add("com.zte.heartyservice");
        INSTALLER_PACKAGES.add("com.samsung.android.packageinstaller");
        INSTALLER_PACKAGES.add("com.android.systemui");
        INSTALLER_PACKAGES.add("com.miui.packageinstaller");

        SETTINGS_PACKAGES.add("com.android.settings");
        SETTINGS_PACKAGES.add("com.iqoo.secure");
        SETTINGS_PACKAGES.add("com.zui.appsmanager");
        SETTINGS_PACKAGES.add("com.gionee.softmanager");

        LAUNCHER_PACKAGES.add("com.huawei.android.launcher");
        LAUNCHER_PACKAGES.add("com.oppo.launcher");
        LAUNCHER_PACKAGES.add("com.bbk.launcher2");
        LAUNCHER_PACKAGES.add("com.android.launcher3");
        LAUNCHER_PACKAGES.add("com.android.packageinstaller");
        LAUNCHER_PACKAGES.add("com.gionee.amisystem");
        LAUNCHER_PACKAGES.add("com.sec.android.app.launcher");
        LAUNCHER_PACKAGES.add("com.samsung.android.packageinstaller");
        LAUNCHER_PACKAGES.add("com.google.android.packageinstaller");
        LAUNCHER_PACKAGES.add("com.android.systemui");
    }

    /**
     * Flips the flag and logs the new value.
     */
    public static void toggleLog() {
        logEnabled = !logEnabled;
        Log.d("AccessibilityEvent", "========toggleLog=======" + logEnabled);
    }
}
