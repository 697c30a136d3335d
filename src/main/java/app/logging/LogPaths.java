/*
 * Builds fixed log locations under the external storage root once, at class initialization; the
 * directory constants end in a slash so Logger can append a dated file name directly to them.
 */
package app.logging;

import android.os.Environment;

/**
 * 日志路径管理类
 */
public final class LogPaths {
    public static final String storageRoot = Environment.getExternalStorageDirectory().toString();

    public static final String baseDir          = storageRoot + "/Acme/MDM/";
    public static final String pushDir          = baseDir + "push/";
    public static final String registerLogFile  = baseDir + "register.log";
    public static final String errorDir         = baseDir + "error/";
    public static final String debugDir         = baseDir + "debug/";
}
