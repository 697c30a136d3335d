package com.belrozo.videobox.analytics;

import android.util.Log;

/**
 * Records the host's changes of the meeting's security settings in the log.
 */
public final class MeetingSettingsTracker {

    private static final String TAG = "MeetingSettingsTracker";

    private MeetingSettingsTracker() {
    }

    private static void track(String setting, boolean on) {
        Log.i(TAG, setting + "=" + on);
    }

    public static void setLockMeeting(boolean on) {
        track("lock_meeting", on);
    }

    public static void setWaitingRoom(boolean on) {
        track("waiting_room", on);
    }

    public static void setShareScreen(boolean on) {
        track("share_screen", on);
    }

    public static void setAllowPanelistVideo(boolean on) {
        track("allow_panelist_video", on);
    }

    public static void setAllowRename(boolean on) {
        track("allow_rename", on);
    }

    public static void setAllowAttendeeRaiseHand(boolean on) {
        track("allow_attendee_raise_hand", on);
    }
}
