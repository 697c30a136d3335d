package device.admin;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.app.mia.MiaMdmPolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.meltera.ssohostlibrary.HostSSOApi;
import com.obvivex.emm.plugin.aidl.HuaweiPluginService;
import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.model.AppConfigModel;
import com.obvivex.emmsdk.base.model.PresetDeviceOwnerConfigModel;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.base.model.TencentRestrictionModel;
import com.obvivex.emmsdk.base.model.fence.FenceModel;
import com.obvivex.emmsdk.base.model.localVpn.NetAccessControlModel;
import com.obvivex.emmsdk.component.browser.BrowserManager;
import com.obvivex.emmsdk.component.inputmonitor.InputMethodMonitor;
import com.obvivex.emmsdk.component.knox.EdmTypeEnums;
import com.obvivex.emmsdk.component.knox.aidl.LauncherEdmManager;
import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.net.response.info.DeviceConfig;
import com.obvivex.emmsdk.component.ui.EmptyActivity;
import com.obvivex.emmsdk.service.AppDownloadService;
import com.obvivex.emmsdk.service.AppLockService;
import com.obvivex.emmsdk.service.BrowserVerifyService;
import com.obvivex.emmsdk.service.LocalVpnService;
import com.obvivex.emmsdk.service.LockService;
import com.obvivex.emmsdk.service.MDMService;
import com.obvivex.emmsdk.service.PromptService;
import com.obvivex.emmsdk.util.LocalVpnUtil;
import com.nq.mdm.plugin.aidl.MdmPluginService;
import com.nq.mdm.receiver.DeviceManagerReceiver;

import emm.sdk.common.net.state.NetworkStateUtil;
import app.activation.EmmCore;
import app.activation.SdkApiImpl;
import app.im.auth.ImAuthManager;
import device.policy.DevicePolicyHelper;
import app.logging2.DeviceConstants;
import app.logging2.Logger;
import app.control.EmmFacade;
import app.device.monitor.DeviceInfo2;
import app.device.monitor.SharedPreferenceManager;
import app.prefs2.DeviceInfoPrefs;
import app.prefs2.EmmPrefs;
import app.prefs2.LocationStore;
import app.prefs2.RestrictionState;
import app.policy.violation.AlarmSettings;
import app.install.util.AppUtil2;
import emm.sdk.core.device.feature.UserFeatureService;
import app.fence.FenceDao;
import app.fence.FenceStatusParser;
import app.policy.huawei.HuaWeiEmuiPolicy;
import app.policy.huawei.HuaWeiPolicyManager;
import device.policy.miui.MiuiPluginController;
import emm.sdk.core.device.miui.MiuiPolicyCleaner;
import h.b0.f.d.policy.PolicyUtil;
import device.policy.safe.SafeUtil;
import emm.sdk.core.device.protect.url.UrlPolicyStore;
import app.push.command.PushExeUtil;
import app.push.command.PushJsonUtil;
import app.screenshot.ScreenshotObserver;
import emm.sdk.core.device.tddual.TdDualHelper;
import app.appmanage.TdDualManager;
import app.monitor.UsageStatsUploader;
import app.policy.vpn.VpnPolicyGuard;
import app.util.AppConfigHelper;
import app.util.ComplianceHelper;
import app.util.MicMuteUtil;
import app.util.RegisterFlagUtil;
import app.util.RequestFactory;
import app.util.TellSafeLauncherUtil;
import app.util.WifiApUtils;
import emm.sdk.core.util.emui.EmuiVersion;
import app.manager.SandboxUtil;
import j.device.DeviceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * NQDeviceAdmin管理器的帮助类，可获取该类的实例。
 */
public final class DeviceAdminHelper {
    private static final String TAG = "DeviceAdminHelper";
    //对象锁
    public static final Object lock = new Object();

    /**
     * Lazily created shared instance. It is public and not volatile, and getInstance reads it once
     * outside the lock before the locked second check.
     */
    public static DeviceAdminHelper instance;

    /**
     * 全局应用上下文
     */
    public Context context;

    /**
     * 设备管理器操作器
     */
    public DevicePolicyManager devicePolicyManager;
    /**
     * 设备管理器组件
     */
    public ComponentName adminComponent;
    /**
     * Holds -1 until applyDeviceRestrictions first runs. After that it is 0 when none of the
     * device, compliance or fence snapshots disables cellular and the request enables it, and 1
     * otherwise. The VPN branch of applyDeviceRestrictions reads it right after setting it.
     */
    public static int policyState = -1;
    /**
     * Last VPN reload mode set by applyDeviceRestrictions. It is 1 after a reload while the local
     * VPN is on and cellular is blocked, 2 after a reload for any other case that has a net-access
     * model, and 0 after the VPN is stopped. A repeat call in the same mode skips the reload.
     */
    public static int vpnState;

    /**
     * Starts true. applyDeviceRestrictions sets it false only when the local VPN is enabled and
     * policyState is 1. enableCellularData then skips the VPN refresh for further disable requests
     * until an enable request or the no-policy branch sets it true again.
     */
    public static boolean refreshFlag = true;
    /**
     * Set by restrictWifi to true for a disable and false for an allow, once the value is valid
     * and no snapshot blocks it. Nothing in this class reads it.
     */
    public static boolean wifiDisabled;

    /**
     * Guards removeActiveAdmin on devices whose Build.MANUFACTURER passes its check. It is set
     * true right before the removal, so later calls on those devices return early. Nothing in this
     * class resets it.
     */
    public static boolean deviceRemoving;


    /**
     * Keeps the application context rather than ctx itself, so the long-lived singleton does not
     * hold a caller's Activity or Service. It then resolves the policy manager and the admin
     * component straight away.
     */
    public DeviceAdminHelper(Context ctx) {
        context = ctx.getApplicationContext();
        // 初始化设备策略管理员
        initPolicyManager();
    }


    /**
     * Double-checked creation under the shared lock. The Context of the first call builds the
     * instance, and later ctx arguments are ignored. Several static helpers here call it only for
     * this side effect and discard the result.
     */
    public static final DeviceAdminHelper getInstance(Context ctx){
        if(instance==null){
            synchronized (lock) {
                if(instance==null){
                    instance = new DeviceAdminHelper(ctx);
                }
            }
        }
        return instance;
    }



    // =============================================================================================
    //辅助方法区
    // =============================================================================================

