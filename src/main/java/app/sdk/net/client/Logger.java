package app.sdk.net.client;

/**
 * The HTTP log: one line per message, in the client log under the tag "Http".
 */
public final class Logger {
    public static final String TAG = "Http";
    public static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public static void log(String message) {
        app.logging2.Logger.logDebug(TAG, message);
    }
}
