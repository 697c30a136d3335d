/*
 * Static helpers that bundle device-management queries and actions behind one class. Most methods
 * either read or write boolean flags through SharedPreferenceManager, compare the industry string
 * from SdkApiImpl with IndustryType names, ask DevicePolicyHelper about device-owner and kiosk
 * state, or forward to a single helper elsewhere. State shared across calls is held in three
 * static fields. sContext is captured once, when the class loads. sListener is the one EmmListener
 * that every notify* method forwards to, and sLaunchListener is fired by clearLaunchListener.
 * Events sent before setAppListener has stored a listener are dropped.
 */
package com.obvivex.emmsdk.api;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.UserManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvivex.emm.plugin.aidl.HuaweiPluginService;
import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.base.model.PresetDeviceOwnerConfigModel;
import com.obvivex.emmsdk.component.ui.LauncherActivity;
import com.obvivex.emmsdk.component.ui.ReplyActivity;
import com.obvivex.emmsdk.component.ui.widget.SelectLauncherDialog;
import com.obvivex.emmsdk.service.daemon.DaemonNative;

import app.activation.EmmCore;
import app.activation.SdkApiImpl;
import device.policy.DevicePolicyHelper;
import app.control.AccountService;
import app.control.DeviceIdentity;
import app.control.EmmFacade;
import app.control.LoginFlow;
import app.control.model.ActionRecord;
import app.control.model.AppInfo2;
import app.device.monitor.DeviceInfo2;
import app.device.monitor.GsonUtil;
import app.device.monitor.LogArchiver;
import app.device.monitor.SharedPreferenceManager;
import app.device.monitor.ZipCertLoader;
import app.prefs2.AppListCache;
import app.prefs2.DeviceInfoPrefs;
import app.prefs2.EmmPrefs;
import app.prefs2.UserStore;
import app.logging2.Logger;
import app.accessibility.AccessibilityState;
import app.policy.history.HistoryItem;
import app.policy.huawei.HuaWeiEmuiPolicy;
import app.policy.huawei.HuaWeiPolicyManager;
import app.install.util.AppUtil2;
import app.international.InternationalManager;
import h.b0.f.d.policy.PolicyUtil;
import device.policy.safe.SafeUtil;
import app.util.AppConfigHelper;
import app.util.AppInfoUtils;
import app.util.EmmShellUtil;
import app.util.LauncherUtil;
import app.util.SmsUtils;
import app.util.TellSafeLauncherUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

public class EmmInternal {

    /**
     * Compared by toString() against SdkApiImpl's industry string; international and mexico both
     * count as international in isInternationalIndustry.
     */
    public enum IndustryType {
        standard,
        police,
        international,
        wework,
        mexico,
        market
    }

    public static final String ACTION_SET_AUTO_UNINSTALL_APP_ENABLE = "setAutoUninstallAppEnableAction";
    public static final String RESULT_SET_AUTO_UNINSTALL_APP_ENABLE = "setAutoUninstallAppEnableResult";
    public static final String ACTION_SET_AUTO_INSTALL_APP_ENABLE = "setAutoInstallAppEnableAction";
    public static final String RESULT_SET_AUTO_INSTALL_APP_ENABLE = "setAutoInstallAppEnableResult";
    public static final String KEY_EMUI_DEFAULT_LAUNCHER_FLAG = "emui_default_launcher_flag";
    public static final String TAG = "EmmInternal";
    public static final String AUTO_ACTIVE_CONFIG_FILE = "autoActive.conf";
    public static AccountService.SimpleCallback sLaunchListener;
    /**
     * Read from EmmCore once, at class initialisation, so every method that uses sContext depends
     * on EmmCore having a context by the time this class first loads.
     */
    public static Context sContext = EmmCore.getAppContext();
    public static EmmListener sListener;
    /**
     * Compared against EmmPrefs.getEmmForbidUnload() in both isDeviceIdUnset and
     * needsAutoActivation.
     */
    public static String sForbidUnloadOff = "0";

    public interface EmmListener {
        void onAutoActivateResult(boolean success, boolean isAutoMode, String message);

        void onStatusChanged(ActionRecord record);

        void onMessengerReply(boolean isShow, Messenger messenger);

        void onInstallResult(String action, String reason);
    }

    public static boolean isAdminActive() {
        return DevicePolicyHelper.getInstance().isDeviceOwner(sContext);
    }

