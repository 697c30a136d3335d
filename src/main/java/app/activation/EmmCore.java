/*
 * Starts the device-management client at application start and holds its process-wide state. init
 * stores the context, then runs most startup on a dedicated looper thread: permission checks,
 * push, monitors, services, the plugin binds and device policy. Meanwhile the calling thread goes
 * on with sync, the daemon, sign-on and manufacturer-specific work. Each of the six plugin
 * services has a bind method and a ServiceConnection that stores the AIDL proxy in a static field
 * and links a DeathRecipient; that recipient clears the field and calls the bind method again. The
 * rest is public static lists and maps (call whitelists, kiosk apps, NFC entries, duty-mode apps,
 * caches) that other code reads and changes directly through getters and alias methods.
 */
package app.activation;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.meltera.ssohostlibrary.HostSSOApi;
import com.obvivex.emm.plugin.aidl.HuaweiPluginService;
import com.obvivex.emm.miui.MiuiAidlService;
import com.obvivex.emm.tddual.ITDDualAIDLService;
import com.obvivex.emm.yuanxin.YuanXinService;
import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.component.ca.CaManager;
import com.obvivex.emmsdk.component.push.processor.NfcPushProcessor;
import com.obvivex.emmsdk.component.knox.aidl.SamsungAidlService;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;
import com.obvivex.emmsdk.component.safecontainer.service.SafeContainerStartService;
import com.obvivex.emmsdk.component.ui.MdmHuaWeiEmptyActivity;
import com.obvivex.emmsdk.cosu.locktask.KioskModeActivity;
import com.obvivex.emmsdk.component.helper.ReceiverManager;
import com.obvivex.emmsdk.receiver.CaChangeReceiver;
import com.obvivex.emmsdk.receiver.NetworkChangeReceiver;
import com.obvivex.emmsdk.receiver.SimCardStateReceive;
import com.obvivex.emmsdk.service.CheckViolationService;
import com.obvivex.emmsdk.service.ConnectivityReceiverRegistrar;
import com.obvivex.emmsdk.service.DeviceAdminService;
import com.obvivex.emmsdk.service.EmmDaemonServiceEx;
import com.obvivex.emmsdk.service.MDMService;
import com.obvivex.emmsdk.service.ScreenShotService;
import com.obvivex.emmsdk.service.daemon.DaemonNative;
import com.obvivex.npns.NpnsPushManager;
import com.nq.mdm.admin.aidl.MdmAidlService;

import download.config.DownloadConfig;
import download.task.DownloadManager2;
import app.http.HttpLog;
import app.prefs.PrefsHelper;
import app.control.EmmFacade;
import app.control.UiManager;
import app.prefs2.DeviceInfoPrefs;
import app.prefs2.EmmPrefs;
import device.policy.miui.MiuiPluginController;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.util.ActivityManagerHook;
import app.util.EmmShellUtil;
import app.util.PolicyJsonUtil;
import app.util.SslUtil;

import app.appmanage.TdDualLauncher;
import app.appmanage.TdDualManager;
import app.container.YuanXinPolicyManager;
import app.control.DeviceInfoProvider;
import app.device.monitor.DeviceMonitor;
import app.install.util.AppUtil2;
import app.install.util.FileUtil2;
import app.location.LocationHelper;
import app.manager.PreferenceSyncHelper;
import app.monitor.WeChatTopActivityMonitor;
import app.policy.history.HistoryItem;
import app.policy.huawei.HuaWeiEmuiPolicy;
import app.policy.huawei.HuaWeiPolicyManager;
import app.policy.violation.AlarmSettings;
import app.policy.violation.SyncManager;
import app.screenshot.ScreenshotCleaner;
import app.screenshot.ScreenshotObserver;
import device.admin.DeviceAdminHelper;
import device.policy.DevicePolicyHelper;
import device.policy.safe.SamsungPluginUtil;

import permission.PermissionRequester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * EMM核心功能
 * 负责应用的初始化、服务的启动和绑定，以及各种设备管理功能的实现
 * 主要功能：
 * 1. 应用初始化：启动各种必要的服务和监听器
 * 2. 服务绑定：绑定和管理多个厂商的设备管理插件
 * 3. 电话管理：处理电话白名单和通话限制
 * 4. 专用设备（Kiosk）应用列表、NFC门禁和执勤模式应用信息的管理
 */
public final class EmmCore {
    /**
     * Monitor held by bindHuaweiService, bindYuanxinService, bindTdDualService, bindSamsungService
     * and bindMdmService across their null check and bindService call, so two threads in those
     * methods cannot both start a bind for the same unset plugin; the connection callbacks set the
     * fields without holding it.
     */
    public static final Object lock = new Object();
    // 厂商服务实例
    public static MdmAidlService mdmService;        // MDM（移动设备管理）服务
    public static SamsungAidlService samsungService; // 三星设备管理服务
    public static HuaweiPluginService huaweiService; // 华为设备管理服务
    public static ITDDualAIDLService tdDualService;  // 鼎桥插件服务
    public static YuanXinService yuanxinService;     // 元心设备管理服务
    public static MiuiAidlService miuiService;       // 小米设备管理服务
    /**
     * Set by init and returned by getContext; getAppContext returns SdkApiImpl.appContext instead,
     * so the two getters need not give the same object.
     */
    public static Context appContext;                // 应用上下文
    /**
     * Only one listener is kept; tdDualConnection calls it after every connect, including
     * reconnects after a binder death.
     */
    public static ReadyListener listener;            // 鼎桥服务连接监听器

