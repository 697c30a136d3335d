/*
 * Reacts to package add and remove broadcasts by reapplying device policy to the affected package.
 * On an add, it reports finished installs, reapplies hiding, whitelist, install and uninstall
 * restrictions, binds or reports plugin packages, restarts the local VPN where needed and starts
 * PackageAddedTask to disable and check the app in the background. On a remove, it reports plugin
 * removal, resets retry counters and starts McmDisableThread for the mcm package. After either
 * branch, plugin packages restart PluginInstallHandleService, and the browser verifier and input
 * method monitor are restarted unless the package is an authorized account.
 */
package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obvivex.emm.plugin.aidl.HuaweiPluginService;
import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.model.AppConfigModel;
import com.obvivex.emmsdk.component.browser.BrowserManager;
import com.obvivex.emmsdk.component.inputmonitor.InputMethodMonitor;
import com.obvivex.emmsdk.component.violation.BlackAndWhiteListViolation;
import com.obvivex.emmsdk.service.BrowserVerifyService;
import com.obvivex.emmsdk.service.LocalVpnService;
import com.obvivex.emmsdk.service.PluginInstallHandleService;
import com.obvivex.emmsdk.service.PluginStatusUploadService;

import app.activation.EmmCore;
import app.im.auth.ImAuthManager;
import device.policy.DevicePolicyHelper;
import app.device.monitor.DeviceInfo2;
import app.prefs2.EmmPrefs;
import app.control.EmmFacade;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import device.admin.DeviceAdminHelper;
import app.install.util.AppUtil2;
import h.b0.f.d.policy.PolicyUtil;
import app.policy.huawei.HuaWeiEmuiPolicy;
import app.policy.huawei.HuaWeiPolicyManager;
import device.policy.miui.MiuiPluginController;
import device.policy.miui.XiaomiPolicyHelper;
import app.push.command.PushExeUtil;
import app.push.command.PushJsonUtil;
import app.appmanage.TdDualLauncher;
import app.appmanage.TdDualManager;
import app.util.AppConfigHelper;
import app.util.ComplianceHelper;
import app.util.TellSafeLauncherUtil;

import java.util.ArrayList;

public class PackageInstallReceiver extends BroadcastReceiver {

