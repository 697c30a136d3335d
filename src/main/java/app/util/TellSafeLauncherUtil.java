package app.util;

import android.content.Context;
import android.content.Intent;

import app.logging2.Logger;

/**
 * Tells the safe launcher (com.nq.safelauncher) whether it may now be uninstalled: after the
 * device-management client lets go (deactivation, wipe, uninstall password cancelled) it may.
 * The last status sent is kept so the same status is not broadcast twice in a row.
 */
public final class TellSafeLauncherUtil {
    public static final String TAG = "TellSafeLauncherUtil";
    public static final String SAFE_LAUNCHER = "com.nq.safelauncher";
    public static final String ACTION_UNINSTALL_STATUS = "com.nq.safelauncher.action.UNINSTALL_STATUS";

    public static Boolean lastAllowed = null;

    private TellSafeLauncherUtil() {
    }

    /**
     * @param allowUninstall whether the launcher may be uninstalled
     * @param flag           extra text passed along ("true" when the client itself is leaving), may be null
     */
    public static synchronized void sendUninstallStatus(Context context, boolean allowUninstall, String flag) {
        if (context == null || (lastAllowed != null && lastAllowed == allowUninstall && flag == null)) {
            return;
        }
        Intent intent = new Intent(ACTION_UNINSTALL_STATUS);
        intent.setPackage(SAFE_LAUNCHER);
        intent.putExtra("allow_uninstall", allowUninstall);
        if (flag != null) {
            intent.putExtra("flag", flag);
        }
        context.sendBroadcast(intent);
        lastAllowed = allowUninstall;
        Logger.logDebug(TAG, "uninstall status sent: " + allowUninstall);
    }

    /** Forgets the last status, so the next one is sent whatever it is. */
    public static synchronized void reset() {
        lastAllowed = null;
    }
}
