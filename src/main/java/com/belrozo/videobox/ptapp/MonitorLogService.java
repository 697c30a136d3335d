package com.belrozo.videobox.ptapp;

import android.util.Log;

import com.belrozo.videobox.tracking.EventTracking;

/**
 * Records tracked actions of the meeting screens in the monitor log.
 */
public final class MonitorLogService {

    private static final String TAG = "MonitorLogService";

    private MonitorLogService() {
    }

    public static void eventTrack(EventTracking event) {
        if (event != null) {
            Log.i(TAG, "event " + event);
        }
    }
}
