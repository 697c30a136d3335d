package com.belrozo.videobox.util;

import android.util.Log;

/**
 * Notes a meeting setting the user changed (by its setting key), for the client's logs.
 */
public final class MeetingSettingLog {

    private static final String TAG = "ao";

    private MeetingSettingLog() {
    }

    public static void logChanged(String settingKey) {
        Log.i(TAG, "setting changed: " + settingKey);
    }
}