    /**
     * Returns true at once if an earlier call stored success. Otherwise it binds the vendor plugin
     * service, waits for it, and asks it to make this package's activity the default launcher. The
     * outcome is then stored, so a later success short-circuits. If the bind fails, the service is
     * null or a RemoteException is thrown, it returns false without touching the stored flag.
     */
    public static boolean setAsDefaultLauncher() {
        if (isEmuiDefaultLauncher()) {
            return true;
        } else if (EmmCore.bindHuaweiService()) {
            try {
                HuaweiPluginService huaweiPluginSvc = EmmCore.getHuaweiServiceOrWait();
                Logger.logDebug(TAG, "IHuaWeiAidlService " + huaweiPluginSvc);
                if (huaweiPluginSvc != null) {
                    boolean result = huaweiPluginSvc.setDefaultLauncher(sContext.getPackageName(), "com.nq.ui.view.LauncherActivity");
                    Logger.logDebug(TAG, "isEMUIDefaultDesktop setEMUIDefaultLauncher  result:" + result);
                    setEmuiDefaultLauncherFlag(result);
                    return result;
                }
            } catch (RemoteException re) {
                Logger.logDebug(TAG, "huawei set default launcher  fail" + re.toString());
            }
        }

        return false;
    }

    /**
     * Reads the flag written by setEmuiDefaultLauncherFlag; if the preference manager is missing,
     * it reports false.
     */
    public static boolean isEmuiDefaultLauncher() {
        SharedPreferenceManager sharedPreferences = SharedPreferenceManager.getInstance();
        if (sharedPreferences == null) {
            return false;
        }
        boolean flag = sharedPreferences.getBoolean(EmmInternal.KEY_EMUI_DEFAULT_LAUNCHER_FLAG, Boolean.FALSE);
        return flag;
    }

    /**
     * True only when the stored value is exactly "0"; a null stored value gives false, because
     * equals is called on the constant.
     */
    public static boolean isDeviceIdUnset() {
        String emmForbidUnload = EmmPrefs.getEmmForbidUnload();
        if (sForbidUnloadOff.equals(emmForbidUnload)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs both an international or mexico industry and a non-empty token; TextUtils.isEmpty
     * treats null as empty.
     */
    public static boolean isGoogleType() {
        Logger.logDebug(TAG, "====isGoogleType====is international:" + isInternationalIndustry() + "==has google token==" + !TextUtils.isEmpty(getGoogleToken()));
        if (isInternationalIndustry() && !TextUtils.isEmpty(getGoogleToken())) {
            return true;
        }
        return false;
    }

    public static boolean isSecureModeEnabled(Context context) {
        return HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive();
    }

    public static boolean isInternationalIndustry() {
        Logger.logDebug(TAG, "====isInternationalIndustry====" + SdkApiImpl.getInstance().getIndustryType());
        if (IndustryType.international.toString().equals(SdkApiImpl.getInstance().getIndustryType())
                || IndustryType.mexico.toString().equals(SdkApiImpl.getInstance().getIndustryType())) {
            return true;
        }
        return false;
    }

    public static boolean isInternationalAdminActive() {
        if (isInternationalIndustry()) {
            return DevicePolicyHelper.getInstance().isLocked(sContext);
        }
        return false;
    }

    /**
     * A desktop app from the policy list that the fence helper finds installed wins first.
     * Otherwise the result depends on the jail list, where a null or empty list gives false.
     */
    public static boolean hasPendingAppList() {
        List<EmmCore.PolicyItem> policyList = EmmCore.getPolicyList();
        List<HistoryItem> unInstalledAppList = EmmCore.getJailAppList();
        if (app.fence.FenceHelper.hasInstalledDesktopApp(sContext, policyList)) {
            return true;
        }
        return unInstalledAppList != null && unInstalledAppList.size() > 0;
    }

    /**
     * Returns the stored no-more-net-notify flag as is; setPolicyFlag writes the same flag.
     */
    public static boolean isTokenValid() {
        return EmmPrefs.isNoMoreNetNotify();
    }

    public static boolean isPoliceIndustry() {
        boolean result = IndustryType.police.toString().equals(SdkApiImpl.getInstance().getIndustryType());
        Logger.logDebug(TAG, "====isPoliceIndustry====" + SdkApiImpl.getInstance().getIndustryType() + "==result== " + result
                + "==police==" + IndustryType.police.toString() + "==getIndustryType==" + SdkApiImpl.getInstance().getIndustryType());
        return result;
    }

    /**
     * Same pattern as the other flag readers: a missing preference manager or an unset key gives
     * false.
     */
    public static boolean isPowerOptimizationOpen() {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        if (prefs == null) {
            return false;
        }
        boolean isPowerOptimizationOpen = prefs.getBoolean("power_manager_optimization_is_open", Boolean.FALSE);
        return isPowerOptimizationOpen;
    }

    public static boolean isPushToSafeRegion() {
        boolean isPushToSafeRegion = SharedPreferenceManager.getInstance().getBoolean("isPushToSafeRegion", Boolean.FALSE);
        return isPushToSafeRegion;
    }

    /**
     * All of these must hold: API 24 or later, multi-user support, kiosk mode, and a preset config
     * whose isRegionProject is 1. For example, on API 23 it returns false without querying
     * anything. A null config also falls through to false.
     */
    public static boolean isRegionDevice(Context context) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 24) {
            boolean isSupportMultiUsers = UserManager.supportsMultipleUsers();
            boolean isOwnerApp = DevicePolicyHelper.getInstance().isKioskMode(context);
            Logger.logDebug(TAG, "supportMultiUsers = " + isSupportMultiUsers + "   ownerApp=" + isOwnerApp);
            if (isSupportMultiUsers && isOwnerApp) {
                PresetDeviceOwnerConfigModel config = DevicePolicyHelper.getInstance().getPresetConfig(context);
                if (config == null) {
                } else if (config.getAppConfig().getIsRegionProject() == 1) {
                    result = true;
                    Logger.logDebug(TAG, "isRegionDevice = " + result);
                    return result;
                }
            }
        }
        return result;
    }