    /**
     * 初始化EMM核心功能
     * 在应用启动时调用，负责启动各种必要的服务和监听器
     * @param ctx 应用上下文
     */
    public static void init(Context ctx) {
        // Must come first, because the worker thread and every bind method read appContext,
        // directly or through getContext.
        appContext = ctx;
        Context sdkContext = SdkApiImpl.appContext;
        // Runs on the caller's thread before the worker starts, so it is the one step here ordered
        // ahead of all worker steps.
        LocationHelper.refreshLocation();  // 刷新位置信息

        // 创建并启动初始化线程
        Thread emmInit = new Thread() {
            @Override
            public void run() {
                super.run();
                // Gives this worker its own message queue: handlers created on it later, such as
                // the one in bindTdDualServiceOnStart, post to this queue, and Looper.loop at the
                // end runs them and keeps the thread alive.
                Looper.prepare();
                PrefsHelper.init(getContext().getApplicationContext());
                ActivityManagerHook.installBroadcastHook();

                // 检查存储权限
                boolean writePermission = PermissionRequester.hasPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (writePermission) {
                    Logger.logInfo(TAG, "EmmCore init .....");
                } else {
                    Log.i(TAG, "EmmCore init .....");
                }

                // 初始化SD卡
                DeviceAdminHelper.initSdCardIfEmpty();
                AlarmSettings.getInstance(getContext());
                int androidPushTypeId = AlarmSettings.getStatusFlag();
                Logger.logDebug(TAG, "androidPushTypeId:" + androidPushTypeId);

                // 检查电话状态权限
                boolean readPhone_permission = PermissionRequester.hasPermission(getContext(), Manifest.permission.READ_PHONE_STATE);
                Log.d(TAG, " has  readPhone_permission  : " + readPhone_permission);
                // Push needs both conditions: with the permission and push type 0 NPNS starts;
                // with type 1 it does not, but the start message below is still logged because it
                // only depends on the permission.
                if (readPhone_permission) {
                    // 推送类型为0时启动NPNS服务
                    if (androidPushTypeId == 0) {
                        NpnsPushManager.startService(getContext());
                    }
                    if (writePermission) {
                        Logger.logInfo(TAG, "EmmCore init   启动PN服务.....");
                    } else {
                        Log.i(TAG, "EmmCore init   启动PN服务.....");
                    }
                }

                // 启动各种服务
                startProcessServices();
                startDeviceMonitor();

                // 注册SIM卡状态接收器
                SimCardStateReceive.registerStateReceiver();

                // 启动各种设备管理服务
                TdDualLauncher.startEmptyActivity(getContext());
                HuaWeiEmuiPolicy.startEmptyActivity(getContext());
                // Each bind returns only whether the request was accepted; the proxies arrive
                // later in the connection callbacks on the main thread, so nothing here waits for
                // them.
                bindHuaweiService();
                bindSamsungService();
                // Unlike the other binds this only schedules one ten seconds later, on this
                // worker's looper, which runs it once Looper.loop is reached.
                bindTdDualServiceOnStart();
                bindYuanxinService();
                bindMiuiService();
                initPushChannel();
                initMonitor();
                startViolationService();
                initCaReceiver();

                // 释放CA文件
                CaManager.releaseCaFiles(getContext());
                initSecurityModule();
                startSafeContainer();

                // 设置设备策略
                DevicePolicyHelper.getInstance().deviceOwnerDisableOtherUser(getContext());
                DevicePolicyHelper.getInstance().setUninstallBlocked2(getContext(),true,getContext().getPackageName());

                // 注册网络监听
                ConnectivityReceiverRegistrar.registerConnectivityReceiver(getContext());

                // The stored alert text is reset to empty on every start.
                EmmPrefs.setLastAlertContent("");

                // 初始化HTTP日志
                HttpLog.log(Logger.mdmDir);

                // 启动MDM服务
                Intent mdmServiceIntent = new Intent(getContext().getApplicationContext(), MDMService.class);
                getContext().startService(mdmServiceIntent);
                // The two branches are alternatives: on O and above DeviceAdminService starts and
                // ReceiverManager registers nothing here; below O the receivers are registered
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getContext().startService(new Intent(getContext().getApplicationContext(), DeviceAdminService.class));
                } else {
                    ReceiverManager.getInstance(getContext()).registerReceivers();
                }

                // 初始化EMM核心功能
                EmmInternal.initCore();

                // 检查设备激活状态
                boolean ableActivateSdp = DeviceInfoPrefs.isRegisterDeviceComplete();
                Logger.logDebug(TAG, " init -- 是否激活 ：" + ableActivateSdp);
                if (ableActivateSdp) {
                    // 如果设备已激活，开始位置更新和设备信息同步
                    Logger.logDebug(TAG, "===  定位上传  === ");
                    LocationHelper.startLocationUpdate(null, true);
                    Logger.logDebug(TAG, "=== init syncDevInfo 3002  === ");
                    // Both callbacks are empty, so registering the listener is the only effect of
                    // this step.
                    EmmFacade.getDeviceInfoProvider().registerListener(new DeviceInfoProvider.DeviceListener() {
                        @Override
                        public void onChanged() {
                        }

                        @Override
                        public void onStatusChanged(boolean isSucceeded, boolean isComplete) {
                        }
                    });
                }
                // Blocks for the life of the thread, handling messages posted to the queue
                // prepared at the top; any step placed after it in run would wait until the looper
                // quits.
                Looper.loop();
            }
        };
        emmInit.setName("EmmCoreInit");
        emmInit.setPriority(Thread.NORM_PRIORITY);
        emmInit.start();

        // 延迟执行备份任务
        try {
            // Posts to the caller's looper, not the worker's. If the caller has none,
            // Looper.myLooper() is null, the Handler constructor throws and the catch only prints
            // it, so the backup never runs. Delay: 10 * 1000 = 10 000 ms.
            new Handler(Looper.myLooper()).postDelayed(new BackupSpTask(), 10 * 1000);
        } catch (Exception i) {
            i.printStackTrace();
        }

        // 初始化同步管理器
        SyncManager.getInstance().init(ctx);

        // 初始化守护进程
        DaemonNative.forkDaemonIfNeeded(ctx);

        // 初始化SSO
        HostSSOApi.init(ctx);

        // 注册网络变化接收器
        if (appContext.getPackageName().equals(DaemonNative.getCurrentProcessName(appContext))) {
            NetworkChangeReceiver.register();
        }

        // OPPO设备特殊处理
        String my_manf = android.os.Build.MANUFACTURER;
        // Build.MANUFACTURER is compared with one fixed maker name, ignoring case, so any
        // capitalization matches.
        if (my_manf.equalsIgnoreCase("OPPO")) {
            EmmShellUtil.startPeriodicCheck();
            EmmDaemonServiceEx.lockWeChat();
        }

