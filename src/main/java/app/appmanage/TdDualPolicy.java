/*
 * Static helpers that apply install and uninstall list rules to the plugin package and to other
 * apps, and that add per-app power usage to traffic records. Several helpers first check that the
 * plugin is installed and then delegate to TdDualManager. Others go straight to the device policy
 * manager's application policy. Every helper catches exceptions and only logs them, so callers get
 * no error signal.
 */
package app.appmanage;

import android.content.Context;

import com.altania.devicemanager.DevicePolicyManager;

import app.install.util.AppUtil2;
import app.logging2.Logger;
import device.report.request.AppTrafficInfo;

import java.util.List;

public class TdDualPolicy {

    //启用多开功能的黑白名单
    public static void enableUninstallWhiteList(Context context) {
        try {
            Logger.logDebug(TAG, "enableUninstallWhiteListFunction,enable:" + true);
            int versionCode = AppUtil2.getInstalledVersionCode(context, "com.obvivex.emm.tddual_plugin");
            // Returns only for a negative version code; any other value goes on to the manager.
            if (versionCode < 0) {
                return;
            }
            TdDualManager manager = TdDualManager.getInstance(context);
            manager.enableUninstallWhiteListFunction();
        } catch (Exception e) {
            Logger.logDebug(TAG, "enableUninstallWhiteListFunction exception:" + e);
        }
    }

    public static void addAppToUninstallList(Context context, String packageName) {
        try {
            // isPluginInstalled is queried here for the log and again below, so each call does two
            // lookups.
            Logger.logDebug(TAG, "addAppToUninstallList,pkgName:" + packageName + "===is plugin installed===" + TdDualLauncher.isPluginInstalled());
            if (!TdDualLauncher.isPluginInstalled()) {
                return;
            }
            TdDualManager manager = TdDualManager.getInstance(context);
            manager.addAppToUninstallList(packageName);
            // The plugin package is added after the requested one on every call, so the list
            // always gets the plugin entry too.
            manager.addAppToUninstallList("com.obvivex.emm.tddual_plugin");
        } catch (Exception e) {
            Logger.logDebug(TAG, "addAppToUninstallList exception:" + e);
        }
    }

    public static void recoverRestrictions(Context context) {
        try {
            Logger.logDebug(TAG, "recoveryAllTdRestrictionPolicy");
            int versionCode = AppUtil2.getInstalledVersionCode(context, "com.obvivex.emm.tddual_plugin");
            if (versionCode < 0) {
                return;
            }

            TdDualManager tdDualManager = TdDualManager.getInstance(context);
            tdDualManager.recoverRestrictionPolicies();
        } catch (Exception e) {
            Logger.logDebug(TAG, "recoveryAllTdRestrictionPolicy exception:" + e);
        }
    }

    public static void addPluginToInstallList(Context context) {
        // 安装时添加到安装白名单中
        Logger.logDebug(TAG, "addTdDualPluginToInStallList");
        try {
            // 添加存储黑白名单中的包，添加到黑白名单列表中
            DevicePolicyManager.getInstance(context.getApplicationContext()).getApplicationPolicy().addPkgNameToInstallList("com.obvivex.emm.tddual_plugin");
            Logger.logDebug(TAG, "addPkgToUnInstallList,packageName:" + "com.obvivex.emm.tddual_plugin");
            // The inner try keeps an uninstall-list failure from being reported as an install-list
            // failure.
            try {
                // 添加存储黑白名单中的包，添加到黑白名单列表中
                DevicePolicyManager.getInstance(context.getApplicationContext()).getApplicationPolicy().addPkgNameToUninstallList("com.obvivex.emm.tddual_plugin");
            } catch (Exception e) {
                Logger.logDebug(TAG, "addPkgToUnInstallList exception:" + e);
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "addPkgToInstallList exception:" + e);
        }
    }

    public static void removeAppFromUninstallList(Context context, String packageName) {
        try {
            Logger.logDebug(TAG, "removeAppFromUninstallList,pkgName:" + packageName);
            int versionCode = AppUtil2.getInstalledVersionCode(context, "com.obvivex.emm.tddual_plugin");
            if (versionCode < 0) {
                return;
            }
            TdDualManager tdDualManager = TdDualManager.getInstance(context);
            // Goes through TdDualManager, unlike removeFromUninstallList below, which calls the
            // device policy manager directly.
            tdDualManager.removeAppFromUninstallList(packageName);
        } catch (Exception e) {
            Logger.logDebug(TAG, "removeAppFromUninstallList exception:" + e);
        }
    }

    /**
     * 更新影响电量消耗的App应用信息
     *
     * @param context Context
     * @param apps    List
     */
    public static void fillAppPowerUsage(Context context, List<AppTrafficInfo> apps) {
        // A null context or null list leaves every record unchanged.
        if (null == context || null == apps) {
            Logger.logDebug(TAG, String.format("%spara context or apps is null!", "getTdDualAppPowerUsage -- "));
            return;
        }

        try {
            DevicePolicyManager devicePolicyManager = DevicePolicyManager
                    .getInstance(context);
            // Each row is read as the package name at index 0 and the power as a decimal string at
            // index 1.
            List<String[]> result = devicePolicyManager.getDeviceInfo().getAppPowerUsage();
            if (null == result) {
                Logger.logDebug(TAG, String.format("%sgetAppPowerUsage return null!", "getTdDualAppPowerUsage -- "));
                return;
            } else if (result.isEmpty()) {
                Logger.logDebug(TAG, String.format("%sgetAppPowerUsage return empty!", "getTdDualAppPowerUsage -- "));
            } else {
                Logger.logDebug(TAG, String.format("%sgetAppPowerUsage return --", "getTdDualAppPowerUsage -- "));
                for (String[] s : result) {
                    Logger.logDebug(TAG, String.format("%spackage name = %s, power consumed = %s", "getTdDualAppPowerUsage -- ", s[0], s[1]));
                }
            }

            for (AppTrafficInfo app : apps) {
                for (String[] s : result) {
                    // This is a substring match, so a row for "com.a:remote" also counts toward
                    // app "com.a", and one app can collect several rows. For example, two matching
                    // rows with "1.0" and "2.0" add 3 to weight, and powerConsumption becomes
                    // weight's text.
                    if (s[0].contains(app.pkgName)) {
                        // A value that does not parse, or a row shorter than two entries, throws
                        // and ends the whole loop; apps already updated keep the power added so
                        // far.
                        float power = new Float(s[1]);
                        app.weight += power;
                        app.powerConsumption = "" + app.weight;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "getAppPowerUsage exception:" + e.getMessage());
        }
    }

    public static void removeFromUninstallList(Context context, String packageName) {
        Logger.logDebug(TAG, "removeTdDualFromUnInstallList,packageName");
        try {
            // 删除存储黑白名单中的包
            DevicePolicyManager.getInstance(context.getApplicationContext()).getApplicationPolicy().deletePkgNameFromUninstallList(packageName);
        } catch (Exception e) {
            Logger.logDebug(TAG, "addPkgToUnInstallList exception:" + e);
        }
    }

    public static void removeOwnPackagesFromUninstallList(Context context) {
        Logger.logDebug(TAG, "removeTdDualFromUnInstallList,packageName");
        try {
            // Removes the plugin package first, then this app's own package name from
            // context.getPackageName().
            removeFromUninstallList(context, "com.obvivex.emm.tddual_plugin");

            final String packageName = context.getPackageName();
            removeFromUninstallList(context, packageName);
        } catch (Exception e) {
            Logger.logDebug(TAG, "addPkgToUnInstallList exception:" + e);
        }
    }

    public static final String TAG = "f";
}
