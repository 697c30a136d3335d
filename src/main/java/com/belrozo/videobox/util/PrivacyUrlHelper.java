package com.belrozo.videobox.util;

import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.videomeetings.R;

/**
 * Where the privacy policy is published.
 */
public final class PrivacyUrlHelper {

    private PrivacyUrlHelper() {
    }

    /** The page of the privacy policy; null before the layer has a context. */
    public static String getPrivacyPolicyUrl() {
        Context context = VideoBoxApplication.getGlobalContext();
        return context == null ? null : context.getString(R.string.zm_url_privacy_policy);
    }
}
