/*
 * Declares the contract of an app-center service: fetching, searching and querying catalog apps,
 * driving downloads and installs, and reporting results through the nested callback and listener
 * types. Catalog apps are addressed by an int app id, and some calls also take a site id.
 * Installed apps are addressed by package name. Status travels as AppStatus values and progress as
 * ints. Query results arrive as List<AppInfo2> through AppListListener, whose failure path comes
 * from FailureCallback.
 */
package com.obvivex.emmsdk.api;

import android.util.SparseArray;

import app.control.model.ActionRecord;
import app.control.model.AppDetail;
import app.control.model.AppInfo2;
import app.control.model.Reminder;

import java.util.List;

public interface AppManager {
    /**
     * Key strings grouped in an install pair and an uninstall pair; the install pair carries an
     * app-id key and the uninstall pair a package-name key.
     */
    static final String INSTALL_LIST_CHANGED_ACTION = "installListChangedAction";
    static final String INSTALL_LIST_CHANGED_APP_ID = "installListChangedAppId";
    static final String UNINSTALL_LIST_CHANGED_ACTION = "unInstallListChangedAction";
    static final String UNINSTALL_LIST_CHANGED_PACKAGE_NAME = "unInstallListChangedPackageName";
    /**
     * A negative result code, declared next to the key name under which an error message string
     * travels.
     */
    static final int RESULT_ERROR = -101;
    static final String KEY_ERROR_MESSAGE = "error_message";

    /**
     * Where an app lives: the ordinary device space, or one of the three separate environments
     * named by the other constants.
     */
    static public enum AppType {
        General,
        InKnox,
        SandBox,
        UemContainer
    }

    /**
     * States delivered through the onAppStatusChanged methods below; Unknown is the only value not
     * tied to a download or install step.
     */
    static public enum AppStatus {
        Unknown,
        Downloading,
        Pause,
        Installed,
        Uninstalled,
        Updatable
    }

    /**
     * Mixes package events (an installed package by name, a removed one by app id) with a success
     * and failure pair for JSON pages and int error codes.
     */
    static public interface AppPackageCallback {

        void onPackageInstalled(String pkgName);

        void onPackageRemoved(int appId);

        /** A requested page of apps (recommendations, categories), as JSON. */
        void onSuccess(String json);

        void onFailure(int errorCode);
    }

    /**
     * Install events keyed by app id or error text, plus a separate JSON success and int-code
     * failure pair.
     */
    static public interface AppInstallCallback {
        void onInstallStarted(int appId);
        void onInstallFailed(String errorMsg);

        /** The portal (client layout) data, as JSON. */
        void onSuccess(String json);

        void onFailure(int errorCode);
    }

    /**
     * Receives per-app download start, progress and status, plus completion and uninstall outcomes
     * that carry no app id.
     */
    static public interface AppDownloadListener {
        void onDownloadStarted(int appId);

        void onAppDownloading(int appId, int progress);

        void onAppStatusChanged(int appId, AppStatus status);

        void onDownloadFinished();

        void onUninstalled();

        void onUninstallFailed(int errorCode);
    }

    /**
     * Receives list-wide changes and per-app status and progress, plus toggles of the app center
     * itself.
     */
    static public interface AppManagerListener {
        void onAppListChanged();

        void onAppStatusChanged(int appId, AppStatus status);

        void onAppDownloading(int appId, int progress);

        void onAppCenterDisabled(boolean disabled);
    }

    /**
     * Shared failure path for the four listener interfaces below, so each has both its own result
     * method and onFailure(code, errMsg).
     */
    static public interface FailureCallback {
        void onFailure(int code, String errMsg);
    }

    static public interface AppListListener extends FailureCallback {
        void onSuccess(List<AppInfo2> appInfoList);
    }

    static public interface AppStatusListener extends FailureCallback {
        void onAppStatusChanged(int appId, AppStatus status);
    }

    static public interface AppInfoCallback extends FailureCallback {
        void onSuccess(AppDetail appDetail);
    }

    static public interface AppDetailListener extends FailureCallback {
        void onSuccess(List<Reminder> reminderList);
    }

    /**
     * Most query methods return an int and also take a listener that receives the data or a
     * failure; the meaning of the int is set by the implementation.
     */
    void refreshAppList();
    int fetchAppList(AppListListener l);
    SparseArray<String> getAppStatusMap();

    AppStatus getAppStatus(int appId);
    /**
     * downloadApp addresses the app by package name, app id and site id at once, while cancel,
     * pause and resume take only the app id.
     */
    int downloadApp(String pkgName, int appId, int siteId, AppListListener l);
    int cancelDownload(int appId);
    int pauseDownload(int appId);
    int resumeDownload(int appId);
    int fetchInstalledApps(AppDetailListener l);
    int searchApp(String keyword, AppListListener l);
    int batchQueryApps(int[] appIds, int[] siteIds, AppListListener l);
    int checkAppUpdates(AppListListener l);
    int getAppDetail(int appId, AppInfoCallback callback);
    int getAppProgress(int appId);
    void uninstallApp(String pkgName);
    int registerStatusListener(ActionRecord record, AppStatusListener l);
    void addAppManagerListener(AppManagerListener l);
    void registerDownloadListener(AppDownloadListener l);
    boolean isAppManagerReady();
    int getAppCount();
    int getAppVersion(int appId);
    boolean isAppListEnabled();
    void setPackageCallback(AppPackageCallback callback);
    void removePackageCallback(AppPackageCallback callback);
    boolean isServiceRunning();
    String getAppCenterUrl();
    boolean isAppCenterEnabled();
    List<AppInfo2> getInstalledAppList();
    int requestAppPage(int appType, int count, AppListListener l);
    void reportInstallResult(boolean success, String pkgName, String appId);
    String getAppName(int appId);
    String queryAppInfo(String pkgName, String field, int value);
    void setInstallCallback(AppInstallCallback callback);
    void queryAppList(AppListListener l);
    int requestAppList(AppListListener l);
    void reportUninstallResult(boolean suc, String errMsg, String pkgName);
    boolean isAppInstalled(int appId);
    /**
     * The app UUIDs arrive as one string, with start and count selecting a slice of the result.
     */
    int getAppListWithAppUUIDs(String appUUIDs, int start, int count, AppListListener l);
    String getCurrentDefaultApp();
    /**
     * Both launch methods take the same inContainer flag plus the package and activity names.
     */
    void launchApp(boolean inContainer, String packageName, String activityName);
    void startApp(boolean inContainer, String packageName, String activityName);
    SparseArray<String> getAppClassNames();
    boolean isCustomized();
    int setAppStatusListener(AppListListener l);
    void getInstalledAndMustAppList(AppListListener l);
    String getApkPath(String appId, String packageName, int versionCode);
}