    /**
     * Passes plugin state to PluginStatusUploadService; the state always goes in the
     * "hua_wei_status" extra, whichever plugin label the caller passes.
     */
    public static void sendPluginStatus(Context context, boolean status,
                                        String plugin) {
        Intent intent = new Intent(context, PluginStatusUploadService.class);
        intent.putExtra("hua_wei_status", status);
        intent.putExtra("upload_plugin", plugin);
        context.startService(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data string has the form "package:<name>", so dropping the first eight characters
        // leaves the name; for example "package:com.example.app" gives "com.example.app". A
        // missing data string ends handling before anything runs.
        String packageUrl = intent.getDataString();
        if (TextUtils.isEmpty(packageUrl)) {
            Logger.logError("PackageInstallReceiver", "得不到包名");
            return;
        }
        String packageName = packageUrl.substring(8);
        Logger.logDebug("PackageInstallReceiver", intent.getAction() + ", pkgName=" +
                packageName);

        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {

            // Only packages in the default whitelist go through unhiding and install reporting.
            if (PolicyUtil.getDefaultWhiteList(context).contains(
                    packageName)) {
                Logger.logError("PackageInstallReceiver", "getAppStoreAppList contains");

                // 区域设备上，白名单app安装后将其设为不隐藏状态
                if (EmmInternal.isRegionDevice(context)) {
                    // On region devices, a whitelisted package is made visible again once it is
                    // installed.
                    DevicePolicyHelper.getInstance().setAppHidden(context,
                            packageName, false);
                }

                //判断app是否已经下载成功，并且传递给手机助手。
                AppConfigModel appConfigModel = AppConfigHelper.getAppConfig(
                        context, packageName);
                // The saved app config is removed below whether or not an install result was
                // reported.
                if (appConfigModel != null) {
                    Logger.logError("PackageInstallReceiver", "appConfigModel not null");
                    String appId = appConfigModel.getAppId();

                    int versionCode = AppUtil2.getInstalledVersionCode(context,
                            packageName);
                    if (ProviderUris.uriCodes != null) {
                        // The lookup key joins the name and the version code; for example
                        // "com.example.app" at version 12 gives "com.example.app12". A report is
                        // sent only when the stored code equals the installed code and that code
                        // is not -1. The key is then removed so the same install is reported once.
                        String packCodeKey = packageName + versionCode;
                        if (ProviderUris.uriCodes != null && ProviderUris.uriCodes.size() > 0 && ProviderUris.uriCodes.get(packCodeKey) != null) {
                            int targetVersionCode = ProviderUris.uriCodes.get(packCodeKey);
                            if (versionCode != -1 && versionCode == targetVersionCode) {
                                // 传递给手机助手
                                EmmFacade.getAppManager().reportInstallResult(true,
                                        appId, packageName);
                                ProviderUris.uriCodes.remove(packCodeKey);
                            }
                        }
                    }
                    AppConfigHelper.removeAppConfig(context, packageName);
                } // end if appConfigModel not null
            } // end if isInAppStore

            // Whitelist policy is applied to every added package, not only to default-whitelisted
            // ones.
            PolicyUtil.applyWhitelistForPackage(context, packageName);

            // Browser disabling, re-disabling and the blacklist/whitelist check run on the
            // AsyncTask's background thread, so onReceive does not wait for them.
            new PackageAddedTask(context, packageName).execute();

            // The chain matches at most one package name. The last branch applies to its named
            // package only when the device is locked and the app runs in a work profile.
            if ("com.obvivex.emm.tddual_plugin".equals(packageName)) {

                // After the empty activity launches and the plugin is reported as on, this app's
                // own package is queued for the uninstall list by a thread that first waits five
                // seconds.
                TdDualLauncher.startEmptyActivity(context);
                // 插件开启
                sendPluginStatus(context, true, "td_dual");

                // 获取自己的包名
                String pkgName = context.getPackageName();
                // 开启线程，添加mdm包名到自动卸载列表
                new TdDualUninstallThread(this, context, pkgName).start();
            } else if ("com.obvivex.emm.huaweiplugin".equals(packageName)) {

                HuaWeiEmuiPolicy.startEmptyActivity(context);
                // 绑定华为插件
                boolean isSuccess = EmmCore.bindHuaweiService();
                // The plugin status is sent only if the plugin is active after the bind; the bind
                // result itself is only logged.
                HuaWeiPolicyManager huaWeiPolicyManager = HuaWeiPolicyManager
                        .getInstance(context);

                if (huaWeiPolicyManager.isHuaWeiPluginActive()) {
                    sendPluginStatus(context, true, "huawei");
                }

                Logger.logDebug("PackageInstallReceiver", "bind hua wei plugin result:" + isSuccess);
            } else if ("com.obvivex.emm.yuanxinplugin".equals(packageName)) {
                // Both the bind and the status report depend on this flag; when it is off,
                // installing the plugin does nothing here.
                if (DeviceInfo2.isYuanxinEnabled()) {
                    EmmCore.bindYuanxinService();
                    sendPluginStatus(context, true, "yuanxin");
                }
            } else if ("com.obvivex.emm.miuiplugin".equals(packageName)) {
                // The bind is gated by the device check, and unlike the removal path, no plugin
                // status is sent on install.
                if (XiaomiPolicyHelper.isXiaomiDevice()) {
                    EmmCore.bindMiuiService();
                }
            } else if (packageName.equals("com.huawei.hwvplayer.youku") && EmmFacade.getDeviceOwnerManager().isLocked(context) && AppUtil2.isWorkInProfile(context)) {
                //手机助手：应用锁定模式下隐藏应用工作模式图标
                AppUtil2.uninstallAppByType(context, packageName.hashCode() + "", packageName);

            }

            // 系统安装mdm成功后，关闭图标
            if ("com.obvivex.emmshell".equals(packageName)) {
                // Turns off the launcher icon through setMdmIconEnabled when this package is
                // installed.
                AppUtil2.setMdmIconEnabled(context, false);
            }

            if (packageName.equals("com.nq.safelauncher")) {
                // 安装完成后，设置为默认的Launcher
                if (android.os.Build.VERSION.SDK_INT >= 28 && android.os.Build.BRAND.equalsIgnoreCase("huawei")) {
                    HuaWeiPolicyManager huaWeiPolicyManager = HuaWeiPolicyManager
                            .getInstance(context);
                    Logger.logDebug("HuaWeiPolicyManager", "setHuaWeiPluginDefaultLauncher");
                    HuaweiPluginService pluginService = huaWeiPolicyManager.getPluginService();
                    if (pluginService == null) {
                        Logger.logDebug("HuaWeiPolicyManager",
                                "setHuaWeiPluginDefaultLauncher HUA WEI PLUGIN SERVICE IS NULL");
                    } else if (android.os.Build.VERSION.SDK_INT >= 28) {
                        try {
                            Logger.logDebug("HuaWeiPolicyManager",
                                    "setHuaWeiPluginDefaultLauncher  result= "
                                            + pluginService.setDefaultLauncher("com.obvivex.emm.huaweiplugin",
                                            "com.obvivex.emm.huaweiplugin.ui.LauncherActivity"));
                        } catch (RemoteException e) {
                            Logger.logError("HuaWeiPolicyManager", "setHuaWeiPluginDefaultLauncher exception:" + e);
                        }
                    }
                }
                // The safe launcher is started directly only when the guide activity does not
                // start.
                if (!AppUtil2.startGuideActivity(context)) {
                    AppUtil2.launchSafeLauncher(context);
                }
                // 手机助手安装时，不允许分屏
                AppUtil2.allowMultiWindowMode(false);

                // 手机助手安装时，发送设备口令状态
                TellSafeLauncherUtil.sendUninstallStatus(context, EmmPrefs.isCancelDeviceAdminPwd(), null);

            } else if (packageName.equalsIgnoreCase("com.nq.mcm")
                    || packageName.equalsIgnoreCase("com.nq.safelauncher")
                    || packageName.equalsIgnoreCase("com.obvivex.browser")
                    || packageName.equalsIgnoreCase("com.nq.mdm.antivirusplugin")) {
                // Stopping and then starting restarts the local VPN service when one of these
                // packages is installed.
                LocalVpnService.stop(
                        "app install", context.getApplicationContext());
                LocalVpnService.start(
                        packageName + " installed", context.getApplicationContext());
            }

            // 需要将安装的应用添加到vpn代理名单中时，重启vpn服务
            if (BrowserManager.getInstance().isBrowserInstalled(EmmCore.getAppContext(),
                    packageName)) {
                // An install that isBrowserInstalled recognizes restarts the local VPN in the same
                // stop-then-start way.
                Logger.logDebug("PackageInstallReceiver", "restart vpn service now");
                LocalVpnService.stop(
                        "app install", context.getApplicationContext());
                LocalVpnService.start(
                        packageName + " installed", context.getApplicationContext());

            }

            // Restrictions are reloaded only when this app is device owner. Installs are blocked
            // again if policy disallows them, and a package in the forbid-uninstall list is
            // blocked from removal as soon as it arrives.
            if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                ComplianceHelper.AppPolicyConfig restrictionPolicy = PushExeUtil
                        .loadRestrictionPolicy(context
                        );
                if (!restrictionPolicy.allowInstApp) {
                    DevicePolicyHelper.getInstance().disallowInstallApps(context,
                            true);
                }

                if (restrictionPolicy.forbidUninstallApps != null &&
                        restrictionPolicy.forbidUninstallApps.size() > 0) {
                    if (restrictionPolicy.forbidUninstallApps.contains(packageName)) {
                        DevicePolicyHelper.getInstance()
                                .setUninstallBlocked2(context, true, packageName);
                    }
                }

            }

            if (ImAuthManager.getInstance().isEnabledFor(context,
                    packageName)) {
                // An app enabled for this auth whose status is anything other than 1 is marked
                // disabled.
                if (ImAuthManager.getInstance().getStatus() != 1) {
                    ImAuthManager.getInstance().markDisabled();
                }
            }

            // 单应用模式时，安装此应用后自动添加至单应用模式
            String pkgName = EmmPrefs.getSingleAppPkgName();
            // An empty stored name means no single-app package is set, so nothing is added.
            if (!TextUtils.isEmpty(pkgName) && packageName.equals(pkgName)) {
                AppUtil2.addSingleApp(context, pkgName);
            }

        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // On non-region devices the bind retry count is reset and the plugin removal status is
            // sent; region devices skip both.
            if ("com.obvivex.emm.huaweiplugin"
                    .equals(packageName)) {
                if (!EmmInternal.isRegionDevice(context)) {
                    HuaWeiPolicyManager.resetBindRetry();
                    sendPluginStatus(context, false, "huawei");
                }
            }
            if ("com.obvivex.emm.yuanxinplugin".equals(packageName)) {
                if (DeviceInfo2.isYuanxinEnabled()) {
                    sendPluginStatus(context, false, "yuanxin");
                }
            }
            if ("com.obvivex.emm.miuiplugin".equals(packageName)) {
                MiuiPluginController.resetRetryCount();
                // 卸载小米插件，需要发送插件卸载状态
                Intent intent2 = new Intent(context, PluginStatusUploadService.class);
                // sendPluginStatus only fills "hua_wei_status", so this removal status is built by
                // hand with its own extra.
                intent2.putExtra("miui_status", false);
                intent2.putExtra("upload_plugin",
                        "MIUI");
                context.startService(intent2);
            }
            // 手机助手卸载时，允许分屏
            if (packageName.equals("com.nq.safelauncher")) {
                if ("com.obvivex.emm.tddual_plugin".equals(packageName)) {
                    TdDualManager.resetRetryCount();
                }
                // Reverses the install-time settings: split-screen is allowed again and the
                // removal status is sent through TellSafeLauncherUtil.
                AppUtil2.allowMultiWindowMode(true);

                // 手机助手卸载时，发送卸载状态
                TellSafeLauncherUtil.sendUninstallStatus(context, true, "true");
            }

            if (packageName.equals("com.nq.mcm")) {
                // Removing this package starts McmDisableThread, which sends the stored disable
                // type after two seconds.
                new McmDisableThread(this, context).start();

            }

        }

        // This block and the next run after either branch, for every broadcast that carries a
        // package name.
        if ("com.nq.mdm.admin".equals(packageName)
                || "com.obvivex.emm.tddual_plugin".equals(packageName)
                // 华为Emui
                || "com.obvivex.emm.huaweiplugin"
                .equals(packageName)) {
            // 当插件安装/卸载的时候，利用service处理之前的操作
            try {
                // setPackage limits the intent to this app; any failure to start is logged and
                // swallowed, so the rest of onReceive still runs.
                Intent service = new Intent(context,
                        PluginInstallHandleService.class);
                service.setPackage(context.getPackageName());
                context.startService(service);
            } catch (Exception e) {
                Logger.logError("PackageInstallReceiver", "exception re do all restriction policy:" + e);
            }
        }

        // 只有在安装或卸载的app不是授权app时，才启动此服务，并拉起监听
        if (!ImAuthManager.getInstance().getAccounts().contains(
                packageName)) {
            // 重新监听浏览器的包名以及状态
            Intent service = new Intent(context, BrowserVerifyService.class);
            context.startService(service);

            // 重启监听服务
            InputMethodMonitor.getInstance().start(context);
        }

    }

