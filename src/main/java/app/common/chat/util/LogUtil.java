package app.common.chat.util;

import com.drarezo.log.MLog;

/**
 * Log helpers of the chat code, with a tag in front of the message, written through MLog (which
 * skips this class when it names the caller).
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String message) {
        MLog.d(tag + ": " + message);
    }

    public static void i(String tag, String message) {
        MLog.i(tag + ": " + message);
    }

    public static void w(String tag, String message) {
        MLog.w(tag + ": " + message);
    }

    public static void e(String tag, String message) {
        MLog.e(tag + ": " + message);
    }
}
