/*
 * Runs one APK install on a worker thread, using the first management back-end that is available
 * and falling back to an interactive install when that back-end fails. installApp2 in AppUtil2
 * builds it with the target package, the APK path, the server id, the target version and the
 * version found on the device, then calls start. run either ends with dealAppInstallSuccess or
 * notifyAppNotInstalled, or returns early after handing the APK to deployAppInstall, and in that
 * case neither report is sent from here. The asynchronous enterprise-SDK branch reports failures
 * through XiaomiInstallListener, which reads this thread's fields.
 */
package app.install.util;

import static app.install.util.AppUtil2.LOG_TAG;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

import com.obvivex.emm.plugin.aidl.HuaweiPluginService;
import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.component.firewall.NetworkPolicyManager;
import com.obvivex.emmsdk.component.knox.util.KnoxUtil;

import app.activation.EmmCore;
import app.appmanage.ApplicationManager;
import app.appmanage.TdDualLauncher;
import app.appmanage.TdDualPolicy;
import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import app.permission.XiaomiEnterpriseManager;
import app.policy.huawei.HuaWeiPolicyManager;
import app.prefs2.EmmPrefs;
import app.xiaomi.XiaomiEnterpriseUtil;
import device.policy.DevicePolicyHelper;
import device.policy.miui.MiuiPluginController;

import java.io.File;
import java.io.FileInputStream;

final class AppInstallThread extends Thread {
    final boolean inKnox;

    final Context context;

    final String packageName;

    final String apkPath;

    final String appId;

    /**
     * Version the server asks for. It is passed to deployAppInstall on every fallback, and the
     * bindSamsungService branch compares it with -1.
     */
    final int versionCode;

    /**
     * Version of the package on the device when the install was queued, or -1 when it was absent.
     * The plugin branches compare it with versionCode and uninstall first on a downgrade.
     */
    final int installedVersionCode;

    /**
     * When false, the package is put on the plugin's do-not-uninstall list after a successful
     * install. Only the bindHuaweiService and TdDual branches read it.
     */
    final boolean enableUninstall;

    AppInstallThread(boolean inKnox, Context context, String packageName, String apkPath, String appId, int versionCode, int installedVersionCode, boolean enableUninstall) {
        this.inKnox = inKnox;
        this.context = context;
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.appId = appId;
        this.versionCode = versionCode;
        this.installedVersionCode = installedVersionCode;
        this.enableUninstall = enableUninstall;
    }

