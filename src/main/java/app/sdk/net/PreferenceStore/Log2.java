package app.sdk.net.PreferenceStore;

import app.logging2.Logger;

/**
 * The network layer's log lines, written to the client log.
 */
public final class Log2 {
    private Log2() {
    }

    public static void debug(String tag, String message) {
        Logger.logDebug(tag, message);
    }

    public static void error(String tag, String message) {
        Logger.logError(tag, message);
    }
}
