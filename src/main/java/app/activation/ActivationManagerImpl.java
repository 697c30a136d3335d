/*
 * Drives device activation and registration for the settings screens, and reports through two
 * callbacks: a page listener for server settings read from SMS or the clipboard, and a result
 * callback for activation. The work runs on ActivationTask or PlatformActivationTask threads.
 * These persist server, user and push data through the static save methods and post outcome codes
 * back through postMessage to a handler on the main looper, so callbacks run on the main thread. A
 * shared cancelled flag and the stored RegisterTask let reset stop a run between activation and
 * registration. getInstance must run first, because it sets the static context that the handler
 * and several static helpers read.
 */
package app.activation;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.component.net.response.info.OperInfo;
import com.obvivex.emmsdk.component.net.response.info.PushInfo;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;
import com.obvivex.emmsdk.component.net.response.info.UserInfo;
import com.obvivex.emmsdk.component.traffic.TrafficEventEnums;
import com.obvivex.emmsdk.service.MDMService;
import com.obvivex.emmsdk.service.ReplayService;
import com.obvivex.emmsdk.util.SmsEnrollHelper;
import com.obvivex.seccom.accredit.model.PlatformActivationInfo;

import app.device.admin.DeviceAdminManager;
import app.noc.config.DefaultConfigProvider;
import app.control.DeviceAdminActivator;
import app.control.EmmFacade;
import app.control.SettingsController;
import app.control.model.ServerConfig;
import device.admin.DeviceAdminHelper;
import app.device.monitor.PreferencesBackup;
import app.exceptionreport.task.RegisterTask;
import app.logging2.Logger;
import app.appmanage.TdDualManager;
import app.netstats.TrafficRecorder;
import app.policy.huawei.HuaWeiEmuiPolicy;
import app.prefs2.DeviceInfoPrefs;
import app.prefs2.EmmPrefs;
import app.prefs2.HpnsStore;
import app.prefs2.PlatformStore;
import app.prefs2.PushStore;
import app.prefs2.TrafficStore;
import app.prefs2.UserStore;
import app.push.command.PushExeUtil;
import h.b0.f.d.policy.PolicyUtil;
import app.task2.OrderExecutor;
import app.util.AppInfoUtils;
import app.util.ComplianceHelper;
import app.util.CryptoUtil;
import app.util.SsoLogin;
import app.install.util.FileUtil2;

import java.security.NoSuchAlgorithmException;

/**
 * 激活及设备注册的管理实现类
 */
public class ActivationManagerImpl implements SettingsController {

    // 激活结果消息
    static final int HANDLER_MSG_DEVICE_INFO = 0;
    // 短信内容消息
    static final int HANDLER_MSG_SMS_CONTENT = 1;
    // 剪切板内容消息
    static final int HANDLER_MSG_CLIPBOARD_CONTENT = 2;
    // 用户取消激活的错误码
    static final int ERROR_CODE_CANCELLED = -2;

    // 设置页回调对象
    private SettingsController.SettingsPageCallback listener;

    // 单例，自己持有自己的静态实例，以便复用
    private static volatile ActivationManagerImpl instance;

