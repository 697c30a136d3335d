/*
 * Holds launcher and access settings: switches for user verification, notification bar, launcher
 * use and uninstalling, plus the package name, app id, icon url, password, version and the
 * account's app list. The switch getters and getPkgName, getAppId and getVersion turn a null or
 * empty value into "0", so they always return a non-null string. The public fields still hold the
 * unset value. getAppUrl, getPassword and getAppList return their fields unchanged, and any of
 * them may be null.
 */
package com.obvivex.emmsdk.base.model;

import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import java.util.ArrayList;

public class LauncherInfo {
    public String pkgName;//应用包名
    public String reqAuthWhenAccessMdm;//用户验证：当访问Emm应用时
    public String reqAuthWhenAccessOtherApps;//用户验证：当访问其他应用时
    //    0-禁止使用通知栏；   1-允许使用通知栏；
    public String allowNotificationBar;
    //    0-禁止使用启动器；   1-允许使用启动器；
    public String allowLauncher;
    public String allowUninstallAppFromMdm;//EMM下发的应用是否允许由EMM卸载：0-禁止卸载；1-允许卸载
    public String appId;//应用Id
    public String appUrl;//应用图标下载url
    public String password;//验证密码
    public String version;//版本号
    public ArrayList<AppInfo> appList;//账户下所有应用

    public String getAllowLauncher() {
        // The "0" fallback turns an absent setting into the forbid value described on the field,
        // so an unset allowLauncher reads as launcher not allowed.
        if (allowLauncher == null || "".equals(allowLauncher)) {
            return "0";
        }
        return allowLauncher;
    }

    public void setAllowLauncher(String allowLauncher) {
        this.allowLauncher = allowLauncher;
    }

    public String getAllowNotificationBar() {
        // Same fallback: an unset notification-bar switch reads as "0", the forbid value.
        if (allowNotificationBar == null || "".equals(allowNotificationBar)) {
            return "0";
        }
        return allowNotificationBar;
    }

    public void setAllowNotificationBar(String allowNotificationBar) {
        this.allowNotificationBar = allowNotificationBar;
    }

    public String getAllowUninstallAppFromMdm() {
        // Unset reads as "0", the forbid-uninstall value noted on the field.
        if (allowUninstallAppFromMdm == null || "".equals(allowUninstallAppFromMdm)) {
            return "0";
        }
        return allowUninstallAppFromMdm;
    }

    public void setAllowUninstallAppFromMdm(String allowUninstallAppFromMdm) {
        this.allowUninstallAppFromMdm = allowUninstallAppFromMdm;
    }

    public String getAppId() {
        // Because of this fallback, the getter cannot tell an unset id from a literal "0"; read
        // the field directly to see null.
        if (appId == null || "".equals(appId)) {
            return "0";
        }
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public ArrayList<AppInfo> getAppList() {
        // Returns the field itself with no copy and no empty default, so changes made through the
        // returned list change this object.
        return appList;
    }

    public void setAppList(ArrayList<AppInfo> appList) {
        this.appList = appList;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getPkgName() {
        if (pkgName == null || "".equals(pkgName)) {
            return "0";
        }
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getReqAuthWhenAccessMdm() {
        // Both verification switches read "0" when unset, like the other switches.
        if (reqAuthWhenAccessMdm == null || "".equals(reqAuthWhenAccessMdm)) {
            return "0";
        }
        return reqAuthWhenAccessMdm;
    }

    public void setReqAuthWhenAccessMdm(String reqAuthWhenAccessMdm) {
        this.reqAuthWhenAccessMdm = reqAuthWhenAccessMdm;
    }

    public String getReqAuthWhenAccessOtherApps() {
        if (reqAuthWhenAccessOtherApps == null || "".equals(reqAuthWhenAccessOtherApps)) {
            return "0";
        }
        return reqAuthWhenAccessOtherApps;
    }

    public void setReqAuthWhenAccessOtherApps(String reqAuthWhenAccessOtherApps) {
        this.reqAuthWhenAccessOtherApps = reqAuthWhenAccessOtherApps;
    }

    public String getVersion() {
        // A null or empty version reads as "0".
        if (version == null || "".equals(version)) {
            return "0";
        }
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
