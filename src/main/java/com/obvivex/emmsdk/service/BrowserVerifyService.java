/*
 * Enforces a browser policy on the device each time an intent is handled. It lists the installed
 * browsers and keeps those that SignUtil reports as vendor-signed. It then builds an exempt list
 * from the filterable apps, the default whitelist minus ImAuthManager accounts, and any custom
 * browser list. With at least one vendor-signed browser, four hard-coded packages are uninstalled
 * when installed and not vendor-signed, and every other non-exempt browser is disabled and
 * recorded in BrowserAppList. Otherwise the recorded browsers are re-enabled and the record is
 * cleared. Exempt apps are re-enabled last in both branches.
 */
package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.activation.EmmCore;
import app.im.auth.ImAuthManager;
import device.policy.DevicePolicyHelper;
import app.logging2.Logger;
import app.install.util.AppUtil2;
import h.b0.f.d.policy.PolicyUtil;
import app.prefs2.BrowserAppList;
import app.util.AppInfoUtils;
import app.util.ComplianceHelper;
import app.util.SignUtil;

import com.obvivex.emmsdk.util.LocalVpnUtil;

import java.util.ArrayList;
import java.util.List;

public class BrowserVerifyService extends IntentService {
    public static final String tag = BrowserVerifyService.class.getSimpleName();

    public BrowserVerifyService() {
        super(tag);
    }

    public BrowserVerifyService(String name) {
        super(name);
    }


    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // Serialises whole passes on this instance, so reading and rewriting the stored disabled
        // list in BrowserAppList never interleaves between two passes.
        synchronized (this) {
            Context context = getApplicationContext();
            /**获取当前手机上安装的所有浏览器apps*/
            final List<String> appList = LocalVpnUtil.getBrowserPackageNames(context);

            /**筛选出自己的浏览器apps*/
            List<String> vendorBrowsers = filterInstalledBrowsers(context, appList);

            // Any exception from here on is logged and ends the pass, so every later step,
            // including the final re-enable of exempt apps, is skipped for this intent.
            try {
                /** 这些应用不会被禁用，最后统一启用 */
                List<String> filtrableAppList = LocalVpnUtil.getFiltrableAppList(EmmCore.getAppContext());
                List<String> customList = PolicyUtil.getDefaultWhiteList(context);
                List<String> customBrowserList = ComplianceHelper.getCustomBrowserList(EmmCore.getAppContext());

                // Entries equal to an ImAuthManager account are dropped from the whitelist before
                // it joins the exempt list, so such a package stays exempt only if another list
                // also names it.
                customList.removeAll(ImAuthManager.getInstance().getAccounts());
                filtrableAppList.addAll(customList);
                if (null != customBrowserList && customBrowserList.size() > 0) {
                    filtrableAppList.addAll(customBrowserList);
                }
                for (int t = 0; t < filtrableAppList.size(); t++) {
                    Logger.logDebug(tag, "##############" + filtrableAppList.get(t));
                }

                Logger.logDebug(tag, "process browser apps");

                List<String> disabledList = new ArrayList<>();
                // One or more vendor-signed browsers selects the disable path, and none selects
                // the recovery path. A null browser list yields an empty vendor list, so it also
                // lands in recovery.
                if (vendorBrowsers.size() > 0) {
                    List<String> inPhonePackageList = new ArrayList<String>() {{
                        add("com.UCMobile");
                        add("com.baidu.searchbox");
                        add("com.qihoo.contents");
                        add("sogou.mobile.explorer");
                    }};
                    for (String packageName : inPhonePackageList) {
                        // A negative installed version code skips the package. The uninstall call
                        // gets the package name's hash code, as a string, as its first argument.
                        int installedVersionCode = AppUtil2.getInstalledVersionCode(context, packageName);
                        if (!SignUtil.isVendorSignedApp(context, packageName) && installedVersionCode >= 0) {
                            AppUtil2.uninstallAppByType(context, "" + packageName.hashCode(), packageName);
                        }
                    }
                    Logger.logDebug(tag, "disable all browsers");
                    // A browser is disabled only when it is not vendor-signed, has a non-empty
                    // name and is absent from the exempt list. Example: browsers [a, v, w] with v
                    // vendor-signed and w exempt disable only a.
                    for (String packageName : appList) {
                        if (vendorBrowsers.contains(packageName)) continue;
                        if (TextUtils.isEmpty(packageName)) continue;
                        if (!filtrableAppList.contains(packageName)) {
                            Logger.logDebug(tag, "disable browser:" + packageName);
                            disabledList.add(packageName);
                            DevicePolicyHelper.getInstance().setPolicy(context, packageName, true);
                        }
                    }
                } else {
                    Logger.logDebug(tag, "do not have any obviVex browser apps,recovery it");
                    // The stored string from earlier passes is parsed and each named package is
                    // enabled. The string is cleared only when it parses to a non-null list, and a
                    // failure here is logged without ending the pass.
                    String disabledAppList = BrowserAppList.getDisableBrowserAppList();
                    if (!TextUtils.isEmpty(disabledAppList)) {
                        try {
                            List<String> osDisableApps = AppInfoUtils.stringToList(disabledAppList);
                            if (osDisableApps != null) {
                                for (String packageName : osDisableApps) {
                                    if (TextUtils.isEmpty(packageName)) {
                                        continue;
                                    }
                                    Logger.logDebug(tag, "enable browser:" + packageName);
                                    DevicePolicyHelper.getInstance().setPolicy(context, packageName, false);
                                }
                                BrowserAppList.setDisableBrowserAppList("");
                            }
                        } catch (Exception e) {
                            Logger.logError(tag, "processBrowsers recovery apps exception:" + Log.getStackTraceString(e));
                        }
                    }
                }
                // New entries come first and the previously stored ones are appended with no
                // duplicate check. Example: new [a] with stored [a, b] is saved as [a, a, b].
                if (disabledList.size() > 0) {
                    List<String> hadDisabledList = AppInfoUtils.stringToList(BrowserAppList.getDisableBrowserAppList());
                    if (hadDisabledList != null) {
                        disabledList.addAll(hadDisabledList);
                    }
                    BrowserAppList.setDisableBrowserAppList(AppInfoUtils.listToString(disabledList));
                }
                // Enabling runs after all disabling, so a package that an earlier pass disabled
                // and that is now exempt is turned back on.
                if (filtrableAppList.size() > 0) {
                    for (String packageName : filtrableAppList) {
                        DevicePolicyHelper.getInstance().setPolicy(context, packageName, false);
                    }
                }
            } catch (Exception e) {
                Logger.logError(tag, "processBrowsers apps exception:" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 列表中筛选出自己的浏览器
     *
     * @param appList 列表
     * @return 搜索后的列表
     */
    public static List<String> filterInstalledBrowsers(final Context context, List<String> appList) {
        // Keeps input order. On an exception, including a null input list, the error is logged and
        // the packages collected so far are returned, possibly none.
        List<String> vendorBrowsers = new ArrayList<String>();
        try {
            for (String app : appList) {
                if (SignUtil.isVendorSignedApp(context, app)) {
                    vendorBrowsers.add(app);
                }
            }
        } catch (Exception e) {
            Logger.logError(tag, "getObviVexBrowser apps exception:" + Log.getStackTraceString(e));
        }
        return vendorBrowsers;
    }
}
