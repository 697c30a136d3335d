/*
 * Gives the app center (MAM) one entry point as a lazily built singleton. The constructor binds
 * AppDownloadService and registers a receiver for install, uninstall, enable, disable and refresh
 * broadcasts. List queries run through requestAppList, which starts one AppListLoadTask per
 * command slot. Their results come back on the main looper, where each AppInfo is cached in
 * appInfoCache by app id. Per-app calls such as getAppStatus, resumeDownload and pauseDownload
 * find apps only in that cache or in mdmAppInfo, so an app has to arrive through a list or detail
 * query first. Status changes from the download service and from broadcasts rewrite
 * AppInfo.localStatus and are passed on to appStatusListener and installStatusListener; portal,
 * recommend and banner results reach their callbacks through mainHandler.
 */
package com.obvivex.emmsdk.business.app;

import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.api.AppManager;
import com.obvivex.emmsdk.base.model.PersonalSettingsModel.TemplateItem;
import com.obvivex.emmsdk.component.mam.task.MamTaskThread;
import com.obvivex.emmsdk.component.mam.common.ResultEnums;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;
import com.obvivex.emmsdk.component.net.response.info.AppListInfo;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;
import com.obvivex.emmsdk.component.ui.AppUninstallActivity;
import com.obvivex.emmsdk.component.ui.AppUpdateDialogActivity;
import com.obvivex.emmsdk.service.AppDownloadService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import download.task.DownloadManager2;
import app.activation.FilterClassTask;
import app.activation.EmmCore;
import device.policy.DevicePolicyHelper;
import app.control.EmmFacade;
import app.control.model.ActionRecord;
import app.control.model.AppDetail;
import app.control.model.AppInfo2;
import app.device.monitor.DeviceInfo2;
import app.device.monitor.SharedPreferenceManager;
import app.prefs2.DefaultAppPrefs;
import app.prefs2.EmmPrefs;
import app.prefs2.ServerConfig;
import app.prefs2.UserStore;
import app.logging2.Logger;
import app.download.task.AppInfoQueryTask;
import app.download.task.AppListLoadTask;
import app.install.util.AppUtil2;
import app.install.util.SecurityAlert;
import app.policy.huawei.HuaWeiPolicyManager;
import device.policy.miui.MiuiPluginController;
import device.report.request.RequestData;
import app.manager.PrefsManager;
import app.manager.SandboxUtil;
import app.task2.AppRecommendTask;
import app.task2.BannerTask;
import app.task2.ClientLayoutTask;
import app.appmanage.TdDualLauncher;
import app.appmanage.TdDualManager;
import app.container.YuanXinPolicyManager;
import app.prefs.PrefsHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class encapsulates interface to Mobile Application Management (MAM).<br>
 * Please refer {@link com.obvivex.emmsdk.api.AppManager AppManager}.
 */
@NBSInstrumented
public class GeneralAppManager implements com.obvivex.emmsdk.api.AppManager, AppDownloadService.OnAppDownloadListener {

    private static final String TAG = GeneralAppManager.class.getSimpleName();
    /**
     * success code
     */
    private final int defaultCode = 0;
    /**
     * Only the context given to the first getInstance call is stored, and it is kept for the life
     * of the singleton. It is used to bind the service, register the receiver, read string
     * resources and start activities.
     */
    private Context context = null;


    /**
     * Set once by getInstance and never reset, so the service binding and the broadcast receiver
     * made in the constructor also last for the process.
     */
    private static GeneralAppManager instance;


    /**
     * Used only inside the 999 branch of mainHandler, which sets it from the message and clears it
     * again after the callback.
     */
    private String portalJson;
    /**
     * Overwritten by every message that reaches a requestAppList result handler, whatever the
     * command and even on failure. filterTemplates and BannerTask read it, so they see the list
     * from the latest query.
     */
    private List<AppInfo> allApps;


    // cache app info for download action
    // key: app id ,  value: app info object
    private SparseArray<AppInfo> appInfoCache = new SparseArray<AppInfo>();    // it is not thread safe!

    /**
     * Built by registerStatusListener with appId -1. findAppInfo checks it before the cache, so
     * download callbacks and broadcasts for id -1 reach it even though it is never put in
     * appInfoCache.
     */
    private AppInfo mdmAppInfo = null;

    /**
     * A single slot: addAppManagerListener replaces it, and there is no list of listeners.
     */
    private AppManagerListener appStatusListener = null;
    /**
     * Only called from the 100 branch of mainHandler, and only for appId -1, that is, for
     * mdmAppInfo.
     */
    private AppStatusListener updateCallback;
    /**
     * One-shot: the 998 branch sets it to null after its first message.
     */
    private AppInstallCallback portalCallback;
    /**
     * Stays set after the 999 result is delivered, so a later 999 message goes to the same
     * callback.
     */
    private AppPackageCallback recommendCallback;
    private AppPackageCallback categoryCallback;

    /**
     * Set by registerDownloadListener. It gets status, progress and uninstall results next to
     * appStatusListener.
     */
    private AppDownloadListener installStatusListener = null;
    /**
     * Null until onServiceConnected runs. getDownloadingIds reports null while it is null, so
     * download filtering finds nothing before the bind completes.
     */
    private AppDownloadService downloadService = null;
    private ServiceConnection downloadServiceConnection = null;
    private BroadcastReceiver appStatusReceiver = null;
    /**
     * The total from arg2 of the last successful list message (what 3). It stays 0 until one
     * arrives.
     */
    private int totalCount = 0;

    /**
     * One slot per requestAppList command: allAppsTask 0, appListTask 1, categoryAppsTask 2,
     * installedAppsTask 3, downloadingAppsTask 5, updatingAppsTask 6. A new request with the same
     * command cancels the running task, and the result handler empties the slot.
     */
    private AppListLoadTask appListTask = null;
    private AppListLoadTask categoryAppsTask = null;
    private AppListLoadTask allAppsTask = null;
    private AppListLoadTask downloadingAppsTask = null;
    private AppListLoadTask updatingAppsTask = null;
    private AppListLoadTask installedAppsTask = null;

    /**
     * categoryListener, categoryHandler and categoryTask belong to fetchInstalledApps. All three
     * are set to null after the first message the handler receives.
     */
    private AppDetailListener categoryListener = null;
    private Handler categoryHandler = null;

    private FilterClassTask categoryTask = null;

    /**
     * Runs on the main looper and is also handed to AppRecommendTask, ClientLayoutTask and
     * BannerTask. It handles 100 (sendStatusMessage), 101 (status in a bundle), 999 (recommend),
     * 998 (portal) and BannerTask.bannerMessage.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 100) {
                AppInfo info = (AppInfo) msg.obj;
                // Both general listeners are told first. The extra updateCallback call below
                // applies only to the app built by registerStatusListener.
                notifyAppStatusChanged(info);

                if (updateCallback != null) {
                    // Only mdmAppInfo carries appId -1, so updateCallback never hears about apps
                    // from the server lists.
                    if (info.appId == -1) {
                        updateCallback.onAppStatusChanged(info.appId, codeToAppStatus(info.localStatus));
                    }
                }
            } else if (what == 101) {
                // for mdm force upgrade
                int appInfoId = msg.getData().getInt("appInfoId");
                int newStatus = msg.getData().getInt("newStatus");
                // newStatus goes through codeToAppStatus, so a code outside 0, 1, 2, 3 and 5
                // arrives as AppStatus.Unknown.
                if (appStatusListener != null)
                    appStatusListener.onAppStatusChanged(appInfoId, toAppStatus(newStatus));
            } else if (msg.what == 999) {
                if (null != recommendCallback) {
                    // A non-zero arg1 is passed on as the error code without looking at obj.
                    if (msg.arg1 != 0) {
                        recommendCallback.onFailure(msg.arg1);
                    } else {
                        // With arg1 equal to 0 and no payload, onFailure is called with 0.
                        if (msg.obj == null) {
                            Logger.logDebug(TAG, "GemeralAppManager   -----> appRecommend  onFailure");
                            recommendCallback.onFailure(msg.arg1);
                            return;
                        }
                        portalJson = String.valueOf(msg.obj);
                        // An empty string payload ends here with neither onSuccess nor onFailure
                        // being called.
                        if (!TextUtils.isEmpty(portalJson)) {

                            Logger.logDebug(TAG, "=====allAppList========：" + allApps);

                            // Each app UUID in the templates is replaced with the JSON of the
                            // matching entry in allApps. setPackageCallback loads an app page
                            // before it starts the recommend task, so allApps is filled by then.
                            String appRecommendContent = filterTemplates(GeneralAppManager.this, allApps, portalJson);
                            Logger.logDebug(TAG, "最后返回的template的数据：" + appRecommendContent);
                            recommendCallback.onSuccess(appRecommendContent);

                            portalJson = null;

                        }

                    }
                }
            } else if (msg.what == 998) {
                if (portalCallback != null) {
                    if (msg.arg1 == 0) {
                        if (msg.obj != null) {
                            // Whatever object arrives is serialized again with Gson, so the
                            // callback receives JSON text rather than the object.
                            portalCallback.onSuccess(new Gson().toJson(msg.obj));
                        } else {
                            Logger.logDebug(TAG, "GemeralAppManager   -----> onPortal  onFailure");
                            portalCallback.onFailure(msg.arg1);
                        }
                    } else {
                        portalCallback.onFailure(msg.arg1);
                    }

                    // Cleared even after a failure, so only the first 998 message after
                    // setInstallCallback reaches a callback.
                    portalCallback =null;
                }
            } else if(msg.what==BannerTask.bannerMessage){
                if (null != categoryCallback) {
                    if (msg.arg1 == 0) {
                        // obj has to be a String or null; any other type fails at this cast.
                        String bannerJson = msg.obj != null ? (String) msg.obj : null;
                        categoryCallback.onSuccess(bannerJson);
                    } else {
                        categoryCallback.onFailure(msg.arg1);
                    }
                }
            }
        }
    };

    /**
     * Filled by refreshAppList from SharedPreferenceManager and passed on only as extras of the
     * install or uninstall activity.
     */
    private String pendingId = null;
    private String pendingPackageName = null;
    private int pendingVersionCode = 0;


