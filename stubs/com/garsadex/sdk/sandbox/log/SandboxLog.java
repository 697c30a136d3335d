// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.sandbox.log;

import android.util.Log;

/** The sandbox's logger: hands each line on to logcat. */
public class SandboxLog {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void logFormat(String tag, String format, Object[] args) {
        Log.i(tag, String.format(format, args));
    }
}