        // 华为插件处理
        if (HuaWeiPolicyManager.getInstance(SdkApiImpl.appContext).isHuaWeiPluginActive()) {
            WeChatTopActivityMonitor.getInstance().init(ctx);
            WeChatTopActivityMonitor.getInstance().start4();
        }
    }

    /**
     * 如果设备已完成激活，调用UiManager.unlock()
     */
    public static void startActivatedServices() {
        // Same registration flag that init checks; on an unregistered device nothing happens.
        if (DeviceInfoPrefs.isRegisterDeviceComplete()) {
            UiManager.unlock();
        }
    }


    /*************************************************************************************************/

    /**
     * 获取MDM服务实例
     */
    public static MdmAidlService getMdmService() {
        // Returns the field as it is: null until mdmConnection connects, and null again after a
        // disconnect or a binder death. It never starts a bind.
        return mdmService;
    }

    /**
     * 获取Samsung服务实例
     * 如果服务为空，会尝试重新绑定
     */
    public static SamsungAidlService ensureSamsungService() {
        // The field is read right after bindService returns, but the connection callback comes
        // later, so a call that starts the bind still returns null; a later call returns the
        // proxy.
        if (samsungService == null) {
            bindSamsungService();
        }
        return samsungService;
    }

    /**
     * 获取Huawei服务实例
     * 如果服务为空，会等待一段时间后再次尝试获取
     */
    public static HuaweiPluginService getHuaweiServiceOrWait() {
        // Waits 500 ms once, giving a pending bind time to connect, then returns whatever the
        // field holds, which can still be null; it never starts a bind itself.
        if (huaweiService == null) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }
        return huaweiService;
    }

    /**
     * 获取鼎桥插件服务实例
     * 如果服务为空，会等待一段时间后再次尝试获取
     */
    public static ITDDualAIDLService getTdDualServiceOrWait() {
        // The same single 500 ms wait as getHuaweiServiceOrWait, for the tdDual proxy.
        if (tdDualService == null) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }
        return tdDualService;
    }

    /**
     * 从缓存获取MDM服务
     */
    public static MdmAidlService getMdmServiceCached() {
        // Same field as getMdmService; the two getters are interchangeable.
        return mdmService;
    }

    /** The device-management plugin's remote administration calls: the bound MDM service. */
    public static com.nq.mdm.aidl.IRemoteAdmin getRemoteAdmin() {
        // Returns the same field as getMdmService under the IRemoteAdmin type, so MdmAidlService
        // is assignable to that interface.
        return mdmService;
    }

    /**
     * 获取Samsung服务实例
     */
    public static SamsungAidlService getSamsungService() {
        return samsungService;
    }

    /**
     * 获取Huawei服务实例
     */
    public static HuaweiPluginService getHuaweiService() {
        return huaweiService;
    }

    /*************************************************************************************************/

    /**
     * 获取应用上下文
     */
    public static Context getContext() {
        // Null until init has run.
        return appContext;
    }

    /**
     * 获取SDK上下文
     */
    public static Context getAppContext() {
        // BackupSpTask resolves its context through this method, not through getContext.
        return SdkApiImpl.appContext;
    }

    /**
     * 设置鼎桥服务连接监听器
     */
    public static void setListener(ReadyListener readyListener) {
        // Replaces any earlier listener.
        listener = readyListener;
    }

    /*************************************************************************************************/

    /**
     * 获取鼎桥插件服务实例
     */
    public static ITDDualAIDLService getTdDualService() {
        return tdDualService;
    }

    /**
     * 获取鼎桥插件服务连接
     */
    public static ServiceConnection getTdDualConnection() {
        // TdDualBindTask binds with this object, so its connection lands in the same callback and
        // field as bindTdDualService.
        return tdDualConnection;
    }

    /**
     * 获取Yuanxin服务实例
     */
    public static YuanXinService getYuanxinService() {
        return yuanxinService;
    }

    /**
     * 从缓存获取Yuanxin服务
     */
    public static YuanXinService getYuanxinServiceCached() {
        return yuanxinService;
    }

    /**
     * 获取Miui服务实例
     */
    public static MiuiAidlService getMiuiService() {
        return miuiService;
    }

    /**
     * 从缓存获取Miui服务
     */
    public static MiuiAidlService getMiuiServiceCached() {
        return miuiService;
    }

    /**
     * 获取配置缓存列表
     */
    public static List<Map<String, String>> getCachedConfigs() {
        // Returns the live list, not a copy; callers' changes are seen everywhere, and resetCore
        // clears it.
        return cachedConfigs;
    }

    /**
     * 获取监听器
     */
    public static ReadyListener getListener() {
        return listener;
    }

    /**
     * 获取配置缓存列表
     */
    public static List<Map<String, String>> getCachedDutyConfigs() {
        // Live list as well; resetCore clears it through this getter.
        return cachedDutyConfigs;
    }

    /**
     * 获取使用记录Map
     */
    public static Map<String, UsageRecord> getUsageMap() {
        // Live map; resetCore clears it through this getter, and getCachedStates is an alias.
        return usageMap;
    }

    /**
     * Live map, cleared together with appInfoCache by clearAppInfoCaches and resetCore.
     */
    public static Map<String, AppInfo> getAppInfoMap() {
        return appInfoMap;
    }

    public static Map<String, AppInfo> getAppInfoCache() {
        return appInfoCache;
    }

    /**
     * 获取地理位置拨打电话白名单
     */
    public static List<String> getGeoCallWhiteList() {
        // The three call whitelists are live lists changed only by appending or removing, never
        // replaced.
        return geoCallWhiteList;
    }

    /**
     * 获取时间拨打电话白名单
     */
    public static List<String> getTimeCallWhiteList() {
        return timeCallWhiteList;
    }

    /**
     * 获取限制拨打电话白名单
     */
    public static List<String> getRestrictCallWhiteList() {
        return restrictCallWhiteList;
    }

    /**
     * Live list; getCachedPolicies is an alias and resetCore clears it.
     */
    public static List<PolicyItem> getPolicyList() {
        return policyList;
    }

    /*************************************************************************************************/

    public static IBinder.DeathRecipient getMdmDeathRecipient() {
        // The recipients fetch themselves through these getters, so the same object that was
        // linked is passed to unlinkToDeath.
        return mdmDeathRecipient;
    }

    public static IBinder.DeathRecipient getSamsungDeathRecipient() {
        return samsungDeathRecipient;
    }

    public static IBinder.DeathRecipient getHuaweiDeathRecipient() {
        return huaweiDeathRecipient;
    }

    public static IBinder.DeathRecipient getYuanxinDeathRecipient() {
        return yuanxinDeathRecipient;
    }

    public static IBinder.DeathRecipient getTdDualDeathRecipient() {
        return tdDualDeathRecipient;
    }

    /**
     * 添加拨打电话地理位置白名单
     */
    public static void addGeoCallWhiteList(String[] geoCallList) {
        // Duplicates are kept: adding ["x"] twice leaves two entries, and a later
        // removeGeoCallWhiteList(["x"]) drops both, since removeAll removes every match. A null
        // array throws from Collections.addAll.
        Collections.addAll(geoCallWhiteList, geoCallList);
        Logger.logDebug("callWhiteList", "addIntoGeoCallWhiteList, current geo list:"
                + Arrays.toString(geoCallWhiteList.toArray()));
    }

    /**
     * 添加拨打电话时间白名单
     */
    public static void addTimeCallWhiteList(String[] timeCallList) {
        // Behaves like addGeoCallWhiteList, for the time list.
        Collections.addAll(timeCallWhiteList, timeCallList);
        Logger.logDebug("callWhiteList", "addIntoTimeCallWhiteList, current time list:"
                + Arrays.toString(timeCallWhiteList.toArray()));
    }

    /**
     * 添加专有设备应用列表
     */
    public static void addDedicateAppList(String[] ddAppList) {
        // Entries are appended before the size check, so any non-empty result, even after adding
        // an empty array to a list that already holds apps, re-enables and relaunches the kiosk
        // activity and rewrites the stored set.
        Collections.addAll(dedicateAppList, ddAppList);
        Logger.logDebug("dedicateAppList", "addDedicateAppList,current dedicate app lists:"
                + Arrays.toString(dedicateAppList.toArray()));
        if (dedicateAppList.size() > 0) {
            Logger.logDebug("dedicateAppList", " +++ open  Kiosk mode +++");
            // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that
            // is not an activity.
            Intent intent = new Intent(appContext, KioskModeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager pm = appContext.getPackageManager();
            ComponentName compN = new ComponentName(appContext.getPackageName(),
                    KioskModeActivity.class.getName());
            // Enabled before startActivity, since a disabled activity component cannot be started;
            // DONT_KILL_APP keeps this process running through the change.
            pm.setComponentEnabledSetting(compN, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            appContext.startActivity(intent);
            // Saved after the launch, so the stored set includes this call's additions.
            saveKioskApps();
        }
    }

    /**
     * 移除拨打电话地理位置白名单
     */
    public static void removeGeoCallWhiteList(String[] rmGeoCallList) {
        // A null array is ignored here, while removeRestrictCallWhiteList has no such check.
        if (rmGeoCallList == null) {
            return;
        }
        geoCallWhiteList.removeAll(Arrays.asList(rmGeoCallList));
        Logger.logDebug("callWhiteList", "removeFromGeoCallWhiteList, current geo list:"
                + Arrays.toString(geoCallWhiteList.toArray()));
    }

    /**
     * 移除拨打电话时间白名单
     */
    public static void removeTimeCallWhiteList(String[] rmTimeCallList) {
        if (rmTimeCallList == null) {
            return;
        }
        timeCallWhiteList.removeAll(Arrays.asList(rmTimeCallList));
        Logger.logDebug("callWhiteList", "removeFromTimeCallWhiteList, current time list:"
                + Arrays.toString(timeCallWhiteList.toArray()));
    }

    /**
     * 移除拨打电话限制白名单
     */
    public static void removeRestrictCallWhiteList(List<String> rmRestrictCallList) {
        // ArrayList.removeAll throws on a null list, unlike the geo and time removers, which
        // return early.
        restrictCallWhiteList.removeAll(rmRestrictCallList);
        Logger.logDebug("callWhiteList",
                "removeFromRestrictCallWhiteList, restrict time list:"
                        + Arrays.toString(restrictCallWhiteList.toArray()));
    }

    /**
     * 添加拨打电话限制白名单
     */
    public static void addRestrictCallWhiteList(String[] restrictCallList) {
        Collections.addAll(restrictCallWhiteList, restrictCallList);
        Logger.logDebug("callWhiteList", "addRestrictCallWhiteList, current restrict list:"
                + Arrays.toString(restrictCallWhiteList.toArray()));
    }

    public static void saveKioskApps() {
        // The whole list is written as one string set under one key, replacing the earlier value;
        // as a set, duplicates collapse and order is lost, e.g. [b, a, b] is stored as {a, b}.
        // commit writes synchronously before returning.
        SharedPreferences sp = appContext.getSharedPreferences("kiosk_preference_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Set<String> appSet = new HashSet<>(dedicateAppList);
        editor.putStringSet("kiosk_apps", appSet);
        editor.commit();
    }

    /**
     * 移除专有设备应用列表
     */
    public static void removeDedicateAppList(List<String> rmRestrictCallList) {
        Logger.logDebug("dedicateAppList", "removeDedicateAppList start dedicateAppList :" + Arrays.toString(dedicateAppList.toArray()));
        // Every occurrence of each listed package is removed; a null list throws here before
        // anything is saved or broadcast.
        dedicateAppList.removeAll(rmRestrictCallList);
        Logger.logDebug("dedicateAppList", "removeDedicateAppList list :" + rmRestrictCallList.toString());
        Logger.logDebug("dedicateAppList",
                "removeDedicateAppList,current dedicate app lists:"
                        + Arrays.toString(dedicateAppList.toArray()));
        // Saved first, so the stored set already matches the list when the broadcast goes out.
        saveKioskApps();
        // Kiosk模式的应用发生变化，通知更新
        Intent broadIntent = new Intent();
        broadIntent.setAction("action.app.config.change.for.dedicate");
        // setPackage limits delivery to receivers inside this app.
        broadIntent.setPackage(appContext.getPackageName());
        appContext.sendBroadcast(broadIntent);
        Logger.logDebug(TAG, "专用设备应用集合发生变化，通知更新");
    }

    public static void clearAppInfoCaches() {
        appInfoMap.clear();
        appInfoCache.clear();
    }

    public static boolean bindMiuiService() {
        // Unlike the other plugin binds, this takes no lock and does not check for an existing
        // proxy, so each call issues a new bindService with the same connection.
        boolean bindResult = false;
        boolean isMiuiPlugInstalled = MiuiPluginController.getInstance(appContext).isMiuiPluginInstalled();
        if (isMiuiPlugInstalled) {
            try {
                Intent aidlIntent = new Intent("com.obvivex.emm.miuiplugin.MiUiAidlService");
                aidlIntent.setPackage("com.obvivex.emm.miuiplugin");
                // true means the system accepted the request; miuiService is set later in
                // miuiConnection.
                bindResult = appContext.bindService(aidlIntent,
                        miuiConnection, Context.BIND_AUTO_CREATE);
                Logger.logDebug(TAG, "bind miui plugin aidl service result: " + bindResult);
            } catch (SecurityException e) {
                e.printStackTrace();
                Logger.logDebug(TAG, "bind miui plugin aidl service result: " + e.getMessage());
            }
        }
        return bindResult;
    }

    public static void initNfcRestrictions() {
        String name;
        try {
            Logger.logDebug(TAG, "初始化监狱版NFC门禁信息");
            String selection = "TYPE= ?";
            // The type code is turned into a string because query selection arguments are strings.
            String[] selectionArgs = {PolicyTypeEnums.POLICY_NFC_LIST_CONFIG.getCode() + ""};
            // 查询相关记录
            Cursor cursor = appContext.getContentResolver().query(ProviderUris.POLICY_HISTORY, new String[]{"DATA"}, selection, selectionArgs, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        name = cursor.getString(0);
                        // Empty payloads are skipped, and a payload that parses to an empty list
                        // adds nothing.
                        if (!TextUtils.isEmpty(name)) {
                            List<String> nfcInfoList = NfcPushProcessor.parseNfcList(name);
                            if (nfcInfoList.size() > 0) {
                                // Appends to nfcList without clearing it first, so two calls in a
                                // row leave every entry twice unless clearNfcList runs in between.
                                addNfcInfoList(nfcInfoList);
                                nfcInfoList.add(name);
                            }
                        }
                    }
                } finally {
                    // Closed in finally, so a parse exception still releases the cursor before the
                    // outer catch logs it.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Any exception, the query's included, is only logged; nfcList keeps whatever rows
            // were added before the failure.
            Log.e(TAG, "init NFC exception:" + Log.getStackTraceString(e));
        }
    }

    /**
     * 从策略记录中读取执勤模式应用信息
     */
    public static void initJailApps() {
        Logger.logDebug(TAG, "初始化监狱版执勤模式应用信息");
        // Cleared first, so unlike initNfcRestrictions each call rebuilds the list from the stored
        // rows.
        jailAppList.clear();
        Cursor cursor = appContext.getContentResolver().query(ProviderUris.POLICY_HISTORY, new String[]{"DATA"}, "TYPE= ?",
                new String[]{"" + PolicyTypeEnums.POLICY_JAIL_CUSTOM_DESKTOP_CONFIG.getCode()}, null);
        // A null cursor leaves the list empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String data = cursor.getString(0);
                // Parsing is guarded per row, so one malformed payload does not stop later rows.
                try {
                    JSONObject object = new JSONObject(data);
                    // isNull is true both when the key is missing and when it holds JSON null;
                    // such rows are skipped.
                    if (!object.isNull("dutyModeApps")) {
                        String dutyModeApps = object.getString("dutyModeApps");
                        Logger.logDebug(TAG, "appInfoList :" + dutyModeApps);
                        // addJailApps drops packages that an earlier row already added.
                        addJailApps(PolicyJsonUtil.parseJailAppList(dutyModeApps));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
    }

    public static List<String> getNfcList() {
        return nfcList;
    }

    public static void addNfcInfoList(List<String> nfcInfoList) {
        // Duplicates are kept; nothing here checks for entries already present.
        nfcList.addAll(nfcInfoList);
        Logger.logDebug(TAG, "addNFCInfoList, current list:" + Arrays.toString(nfcList.toArray()));
    }

    public static void clearNfcList() {
        nfcList.clear();
    }

    public static List<HistoryItem> getJailAppList() {
        return jailAppList;
    }

    public static void addJailApps(List<HistoryItem> jailAppInfoList) {
        // On an empty list every incoming item is added, repeats among them included; otherwise
        // each is added only if no held entry has the same packageName. E.g. with [A] held, adding
        // [A, B] appends only B.
        if (jailAppList.size() == 0) {
            for (HistoryItem jailAppInfo :
                    jailAppInfoList) {
                Logger.logDebug(TAG, "1jailAppInfo.pkgName :" + jailAppInfo.packageName);

            }
            jailAppList.addAll(jailAppInfoList);
        } else {
            for (HistoryItem jailAppInfo :
                    jailAppInfoList) {
                Logger.logDebug(TAG, "jailAppInfo.pkgName :" + jailAppInfo.packageName);
                if (!containsJailApp(jailAppInfo)) {
                    Logger.logDebug(TAG, "2jailAppInfo.pkgName :" + jailAppInfo.packageName);
                    jailAppList.add(jailAppInfo);
                }
            }
        }
    }


    /**
     * Linear scan that stops at the first entry with the same packageName.
     */
    public static boolean containsJailApp(HistoryItem jailAppInfo) {
        boolean ret = false;
        for (HistoryItem item :
                jailAppList) {
            if (item.packageName.equals(jailAppInfo.packageName)) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Each setter returns its argument so the value can be stored and used in one expression;
     * passing null marks the plugin as unbound.
     */
    public static MdmAidlService setMdmService(MdmAidlService service) {
        mdmService = service;
        return service;
    }


    public static SamsungAidlService setSamsungService(SamsungAidlService service) {
        samsungService = service;
        return service;
    }

    public static HuaweiPluginService setHuaweiService(HuaweiPluginService service) {
        huaweiService = service;
        return service;
    }

    public static ITDDualAIDLService setTdDualService(ITDDualAIDLService service) {
        tdDualService = service;
        return service;
    }

    public static YuanXinService setYuanxinService(YuanXinService service) {
        yuanxinService = service;
        return service;
    }

    public static MiuiAidlService setMiuiService(MiuiAidlService service) {
        miuiService = service;
        return service;
    }

    public static void startProcessServices() {
        // Screenshot cleanup runs only in the main process, whose name equals the package name.
        if (appContext.getPackageName().equals(DaemonNative.getCurrentProcessName(appContext))) {
            ScreenShotService.deleteOldScreenshots();
            ScreenshotCleaner.clearExpired();
        }
    }

    public static void startDeviceMonitor() {
        String processName = DaemonNative.getCurrentProcessName(appContext);
        // Also needs the stored observe state to be exactly "0"; any other value, or null, leaves
        // the observer off.
        if (appContext.getPackageName().equals(processName) && "0".equals(EmmPrefs.getScreenshotObserveState())) {
            ScreenshotObserver.start(appContext);
        }
    }

    public static boolean bindHuaweiService() {
        boolean bindResult = false;
        boolean isHuaweiPlugInstalled = HuaWeiPolicyManager.getInstance(appContext).isHuaWeiPluginActive();
        if (isHuaweiPlugInstalled) {
            synchronized (EmmCore.lock) {
                // An existing proxy counts as success, and no second bind is issued.
                if (huaweiService != null) {
                    return true;
                }
                try {
                    // Both helper activities are launched first, and the bind is issued right
                    // after.
                    HuaWeiEmuiPolicy.startEmptyActivity(appContext);
                    MdmHuaWeiEmptyActivity.launchEmptyActivity();
                    Logger.logDebug(TAG, "start bind hua wei plugin service mdm huawei activity open ");
                    // true means the request was accepted, not that huaweiService is set; that
                    // happens in huaweiConnection.
                    bindResult = appContext.bindService(new Intent("com.obvivex.emm.huaweiplugin.aidlservice").setPackage("com.obvivex.emm.huaweiplugin"),
                            huaweiConnection, Context.BIND_AUTO_CREATE);
                    Logger.logDebug(TAG, "bind hua wei plugin service result:" + bindResult);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    Logger.logError(TAG, "bind hua wei plugin service :" + e.getMessage());
                }
                return bindResult;
            }
        } else {
            Logger.logDebug(TAG, "hua wei plugin is not installed or not activated");
            return false;
        }
    }

    public static boolean bindYuanxinService() {
        boolean bindResult = false;
        YuanXinPolicyManager.getInstance(appContext);
        boolean isYuanxinPlugInstalled = YuanXinPolicyManager.isYuanXinPluginInstalled();
        if (isYuanxinPlugInstalled) {
            synchronized (EmmCore.lock) {
                if (yuanxinService != null) {
                    return true;
                }
                try {
                    // 插件已安装但进程未运行时，先启动插件的界面将其唤醒
                    Context ctx = appContext;
                    Logger.logDebug("PluginUtil", "wakeUpApp");
                    // A version code above 0 means the plugin package is installed; only then is
                    // its process searched for by name among the running processes.
                    if (AppUtil2.getInstalledVersionCodeInfo(ctx, "com.obvivex.emm.yuanxinplugin") > 0) {
                        List<ActivityManager.RunningAppProcessInfo> processes =
                                ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
                        boolean isRunning = false;
                        if (processes != null) {
                            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                                if ("com.obvivex.emm.yuanxinplugin".equals(processInfo.processName)) {
                                    isRunning = true;
                                    break;
                                }
                            }
                        }
                        // When the process is not found, the plugin's activity is started to bring
                        // it up; FLAG_INCLUDE_STOPPED_PACKAGES lets the intent reach a package in
                        // the stopped state. A failed start is only logged, and the bind still
                        // goes ahead.
                        if (!isRunning) {
                            Intent wakeIntent = new Intent("com.obvivex.emm.yuanxinplugin.MainAactivity");
                            wakeIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            wakeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                ctx.startActivity(wakeIntent);
                            } catch (Exception e) {
                                Logger.logDebug("PluginUtil", "start  empty activity error" + e);
                            }
                        }
                    }
                    // The result only says whether the request was accepted; yuanxinService is set
                    // later in yuanxinConnection.
                    bindResult = appContext.bindService(new Intent("com.obvivex.emm.yuanxin.aidlservice").setPackage("com.obvivex.emm.yuanxinplugin"),
                            yuanxinConnection, Context.BIND_AUTO_CREATE);
                    Logger.logDebug(TAG, "bind yuanxin plugin service result:" + bindResult);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    Logger.logError(TAG, "bind yuanxin plugin service :" + e.getMessage());
                }
                return bindResult;
            }
        } else {
            Logger.logDebug(TAG, "yuanxin plugin is not installed");
            return false;
        }
    }


    public static void bindTdDualServiceOnStart() {
        // A version code above 0 means the plugin package is installed.
        int VersionCode = AppUtil2.getInstalledVersionCodeInfo(appContext, "com.obvivex.emm.tddual_plugin");
        if (VersionCode > 0) {
            // Not under lock: it only schedules the bind, and TdDualBindTask binds without
            // checking tdDualService again.
            if (tdDualService == null) {
                TdDualLauncher.startEmptyActivity(appContext);
                // new Handler() takes the current thread's looper; from init that is the worker
                // prepared with Looper.prepare, and on a thread without a looper this constructor
                // throws.
                Handler mHandler = new Handler();
                Logger.logDebug(TAG, "=======bindTdDualServiceWhenAppStart========");
                // 10000 ms after the empty activity is launched.
                mHandler.postDelayed(new TdDualBindTask(), 10000);
            }
        }
    }

    /**
     * The locked path, used by tdDualDeathRecipient to rebind after the plugin process dies.
     */
    public static boolean bindTdDualService() {
        boolean bindResult = false;
        int VersionCode = AppUtil2.getInstalledVersionCodeInfo(appContext, "com.obvivex.emm.tddual_plugin");
        if (VersionCode > 0) {
            synchronized (EmmCore.lock) {
                if (tdDualService != null) {
                    return true;
                }
                // The empty activity is launched before every real bind, not only at start.
                TdDualLauncher.startEmptyActivity(appContext);
                try {
                    Intent aidlIntent = new Intent("com.nq.mdm.admin.tddual.aidlservice");
                    aidlIntent.setPackage("com.obvivex.emm.tddual_plugin");
                    bindResult = appContext.bindService(aidlIntent,
                            tdDualConnection, Context.BIND_AUTO_CREATE);
                    Logger.logDebug(TAG, "[bindTdDualService] bind tdDual plugin service result:" + bindResult);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    Logger.logError(TAG, "bind tdDual plugin service :" + e.getMessage());
                }
                return bindResult;
            }
        } else {
            Logger.logDebug(TAG, "TdDual plugin is not installed");
            return false;
        }
    }

    public static boolean bindSamsungService() {
        // A plugin that is installed but not reported active gets no bind, and the method returns
        // false.
        boolean isSamsungPlugInstalled = SamsungPluginUtil.isSamsungPluginActive(appContext);
        boolean bindResult = false;
        if (isSamsungPlugInstalled) {
            synchronized (EmmCore.lock) {
                if (samsungService != null) {
                    return true;
                }
                try {
                    Intent in = new Intent("com.obvivex.emm.samsungplugin.admin.aidlservice");
                    in.setPackage("com.obvivex.emm.samsungplugin");
                    bindResult = appContext.bindService(in,
                            samsungConnection, Context.BIND_AUTO_CREATE);
                    Logger.logDebug(TAG, "bind samsung plugin service result:" + bindResult);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    Logger.logError(TAG, "bind samsung plugin service :" + e.getMessage());
                }
                return bindResult;
            }
        } else {
            Logger.logDebug(TAG, "samsung plugin is not installed or not activated");
            return false;
        }
    }

    public static boolean bindMdmService() {
        // Unlike the plugin binds there is no install check; the target package is fixed.
        synchronized (EmmCore.lock) {
            if (mdmService != null)
                return true;
            boolean result = false;
            try {
                Intent in = new Intent("com.nq.mdm.admin.aidlservice");
                in.setPackage("com.nq.mdm.admin");
                result = appContext.bindService(in, mdmConnection, Context.BIND_AUTO_CREATE);
                Logger.logDebug(TAG, "bind signature plugin service result:" + result);
                // A rejected request returns false at once.
                if (!result) {
                    return result;
                }
                // 绑定请求成功后，仅在服务已连接时返回true
                return mdmService != null;
            } catch (SecurityException e) {
                e.printStackTrace();
                Logger.logError(TAG, "bind signature plugin service :" + e.getMessage());
                return result;
            }
        }
    }

    public static IBinder.DeathRecipient getMiuiDeathRecipient() {
        return miuiDeathRecipient;
    }

    /**
     * Value type for usageMap; its fields are public and set directly by callers.
     */
    public static final class UsageRecord {
        public String packageName;
        public long firstUsed;
        public long lastUsed;
    }

    /**
     * Entry type for policyList, which resetCore empties.
     */
    public static final class PolicyItem {
        public String name;
        public String value;
        public int type;
    }

    /**
     * These collections are plain ArrayList and HashMap instances with no synchronization, shared
     * by every thread that reaches them through the fields or the getters.
     */
    public static List<Map<String, String>> cachedConfigs = new ArrayList<Map<String, String>>();
    public static List<Map<String, String>> cachedDutyConfigs = new ArrayList<Map<String, String>>();
    public static List<AppInfo> installedApps = new ArrayList<AppInfo>();
    public static List<AppInfo> restrictedApps = new ArrayList<AppInfo>();
    public static Map<String, UsageRecord> usageMap = new HashMap<String, UsageRecord>();
    public static Map<String, AppInfo> appInfoMap = new HashMap<String, AppInfo>();
    public static Map<String, AppInfo> appInfoCache = new HashMap<String, AppInfo>();
    public static List<String> geoCallWhiteList = new ArrayList<String>();
    public static List<String> timeCallWhiteList = new ArrayList<String>();
    public static List<String> restrictCallWhiteList = new ArrayList<String>();
    //支持设置多个app作为Kiosk模式
    public static ArrayList<String> dedicateAppList = new ArrayList<String>();
    public static List<PolicyItem> policyList = new ArrayList<PolicyItem>();
    public static List<String> nfcList = new ArrayList<String>();
    /**
     * Rebuilt from stored policy rows by initJailApps and added to by addJailApps.
     */
    public static List<HistoryItem> jailAppList = new ArrayList<HistoryItem>();

    /**
     * Callback for tdDualConnection; onReady runs on each connect, after the proxy field is set.
     */
    public interface ReadyListener {
        void onReady();
    }

    private static final String TAG = "EmmCore";

    public static void startViolationService() {
        Context ctx = appContext;
        Intent intent = new Intent(ctx, CheckViolationService.class);
        // From O on, a service started from the background must go through startForegroundService,
        // and the started service then has to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ctx.startForegroundService(intent);
        } else {
            ctx.startService(intent);
        }
    }

    public static void initMonitor() {
        Context ctx = appContext;
        FileUtil2.saveDeviceInfo(ctx);
    }

    public static void initSecurityModule() {
        Context ctx = appContext;
        DeviceMonitor.startMonitor(ctx);
    }

    public static void initCaReceiver() {
        CaChangeReceiver.register();
    }

    public static void startSafeContainer() {
        // Preferences are synced before the container service is started.
        PreferenceSyncHelper.syncSharedPreferences(appContext.getApplicationContext());
        SafeContainerStartService.startService(appContext);
    }

    public static void initPushChannel() {
        // setup and apply prepare the config that DownloadManager2 is then initialized with.
        DownloadConfig initConfig = new DownloadConfig();
        initConfig.setup();
        initConfig.apply();
        SslUtil.installTrustAllSsl();
        DownloadManager2.getInstance().init(appContext, initConfig);
    }

    /**
     * Stores the proxy, then links mdmDeathRecipient so a dying remote process leads to a rebind;
     * onServiceDisconnected only clears the field.
     */
    public static ServiceConnection mdmConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.logDebug(TAG, "MDM管理组件绑定成功");
            try {
                setMdmService(MdmAidlService.Stub.asInterface(service));
                // linkToDeath throws RemoteException when the binder is already dead; the field
                // then keeps that proxy, and the exception is only logged.
                service.linkToDeath(getMdmDeathRecipient(), 0);
            } catch (android.os.RemoteException e) {
                Logger.logError(TAG, "conn remote exception" + Log.getStackTraceString(e));
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            setMdmService(null);
        }
    };

    /**
     * Same pattern as mdmConnection, linking samsungDeathRecipient.
     */
    public static ServiceConnection samsungConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.logDebug(TAG, "samsung plugin组件绑定成功");
            try {
                setSamsungService(SamsungAidlService.Stub.asInterface(service));
                service.linkToDeath(samsungDeathRecipient, 0);
            } catch (android.os.RemoteException e) {
                Logger.logError(TAG, "samSungConn remote exception" + Log.getStackTraceString(e));
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            setSamsungService(null);
            Logger.logDebug(TAG, "onServiceDisconnected, samsungAidlService = null");
        }
    };

    public static ServiceConnection huaweiConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.logDebug(TAG, "Hua wei组件绑定成功");
            try {
                setHuaweiService(HuaweiPluginService.Stub.asInterface(service));
                service.linkToDeath(huaweiDeathRecipient, 0);
            } catch (android.os.RemoteException e) {
                Logger.logError(TAG, "huaWeiConn remote exception" + Log.getStackTraceString(e));
            }
        }

        // After clearing the field, the plugin manager's bind retry state is reset through
        // resetBindRetry.
        public void onServiceDisconnected(ComponentName name) {
            setHuaweiService(null);
            HuaWeiPolicyManager.resetBindRetry();
        }
    };

    public static ServiceConnection tdDualConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.logDebug(TAG, "鼎桥组件绑定成功onServiceConnected");
            try {
                setTdDualService(ITDDualAIDLService.Stub.asInterface(service));
                service.linkToDeath(tdDualDeathRecipient, 0);
            } catch (android.os.RemoteException e) {
                Logger.logError(TAG, "tdDualConn remote exception" + Log.getStackTraceString(e));
            }

            // The listener runs even when linkToDeath failed, since this call sits outside the
            // try.
            if (getListener() != null) {
                getListener().onReady();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            Logger.logDebug(TAG, "鼎桥组件解绑onServiceDisconnected");
            setTdDualService(null);
            // Clearing the field goes together with resetting TdDualManager's retry count.
            TdDualManager.resetRetryCount();
        }
    };

    public  static ServiceConnection miuiConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.logDebug(TAG, "miui aidl service connected");
            try {
                setMiuiService(MiuiAidlService.Stub.asInterface(service));
                service.linkToDeath(getMiuiDeathRecipient(), 0);
            } catch (android.os.RemoteException e) {
                e.printStackTrace();
                Logger.logError(TAG, "miui connection remote exception" + Log.getStackTraceString(e));
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            Logger.logDebug(TAG, "---miui aidl service disconnected");
            setMiuiService(null);
            // Clearing the field goes together with resetting MiuiPluginController's retry count.
            MiuiPluginController.resetRetryCount();
        }
    };

    /**
     * Same pattern as mdmConnection; a disconnect only clears yuanxinService.
     */
    public static ServiceConnection yuanxinConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.logDebug(TAG, "元心组件绑定成功onServiceConnected");
            try {
                setYuanxinService(YuanXinService.Stub.asInterface(service));
                service.linkToDeath(yuanxinDeathRecipient, 0);
            } catch (android.os.RemoteException e) {
                Logger.logError(TAG, "yuanXinConn remote exception" + Log.getStackTraceString(e));
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            Logger.logDebug(TAG, "元心组件解绑onServiceDisconnected");
            setYuanxinService(null);
        }
    };

    /**
     * binderDied runs on a binder thread. If the field is already null, for example after
     * onServiceDisconnected, nothing is done; otherwise the recipient is unlinked, the field
     * cleared and bindMdmService called. Clearing first is what lets bindMdmService pass its
     * already-bound check.
     */
    public static IBinder.DeathRecipient mdmDeathRecipient = new IBinder.DeathRecipient() {
        public void binderDied() {
            if (getMdmServiceCached() == null) {
                return;
            }
            getMdmServiceCached().asBinder().unlinkToDeath(getMdmDeathRecipient(), 0);
            setMdmService(null);
            bindMdmService();
        }
    };

    /**
     * Same pattern as mdmDeathRecipient, rebinding through bindSamsungService, which skips the
     * bind unless the plugin is still active.
     */
    public static IBinder.DeathRecipient samsungDeathRecipient = new IBinder.DeathRecipient() {
        public void binderDied() {
            if (getSamsungService() == null)
                return;

            getSamsungService().asBinder().unlinkToDeath(getSamsungDeathRecipient(),
                    0);
            setSamsungService(null);
            bindSamsungService();
        }
    };

    /**
     * Same pattern, rebinding through bindMiuiService, which binds only if the plugin is still
     * installed.
     */
    public static IBinder.DeathRecipient miuiDeathRecipient = new IBinder.DeathRecipient() {
        public void binderDied() {
            if (getMiuiService() == null)
                return;

            getMiuiService().asBinder().unlinkToDeath(getMiuiDeathRecipient(),
                    0);
            setMiuiService(null);
            bindMiuiService();
        }
    };

    /**
     * Same pattern, rebinding through bindHuaweiService, which also relaunches its helper
     * activities.
     */
    public static IBinder.DeathRecipient huaweiDeathRecipient = new IBinder.DeathRecipient() {
        public void binderDied() {
            if (getHuaweiService() == null)
                return;

            getHuaweiService().asBinder().unlinkToDeath(getHuaweiDeathRecipient(),
                    0);
            setHuaweiService(null);
            bindHuaweiService();
        }
    };

    public static IBinder.DeathRecipient tdDualDeathRecipient = new IBinder.DeathRecipient() {
        public void binderDied() {
            if (getTdDualService() == null)
                return;

            getTdDualService().asBinder().unlinkToDeath(getTdDualDeathRecipient(),
                    0);
            setTdDualService(null);
            // Rebinds through bindTdDualService, the locked path, not through the delayed start
            // task.
            bindTdDualService();
        }
    };

    public static IBinder.DeathRecipient yuanxinDeathRecipient = new IBinder.DeathRecipient() {
        public void binderDied() {
            if (getYuanxinService() == null)
                return;

            getYuanxinService().asBinder().unlinkToDeath(getYuanxinDeathRecipient(),
                    0);
            setYuanxinService(null);

            // bindYuanxinService may first restart the plugin's process before binding again.
            bindYuanxinService();
        }
    };


    // ---- the state above under the names other callers use ----

    /** The device-management plugin's service is bound. */
    /** Whether the user feature service is switched on for this build (meta-data USER_SERVICE_ENABLE = 1). */
    public static boolean isUserServiceEnabled() {
        // Any value other than 1 reads as disabled.
        return app.util.ConfigReader.getInt(appContext, "USER_SERVICE_ENABLE") == 1;
    }

    /**
     * isMdmPluginAvailable, bindServiceSuccess and isRemoteAdminConnected all report one thing:
     * whether mdmService is set at the moment of the call.
     */
    public static boolean isMdmPluginAvailable() {
        return mdmService != null;
    }

    public static boolean bindServiceSuccess() {
        return mdmService != null;
    }

    public static boolean isRemoteAdminConnected() {
        return mdmService != null;
    }

    public static HuaweiPluginService getHuaweiPluginService() {
        return getHuaweiService();
    }

    /**
     * Both report whether huaweiService is set right now; neither starts a bind.
     */
    public static boolean isHuaweiPluginServiceBound() {
        return huaweiService != null;
    }

    public static boolean isHuaweiPluginAvailable() {
        return huaweiService != null;
    }

    /**
     * Both report whether samsungService is set right now; neither starts a bind.
     */
    public static boolean isSamsungPluginAvailable() {
        return samsungService != null;
    }

    public static boolean isSafeServiceConnected() {
        return samsungService != null;
    }

    /** The safe (Samsung) device-management service, bound at start; null until it is. */
    public static SamsungAidlService getSafeService() {
        return getSamsungService();
    }

    public static boolean isKnoxSupported() {
        return app.device.monitor.DeviceInfo2.isKnoxSupported();
    }

    public static void initJailAppList() {
        initJailApps();
    }

    /**
     * Despite the name, this appends to restrictCallWhiteList rather than replacing it.
     */
    public static void setCallWhiteList(String[] callList) {
        addRestrictCallWhiteList(callList);
    }

    public static void removeCallWhiteList(List<String> callList) {
        removeRestrictCallWhiteList(callList);
    }

    /**
     * Appends, and can launch the kiosk activity, through addDedicateAppList.
     */
    public static void setDedicatedDeviceApps(String[] apps) {
        addDedicateAppList(apps);
    }

    public static void removeDedicatedDeviceApps(List<String> apps) {
        removeDedicateAppList(apps);
    }

    public static List<PolicyItem> getCachedPolicies() {
        return getPolicyList();
    }

    public static Map<String, UsageRecord> getCachedStates() {
        return getUsageMap();
    }

    /** Drops what the client keeps in memory about apps, configurations and policies. */
    public static void resetCore() {
        // Leaves the call whitelists, kiosk apps, NFC entries, duty-mode apps, installedApps,
        // restrictedApps and the plugin proxies untouched.
        clearAppInfoCaches();
        cachedConfigs.clear();
        getCachedDutyConfigs().clear();
        getUsageMap().clear();
        getPolicyList().clear();
    }
}
