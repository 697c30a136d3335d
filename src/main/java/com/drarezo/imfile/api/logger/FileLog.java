package com.drarezo.imfile.api.logger;

import com.branoro.oss.logger.Level;
import com.drarezo.imfile.FileSDK;
import com.drarezo.log.MLog;

/**
 * The file SDK's log: to the printer the app set, else to MLog.
 */
public final class FileLog {

    private static final String TAG = "IMFile";

    private FileLog() {
    }

    private static void print(Level level, String message) {
        LogPrinter printer = FileSDK.getPrinter();
        if (printer != null) {
            printer.print(TAG, message, level);
        } else if (level == Level.ERROR) {
            MLog.e(TAG + " " + message);
        } else {
            MLog.d(TAG + " " + message);
        }
    }

    public static void d(String message) {
        if (FileSDK.debug) {
            print(Level.DEBUG, message);
        }
    }

    public static void i(String message) {
        print(Level.INFO, message);
    }

    public static void e(String message) {
        print(Level.ERROR, message);
    }

    public static void e(String message, Throwable throwable) {
        print(Level.ERROR, message + "\n" + android.util.Log.getStackTraceString(throwable));
    }

    public static void e(Throwable throwable) {
        print(Level.ERROR, android.util.Log.getStackTraceString(throwable));
    }
}