    /**
     * As a non-static inner class, each task keeps a reference to its receiver. The constructor
     * sets both fields, and doInBackground then runs its three steps in order on a background
     * thread.
     */
    public final class PackageAddedTask extends AsyncTask<Void, Integer, Void> {
        public Context context;
        public String packageName;

        public PackageAddedTask(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        @Override
        public final Void doInBackground(Void... params) {
            // 先退出浏览器
            BrowserManager.getInstance().disableBrowser(context, packageName);

            // A package is re-disabled only when another policy disables it and its name is
            // non-empty; the list passed on holds just this one package.
            if (PushJsonUtil.isOtherPolicyDisableApp(null, packageName)) {
                if (!TextUtils.isEmpty(packageName)) {
                    ArrayList<String> packageList = new ArrayList<String>();
                    packageList.add(packageName);
                    // 被其他策略禁用的app需要重新禁用
                    DeviceAdminHelper.getInstance(context.getApplicationContext())
                            .setAppEnable(packageList, false);

                }
            }
            // 新安装的应用按黑白名单检查，违规则上报并执行处理动作
            new BlackAndWhiteListViolation(context).onPackageEvent(packageName, Intent.ACTION_PACKAGE_ADDED);

            // The task produces no result, and no onPostExecute is defined.
            return null;
        }
    }
}
