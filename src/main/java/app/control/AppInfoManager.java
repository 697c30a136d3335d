/*
 * Contract for looking up, installing, removing and watching apps, with each result given as a
 * package name plus a success flag. installApp and queryAppInfo answer through AppQueryCallback,
 * while the listener passed to setAppListener hears additions and removals. getAppInfoList returns
 * UemAppInfo records.
 */
package app.control;

import android.content.pm.ApplicationInfo;

import java.util.List;

/**
 * 应用信息管理接口，用于管理应用程序的信息查询、安装、卸载和监听
 */
public interface AppInfoManager {

    /**
     * 查询应用信息的回调接口
     */
    interface AppQueryCallback {
        void onResult(String packageName, boolean success);
    }

    /**
     * 应用信息变更监听接口
     */
    interface AppChangeListener {
        void onAppAdded(String packageName, boolean success);

        void onAppRemoved(String packageName, boolean success);
    }

    /** UEM应用信息 */
    class UemAppInfo {

        /**
         * UemAppInfo is a plain mutable record; every field is public and none is checked.
         */
        public String packageName;

        public String apkPath;

        public int appId;

        public int versionCode;

        public String versionName;

        @Override
        public String toString() {
            // String fields are quoted and numbers left bare; a null string field prints as
            // packageName='null' and the like.
            return "UemAppInfo{" +
                    "packageName='" + packageName + '\'' +
                    ", apkPath='" + apkPath + '\'' +
                    ", appId=" + appId +
                    ", versionCode=" + versionCode +
                    ", versionName='" + versionName + '\'' +
                    '}';
        }
    }

    /** 获取应用总数 */
    int getAppCount();

    int getAppVersion();

    ApplicationInfo getApplicationInfo(String packageName);

    /** 安装应用 */
    void installApp(String packageName, String iconUrl, boolean download, int installType, AppQueryCallback callback);

    /** 移除应用 */
    void removeApp(String packageName);

    /** 设置应用监听器 */
    void setAppListener(AppChangeListener listener);

    /** 获取应用列表 */
    List<UemAppInfo> getAppInfoList();

    /**
     * 查询应用信息
     *
     */
    void queryAppInfo(String packageName, AppQueryCallback callback);

}