    @Override
    public void run() {
        // Stays false unless a branch records a successful install, and at the end of run it
        // selects which report is sent.
        boolean result = false;
        // With MAM disabled nothing is attempted, and the thread goes straight to the failure
        // report.
        if (!EmmPrefs.isMamDisabled()) {
            if (inKnox) {
                Logger.logDebug(LOG_TAG, "安装到Knox容器中");
                // Without container support, result stays false and the failure report follows.
                if (DeviceInfo2.isKnoxSupported()) {
                    result = KnoxUtil.getInstance(context).installApp(packageName, apkPath);
                    // Drops the package's entry from EmmCore's app info map after the container
                    // install, whatever the outcome.
                    EmmCore.getAppInfoMap().remove(packageName);
                } else {
                    Logger.logError(LOG_TAG, "Knox容器不支持，无法安装");
                }
            } else {
                // As device owner, disallowInstallApps is called with false before the back-end
                // chain below runs.
                if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                    DevicePolicyHelper.getInstance().disallowInstallApps(context, false);
                }
                // Back-ends are tried in a fixed order, and only the first whose check holds is
                // used: police-industry policy, device owner, the bindHuaweiService plugin, the
                // TdDual plugin, bindSamsungService, the generic MDM service, the MIUI plugin, the
                // enterprise SDK, and otherwise the interactive fallback. Each early return after
                // deployAppInstall skips the final report.
                if (EmmInternal.isPoliceIndustry()) {
                    result = NetworkPolicyManager.getInstance(context).checkPolicy(apkPath);
                    if (!result) {
                        AppUtil2.deployAppInstall(context, appId, packageName, versionCode);
                        return;
                    }
                } else if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                    // The agent's own package is never installed silently here; it always goes to
                    // deployAppInstall.
                    if (packageName.equalsIgnoreCase(context.getPackageName())) {
                        AppUtil2.deployAppInstall(context, appId, packageName, versionCode);
                        return;
                    }
                    try {
                        File apkFile = new File(apkPath);
                        // A missing APK leaves result false, and the check after this block turns
                        // that into a fallback install.
                        if (apkFile.exists()) {
                            FileInputStream inputStream = new FileInputStream(apkFile);
                            result = DevicePolicyHelper.getInstance().installAppSilent(context, inputStream, packageName);
                            Logger.logDebug(LOG_TAG, "status  DeviceOwnerManagerImpl installAppSilent  :" + result);
                            // After installAppSilent there is a 15 second wait and then a fresh
                            // installed check. If the package is still absent, the fallback runs
                            // even when the call reported success.
                            Thread.sleep(15000);
                            boolean isAppLocalInstalled = AppUtil2.isAppInstalled(context, packageName);
                            Logger.logDebug(LOG_TAG, "app  Name : " + packageName + "    isAppLocalInstalled :" + isAppLocalInstalled);
                            if (!isAppLocalInstalled) {
                                AppUtil2.deployAppInstall(context, appId, packageName, versionCode);
                                return;
                            }
                        }
                        if (!result) {
                            AppUtil2.deployAppInstall(context, appId, packageName, versionCode);
                            return;
                        }
                    } catch (Exception e) {
                        Logger.logError(LOG_TAG, "installAppSilent exception:" + e);
                    }
                } else if (EmmCore.bindHuaweiService()) {
                    Logger.logInfo(LOG_TAG, "bind huawei plugin success");
                    // Downgrade case: with 12 installed and 10 requested, the old package is
                    // removed through the plugin first. With nothing installed,
                    // installedVersionCode is -1 and this step is skipped.
                    if (this.installedVersionCode > this.versionCode) {
                        try {
                            HuaweiPluginService huaweiService = EmmCore.getHuaweiServiceOrWait();
                            if (huaweiService != null) {
                                huaweiService.uninstallApp(packageName);
                            }
                        } catch (RemoteException e2) {
                            Logger.logError(LOG_TAG, "exception:" + e2);
                        }
                    }
                    // On this single device model the plugin install is skipped, and
                    // deployAppInstall is used in its place.
                    if ("DRA-AL00".equals(Build.MODEL)) {
                        AppUtil2.deployAppInstall(context, appId, packageName, versionCode);
                    } else {
                        try {
                            // getHuaweiServiceOrWait may yield null; result then stays false and
                            // the fallback follows.
                            HuaweiPluginService huaweiServiceOrWait = EmmCore.getHuaweiServiceOrWait();
                            if (huaweiServiceOrWait != null) {
                                result = huaweiServiceOrWait.installApp(apkPath);
                            }
                        } catch (RemoteException e22) {
                            Logger.logError(LOG_TAG, "exception:" + e22);
                        }
                        if (!result) {
                            AppUtil2.deployAppInstall(context, appId, packageName, versionCode);
                            return;
                        }
                    }
                    if (!this.enableUninstall) {
                        HuaWeiPolicyManager.getInstance(context).addDisallowUninstallApp(packageName);
                    }
                } else if (TdDualLauncher.isPluginInstalled()) {
                    Logger.logInfo(LOG_TAG, "bind td-dual plugin success");
                    result = ApplicationManager.getInstance(EmmCore.getAppContext()).installApp(apkPath, packageName);
                    if (!result) {
                        AppUtil2.deployAppInstall(context, appId, packageName, versionCode);
                        return;
                    } else if (!this.enableUninstall) {
                        TdDualPolicy.addAppToUninstallList(context, packageName);
                    }
                } else if (EmmCore.bindSamsungService()) {
                    // When container support is present and versionCode is not -1, the package is
                    // first removed from the container, then installed through the bound service.
                    if (DeviceInfo2.isKnoxSupported() && this.versionCode != -1) {
                        KnoxUtil.getInstance(context).uninstallApp(packageName);
                    }
                    try {
                        result = EmmCore.ensureSamsungService().installApp(apkPath);
                        if (!result) {
                            AppUtil2.deployAppInstall(context, appId, packageName, versionCode);
                            return;
                        }
                    } catch (Exception e222) {
                        Logger.logError(LOG_TAG, "exception:" + e222);
                        Logger.logException(LOG_TAG, e222);
                    }
                } else if (EmmCore.bindServiceSuccess()) {
                    try {
                        result = EmmCore.getMdmService().installApp(apkPath);
                        Logger.logInfo(LOG_TAG, "status  EmmCore.bindServiceSuccess() :" + EmmCore.bindServiceSuccess());
                        Logger.logInfo(LOG_TAG, "status  installApp  ==================  :" + result);
                        if (!result) {
                            AppUtil2.deployAppInstall(context, appId, packageName, versionCode);
                            return;
                        }
                    } catch (Exception e2222) {
                        Logger.logError(LOG_TAG, "exception:" + e2222);
                        Logger.logException(LOG_TAG, e2222);
                    }
                } else if (EmmCore.bindMiuiService()) {
                    Logger.logInfo(LOG_TAG, "bind MIUI plugin success");
                    // Plugin permissions are cancelled before the install and set again, with the
                    // value 4, only after it succeeds.
                    MiuiPluginController.getInstance(context).cancelAppPermissions(packageName);
                    // Same downgrade rule as the bindHuaweiService branch: the installed copy is
                    // removed first when its version is higher than the target.
                    if (this.installedVersionCode > this.versionCode) {
                        MiuiPluginController.getInstance(context).uninstallApp(packageName);
                    }
                    result = MiuiPluginController.getInstance(context).installApp(apkPath);
                    if (!result) {
                        Logger.logDebug(LOG_TAG, "xiao mi device pop app install");
                        AppUtil2.deployAppInstall(context, appId, packageName, versionCode);
                        return;
                    }
                    MiuiPluginController.getInstance(context).setAppPermissions(packageName, 4);
                } else if (XiaomiEnterpriseUtil.isXiaomiEnterpriseSupported(context)) {
                    try {
                        String path = apkPath;
                        String pkg = packageName;
                        // The enterprise SDK installs asynchronously, so result is not set here; a
                        // failed install is handled by the listener calling deployAppInstall. An
                        // empty path or package skips the call.
                        XiaomiInstallListener listener = new XiaomiInstallListener(this);
                        if (!path.isEmpty() && !pkg.isEmpty()) {
                            XiaomiEnterpriseManager.getInstance().installXiaomiEnterpriseSDKApp(path, pkg, false, listener, 0);
                        }
                    } catch (Exception e22222) {
                        Logger.logError(LOG_TAG, "exception:XiaomiEnterpriseManager.installXiaomiEnterpriseSDKApp" + e22222);
                        Logger.logException(LOG_TAG, e22222);
                    }
                } else {
                    // No back-end is available when run executes, so the interactive install is
                    // used.
                    Logger.logInfo(LOG_TAG, "bind service failure");
                    AppUtil2.deployAppInstall(context, appId, packageName, versionCode);
                    return;
                }
            }
        }
        // Reached only by branches that did not return early. Success reports status 7 through
        // dealAppInstallSuccess; otherwise notifyAppNotInstalled reports status 10.
        if (result) {
            AppUtil2.dealAppInstallSuccess(context, appId, packageName, inKnox);
        } else {
            AppUtil2.notifyAppNotInstalled(context, appId, packageName);
        }
    }
}
