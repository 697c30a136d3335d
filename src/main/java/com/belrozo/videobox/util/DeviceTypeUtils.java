package com.belrozo.videobox.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * The kind of device the application runs on.
 */
public final class DeviceTypeUtils {

    private DeviceTypeUtils() {
    }

    /** Whether the device is in a car (car UI mode). */
    public static boolean isCarDevice() {
        Context context = VideoBoxApplication.getGlobalContext();
        UiModeManager uiModeManager = context == null ? null
                : (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }
}
