package app.common.chat.impl;

import com.drarezo.log.MLog;

/**
 * The IM module's log lines, written through MLog (which skips this class when it names the
 * caller).
 */
public final class ChatLogger {
    private ChatLogger() {
    }

    public static void d(String message) {
        MLog.d(message);
    }

    public static void i(String message) {
        MLog.i(message);
    }

    public static void w(String message) {
        MLog.w(message);
    }

    public static void e(String message) {
        MLog.e(message);
    }

    public static void e(Throwable error) {
        MLog.e(error);
    }
}