    /**
     * Private, so the only way in is getInstance. All the wiring to the service and the broadcasts
     * is done here, once.
     */
    private GeneralAppManager(Context context) {
        this.context = context;

        downloadServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // The binder is cast to AppDownloadService.LocalBinder, which works only while the
                // service runs in this process.
                downloadService = ((AppDownloadService.LocalBinder) service).getService();
                Logger.logDebug(TAG, "bindDownloadService --onServiceConnected");
                // Registers this manager, as an OnAppDownloadListener, with the service, which
                // connects the service to notifyProgress and notifyStatusChanged.
                downloadService.setListener(GeneralAppManager.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                Logger.logDebug(TAG, "bindDownloadService --onServiceDisconnected");
                // The listener is detached but downloadService keeps its reference, so
                // getDownloadingIds still asks for ids after a disconnect.
                if (null != downloadService) {
                    downloadService.setListener(null);
                }
            }
        };

        //绑定下载安装服务
        Intent bindServiceIntent = new Intent(this.context, AppDownloadService.class);
        // Binding is asynchronous: BIND_AUTO_CREATE starts the service when needed, but
        // downloadService is still null when the constructor returns.
        this.context.bindService(bindServiceIntent, downloadServiceConnection, Context.BIND_AUTO_CREATE);
        //注册广播
        appStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A receiver registered without a Handler runs on the main thread, which is the
                // same thread that fills appInfoCache.
                if (null == intent) {
                    return;
                }

                String intentAction = intent.getAction();
                if (TextUtils.isEmpty(intentAction)) {
                    return;
                }

                if (intentAction.equals("com.nq.mam.broadcast.appinstallstatus")) {
                    //接收安装应用广播
                    String id = intent.getStringExtra("id");
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }

                    // Integer.valueOf throws NumberFormatException if the id is not numeric. Ids
                    // that are in neither mdmAppInfo nor the cache are ignored.
                    AppInfo app = findAppInfo(Integer.valueOf(id));
                    if (null == app) {
                        return;
                    }

                    Logger.logDebug(TAG, "====receive install broadcast=====" + "app pkg: " + app.packageName + "   status: " + app.status);

                    boolean success = intent.getBooleanExtra("success", false);
                    // The result is turned into a local status code. A successful install gives 1
                    // (Installed). A failed one gives 2 (Updatable) when the server status is 2,
                    // otherwise 0 (Uninstalled). For example, a failed update of an app with
                    // status 2 stays Updatable.
                    if (success) {
                        app.localStatus = 1;
                    } else {
                        if (app.status == 2) {
                            app.localStatus = 2;
                        } else {
                            app.localStatus = 0;
                        }
                    }

