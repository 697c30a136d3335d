package com.obvivex.emmsdk.component.browser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivex.emmsdk.service.BrowserVerifyService;
import com.obvivex.emmsdk.util.LocalVpnUtil;

import app.logging2.Logger;
import app.prefs2.BrowserAppList;
import app.util.AppInfoUtils;
import device.policy.DevicePolicyHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the device's browsers in line with the net access control: only the browsers the local
 * VPN filters may run. The disabled ones are remembered (BrowserAppList) so they can all be
 * enabled again when the device is removed.
 */
public final class BrowserManager {
    private static final String TAG = "BrowserManager";
    private static final BrowserManager instance = new BrowserManager();

    private BrowserManager() {
    }

    public static BrowserManager getInstance() {
        return instance;
    }

    /** Whether this package is a browser. */
    public boolean isBrowserInstalled(Context context, String packageName) {
        return !TextUtils.isEmpty(packageName) && LocalVpnUtil.getBrowserPackageNames(context).contains(packageName);
    }

    /** Checks all browsers again (BrowserVerifyService). */
    public void refresh(Context context) {
        try {
            context.startService(new Intent(context, BrowserVerifyService.class));
        } catch (Exception e) {
            Logger.logError(TAG, "refresh error: " + e);
        }
    }

    /** The app list changed: the browsers are checked again against it. */
    public void autoUpdateApps(Context context) {
        refresh(context);
    }

    /** A newly installed browser that the VPN does not filter is disabled at once. */
    public void disableBrowser(Context context, String packageName) {
        if (!isBrowserInstalled(context, packageName)
                || LocalVpnUtil.getFiltrableAppList(context).contains(packageName)
                || LocalVpnUtil.getNetAccessControlModel(context) == null) {
            return;
        }
        Logger.logDebug(TAG, "disable browser: " + packageName);
        DevicePolicyHelper.getInstance().setAppDisabled(context, packageName, true);
        List<String> disabled = AppInfoUtils.stringToList(BrowserAppList.getDisableBrowserAppList());
        List<String> list = disabled == null ? new ArrayList<String>() : new ArrayList<>(disabled);
        if (!list.contains(packageName)) {
            list.add(packageName);
            BrowserAppList.setDisableBrowserAppList(AppInfoUtils.listToString(list));
        }
    }

    /** Enables every browser this app disabled and forgets them. */
    public static void enableAllBrowsers(Context context) {
        List<String> disabled = AppInfoUtils.stringToList(BrowserAppList.getDisableBrowserAppList());
        if (disabled != null) {
            for (String packageName : disabled) {
                if (!TextUtils.isEmpty(packageName)) {
                    DevicePolicyHelper.getInstance().setAppDisabled(context, packageName, false);
                }
            }
        }
        BrowserAppList.setDisableBrowserAppList("");
    }
}
