// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.sandbox.common.utils;

import android.text.TextUtils;

public class ColorUtil {

    /**
     * Puts an opacity in percent (0 to 100) in front of a "#RRGGBB" colour: "#AARRGGBB". A colour
     * that is empty or already carries alpha, or an opacity that is no number, leaves the colour as it is.
     */
    public static String applyOpacity(String opacity, String color) {
        if (TextUtils.isEmpty(color) || TextUtils.isEmpty(opacity)) {
            return color;
        }
        String rgb = color.startsWith("#") ? color.substring(1) : color;
        if (rgb.length() != 6) {
            return color;
        }
        try {
            float percent = Float.parseFloat(opacity.trim());
            int alpha = Math.round(Math.max(0f, Math.min(100f, percent)) * 255f / 100f);
            return String.format("#%02X%s", alpha, rgb.toUpperCase());
        } catch (NumberFormatException e) {
            return color;
        }
    }
}
