/*
 * Routes SDK log calls to android.util.Log through one instance, created lazily when instance()
 * first loads the holder class. Each method maps to Log.d, Log.e, Log.i or Log.w.
 */
package com.dalvidor.sdklib;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class SdkLog {

    public static class LogSingletorHelper {
        public static final SdkLog mInstance = new SdkLog();
    }

    public static SdkLog instance() {
        return LogSingletorHelper.mInstance;
    }

    public void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    private SdkLog() {

    }

}
