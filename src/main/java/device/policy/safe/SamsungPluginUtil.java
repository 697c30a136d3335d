/*
 * Helpers tied to a separate plugin app: one sends a custom broadcast that also reaches stopped
 * packages, and the other checks whether that plugin package holds an active device admin.
 */
package device.policy.safe;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.logging2.Logger;

import java.util.List;

public class SamsungPluginUtil {
    public final static String TAG = "";

    public static void sendCancelAdminBroadcast(Context context) {
        Logger.logDebug(TAG, "sendBroadcastToSamsungPlugin");
        //发送自定义广播
        Intent intent = new Intent();
        intent.setAction("com.nq.nqmdm.status.cancel_admin_before_uninstall");
        // Without this flag, apps in the stopped state would not receive the broadcast.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }

    /**
     * Scans every active admin and returns true if any belongs to the plugin package. A null admin
     * list, meaning no active admins, gives false.
     */
    public static boolean isSamsungPluginActive(Context context) {
        boolean isAdminActive = false;

        DevicePolicyManager mDevicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        List<ComponentName> mActiveAdmins = mDevicePolicyManager.getActiveAdmins();
        if (mActiveAdmins != null) {
            for (int i = 0; i < mActiveAdmins.size(); i++) {
                if ("com.obvivex.emm.samsungplugin".equals(mActiveAdmins.get(i).getPackageName())) {
                    isAdminActive = true;
                    Logger.logDebug(TAG, "Samsung plugin status is active");
                }
            }
        }
        return isAdminActive;
    }

}
