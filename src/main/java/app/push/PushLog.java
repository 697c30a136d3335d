/*
 * Wraps Android logging under the tag "push", writing a message only when PushManager.isReady()
 * holds, meaning a builder exists and is enabled; otherwise the message is silently dropped.
 */
package app.push;

import android.util.Log;

public class PushLog {
    public static final String TAG = "push";

    public static void info(String message) {
        if (PushManager.isReady()) {
            Log.i(TAG, message);
        }
    }

    public static void debug(String message) {
        if (PushManager.isReady()) {
            Log.d(TAG, message);
        }
    }

    public static void error(String message) {
        if (PushManager.isReady()) {
            Log.e(TAG, message);
        }
    }
}
