package com.belrozo.videobox.ptapp;

import android.util.Log;

/**
 * Records the user's actions in the messenger and the meeting screens as tracking events in the
 * log.
 */
public class ZoomLogEventTracking {

    private static final String TAG = "ZoomLogEventTracking";

    private static void track(String event, String detail) {
        Log.i(TAG, detail == null ? event : event + " " + detail);
    }

    public static void eventTrackClearPersonalNote() {
        track("clear_personal_note", null);
    }

    public static void eventTrackSetPersonalNote() {
        track("set_personal_note", null);
    }

    /** The user's answer to the app disclaimer (the event id of agree or disagree). */
    public static void eventTrackHandleAppDisclaimer(int eventId) {
        track("app_disclaimer", String.valueOf(eventId));
    }

    public static void eventTrackOpenFile(boolean isGroup) {
        track("open_file", isGroup ? "group" : "one_to_one");
    }
}
