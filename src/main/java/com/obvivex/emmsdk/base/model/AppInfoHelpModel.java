/*
 * Pairs a platform ApplicationInfo with this SDK's AppInfoModel so both can be passed around as
 * one value; it has nothing beyond plain getters and setters.
 */
package com.obvivex.emmsdk.base.model;

import android.content.pm.ApplicationInfo;

public class AppInfoHelpModel {
    public ApplicationInfo appInfo;
    public AppInfoModel appInfoModel;

    public AppInfoHelpModel() {
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfoModel getAppInfoModel() {
        return appInfoModel;
    }

    public void setAppInfoModel(AppInfoModel appInfoModel) {
        this.appInfoModel = appInfoModel;
    }
}
