// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.utils;

import android.util.Log;

/** The SDK's logger: hands each line on to logcat. */
public class SFLogN {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    /** An error with a detail line (for instance the server's response) after the message. */
    public static void error2(String tag, String msg, String detail) {
        Log.e(tag, msg + " [" + detail + "]");
    }

    public static void error2(String tag, String msg, String detail, Throwable e) {
        Log.e(tag, msg + " [" + detail + "]", e);
    }
}
