/*
 * Reacts to package install and removal broadcasts by keeping the app caches in step. On an
 * install, it reads the new package's declared permissions and caches its name and version only
 * when isSdkApp finds the SDK permission. On a removal, it drops the package from both
 * AppInfoCache and AppListCache. Either way it then starts AppChangeService to run the MDM status
 * check again. Any exception, such as a missing data URI or a package that is no longer installed,
 * ends the whole handler, so the service is not started either.
 */
package com.obvivex.emmsdk.component.safecontainer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.obvivex.emmsdk.component.safecontainer.service.AppChangeService;

import app.model.AppInfo2;
import app.manager.AppInfoCache;
import app.prefs2.AppListCache;
import app.logging2.Logger;

public class AppsListenerReceiver extends BroadcastReceiver {

    public static final String TAG = AppsListenerReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        int versionCode;
        try {
            String packageName;
            String dataString = intent.getDataString();
            // The data string has the form package:<name>. For package:com.example.app the colon
            // is at index 7, so the name is read from index 8. Without a colon, indexOf gives -1
            // and the whole string is used.
            packageName = dataString.substring(dataString.indexOf(":") + 1, dataString.length());

            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                if (isSdkApp(packageInfo, packageName)) {
                    String versionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                    AppInfo2 appInfo = new AppInfo2("", packageName, versionName, versionCode, "2");
                    AppInfoCache.getInstance().putApp(context, appInfo);
                }
                Logger.logInfo(TAG, "安装了:" + packageName + "包名的程序");
            }

            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                AppInfoCache.getInstance().removeApp(context, packageName);
                Logger.logInfo(TAG, "卸载了:" + packageName + "包名的程序");
                AppListCache.removeCachedApp(packageName);
            }
            Intent appChangeService = new Intent(context, AppChangeService.class);
            context.startService(appChangeService);
        } catch (Exception e) {
        }
    }

    private boolean isSdkApp(PackageInfo packageInfo, String pkgName) {
        if (packageInfo != null && packageInfo.permissions != null) {
            PermissionInfo[] permissionInfos = packageInfo.permissions;
            for (PermissionInfo info : permissionInfos) {
                if ("com.nq.enterprise.sdk.permission".equals(info.name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
