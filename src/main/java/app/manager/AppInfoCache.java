/*
 * Keeps an in-memory record of managed apps keyed by package name, held in two static maps that
 * always receive the same AppInfo2 object. getInstance must run before putApp or getAppList,
 * because those use the maps without a null check and getInstance is the only place the maps are
 * created. putApp fills in a missing label and replaces any earlier entry, getAppList reads only
 * the second map, and removeApp drops a package from both.
 */
package app.manager;

import android.content.Context;
import android.text.TextUtils;

import app.logging2.Logger;
import app.model.AppInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppInfoCache {

    public static String TAG = "AppListInfoCache";
    public static Map<String, AppInfo2> appCache;
    public static AppInfoCache instance;
    public static Map<String, AppInfo2> sandboxCache;

    /**
     * Creates the singleton and each map lazily, one by one, so a map that has been set back to
     * null is rebuilt on the next call.
     */
    public static AppInfoCache getInstance() {
        if (instance == null) {
            instance = new AppInfoCache();
        }
        if (appCache == null) {
            appCache = new HashMap<String, AppInfo2>();
        }
        if (sandboxCache == null) {
            sandboxCache = new HashMap<String, AppInfo2>();
        }
        return instance;
    }

    /**
     * 存入App信息
     */
    public void putApp(Context context, AppInfo2 appInfo) {
        if (appInfo == null) {
            return;
        }
        // The host app's own package is never cached.
        if (appInfo.getPackageName().equals(context.getPackageName())) {
            return;
        }
        if (TextUtils.isEmpty(appInfo.getLabel())) {
            appInfo.setLabel(SandboxConfigParser.getAppLabel(context, appInfo.getPackageName()));
        }
        String packageName = appInfo.getPackageName();
        // The newest AppInfo2 for a package replaces any earlier one in both maps.
        if (appCache.containsKey(packageName)) {
            appCache.remove(packageName);
        }
        appCache.put(packageName, appInfo);

        if (sandboxCache.containsKey(packageName)) {
            sandboxCache.remove(packageName);
        }
        sandboxCache.put(packageName, appInfo);
    }

    public List<AppInfo2> getAppList() {
        // Returns null rather than an empty list when nothing is cached, so callers must check for
        // null. The order follows HashMap iteration and is not stable.
        if (sandboxCache.size() == 0) {
            return null;
        }
        List<AppInfo2> appInfos = new ArrayList<AppInfo2>();
        Set<Map.Entry<String, AppInfo2>> entrys = sandboxCache.entrySet();
        for (Map.Entry<String, AppInfo2> entry : entrys) {
            appInfos.add(entry.getValue());
        }
        return appInfos;
    }

    public void removeApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Logger.logDebug(TAG, "删除应用:" + packageName);
        // Exceptions are swallowed, so a failed removal is silent.
        try {
            if (appCache != null) {
                if (appCache.size() > 0) {
                    if (appCache.containsKey(packageName)) {
                        appCache.remove(packageName);
                    }
                }
            }
            if (sandboxCache != null) {
                if (sandboxCache.size() > 0) {
                    if (sandboxCache.containsKey(packageName)) {
                        sandboxCache.remove(packageName);
                    }
                }
            }
        } catch (Exception e) {
        }
    }


}
