package emm.sdk.core.device.tddual;

import android.content.Context;

import app.appmanage.TdDualManager;
import app.logging2.Logger;

/**
 * Clean-up of the TD dual plugin state when the device leaves management; the plugin itself is
 * reached through {@link TdDualManager}.
 */
public final class TdDualHelper {
    private static final String TAG = "TdDualHelper";

    private TdDualHelper() {
    }

    /**
     * Gives the binding its retries back and releases every restriction set on the plugin.
     */
    public static void reset(Context context) {
        Logger.logDebug(TAG, "reset td dual plugin policies");
        TdDualManager.resetRetryCount();
        TdDualManager.getInstance(context).recoverRestrictionPolicies();
    }

    /**
     * Drops the cached plugin manager (and the context it kept), so the next use starts afresh.
     */
    public static void clearCache(Context context) {
        synchronized (TdDualManager.class) {
            TdDualManager.instance = null;
        }
    }

    /**
     * Takes the package off the plugin's list of apps that cannot be uninstalled.
     */
    public static void unregister(Context context, String packageName) {
        Logger.logDebug(TAG, "unregister " + packageName + " from td dual plugin");
        TdDualManager.getInstance(context).removeAppFromUninstallList(packageName);
    }
}