    /**
     * Built while the singleton is constructed, so the static context must already be set;
     * getInstance assigns it before constructing. Messages from worker threads are handled here on
     * the main thread.
     */
    private Handler handler = new Handler(getContext().getMainLooper()) {

        @Override
        public final void handleMessage(final Message msg) {
            Logger.logDebug("ActivationManagerImpl", "handleMessage : msg is:" + msg.what);

            switch (msg.what) {
                case HANDLER_MSG_DEVICE_INFO:  //返回激活状态
                    // 获取激活返回的错误码
                    int result = (Integer) msg.obj;
                    // Workers post the raw code, and only 0 means success. Since convertErrorCode
                    // maps nothing else to 0, testing the raw value matches testing the mapped
                    // one. Any other code is mapped before the callback sees it, for example 61
                    // becomes 1.
                    if (result == 0) { //激活成功
                        syncDevInfo(ActivationManagerImpl.this);
                    } else {
                        notifyFailure(ActivationManagerImpl.this, ErrorCodeMapper.convertErrorCode(result));
                    }
                    return;
                case HANDLER_MSG_SMS_CONTENT:
                    if (null != listener) {
                        Logger.logDebug("ActivationManagerImpl",
                                "ActivationManagerImpl   ----->MSG_CODE_SMS--->" + msg.obj);
                        // Null means no SMS content was found or the parser returned null.
                        if (msg.obj == null) {
                            Logger.logDebug("ActivationManagerImpl",
                                    "ActivationManagerImpl   ----->MSG_CODE_SMS  onFailure");
                            listener.onFailure();
                        } else {
                            listener.onSuccess((ServerConfig) msg.obj);
                            Logger.logDebug("ActivationManagerImpl",
                                    "ActivationManagerImpl   ----->MSG_CODE_SMS  onSuccess" + msg.obj);
                        }

                        // Clearing the listener makes the SMS result one-shot. It also makes the
                        // shared delivery below skip, so the listener is not called twice.
                        listener = null;
                    }
                    break;
                // Clipboard results go only through the shared check below: a null result reports
                // nothing, and the listener stays set.
                case HANDLER_MSG_CLIPBOARD_CONTENT: // 获取系统剪切板的内容
                    break;
                default:
                    return;
            }

            // 页面回调仍存在且有内容时，返回解析结果
            if (null != listener && msg.obj != null) {
                listener.onSuccess((ServerConfig) msg.obj);
            }
        }
    };

    /**
     * 重试打开设备管理器
     */
    public static void retryOpenDeviceAdmin(ActivationManagerImpl manager) {
        // 重试打开设备管理器
        manager.openDeviceAdmin();
    }

    // 注册过程回调
    private SettingsResultCallback callback;

    /**
     * 启动注册的任务.
     */
    private RegisterTask registerTask;

    /**
     * 操作取消标示.
     */
    private boolean cancelled;

    /**
     * current context.
     */
    private static Context context;

