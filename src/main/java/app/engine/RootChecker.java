/*
 * Reports a device as rooted when any of three checks succeeds: a which lookup for su prints
 * output, a Superuser.apk file exists under /system/app, or the build tags contain test-keys. The
 * checks run in that order and stop at the first hit, so the shell command always runs first.
 */
package app.engine;

import android.os.Build;

import device.status.Logger;

import java.io.File;

public class RootChecker {
    public static final String logTag = "d$g";
    public static final String[] suPaths = {"/system/xbin/which", "su"};

    public static boolean isRooted() {
        return (hasSuBinary()) || (hasSuperuserApk()) || (hasTestKeys());
    }

    public static boolean hasTestKeys() {
        String str = Build.TAGS;
        if ((str != null) && (str.contains("test-keys"))) {
            Logger.verbose(logTag, "su tags found");
            return true;
        }
        return false;
    }

    public static boolean hasSuperuserApk() {
        if (new File("/system/app/Superuser.apk").exists()) {
            Logger.verbose(logTag, "superuser.apk found");
            return true;
        }
        return false;
    }

    public static boolean hasSuBinary() {
        // Any line of output counts as found; a failed launch or empty output yields null and so
        // false.
        if (new ShellExecutor().execute(suPaths) != null) {
            Logger.verbose(logTag, "su binary found");
            return true;
        }
        return false;
    }
}
