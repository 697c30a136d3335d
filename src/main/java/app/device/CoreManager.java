package app.device;

import android.content.Context;

import app.activation.EmmCore;
import device.policy.miui.MiuiPluginController;

/**
 * The device-management core as the device classes see it: its application context and whether
 * the MIUI plugin is there to carry policies.
 */
public class CoreManager {
    public static Context getContext() {
        return EmmCore.getAppContext();
    }

    public static boolean isMiuiPluginEnabled() {
        Context context = getContext();
        return context != null && MiuiPluginController.getInstance(context).isMiuiPluginInstalled();
    }
}