    /**
     * 获取单例
     *
     * @return 单例实例
     */
    public static ActivationManagerImpl getInstance() {
        // Refreshed on every call, before the instance check, because the handler field
        // initialiser reads it while the singleton is constructed.
        context = EmmCore.getAppContext();
        if (instance == null) { // 如果单例实例为null才进行创建
            synchronized (ActivationManagerImpl.class) { //添加线程同步锁，保证线程安全
                if (instance == null) { // 防止线程切换
                    instance = new ActivationManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the task it stores so callers can chain the call; the stored task is the one reset
     * cancels.
     */
    public static RegisterTask setRegisterTask(ActivationManagerImpl manager, RegisterTask task) {
        manager.registerTask = task;
        return task;
    }

    /**
     * 通知激活失败并释放回调
     */
    public static void notifyFailure(ActivationManagerImpl manager, int errorCode) {
        // The callback is cleared after one delivery, so nothing further from the same run reaches
        // it.
        SettingsResultCallback callback = manager.callback;
        if (callback != null) {
            callback.onFailure(errorCode);
            manager.callback = null;
        }
    }

    /**
     * 向主线程发送消息
     */
    public static void postMessage(ActivationManagerImpl manager, int what, Object obj) {
        // obtainMessage takes a pooled Message; the handler runs it on the main looper, so worker
        // threads never call callbacks directly.
        Message message = manager.handler.obtainMessage(what);
        message.obj = obj;
        manager.handler.sendMessage(message);
    }

    /**
     * Copies push settings from the server reply into the push stores; a reply without push info
     * leaves the previous values in place. info is dereferenced before any check, so the caller
     * must pass a non-null reply.
     */
    public static void savePushInfo(ReplyInfo info) {
        PushInfo pushInfo = info.pushInfo;
        if (pushInfo != null) {
            PushStore.setPushType(pushInfo.pushType);
            HpnsStore.setServer(info.pushInfo.pnServer);
            HpnsStore.setPort(info.pushInfo.pnPort);
            HpnsStore.setPortNumber(info.pushInfo.pnPortNumber);
            HpnsStore.setTcpPort(info.pushInfo.pnTcpPort);
            PushStore.setAndroidPushType(info.pushInfo.andriodPushType);
            Logger.logDebug("savePushInfo",
                    "type=" + info.pushInfo.pushType + ",server=" + info.pushInfo.pnServer + ",port="
                    + String.valueOf(info.pushInfo.pnPort) + ",port number="
                    + String.valueOf(info.pushInfo.pnPortNumber) + ",tcp port="
                    + String.valueOf(info.pushInfo.pnTcpPort) + ",andriodPushType:" + info.pushInfo.andriodPushType);
        }
    }

    /**
     * Persists the uid and user profile from a registration reply. A null reply stores nothing,
     * and each part is stored only when present. values is the ContentValues the registering task
     * built, read here for the encrypted password.
     */
    public static void saveUserInfo(ReplyInfo info, ContentValues values) {
        if (info != null) {
            OperInfo operInfo = info.operInfo;
            if (operInfo != null) {
                String uid = operInfo.uid;
                Logger.logDebug("ActivationManagerImpl", "saveUserInfo, saveUid uid =" + uid);
                FileUtil2.saveDeviceId(context, uid);
                UserStore.setUid(uid);
                UserStore.setUidSaved(true);
                // This is the flag that isSettingsOpen and isEnabled report.
                DeviceInfoPrefs.setRegisterDeviceComplete(true);
            }
            UserInfo userInfo = info.userInfo;
            if (userInfo != null) {
                String deviceName = userInfo.deviceName;
                String userName = userInfo.userName;
                String commonName = userInfo.commonName;
                String groupName = userInfo.groupName;
                String userPassword = userInfo.userPassword;
                String forbidUnstall = userInfo.forbidUnstall;
                String deviceId = userInfo.deviceId;
                int isNeedGuide = userInfo.isNeedGuide;
                Logger.logDebug("ActivationManagerImpl",
                        "saveUserInfo saveUserInfo, userName =" + userName + "   isNeedGuide: " + isNeedGuide);
                // In the password flow this holds the password ActivationTask encrypted; the
                // platform flow puts no such key in values.
                String encryptedPassword = values.getAsString("user_password_key");
                String decryptedPassword = CryptoUtil.decrypt(encryptedPassword);
                // When the server sends no password, the locally entered one (or a fixed default
                // if that is empty too) is salted and md5-hashed; if hashing throws, the unhashed
                // value is kept. A password sent by the server is stored as received.
                if (TextUtils.isEmpty(userPassword)) {
                    if (TextUtils.isEmpty(decryptedPassword)) {
                        userPassword = "123456";
                    } else {
                        userPassword = decryptedPassword;
                    }
                    try {
                        userPassword = AppInfoUtils.md5("SALT_PREFIX_" + userPassword + "_SALT_SUFFIX");
                    } catch (Exception e) {
                        Logger.logError("ActivationManagerImpl", "exception:" + e);
                    }
                }
                DeviceInfoPrefs.setUserDeviceName(deviceName);
                UserStore.setUserName(userName);
                UserStore.setCommonName(commonName);
                UserStore.setGroupName(groupName);
                UserStore.setUserPassword(userPassword);
                UserStore.setEncryptedPassword(encryptedPassword);
                UserStore.setDeviceId(deviceId);
                UserStore.setNeedGuide(isNeedGuide == 1);
                EmmPrefs.setPermissionGuide(info.userInfo.permissionGuide == 1);
                // Only the string "0" allows uninstall; null or any other value forbids it.
                if ("0".equals(forbidUnstall)) {
                    EmmPrefs.setAllowUninstall(true);
                } else {
                    EmmPrefs.setAllowUninstall(false);
                }
                UserStore.setForceModifyPwd(info.userInfo.forceModifyPwd);
                UserStore.setAdLdapUser(info.userInfo.isAdLdapUser);
                UserStore.setPwStrength(info.userInfo.pwStrength);
                UserStore.setNeedLockPasswd(info.userInfo.needLockPasswd);
                UserStore.setDeviceAdminActive(info.userInfo.deviceAdminActive);
                DeviceInfoPrefs.setShortUdid(info.userInfo.ShortUdid);
                UserStore.setEmail(info.userInfo.email);
                UserStore.setPhone(info.userInfo.phone);
                // Logout is allowed only when the server sends the string "1".
                UserStore.setAllowLogout("1".equals(info.userInfo.allowLogOut));
                PlatformStore.setEmmClientId(info.userInfo.emmClientId);
                PolicyUtil.reapplyRestrictionPolicy(context);
                UserStore.setGoogleAuthToken(info.userInfo.googleAuthToken);
                UserStore.setGoogleDeviceManagementType(info.userInfo.googleDeviceManagementType);
                Logger.logDebug("ActivationManagerImpl",
                        "==saveGoogleAuthToken==***==saveGoogleDeviceType=="
                        + info.userInfo.googleDeviceManagementType);
                Logger.logDebug("ActivationManagerImpl",
                        "saveUserInfo,save: useName=" + userName + "deviceName=" + deviceName + ",, isAdLdapusser="
                        + info.userInfo.isAdLdapUser + "     ShortUdid  :" + info.userInfo.ShortUdid);
            }
        }
    }

    public static void savePlatformInfo(PlatformActivationInfo info, String serverAddress, String serverPort,
                                        String tenantId) {
        PlatformStore.setServerAddress(serverPort != null && !TextUtils.isEmpty(serverPort)
                ? serverAddress + ":" + serverPort : serverAddress);
        PlatformStore.setTenantId(TextUtils.isEmpty(tenantId) ? "mdm" : tenantId);
        PlatformStore.setEmmServerAddress(info.emmServerAddress);
        PlatformStore.setIdsServerAddress(info.idsServerAddress);
        PlatformStore.setTokenAgentKey(info.tokenAgentKey);
        PlatformStore.setTokenAgentSecret(info.tokenAgentSecret);
        PlatformStore.setIdToken(info.idToken);
    }

    /**
     * 未启用SAG时，本地保存服务器信息
     */
    public static void saveLocalUserInfo(String serverAddress, String serverPort, String tenantId) {
        // Uses the same address and tenant rules as savePlatformInfo. The combined address also
        // becomes the EMM server address, since no platform reply supplies one.
        if (serverPort != null && !TextUtils.isEmpty(serverPort)) {
            serverAddress = serverAddress + ":" + serverPort;
        }
        PlatformStore.setServerAddress(serverAddress);
        PlatformStore.setTenantId(TextUtils.isEmpty(tenantId) ? "mdm" : tenantId);
        PlatformStore.setEmmServerAddress(serverAddress);
    }

    /**
     * Read by worker threads after activation and by the register callbacks. reset sets it, and
     * each new applyPolicy or registerDevice clears it.
     */
    public static boolean isCancelled(ActivationManagerImpl manager) {
        return manager.cancelled;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 激活成功后启动相关服务
     */
    public static void startServices(ActivationManagerImpl manager) {
        // Starts the MDM and replay services, reports the active status and begins single sign-on,
        // whose outcome SsoLoginCallback only logs. It hands next action 3009 to OrderExecutor
        // only when device administration is already active.
        Intent intent = new Intent(context, MDMService.class);
        context.startService(intent);
        Intent replayIntent = new Intent(context, ReplayService.class);
        context.startService(replayIntent);
        HuaWeiEmuiPolicy.sendEmmStatus(context, true);
        SsoLogin.login(context, new SsoLoginCallback(manager));
        if (DeviceAdminManager.getInstance().isActive()) {
            OrderExecutor.execute(context, new NextActionInfo(3009));
        }
    }

    public static RegisterTask getRegisterTask(ActivationManagerImpl manager) {
        return manager.registerTask;
    }

    /**
     * 激活成功后的初始化
     */
    public static void initAfterActivation() {
        // Called once per successful registration by the register callbacks, before startServices;
        // compliance must be initialised before it is refreshed.
        ComplianceHelper.init(context);
        ComplianceHelper.refresh();
        PreferencesBackup.backupPreferences(context);
        Logger.logDebug("ActivationManagerImpl", "激活mdm，鼎桥插件加入防卸载白名单");
        TdDualManager.getInstance(context).addAppToUninstallList("com.obvivex.emm.tddual_plugin");
        // Below API level 23, app traffic and the stored totals are recorded here, before the
        // register traffic event and date are saved.
        if (Build.VERSION.SDK_INT < 23) {
            TrafficRecorder.recordAppTraffic(context, -1);
            TrafficRecorder.updateStoredTotals(-1);
            TrafficRecorder.updateStatus(context);
        }
        TrafficRecorder.saveTrafficEvent(context, TrafficEventEnums.REGISTER.getCode());
        TrafficStore.setRegisterDate(TrafficRecorder.getToday());
    }

    /**
     * 按配置打开设备管理器
     */
    private void openDeviceAdmin() {
        // Config "1" retries activation until it succeeds, "2" asks once and ignores the outcome,
        // and any other value does nothing. An admin that is already active returns early, which
        // is what ends the retry loop.
        String deviceAdminConfig = UserStore.getDeviceAdminActive();
        Logger.logDebug("ActivationManagerImpl", "openDeviceAdmin deviceAdminConfig  -----> :" + deviceAdminConfig);
        DeviceAdminManager adminManager = DeviceAdminManager.getInstance();
        boolean isActivate = adminManager.isActive();
        Logger.logDebug("ActivationManagerImpl", "openDeviceAdmin isActivate  -----> :" + isActivate);
        if (isActivate) {
            Logger.logDebug("ActivationManagerImpl", "openDeviceAdmin isActivate  -----> return :");
            return;
        }
        if ("1".equals(deviceAdminConfig)) {
            adminManager.activate(new DeviceAdminActivator.ActivateCallback() {
                @Override
                public final void onActivateResult(boolean result) {
                    Logger.logDebug("ActivationManagerImpl", "openDeviceAdmin activateDev  result -----> :" + result);
                    if (!result) {
                        Logger.logDebug("ActivationManagerImpl", "openDeviceAdmin again");
                        // The retry re-reads the config and the active state, so it repeats while
                        // activation keeps failing and the config stays "1".
                        retryOpenDeviceAdmin(ActivationManagerImpl.this);
                    }
                }
            });
            return;
        }
        if ("2".equals(deviceAdminConfig)) {
            adminManager.activate(new DeviceAdminActivator.ActivateCallback() {
                @Override
                public final void onActivateResult(boolean result) {
                    Logger.logDebug("ActivationManagerImpl",
                            "openDeviceAdmin activateDev  2  result -----> :" + result);
                    Logger.logDebug("ActivationManagerImpl",
                            "openDeviceAdmin activateDev  2  result -----> not care");
                }
            });
        }
    }

    /**
     * 激活成功后同步设备信息并通知回调
     */
    public static void syncDevInfo(ActivationManagerImpl manager) {
        // Runs on the main thread after a success code. It registers a listener that ignores every
        // event, requests device admin, then hands the stored activation info to the result
        // callback once and clears it.
        Logger.logDebug("ActivationManagerImpl", "===  syncDevInfo 3002  === ");
        EmmFacade.getDeviceInfoProvider().registerListener(new EmptyActivationListener(manager));
        manager.openDeviceAdmin();
        SettingsResultCallback callback = manager.callback;
        if (callback != null) {
            callback.onSuccess(UserStore.getActivationInfo());
            manager.callback = null;
        }
    }

    @Override
    public boolean isSettingsOpen() {
        // True once saveUserInfo has stored a reply that carries operator info.
        return DeviceInfoPrefs.isRegisterDeviceComplete();
    }

    @Override
    public boolean isEnabled() {
        return isSettingsOpen();
    }

    @Override
    public boolean isRootDetected() {
        return app.device.monitor.DeviceInfo2.isJailed() == 1;
    }

    /**
     * True only when neither the user-cancel flag nor the cancel-password flag is set.
     */
    @Override
    public boolean isAdminActive() {
        // 设备管理密码配置项标志
        /* 是否取消设备管理， true： 取消 false：不取消，默认为不取消,此处是取反的 */
        Boolean isCanel = EmmPrefs.isCancelDeviceAdminPwd();
        // 取消设备管理密码配置
        return !Boolean.valueOf(EmmPrefs.isUserCancelDeviceAdmin()) && !isCanel;
    }

    @Override
    public void openSettingsPage(final int settingsType, final SettingsPageCallback callback) {
        // The listener is stored before the reader thread starts, so the posted result can find
        // it. Type 2 reads SMS and type 3 reads the clipboard; any other type only replaces the
        // listener.
        this.listener = callback;
        if (2 == settingsType) {
            // 获取短信
            final SmsEnrollHelper helper = new SmsEnrollHelper(getContext());
            new ActivationInfoThread(this, helper).start();
        } else if (3 == settingsType) {
            // 获取剪贴板数据，处理并展现到界面
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            new ClipboardReadThread(this, clipboard).start();
        }
    }

    /**
     * 按用户名密码激活并注册设备
     *
     * @param info     服务器信息
     * @param callback 回调对象
     */
    @Override
    public void applyPolicy(ServerConfig info, SettingsResultCallback callback) {
        try {
            this.callback = callback;
            // With NOC enabled, activation is not started from here.
            if (DefaultConfigProvider.getInstance().isNocEnabled()) {
                DefaultConfigProvider.getInstance();
                return;
            }
            String userName = info.userName;
            String password = info.password;
            String serverIp = info.serverAddress;
            String serverPort = info.serverPort;
            String tenantId = info.tenantId;
            // 每次手动重新注册时，先置为初始值
            PushExeUtil.refreshPolicies(getContext());

            // 清缓存
            EmmCore.resetCore();
            // Cleared just before the worker starts, so a reset from an earlier run does not stop
            // this one. A reset after this point is seen by the worker or by its register
            // callback.
            cancelled = false;

            // 开启子线程做激活和注册动作
            new Thread(new ActivationTask(this,
                    SdkApiImpl.getInstance().getSecComSdk(), userName, password, serverIp, serverPort,
                    tenantId)).start();
        } catch (Exception e) {
            // Any exception is only logged; no failure is sent to the callback.
            Logger.logError("ActivationManagerImpl", "exception while noc register");
        }
    }

    @Override
    public String getConfigValue(String key) {
        // Decrypts the argument itself; there is no lookup by key.
        return CryptoUtil.decrypt(key);
    }

    /**
     * 取消激活.
     */
    @Override
    public void reset() {
        // Set first, so a worker that has already passed activation posts the cancelled code
        // instead of registering. A running RegisterTask is cancelled and dropped, and its
        // callback still checks this flag.
        cancelled = true;
        DefaultConfigProvider.getInstance();
        Logger.logDebug("ActivationManagerImpl", "cancelActivate()....... ");
        if (registerTask != null) {
            registerTask.cancel(true);
            registerTask = null;
        }
    }

    /**
     * 校验管理员密码，通过后移除设备管理权限
     *
     * @param keyCode 管理员密码
     */
    @Override
    public boolean isEnabled(final String keyCode) {
        // The admin password is accepted only when its md5 equals the stored short UDID; a hashing
        // exception counts as a mismatch.
        String deviceId = DeviceInfoPrefs.getShortUdid();
        boolean boo = false;
        try {
            boo = deviceId.equals(AppInfoUtils.md5(keyCode));
        } catch (Exception e) {
            Logger.logDebug("deactivate", " AlgorithmException ");
        }
        //密码的MD5需与设备短码一致
        if (boo) {
            //如果相同则去除管理员权限
            DeviceAdminHelper.getInstance(getContext()).removeActiveAdmin();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 平台认证
     *
     * @param userName  - account of activation.
     * @param ip        - address of server.
     * @param port      - port of server.
     * @param tenantId  - tenant of activation.
     * @param callback  - callback.
     */
    @Override
    public void registerDevice(final String userName, final String ip, final String port,
                               final String tenantId, final SettingsResultCallback callback) {
        // Follows the same sequence as applyPolicy, without a password or NOC check. It uses
        // PlatformActivationTask, which authenticates through the platform SDK and registers with
        // the returned id token.
        this.callback = callback;
        // 每次手动重新注册时，先置为初始值
        PushExeUtil.refreshPolicies(getContext());

        // 先清缓存
        EmmCore.resetCore();
        cancelled = false;

        // 开启子线程做激活和注册动作
        new Thread(new PlatformActivationTask(this,
                SdkApiImpl.getInstance().getSecComSdk(), userName, ip, port,
                tenantId)).start();
    }

    /**
     * Reports failure as -2, the same value as ERROR_CODE_CANCELLED, which convertErrorCode passes
     * through unchanged. A success leaves the callback for the handler path.
     */
    public final void handleResult(boolean isSuccess) {
        if (!isSuccess && null != callback) {
            callback.onFailure(-2);
            callback = null;
        }
    }
}