                    // toAppModel returns null only for a null app, and app was checked above.
                    AppInfo2 appModel = toAppModel(app);
                    if (null != appModel) {
                        if (appStatusListener != null) {
                            appStatusListener.onAppStatusChanged(appModel.appId, appModel.getStatus());
                        }

                        if (installStatusListener != null) {
                            installStatusListener.onAppStatusChanged(appModel.appId, appModel.getStatus());
                        }

                    }
                } else if (intentAction.equals("com.nq.mdm.broadcast.disablemam")) {
                    // This flag drives isAppManagerReady, so once it is set, every call that runs
                    // the prechecks returns 301.
                    EmmPrefs.setMamDisabled(true);
                    if (appStatusListener != null) {
                        appStatusListener.onAppCenterDisabled(true);
                    }

                } else if (intentAction.equals("com.nq.mdm.broadcast.enablemam")) {
                    EmmPrefs.setMamDisabled(false);
                    if (appStatusListener != null) {
                        appStatusListener.onAppCenterDisabled(false);
                    }

                } else if (intentAction.equals("com.nq.mam.broadcast.refresh")) {
                    // Only the listener is told; no list is loaded again here.
                    if (appStatusListener != null) {
                        appStatusListener.onAppListChanged();
                    }
                } else if (intent.getAction().equals("com.nq.mam.broadcast.appuninstallstatus")) {
                    //接收卸载广播
                    String id = intent.getStringExtra("id");

                    if (TextUtils.isEmpty(id)) {
                        return;
                    }

                    AppInfo app = findAppInfo(Integer.valueOf(id));
                    if (null == app) {
                        return;
                    }

                    Logger.logDebug(TAG, "====receive uninstall broadcast=====" + "app pkg: " + app.packageName + "   status: " + app.status);

                    // The mapping is the mirror of install. Success gives 0 (Uninstalled); failure
                    // gives back 2 when the server status is 2, otherwise 1 (Installed).
                    boolean success = intent.getBooleanExtra("success", false);
                    if (success) {
                        app.localStatus = 0;
                    } else {
                        if (app.status == 2) {
                            app.localStatus = 2;
                        } else {
                            app.localStatus = 1;
                        }
                    }

                    AppInfo2 appModel = toAppModel(app);
                    if (null != appModel) {
                        if (appStatusListener != null) {
                            appStatusListener.onAppStatusChanged(appModel.appId, appModel.getStatus());
                        }

                        if (installStatusListener != null) {
                            installStatusListener.onAppStatusChanged(appModel.appId, appModel.getStatus());
                            // installStatusListener also hears the uninstall outcome:
                            // onUninstalled on success, onUninstallFailed with code 307 otherwise.
                            if(success){
                                installStatusListener.onUninstalled();
                            }else {
                                installStatusListener.onUninstallFailed(307);
                            }

                        }

                    }
                } else {
                    Logger.logDebug(TAG, "mAppManageReceiver -- unknown action = " + intentAction + " !");
                }

            }
        };
        //注册的action
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nq.mam.broadcast.appinstallstatus");
        filter.addAction("com.nq.mam.broadcast.appuninstallstatus");
        filter.addAction("com.nq.mdm.broadcast.disablemam");
        filter.addAction("com.nq.mdm.broadcast.enablemam");
        filter.addAction("com.nq.mam.broadcast.refresh");

        // From API 33 the receiver is registered as not exported. Before that, senders must hold
        // the app's own DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(appStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(appStatusReceiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Throws for a null context even when the instance already exists. After the first call, the
     * context argument is not used.
     */
    public static GeneralAppManager getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null!");
        }

        // Double-checked creation under the class lock, so only one thread runs the constructor.
        if (null == instance) {
            synchronized (GeneralAppManager.class) {
                if (null == instance) {
                    instance = new GeneralAppManager(context);
                }
            }
        }

        return instance;
    }


    /**
     * Maps a local status code to AppStatus: 0 Uninstalled, 1 Installed, 2 Updatable, 3
     * Downloading, 5 Pause. Code 4 and every other value give Unknown.
     */
    private static AppStatus codeToAppStatus(int code) {
        Logger.logDebug(TAG, "getAppStatusFromCode --  code = " + code + " !");
        AppStatus appStatus = AppStatus.Unknown;
        if (0 == code) {
            appStatus = AppStatus.Uninstalled;
        } else if (1 == code) {
            appStatus = AppStatus.Installed;
        } else if (2 == code) {
            appStatus = AppStatus.Updatable;
        } else if (3 == code) {
            appStatus = AppStatus.Downloading;
        } else if (5 == code) {
            appStatus = AppStatus.Pause;
        } else {
            Logger.logDebug(TAG, "getAppStatusFromCode -- unkown status code = " + code + " !");
        }
        return appStatus;
    }


    /**
     * Used by fetchAppList, checkAppUpdates, requestAppPage and setAppStatusListener. Class and
     * CateId are 0, and each request gets a fresh random flow_num_key.
     */
    private static RequestData buildRequest(int skip, int rowNum) {
        RequestData data = new RequestData();
        Random random = new Random();
        data.values.put("user_id", UserStore.getUserId());
        data.values.put("flow_num_key", Math.abs(random.nextInt()));
        data.values.put("Class", 0);
        data.values.put("CateId", 0);
        data.values.put("StartIdx", skip);
        data.values.put("RowNum", rowNum);
        return data;
    }

    private void installOrUpdateApp(AppInfo app, boolean needStartDownload) {
        // needStartDownload is passed straight on; resumeDownload passes true for server status 2
        // and false for 0 or 5.
        AppUtil2.startDownload(context, app, needStartDownload);
    }

    /**
     * Starts an AppListLoadTask for cmd and handles its reply on the main looper. Message 3 is a
     * list in obj with the total in arg2; message 4 is a failure with the code in arg1. cmd
     * chooses both the task slot and the filter applied before the callback.
     */
    private void requestAppList(RequestData data, final int cmd, final AppListListener callback) {
        Handler resultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // obj is cast to List<AppInfo> without a check, whatever msg.what is.
                List<AppInfo> allApps = (List<AppInfo>) msg.obj;
                Logger.logDebug(TAG, "---------infos-------"+allApps);
                GeneralAppManager.this.allApps = allApps;//从appList接口获取的数据
                switch (msg.what) {
                    case 3: {
                        // getAppCount returns this total, even when filtering below hands the
                        // callback fewer apps.
                        totalCount = msg.arg2;

                        List<AppInfo> filterApps = allApps;

                        //过滤正在下载的应用
                        if (cmd == 5) {
                            filterApps = new ArrayList<AppInfo>();
                            Set<String> downloadIds = getDownloadingIds();
                            if (null != downloadIds && downloadIds.size() > 0 && null != allApps) {
                                for (AppInfo app : allApps) {
                                    if (downloadIds.contains("" + app.appId)) {
                                        filterApps.add(app);
                                        Logger.logDebug(TAG, "===find downloading app id===" + app.appId);
                                    }
                                }
                            }
                        } else if (cmd == 6) {
                            filterApps = new ArrayList<AppInfo>();
                            if (null != allApps) {
                                for (AppInfo app : allApps) {
                                    app.localStatus = AppUtil2.checkAppRealStatus(context, app);
                                    if (app.localStatus == 2) {
                                        Logger.logDebug(TAG, "===find updating app id===" + app.appId);
                                        filterApps.add(app);
                                    }
                                }
                            }
                        }
                        // Only the filtered apps are cached, so apps dropped by command 5 or 6
                        // stay unknown to findAppInfo unless an earlier query cached them.
                        cacheAppInfos(filterApps);

                        if (callback != null) {
                            callback.onSuccess(convertAppList(filterApps));
                        }

                        break;
                    }

                    case 4: {
                        if (callback != null) {
                            // The failure code comes from arg1, and the message text is always
                            // empty.
                            callback.onFailure(msg.arg1, "");
                        }

                        break;
                    }

                    default: {
                        Logger.logDebug(TAG, "Unknown msg.what = " + msg.what);
                        break;
                    }
                }

                // The slot for this command is emptied whatever the message was, so the next
                // request starts without cancelling anything.
                switch (cmd) {
                    case 0: {
                        clearAllAppsTask();
                        break;
                    }

                    case 1: {
                        clearAppListTask();
                        break;
                    }

                    case 2: {
                        clearCategoryTask();
                        break;
                    }

                    case 5: {
                        clearDownloadingTask();
                        break;
                    }
                    case 6: {
                        clearUpdatingTask();
                        break;
                    }
                    case 3: {
                        clearInstalledTask();
                        break;
                    }

                    default: {
                        break;
                    }
                }
            }
        };

        // Each command cancels and replaces only its own task. Commands outside 0, 1, 2, 3, 5 and
        // 6 start nothing, and the callback is never called.
        switch (cmd) {
            case 0: {
                if (null != allAppsTask) {
                    allAppsTask.cancel();
                    allAppsTask = null;
                }

                allAppsTask = new AppListLoadTask(context, resultHandler, cmd, data);
                allAppsTask.start();
                break;
            }

            case 1: {
                if (null != appListTask) {
                    appListTask.cancel();
                    appListTask = null;
                }

                appListTask = new AppListLoadTask(context, resultHandler, cmd, data);
                appListTask.start();
                break;
            }

            case 2: {
                if (null != categoryAppsTask) {
                    categoryAppsTask.cancel();
                    categoryAppsTask = null;
                }

                categoryAppsTask = new AppListLoadTask(context, resultHandler, cmd, data);
                categoryAppsTask.start();
                break;
            }
            case 5: {
                if (null != downloadingAppsTask) {
                    downloadingAppsTask.cancel();
                    downloadingAppsTask = null;
                }

                downloadingAppsTask = new AppListLoadTask(context, resultHandler, cmd, data);
                downloadingAppsTask.start();
                break;
            }
            case 6: {
                if (null != updatingAppsTask) {
                    updatingAppsTask.cancel();
                    updatingAppsTask = null;
                }

                updatingAppsTask = new AppListLoadTask(context, resultHandler, cmd, data);
                updatingAppsTask.start();
                break;
            }
            case 3: {
                if (null != installedAppsTask) {
                    installedAppsTask.cancel();
                    installedAppsTask = null;
                }

                installedAppsTask = new AppListLoadTask(context, resultHandler, cmd, data);
                installedAppsTask.start();
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Recomputes localStatus for each app and stores the app in appInfoCache under its app id,
     * replacing any earlier entry. Both callers run it on the main looper.
     */
    private void cacheAppInfos(List<AppInfo> appList) {
        Logger.logDebug(TAG, "====checkStatusAndCacheData====" + "size:" + ((null == appList) ? "null" : appList.size()));
        DownloadManager2 downloadManager2 = DownloadManager2.getInstance();
        Set<String> downloadingIds = getDownloadingIds();
        if (null != appList) {
            for (AppInfo app : appList) {
                // Apps the service lists as downloaded take their status from DownloadManager2: 3
                // (Downloading) while the download is active, otherwise 5 (Pause).
                if (null != downloadManager2 && null != downloadingIds && downloadingIds.contains("" + app.appId)) {
                    app.localStatus = downloadManager2.isDownloading("" + app.appId) ? 3 : 5;
                    Logger.logDebug(TAG, "====find pause or downloading app id====" + app.appId + "  localStatus: " + app.localStatus);
                } else {
                    Logger.logDebug(TAG, "====server status====" + app.status);
                    // Any other app gets its status from what is installed on the device, compared
                    // with the server data.
                    app.localStatus = AppUtil2.checkAppRealStatus(context, app);
                    Logger.logDebug(TAG, "====local status====" + app.localStatus + "  status: " + app.status);
                }

                // The stored object is the one handed to the callback's list, so later changes to
                // localStatus show through both.
                appInfoCache.put(app.appId, app);
                Logger.logDebug(TAG, "====mAppInfoCache===" + "cache app id: " + app.appId);
            }
        }
    }


    /**
     * Status changes are queued to mainHandler as what 100, so the listeners are called on the
     * main thread.
     */
    private void sendStatusMessage(AppInfo app) {
        Message msg = Message.obtain();
        msg.obj = app;
        msg.what = 100;
        mainHandler.sendMessage(msg);
    }


    private void notifyAppStatusChanged(AppInfo app) {
        // app.title is read without a null check, so app must be non-null.
        Logger.logDebug(TAG, "notifyAppStatusChanged --   info title : " + app.title);
        if (null != appStatusListener) {
            AppInfo2 appModel = convertAppInfo(app);
            if (null != appModel) {
                appStatusListener.onAppStatusChanged(appModel.appId, appModel.getStatus());
            }
        }

        // installStatusListener gets the AppDetail form of the app, while appStatusListener gets
        // the AppInfo2 form; both carry the same localStatus.
        if (null != installStatusListener) {
            AppDetail appDetail = toAppDetailModel(app);
            installStatusListener.onAppStatusChanged(appDetail.id, appDetail.getStatus());
        }
    }


    /**
     * Returns null while the service is unbound. Callers treat null and empty the same way:
     * nothing counts as downloading.
     */
    private Set<String> getDownloadingIds() {
        Set<String> downloadIds = null;
        if (null == downloadService) {
            Logger.logError(TAG, "getDownloadingIdSet mAppDownloadService null");
        } else {
            // The id set comes from a static method on the service class, but it is only read
            // after the bind has completed.
            downloadIds = AppDownloadService.getDownloadedPackages();
            Logger.logDebug(TAG, "===getDownloadingIdSet size===" + ((null == downloadIds) ? "null" : "" + downloadIds.size()));
        }
        return downloadIds;
    }

    /**
     * mdmAppInfo is checked first, then appInfoCache. It returns null for an id found in neither,
     * including whenever the cache is empty.
     */
    private AppInfo findAppInfo(int appId) {
        if (null != mdmAppInfo && mdmAppInfo.appId == appId) {
            return mdmAppInfo;
        }

        Logger.logDebug(TAG, "====findAppInfoById===" + "mAppInfoCache size:" + ((null == appInfoCache) ? "0" : appInfoCache.size()) + "  id: " + appId);
        if (appInfoCache.size() > 0) {
            Logger.logDebug(TAG, "====findAppInfoById===appInfo: " + String.valueOf(appInfoCache.get(appId)));
            return appInfoCache.get(appId);
        }
        return null;
    }

    /**
     * A null list gives an empty list rather than null. Each entry is converted one to one,
     * keeping its order.
     */
    private List<AppInfo2> convertAppList(List<AppInfo> appInfoList) {
        List<AppInfo2> appModelList = new ArrayList<AppInfo2>();

        if (null != appInfoList) {
            if (appInfoList.size() > 0) {
                for (AppInfo appInfo : appInfoList) {
                    AppInfo2 appModel = convertAppInfo(appInfo);
                    appModelList.add(appModel);
                }
            } else {
                appModelList.clear();
            }
        }
        return appModelList;
    }

    private static AppStatus toAppStatus(int newStatus) {
        return codeToAppStatus(newStatus);
    }

    private AppInfo2 toAppModel(AppInfo appInfo) {
        return convertAppInfo(appInfo);
    }

    /**
     * Builds the AppInfo2 the listeners see. Type 1 and type 2 get their class labels from string
     * resources; any other type gets an empty label.
     */
    private AppInfo2 convertAppInfo(AppInfo appInfo) {
        if (null == appInfo) {
            return null;
        }
        AppType iAppType = getAppType(appInfo);
        String typeName;
        if (appInfo.type == 1) {
            typeName = context.getString(R.string.obvivex_app_filter_class_enterprise);
        } else if (appInfo.type == 2) {
            typeName = context.getString(R.string.obvivex_app_filter_class_common);
        } else {
            Logger.logDebug(TAG, "unkown app type = " + appInfo.type + " !");
            typeName = "";
        }
        AppInfo2 tmp = new AppInfo2(appInfo.appId
                , appInfo.title
                , appInfo.packageName
                , typeName
                , appInfo.category
                , appInfo.version
                , appInfo.size
                , appInfo.icon
                , iAppType
                , 1 == appInfo.showSandboxMark
                , appInfo.inUemContainer == 1);

        // The status shown is the local one, not the server's status field.
        tmp.setStatus(codeToAppStatus(appInfo.localStatus));

        // isDefault is true when must is 0. isChecked is true when allowDemotion is 1.
        tmp.isDefault = appInfo.must == 0;
        tmp.isChecked = appInfo.allowDemotion == 1;//是否允许员工删除

        return tmp;
    }

    /**
     * get app list recommend info
     */
    public static String filterTemplates(GeneralAppManager manager, List<AppInfo> allAppList, String str) {
        // A null or empty input is returned unchanged, so the 999 branch never calls this with an
        // empty string.
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        // The TypeToken subclass provides the List<TemplateItem> type that Gson needs to build
        // typed items.
        Type type = new TemplateItemListType(manager).getType();//list类型
        Gson gson = new Gson();
        List<TemplateItem> items = gson.fromJson(str, type);

        // An empty template list is treated as unusable and turned into an empty string.
        if (items.isEmpty()) {
            //不是想要的，认为是脏数据
            return "";
        }
        //筛选过滤模板数据（只有当前框架需要的数据，没有就剔除）
        for (int i = 0; i < items.size(); i++) {
            TemplateItem template = items.get(i);
            // Carousel templates hold a list of entries, each with a data map whose carouselClass
            // decides whether it lists apps.
            if ("carousel".equals(template.cmpt_class) && template.data instanceof List) {
                for (int j = 0; j < ((List) template.data).size(); j++) {
                    Map map = (Map) ((List) template.data).get(j);
                    Map data = (Map) map.get("data");
                    if (map.get("data") != null) {
                        String carouselClass = (String) data.get("carouselClass");
                        // Carousels of class url keep their data as it is; only the others have
                        // app UUIDs to replace.
                        if (!carouselClass.equals("url")) {
                            List<String> apps = (List) data.get("apps");
                            if (apps != null) {
                                for (int ii = 0; ii < apps.size(); ii++) {
                                    String uuidString = (String)apps.get(ii);
                                    String appJsonStr = toAppJsonByUuid(allAppList, uuidString);
                                    if (appJsonStr != null) {
                                        apps.set(ii, appJsonStr); //筛选app数据（只包含当前框架所需要的数据，没有对应的数据则认为是脏数据，剔除）
                                    } else {
                                        // After a remove, the index is stepped back so that the
                                        // element shifted into this position is checked next. For
                                        // example, with ["u1","x","u2"] where x is unknown, the
                                        // result is [json(u1), json(u2)].
                                        apps.remove(ii); //页面模板(有数据，但是都认为是脏数据，剔除)
                                        ii--;
                                    }
                                }
                            }
                            //应用轮播没有可用的应用
                            if (carouselClass.equalsIgnoreCase("apps")
                                    && (apps == null || apps.isEmpty())) {
                                //数据为空，跳过
                                ((List) template.data).remove(j--);
                            }
                            //轮播没有app应用，则认为是脏数据，直接移除模板数据
                            if (((List) template.data).size() == 0 || template.data == null) {
                                // A carousel template left with no entries is removed from the
                                // result.
                                items.remove(i--);//移除这一项
                            }

                        }
                    }
                }
            } else if (template.data instanceof Map) {
                // Map templates keep their apps under the key "apps". Each UUID is replaced with
                // the app's JSON, and UUIDs with no matching app are dropped.
                List<String> apps = (List<String>) ((Map) template.data).get("apps");//获取应用列表
                if (apps != null) {
                    for (int k = 0; k < apps.size(); k++) {
                        String uuidString = apps.get(k);
                        String appJsonString = toAppJsonByUuid(allAppList, uuidString);
                        if (appJsonString != null) {
                            apps.set(k, appJsonString);
                        } else {
                            apps.remove(k);
                            k--;
                        }
                    }
                }
                //模板布局中没有应用列表或者应用列表为空，直接把数据移除掉
                if (apps == null || apps.isEmpty()) {
                    // A map template with no apps key, or with no app left after filtering, is
                    // removed; i is stepped back as in the inner loops.
                    items.remove(i--);//移除这一项
                }
            }
        }
        // When every template has been removed, the result is an empty string instead of "[]".
        if (items.isEmpty()) {
            return "";
        }
        return gson.toJson(items);
    }

    public static String toAppJsonByUuid(@NonNull List<AppInfo> allAppList,
        @NonNull String getUuid) {

        if (allAppList == null)return null;

        String json = null;
        for (AppInfo item2 : allAppList) {

            if (getUuid.equals(item2.appUUID)) {

                Gson gson = new Gson();//gson解析
                json = gson.toJson(item2);//对此对象转换成json格式的字符串
                break;

            }
        }

        return json;
    }


    // reports the precheck error to the callback
    private int checkPrerequisites(FailureCallback callback) {
        // A non-zero result is sent to the callback here with an empty message, so callers only
        // have to return the code.
        int errorCode = getPrecheckErrorCode();
        if (errorCode != defaultCode && callback != null) {
            callback.onFailure(errorCode, "");
        }
        return errorCode;
    }

    /**
     * 301 wins over 208. For example, with MAM disabled and no user logged in, the code is 301;
     * with MAM enabled and a user logged in, it is 0.
     */
    private int getPrecheckErrorCode() {
        int errorCode = !UserStore.isLoggedIn() ? 208 : 0;
        return isAppManagerReady() ? 301 : errorCode;
    }

    /**
     * Decides the app's type in order. inKnox 1 gives InKnox first. Next, inUemContainer 1 gives
     * UemContainer, but only while the device policy helper reports the device as not locked. Then
     * domainType 2 gives SandBox, and everything else is General. A container app on a locked
     * device with domainType 2 becomes SandBox.
     */
    private AppType getAppType(AppInfo appInfo) {
        AppType iAppType;
        //sandbox策略版本，先判断knox，再判断应用容器，然后判断sandbox应用
        if (1 == appInfo.inKnox) {
            iAppType = AppType.InKnox;
        } else if (1 == appInfo.inUemContainer && !DevicePolicyHelper.getInstance().isLocked(context)) {
            iAppType = AppType.UemContainer;
        } else if (2 == appInfo.domainType) {
            iAppType = AppType.SandBox;
        } else {
            iAppType = AppType.General;
        }
        return iAppType;
    }


    /**
     * Sends up to 500 rows under command 2, with the class and category ids given as
     * comma-separated strings.
     */
    @Override
    public int batchQueryApps(int[] appClass, int[] appCategory, AppListListener callback) {
        int errorCode = checkPrerequisites(callback);
        if (errorCode != defaultCode) {
            return errorCode;
        }

        if (null == appClass) {
            appClass = new int[0];
        }

        if (null == appCategory) {
            appCategory = new int[0];
        }

        //rowNum的值很大
        int rowNum = 500;
        String classIdStr = "0";
        String cateIdStr = "0";

        // The ids are joined with commas, so {1, 2} becomes "1,2". A null or empty array leaves
        // "0".
        if (appClass.length > 0) {
            StringBuilder sbClassIds = new StringBuilder();
            for (int i = 0; i < appClass.length; i++) {
                if (i > 0) {
                    sbClassIds.append(",");
                }
                sbClassIds.append(appClass[i]);
            }
            classIdStr = sbClassIds.toString();
        }

        if (appCategory.length > 0) {
            StringBuilder sbCategoryIds = new StringBuilder();
            for (int i = 0; i < appCategory.length; i++) {
                if (i > 0) {
                    sbCategoryIds.append(",");
                }
                sbCategoryIds.append(appCategory[i]);
            }
            cateIdStr = sbCategoryIds.toString();
        }

        Random random = new Random();
        RequestData data = new RequestData();
        data.values.put("user_id", UserStore.getUserId());
        data.values.put("flow_num_key", Math.abs(random.nextInt()));
        data.values.put("Class", classIdStr);
        data.values.put("CateId", cateIdStr);
        data.values.put("StartIdx", 0);
        data.values.put("RowNum", rowNum);
        // Command 2 has its own task slot, so only a second batch query cancels this one.
        requestAppList(data, 2, callback);
        return errorCode;
    }

    /**
     * Uses command 6, so the callback receives only apps whose real status is 2 (Updatable).
     */
    @Override
    public int fetchAppList(AppListListener callback) {
        int errorCode = checkPrerequisites(callback);
        if (errorCode != defaultCode) {
            return errorCode;
        }

        requestAppList(buildRequest(0, 500), 6, callback);
        return errorCode;
    }

    /**
     * Uses command 0: the first 500 apps, cached and passed on without filtering.
     */
    @Override
    public int checkAppUpdates(AppListListener callback) {
        int errorCode = checkPrerequisites(callback);
        if (errorCode != defaultCode) {
            return errorCode;
        }

        requestAppList(buildRequest(0, 500), 0, callback);
        return errorCode;
    }

    @Override
    public List<AppInfo2> getInstalledAppList() {
        // Always returns null.
        return null;
    }


    /**
     * Command 1 shares its slot with requestAppPage and getAppListWithAppUUIDs, so starting any of
     * them cancels a running one.
     */
    @Override
    public int searchApp(String appName, AppListListener callback) {
        int errorCode = checkPrerequisites(callback);
        if (errorCode != defaultCode) {
            return errorCode;
        }

        //rowNum的值很大
        String keyword = (null == appName) ? "" : appName;
        int rowNum = 500;
        Random random = new Random();
        RequestData data = new RequestData();
        data.values.put("user_id", UserStore.getUserId());
        data.values.put("flow_num_key", Math.abs(random.nextInt()));
        data.values.put("Class", 0);
        data.values.put("CateId", 0);
        data.values.put("SearchWord", keyword);
        data.values.put("StartIdx", 0);
        data.values.put("RowNum", rowNum);
        requestAppList(data, 1, callback);
        return errorCode;
    }

    @Override
    public int getAppListWithAppUUIDs(String appUUIDs, int start, int count, AppListListener callback) {
        int errorCode = checkPrerequisites(callback);
        Logger.logDebug(TAG, "getAppListWithAppUUIDs --appUUIDs =" + appUUIDs + "     start = " + start + "   count = " + count + "   ret = " + errorCode);
        if (errorCode != defaultCode) {
            return errorCode;
        }

        // A negative start or count becomes 0. appUUIDs is sent as it is, null included.
        int skip = (start < 0) ? 0 : start;
        int rowNum = (count < 0) ? 0 : count;
        RequestData data = new RequestData();
        Random random = new Random();
        data.values.put("user_id", UserStore.getUserId());
        data.values.put("flow_num_key", Math.abs(random.nextInt()));
        data.values.put("Class", 0);
        data.values.put("CateId", 0);
        data.values.put("AppUUIDs", appUUIDs);
        data.values.put("StartIdx", skip);
        data.values.put("RowNum", rowNum);
        requestAppList(data, 1, callback);
        return errorCode;
    }


    /**
     * Prepares mdmAppInfo for this app's own package from the action and starts its download right
     * away. Its status updates then reach updateCallback through mainHandler.
     */
    @Override
    public int registerStatusListener(ActionRecord action, AppStatusListener listener) {
        if (listener == null)
            return -1;
        updateCallback = listener;
        // The listener is stored before this check, so a null action returns -101 but still
        // replaces updateCallback.
        if (action == null)
            return -101;

        Logger.logDebug(TAG, "updateMdmApp  info fileHash:  " + action.extra);
        mdmAppInfo = new AppInfo();
        mdmAppInfo.appId = -1;
        mdmAppInfo.packageName = context.getPackageName();
        mdmAppInfo.url = action.message;
        // The action fields are reused: message becomes the url, code the version, type the
        // versionCode and extra the fileHash.
        mdmAppInfo.version = action.code;
        mdmAppInfo.versionCode = action.type;
        mdmAppInfo.fileHash = action.extra;
        mdmAppInfo.appClass = -1;

        // The local status is set before the download starts, so the first status message compares
        // against the installed version.
        mdmAppInfo.localStatus = AppUtil2.checkAppRealStatus(context, mdmAppInfo);

        AppUtil2.startDownload(context, mdmAppInfo, true);
        return 0;
    }

    /**
     * Runs the prechecks without a callback, finds the cached app, and returns 1000 for the plugin
     * packages whose plugins are active. It returns 0 at once for container apps, then needs an
     * Installed or Updatable status. After that, it opens General and SandBox apps by domain.
     */
    @Override
    public int cancelDownload(int appId) {
        int errorCode = getPrecheckErrorCode();
        if (errorCode != defaultCode) {
            return errorCode;
        }

        final AppInfo info = findAppInfo(appId);
        if (null == info) {
            return 302;
        }
        // 华为定制版特殊处理
        if (HuaWeiPolicyManager.getInstance(EmmCore.getAppContext()).isHuaWeiPluginActive() && "com.obvivex.emm.huaweiplugin".equals(info.packageName)) {
            return 1000;
        }
        // 三星定制版卸载特殊处理
        if (EmmCore.bindSamsungService() && "com.obvivex.emm.samsungplugin".equals(info.packageName)) {
            return 1000;
        }
        // 小米定制版特殊处理
        if (MiuiPluginController.getInstance(this.context).getPlugin() != null && "com.obvivex.emm.miuiplugin".equals(info.packageName)) {
            return 1000;
        }

        // 特多维双开插件定制版特殊处理
        if (TdDualLauncher.isPluginInstalled() && TdDualManager.getInstance(this.context).getTdDualService() != null
                && "com.obvivex.emm.tddual_plugin".equals(info.packageName)) {
            return 1000;
        }
        // 联想元心OS插件版本特殊处理
        if (DeviceInfo2.isYuanXinOs()) {
            YuanXinPolicyManager.getInstance(EmmCore.getAppContext());
            if (YuanXinPolicyManager.isYuanXinPluginInstalled() && "com.obvivex.emm.yuanxinplugin".equals(info.packageName)) {
                return 1000;
            }
        }
        // mdm守护进程不允许对其做卸载操作
        if (EmmCore.bindMdmService() && "com.nq.mdm.admin".equals(info.packageName)) {
            return 1000;
        }
        //APP容器禁用应用，不能执行此操作
        if (info.inUemContainer == 1) {
            // Container apps return 0 without further work. The toast is shown only when the
            // per-package uemContainerEnable value is 0.
            if( PrefsManager.getInstance(context).getInt("uemContainerEnable"+info.packageName) == 0 ) {
                Toast.makeText(context, context.getString(R.string.nq_safe_launch_app_disable_tips), Toast.LENGTH_SHORT).show();
            }

            return 0;
        }

        AppInfo2 appModel = convertAppInfo(info);
        // Any status other than Installed or Updatable returns 306, so an app that is downloading
        // or paused is refused.
        if (appModel.getStatus() != AppStatus.Installed && appModel.getStatus() != AppStatus.Updatable) {
            return 306;
        }
        // appName is compared with package names, so these two return 305 only when appName holds
        // one of them.
        if (appModel.appName.equals("com.obvivex.emm.tddual_plugin") || appModel.appName.equals("com.nq.mdm.admin")) {
            return 305;
        }
        List<String> emmDeviceAdminApp = Arrays.asList(new String[]{"com.obvivex.emm.huaweiplugin",
                "com.obvivex.emm.samsungplugin", "com.obvivex.emm.yuanxinplugin"});
        if( "com.obvivex.emm.yuanxinplugin".equalsIgnoreCase(appModel.appName) ){
            return 305;
        }

        // The listed plugin packages return 305 only while they are an active device admin. The
        // yuanxin plugin returns 305 either way, from the check above.
        if(emmDeviceAdminApp.contains(appModel.appName) && isDeviceAdminPackage(appModel.appName) ){
            return 305;
        }

        // General and SandBox apps are opened by domain and give the precheck code (0). InKnox
        // returns 304, and every other type returns 303.
        switch (appModel.type) {
            case General:
            case SandBox:
                AppUtil2.openAppByDomain(context,info);
                break;
            case InKnox:
                return 304;
            default:
                return 303;
        }
        return errorCode;
    }

    /**
     * Returns true when any active device admin component belongs to the package, and false when
     * the service or the admin list is missing.
     */
    private boolean isDeviceAdminPackage(String packageName) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager == null) {
            return false;
        }
        List<ComponentName> activeAdmins = devicePolicyManager.getActiveAdmins();
        if (activeAdmins != null) {
            for (ComponentName componentName : activeAdmins) {
                if (componentName.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs no login: it reads the cached local status and gives Unknown for an app that is not
     * cached.
     */
    @Override
    public AppStatus getAppStatus(int appId) {
        AppInfo app = findAppInfo(appId);
        if (null == app) {
            return AppStatus.Unknown;
        }

        return codeToAppStatus(app.localStatus);
    }

    /**
     * Runs the prechecks, looks the app up (302 if it is missing) and cancels its download through
     * AppUtil2. It returns 0 on success, not a progress value.
     */
    @Override
    public int getAppProgress(int appId) {
        int errorCode = getPrecheckErrorCode();
        if (errorCode != defaultCode) {
            return errorCode;
        }

        final AppInfo info = findAppInfo(appId);
        if (null == info) {
            return 302;
        }

        AppUtil2.cancelAppDownload(context, info);
        return errorCode;
    }

    /**
     * After the same prechecks and lookup, it starts the download service for the app and returns
     * 0, not a version.
     */
    @Override
    public int getAppVersion(int appId) {
        int errorCode = getPrecheckErrorCode();
        if (errorCode != defaultCode) {
            return errorCode;
        }

        AppInfo appInfo = findAppInfo(appId);
        if (null == appInfo) {
            return 302;
        }
        AppUtil2.startDownloadService(context, appInfo);

        return errorCode;
    }

    /**
     * Runs one FilterClassTask and delivers its result on the main looper. A task that is still
     * running is cancelled, and its handler and listener are dropped first.
     */
    @Override
    public int fetchInstalledApps(AppDetailListener listener) {
        int errorCode = checkPrerequisites(listener);
        if (errorCode != defaultCode) {
            return errorCode;
        }

        if (categoryTask != null) {
            categoryTask.cancel();
            categoryTask = null;
            categoryHandler = null;
            categoryListener = null;
        }

        categoryListener = listener;

        categoryHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Logger.logDebug(TAG, "===getAppCategoryNameList===handleMessage===" + "result: " + ((null == msg) ? "null" : msg.what));
                switch (msg.what) {
                    // Messages -3 and 1 are both reported as failure code -3. A non-empty message
                    // text is wrapped as JSON {"error_message": text}; otherwise the error string
                    // is empty.
                    case -3:
                    case 1: {
                        String errorMsg = (String) msg.obj;
                        JSONObject errorInfo = null;
                        if (!TextUtils.isEmpty(errorMsg)) {
                            try {
                                errorInfo = new JSONObject();
                                errorInfo.put("error_message", errorMsg);
                            } catch (JSONException e) {
                                Logger.logError(TAG, "exception:" + e);
                            }
                        }

                        if (categoryListener != null) {
                            categoryListener.onFailure(-3, errorInfo != null ? errorInfo.toString() : "");
                        }

                        break;
                    }
                    // 1003 carries the list in obj, and null is passed on as null.
                    case 1003: {
                        List apps = null;
                        if (msg.obj != null) {
                            apps = (List) msg.obj;
                        }
                        if (categoryListener != null) {
                            categoryListener.onSuccess(apps);
                        }

                        break;
                    }

                    default: {
                        Logger.logDebug(TAG, "Unknown msg.what = " + msg.what);
                        break;
                    }
                }

                // Everything is cleared after the first message, whatever it was, so later
                // messages from the same task reach no listener.
                clearCategoryListener();
                clearCategoryThread();
                clearCategoryHandler();
            }
        };
        categoryTask = new FilterClassTask(context, categoryHandler);
        categoryTask.start();

        return errorCode;
    }

    /**
     * Only records packageName as the current default app in DefaultAppPrefs; getCurrentDefaultApp
     * reads it back.
     */
    @Override
    public void uninstallApp(String packageName) {
        DefaultAppPrefs.setCurrentDefaultApp(packageName);
    }

    @Override
    public String getCurrentDefaultApp() {
        return DefaultAppPrefs.getCurrentDefaultApp();
    }


    @Override
    public int getAppDetail(int appId, AppInfoCallback callback) {
        int errorCode = checkPrerequisites(callback);
        if (errorCode != defaultCode) {
            return errorCode;
        }

        // A detail request still running is cancelled, so only the latest getAppDetail call
        // reaches its callback.
        if (null != detailTask) {
            detailTask.cancel();
            detailTask = null;
        }

        detailTask = new AppDetailTask(appId, callback);
        detailTask.start();
        return errorCode;
    }

    @Override
    public int getAppCount() {
        return totalCount;
    }

    /**
     * Returns true only when the is_uem_disable preference is set.
     */
    @Override
    public boolean isServiceRunning() {
        boolean result = false;

        if (PrefsHelper.getInstance().getBoolean("is_uem_disable", Boolean.FALSE)) {
            result = true;
        }
        return result;
    }

    /**
     * After the prechecks and lookup (302 if missing), an Installed or Updatable app is removed on
     * a new thread through AppUtil2.uninstallAppByType. The method returns before that ends; other
     * statuses return 306.
     */
    @Override
    public int pauseDownload(int appId) {
        int errorCode = getPrecheckErrorCode();
        if (errorCode != defaultCode) {
            return errorCode;
        }

        final AppInfo info = findAppInfo(appId);
        if (null == info) {
            return 302;
        }

        AppInfo2 appModel = convertAppInfo(info);
        if (appModel.getStatus() == AppStatus.Installed || appModel.getStatus() == AppStatus.Updatable) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AppUtil2.uninstallAppByType(context, String.valueOf(appId), info.packageName);
                }
            }).start();
        } else {
            return 306;
        }
        return errorCode;
    }

    /**
     * Negative values are clamped, so start -5 and size 20 send StartIdx 0 and RowNum 20 under
     * command 1.
     */
    @Override
    public int requestAppPage(int start, int size, AppListListener listener) {
        int errorCode = checkPrerequisites(listener);
        Logger.logDebug(TAG, "getAppList --start = " + start + "   count = " + size + "   ret = " + errorCode);
        if (errorCode != defaultCode) {
            return errorCode;
        }

        int skip = (start < 0) ? 0 : start;
        int rowNum = (size < 0) ? 0 : size;
        requestAppList(buildRequest(skip, rowNum), 1, listener);
        return errorCode;
    }

    /**
     * Uses the server status field, not localStatus. Status 2 goes to installOrUpdateApp with
     * true; 0 or 5 go with false; any other status starts nothing and still returns 0.
     */
    @Override
    public int resumeDownload(int appId) {
        int errorCode = getPrecheckErrorCode();
        if (errorCode != defaultCode) {
            return errorCode;
        }

        final AppInfo info = findAppInfo(appId);
        if (null == info) {
            return 302;
        }
        // sandbox  如果已安装了应用，再下载则提前卸载应用，再安装应用到容器
        int versionCode = AppUtil2.getInstalledVersionCode(context, info.packageName);

        // A container app already on the device (installed version code above 0) is removed first,
        // and any exception from that is only logged.
        if(info.inUemContainer == 1 && versionCode >0) {
            // versionCode>0 意味已安装应用
            try {
                AppUtil2.uninstallAppByType(context, "" + info.appId, info.packageName);
                Logger.logDebug(TAG, "application already installed in device,now uninstall it and install in uem container");
            } catch (Exception ex) {
                Logger.logDebug(TAG, "exception while uninstall apps" + ex);
            }
        }
        // For enterprise apps in enterprise mode, the call returns 308 at once and shows a
        // security alert. Dismissing the alert calls resumeDownload again with the same id.
        if (AppInfo.APP_TYPE_ENTERPRISE == info.type && AppUtil2.isEnterpriseMode()) {
            SecurityAlert.showAlert(context, new SecurityAlert.AlertCallback() {
                @Override
                public void onDismissed() {
                    resumeDownload(info.appId);
                }
            });

            return 308;
        }

        if (2 == info.status) {
            installOrUpdateApp(info, true);
        } else if (info.status == 0 || 5 == info.status) {
            installOrUpdateApp(info, false);
        }
        return errorCode;
    }

    @Override
    public void launchApp(boolean inContainer, String packageName, String activityName) {
        // Container apps go through the container launcher with flag value 0 and false; all other
        // apps go through AppUtil2.launchApp.
        if (inContainer) {
            AppUtil2.launchContainerApp(this.context, packageName, activityName, 0, false);
            return;
        }
        AppUtil2.launchApp(this.context, packageName, activityName);
    }

    @Override
    public void startApp(boolean inContainer, String packageName, String activityName) {
        // startApp makes the same split as launchApp, but through AppUtil2's start methods.
        if (inContainer) {
            AppUtil2.startContainerApp(this.context, packageName, activityName, false);
            return;
        }
        AppUtil2.startApp(this.context, packageName, activityName);
    }

    @Override
    public SparseArray<String> getAppClassNames() {
        // The keys 1 and 2 are the same type values that convertAppInfo turns into these labels.
        SparseArray<String> classNames = new SparseArray<>();
        classNames.put(1, context.getString(R.string.obvivex_app_filter_class_enterprise));
        classNames.put(2, context.getString(R.string.obvivex_app_filter_class_common));
        return classNames;
    }

    @Override
    public void addAppManagerListener(AppManagerListener listener) {
        appStatusListener = listener;
    }

    @Override
    public void registerDownloadListener(AppDownloadListener listener) {
        installStatusListener = listener;
    }

    /**
     * Returns the MAM-disabled flag that the disablemam and enablemam broadcasts set.
     * getPrecheckErrorCode turns true into 301.
     */
    @Override
    public boolean isAppManagerReady() {
        return EmmPrefs.isMamDisabled();
    }

    /**
     * Reads the pending app record from SharedPreferenceManager and opens the install or the
     * uninstall activity for it. A push_app_uninstall flag stops everything.
     */
    @Override
    public void refreshAppList() {
        SharedPreferenceManager psm = SharedPreferenceManager.getInstance();

        pendingId = psm.getString("id");
        pendingPackageName = psm.getString("packageName");
        pendingVersionCode = psm.getInt2("versionCode");
        boolean isAppInstallByName = AppUtil2.isAppInstalledExact(this.context, pendingPackageName);
        int inUemContainer = psm.getInt2("inUemContainer");
        int domainTye = psm.getInt2("domainType");
        boolean isSandBoxApp = SandboxUtil.isSandboxApp(pendingPackageName);
        boolean isNeedInstall = psm.getBoolean("isNeedInstall", Boolean.FALSE);
        boolean isNeedUnInstall = psm.getBoolean("isNeedUnInstall", Boolean.FALSE);
        boolean isPushAppUninstall = psm.getBoolean("push_app_uninstall", Boolean.FALSE);
        Logger.logDebug(TAG, "isHasApp:" + isAppInstallByName + ";isNoUemContainerApp:" + "true" + ";isNeedInstall:" + isNeedInstall + ";domainType:" + domainTye + ";isSandBoxApp:" + isSandBoxApp + ";isNeedUnInstall" + isNeedUnInstall + ";isUemContainerApp:" + inUemContainer + ";isPushAppUninstall:" + isPushAppUninstall);

        if (isPushAppUninstall) {
            // do nothing
            return;
        }
        // The install dialog opens only for a domainType 2 app that is not installed and is marked
        // isNeedInstall.
        if (!isAppInstallByName && isNeedInstall && domainTye == 2) {
            //进入到安装过程
            Intent intent = new Intent(this.context, AppUpdateDialogActivity.class);
            intent.putExtra("id", pendingId);
            intent.putExtra("packageName", pendingPackageName);
            intent.putExtra("versionCode", pendingVersionCode);
            intent.putExtra("where", "GeneralAppManager");
            this.context.startActivity(intent);
        }
        // The uninstall activity needs the opposite installed state, so at most one of the two
        // activities starts. Container apps (inUemContainer 1) are skipped.
        if (isAppInstallByName && domainTye == 2 && isNeedUnInstall && inUemContainer != 1) {
            //卸载外部安装应用，应用容器应用不弹出
            Intent intent = new Intent(this.context, AppUninstallActivity.class);
            intent.putExtra("id", pendingId);
            intent.putExtra("packageName", pendingPackageName);
            intent.putExtra("versionCode", pendingVersionCode);
            this.context.startActivity(intent);
        }

    }

    /**
     * The clear methods only empty their slot, without cancelling; the result handlers call them
     * once a task has replied.
     */
    private void clearInstalledTask() {
        installedAppsTask = null;
    }

    private void clearDownloadingTask() {
        downloadingAppsTask = null;
    }

    private void clearUpdatingTask() {
        updatingAppsTask = null;
    }

    private void clearAppListTask() {
        appListTask = null;
    }

    private void clearCategoryTask() {
        categoryAppsTask = null;
    }

    private void clearAllAppsTask() {
        allAppsTask = null;
    }

    /**
     * Replaced by getAppDetail and not cleared when the task ends.
     */
    private AppDetailTask detailTask = null;


    private void clearCategoryThread() {
        categoryTask = null;
    }

    private void clearCategoryHandler() {
        categoryHandler = null;
    }

    private void clearCategoryListener() {
        categoryListener = null;
    }

    @Override
    public String getAppName(int installStatus) {
        // Always the same text, whatever installStatus is.
        return "Unknown error!";
    }

    @Override
    public String queryAppInfo(String packageName, String signApk, int appId) {
        // Only forwards to AppUtil2.getInstallPath.
        return AppUtil2.getInstallPath(packageName, signApk, appId);
    }

    @Override
    public boolean isAppInstalled(int appId) {
        // True only for a cached app with showIconOnSysDesktop equal to 1; apps that are not
        // cached give false.
        AppInfo appInfo = findAppInfo(appId);
        return appInfo != null && appInfo.showIconOnSysDesktop == 1;
    }

    @Override
    public boolean isCustomized() {
        return false;
    }


    /**
     * Loads the first 500 apps under command 1 so that allApps is filled, then starts
     * AppRecommendTask with mainHandler. The result arrives in the 999 branch; a failure of the
     * list load goes straight to the callback.
     */
    @Override
    public void setPackageCallback(AppPackageCallback callback) {
        if (callback == null) return;

        recommendCallback = callback;
        this.requestAppPage(0, 500, new AppListListener() {
            @Override
            public void onSuccess(List<AppInfo2> result) {
                new AppRecommendTask(GeneralAppManager.this.context,mainHandler,"recommend").start();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode);
            }

        });
    }


    @Override
    public void setInstallCallback(AppInstallCallback callback) {
        if (callback == null) return;

        portalCallback = callback;
        // The layout result arrives on mainHandler as 998. The facade's app manager is also asked
        // to refresh, which can open the pending install or uninstall activity.
        new ClientLayoutTask(context,mainHandler,"portal").start();
        EmmFacade.getAppManager().refreshAppList();

    }



    /**
     * Despite the name, it stores the callback as categoryCallback. It loads an app page, then
     * starts BannerTask with allApps; the result arrives under BannerTask.bannerMessage.
     */
    @Override
    public void removePackageCallback(AppPackageCallback callback) {
        if (callback == null) return;

        categoryCallback = callback;
        this.requestAppPage(0, 500, new AppListListener() {
            @Override
            public void onSuccess(List<AppInfo2> result) {
                new BannerTask(GeneralAppManager.this.context,mainHandler,BannerTask.bannerMessage,allApps).start();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode);
            }

        });
    }




    /** The status of every app known here, by app id (the AppStatus names). */
    @Override
    public SparseArray<String> getAppStatusMap() {
        SparseArray<String> statusMap = new SparseArray<>();
        // Only cached apps are listed, so mdmAppInfo (id -1) is not included.
        for (int i = 0; i < appInfoCache.size(); i++) {
            int appId = appInfoCache.keyAt(i);
            statusMap.put(appId, getAppStatus(appId).name());
        }
        return statusMap;
    }

    /** Downloads and installs the app, the same way a resumed download does. */
    @Override
    public int downloadApp(String pkgName, int appId, int siteId, AppListListener l) {
        // Only appId is used, and l is never called; results come through the registered
        // listeners.
        return resumeDownload(appId);
    }

    /** The app center (MAM) server of this device's server. */
    @Override
    public String getAppCenterUrl() {
        // The server IP from ServerConfig is filled into the formatted url string resource.
        return context.getString(R.string.obvivex_mam_server_url, ServerConfig.getServerIp());
    }

    /** False while the server has disabled the app center (disablemam broadcast). */
    @Override
    public boolean isAppCenterEnabled() {
        return !EmmPrefs.isMamDisabled();
    }

    /**
     * An install finished (the callers pass the app id, then the package): the result goes out
     * as the appinstallstatus broadcast that this manager and the launcher follow.
     */
    @Override
    public void reportInstallResult(boolean success, String appId, String packageName) {
        Intent intent = new Intent("com.nq.mam.broadcast.appinstallstatus");
        // setPackage makes the broadcast explicit to this app, so the receiver registered as not
        // exported in the constructor gets it.
        intent.setPackage(context.getPackageName());
        // The receiver parses this id with Integer.valueOf, so it has to be a numeric app id.
        intent.putExtra("id", appId);
        intent.putExtra("packageName", packageName);
        intent.putExtra("success", success);
        context.sendBroadcast(intent);
    }

    /** An uninstall finished: the result goes out as the appuninstallstatus broadcast. */
    @Override
    public void reportUninstallResult(boolean success, String appId, String packageName) {
        Intent intent = new Intent("com.nq.mam.broadcast.appuninstallstatus");
        intent.setPackage(context.getPackageName());
        intent.putExtra("id", appId);
        intent.putExtra("packageName", packageName);
        intent.putExtra("success", success);
        context.sendBroadcast(intent);
    }

    /**
     * Where the downloaded package of this app lies: AppDownloadService keeps it under its
     * private "download" directory with the server's file name. Null when no download of the
     * package is known.
     */
    @Override
    public String getApkPath(String appId, String packageName, int versionCode) {
        // The lookup uses only packageName in EmmCore's app info map, so appId and versionCode
        // have no effect. getDir creates the directory when it is missing.
        AppInfo info = EmmCore.getAppInfoMap().get(packageName);
        if (info == null || TextUtils.isEmpty(info.fileName)) {
            return null;
        }
        return new java.io.File(context.getDir("download", Context.MODE_PRIVATE), info.fileName).getAbsolutePath();
    }

    @Override
    public void queryAppList(AppListListener l) {
        // Both overloads go to fetchAppList, so they return only Updatable apps.
        fetchAppList(l);
    }

    @Override
    public int requestAppList(AppListListener l) {
        return fetchAppList(l);
    }

    @Override
    public boolean isAppListEnabled() {
        // True only when the UEM cache manager is enabled, the server has not deleted the EMM, and
        // the shell package is installed.
        return isUemEnabled() && isListVersionInstalled();
    }


    private boolean isUemEnabled() {
        // The server-delete flag overrides the cache manager's state.
        boolean isEmmDeletedByServer = PrefsHelper.getInstance().getBoolean("is_emm_del_by_server", Boolean.FALSE);
        if (isEmmDeletedByServer) {
            return false;
        }

        boolean isUemEnabled = EmmFacade.getCacheManager().isEnabled();
        return isUemEnabled;
    }

    private boolean isListVersionInstalled() {
        // check if client list version installed on device
        int installedVersionCode = AppUtil2.getInstalledVersionCode(EmmCore.getAppContext(), "com.obvivex.emmshell");
        if (installedVersionCode > 0) {
            return true;
        }
        return false;
    }

    /**
     * get app download list
     */
    @Override
    public int setAppStatusListener(AppListListener localStatusListener) {
        int errorCode = checkPrerequisites(localStatusListener);
        if (errorCode != defaultCode) {
            return errorCode;
        }

        Set<String> downIds = getDownloadingIds();
        // With no downloading ids, for example before the service is bound, an empty list is
        // delivered at once on the calling thread; otherwise command 5 filters the list.
        if (null != downIds && downIds.size() != 0) {
            //过滤ids有效应用
            requestAppList(buildRequest(0, 500), 5, localStatusListener);
        } else {
            localStatusListener.onSuccess(new ArrayList<>());
        }
        return errorCode;
    }


    /**
     * get app list must install and install info
     */
    @Override
    public void getInstalledAndMustAppList(AppListListener listener) {
        // Returns void, so a precheck failure is known only through the listener, which
        // checkPrerequisites has already called.
        if (listener == null) {
            return;
        }
        int errorCode = checkPrerequisites(listener);
        if (errorCode != defaultCode) {
            Logger.logDebug(TAG, "getInstalledAndMustAppList result：" + errorCode);
            return;
        }

        RequestData data = new RequestData();
        Random random = new Random();
        data.values.put("user_id", UserStore.getUserId());
        data.values.put("flow_num_key", Math.abs(random.nextInt()));
        // Sends Filter 5 in place of Class and CateId, and uses command 3 with no filtering of the
        // result.
        data.values.put("Filter", 5);
        data.values.put("StartIdx", 0);
        data.values.put("RowNum", 500);
        requestAppList(data, 3, listener);
    }


    @Override
    public void notifyProgress(int progress, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // A non-numeric id throws in Integer.valueOf and is only logged, so no listener hears of
        // that progress.
        try {
            int iAppId = Integer.valueOf(id);

            if (appStatusListener != null) {
                appStatusListener.onAppDownloading(iAppId, progress);
            }

            if (installStatusListener != null) {
                installStatusListener.onAppDownloading(iAppId, progress);
            }

        } catch (Exception e) {
            Logger.logError(TAG, "===onProgress===" + "exception: " + e);
        }

    }

    /**
     * Applies a download status code to the cached app on the main looper and then queues the
     * usual what 100 message.
     */
    @Override
    public void notifyStatusChanged(final int status, final String id) {
        Logger.logDebug(TAG, "DownloadCallback download status:: " + status + "  thread id:" + Thread.currentThread().getName());
        if (TextUtils.isEmpty(id))
            return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppInfo appInfo = findAppInfo(Integer.valueOf(id));
                Logger.logDebug(TAG, "DownloadCallback onStatus  AppInfo : " + ((null == appInfo) ? "null" : appInfo.fileName));
                if (appInfo == null) {
                    return;
                }

                Logger.logDebug(TAG, "DownloadCallback app info original local status: " + appInfo.localStatus + "  server status: " + appInfo.status);

                // 106 becomes 5 (Pause) and 101 becomes 3 (Downloading). 105, 107 and 108 recheck
                // the app on the device. An unknown code leaves localStatus as it was, but still
                // notifies.
                switch (status) {
                    case 106:
                        appInfo.localStatus = 5;
                        break;

                    case 101:
                        appInfo.localStatus = 3;
                        break;

                    case 105:
                        appInfo.localStatus = AppUtil2.checkAppStatus(context, appInfo);
                        break;

                    case 107:
                        appInfo.localStatus = AppUtil2.checkAppStatus(context, appInfo);
                        break;

                    case 108:
                        appInfo.localStatus = AppUtil2.checkAppStatus(context, appInfo);
                        break;

                    default:
                        Logger.logDebug(TAG, "mAppStatusChangeHandler -- unknown status = " + status + " !");
                        break;
                }

                Logger.logDebug(TAG, "DownloadCallback app info cur local status: " + appInfo.localStatus);
                // Going through sendStatusMessage adds one more main-looper hop before the
                // listeners run.
                sendStatusMessage(appInfo);
            }
        });
    }

    /**
     * Builds the AppDetail form of an app. Type 1 and 2 get their category from resources and any
     * other type gets an empty string; the status is mapped from localStatus.
     */
    private AppDetail toAppDetailModel(AppInfo appInfo) {
        String category = "";
        if (appInfo.type == 1) {
            category = context.getString(R.string.obvivex_enterprise_app);
        } else if (appInfo.type == 2) {
            category = context.getString(R.string.obvivex_common_app);
        }

        boolean isDefault = (appInfo.must == 0);
        AppType appType = getAppType(appInfo);
        AppDetail appDetail = new AppDetail(appInfo.appId, appInfo.title
                , category
                , appInfo.version, appInfo.packageName, appInfo.size
                , appInfo.category, appInfo.developer, appInfo.icon, isDefault, appInfo.description, appInfo.requiredOS
                , appType, 1 == appInfo.showSandboxMark, appInfo.inUemContainer, appInfo.showIconOnSysDesktop
                , appInfo.allowDemotion, appInfo.newFeature,appInfo.updateDate,appInfo.appVersionList,appInfo.screenShots);

        appDetail.setStatus(codeToAppStatus(appInfo.localStatus));
        return appDetail;
    }

    /**
     * Asks the server (request 1002, Class 2) for one app's detail. Failures go to the callback
     * straight from run; success is posted to mainHandler. callback is set to null after use, so
     * it fires at most once.
     */
    private class AppDetailTask extends MamTaskThread {
        private final String TAG = AppInfoQueryTask.class.getSimpleName();
        private AppInfoCallback callback;
        private int appId;

        public AppDetailTask(int appId, AppInfoCallback callback) {
            super(context);
            this.appId = appId;
            this.callback = callback;
        }

        @Override
        public void run() {
            String userId = UserStore.getUserId();
            RequestData data = new RequestData();
            data.values.put("Class", 2);
            data.values.put("flow_num_key", "0");
            data.values.put("AppId", appId);
            data.values.put("user_id", userId);
            // flow_num_key is the fixed string "0" here, unlike the random numbers in the list
            // requests.
            ReplyInfo replyInfo = netClient.sendRequest(1002, data);

            if (replyInfo == null || replyInfo.operInfo == null) {
                Logger.logDebug(TAG, "Error! Reply from server is null!");
                if (callback != null) {
                    callback.onFailure(-3, "");
                    callback = null;
                }

                return;
            }

            // A non-null text from ResultEnums counts as a server error and is passed on with code
            // -3.
            String errorMsg = ResultEnums.getErrorByCode(replyInfo.operInfo.result);
            if (errorMsg != null) {
                Logger.logDebug(TAG, "Error! errorMsg from server is " + errorMsg);
                if (callback != null) {
                    callback.onFailure(-3, errorMsg);
                    callback = null;
                }

                return;
            }

            AppListInfo appListInfo = replyInfo.appListInfo;
            if (appListInfo != null) {
                List<AppInfo> infoList = appListInfo.appInfoList;
                if (infoList != null && infoList.size() > 0) {
                    // Only the first app of the reply becomes the AppDetail, but every returned
                    // app is cached.
                    final AppInfo tmp = replyInfo.appListInfo.appInfoList.get(0);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Caching runs on the main looper, like the other writes to
                            // appInfoCache.
                            cacheAppInfos(replyInfo.appListInfo.appInfoList);

                            Logger.logDebug(TAG, "TaskGetAppDetail run  appId : " + tmp.appId + "  title: " + tmp.title);

                            if (callback != null) {
                                AppDetail appDetail = toAppDetail(tmp);
                                callback.onSuccess(appDetail);
                                callback = null;
                            }
                        }
                    });
                    return;
                }
            }

            Logger.logDebug(TAG, "Error! App list from server is empty!");
            if (callback != null) {
                callback.onFailure(-3, "");
                callback = null;
            }
        }
    }

    /**
     * Only forwards to toAppDetailModel.
     */
    private AppDetail toAppDetail(AppInfo appInfo) {
        return toAppDetailModel(appInfo);
    }

}
