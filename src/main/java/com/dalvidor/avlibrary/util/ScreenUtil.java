package com.dalvidor.avlibrary.util;

import android.content.Context;

/**
 * Screen measures of the meeting window.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** Density-independent pixels in pixels of this screen. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