    /**
     * 禁用或恢复SD卡
     * @param context 应用上下文
     * @param disable 是否禁用
     *               <code>true</code> 禁用
     *               <code>false</code> 不禁用
     */
    public static boolean restrictSdCard(Context context, boolean disable) {
        // Backends are tried in order: HuaWeiPolicyManager when its plugin is active,
        // MiuiPluginController when its service is bound, DevicePolicyHelper when the app is
        // device owner, and finally the MDM plugin for a resolved storage path. The device-owner
        // branch returns true without reading any result from the helper. The path branch returns
        // whatever setSdCardPathEnabled reports.
        checkOutSafeRegion();
        // When remote config disables enforcement, a disable becomes a no-op that is reported as
        // success. An enable still runs, so a restriction applied earlier can still be lifted.
        // Many restrict methods below repeat this check against their own disabling value.
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && disable) {
            return true;
        }
        Logger.logDebug(TAG, "禁用SD卡：" + disable);
        boolean result;
        // The plugin's answer becomes the result directly, and no SD path is saved or resolved on
        // this route.
        if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
            result = HuaWeiPolicyManager.getInstance(context).restrictSdCard(disable);
        } else {
            if (MiuiPluginController.getInstance(context).getPluginService() != null) {
                result = MiuiPluginController.getInstance(context).restrictSdCard(disable);
            } else if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                DevicePolicyHelper.getInstance().restrictSdCard(context, disable);
                return true;
            } else {
                // Saved before the path lookup, so the requested state is recorded even when no
                // path is found and the method returns true early.
                DeviceInfoPrefs.setDisableSdcardKey(disable);

                String sdcardPath = DeviceInfoPrefs.getSdcardPath();
                Logger.logDebug(TAG, "配置文件中SD卡路径为：" + sdcardPath);
                // Path fallback order: the path saved in DeviceInfoPrefs, then the external SD
                // path, then the internal one. For example, with nothing saved and no external
                // card, the internal path is used.
                if (TextUtils.isEmpty(sdcardPath)) {
                    sdcardPath = DeviceInfo2.getExternalSdPath();
                    Logger.logDebug(TAG, "该路径为空，尝试读取外置SD卡路径，结果为：" + sdcardPath);
                }
                if (TextUtils.isEmpty(sdcardPath)) {
                    sdcardPath = DeviceInfo2.getInternalSdPath();
                    Logger.logDebug(TAG, "该路径为空，尝试读取内置SD卡路径，结果为：" + sdcardPath);
                }
                Logger.logDebug(TAG, "最终使用SD卡路径为：" + sdcardPath);
                // With no path at any level there is nothing to toggle, and that is reported as
                // success rather than failure.
                if (TextUtils.isEmpty(sdcardPath)) {
                    return true;
                }
                // Both helpers end in setSdCardPathEnabled, which returns false when the MDM
                // plugin is unavailable or its remote call throws.
                if (disable) {
                    result = disableSdCard(sdcardPath);
                } else {
                    result = enableSdCard(sdcardPath);
                }
            }
        }

        return result;
    }

    /**
     * Fills only the fields that are still null, so admin-facing methods can call it before each
     * DevicePolicyManager use at little cost. A failure is logged and leaves the field null.
     * Callers here check both fields for null before using them.
     */
    private synchronized void initPolicyManager() {
        try {
            if (devicePolicyManager == null) {
                devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            }
            if (adminComponent == null) {
                adminComponent = new ComponentName(context, DeviceManagerReceiver.class);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }
    }

    /**
     * 禁用或允许USB OTG
     * @param enable 1 允许，0 禁用
     */
    private boolean restrictUsbOtg(int enable, ComplianceHelper.AppPolicyConfig... configs ) {
        // enable 1 lifts the OTG restriction and 0 applies it. It can be applied only by a
        // HuaWeiPolicyManager plugin on a device whose manufacturer passes the string check, or by
        // a bound MiuiPluginController. Each backend receives the inverted value as a restrict
        // flag.
        checkOutSafeRegion();
        // A disable (enable 0) is skipped and reported as success while remote config disables
        // enforcement.
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if(enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "禁用USBOtg配置值不正确，不处理");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        boolean configForbidden = false;
        // Any snapshot with disableUsbOtg blocks enable == 1; the loop stops at the first one
        // found.
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            if (config.disableUsbOtg) {
                configForbidden = true;
                break;
            }
        }
        // Only a restore is refused; a disable passes even when a snapshot already forbids OTG.
        // For example, disableUsbOtg set in the fence snapshot with enable 1 returns true and
        // changes nothing.
        if(configForbidden  && enable == 1) {
            Logger.logDebug(TAG, "当前策略或合规对USBOtg进行了限制，不允许恢复！");
            return true;
        }

        if("huawei".equalsIgnoreCase(DeviceInfo2.getManufacturer()) && HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
            return HuaWeiPolicyManager.getInstance(context).restrictUsbOtg(enable==1?false:true);
        } else if(MiuiPluginController.getInstance(context).getPluginService() != null) {
            return MiuiPluginController.getInstance(context).restrictOtg(enable==1?false:true);
        }

        // With neither plugin present nothing is applied, yet true is returned.
        return true;
    }

    /**
     * Uninstalls each configured app that AppUtil2 does not flag as non-safe-domain and that is
     * currently installed. The td-dual plugin package is held back until the loop ends, so it is
     * removed after the others. Any exception, including one from a single uninstall, ends the
     * whole pass and is logged at info level.
     */
    private void removeInstalledApps(){
        try {
            List<AppConfigModel> appConfigModelss = AppConfigHelper.getAppConfigList(EmmCore.getAppContext());
            boolean needUnInstallTdDual = false;
            String appid  = "";
            for (AppConfigModel model: appConfigModelss) {
                if (!AppUtil2.isNonSafeDomainApp(EmmCore.getAppContext(), model.getPkgName())){
                    // A version code of -1 means the package is not installed, so there is nothing
                    // to remove.
                    if(AppUtil2.getInstalledVersionCode(EmmCore.getAppContext(), model.getPkgName()) == -1) {
                        continue;
                    }
                    if (model.getPkgName().equals("com.obvivex.emm.tddual_plugin")){
                        needUnInstallTdDual = true;
                        appid = model.getAppId();
                        continue;//最后处理
                    }
                    AppUtil2.uninstallAppByType(context, model.getAppId(), model.getPkgName());
                    Logger.logDebug(TAG, "delete app config");
                }
            }
            // The deferred uninstall runs only if that plugin's config entry carried a non-empty
            // app id.
            if(needUnInstallTdDual && appid.length()>0 ){
                Logger.logDebug(TAG,"td-dual installed,start uninstall it");
                AppUtil2.uninstallAppByType(context, appid, "com.obvivex.emm.tddual_plugin");
            }
        } catch(Exception e){
            Logger.logInfo(TAG,"[removeInstalledApps] exception:"+ e);
        }
    }

    /**
     * The value comes from the disableSDCard key, so here enable 1 means disable the card and 0
     * means restore it, the reverse of restrictUsbOtg. The result of restrictSdCard is ignored,
     * and true is returned after any valid request.
     */
    private boolean restrictApplySdCard(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        // Because 1 is the disabling value here, that is the one remote config suppresses.
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 1) {
            return true;
        }
        if(enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "禁用SD卡配置值不正确，不处理");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            // Only a restore (enable == 0) can be blocked, by any snapshot with disableSDCard.
            if (config.disableSDCard && enable == 0) {
                Logger.logDebug(TAG, "当前策略或合规对SD卡进行了限制，不允许恢复！");
                return true;
            }
        }
        // The value is passed straight through as the disable flag: 1 becomes true.
        restrictSdCard(context, enable == 1 ? true : false);
        return true;
    }

    /**
     * Hands the path and flag to the MDM plugin service and returns its answer. The result is
     * false when the plugin is not available or the remote call throws. A disable under
     * remote-config suppression returns true without any call.
     */
    public static boolean setSdCardPathEnabled(String path, boolean enable) {
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && !enable) {
            return true;
        }
        if (EmmCore.isMdmPluginAvailable()) {
            MdmPluginService mdm = EmmCore.getMdmService();
            try {
                return mdm.setSdCardPath(path, enable);
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }
        return false;
    }

    /** Hands the current keyword lists to the sandboxed apps the keyword policy covers. */
    public static void refreshKeywords() {
        SandboxUtil.setSandboxPolicy(0, SandboxUtil.WECHAT_PACKAGE, SandboxUtil.KEYWORDS_FILE, null);
        SandboxUtil.setSandboxPolicy(0, SandboxUtil.QQ_PACKAGE, SandboxUtil.KEYWORDS_FILE, null);
    }

    /**
     * Removes the four keys written by setTencentRestrictions from the shared
     * SharedPreferenceManager store, so those flags are absent again rather than set to false.
     */
    public static void clearWeChatKeys() {
        SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance();
        sharedPreferenceManager.remove("sp_wechat_shake_key");
        sharedPreferenceManager.remove("sp_wechat_bottle_key");
        sharedPreferenceManager.remove("sp_wechat_nearby_key");
        sharedPreferenceManager.remove("sp_qq_nearby_key");
    }

    /**
     * 禁用或恢复相机
     * @param enable 1 禁用，0 恢复
     */
    private boolean restrictCamera(int enable, ComplianceHelper.AppPolicyConfig... configs ) {
        // Follows the disableCamera key: 1 disables and 0 restores. A restore is refused while any
        // snapshot has disableCamera. Otherwise the request goes to disableCamera, whose own
        // checks and backends decide the result.
        checkOutSafeRegion();
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 1) {
            return true;
        }
        if(enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "禁用相机配置值不正确，不处理");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            if (config.disableCamera && enable==0 ) {
                Logger.logDebug(TAG, "当前策略或合规对相机进行了限制，不允许恢复！");
                return true;
            }
        }
        // disableCamera makes its own remote-config check, with the same effect as the one above.
        return disableCamera(enable==1?true:false);
    }

    /**
     * Overwrites the saved path only when an external SD path is found. Unlike initSdCardIfEmpty,
     * it runs even if a path is already saved, and it has no internal-path fallback.
     */
    public static void initSdCardPath() {
        String sdCard = DeviceInfo2.getExternalSdPath();
        if (!TextUtils.isEmpty(sdCard)) {
            DeviceInfoPrefs.setSdcardPath(sdCard);
        }
    }

    /**
     * 禁用或启用指纹解锁
     * @return true:执行完成
     */
    private boolean restrictFingerprint(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        // enable 1 lets fingerprint unlock through and 0 blocks it, using keyguard disabled
        // features on the active device admin. The method returns true on every path, including
        // when the admin is inactive or the platform is below API 23.
        checkOutSafeRegion();
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if(enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "禁用安装卸载配置值不正确，不处理");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            // Only restores are checked: a snapshot with allowFingerprintForUnlock false blocks
            // enable 1.
            if (!config.allowFingerprintForUnlock && enable == 1) {
                Logger.logDebug(TAG, "当前策略或合规对指纹解锁限制，不允许恢复！");
                return true;
            }
        }
        boolean forbidden = (enable == 0);

        // 当值为true时：禁用指纹
        // 当值为false时：启用指纹
        if (devicePolicyManager != null && adminComponent != null && devicePolicyManager.isAdminActive(adminComponent)) {
            try {
                int version = Build.VERSION.SDK_INT;
                // setKeyguardDisabledFeatures replaces this admin's whole feature mask. Passing
                // KEYGUARD_DISABLE_FEATURES_NONE to re-enable fingerprint therefore also clears
                // any other keyguard feature this admin had disabled.
                if (version >= 23) { // Android 6.0+
                    Logger.logDebug(TAG, "disAllowFingerPrint=====disAllow===="+forbidden);
                    if (forbidden) {
                        // 禁用指纹
                        devicePolicyManager.setKeyguardDisabledFeatures(adminComponent,
                            DevicePolicyManager.KEYGUARD_DISABLE_FINGERPRINT);
                    } else {
                        // 启用指纹
                        devicePolicyManager.setKeyguardDisabledFeatures(adminComponent,
                            DevicePolicyManager.KEYGUARD_DISABLE_FEATURES_NONE);
                    }
                }
            } catch (Exception e) {
                Logger.logError(TAG, "exception while disAllowFingerPrint:" + Log.getStackTraceString(e));
            }
        }

        return true;
    }

    /**
     * Produces 32 bytes from SecureRandom.generateSeed, which resetPassword uses as the
     * reset-password token. Returns null when the named algorithm is not available.
     */
    public static byte[] generateRandomSeed() {
        try {
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            return secureRandom.generateSeed(32);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lifts the device-owner audio recording restriction using the given helper's context. The
     * removal thread in onRegistrationComplete calls it with the enclosing instance.
     */
    public static void releaseAudioRecordRestriction(DeviceAdminHelper adminHelper) {
        DevicePolicyHelper.getInstance().restrictAudioRecord(adminHelper.context, false);
    }

    /**
     * Reads the isOutSafeRegion flag through AppConfigHelper and returns false whatever the flag
     * holds. The calls in this class do not use the return value.
     */
    public static boolean checkOutSafeRegion() {
        AppConfigHelper.readFlag(SdkApiImpl.appContext, "isOutSafeRegion");
        return false;
    }

    /**
     * 判断当前是否允许安装应用
     * @return true:恢复安装权限
     */
    private boolean restrictAppInstall(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        // enable 1 allows app installs and 0 blocks them. There is no remote-config check here.
        // Only the device-owner path can apply the change; otherwise false is returned, and
        // callers in this class ignore it.
        if(enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "禁用安装配置值不正确，不处理");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            if (!config.allowInstApp && enable == 1) {
                Logger.logDebug(TAG, "当前策略或合规对安装进行了限制，不允许恢复！");
                return true;
            }
        }

        // enable 0 maps to restrictInstall true, and enable 1 lifts it.
        if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
            DevicePolicyHelper.getInstance().restrictInstall(context, enable == 0 ? true : false);
            return true;
        }

        return false;
    }

    /**
     * 启用或禁用移动数据
     * @param enable 是否启用
     *               <code>true</code> 启用
     *               <code>false</code> 禁用
     */
    public static boolean enableCellularData(Context context, boolean enable) {
        // enable true allows mobile data and false blocks it. The local-VPN refresh in
        // applyDeviceRestrictions runs first. The radio itself is then switched through
        // HuaWeiPolicyManager or through enableMobileData.
        checkOutSafeRegion();
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && !enable) {
            return true;
        }
        // Evaluates as (refreshFlag && !enable) || enable: an enable always refreshes, and a
        // disable refreshes only while refreshFlag is true. For example, enable false with
        // refreshFlag false skips the refresh and goes straight to the radio.
        if (refreshFlag && !enable || enable) {
            applyDeviceRestrictions(context, enable);
        }
        // A disable on a device without a SIM card is not attempted and returns false. An enable
        // proceeds whether or not a SIM is present.
        boolean hasSim = NetworkStateUtil.hasSimCard(context);
        boolean result = false;
        if (hasSim && !enable || enable) {
            // The plugin takes a restrict flag, so enable is inverted.
            if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                result = HuaWeiPolicyManager.getInstance(context).restrictCellular(!enable);
            }else {
                try {
                    Logger.logDebug(TAG,"start enableCellularData,enable:"+enable);
                    result = enableMobileData(context, enable);
                }catch (Exception e){
                    Logger.logDebug(TAG,"enableCellularData error,exception:"+e.toString());
                }
                // Retries once when the first attempt returns false or throws. The retry sits
                // outside the try, so an exception from it reaches the caller.
                if(!result){
                    result =enableMobileData(context, enable);
                }
                Logger.logDebug(TAG,"end enableCellularData,result"+result);
            }
        }
        return result;
    }

    /**
     * 判断当前是否允许卸载应用
     * @return true:恢复应用卸载权限
     */
    private boolean restrictAppUninstall(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        // Same shape as restrictAppInstall, applied to uninstalls: no remote-config check, device
        // owner only, and enable 0 blocks uninstalling.
        if(enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "禁用应用卸载配置值不正确，不处理");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            if (!config.allowUninstApp && enable == 1) {
                Logger.logDebug(TAG, "当前策略或合规对应用卸载进行了限制，不允许恢复！");
                return true;
            }
        }

        if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
            DevicePolicyHelper.getInstance().restrictUninstall(context, enable == 0 ? true : false);
            return true;
        }

        return false;
    }

    /**
     * enable 1 allows phone calls and 0 blocks them. With the app as device owner, one brand has
     * its dialer package disabled as an app instead of getting the call restriction; other devices
     * get DevicePolicyHelper.restrictPhoneCall. Without device owner nothing changes and false is
     * returned.
     */
    private boolean restrictPhoneCall(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u9650\u5236\u6253\u7535\u8bdd\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        for (ComplianceHelper.AppPolicyConfig config : configs) {
            if (!config.allowCall && enable == 1) {
                Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u6253\u7535\u8bdd\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                return true;
            }
        }
        if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
            // vivo设备通过停用拨号应用限制打电话
            if ("vivo".equalsIgnoreCase(DeviceInfo2.getBrand())) {
                // enable 0 disables the dialer package and enable 1 re-enables it.
                DevicePolicyHelper.getInstance().setAppDisabled(context, "com.android.dialer", enable == 0);
                return true;
            }
            DevicePolicyHelper.getInstance().restrictPhoneCall(context, enable == 0);
            return true;
        }
        return false;
    }

    /**
     * enable 1 allows avatar changes and 0 blocks them. Only the device-owner path can apply this;
     * otherwise the result is false.
     */
    private boolean restrictAvatarChange(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u4fee\u6539\u5934\u50cf\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        for (ComplianceHelper.AppPolicyConfig config : configs) {
            if (!config.allowChgAvatar && enable == 1) {
                Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u4fee\u6539\u5934\u50cf\u914d\u7f6e\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                return true;
            }
        }
        if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
            DevicePolicyHelper.getInstance().restrictAvatarChange(context, enable == 0);
            return true;
        }
        return false;
    }

    /**
     * 设置应用是否禁止卸载
     */
    private boolean restrictUninstallApps(List<String> appList, boolean blocked) {
        // A null or empty list, or a caller that is not device owner, returns false with no
        // change. Each package gets its own setUninstallBlocked call with the same flag.
        // restoreDefaults passes false to lift what restrictDevice set with true.
        if (DevicePolicyHelper.getInstance().isDeviceOwner(context) && appList != null && appList.size() > 0) {
            for (String pkgName : appList) {
                DevicePolicyHelper.getInstance().setUninstallBlocked(context, blocked, pkgName);
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as restrictAvatarChange, applied to wallpaper changes through
     * DevicePolicyHelper.restrictWallpaperChange.
     */
    private boolean restrictWallpaper(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u4fee\u6539\u5899\u7eb8\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        for (ComplianceHelper.AppPolicyConfig config : configs) {
            if (!config.allowChgWallpaper && enable == 1) {
                Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u4fee\u6539\u5899\u7eb8\u914d\u7f6e\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                return true;
            }
        }
        if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
            DevicePolicyHelper.getInstance().restrictWallpaperChange(context, enable == 0);
            return true;
        }
        return false;
    }

    /**
     * Same rule as restrictAvatarChange, applied to data roaming through
     * DevicePolicyHelper.restrictRoaming.
     */
    private boolean restrictRoaming(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u9650\u5236\u79fb\u52a8\u6570\u636e\u6f2b\u6e38\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        for (ComplianceHelper.AppPolicyConfig config : configs) {
            if (!config.allowRoaming && enable == 1) {
                Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u6570\u636e\u6f2b\u6e38\u914d\u7f6e\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                return true;
            }
        }
        if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
            DevicePolicyHelper.getInstance().restrictRoaming(context, enable == 0);
            return true;
        }
        return false;
    }

    /**
     * Builds the body with RequestFactory for request code 3108 and sends it through a new
     * AccountProcessor. The removal thread in onRegistrationComplete calls it before removeDevice.
     */
    public static void updateDeviceStatus(Context context) {
        Logger.logDebug(TAG, "\u66f4\u65b0\u8bbe\u5907\u72b6\u6001");
        new AccountProcessor(context).sendRequest(3108, RequestFactory.create(3108));
    }

    /**
     * enable 1 allows NFC and 0 blocks it. Invalid values skip every backend and return the
     * initial true.
     */
    private boolean restrictNfc(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        Logger.logDebug(TAG, "running to restrictNfc -- enable = " + enable);
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "配置值不正确，不处理!");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.allowNFC && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9NFC\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            // A HuaWeiPolicyManager plugin returns first. Otherwise TdDualManager is called before
            // the device-owner check, so a device with both the td-dual plugin and device owner
            // gets the change twice and returns true.
            if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                return HuaWeiPolicyManager.getInstance(context).restrictNfc(enable != 1);
            }
            boolean tdDualResult = TdDualManager.getInstance(context).getPluginService() != null
                    ? TdDualManager.getInstance(context).setNfcEnabled(enable == 1) : false;
            if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                DevicePolicyHelper.getInstance().restrictNfc(context, enable != 1);
                return true;
            }
            // Reached only without device owner. The MIUI plugin's answer is returned when that
            // service is bound.
            if (MiuiPluginController.getInstance(context).getPluginService() != null) {
                return MiuiPluginController.getInstance(context).restrictNfc(enable != 1);
            }
            // Reached only without device owner and without the MIUI plugin; the td-dual result is
            // returned. For example, with no plugin at all and no device owner, the result is
            // false.
            result = tdDualResult;
        }
        return result;
    }

    /**
     * 根据设备、合规和围栏的移动数据禁用情况，刷新或停止本地VPN
     */
    public static void applyDeviceRestrictions(Context context, boolean enable) {
        // Loads the device, compliance and fence snapshots afresh on every call. These three,
        // together with the requested state, decide policyState, which then decides whether the
        // local VPN reloads or stops.
        ComplianceHelper.AppPolicyConfig deviceDisabled = PushExeUtil.loadRestrictionPolicy(EmmCore.getAppContext());
        Logger.logDebug(TAG, "设备禁用情况：" + deviceDisabled);
        ComplianceHelper.AppPolicyConfig complianceDisabled = ComplianceHelper.loadComplianceState(EmmCore.getAppContext());
        Logger.logDebug(TAG, "合规禁用情况：" + complianceDisabled);
        List<FenceModel> fenceModels = new FenceDao().getFenceList(EmmCore.getAppContext());
        FenceStatusParser parser = new FenceStatusParser();
        ComplianceHelper.AppPolicyConfig fenceDisabled = parser.buildDisableStatus(fenceModels);
        Logger.logDebug(TAG, "围栏禁用情况：" + fenceDisabled);
        // For example, compliance allows cellular, the device snapshot disables it and enable is
        // true: policyState becomes 1.
        if (!deviceDisabled.disableCellular && !complianceDisabled.disableCellular
                && !fenceDisabled.disableCellular && enable) {
            policyState = 0;
        } else {
            policyState = 1;
        }
        // The VPN being enabled and a net-access model being present are read separately, and
        // either can keep the VPN service running.
        boolean vpnEnabled = LocalVpnUtil.isLocalVpnEnabled(context);
        NetAccessControlModel model = LocalVpnUtil.getNetAccessControlModel(EmmCore.getAppContext());
        // Evaluates as (vpnEnabled && policyState == 1) || model != null. With no net-access model
        // and either the VPN off or cellular allowed, the VPN service is stopped instead.
        if (vpnEnabled && policyState == 1 || model != null) {
            // Becomes false exactly when the VPN is on and cellular is blocked; see refreshFlag
            // for its effect.
            refreshFlag = !vpnEnabled || policyState != 1;
            if (vpnEnabled && policyState == 1) {
                // Reloads only on entering mode 1, so repeated disables with the VPN on do not
                // restart the service each time. For example, vpnState 0 leads to a reload and
                // vpnState 1, and the next identical call skips the reload.
                if (vpnState != 1) {
                    VpnPolicyGuard.getInstance(context);
                    VpnPolicyGuard.checkPolicy();
                    LocalVpnService.reload("com.nq.mdm installed", context);
                    vpnState = 1;
                }
            } else if (vpnState != 2) {
                VpnPolicyGuard.getInstance(context);
                VpnPolicyGuard.checkPolicy();
                LocalVpnService.reload("com.nq.mdm installed", context);
                // Mode 2 covers a net-access model with the VPN off or cellular allowed, and it
                // reloads once on entering that mode.
                vpnState = 2;
            }
        } else {
            // Leaving every VPN mode resets both flags, so the next disable runs the full refresh
            // again.
            refreshFlag = true;
            vpnState = 0;
            LocalVpnService.stop("no policy", context);
        }
    }

    /**
     * enable 1 allows calls and 0 blocks them, through HuaWeiPolicyManager only. The "phone"
     * preference is written before the plugin check, so the requested state is saved even when no
     * plugin applies it and false is returned.
     */
    private boolean restrictVoice(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        boolean disable = enable != 1;
        Logger.logDebug(TAG, "running to restrictVoice -- enable = " + enable);
        // disable && enable != 0 holds only for values other than 0 and 1, which matches the
        // validity test in the other methods.
        if (disable && enable != 0) {
            Logger.logDebug(TAG, "配置值不正确，不处理!");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.allowConversation && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u901a\u8bdd\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            Logger.logDebug(TAG, "running to restrictVoice 禁用通话  = " + disable);
            SharedPreferenceManager.getInstance().putBoolean("phone", disable);
            result = HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()
                    ? HuaWeiPolicyManager.getInstance(context).restrictVoice(disable) : false;
        }
        return result;
    }

    /**
     * Disables only the external SD path, with no fallback to the saved or internal one.
     * Remote-config suppression returns true before any lookup.
     */
    public static final boolean disableExternalSdCard() {
        checkOutSafeRegion();
        if (EmmFacade.getRemoteConfig().isDisabledByConfig()) {
            return true;
        }
        return disableSdCard(DeviceInfo2.getExternalSdPath());
    }

    /**
     * 禁用或启用状态栏下拉菜单
     */
    private boolean restrictPulldownMenu(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        // enable 1 allows the status-bar pull-down and 0 blocks it. HuaWeiPolicyManager is
        // preferred, then the device-owner status-bar restriction; with neither, the result is
        // false.
        checkOutSafeRegion();
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        Logger.logDebug(TAG, "running to restrictSbep -- enable = " + enable);
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "配置值不正确，不处理!");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.allowPulldownMenu && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u72b6\u6001\u680f\u4e0b\u62c9\u83dc\u5355\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                return HuaWeiPolicyManager.getInstance(context).restrictPulldownMenu(enable != 1);
            }
            if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                DevicePolicyHelper.getInstance().restrictStatusBar(context, enable != 1);
                return true;
            }
            result = false;
        }
        return result;
    }

    /**
     * From API 21 the switch goes through setMobileDataEnabled to the MDM or HuaweiPluginService
     * plugin. Below API 21 only a disable is sent, by reflection on ConnectivityManager's
     * setMobileDataEnabled; an enable there returns true without any call.
     */
    public static boolean enableMobileData(Context context, boolean enable) {
        if (Build.VERSION.SDK_INT >= 21) {
            // getInstance is called only so that the singleton exists; its return value is not
            // used.
            getInstance(context);
            return setMobileDataEnabled(enable);
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (!enable) {
            try {
                connectivityManager.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class)
                        .invoke(connectivityManager, enable);
            } catch (Exception e) {
                Logger.logDebug(TAG, "toggleMobileData error,exception:" + e.toString());
                Logger.logError(TAG, "exception:" + e);
                return false;
            }
        }
        return true;
    }

    /**
     * Tries the MDM plugin first. If it is unavailable or throws, the HuaweiPluginService is asked
     * with the inverted flag. The result is false when neither plugin is available or the second
     * call throws.
     */
    public static boolean setMobileDataEnabled(boolean enable) {
        if (EmmCore.isMdmPluginAvailable()) {
            MdmPluginService mdm = EmmCore.getMdmService();
            try {
                return mdm.setMobileDataEnabled(enable);
            } catch (Exception e) {
                Logger.logError(TAG, "standard plugin setMobileDataEnabled error:" + e);
            }
        }
        if (EmmCore.isHuaweiPluginAvailable()) {
            HuaweiPluginService huaweiService = EmmCore.getHuaweiService();
            boolean disable = !enable;
            try {
                return huaweiService.setMobileDataDisabled(disable);
            } catch (Exception e) {
                Logger.logError(TAG, "huawei setMobileDataEnabled error:" + e);
                return false;
            }
        }
        return false;
    }

    /**
     * enable 1 allows USB data transfer and 0 blocks it. The HuaWeiPolicyManager result becomes
     * the return value, while the td-dual and MIUI calls still run without affecting it. For
     * example, with only the MIUI plugin bound and enable 0, MTP is restricted and false is
     * returned.
     */
    private boolean restrictUsbData(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        Logger.logDebug(TAG, "running to restrictUsbData -- enable = " + enable);
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "配置值不正确，不处理!");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.usbDataAllowed && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9USB\u8c03\u8bd5\u6a21\u5f0f\u3001\u6570\u636e\u4f20\u8f93\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            boolean huaweiResult = HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()
                    ? HuaWeiPolicyManager.getInstance(context).restrictUsbData(enable != 1) : false;
            if (TdDualManager.getInstance(context).getPluginService() != null) {
                TdDualManager.getInstance(context).setUsbDataEnabled(enable == 1);
            }
            if (MiuiPluginController.getInstance(context).getPluginService() != null) {
                MiuiPluginController.getInstance(context).restrictMtp(enable != 1);
            }
            result = huaweiResult;
        }
        return result;
    }

    /**
     * Only a HuaWeiPolicyManager plugin on a device that passes the manufacturer check can apply
     * this; elsewhere the result is false.
     */
    private boolean restrictSystemSettings(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        Logger.logDebug(TAG, "running to restrictSystemSettingsApp -- enable = " + enable);
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u7981\u7528\u7cfb\u7edf\u8bbe\u7f6e\u5e94\u7528\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.allowSettings && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u7cfb\u7edf\u8bbe\u7f6e\u5e94\u7528\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            if ("huawei".equalsIgnoreCase(DeviceInfo2.getManufacturer()) && HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                result = HuaWeiPolicyManager.getInstance(context).restrictSettings(enable != 1);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * There is no remote-config check. result starts false, so a valid request with no active
     * HuaWeiPolicyManager plugin returns false, while an invalid value returns true.
     */
    private boolean restrictSystemBrowser(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        Logger.logDebug(TAG, "running to restrictSystemBrowser -- enable = " + enable);
        boolean result = false;
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u7981\u7528\u7cfb\u7edf\u6d4f\u89c8\u5668\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406!");
            result = true;
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.allowBuiltInBrowser && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u7cfb\u7edf\u6d4f\u89c8\u5668\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                result = HuaWeiPolicyManager.getInstance(context).restrictBrowser(enable != 1);
            }
        }
        return result;
    }

    /**
     * Backend order: device owner, then HuaWeiPolicyManager, then an in-app fallback. The fallback
     * records the state in EmmPrefs, starts or stops ScreenshotObserver, and returns true.
     */
    private boolean restrictScreenCapture(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        Logger.logDebug(TAG, "running to restrictScreenCapture -- enable = " + enable);
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u7981\u7528\u7cfb\u7edf\u622a\u5c4f\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406!");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.allowScreenShot && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u7cfb\u7edf\u622a\u5c4f\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                DevicePolicyHelper.getInstance().restrictScreenCapture(context, enable != 1);
                return true;
            }
            if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                result = HuaWeiPolicyManager.getInstance(context).restrictScreenCapture(enable != 1);
            } else if (enable == 1) {
                // "1" records capture as allowed and stops watching. "0" below records it as
                // blocked and starts ScreenshotObserver with the helper's context.
                EmmPrefs.setScreenCaptureState("1");
                ScreenshotObserver.stopWatching();
            } else {
                EmmPrefs.setScreenCaptureState("0");
                ScreenshotObserver.startWatching(context);
            }
        }
        return result;
    }

    /**
     * Creates the singleton if needed, then asks the MDM plugin to disable this path.
     * Remote-config suppression inside setSdCardPathEnabled returns true without a call.
     */
    public static final boolean disableSdCard(String path) {
        checkOutSafeRegion();
        getInstance(EmmCore.getAppContext());
        return setSdCardPathEnabled(path, false);
    }

    /**
     * enable 1 allows system updates and 0 blocks them, with no remote-config check. Device owner
     * uses DevicePolicyHelper when its policy API is available and DeviceOwnerManager otherwise,
     * returning true either way. Without device owner, a HuaWeiPolicyManager plugin applies it;
     * with neither, the result is false.
     */
    private boolean restrictSystemUpdate(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        Logger.logDebug(TAG, "running to restrictSystemUpdate -- enable = " + enable);
        boolean result = false;
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u7981\u7528\u7cfb\u7edf\u5347\u7ea7\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406!");
            result = true;
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                // Either allowUpgrade or allowSystemUpdate being false in any snapshot
                // blocks a restore.
                if (!config.allowUpgrade && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u7cfb\u7edf\u5347\u7ea7\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01(EMUI)");
                    return true;
                }
            }
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.allowSystemUpdate && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u7cfb\u7edf\u5347\u7ea7\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                if (DevicePolicyHelper.getInstance().isPolicyApiAvailable(context)) {
                    DevicePolicyHelper.getInstance().restrictSystemUpdate(context, enable != 1);
                } else {
                    DeviceOwnerManager.getInstance(context).restrictSystemUpdate(enable != 1);
                }
                return true;
            }
            if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                result = HuaWeiPolicyManager.getInstance(context).restrictUpgrade(enable != 1);
            }
        }
        return result;
    }

    /**
     * Clipboard access, under the same HuaWeiPolicyManager-only rule as restrictSystemSettings.
     */
    private boolean restrictClipboard(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        Logger.logDebug(TAG, "running to restrictClipboard -- enable = " + enable);
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u7981\u7528\u7cfb\u7edf\u526a\u5207\u677f\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.allowClipboard && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u7cfb\u7edf\u526a\u5207\u677f\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            if ("huawei".equalsIgnoreCase(DeviceInfo2.getManufacturer()) && HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                result = HuaWeiPolicyManager.getInstance(context).restrictClipboard(enable != 1);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * enable 1 allows the second SIM slot and 0 blocks it. HuaWeiPolicyManager applies it unless
     * the app runs in a managed profile. Otherwise AppLockService is stopped, for a block as well
     * as a restore, and false is returned.
     */
    private boolean restrictSlot2(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        Logger.logDebug(TAG, "running to restrictSlot2 -- enable = " + enable);
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u7981\u7528\u5361\u69fd2\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406!");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.allowSlot2 && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u5361\u69fd2\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive() && !DevicePolicyHelper.getInstance().isManagedProfile(context)) {
                result = HuaWeiPolicyManager.getInstance(context).restrictSlot2(enable != 1);
            } else {
                // restrictDevice starts AppLockService when slot 2 is disallowed on a dual-SIM
                // device. This branch stops it whenever the plugin route is not taken.
                context.stopService(new Intent(context, AppLockService.class));
                result = false;
            }
        }
        return result;
    }

    /**
     * enable 1 allows APN edits and 0 blocks them, and there is no checkOutSafeRegion call. A
     * snapshot with apnState 0 refuses a restore.
     */
    private boolean restrictApn(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        Logger.logDebug(TAG, "running to restrictApn -- allowApn = " + enable);
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        boolean disable = false;
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u7981\u7528APN\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406!");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (config.apnState == 0 && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u7981\u7528Apn\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            // result stays true on this branch even when the plugin service is null or the remote
            // call throws. Only an inactive plugin gives false.
            if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                HuaWeiPolicyManager manager = HuaWeiPolicyManager.getInstance(context);
                if (enable != 1) {
                    disable = true;
                }
                Logger.logDebug("HuaWeiPolicyManager", "restrictEMUIApn : " + disable);
                HuaweiPluginService huaweiService = manager.getPluginService();
                if (huaweiService == null) {
                    Logger.logDebug("HuaWeiPolicyManager", "restrictEMUIApn HUA WEI PLUGIN SERVICE IS NULL");
                } else {
                    try {
                        Logger.logDebug("HuaWeiPolicyManager", "restrictEMUIApn  result=" + huaweiService.restrictApn(disable));
                    } catch (RemoteException e) {
                        Logger.logError("HuaWeiPolicyManager", "restrictEMUIApn exception:" + e);
                    }
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Data on the second slot, under the same HuaWeiPolicyManager-only rule with the manufacturer
     * check.
     */
    private boolean restrictSlot2Data(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        Logger.logDebug(TAG, "running to restrictSlot2Data -- enable = " + enable);
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u7981\u7528\u5361\u69fd2\u6570\u636e\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406!");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.allowSlot2Data && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u5361\u69fd2\u6570\u636e\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            if ("huawei".equalsIgnoreCase(DeviceInfo2.getManufacturer()) && HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                result = HuaWeiPolicyManager.getInstance(context).restrictSlot2Data(enable != 1);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Mirror of disableSdCard: makes sure the singleton exists and asks the MDM plugin to
     * re-enable the path.
     */
    public static final boolean enableSdCard(String path) {
        checkOutSafeRegion();
        getInstance(EmmCore.getAppContext());
        return setSdCardPathEnabled(path, true);
    }

    /**
     * Network location through HuaWeiPolicyManager only, with no checkOutSafeRegion call.
     */
    private boolean restrictNetworkLocation(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        Logger.logDebug(TAG, "running to restrictNetworkLocation -- enable = " + enable);
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u7981\u7528\u7f51\u7edc\u5b9a\u4f4d\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406!");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.allowWlanLoc && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u7f51\u7edc\u5b9a\u4f4d\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                result = HuaWeiPolicyManager.getInstance(context).restrictNetworkLocation(enable != 1);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Passes the flag to the td-dual plugin when it is bound and does nothing otherwise. Callers
     * combine payload and snapshot flags first; for example, restrictDevice enables it only when
     * USB debugging and USB file transfer are both allowed.
     */
    private void setTdDualUsbDataEnabled(boolean enable) {
        if (TdDualManager.getInstance(context).getPluginService() != null) {
            TdDualManager.getInstance(context).setUsbDataEnabled(enable);
        }
    }

    /**
     * enable 1 allows factory reset and 0 blocks it. Device owner applies it and keeps result
     * true. Next is a HuaWeiPolicyManager plugin, then the MDM plugin, whose answer is returned
     * directly. If that call throws, or the plugin is missing, the result is false.
     */
    private boolean restrictRestoreFactory(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        Logger.logDebug(TAG, "running to restrictRestoreFactory -- enable = " + enable);
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u7981\u7528\u6062\u590d\u51fa\u5382\u8bbe\u7f6e\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.factoryResetAllowed && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u6062\u590d\u51fa\u5382\u8bbe\u7f6e\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            // For device owner, isPolicyApiAvailable picks between DevicePolicyHelper and
            // DeviceOwnerManager; neither route's result is read.
            if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                if (DevicePolicyHelper.getInstance().isPolicyApiAvailable(context)) {
                    DevicePolicyHelper.getInstance().restrictFactoryReset(context, enable != 1);
                } else {
                    DeviceOwnerManager.getInstance(context).restrictFactoryReset(enable != 1);
                }
            } else if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                result = HuaWeiPolicyManager.getInstance(context).restrictFactoryReset(enable != 1);
            } else {
                if (EmmCore.isMdmPluginAvailable()) {
                    MdmPluginService mdm = EmmCore.getMdmService();
                    try {
                        return mdm.setFactoryResetAllowed(enable == 1);
                    } catch (Exception e) {
                        Logger.logError(TAG, "exception:" + e);
                    }
                }
                result = false;
            }
        }
        return result;
    }

    /**
     * Same backend order as restrictRestoreFactory, applied to date and time changes. The
     * difference is that the MDM plugin's return value is not read: reaching that call without an
     * exception returns true.
     */
    private boolean restrictTimeAndDate(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        Logger.logDebug(TAG, "running to restrictTimeAndDate -- enable = " + enable);
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u7981\u7528\u4fee\u6539\u7cfb\u7edf\u65e5\u671f\u548c\u65f6\u95f4\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406!");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.allowModifyDateAndTime && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u4fee\u6539\u7cfb\u7edf\u65e5\u671f\u548c\u65f6\u95f4\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                DevicePolicyHelper.getInstance().restrictDateTime(context, enable != 1);
            } else if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                result = HuaWeiPolicyManager.getInstance(context).restrictDateTime(enable != 1);
            } else {
                if (EmmCore.isMdmPluginAvailable()) {
                    MdmPluginService mdm = EmmCore.getMdmService();
                    try {
                        mdm.setDateTimeChangeAllowed(enable == 1);
                        return result;
                    } catch (Exception e) {
                        Logger.logError(TAG, "exception:" + e);
                    }
                }
                result = false;
            }
        }
        return result;
    }

    /**
     * enable 1 allows MTP and 0 blocks it, through MiuiPluginController only, with no
     * checkOutSafeRegion call. Without the plugin, true is returned and nothing changes.
     */
    private boolean restrictUsbMtp(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u7981\u7528USB MTP \u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        boolean configForbidden = false;
        // Any snapshot with disableMtp blocks enable == 1.
        for (ComplianceHelper.AppPolicyConfig config : configs) {
            if (config.disableMtp) {
                configForbidden = true;
                break;
            }
        }
        if (configForbidden && enable == 1) {
            Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9USB MTP\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
            return true;
        }
        if (MiuiPluginController.getInstance(context).getPluginService() != null) {
            // enable == 0 is the restrict flag: 0 blocks MTP and 1 lifts it.
            return MiuiPluginController.getInstance(context).restrictMtp(enable == 0);
        }
        return true;
    }

    /**
     * Fallback chain: device owner, HuaWeiPolicyManager, the MDM plugin's
     * no_install_unknown_sources user restriction, then MiaMdmPolicyManager on two listed tablet
     * models when the MDM plugin is absent. Returns true when the device-owner, MDM or tablet path
     * completes, and false when none applies or the chosen call fails.
     */
    private boolean restrictUnknownSourceInstall(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        Logger.logDebug(TAG, "running to restrictUnknownSourceAppInstall -- enable = " + enable);
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if (enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "\u7981\u7528\u5b89\u88c5\u672a\u77e5\u6765\u6e90\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406!");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.unknownSourceAllowed && enable == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9\u5b89\u88c5\u672a\u77e5\u6765\u6e90\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                DevicePolicyHelper.getInstance().restrictUnknownSources(context, enable != 1);
            } else if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                result = HuaWeiPolicyManager.getInstance(context).restrictUnknownSource(enable != 1);
            } else {
                if (EmmCore.isMdmPluginAvailable()) {
                    MdmPluginService mdm = EmmCore.getMdmService();
                    try {
                        mdm.setUserRestriction("no_install_unknown_sources", enable != 1);
                        return result;
                    } catch (Exception e) {
                        Logger.logError(TAG, "exception:" + e);
                    }
                } else if ("Lenovo TB3-X70N".equals(Build.MODEL) || "Lenovo TB-8703N".equals(Build.MODEL)) {
                    // Throwable is caught rather than Exception, so linkage errors from
                    // MiaMdmPolicyManager are caught too and end in false.
                    try {
                        new MiaMdmPolicyManager(EmmCore.getAppContext()).controlInstallMarket(enable != 1);
                        return result;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                result = false;
            }
        }
        return result;
    }

    /**
     * Forwards the URI as a string, along with the values string, to the MDM plugin and returns
     * its row count. Returns 0 when the plugin is absent or the call throws.
     */
    public static int updateContentUri(Uri uri, String values) {
        if (EmmCore.isMdmPluginAvailable()) {
            MdmPluginService mdm = EmmCore.getMdmService();
            try {
                return mdm.updateContent(uri.toString(), values);
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }
        return 0;
    }

    /**
     * 禁用或启用电话拨入
     */
    private boolean restrictCallIn(int enable , ComplianceHelper.AppPolicyConfig... configs) {
        // enable 1 allows incoming calls and 0 blocks them, through MiuiPluginController. Apart
        // from the early exits it returns false, even when the plugin applied the change; callers
        // here ignore the value.
        Logger.logDebug(TAG, "running to restrict phone call in -- enable = " + enable);
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if(enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "配置值不正确，不处理!");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            if (config.disableCallIn && enable == 1) {
                Logger.logDebug(TAG, "当前策略或合规对电话拨入进行了限制，不允许恢复！");
                return true;
            }
        }
        if (MiuiPluginController.getInstance(context).getPluginService() != null) {
            MiuiPluginController.getInstance(context).restrictPhoneCallIn(enable==1?false:true);
        }
        return false;
    }


    /**
     * Static accessor for the helper's context, used by the removal thread in
     * onRegistrationComplete.
     */
    public static Context getContext(DeviceAdminHelper helper) {
        return helper.context;
    }

    /**
     * Sets the LIMIT_GPS EDM policy through the service from EmmCore.ensureSamsungService when it
     * is available. Returns true whether or not the plugin exists or the call throws.
     */
    public static boolean setGpsLimit(boolean enable) {
        if (EmmCore.isSamsungPluginAvailable()) {
            LauncherEdmManager samsungService = EmmCore.ensureSamsungService();
            try {
                samsungService.setEdmPolicy(EdmTypeEnums.LIMIT_GPS.getCode(), enable);
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }
        return true;
    }

    /**
     * Deletes the rows of a system table (e.g. telephony carriers) through the MDM plugin, which
     * holds the permission; returns the count, or 0 when the plugin is absent or the call throws.
     */
    public static int deleteRecord(Uri uri, String where) {
        if (EmmCore.isMdmPluginAvailable()) {
            MdmPluginService mdm = EmmCore.getMdmService();
            try {
                return mdm.deleteContent(uri.toString(), where);
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }
        return 0;
    }

    /**
     * Returns null when the plugin is absent or the call throws; otherwise, whatever URI the
     * plugin returns.
     */
    public static Uri insertContent(Uri uri, ContentValues values) {
        if (EmmCore.isMdmPluginAvailable()) {
            MdmPluginService mdm = EmmCore.getMdmService();
            try {
                return mdm.insertContent(uri.toString(), values);
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }
        return null;
    }

    /**
     * 允许或禁用录音
     * @param isApprove 是否允许
     *                  <code>true</code> 允许录音
     *                  <code>false</code> 禁用录音
     */
    private void setAudioRecordEnabled(boolean isApprove) {
        // isApprove true allows recording. The inverse is saved in RestrictionState first, and
        // updateAudioRecordState then derives the effective switch from that saved value and the
        // call state.
        Logger.logInfo(TAG, "[MICMute] setEnableAudioRecord enable = " + isApprove);
        checkOutSafeRegion();
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && !isApprove) {
            return;
        }
        RestrictionState.setRestrictionAudioRecord(!isApprove);
        updateAudioRecordState();

    }

    /**
     * Fills the saved SD path once, using the external path or else the internal path. A non-empty
     * saved path is left alone.
     */
    public static void initSdCardIfEmpty() {
        if (DeviceInfoPrefs.getSdcardPath().isEmpty()) {
            String sdCard = DeviceInfo2.getExternalSdPath();
            DeviceInfoPrefs.setSdcardPath(TextUtils.isEmpty(sdCard) ? DeviceInfo2.getInternalSdPath() : sdCard);
        }
    }

    private boolean restrictCallOut(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        // Outgoing calls, with the same shape and return rule as restrictCallIn.
        Logger.logDebug(TAG, "running to restrict Phone call out -- enable = " + enable);
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if(enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "配置值不正确，不处理!");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            if (config.disableCallOut && enable == 1) {
                Logger.logDebug(TAG, "当前策略或合规对电话拨出进行了限制，不允许恢复！");
                return true;
            }
        }
        if (MiuiPluginController.getInstance(context).getPluginService() != null) {
            MiuiPluginController.getInstance(context).restrictPhoneCallOut(enable==1?false:true);
        }
        return false;
    }

    /**
     * 保存GPS状态
     * @param status 0 禁用，1 启用
     * @param gpsMode 1 强制开启GPS
     */
    public static void setGpsStatus(int status, int gpsMode) {
        // Encodes the stored GPS command: 0 when disabled, 1 when allowed and forced open, and 2
        // in every other case. For example, status 1 with gpsMode 0 stores 2, and so does an
        // out-of-range status such as 3.
        if (status == 0) {
            LocationStore.setGpsCmd(0);
            return;
        }
        if (status == 1 && gpsMode == 1) {
            //强制开启GPS
            Logger.logDebug(TAG, "setGpsStatus 开启了强制开启GPS模式");
            LocationStore.setGpsCmd(1);
            return;
        }
        LocationStore.setGpsCmd(2);
    }

    /**
     * 禁用或启用USB调试
     * @param enable
     */
    private void restrictDebugging(boolean enable) {
        // enable true allows USB debugging. The two listed tablet models use MiaMdmPolicyManager
        // and stop there on success; a throw falls through to the MDM plugin's
        // no_debugging_features restriction, then to device owner. There is no snapshot check, so
        // callers pass in a combined value such as allowUsbDebugMode == 1 && usbDebugAllowed.
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && !enable) {
            return;
        }
        if ("Lenovo TB3-X70N".equals(Build.MODEL) || "Lenovo TB-8703N".equals(Build.MODEL)) {
            try {
                MiaMdmPolicyManager miaMdmPolicyManager = new MiaMdmPolicyManager(EmmCore.getAppContext());
                miaMdmPolicyManager.controlUSB(!enable);
                return;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (EmmCore.isMdmPluginAvailable()) {
            MdmPluginService mdm = EmmCore.getMdmService();
            try {
                mdm.setUserRestriction("no_debugging_features", !enable);
                return;
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }
        if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
            DevicePolicyHelper.getInstance().restrictDebugging(context,  !enable);
        }
    }

    /**
     * Takes one snapshot rather than varargs and has no remote-config check. enable 0 stops the
     * UsageStatsUploader and 1 schedules it; either way the choice is saved to EmmPrefs.
     */
    public static void restrictUploadBehavior(int enable, ComplianceHelper.AppPolicyConfig config) {
        if(enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "禁用上传用户行为配置值不正确，不处理");
            return;
        }
        // A restricted upload (appBehaviorLogState 0) blocks enable == 1.
        if(config.appBehaviorLogState == 0 && enable == 1) {
            Logger.logDebug(TAG, "当前策略上传用户行为进行了限制，不允许恢复！");
            return;
        }
        if (enable == 0) {
            UsageStatsUploader.getInstance().stopUpload();
        } else {
            UsageStatsUploader.getInstance().scheduleUpload();
        }
        EmmPrefs.setAllowUserActionUpload(enable == 1 ? true : false);
    }

    /**
     * 禁用或启用接收短信
     */
    private boolean restrictSmsIn(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        // Incoming SMS, with the same shape and return rule as restrictCallIn.
        Logger.logDebug(TAG, "running to restrictSms in-- enable = " + enable);
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if(enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "配置值不正确，不处理!");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            if (config.disableMsmIn && enable == 1) {
                Logger.logDebug(TAG, "当前策略或合规对接收短信进行了限制，不允许恢复！");
                return true;
            }
        }
        if (MiuiPluginController.getInstance(context).getPluginService() != null) {
            MiuiPluginController.getInstance(context).restrictSmsIn(enable==1?false:true);
        }
        return false;
    }

    /**
     * Stores the model's four allow flags in SharedPreferenceManager; clearWeChatKeys removes the
     * same four keys.
     */
    public static void setTencentRestrictions(TencentRestrictionModel tencentRestrictionModel) {
        SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance();
        sharedPreferenceManager.putBoolean("sp_wechat_bottle_key", tencentRestrictionModel.isAllowWeChatBottle);
        sharedPreferenceManager.putBoolean("sp_wechat_shake_key", tencentRestrictionModel.isAllowWeChatShake);
        sharedPreferenceManager.putBoolean("sp_wechat_nearby_key", tencentRestrictionModel.isAllowWeChatNearby);
        sharedPreferenceManager.putBoolean("sp_qq_nearby_key", tencentRestrictionModel.isAllowQQNearby);
    }

    /**
     * Works depth-first: files first, subdirectories recursively, then the directory itself.
     * File.delete fails on a directory that is not empty, so a directory stays in place whenever
     * an entry inside it could not be removed.
     */
    public static void deleteDirectory(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteDirectory(file);
                }
            }
            dir.delete();
        }
    }

    /**
     * 禁用或启用发送短信
     */
    private boolean restrictSmsOut(int enable, ComplianceHelper.AppPolicyConfig... configs) {
        // Outgoing SMS, with the same shape and return rule as restrictSmsIn.
        Logger.logDebug(TAG, "running to restrictSms out-- enable = " + enable);
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if(enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "配置值不正确，不处理!");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            if (config.disableMsmOut && enable == 1) {
                Logger.logDebug(TAG, "当前策略或合规对发送短信进行了限制，不允许恢复！");
                return true;
            }
        }
        if (MiuiPluginController.getInstance(context).getPluginService() != null) {
            MiuiPluginController.getInstance(context).restrictSmsOut(enable==1?false:true);
        }
        return false;
    }

    private boolean restrictSafeMode(int enable, ComplianceHelper.AppPolicyConfig... configs) {

        // enable 1 allows booting into safe mode and 0 blocks it. Backend order: device owner
        // (DevicePolicyHelper or DeviceOwnerManager), HuaWeiPolicyManager, MiuiPluginController,
        // then the MDM plugin's no_safe_boot user restriction except on the two listed tablet
        // models. The last branch returns true even when nothing was applied.
        Logger.logDebug(TAG, "restrictSafeMode  allow : " + enable);
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if(enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "禁用安全模式配置值不正确，不处理");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        boolean configForbidden = false;
        // Any snapshot with disableSafeMode blocks enable == 1.
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            if (config.disableSafeMode) {
                configForbidden = true;
                break;
            }
        }
        if(configForbidden  && enable == 1) {
            Logger.logDebug(TAG, "当前策略或合规对安全模式进行了限制，不允许恢复！");
            return true;
        }
        if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
            if (DevicePolicyHelper.getInstance().isPolicyApiAvailable(context)) {
                DevicePolicyHelper.getInstance().restrictSafeMode(context, enable==1?false:true);
            } else {
                DeviceOwnerManager.getInstance(context).restrictSafeMode(enable != 1);
            }
            return true;
        }
        if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
            Logger.logDebug(TAG, "restrictSafeMode  restrictSafeMode  run");
            return HuaWeiPolicyManager.getInstance(context).restrictSafeMode(enable==1?false:true);
        } else if (MiuiPluginController.getInstance(context).getPluginService() != null) {
            return MiuiPluginController.getInstance(context).restrictSafeMode(enable==1?false:true);
        } else {
            if (EmmCore.isMdmPluginAvailable() && !"Lenovo TB3-X70N".equals(Build.MODEL) && !"Lenovo TB-8703N".equals(Build.MODEL)) {
                MdmPluginService mdm = EmmCore.getMdmService();
                try {
                    mdm.setUserRestriction("no_safe_boot", enable==1?false:true);
                    return true;
                } catch (Exception e) {
                    Logger.logError(TAG, "exception:" + e);
                }
            }
            return true;
        }
    }

    /**
     * type 0 shuts the device down and 1 reboots it; any other value returns false without a call.
     */
    public static boolean shutdownOrReboot(int type) {
        if( type == 0) {
            return  DeviceController.getInstance().shutdownDevice();
        } else if(type == 1 ) {
            return DeviceController.getInstance().rebootDevice();
        } else {
            return false;
        }
    }

    /**
     * Alias for clearWeChatKeys.
     */
    public static void resetSocialKeys() {
        clearWeChatKeys();
    }

    /**
     * ADB port, through HuaWeiPolicyManager only with the manufacturer check; otherwise true with
     * no change. A restore is blocked under the same rule as restrictUsbOtg.
     */
    private boolean restrictAdb(int enable, ComplianceHelper.AppPolicyConfig... configs ) {
        checkOutSafeRegion();
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && enable == 0) {
            return true;
        }
        if(enable != 1 && enable != 0) {
            Logger.logDebug(TAG, "禁用ADB端口配置值不正确，不处理");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        boolean configForbidden = false;
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            if (config.disableAdb) {
                configForbidden = true;
                break;
            }
        }
        if(configForbidden  && enable == 1) {
            Logger.logDebug(TAG, "当前策略或合规对ADB端口进行了限制，不允许恢复！");
            return true;
        }

        if("huawei".equalsIgnoreCase(DeviceInfo2.getManufacturer()) && HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
            return HuaWeiPolicyManager.getInstance(context).restrictAdbPort(enable == 1 ? false : true);
        }
        return true;
    }

    /**
     * 设置密码策略
     * @param password 密码策略，为null时重置
     */
    @SuppressLint("NewApi")
    public final boolean setPasswordPolicy(DeviceConfig.Password password) {

        // Applies a password policy through the active admin. A null policy resets quality,
        // minimum length, wipe count, lock timeout and, from API 11, expiry and history to their
        // unset values. pwComplexity has two layouts: a granular one when
        // EmmInternal.useGranularPasswordPolicy is true and a legacy one otherwise. If the current
        // password then falls short, the system new-password screen is opened and true is
        // returned.
        Logger.logDebug(TAG, "密码策略为：" + (password == null ? "null" : password.toString()));
        initPolicyManager();
        if (devicePolicyManager != null && adminComponent != null) {
            if (!devicePolicyManager.isAdminActive(adminComponent)) {
                return false;
            }
            // Build.VERSION.SDK is the API level as a string, parsed once for the API 11 checks
            // below.
            int version = Integer.parseInt(Build.VERSION.SDK);
            if (password == null) {
                //重置
                devicePolicyManager.setPasswordQuality(adminComponent,  DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
                // Zero means no minimum length and no wipe after failed attempts.
                devicePolicyManager.setPasswordMinimumLength(adminComponent, 0);
                devicePolicyManager.setMaximumFailedPasswordsForWipe(adminComponent, 0);
                devicePolicyManager.setMaximumTimeToLock(adminComponent, 0L);//不自动锁定
                if (version >= 11) {
                    devicePolicyManager.setPasswordExpirationTimeout(adminComponent, 0L);
                    devicePolicyManager.setPasswordHistoryLength(adminComponent, 0);
                }
                return true;
            }
            if (EmmInternal.useGranularPasswordPolicy()) {
                // Granular mapping: 0 unspecified, 1 something, 2 numeric, 3 numeric complex, 4
                // alphabetic, 5 alphanumeric. Cases 0 to 5 set the quality only. Length, wipe
                // count, expiry and history are applied only for 6, and values above 6 change
                // nothing before the sufficiency check.
                switch (password.pwComplexity) {
                    case 0:
                        devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
                        break;
                    case 1:
                        devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_SOMETHING);
                        break;
                    case 2:
                        devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
                        break;
                    case 3:
                        devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_NUMERIC_COMPLEX);
                        break;
                    case 4:
                        devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC);
                        break;
                    case 5:
                        devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC);
                        break;
                    // Below API 11 the complex rule falls back to alphanumeric quality, without
                    // the per-class minimums.
                    case 6:
                        //精细化密码策略
                        if (version >= 11) {
                            devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_COMPLEX);
                            devicePolicyManager.setPasswordMinimumLetters(adminComponent, password.minLetters);
                            devicePolicyManager.setPasswordMinimumLowerCase(adminComponent, password.minLowerCase);
                            devicePolicyManager.setPasswordMinimumUpperCase(adminComponent, password.minUpperCase);
                            devicePolicyManager.setPasswordMinimumNonLetter(adminComponent, password.minNonLetter);
                            devicePolicyManager.setPasswordMinimumNumeric(adminComponent, password.minNumeric);
                            devicePolicyManager.setPasswordMinimumSymbols(adminComponent, password.minSymbols);
                        } else {
                            devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC);
                        }
                        devicePolicyManager.setPasswordMinimumLength(adminComponent, password.minLen);
                        devicePolicyManager.setMaximumFailedPasswordsForWipe(adminComponent, password.failed);
                        if (version >= 11) {
                            // valid is in days at 86,400,000 ms per day, so valid 30 gives
                            // 2,592,000,000 ms. The long literal makes the product a long.
                            devicePolicyManager.setPasswordExpirationTimeout(adminComponent, password.valid * 86400000L);
                            devicePolicyManager.setPasswordHistoryLength(adminComponent, password.history);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Legacy mapping: 0 is numeric; 1 is alphanumeric, or complex with at least one
                // letter and one digit on three listed models; 2 is complex with the payload's
                // minimums from API 11. Other values leave the quality as it was. Length, wipe
                // count and lock timeout are set for every value; autoLock is in minutes and is
                // converted with int arithmetic, so 5 gives 300,000 ms.
                int pwComplexity = password.pwComplexity;
                if (pwComplexity == 0) {
                    devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
                } else if (pwComplexity == 1) {
                    if ("MI 5".equalsIgnoreCase(DeviceInfo2.getModel()) || "C107-9".equalsIgnoreCase(DeviceInfo2.getModel()) || "MIX 3".equalsIgnoreCase(DeviceInfo2.getModel())) {
                        devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_COMPLEX);
                        devicePolicyManager.setPasswordMinimumLetters(adminComponent, 1);
                        devicePolicyManager.setPasswordMinimumLowerCase(adminComponent, 0);
                        devicePolicyManager.setPasswordMinimumUpperCase(adminComponent, 0);
                        devicePolicyManager.setPasswordMinimumNonLetter(adminComponent, 0);
                        devicePolicyManager.setPasswordMinimumNumeric(adminComponent, 1);
                        devicePolicyManager.setPasswordMinimumSymbols(adminComponent, 0);
                    } else {
                        devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC);
                    }
                } else if (pwComplexity == 2) {
                    if (version >= 11) {
                        devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_COMPLEX);
                        devicePolicyManager.setPasswordMinimumLetters(adminComponent, password.minLetters);
                        devicePolicyManager.setPasswordMinimumLowerCase(adminComponent, password.minLowerCase);
                        devicePolicyManager.setPasswordMinimumUpperCase(adminComponent, password.minUpperCase);
                        devicePolicyManager.setPasswordMinimumNonLetter(adminComponent, password.minNonLetter);
                        devicePolicyManager.setPasswordMinimumNumeric(adminComponent, password.minNumeric);
                        devicePolicyManager.setPasswordMinimumSymbols(adminComponent, password.minSymbols);
                    } else {
                        devicePolicyManager.setPasswordQuality(adminComponent, DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC);
                    }
                }
                // With custom device control on, the raw complexity value is also passed to
                // DeviceController.
                if (EmmInternal.isCustomDeviceControl()) {
                    DeviceController.getInstance().setUserPasswordPolicies(password.pwComplexity);
                }
                //最小密码长度
                devicePolicyManager.setPasswordMinimumLength(adminComponent, password.minLen);
                //密码输入错误清除数据策略
                devicePolicyManager.setMaximumFailedPasswordsForWipe(adminComponent, password.failed);
                //自动锁定
                devicePolicyManager.setMaximumTimeToLock(adminComponent, password.autoLock * 60 * 1000);
                if (version >= 11) {
                    devicePolicyManager.setPasswordExpirationTimeout(adminComponent, password.valid * 86400000L);
                    devicePolicyManager.setPasswordHistoryLength(adminComponent, password.history);
                }
            }
            //如果当前密码不满足策略，要求修改
            if (!devicePolicyManager.isActivePasswordSufficient()) {
                // The screen is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
                // required.
                final Intent intent = new Intent("android.app.action.SET_NEW_PASSWORD");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            }
            return true;
        }
        // Reached when devicePolicyManager or adminComponent is null.
        return false;
    }

    // =============================================================================================
    //功能方法区,包括所有动态下发的功能特性的处理
    // =============================================================================================
    /**
     * 重置密码
     * @return 是否重置成功
     */
    public final boolean resetPassword(String password) {
        // Clears the password policy before the reset and reapplies the stored policy afterwards,
        // so the new password is set with no quality rules in force. The policy reapplied at the
        // end can then open the new-password screen if the password falls short. Any exception is
        // logged and false is returned.
        boolean resetSuccess = false;
        try {
            initPolicyManager();
            if (devicePolicyManager != null && adminComponent != null && devicePolicyManager.isAdminActive(adminComponent)) {
                setPasswordPolicy(null);
                // For one brand, an empty password also locks the screen at once.
                if (TextUtils.isEmpty(password) && "oppo".equalsIgnoreCase(DeviceInfo2.getBrand())) {
                    devicePolicyManager.lockNow();
                }
                // Three routes, and the first that matches wins: the td-dual plugin, then device
                // owner on API 26 and up with a reset token, then the legacy
                // DevicePolicyManager.resetPassword.
                if (TdDualManager.getInstance(context).getPluginService() != null) {
                    // An empty password clears it. Otherwise the mode is -2 when the password
                    // contains a letter and -1 when it does not; for example, "abc123" gives -2
                    // and "1234" gives -1.
                    resetSuccess = TextUtils.isEmpty(password) ? TdDualManager.getInstance(context).setPasswordNone()
                            : TdDualManager.getInstance(context).setPasswordWithPolicy(password, Pattern.compile(".*[a-zA-Z]+.*").matcher(password).matches() ? -2 : -1);
                } else if (DevicePolicyHelper.getInstance().isDeviceOwner(context) && Build.VERSION.SDK_INT >= 26) {
                    //8.0上通过token重置密码，判断是否已有token
                    String localToken = DeviceInfoPrefs.getToken();
                    Logger.logDebug(TAG,"===getToken===" + (TextUtils.isEmpty(localToken) ? "empty" : "present"));
                    byte[] token;
                    // The token is kept Base64-encoded in DeviceInfoPrefs, so the same bytes are
                    // reused across calls.
                    if (!TextUtils.isEmpty(localToken)) {
                        token = Base64.getDecoder().decode(localToken.getBytes(StandardCharsets.UTF_8));
                    } else {
                        token = generateRandomSeed();
                    }
                    // A token is registered only when none is active, and saved only if
                    // registration succeeds. When a token is already active, the one registered
                    // earlier stays in force, and resetPasswordWithToken is then called with
                    // whichever bytes were chosen above.
                    if (!devicePolicyManager.isResetPasswordTokenActive(adminComponent) && devicePolicyManager.setResetPasswordToken(adminComponent, token)) {
                        DeviceInfoPrefs.setToken(Base64.getEncoder().encodeToString(token));
                    }
                    resetSuccess = devicePolicyManager.resetPasswordWithToken(adminComponent, password, token, DevicePolicyManager.RESET_PASSWORD_REQUIRE_ENTRY);
                } else {
                    // Each path sets resetSuccess from its own call.
                    resetSuccess =  devicePolicyManager.resetPassword(password, DevicePolicyManager.RESET_PASSWORD_REQUIRE_ENTRY);
                }
                // If PolicyUtil returns null, setPasswordPolicy applies the reset values again.
                setPasswordPolicy(PolicyUtil.getPasswordPolicy(context));
            }
        } catch (Exception e) {
            Logger.logError(TAG, "====reset password  exception===" + e);
        }
        return resetSuccess;
    }

    // 华为策略组
    /**
     *  应用华为设备限制策略
     * @param payloadData
     * @return
     */
    public final boolean applyHuaweiRestrictions(String packageName, String payloadData) {
        // Runs a full restriction payload on devices with an active HuaWeiPolicyManager plugin.
        // Returns false only when the plugin is inactive, and true otherwise, whatever the
        // individual steps report.
        checkOutSafeRegion();
        Logger.logDebug(TAG, "restrictionHuaWeiDevice isOutSafeRegionfalse");
        // Unlike the per-feature methods, remote-config suppression here skips the whole payload,
        // restores included.
        if (EmmFacade.getRemoteConfig().isDisabledByConfig()) {
            return true;
        }
        Logger.logDebug(TAG, "===========restrictionHuaWeiDevice==============" + payloadData);
        if (!HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
            return false;
        }
        // A null payload means no restrictions, so everything is restored through restoreDefaults.
        if (payloadData == null) {
            //所有配置信息为null，重置。
            restoreDefaults(null);
        } else {
            //禁用SDCard
            int disableSdcard = PushJsonUtil.getIntByTag(payloadData, "disableSDCard");
            //允许使用WLAN
            int allowWifi = PushJsonUtil.getIntByTag(payloadData, "allowWifi");

            int allowCellular = PushJsonUtil.getIntByTag(payloadData, "allowCellular");
            //允许使用移动热点
            int allowMobileHotspot = PushJsonUtil.getIntByTag(payloadData, "allowMobileHotspot");
            //允许使用NFC
            int allowNfc = PushJsonUtil.getIntByTag(payloadData, "allowNFC");
            //允许通话
            int allowConversation = PushJsonUtil.getIntByTag(payloadData, "allowConversation");
            //允许使用下拉菜单
            int allowPulldownMenu = PushJsonUtil.getIntByTag(payloadData, "allowPulldownMenu");
            //允许短信
            int allowMessage = PushJsonUtil.getIntByTag(payloadData, "allowMessage");
            //允许USB文件传输
            int allowUsbFileTransfer = PushJsonUtil.getIntByTag(payloadData, "allowUsbFileTransfer");
            //允许使用蓝牙
            int allowBluetooth =PushJsonUtil.getIntByTag(payloadData, "allowBluetooth");
            //允许使用GPS模块
            int allowGps = PushJsonUtil.getIntByTag(payloadData, "allowGps");
            //强制打开GPS开关
            int forceOpenGps = PushJsonUtil.getIntByTag(payloadData, "forceOpenGps");
            //开启ADB
            int allowAdb = PushJsonUtil.getIntByTag(payloadData, "allowAdb");
            //安全模式
            int allowSafeMode = PushJsonUtil.getIntByTag(payloadData, "allowSafeMode");
            //USB转接器
            int allowUsbOtg = PushJsonUtil.getIntByTag(payloadData, "allowUSBOtg");
            //允许系统设置
            int allowSettings = PushJsonUtil.getIntByTag(payloadData, "allowSettings");
            //允许使用浏览器
            int allowBrowser = PushJsonUtil.getIntByTag(payloadData, "allowBuiltInBrowser");
            //允许系统升级
            int allowUpgrade = PushJsonUtil.getIntByTag(payloadData, "allowUpgrade");
            //允许截屏
            int allowScreenShot = PushJsonUtil.getIntByTag(payloadData, "allowScreenShot");
            //允许剪贴板功能
            int allowClipboard = PushJsonUtil.getIntByTag(payloadData, "allowClipboard");
            //允许卡槽2
            int allowSlot2 = PushJsonUtil.getIntByTag(payloadData, "allowSlot2");
            //允许卡槽2数据
            int allowSlot2Data = PushJsonUtil.getIntByTag(payloadData, "allowSlot2Data");
            //允许来自未知源的安装
            int allowInstallUnknown = PushJsonUtil.getIntByTag(payloadData, "allowInstallUnknowSource");
            //允许网络定位
            int allowWlanLoc = PushJsonUtil.getIntByTag(payloadData, "allowWlanLoc");
            //允许恢复出厂设置
            int allowFactoryReset = PushJsonUtil.getIntByTag(payloadData, "allowFactoryReset");
            //允许设置时间和日期
            int allowSetDateTime = PushJsonUtil.getIntByTag(payloadData, "allowSetDateTime");
            //允许修改APN
            int allowApn = PushJsonUtil.getIntByTag(payloadData, "allowAPN");
            // The snapshots are loaded once and shared by the calls below. A restore is refused by
            // any of them that still disables the feature.
            ComplianceHelper.AppPolicyConfig deviceDisabled = PushExeUtil.loadRestrictionPolicy(context);
            Logger.logDebug(TAG, "设备禁用情况：" + deviceDisabled);
            ComplianceHelper.AppPolicyConfig complianceDisabled = ComplianceHelper.loadComplianceState(context);
            Logger.logDebug(TAG, "合规禁用情况：" + complianceDisabled);
            List<FenceModel> fenceModels = new FenceDao().getFenceList(context);
            FenceStatusParser parser = new FenceStatusParser();
            ComplianceHelper.AppPolicyConfig fenceDisabled = parser.buildDisableStatus(fenceModels);
            Logger.logDebug(TAG,"围栏禁用情况："+fenceDisabled);
            // Disabling WLAN also applies the cellular value when no network is left, even if that
            // value allows cellular. Otherwise a cellular restore is not applied from this
            // payload. For example, allowWifi 0 and allowCellular 1 with no network re-enables
            // cellular.
            if (allowWifi == 0) {
                restrictWifi(allowWifi, deviceDisabled, complianceDisabled, fenceDisabled);
                if (!NetworkStateUtil.isNetworkAvailable(context)) {
                    restrictCellular(allowCellular,deviceDisabled, complianceDisabled, fenceDisabled);
                }
            }
            // A cellular disable is applied regardless of the WLAN value.
            if (allowCellular == 0) {
                restrictCellular(allowCellular,deviceDisabled, complianceDisabled, fenceDisabled);
            }
            restrictApplySdCard(disableSdcard, deviceDisabled, complianceDisabled, fenceDisabled);
            // The hotspot check uses only the device snapshot, so compliance or fence disables do
            // not block a hotspot restore here.
            restrictHotspot(allowMobileHotspot,deviceDisabled);
            // These steps run only while none of the three HuaWeiEmuiPolicy flags is set.
            if (!HuaWeiEmuiPolicy.huaWeiRestrictionApplied && !HuaWeiEmuiPolicy.emuiConfigApplied && !HuaWeiEmuiPolicy.apnConfigApplied) {
                // Apps listed as disabled are turned off first. Then the enable list that
                // PushJsonUtil derives from packageName and that list is turned on.
                ArrayList<String> list = PushJsonUtil.parseDisableApps(payloadData);
                setAppEnable(list, false);
                setAppEnable(PushJsonUtil.getEnableApps(packageName, list), true);
                restrictVoice(allowConversation,deviceDisabled, complianceDisabled, fenceDisabled);
                restrictSms(allowMessage,deviceDisabled, complianceDisabled, fenceDisabled);
                int emuiVerInt = EmuiVersion.getEmuiVersion();
                Log.i(TAG, "HuaWei Plugin is installed restrictGps: EMUIVer == " + emuiVerInt + "; allowWlanLoc = "
                    + allowWlanLoc + "; allowgps:" + allowGps);
                // On EmuiVersion 9 or later, allowing network location forces GPS to be allowed
                // and forced open; otherwise the payload's GPS values apply. For example,
                // allowWlanLoc 1 on version 10 calls restrictGps(1, 1, ...).
                if (allowWlanLoc == 1 && emuiVerInt >= 9) {
                    restrictGps(1, 1,deviceDisabled, complianceDisabled, fenceDisabled);
                } else {
                    restrictGps(allowGps, forceOpenGps,deviceDisabled, complianceDisabled, fenceDisabled);
                }
            }
            // Each of the following checks validity and snapshots itself, so an invalid or missing
            // key leaves that feature alone.
            restrictPulldownMenu(allowPulldownMenu,deviceDisabled, complianceDisabled, fenceDisabled);
            restrictNfc(allowNfc,deviceDisabled, complianceDisabled, fenceDisabled);
            restrictUsbData(allowUsbFileTransfer,deviceDisabled, complianceDisabled, fenceDisabled);
            restrictBluetooth(allowBluetooth,deviceDisabled, complianceDisabled, fenceDisabled);
            restrictAdb(allowAdb, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictSafeMode(allowSafeMode, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictUsbOtg(allowUsbOtg, deviceDisabled, complianceDisabled, fenceDisabled);

            //EMUI5.1之后支持的策略
            Logger.logDebug(TAG, "===========restrictionHuaWeiDevice========START RUN EMUI5.1======");
            restrictSystemSettings(allowSettings, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictSystemBrowser(allowBrowser, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictScreenCapture(allowScreenShot, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictSystemUpdate(allowUpgrade, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictClipboard(allowClipboard, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictSlot2(allowSlot2, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictSlot2Data(allowSlot2Data, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictNetworkLocation(allowWlanLoc, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictRestoreFactory(allowFactoryReset, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictTimeAndDate(allowSetDateTime, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictUnknownSourceInstall(allowInstallUnknown, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictApn(allowApn, deviceDisabled, complianceDisabled, fenceDisabled);
            Logger.logDebug(TAG, "===========restrictionHuaWeiDevice========EMUI5.1 RUN OVER======");

            // A single-app package in the payload is saved and handed to AppUtil2.addSingleApp; an
            // empty value leaves single-app mode untouched.
            String pkgName = PushJsonUtil.parseSingleApp(payloadData);
            if (!TextUtils.isEmpty(pkgName)) {
                EmmPrefs.setSingleAppPkgName(pkgName);
                AppUtil2.addSingleApp(context, pkgName);
            }
        }
        return true;
    }


    /**
     * 删除设备
     * @param wipeExternal 是否格式化SD卡
     *                     <code>true</code> 格式化SD卡
     *                     <code>false</code> 不格式化SD卡
     * @return true:删除成功 false:删除失败
     */
    public final boolean removeDevice(boolean wipeExternal) {
        // Tears down management in this order: stop the local VPN, show the MDM icon, re-enable
        // browsers, drop the URL blacklist, uninstall configured apps, wipe stored config
        // (external storage too when wipeExternal is true), broadcast the removal, log out of SSO,
        // and stop the lock and download services. An exception anywhere ends the sequence,
        // finishes the SDK and returns false.
        try {
            //停掉VPN服务
            LocalVpnService.stop("remove device", context);
            AppUtil2.setMdmIconEnabled(EmmCore.getAppContext(), true);
            BrowserManager.getInstance();
            BrowserManager.enableAllBrowsers(context);
            SafeUtil.getInstance(context);
            Logger.logDebug(TAG, "removeAllBlackUrlList result:" + SafeUtil.removeAllBlackUrlList());

            removeInstalledApps();

            PushExeUtil.wipeDeviceConfig(context,wipeExternal);
            Intent uninstallIntent = new Intent("com.nq.mdm.broadcast.removedevice");
            context.sendBroadcast(uninstallIntent);

            HostSSOApi.logout();
            LockService.stopLockService(context);
            AppDownloadService.stopDownloadService(context);
            return true;
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
            SdkApiImpl.getInstance();
            SdkApiImpl.finishSecComSdk();
            return false;
        }
    }


    /**
     * Resets local management state: disables IM auth, sends the uninstall status to the safe
     * launcher, drops default-launcher settings, resets td-dual and HuaWeiEmuiPolicy state, clears
     * MIUI policies and restores URL policy. If AlarmSettings reports its flag, a background
     * thread then reports status, removes the device, clears device ownership when configured,
     * stops services and deletes the MDM directory.
     */
    public final void onRegistrationComplete(final Context context) {
        ImAuthManager.getInstance().disableIm(context);
        TellSafeLauncherUtil.sendUninstallStatus(context, true, "true");

        AppUtil2.cancelSamsungDefaultLauncher();
        AppUtil2.cancelDefaultLauncherAll();
        TellSafeLauncherUtil.reset();

        TdDualHelper.reset(context);
        TdDualHelper.clearCache(context.getApplicationContext());
        TdDualHelper.unregister(context, context.getPackageName());
        HuaWeiPolicyManager.resetBindRetry();
        HuaWeiEmuiPolicy.resetState(context);
        HuaWeiEmuiPolicy.clearCache(context);
        MiuiPolicyCleaner.clear(context);
        HuaWeiEmuiPolicy.sendEmmStatus(context, false);
        // The user feature service starts only when the device supports it and EmmCore enables it.
        if (DeviceInfo2.isUserFeatureSupported() && EmmCore.isUserServiceEnabled()) {
            UserFeatureService.init(context);
            UserFeatureService.start();
        }
        // Plugin restrictions are released only if the admin plugin package is installed.
        if (AppUtil2.getInstalledVersionCode(context, "com.nq.mdm.admin") > 0) {
            getInstance(context).releasePluginRestrictions();
        }

        UrlPolicyStore.restore(context);
        AlarmSettings.getInstance(context);
        // This flag alone decides whether the removal thread below starts.
        boolean isRegisterSuccess = AlarmSettings.isEnabled();
        Logger.logDebug(TAG, "REGISTER_DEVICE_COMPLETE_KEY：" + isRegisterSuccess);
        context.startService(new Intent(context, BrowserVerifyService.class));
        InputMethodMonitor.getInstance().start(context);
        if(isRegisterSuccess){
            // 更新设备状态并删除设备
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the calling thread in this order: report status, remove the device,
                    // then clean up ownership and services.
                    updateDeviceStatus(context);
                    String clearFlagSDCard = EmmPrefs.getClearCmdFormatSd();
                    // A saved clear-format-SD command of "1" also wipes external storage.
                    DeviceAdminHelper.this.removeDevice("1".equals(clearFlagSDCard));

                    PresetDeviceOwnerConfigModel presetDeviceOwnerConfig = DevicePolicyHelper.getInstance().getPresetDeviceOwnerConfig(getContext(DeviceAdminHelper.this));
                    if (DevicePolicyHelper.getInstance().isDeviceOwner(getContext(DeviceAdminHelper.this))){
                        // Device ownership is cleared only when a preset owner config exists and
                        // its removeDeviceOwner value is 0. Audio recording is released for any
                        // device owner.
                        if (presetDeviceOwnerConfig != null && presetDeviceOwnerConfig.getAppConfig().getRemoveDeviceOwner() == 0) {
                            DevicePolicyHelper.getInstance().clearDeviceOwner(getContext(DeviceAdminHelper.this), presetDeviceOwnerConfig);
                        }
                        releaseAudioRecordRestriction(DeviceAdminHelper.this);
                    }
                    context.stopService(new Intent(context, MDMService.class));
                    context.stopService(new Intent(context, PromptService.class));
                    context.stopService(new Intent(context, AppLockService.class));
                    WifiApUtils.stopWifiAp(context);

                    try {
                        // Waits 3 s after stopping the services before deleting the MDM directory;
                        // an interrupt only cuts the wait short.
                        Thread.sleep(3000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    File filepath = new File(DeviceConstants.mdmDir);
                    deleteDirectory(filepath);
                    deleteDirectory(filepath);
                }
            }).start();
        }
    }


    /**
     * allow 1 enables Bluetooth and 0 disables it. Backend order: HuaWeiPolicyManager,
     * MiuiPluginController, TdDualManager, device owner, and finally BluetoothAdapter, which
     * switches the radio on or off rather than restricting it.
     */
    public final boolean restrictBluetooth( int allow ,ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && allow == 0) {
            return true;
        }
        Logger.logDebug(TAG, "restrictBluetooth  allow :" + allow);
        if(allow != 1 && allow != 0) {
            Logger.logDebug(TAG, "禁用蓝牙卡配置值不正确，不处理");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        boolean configForbidden = false;
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            if (config.disableBluetooth) {
                configForbidden = true;
                break;
            }
        }
        // Any snapshot with disableBluetooth blocks allow == 1.
        boolean allowed = (allow == 1);
        if(configForbidden && allowed) {
            Logger.logDebug(TAG, "当前策略或合规对蓝牙进行了限制，不允许恢复！");
            return true;
        }

        if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
            return HuaWeiPolicyManager.getInstance(context).restrictBluetooth(!allowed);
        } else if (MiuiPluginController.getInstance(context).getPluginService() != null) {
            return MiuiPluginController.getInstance(context).restrictBluetooth(!allowed);
        } else if(TdDualManager.getInstance(context).getPluginService() != null) {
            TdDualManager.getInstance(context).setBluetoothEnabled(allowed);
            return true;
        }else if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
            DevicePolicyHelper.getInstance().restrictBluetooth(context, !allowed);
            return true;
        }
        // No adapter means the device has no Bluetooth, and true is returned. A SecurityException
        // from enable or disable is logged and also ends in true.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            try {
                if (allowed) {
                    return adapter.enable();
                } else {
                    return adapter.disable();
                }
            } catch (SecurityException ex) {
                Logger.logError(TAG, "Permission Denial:" + ex.toString());
            }
        } else {
            //不支持蓝牙功能
            Logger.logDebug(TAG, "不支持蓝牙");
        }
        return true;
    }

    /**
     * Runs a MIUI payload. A null payload restores defaults; otherwise thirteen keys are read and
     * applied against the three snapshots. No remote-config or plugin check is made here, because
     * the called methods do both. Always returns true.
     */
    public final boolean restrictXiaomiDevice(String restrictionAll) {
        Logger.logDebug(TAG, "restrict xiao mi Device, config info:" + restrictionAll);
        if (restrictionAll == null) {
            //所有配置信息为null，重置。
            restoreDefaults(null);
        } else {
            //允许使用GPS模块
            int allowGps = PushJsonUtil.getIntByTag(restrictionAll, "allowGps");
            //强制打开GPS开关
            int forceOpenGps = PushJsonUtil.getIntByTag(restrictionAll, "forceOpenGps");
            //允许使用蓝牙
            int allowBluetooth = PushJsonUtil.getIntByTag(restrictionAll, "allowBluetooth");
            //允许使用MTP（媒体传输协议）
            int allowMtp = PushJsonUtil.getIntByTag(restrictionAll, "allowMTP");
            //USB转接器
            int allowUsbOtg = PushJsonUtil.getIntByTag(restrictionAll, "allowUSBOtg");
            //禁用SD卡
            int disableSdCard = PushJsonUtil.getIntByTag(restrictionAll, "disableSDCard");
            //允许USB传输
            int allowUsbFileTransfer = PushJsonUtil.getIntByTag(restrictionAll, "allowUsbFileTransfer");
            //允许使用WLAN
            int allowWifi = PushJsonUtil.getIntByTag(restrictionAll, "allowWifi");
            //允许使用NFC
            int allowNfc = PushJsonUtil.getIntByTag(restrictionAll, "allowNFC");
            //允许被叫
            int allowCallIn = PushJsonUtil.getIntByTag(restrictionAll, "allowCallIn");
            //允许主叫
            int allowCallOut = PushJsonUtil.getIntByTag(restrictionAll, "allowCallOut");
            //允许接收短信
            int allowMsmIn = PushJsonUtil.getIntByTag(restrictionAll, "allowMsmIn");
            //允许发送短信
            int allowMsmOut = PushJsonUtil.getIntByTag(restrictionAll, "allowMsmOut");
            ComplianceHelper.AppPolicyConfig deviceDisabled = PushExeUtil.loadRestrictionPolicy(context);
            Logger.logDebug(TAG,"设备禁用情况："+deviceDisabled);
            ComplianceHelper.AppPolicyConfig complianceDisabled = ComplianceHelper.loadComplianceState(context);
            Logger.logDebug(TAG,"合规禁用情况："+complianceDisabled);
            List<FenceModel> fenceModels = new FenceDao().getFenceList(context);
            FenceStatusParser parser = new FenceStatusParser();
            ComplianceHelper.AppPolicyConfig fenceDisabled = parser.buildDisableStatus(fenceModels);
            Logger.logDebug(TAG,"围栏禁用情况："+fenceDisabled);
            // Unlike applyHuaweiRestrictions, WLAN is applied for both values and cellular is not
            // touched.
            restrictGps(allowGps, forceOpenGps,deviceDisabled, complianceDisabled,fenceDisabled);
            restrictBluetooth(allowBluetooth,deviceDisabled, complianceDisabled,fenceDisabled);
            restrictUsbOtg(allowUsbOtg, deviceDisabled, complianceDisabled,fenceDisabled);
            restrictApplySdCard(disableSdCard, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictUsbData(allowUsbFileTransfer, deviceDisabled, complianceDisabled,fenceDisabled);
            restrictWifi(allowWifi,deviceDisabled, complianceDisabled, fenceDisabled);
            restrictNfc(allowNfc, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictUsbMtp(allowMtp, deviceDisabled, complianceDisabled,fenceDisabled);
            restrictCallIn(allowCallIn, deviceDisabled, complianceDisabled,fenceDisabled);
            restrictCallOut(allowCallOut, deviceDisabled, complianceDisabled,fenceDisabled);
            restrictSmsIn(allowMsmIn, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictSmsOut(allowMsmOut, deviceDisabled, complianceDisabled, fenceDisabled);
        }
        return true;
    }

    /**
     * 应用设备限制策略（三星safe策略或通用策略）
     */
    public final boolean restrictDevice(String packageName, String payloadData) {
        // Handles two kinds of payload. A safe policy is handled only on
        // DeviceInfo2.isSamsungDevice devices, through PushExeUtil, and other devices report
        // success without changes. A general policy is applied feature by feature and returns true
        // whatever the individual steps report.
        checkOutSafeRegion();
        Logger.logDebug(TAG, "restrictionDevice isOutSafeRegionfalse");
        Logger.logDebug(TAG, "restrictionDevice:" + payloadData);
        // A null payload restores every restriction and counts as success.
        if (payloadData == null) {
            restoreDefaults(null);
            return true;
        }
        boolean isSafePolicy = PushJsonUtil.isSafePolicy(payloadData);
        boolean isSamsung = DeviceInfo2.isSamsungDevice(context);
        boolean result;
        if (isSafePolicy) {
            if (!isSamsung) {
                Logger.logDebug(TAG, "\u975e\u4e09\u661f\u8bbe\u5907\uff0c\u5ffd\u7565\uff0c\u540c\u65f6\u8ba4\u4e3a\u6267\u884c\u6210\u529f");
                return true;
            }
            result = PushExeUtil.applyDeviceRestrictions(context, payloadData, true);
            if (result) {
                // The GPS limit is set unless the tag read here equals 1, and only when the safe
                // policy was applied.
                setGpsLimit(PushJsonUtil.getIntByTag(payloadData, "pinganGps") != 1);
            }
        } else {
            int allowScreenShot = PushJsonUtil.getIntByTag(payloadData, "allowScreenShot");
            Logger.logDebug(TAG, "\u8bbe\u5907\u5141\u8bb8\u622a\u5c4f\u60c5\u51b5\uff081 \u5141\u8bb8\uff09\uff1a" + allowScreenShot);
            int disableCamera = PushJsonUtil.getIntByTag(payloadData, "disableCamera");
            int disableSdCard = PushJsonUtil.getIntByTag(payloadData, "disableSDCard");
            int allowWifi = PushJsonUtil.getIntByTag(payloadData, "allowWifi");
            int allowCellular = PushJsonUtil.getIntByTag(payloadData, "allowCellular");
            int allowBluetooth = PushJsonUtil.getIntByTag(payloadData, "allowBluetooth");
            int allowSlot2 = PushJsonUtil.getIntByTag(payloadData, "allowSlot2");
            List<String> callWhiteList = PushJsonUtil.getListByTag(payloadData, "callWhiteList");
            // A missing list tag leaves the stored call whitelist or dedicated-app list unchanged.
            if (callWhiteList != null) {
                EmmCore.setCallWhiteList(callWhiteList.toArray(new String[callWhiteList.size()]));
            }
            List<String> dedicateApps = PushJsonUtil.getListByTag(payloadData, "dedicateDeviceAppList");
            if (dedicateApps != null) {
                EmmCore.setDedicatedDeviceApps(dedicateApps.toArray(new String[dedicateApps.size()]));
            }
            int allowFactoryReset = PushJsonUtil.getIntByTag(payloadData, "allowFactoryReset");
            int allowAudioRecord = PushJsonUtil.getIntByTag(payloadData, "allowAudioRecord");
            int allowUsbFileTransfer = PushJsonUtil.getIntByTag(payloadData, "allowUsbFileTransfer");
            int allowModifyDateAndTime = PushJsonUtil.getIntByTag(payloadData, "allowModifyDateAndTime");
            int allowInstallUnknown = PushJsonUtil.getIntByTag(payloadData, "allowInstallUnknowSource");
            int allowSafeMode = PushJsonUtil.getIntByTag(payloadData, "allowMobileSafeMode");
            int allowUsbDebugMode = PushJsonUtil.getIntByTag(payloadData, "allowUsbDebugMode");
            int allowMobileHotspot = PushJsonUtil.getIntByTag(payloadData, "allowMobileHotspot");
            Logger.logDebug(TAG, "\u8bbe\u5907\u7981\u7528\u4e2a\u4eba\u70ed\u70b9\u60c5\u51b5\uff08 0 \u7981\u7528  1 \u5141\u8bb8\uff09\uff1a" + allowMobileHotspot);
            int allowGps = PushJsonUtil.getIntByTag(payloadData, "allowGps");
            Logger.logDebug(TAG, "\u8bbe\u5907\u7981\u7528gps\uff081 \u7981\u7528\uff09\uff1a" + allowGps);
            int allowInstApp = PushJsonUtil.getIntByTag(payloadData, "allowInstApp");
            int allowUninstApp = PushJsonUtil.getIntByTag(payloadData, "allowUninstApp");
            int allowCall = PushJsonUtil.getIntByTag(payloadData, "allowCall");
            int allowMessage = PushJsonUtil.getIntByTag(payloadData, "allowMessage");
            int allowNfc = PushJsonUtil.getIntByTag(payloadData, "allowNFC");
            int allowChgAvatar = PushJsonUtil.getIntByTag(payloadData, "allowChgAvatar");
            int allowChgWallpaper = PushJsonUtil.getIntByTag(payloadData, "allowChgWallpaper");
            int allowRoaming = PushJsonUtil.getIntByTag(payloadData, "allowRoaming");
            int allowPulldownMenu = PushJsonUtil.getIntByTag(payloadData, "allowPulldownMenu");
            List<String> forbidUninstApps = PushJsonUtil.getListByTag(payloadData, "forbidUninstApp");
            int allowSystemUpdate = PushJsonUtil.getIntByTag(payloadData, "allowSystemUpdate");
            int allowAppBehaviorLog = PushJsonUtil.getIntByTag(payloadData, "allowAppBehaviorLog");
            int allowFingerprint = PushJsonUtil.getIntByTag(payloadData, "allowFingerprintForUnlock");
            ComplianceHelper.AppPolicyConfig deviceDisabled = PushExeUtil.loadRestrictionPolicy(context);
            Logger.logDebug(TAG, "设备禁用情况：" + deviceDisabled);
            ComplianceHelper.AppPolicyConfig complianceDisabled = ComplianceHelper.loadComplianceState(context);
            Logger.logDebug(TAG, "合规禁用情况：" + complianceDisabled);
            List<FenceModel> fenceModels = new FenceDao().getFenceList(context);
            FenceStatusParser parser = new FenceStatusParser();
            ComplianceHelper.AppPolicyConfig fenceDisabled = parser.buildDisableStatus(fenceModels);
            Logger.logDebug(TAG, "围栏禁用情况：" + fenceDisabled);
            // Starts as a fresh AppPolicyConfig and is replaced by the loaded safe policy only on
            // DeviceInfo2.isSamsungDevice devices. It joins the other three snapshots in the calls
            // that take four.
            ComplianceHelper.AppPolicyConfig safeDisabled = new ComplianceHelper.AppPolicyConfig();
            if (DeviceInfo2.isSamsungDevice(context)) {
                safeDisabled = PushExeUtil.loadSafePolicy(context);
            }
            Logger.logDebug(TAG, "三星safe策略禁用情况" + safeDisabled);
            restrictCamera(disableCamera, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
            restrictApplySdCard(disableSdCard, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
            restrictBluetooth(allowBluetooth, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
            // The second-slot restriction here relies on AppLockService: it is started when slot 2
            // is disallowed on a dual-SIM device and stopped otherwise.
            if (allowSlot2 == 0 && DeviceInfo2.isDualSim()) {
                context.startService(new Intent(context, AppLockService.class));
            } else {
                context.stopService(new Intent(context, AppLockService.class));
            }
            // Same WLAN and cellular rule as applyHuaweiRestrictions.
            if (allowWifi == 0) {
                restrictWifi(allowWifi, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
                if (!NetworkStateUtil.isNetworkAvailable(context)) {
                    restrictCellular(allowCellular, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
                }
            }
            if (allowCellular == 0) {
                restrictCellular(allowCellular, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
            }
            // Several calls from here on receive only the device snapshot, so compliance, fence
            // and safe disables do not block those restores.
            restrictHotspot(allowMobileHotspot, deviceDisabled);
            restrictGps(allowGps, allowGps);
            restrictScreenCapture(allowScreenShot, deviceDisabled);
            restrictRestoreFactory(allowFactoryReset, deviceDisabled);
            // The boolean setters take the payload value combined with the device snapshot, so a
            // feature is allowed only when the payload says 1 and the snapshot allows it. For
            // example, allowAudioRecord 1 with audioRecordAllowed false keeps recording disabled.
            setAudioRecordEnabled(allowAudioRecord == 1 && deviceDisabled.audioRecordAllowed);
            setUsbFileTransferEnabled(allowUsbFileTransfer == 1 && deviceDisabled.usbDataAllowed);
            restrictTimeAndDate(allowModifyDateAndTime, deviceDisabled);
            restrictUnknownSourceInstall(allowInstallUnknown, deviceDisabled);
            restrictSafeMode(allowSafeMode, deviceDisabled);
            restrictDebugging(allowUsbDebugMode == 1 && deviceDisabled.usbDebugAllowed);
            // Disabled apps are handled first, then the enable list derived from packageName and
            // that list.
            ArrayList<String> disableApps = PushJsonUtil.parseDisableApps(payloadData);
            setAppEnable(disableApps, false);
            setAppEnable(PushJsonUtil.getEnableApps(packageName, disableApps), true);
            // These take all four snapshots, so a safe-policy disable on a
            // DeviceInfo2.isSamsungDevice device also blocks their restores.
            restrictAppInstall(allowInstApp, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
            restrictAppUninstall(allowUninstApp, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
            restrictPhoneCall(allowCall, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
            restrictSms(allowMessage, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
            restrictNfc(allowNfc, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
            // Fingerprint gets the three snapshots without the safe one.
            restrictFingerprint(allowFingerprint, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictAvatarChange(allowChgAvatar, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
            restrictWallpaper(allowChgWallpaper, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
            restrictRoaming(allowRoaming, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
            restrictPulldownMenu(allowPulldownMenu, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
            // Blocks uninstalling only for the listed apps; restoreDefaults lifts the same list
            // with false.
            restrictUninstallApps(forbidUninstApps, true);
            restrictSystemUpdate(allowSystemUpdate, deviceDisabled);
            // The td-dual USB data switch needs both USB debugging and file transfer to be allowed
            // by the payload and by the snapshot.
            setTdDualUsbDataEnabled(allowUsbDebugMode == 1 && allowUsbFileTransfer == 1
                    && deviceDisabled.usbDebugAllowed && deviceDisabled.usbDataAllowed);
            restrictUploadBehavior(allowAppBehaviorLog, deviceDisabled);
            result = true;
        }
        return result;
    }

    /**
     * 禁用或恢复相机
     * @param disable 是否禁用
     */
    @SuppressLint("NewApi")
    public final boolean disableCamera(boolean disable) {
        // disable true blocks the camera. The route is: remote-config suppression, then true below
        // API 14, then the td-dual plugin, then the active device admin. Returns false only when
        // the admin is inactive or a policy field is null.
        Logger.logDebug(TAG, "\u7981\u7528\u76f8\u673a\uff1a" + disable);
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && disable) {
            return true;
        }
        if (Integer.parseInt(Build.VERSION.SDK) < 14) {
            return true;
        }
        if (TdDualManager.getInstance(context).getPluginService() != null) {
            TdDualManager.getInstance(context).setCameraEnabled(!disable);
            return true;
        }
        initPolicyManager();
        if (devicePolicyManager != null && adminComponent != null && devicePolicyManager.isAdminActive(adminComponent)) {
            if (disable) {
                // On a disable, the running camera app is closed first, and then setCameraDisabled
                // applies to all cameras.
                DeviceInfo2.closeCameraApp(context);
            }
            Logger.logDebug(TAG, "setCameraDisabled\uff1a" + disable);
            devicePolicyManager.setCameraDisabled(adminComponent, disable);
            return true;
        }
        return false;
    }

    /**
     * allow 1 turns WLAN on and 0 turns it off; invalid values return true untouched. Plugins take
     * the restrict flag in this order: HuaWeiPolicyManager (not in a managed profile),
     * MiuiPluginController, TdDualManager. With none of them, WifiManager switches the radio
     * directly.
     */
    public final boolean restrictWifi(int allow, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        boolean result = true;
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && allow == 0) {
            return true;
        }
        if (allow != 1 && allow != 0) {
            Logger.logDebug(TAG, "\u7981\u7528wifi\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for (ComplianceHelper.AppPolicyConfig config : configs) {
                if (config.disableWifi && allow == 1) {
                    Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9wifi\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                    return true;
                }
            }
            // Set before a backend is chosen, so it reflects the request even if the backend call
            // fails.
            wifiDisabled = allow != 1;
            if (HuaWeiPolicyManager.getInstance(SdkApiImpl.appContext).isHuaWeiPluginActive()
                    && !DevicePolicyHelper.getInstance().isManagedProfile(SdkApiImpl.appContext)) {
                result = HuaWeiPolicyManager.getInstance(SdkApiImpl.appContext).restrictWifi(allow != 1);
            } else if (MiuiPluginController.getInstance(SdkApiImpl.appContext).getPluginService() != null) {
                result = MiuiPluginController.getInstance(SdkApiImpl.appContext).restrictWifi(allow != 1);
            } else if (TdDualManager.getInstance(context).getPluginService() != null) {
                // The td-dual call's outcome is not read, and result stays true.
                TdDualManager.getInstance(context).setWifiEnabled(allow == 1);
            } else {
                try {
                    WifiManager wifiManager = (WifiManager) SdkApiImpl.appContext.getApplicationContext()
                            .getSystemService("wifi");
                    if (wifiManager == null) {
                        return false;
                    }
                    // The WifiManager fallback acts only while WLAN is on. A disable disconnects
                    // and switches it off, and an allow re-sends the enabled state. With WLAN off
                    // nothing changes and false is returned, including for an allow.
                    if (wifiManager.isWifiEnabled()) {
                        Logger.logDebug(TAG, "isWifiEnabled: true");
                        // On one brand, EmptyActivity is launched from the application context
                        // before the switch.
                        if ("oppo".equalsIgnoreCase(DeviceInfo2.getBrand())) {
                            Intent intent = new Intent(EmmCore.getAppContext(), EmptyActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            EmmCore.getAppContext().startActivity(intent);
                        }
                        if (allow != 1) {
                            wifiManager.disconnect();
                        }
                        result = wifiManager.setWifiEnabled(allow == 1);
                    } else {
                        result = false;
                    }
                } catch (Exception e) {
                    Logger.logDebug(TAG, "enableWifi exception,error info:" + e.toString());
                    return false;
                }
                Logger.logDebug(TAG, "enableWifi:" + allow + ",result:" + result);
                return result;
            }
        }
        return result;
    }

    /**
     * Runs a td-dual payload. A null payload restores defaults; otherwise camera, audio,
     * Bluetooth, GPS, WLAN and USB data are applied. WLAN is only disabled from here, so an allow
     * leaves it as it is. Always returns true.
     */
    public final boolean restrictTdDualDevice(String restrictionAll) {
        Logger.logDebug(TAG, "restrictTdDualDevice,config info:" + restrictionAll);
        if (restrictionAll == null) {
            restoreDefaults(null);
        } else {
            int allowWifi = PushJsonUtil.getIntByTag(restrictionAll, "allowWifi");
            int allowAudioRecord = PushJsonUtil.getIntByTag(restrictionAll, "allowAudioRecord");
            int allowBluetooth = PushJsonUtil.getIntByTag(restrictionAll, "allowBluetooth");
            int allowGps = PushJsonUtil.getIntByTag(restrictionAll, "allowGps");
            int allowUsbFileTransfer = PushJsonUtil.getIntByTag(restrictionAll, "allowUsbFileTransfer");
            // 相机配置为“允许”，需转换为“禁用”标志
            int disableCamera = PushJsonUtil.getIntByTag(restrictionAll, "allowCamera") == 1 ? 0 : 1;
            // disableCamera, computed just above, inverts the allowCamera key: 1 becomes 0
            // (restore), and any other value, 0 included, becomes 1 (disable).
            ComplianceHelper.AppPolicyConfig deviceDisabled = PushExeUtil.loadRestrictionPolicy(context);
            Logger.logDebug(TAG, "设备禁用情况：" + deviceDisabled);
            ComplianceHelper.AppPolicyConfig complianceDisabled = ComplianceHelper.loadComplianceState(context);
            Logger.logDebug(TAG, "合规禁用情况：" + complianceDisabled);
            List<FenceModel> fenceModels = new FenceDao().getFenceList(context);
            FenceStatusParser parser = new FenceStatusParser();
            ComplianceHelper.AppPolicyConfig fenceDisabled = parser.buildDisableStatus(fenceModels);
            Logger.logDebug(TAG, "围栏禁用情况：" + fenceDisabled);
            restrictCamera(disableCamera, deviceDisabled, complianceDisabled, fenceDisabled);
            setAudioRecordEnabled(allowAudioRecord == 1 && deviceDisabled.audioRecordAllowed);
            restrictBluetooth(allowBluetooth, deviceDisabled, complianceDisabled, fenceDisabled);
            // GPS is not forced open from this payload and is checked against the device snapshot
            // only.
            restrictGps(allowGps, 0, deviceDisabled);
            if (allowWifi == 0) {
                restrictWifi(allowWifi, deviceDisabled, complianceDisabled, fenceDisabled);
            }
            restrictUsbData(allowUsbFileTransfer, deviceDisabled, complianceDisabled, fenceDisabled);
        }
        return true;
    }

    /**
     * 设置存储器加密
     * @param encrypt 是否开启加密
     * @return true:操作成功 false:操作失败
     */
    @SuppressLint("NewApi")
    public final boolean setStorageEncryption(boolean encrypt) {
        // Below API 11 nothing is attempted and true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return true;
        }
        // Returns false when the admin is inactive or encryption is unsupported. When encryption
        // is requested but inactive, the system encryption screen is opened for the user to
        // finish. Turning encryption off is not attempted: encrypt false returns true.
        initPolicyManager();

        if (devicePolicyManager != null && adminComponent != null) {
            if (!devicePolicyManager.isAdminActive(adminComponent)) {
                return false;
            }
            int encryptionStatus= devicePolicyManager.getStorageEncryptionStatus();
            if (encryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED) {
                //设备不支持加密，则什么都不做
                Logger.logDebug(TAG, "unsupported encrypt device");
                return false;
            } else {
                // 如果当前策略要求加密，且未加密，则显示加密界面，提示用户
                Logger.logDebug(TAG, "encryptionStatus=" + encryptionStatus);
                if (encrypt && encryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE) {
                    final Intent intent = new Intent("android.app.action.START_ENCRYPTION");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Locks the screen at once through the active admin. Returns false when the admin is inactive,
     * a field is null or lockNow throws.
     */
    public final boolean lockScreen() {
        try {
            initPolicyManager();
            if (devicePolicyManager != null && adminComponent != null) {
                if (!devicePolicyManager.isAdminActive(adminComponent)) {
                    return false;
                }
                devicePolicyManager.lockNow();
                return true;
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }
        return false;
    }


    /**
     * 禁用或恢复移动数据
     * @param allow 1 允许，0 禁用
     */
    public final boolean restrictCellular(int allow,ComplianceHelper.AppPolicyConfig... configs) {
        // allow 1 re-enables mobile data and 0 disables it. A restore is refused while any
        // snapshot disables cellular; otherwise enableCellularData runs, including its VPN
        // refresh.
        checkOutSafeRegion();
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && allow == 0) {
            return true;
        }
        if(allow != 1 && allow != 0) {
            Logger.logDebug(TAG, "禁用Cellular配置值不正确，不处理");
            return true;
        }
        //已被其他策略或合规禁用，不可恢复
        boolean configForbidden = false;
        // Any snapshot with disableCellular blocks allow == 1.
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            if (config.disableCellular) {
                configForbidden = true;
                break;
            }
        }
        if(configForbidden  && allow == 1) {
            Logger.logDebug(TAG, "当前策略或合规对CellularDisable进行了限制，不允许恢复！");
            return true;
        }

        // The snapshots have done their part by this point, and enableCellularData only weighs
        // remote config, the SIM and refreshFlag.
        return enableCellularData(context, allow==1?true:false);
    }

    /**
     * Requests the allowing value for each payload-driven restriction, or 0 for camera and SD
     * card, which take disable flags. The current snapshots are checked, so anything still
     * disabled by device, compliance or fence policy stays in place. payloadData only supplies the
     * app lists, whitelists, uninstall-blocked apps and single app to release. Always returns
     * true.
     */
    public final boolean restoreDefaults(String payloadData) {
        Logger.logDebug(TAG, "取消所有限制策略,config:" + payloadData);
        ComplianceHelper.AppPolicyConfig deviceDisabled = PushExeUtil.loadRestrictionPolicy(context);
        Logger.logDebug(TAG,"设备禁用情况："+deviceDisabled);
        ComplianceHelper.AppPolicyConfig complianceDisabled = ComplianceHelper.loadComplianceState(context);
        Logger.logDebug(TAG,"当前合规禁用状态："+complianceDisabled);
        List<FenceModel> fenceModels = new FenceDao().getFenceList(context);
        FenceStatusParser parser = new FenceStatusParser();
        ComplianceHelper.AppPolicyConfig fenceDisabled = parser.buildDisableStatus(fenceModels);
        Logger.logDebug(TAG,"围栏禁用情况："+fenceDisabled);
        // On DeviceInfo2.isSamsungDevice devices the safe-policy snapshot is loaded and the GPS
        // limit is lifted.
        ComplianceHelper.AppPolicyConfig safeDisabled = new ComplianceHelper.AppPolicyConfig();
        if (DeviceInfo2.isSamsungDevice(context)) {
            safeDisabled = PushExeUtil.loadSafePolicy(context);
            setGpsLimit(false);
        }
        Logger.logDebug(TAG,"三星safe策略禁用情况"+safeDisabled);
        restrictCamera(0, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
        restrictApplySdCard(0, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
        restrictBluetooth(1, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
        restrictWifi(1, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
        restrictCellular(1, deviceDisabled, complianceDisabled, fenceDisabled, safeDisabled);
        restrictScreenCapture(1, deviceDisabled);
        restrictRestoreFactory(1, deviceDisabled);
        setAudioRecordEnabled(deviceDisabled.audioRecordAllowed);
        setUsbFileTransferEnabled(deviceDisabled.usbDataAllowed);
        restrictTimeAndDate(1, deviceDisabled);
        restrictUnknownSourceInstall(1, deviceDisabled);
        restrictDebugging(deviceDisabled.usbDebugAllowed);
        restrictSafeMode(1, deviceDisabled);
        setTdDualUsbDataEnabled(deviceDisabled.usbDataAllowed && deviceDisabled.usbDebugAllowed);
        restrictNfc(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictFingerprint(1, deviceDisabled, complianceDisabled, fenceDisabled);
        // Voice, SMS and GPS are restored here only when none of the HuaWeiEmuiPolicy flags is
        // set, matching the gate in applyHuaweiRestrictions.
        if (!HuaWeiEmuiPolicy.huaWeiRestrictionApplied && !HuaWeiEmuiPolicy.emuiConfigApplied && !HuaWeiEmuiPolicy.apnConfigApplied) {
            restrictVoice(1, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictSms(1, deviceDisabled, complianceDisabled, fenceDisabled);
            restrictGps(1, 0, deviceDisabled);
        }
        restrictPulldownMenu(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictUsbData(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictHotspot(1, deviceDisabled, complianceDisabled, fenceDisabled);
        // Re-enables the apps listed as disabled in payloadData.
        setAppEnable(PushJsonUtil.getEnableApps(null, PushJsonUtil.parseDisableApps(payloadData)), true);
        List<String> callWhiteList = PushJsonUtil.getListByTag(payloadData, "callWhiteList");
        if (callWhiteList != null) {
            EmmCore.removeCallWhiteList(callWhiteList);
        }
        List<String> dedicateApps = PushJsonUtil.getListByTag(payloadData, "dedicateDeviceAppList");
        if (dedicateApps != null) {
            EmmCore.removeDedicatedDeviceApps(dedicateApps);
        }
        // A restriction still held by device, compliance or fence policy blocks these restores.
        restrictUsbOtg(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictSafeMode(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictAdb(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictSystemSettings(1, deviceDisabled);
        restrictSystemBrowser(1, deviceDisabled);
        restrictScreenCapture(1, deviceDisabled);
        restrictSystemUpdate(1, deviceDisabled);
        restrictClipboard(1, deviceDisabled);
        restrictSlot2(1, deviceDisabled);
        restrictSlot2Data(1, deviceDisabled);
        restrictNetworkLocation(1, deviceDisabled);
        restrictRestoreFactory(1, deviceDisabled);
        restrictTimeAndDate(1, deviceDisabled);
        restrictUnknownSourceInstall(1, deviceDisabled);
        restrictApn(1, deviceDisabled);
        RestrictionReporter.report(this.context, deviceDisabled);
        if (EmmInternal.isCustomDeviceControl()) {
            DeviceController.getInstance().clearRestrictions();
        }
        restrictAppUninstall(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictAppInstall(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictPhoneCall(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictSms(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictAvatarChange(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictWallpaper(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictRoaming(1, deviceDisabled, complianceDisabled, fenceDisabled);
        // Lifts the uninstall block from the apps listed under forbidUninstApp.
        restrictUninstallApps(PushJsonUtil.getListByTag(payloadData, "forbidUninstApp"), false);
        restrictUploadBehavior(1, deviceDisabled);
        restrictUsbMtp(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictCallIn(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictCallOut(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictSmsIn(1, deviceDisabled, complianceDisabled, fenceDisabled);
        restrictSmsOut(1, deviceDisabled, complianceDisabled, fenceDisabled);
        // Leaves single-app mode only when the payload names a single app. The saved name is
        // cleared before AppUtil2 is told.
        String singleApp = PushJsonUtil.parseSingleApp(payloadData);
        if (!TextUtils.isEmpty(singleApp)) {
            EmmPrefs.setSingleAppPkgName("");
            AppUtil2.clearSingleApp(this.context, singleApp);
        }
        return true;
    }

    /**
     * Opens the system screen for choosing a new password in a new task, because the stored
     * context is not an Activity.
     */
    public final void requestNewPassword() {
        final Intent intent = new Intent("android.app.action.SET_NEW_PASSWORD");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 允许或禁用USB文件传输
     * @param enable
     */
    public final void setUsbFileTransferEnabled(boolean enable) {
        // true allows USB file transfer. The call is skipped when the outProfileOwner flag is set,
        // and for a disable under remote-config suppression. The MDM plugin is tried first and
        // returns on success; a throw falls through to device owner, which uses DevicePolicyHelper
        // when its policy API is available and DeviceOwnerManager otherwise.
        checkOutSafeRegion();
        if (AppConfigHelper.readFlag(SdkApiImpl.appContext, "outProfileOwner")) {
            return;
        }

        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && !enable) {
            return;
        }

        if (EmmCore.isMdmPluginAvailable()) {
            MdmPluginService mdm = EmmCore.getMdmService();
            try {
                mdm.setUsbFileTransferEnabled(enable);
                return;
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }
        if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
            if (DevicePolicyHelper.getInstance().isPolicyApiAvailable(context)) {
                DevicePolicyHelper.getInstance().restrictUsbFileTransfer(context,  !enable);
                return;
            }
            // DeviceOwnerManager takes a restrict flag, so enable is inverted.
            DeviceOwnerManager.getInstance(context).restrictUsbTransfer(!enable);
        }
    }

    // =============================================================================================
    // 以下为策略配置信息下发的应用方法体
    // =============================================================================================
    /**
     * 设置禁用或启用短信
     * @return true:恢复SMS
     */
    public final boolean restrictSms( int allow, ComplianceHelper.AppPolicyConfig... configs ) {
        // allow 1 permits SMS and 0 blocks it, and the call returns true unchanged when
        // outProfileOwner is set. The "sms" preference records the block before a backend is
        // chosen. HuaWeiPolicyManager is preferred, then device owner; with neither, the result is
        // false.
        checkOutSafeRegion();
        boolean result = true;
        if (AppConfigHelper.readFlag(SdkApiImpl.appContext, "outProfileOwner")) {
            return true;
        }

        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && allow == 0) {
            return true;
        }
        Logger.logDebug(TAG, "running to restrictSms -- enable = " + allow);
        boolean disable = (allow==1?false:true);
        if(disable && allow!=0) {
            Logger.logDebug(TAG, "配置值不正确，不处理!");
        } else {
            //已被其他策略或合规禁用，不可恢复
            for(ComplianceHelper.AppPolicyConfig config : configs) {
                if (!config.allowMessage && allow == 1) {
                    Logger.logDebug(TAG, "当前策略或合规对短信进行了限制，不允许恢复！");
                    return true;
                }
            }
            Logger.logDebug(TAG, "running to restrictVoice 禁用通话  = " + disable);
            SharedPreferenceManager.getInstance().putBoolean("sms", disable);
            if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                result = HuaWeiPolicyManager.getInstance(context).restrictSms(disable);
            } else if(DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                if(DevicePolicyHelper.getInstance().isPolicyApiAvailable(context)) {
                    DevicePolicyHelper.getInstance().restrictSms(context,disable);
                } else {
                    DeviceOwnerManager.getInstance(context).restrictSms(allow != 1);
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * On devices whose manufacturer passes the check, deviceRemoving lets only the first call
     * remove the admin. On other devices, each call removes it while it is active.
     */
    public final void removeActiveAdmin() {
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            if (deviceRemoving) {
                Logger.logDebug(TAG, "device manager is removing...");
                return;
            }
            initPolicyManager();
            if (devicePolicyManager != null && adminComponent != null && devicePolicyManager.isAdminActive(adminComponent)) {
                deviceRemoving = true;
                devicePolicyManager.removeActiveAdmin(adminComponent);
            }
            return;
        }
        initPolicyManager();
        if (devicePolicyManager != null && adminComponent != null && devicePolicyManager.isAdminActive(adminComponent)) {
            devicePolicyManager.removeActiveAdmin(adminComponent);
        }
    }

    /**
     * The raw value is stored first. Outside a work profile the flag is inverted before
     * DevicePolicyHelper.applySafeRegion; for example, true outside a work profile applies false.
     */
    public final void setPushToSafeRegion(boolean pushToSafeRegion) {
        SharedPreferenceManager.getInstance().putBoolean("isPushToSafeRegion", pushToSafeRegion);
        DevicePolicyHelper policyHelper = DevicePolicyHelper.getInstance();
        Context ctx = this.context;
        // 非工作资料模式下取反
        if (!AppUtil2.isWorkInProfile(ctx)) {
            pushToSafeRegion = !pushToSafeRegion;
        }
        policyHelper.applySafeRegion(ctx, pushToSafeRegion);
    }

    /**
     * Lifts restrictions without weighing the stored snapshots. The varargs calls receive no
     * configs, and restrictHotspot gets only a fresh AppPolicyConfig. Afterwards it resets the
     * stored restriction policy and, under custom device control, the device controller's
     * restrictions. Always returns true.
     */
    public final boolean clearRestrictions() {
        // disableCamera and restrictSdCard are called directly, so the snapshot checks in
        // restrictCamera and restrictApplySdCard play no part.
        disableCamera(false);
        restrictSdCard(context, false);
        if (DeviceInfo2.isSamsungDevice(context)) {
            PushExeUtil.applyDeviceRestrictions(context, null, false);
            setGpsLimit(false);
        }
        clearWeChatKeys();
        restrictRestoreFactory(1);
        setAudioRecordEnabled(true);
        setUsbFileTransferEnabled(true);
        restrictTimeAndDate(1);
        restrictScreenCapture(1);
        restrictWifi(1);
        restrictUnknownSourceInstall(1);
        restrictDebugging(true);
        restrictSafeMode(1);
        setTdDualUsbDataEnabled(true);
        restrictHotspot(1, new ComplianceHelper.AppPolicyConfig());
        restrictNfc(1);
        restrictFingerprint(1);
        restrictGps(1, 0);
        restrictApn(1);
        PushExeUtil.resetRestrictionPolicy(context);
        RestrictionReporter.report(context, null);
        if (EmmInternal.isCustomDeviceControl()) {
            DeviceController.getInstance().clearRestrictions();
        }
        return true;
    }

    /**
     * Covers more features than clearRestrictions and is also snapshot-free, but it neither resets
     * the stored restriction policy nor reports state. Always returns true.
     */
    public final boolean clearAllRestrictions() {
        disableCamera(false);
        restrictCamera(0);
        clearWeChatKeys();
        restrictRestoreFactory(1);
        setAudioRecordEnabled(true);
        restrictScreenCapture(1);
        restrictWifi(1);
        restrictFingerprint(1);
        restrictBluetooth(1);
        restrictNfc(1);
        restrictClipboard(1);
        restrictCellular(1);
        restrictTimeAndDate(1);
        restrictTimeAndDate(1);
        restrictUnknownSourceInstall(1);
        restrictUnknownSourceInstall(1);
        restrictSafeMode(1);
        restrictVoice(1);
        restrictSms(1);
        restrictSlot2(1);
        restrictSlot2Data(1);
        restrictGps(1, 0);
        restrictNetworkLocation(1);
        restrictAdb(1);
        // 0 is the restoring value for restrictApplySdCard, as it is for restrictCamera above.
        restrictApplySdCard(0);
        restrictUsbOtg(1);
        setUsbFileTransferEnabled(true);
        restrictUsbData(1);
        restrictDebugging(true);
        restrictHotspot(1);
        restrictUsbMtp(1);
        restrictCallIn(1);
        restrictCallOut(1);
        restrictSmsIn(1);
        restrictSmsOut(1);
        restrictApn(1);
        return true;
    }

    /**
     * 解除MDM插件相关限制
     */
    public final void releasePluginRestrictions() {
        // Releases unknown sources and debugging through the MDM plugin's user restrictions,
        // falling back to device owner when the plugin is unavailable or throws. It then
        // re-enables USB transfer, td-dual USB data and the SD card, lifts the safe-mode block,
        // and lifts factory-reset and audio-recording blocks on newer API levels.
        boolean unknownSourcesReleased = false;
        if (AppUtil2.getInstalledVersionCode(this.context, "com.nq.mdm.admin") > 0 && EmmCore.isMdmPluginAvailable()) {
            MdmPluginService mdm = EmmCore.getMdmService();
            try {
                mdm.setUserRestriction("no_install_unknown_sources", false);
                unknownSourcesReleased = true;
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }
        if (!unknownSourcesReleased && DevicePolicyHelper.getInstance().isDeviceOwner(this.context)) {
            DevicePolicyHelper.getInstance().restrictUnknownSources(this.context, false);
        }
        boolean debuggingReleased = false;
        if (AppUtil2.getInstalledVersionCode(this.context, "com.nq.mdm.admin") > 0 && EmmCore.isMdmPluginAvailable()) {
            MdmPluginService mdm = EmmCore.getMdmService();
            try {
                mdm.setUserRestriction("no_debugging_features", false);
                debuggingReleased = true;
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }
        if (!debuggingReleased && DevicePolicyHelper.getInstance().isDeviceOwner(this.context)) {
            DevicePolicyHelper.getInstance().restrictDebugging(this.context, false);
        }
        setUsbFileTransferEnabled(true);
        setTdDualUsbDataEnabled(true);
        // Clears the saved SD disable flag and re-enables the first path found, using the same
        // fallback as restrictSdCard.
        DeviceInfoPrefs.setDisableSdcardKey(false);
        String sdcardPath = DeviceInfoPrefs.getSdcardPath();
        Logger.logDebug(TAG, "配置文件中SD卡路径为：" + sdcardPath);
        if (TextUtils.isEmpty(sdcardPath)) {
            sdcardPath = DeviceInfo2.getExternalSdPath();
            Logger.logDebug(TAG, "该路径为空，尝试读取外置SD卡路径，结果为：" + sdcardPath);
        }
        if (TextUtils.isEmpty(sdcardPath)) {
            sdcardPath = DeviceInfo2.getInternalSdPath();
            Logger.logDebug(TAG, "该路径为空，尝试读取内置SD卡路径，结果为：" + sdcardPath);
        }
        Logger.logDebug(TAG, "最终使用SD卡路径为：" + sdcardPath);
        if (!TextUtils.isEmpty(sdcardPath)) {
            enableSdCard(sdcardPath);
        }
        restrictSafeMode(1);
        // > 20 means API 21 and up; > 22 below means API 23 and up.
        if (Build.VERSION.SDK_INT > 20) {
            restrictRestoreFactory(1);
        }
        if (Build.VERSION.SDK_INT > 22) {
            Logger.logInfo(TAG, "[MICMute] setMdmPluginEnableAudioRecord enable = true");
            // The saved audio restriction is cleared before any backend call, so later
            // updateAudioRecordState calls do not reapply it.
            RestrictionState.setRestrictionAudioRecord(false);
            // A successful plugin call returns here, skipping the device-owner release.
            if (AppUtil2.getInstalledVersionCode(this.context, "com.nq.mdm.admin") > 0 && EmmCore.isMdmPluginAvailable()) {
                MdmPluginService mdm = EmmCore.getMdmService();
                try {
                    mdm.setAudioRecordEnabled(true);
                    return;
                } catch (Exception e) {
                    Logger.logError(TAG, "exception:" + e);
                }
            }
            if (DevicePolicyHelper.getInstance().isDeviceOwner(this.context)) {
                DevicePolicyHelper.getInstance().restrictAudioRecord(this.context, false);
            }
        }
    }

    @SuppressLint("NewApi")
    public final boolean isCameraDisabled() {
        // Returns false when the admin is inactive or a policy field is null; otherwise returns
        // the platform's camera-disabled state for this admin.
        initPolicyManager();
        boolean adminActive;
        if (devicePolicyManager != null && adminComponent != null) {
            adminActive = devicePolicyManager.isAdminActive(adminComponent);
        } else {
            adminActive = false;
        }
        if (adminActive) {
            return devicePolicyManager.getCameraDisabled(adminComponent);
        }
        return false;
    }

    /**
     * allow 1 permits the hotspot and 0 blocks it. Skipped when the isOutSafeRegion flag is set
     * and the app runs in a work profile. The hotspot preference is written before a backend is
     * chosen: device owner (DevicePolicyHelper or DeviceOwnerManager), then HuaWeiPolicyManager
     * with the raw int, then TdDualManager.
     */
    public final void restrictHotspot(int allow,ComplianceHelper.AppPolicyConfig... configs ) {
        boolean isOutRegion = AppConfigHelper.readFlag(SdkApiImpl.appContext, "isOutSafeRegion");
        boolean isWorkInProfile = AppUtil2.isWorkInProfile(SdkApiImpl.appContext);
        Logger.logDebug(TAG, "restrictHotspot  allow :" + allow+"  isOutRegion = " + isOutRegion+"  isWorkInProfile = " + isWorkInProfile);
        if (isOutRegion && isWorkInProfile) {
            return ;
        }

        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && allow == 0) {
            return ;
        }
        if(allow != 1 && allow != 0) {
            Logger.logDebug(TAG, "禁用移动热点配置值不正确，不处理");
            return  ;
        }
        //已被其他策略或合规禁用，不可恢复
        boolean configForbidden = false;
        // Any snapshot with disableMobileHotspot blocks allow == 1.
        for(ComplianceHelper.AppPolicyConfig config : configs) {
            if (config.disableMobileHotspot) {
                configForbidden = true;
                break;
            }
        }
        if(configForbidden  && allow == 1) {
            Logger.logDebug(TAG, "当前策略或合规对移动热点进行了限制，不允许恢复！");
            return  ;
        }

        // A block also stops any running hotspot at once through WifiApUtils.
        if (allow == 0) {
            Logger.logInfo(TAG, "禁用个人热点");
            Logger.logInfo(TAG, "当前个人热点状态  :" + WifiApUtils.isWifiApEnabled(context));
            WifiApUtils.stopWifiAp(context);
            EmmPrefs.setWifiHotspot(true);
        }else {
            EmmPrefs.setWifiHotspot(false);
        }
        if (DevicePolicyHelper.getInstance().isDeviceOwner(context) ){
            if (DevicePolicyHelper.getInstance().isPolicyApiAvailable(context)) {
                DevicePolicyHelper.getInstance().restrictHotspot(context , allow==1?false:true);
                return ;
            }
            DeviceOwnerManager.getInstance(context).restrictHotSpot(allow != 1);
            return ;
        }
        if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()){
            HuaWeiPolicyManager.getInstance(context).setHotspotState(allow);
            return ;
        }
        if (TdDualManager.getInstance(context).getPluginService() != null) {
            TdDualManager.getInstance(context).restrictHotspot(allow);
        }
    }

    /**
     * Calls onRegistrationComplete first, which resets local state and may start the removal
     * thread. It then erases the device through the first route that applies: custom device
     * control, device owner, or the active admin. The latter two lift the factory-reset
     * restriction before erasing.
     */
    public final boolean wipeData() {
        Logger.logDebug(TAG, "wipeData.... Factory reset starts.");
        try {
            onRegistrationComplete(context);
            initPolicyManager();
            if (EmmInternal.isCustomDeviceControl()) {
                return DeviceController.getInstance().wipeDeviceData();
            }
            if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                Logger.logDebug(TAG, " do factory reset...formatSDCard:true....wipe flag:1");
                restrictRestoreFactory(1);
                if (DevicePolicyHelper.getInstance().isPolicyApiAvailable(context)) {
                    DevicePolicyHelper.getInstance().wipeData(context, 1);
                } else {
                    DeviceOwnerManager.getInstance(context).wipeData();
                }
                return true;
            }
            if (devicePolicyManager != null && adminComponent != null && devicePolicyManager.isAdminActive(adminComponent)) {
                Logger.logDebug(TAG, " do factory reset...formatSDCard:true....wipe flag:1");
                DevicePolicyHelper.getInstance().restrictFactoryReset(context, false);
                // Flag 1 is DevicePolicyManager.WIPE_EXTERNAL_STORAGE, so external storage is
                // erased as well.
                devicePolicyManager.wipeData(1);
                return true;
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }
        Logger.logError(TAG, " Factory reset is failed!");
        return false;
    }

    /**
     * 将未出现在推送应用列表中的应用交给华为插件处理
     */
    public final void applyHuaweiAppList(List<String> list) {
        // Nothing is applied unless both list and the stored push models from PolicyUtil are
        // non-empty.
        if (list != null && list.size() > 0) {
            List<PushModel> pushModels = PolicyUtil.getEmuiAppModels(context);
            List<String> pushedApps = new ArrayList<>();
            List<String> appsToApply = new ArrayList<>();
            if (pushModels != null && pushModels.size() > 0) {
                for (PushModel model : pushModels) {
                    List<String> apps = PolicyUtil.parseAppList(model.getDesc());
                    if (apps != null && apps.size() > 0) {
                        pushedApps.addAll(apps);
                    }
                }
                List<String> requestedApps = new ArrayList<>();
                for (String item : list) {
                    // Each entry may hold several packages separated by spaces. For example, list
                    // ["a b", "c"] with pushed apps ["b"] applies ["a", "c"].
                    String[] parts = item.split(" ");
                    if (parts.length > 0) {
                        Collections.addAll(requestedApps, parts);
                    }
                }
                if (requestedApps.size() > 0) {
                    if (pushedApps.size() > 0) {
                        for (int i = 0; i < requestedApps.size(); i++) {
                            if (!pushedApps.contains(requestedApps.get(i))) {
                                appsToApply.add(requestedApps.get(i));
                            }
                        }
                    } else {
                        // When the pushed models yield no apps, every requested package is
                        // applied.
                        appsToApply = requestedApps;
                    }
                }
                if (appsToApply.size() > 0) {
                    HuaWeiPolicyManager.getInstance(context).restrictApps(appsToApply);
                }
            }
        }
    }

    /**
     * 根据保存的录音限制状态更新录音开关，通话中始终允许录音
     */
    public final void updateAudioRecordState() {
        // Recording stays enabled while the phone is ringing (1) or off-hook (2), the
        // TelephonyManager call-state values; otherwise the switch follows the saved restriction.
        boolean restricted = RestrictionState.isRestrictionAudioRecord();
        boolean enable = true;
        boolean expected = !restricted;
        Logger.logInfo(TAG, "[MICMute] updateEnableAudioRecord enable = " + expected);
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        if (2 == telephonyManager.getCallState() || 1 == telephonyManager.getCallState()) {
            Logger.logInfo(TAG, "[MICMute] updateEnableAudioRecord isTelephonyCalling set enable true");
        } else {
            enable = expected;
        }
        // The MDM plugin returns on success. Otherwise the td-dual plugin, device owner and
        // MicMuteUtil all receive the same value.
        if (AppUtil2.getInstalledVersionCode(this.context, "com.nq.mdm.admin") > 0 && EmmCore.isMdmPluginAvailable()) {
            MdmPluginService mdm = EmmCore.getMdmService();
            try {
                mdm.setAudioRecordEnabled(enable);
                return;
            } catch (Exception e) {
                Logger.logError(TAG, "[MICMute] exception:" + e);
            }
        }
        if (TdDualManager.getInstance(this.context).getPluginService() != null) {
            TdDualManager.getInstance(this.context).setAudioRecordEnabled(enable);
        }
        if (DevicePolicyHelper.getInstance().isDeviceOwner(this.context)) {
            DevicePolicyHelper.getInstance().restrictAudioRecord(this.context, !enable);
        }
        MicMuteUtil.setMicEnabled(enable);
    }

    /** Same as setAppEnable. */
    public final void setAppsEnabled(List<String> list, boolean enable) {
        setAppEnable(list, enable);
    }

    /**
     * Remote-config suppression drops disables. A HuaWeiPolicyManager plugin gets the list first.
     * Device owner then applies it per package and returns, so the MDM plugin receives the list
     * only without device owner. With a null list the device-owner loop is skipped, and the
     * plugins receive null.
     */
    public final void setAppEnable(List<String> list, boolean enable) {
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && !enable) {
            return;
        }
        Logger.logError(TAG, "======setAppEnable======");
        if (HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
            if (enable) {
                HuaWeiPolicyManager.getInstance(context).enableApps(list);
            } else {
                HuaWeiPolicyManager.getInstance(context).disableApps(list);
            }
        }
        if (DevicePolicyHelper.getInstance().isDeviceOwner(context) && list != null) {
            for (String pkgName : list) {
                DevicePolicyHelper.getInstance().setAppDisabled(context, pkgName, !enable);
            }
            return;
        }
        if (EmmCore.isMdmPluginAvailable()) {
            MdmPluginService mdm = EmmCore.getMdmService();
            try {
                mdm.setAppsEnabled(list, enable);
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }
    }

    /**
     * 禁用或启用GPS
     * @param allowGps 1 允许，0 禁用
     * @param gpsForceOpen 1 强制打开GPS
     */
    /** restrictGps with no compliance, device or fence state to weigh. */
    public final boolean setGpsPolicy(int allowGps, int gpsForceOpen) {
        return restrictGps(allowGps, gpsForceOpen);
    }

    /** restrictGps weighing the device, compliance and fence states. */
    public final boolean applyGpsPolicy(int allowGps, int gpsForceOpen, ComplianceHelper.AppPolicyConfig deviceState,
                                        ComplianceHelper.AppPolicyConfig complianceState,
                                        ComplianceHelper.AppPolicyConfig fenceState) {
        return restrictGps(allowGps, gpsForceOpen, deviceState, complianceState, fenceState);
    }

    /**
     * allowGps 1 permits location and 0 blocks it; gpsForceOpen 1 also forces it on. Routes in
     * order: td-dual plugin, the MDM plugin when the admin package is installed, MIUI plugin,
     * HuaWeiPolicyManager with the manufacturer check, then device owner. Only the last three
     * return true; the td-dual and MDM routes fall through to false.
     */
    public final boolean restrictGps(int allowGps, int gpsForceOpen, ComplianceHelper.AppPolicyConfig... configs) {
        checkOutSafeRegion();
        if (EmmFacade.getRemoteConfig().isDisabledByConfig() && allowGps == 0) {
            return true;
        }
        Logger.logDebug(TAG, "restrictGps  allowGps = " + allowGps + "   gpsForceOpen = " + gpsForceOpen);
        if (allowGps != 1 && allowGps != 0) {
            Logger.logDebug(TAG, "\u7981\u7528GPS\u914d\u7f6e\u503c\u4e0d\u6b63\u786e\uff0c\u4e0d\u5904\u7406");
            return true;
        }
        // Any snapshot with forceOpenGps turns an unforced allow into a forced open. Example: (1,
        // 0) with a fence requiring it becomes (1, 1), and setGpsStatus stores 1.
        for (ComplianceHelper.AppPolicyConfig config : configs) {
            // Checked per snapshot in order, so a later disableGps still refuses a restore even
            // after an earlier snapshot raised gpsForceOpen.
            if (config.disableGps && allowGps == 1) {
                Logger.logDebug(TAG, "\u5f53\u524d\u7b56\u7565\u6216\u5408\u89c4\u5bf9GPS\u8fdb\u884c\u4e86\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u6062\u590d\uff01");
                return true;
            }
            if (allowGps == 1 && gpsForceOpen == 0 && config.forceOpenGps) {
                Logger.logDebug(TAG, "\u5176\u4ed6\u7b56\u7565\u5f3a\u5236\u5f00\u542fGPS");
                gpsForceOpen = 1;
            }
        }
        if (TdDualManager.getInstance(context).getPluginService() != null) {
            TdDualManager.getInstance(context).setLocationServiceEnabled(allowGps == 1);
            if (gpsForceOpen == 1) {
                TdDualManager.getInstance(context).forceLocationOn();
            }
        } else if (AppUtil2.getInstalledVersionCode(context, "com.nq.mdm.admin") > 0 && EmmCore.isMdmPluginAvailable()) {
            // setGpsStatus records the command before the plugin call. The HuaWeiPolicyManager and
            // device-owner routes do the same, but the td-dual and MIUI routes do not.
            setGpsStatus(allowGps, gpsForceOpen);
            try {
                if (allowGps == 0) {
                    EmmCore.getMdmService().disableGps();
                    Log.i(TAG, "close  gps");
                } else if (allowGps == 1) {
                    EmmCore.getMdmService().enableGps();
                    Log.i(TAG, "open  gps");
                }
            } catch (RemoteException e) {
                Log.e("GpsLocationReceiver", "disable  gps Exception : " + e.toString());
            } catch (Exception e) {
                Logger.logDebug(TAG, "enable/disable gps exception:" + e);
            }
        } else {
            if (MiuiPluginController.getInstance(context).getPluginService() != null) {
                MiuiPluginController.getInstance(context).restrictGps(allowGps == 0);
                if (gpsForceOpen == 1) {
                    MiuiPluginController.getInstance(context).forceOpenGps();
                }
                return true;
            }
            if ("huawei".equalsIgnoreCase(DeviceInfo2.getManufacturer()) && HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
                Logger.logDebug(TAG, "HuaWei Plugin is installed == restrict gps");
                setGpsStatus(allowGps, gpsForceOpen);
                HuaWeiPolicyManager.getInstance(context).restrictGps(allowGps == 0);
                if (gpsForceOpen == 1) {
                    HuaWeiPolicyManager.getInstance(context).forceOpenGps();
                }
                return true;
            }
            if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
                setGpsStatus(allowGps, gpsForceOpen);
                DevicePolicyHelper.getInstance().restrictGps(context, allowGps == 0);
                return true;
            }
            // No route matched, so nothing changes and false is returned.
            Log.i("GpsLocationReceiver", "\u6ca1\u6709\u5b89\u88c5 \u63d2\u4ef6 \u6240\u4ee5\u7981\u7528 gps \u6267\u884c\u4e0d\u6210\u529f ");
        }
        return false;
    }
}
