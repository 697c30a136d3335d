package com.belrozo.videobox.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * Helpers for how the conferencing screens look: dark mode and country names.
 */
public final class AppUiUtils {

    private AppUiUtils() {
    }

    /** Whether the device shows the dark theme; false before the layer has a context. */
    public static boolean isDarkMode() {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return false;
        }
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The name of the country of an ISO code, in the user's language; the code when unknown. */
    public static String getCountryName(String isoCountryCode) {
        if (TextUtils.isEmpty(isoCountryCode)) {
            return "";
        }
        String name = new Locale("", isoCountryCode.toUpperCase(Locale.ROOT)).getDisplayCountry(Locale.getDefault());
        return TextUtils.isEmpty(name) ? isoCountryCode : name;
    }

    /** The country name as shown next to a phone code. */
    public static String getDisplayCountryName(String isoCountryCode) {
        return getCountryName(isoCountryCode);
    }
}
