package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.util.PreferenceUtil;

/**
 * The user's choices for the meetings they start: with their video on, and with their personal
 * meeting ID.
 */
public class MeetingHelper {

    private static final String KEY_ALWAYS_VIDEO_ON = "meeting.always_mobile_video_on";
    private static final String KEY_ALWAYS_USE_PMI = "meeting.always_use_pmi";

    public void setAlwaysMobileVideoOn(boolean on) {
        PreferenceUtil.saveBooleanValue(KEY_ALWAYS_VIDEO_ON, on);
    }

    public boolean alwaysMobileVideoOn() {
        return PreferenceUtil.readBooleanValue(KEY_ALWAYS_VIDEO_ON, false);
    }

    public void setAlwaysUsePMI(boolean use) {
        PreferenceUtil.saveBooleanValue(KEY_ALWAYS_USE_PMI, use);
    }

    public boolean alwaysUsePMI() {
        return PreferenceUtil.readBooleanValue(KEY_ALWAYS_USE_PMI, false);
    }
}