    public static boolean isReplying() {
        if (SharedPreferenceManager.getInstance().getBoolean("key_replying", Boolean.FALSE)) {
            return true;
        }
        return false;
    }

    public static boolean isSamsungDefaultLauncher() {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        if (prefs == null) {
            return false;
        }
        boolean samingFlag = prefs.getBoolean("samsung_default_launcher_open", Boolean.FALSE);
        return samingFlag;
    }

    public static boolean isDaemonRunning(Context context) {
        return DaemonNative.isDaemonRunning(context);
    }

    public static boolean isWeworkIndustry() {
        return IndustryType.wework.toString().equals(SdkApiImpl.getInstance().getIndustryType());
    }

    /**
     * Acts only when a launch listener is registered: the user is marked logged out first, then
     * onComplete fires.
     */
    public static void clearLaunchListener() {
        if (sLaunchListener != null) {
            UserStore.setLoggedIn(false);
            sLaunchListener.onComplete();
        }
    }

    /**
     * Archives logs only while the daemon reports itself running; otherwise it does nothing.
     */
    public static void startDaemonService() {
        if (!DaemonNative.isDaemonRunning(sContext)) {
            return;
        }
        LogArchiver.archiveLogs(sContext);
    }

    /**
     * True only when a preset config exists and its autoRegister value is 1.
     */
    public static boolean isAutoRegisterEnabled() {
        PresetDeviceOwnerConfigModel config = DevicePolicyHelper.getInstance().getPresetConfig(sContext);
        if (config != null && config.getAppConfig().getAutoRegister() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Each notify* method copies sListener into a local first, so a concurrent
     * setAppListener(null) between the check and the call cannot cause a NullPointerException.
     */
    public static void notifyAppInstallResult(String action, String reason) {
        EmmListener listener = sListener;
        if (listener != null) {
            listener.onInstallResult(action, reason);
        }
    }

    public static void notifyMessengerReply(boolean isShow, Messenger messenger) {
        EmmListener listener = sListener;
        if (listener != null) {
            listener.onMessengerReply(isShow, messenger);
        }
    }

    public static void notifyAutoActivateResult(boolean success, boolean isAutoMode, String message) {
        EmmListener listener = sListener;
        if (listener != null) {
            listener.onAutoActivateResult(success, isAutoMode, message);
        }
    }

    public static void notifyAppStatusChanged(ActionRecord actionRecord) {
        EmmListener listener = sListener;
        if (listener != null) {
            listener.onStatusChanged(actionRecord);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context rather than from an Activity.
     */
    public static void startReplyActivity() {
        Intent intent = new Intent(sContext, ReplyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    public static String toDisplayString(Object obj) {
        return GsonUtil.toJson(obj);
    }

    public static void refreshDeviceConfig(Context context) {
        DevicePolicyHelper.getInstance().removeDeviceOwner(context);
    }

    /**
     * setPackage limits delivery to this app's own receivers.
     */
    public static void sendKioskExitBroadcast() {
        Intent intent = new Intent("com.nq.mdm.kiosk.exit");
        intent.setPackage(sContext.getPackageName());
        sContext.sendBroadcast(intent);
        Logger.logDebug(TAG, "EmmInternal send broadcast to kiosk activity to exit ");
    }

    public static void setAppList(List<AppInfo2> appInfoList) {
        AppListCache.saveCachedAppList(appInfoList);
    }

    /**
     * Runs only if the daemon is running and DeviceInfo2 reports enabled. It then vibrates,
     * creates the SafeUtil instance with the context, and only after that makes the static cancel
     * call.
     */
    public static void startSecurityCheck() {
        if (!DaemonNative.isDaemonRunning(sContext)) {
            return;
        }
        if (!DeviceInfo2.isEnabled(sContext)) {
            return;
        }
        vibrateDevice(sContext);
        SafeUtil.getInstance(sContext);
        SafeUtil.cancelSafeRestrictions();
    }

    public static void setVivoPermissionOpen(boolean isOpen) {
        SharedPreferenceManager.getInstance().putBoolean("vivo_permission_is_open", isOpen);
    }

    /**
     * Requires a running daemon. The request is accepted when the stored short UDID equals the MD5
     * of adminPwd, or when adminPwd equals clearPwd. For example, with adminPwd "x" and clearPwd
     * "x" it passes whatever the UDID is. If md5 throws, enUdid stays null and only the clearPwd
     * match can succeed.
     */
    public static void cancelActivation(String clearPwd, String adminPwd) {
        if (!DaemonNative.isDaemonRunning(sContext)) {
            return;
        }
        boolean isAdminActive = true;
        String udid = DeviceInfoPrefs.getShortUdid();
        String enUdid = null;
        try {
            enUdid = AppInfoUtils.md5(adminPwd);
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }
        if (!udid.equals(enUdid) && !adminPwd.equals(clearPwd)) {
            isAdminActive = false;
        }
        if (!isAdminActive) {
            Toast.makeText(sContext, R.string.obvivex_cancel_activate_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The kiosk is told to exit before anything else, and device ownership is dropped last.
        // The stored cancel flag set here later makes needsAutoActivation return false.
        sendKioskExitBroadcast();
        EmmPrefs.setCancelDeviceAdminPwd(true);
        Toast.makeText(sContext, R.string.obvivex_cancel_activate_success, Toast.LENGTH_SHORT).show();
        HuaWeiEmuiPolicy.sendEmmStatus(sContext, false);
        TellSafeLauncherUtil.sendUninstallStatus(sContext, true, null);
        DevicePolicyHelper.getInstance().removeDeviceOwner(sContext);
    }

    public static void setAppTrustOpen() {
        SharedPreferenceManager.getInstance().putBoolean("app_trust_is_open", Boolean.TRUE);
    }

    public static void removeAppGroup(String groupType) {
        InternationalManager.getInstance().enableSystemApp(groupType);
    }

    public static void setAssociatedStartupOpen() {
        SharedPreferenceManager.getInstance().putBoolean("associated_startup_is_open", Boolean.TRUE);
    }

    /**
     * False when there is no remote config or devAdminFlag is not "1"; otherwise the user counts
     * as blocked while the state query is off.
     */
    public static boolean isLoggedInUserBlocked() {
        AccountService account = EmmFacade.getRemoteConfig();
        if (account == null) {
            return false;
        }
        if (!"1".equals(account.getUserInfo().devAdminFlag)) {
            return false;
        }
        return !EmmFacade.getStateQuery().isStateOn();
    }

    public static void setAutoStartOpen() {
        SharedPreferenceManager.getInstance().putBoolean("auto_start_is_open", Boolean.TRUE);
    }

    /**
     * Reads autoActive.conf from inside the installed APK; see readConfigFile for the parsing
     * rules and the null cases.
     */
    public static HashMap<String, String> getAutoActivationInfo(Context context) {
        Logger.logDebug(TAG, "===getAutoActivationInfoFromConfigFile===");
        HashMap<String, String> configMap = readConfigFile(context, AUTO_ACTIVE_CONFIG_FILE);
        return configMap;
    }

    public static void setLauncherActivity(Context context, String cls) {
        AppUtil2.setDefaultLauncher(context, cls, LauncherActivity.class.getName());
    }

    public static List<AppInfo2> getAppListCache() {
        return AppListCache.getCachedAppList();
    }

    public static void setSamsungDefaultLauncher(boolean isDefault) {
        SharedPreferenceManager.getInstance().putBoolean("samsung_default_launcher_open", isDefault);
    }

    public static String getGoogleToken() {
        return UserStore.getGoogleAuthToken();
    }

    public static void setEmuiDefaultLauncherFlag(boolean flag) {
        SharedPreferenceManager.getInstance().putBoolean(KEY_EMUI_DEFAULT_LAUNCHER_FLAG, flag);
    }

    public static String getAccountName() {
        return UserStore.getGoogleDeviceType();
    }

    public static void setLaunchListener(AccountService.SimpleCallback listener) {
        sLaunchListener = listener;
    }

    /**
     * Opens the named entry inside the app's own installed APK, located through sourceDir. The
     * result is null when no stream is found or an exception occurs before the map exists. An
     * exception while reading returns the entries parsed so far.
     */
    public static HashMap<String,String> readConfigFile(Context context, String fileName) {
        InputStream is = null;
        HashMap<String, String> configMap = null;
        try {
            String sourceDir = context.getApplicationInfo().sourceDir;
            is = ZipCertLoader.openCertStream(context, sourceDir, fileName);
            if (is == null) {
                return configMap;
            }
            configMap = new HashMap<String, String>();

            String key = null;
            String value = null;

            Scanner scanner = new Scanner(is);
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                // Only lines that split into exactly two parts are kept, and both parts are
                // trimmed. For example, "host = a" gives host→a. "a=b=c" has three parts and is
                // skipped. "key=" yields just ["key"], because split drops trailing empty strings,
                // so it is skipped too. A repeated key keeps its last value.
                String[] result = line.split("=");
                if (result == null || result.length != 2) {
                    continue;
                }
                key = result[0].trim();
                value = result[1].trim();
                configMap.put(key, value);
                Logger.logDebug(TAG, "===key===" + key + "==value==" + value);

            }
            scanner.close();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(TAG, "===getInfoFromConfigFile===" + e);
        }
        return configMap;
    }

    /**
     * Paired with getRegisterState: the month is stored and read back through EmmPrefs' net-notify
     * month.
     */
    public static void setRegisterState(int month) {
        EmmPrefs.setNetNotifyMonth(month);
    }

    public static ArrayList<String> getAppPackageNames(Context context) {
        return LauncherUtil.getLauncherPackages(context);
    }

    public static void setPolicyFlag(boolean value) {
        EmmPrefs.setNoMoreNetNotify(value);
    }

    public static int getRegisterState() {
        return EmmPrefs.getNetNotifyMonth();
    }

    public static void setPowerOptimizationOpen() {
        SharedPreferenceManager sp = SharedPreferenceManager.getInstance();
        sp.putBoolean("power_manager_optimization_is_open", Boolean.TRUE);
    }

    public static String getDeviceId() {
        return SmsUtils.getSmsReceiverPackage();
    }

    public static void setAppListener(EmmListener listener) {
        sListener = listener;
    }

    public static HashMap<String, String> getServerConfig(Context context) {
        Logger.logDebug(TAG, "===getServerInfoFromConfigFile===");
        HashMap<String, String> configMap = readConfigFile(context, "server.conf");
        return configMap;
    }

    /**
     * The listener and the cancelable setting are applied after show() has been called on the new
     * dialog.
     */
    public static void showDialogFragment(FragmentManager fragmentMgr, String tag, boolean cancelable, DeviceIdentity.IdentityCallback listener) {
        SelectLauncherDialog fragment = new SelectLauncherDialog();
        fragment.show(fragmentMgr, tag);
        fragment.setCancelable(cancelable);
        fragment.setListener(listener);
    }

    public static LoginFlow getSystemInfo() {
        return SdkApiImpl.getInstance().getLogApi();
    }

    public static void vibrateDevice(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Plays once because repeat is -1: no delay, 100 ms of vibration, then two zero-length
        // segments.
        vibrator.vibrate(new long[] { 0, 100, 0, 0 }, -1);
    }

    public static int getWorkProfileFlag(Context context) {
        return AppConfigHelper.getInt(context, "workInProfile");
    }

    /**
     * Reports whether the app center is enabled; if EmmFacade has no AppManager, it returns false.
     */
    public static boolean hasCurrentOwner() {
        if (EmmFacade.getAppManager() != null) {
            return EmmFacade.getAppManager().isAppCenterEnabled();
        }
        return false;
    }

    public static void resetDeviceState() {
        PolicyUtil.loadCallWhiteList(sContext);
    }

    public static void clearCache() {
        AccessibilityState.toggleLog();
    }

    public static void initCore() {
        EmmCore.initNfcRestrictions();
    }

    public static void clearAppCache(Context context) {
        LauncherUtil.clearAppCache(context);
    }

    /**
     * Runs once, guarded by the stored hasInitRegion flag. isInKnox picks the profile variant over
     * the normal one, and the wallpaper is set afterwards. The flag is written last, so if an
     * earlier step throws, the next call runs the setup again.
     */
    public static void initRegion(Context context, boolean isInKnox) {
        if (!AppConfigHelper.getBoolean(context, "hasInitRegion")) {
            if (isInKnox) {
                AppUtil2.setProfileLifeRegionVisible(context, true);
            } else {
                AppUtil2.setLifeRegionVisible(context, true);
            }
            AppUtil2.setDesktopWallpaper(context);
            AppConfigHelper.putBoolean(context, "hasInitRegion", true);
        }
    }

    /**
     * Returns whatever EmmShellUtil.scheduleInstall() produces.
     */
    public static int getCurrentStatus() {
        return EmmShellUtil.scheduleInstall();
    }

    public static void setLocalFlag(Context context, boolean value) {
        AppUtil2.releaseHuaweiPlugin(context, value);
    }

    public static boolean isAppTrustOpen() {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        if (prefs == null) {
            return false;
        }
        boolean isAppTrustOpen = prefs.getBoolean("app_trust_is_open", Boolean.FALSE);
        return isAppTrustOpen;
    }

    public static boolean isAssociatedStartupOpen() {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        if (prefs == null) {
            return false;
        }
        boolean isAssociatedStartupOpen = prefs.getBoolean("associated_startup_is_open", Boolean.FALSE);
        return isAssociatedStartupOpen;
    }

    /** Wi-Fi and other policies go to the container instead of the device. Off unless the "container_mode_is_open" flag is set. */
    public static boolean isContainerMode() {
        // A missing preference manager counts as off, as in the other flag readers.
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean("container_mode_is_open", Boolean.FALSE);
    }

    /** Device controls are applied the custom way. Off unless the "custom_device_control_is_open" flag is set. */
    public static boolean isCustomDeviceControl() {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean("custom_device_control_is_open", Boolean.FALSE);
    }

    /** The first sync also runs the extra actions (12007, 12008). Off unless the "extra_actions_is_open" flag is set. */
    public static boolean isExtraActionsEnabled() {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean("extra_actions_is_open", Boolean.FALSE);
    }

    /** Net rules go to the firewall (NetworkPolicyManager). Off unless the "firewall_is_open" flag is set. */
    public static boolean isFirewallEnabled() {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean("firewall_is_open", Boolean.FALSE);
    }

    /** The password policy is applied item by item. Off unless the "granular_password_policy_is_open" flag is set. */
    public static boolean useGranularPasswordPolicy() {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean("granular_password_policy_is_open", Boolean.FALSE);
    }

    public static boolean isAutoStartOpen() {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        if (prefs == null) {
            return false;
        }
        boolean isAutoStartOpen = prefs.getBoolean("auto_start_is_open", Boolean.FALSE);
        return isAutoStartOpen;
    }

    /**
     * Checks run in order. A stored forbid-unload value of "0" marks auto-activation handled and
     * returns false. An empty short UDID does the same. Otherwise the result is true unless
     * cancelActivation has set the cancel flag.
     */
    public static boolean needsAutoActivation() {
        String emmForbidUnload = EmmPrefs.getEmmForbidUnload();
        if (sForbidUnloadOff.equals(emmForbidUnload)) {
            EmmPrefs.setAutoActivateHandled(true);
            return false;
        }

        String udid = DeviceInfoPrefs.getShortUdid();
        if (TextUtils.isEmpty(udid)) {
            EmmPrefs.setAutoActivateHandled(true);
            return false;
        }

        // Boolean.valueOf only boxes the stored flag, so the result is simply its negation.
        return !Boolean.valueOf(EmmPrefs.isCancelDeviceAdminPwd());
    }
}
