/*
 * Drives a Samsung Knox container through a bound Samsung service: license injection, creating,
 * locking, unlocking and removing the container, password and permission policies, email accounts,
 * firewall and URL rules, and app install and uninstall. Nearly every operation first checks
 * DevicePlatform.isSamsung() and EmmCore.bindSamsungService(), then reads the container status,
 * where 101, 201 and 501 steer the branch. Failures come back as -1, 1, false or null rather than
 * as exceptions. checkKnoxStatus runs on a background thread and steps through safe license, Knox
 * license and container creation, keeping its progress in KnoxSafeState and reporting each stage
 * through uploadContainerStatus. Only installApp and uninstallApp use the instance context, so
 * they need getInstance first.
 */
package com.obvivex.emmsdk.component.knox.util;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.component.knox.aidl.KnoxInterface;
import com.obvivex.emmsdk.component.knox.appinfo.AppInfoDao;
import com.obvivex.emmsdk.component.knox.model.KnoxEntry;
import com.obvivex.emmsdk.component.knox.param.KnoxAppInfo;
import com.obvivex.emmsdk.component.knox.service.KnoxService;
import com.obvivex.emmsdk.component.mam.common.ResultEnums;
import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;
import com.obvivex.emmsdk.component.ui.alert.KnoxAlertActivity;

import app.activation.EmmCore;
import app.control.EmmFacade;
import app.control.SettingsController;
import app.emm.sdk.data.device.DevicePlatform;
import app.prefs2.KnoxSafeState;
import app.logging2.Logger;
import app.push.samsung.JsonAnalyzer;
import app.push.policy.PasswordPolicy;
import app.push.policy.RestrictionPolicyModel;
import device.policy.safe.SafeUtil;
import device.policy.safe.SamsungPluginUtil;
import h.b0.f.d.p.policy.PolicyStoreHolder;
import device.report.request.RequestData;
import app.util.RequestFactory;

import java.util.ArrayList;
import java.util.List;

public class KnoxUtil {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile KnoxUtil instance;

    /**
     * Keys read from the permission JSON. Entry i pairs with permissionTypes[i], so both arrays
     * must keep the same length and order whenever a key is added or moved.
     */
    public static final String[] permissionKeys = {"enableShareList", "enableCamera", "enableEmail", "enableSecureKeypad",
            "enableBrowsercookies", "enableAutoFill", "enableJavascript", "enablePopups"};

    /**
     * The order follows permissionKeys, not the enum codes. Index 0 is "enableShareList" with
     * SHARELIST (code 1), and index 1 is "enableCamera" with CAMERA (code 0).
     */
    public static final KnoxTypeEnums[] permissionTypes = {KnoxTypeEnums.SHARELIST, KnoxTypeEnums.CAMERA, KnoxTypeEnums.EMAIL,
            KnoxTypeEnums.SAFEKEYBOARD, KnoxTypeEnums.COOKIES, KnoxTypeEnums.AUTOFILL, KnoxTypeEnums.JAVASCRIPT,
            KnoxTypeEnums.POPUPS};

    /**
     * Set once by the constructor. installApp and uninstallApp use it for the own-package check
     * and for the policy store.
     */
    public Context context;
    
    private final static String TAG = "KnoxUtil";

    public KnoxUtil(Context context){
        this.context=context;
    }
    
    /**
     * 单例模式，双重检查创建实例
     */
    public static KnoxUtil getInstance(Context context){
        // Only the first caller's context is kept, and a later call with another context gets the
        // existing instance unchanged. The second null check inside the lock stops two racing
        // threads from each building an instance.
        if(instance == null){
            synchronized (KnoxUtil.class) {
                if(instance == null){
                    instance = new KnoxUtil(context);
                    return instance;
                }
            }
        }
        return instance;
    }
    
    /**
     * 上传容器状态，避免 重复上报
     */
    public synchronized static void uploadContainerStatus(Context context, int status){
        Logger.logDebug(TAG, "上传Knox容器状态:" + status);
        // Statuses 202 and 203 are sent at most once each: their upload flags, set below only
        // after a successful reply, return early on repeats. 201 has no flag and is sent on every
        // call, and the flag set for 101 is not checked here.
        if(status==202&&KnoxSafeState.isSafeStatusUpload()){
            Logger.logDebug(TAG, "safe license注入状态已上报,return," + status);
            return;      
        }else if(status==203&&KnoxSafeState.isKnoxStatusUpload()){
            Logger.logDebug(TAG, "Knox license注入状态已上报,return," + status);
            return;
        }
        // The report goes out synchronously on the calling thread, and the method is synchronized,
        // so concurrent reports queue up one after another.
        AccountProcessor processor = new AccountProcessor(context);
        NextActionInfo nextActionInfo = new NextActionInfo();
        RequestData requestData = new RequestData();
        // The request carries the action fields filled from an empty NextActionInfo plus the
        // KnoxContainerStatus parameter, and is sent with request code 4601.
        requestData = RequestFactory.fillActionRequest(nextActionInfo, requestData);
            requestData.params.put("KnoxContainerStatus", Integer.valueOf(status));
            ReplyInfo reply = processor.sendRequest(4601, requestData);
            // A null reply or missing operInfo leaves every flag unset, so the next check sends
            // the same status again.
            if(reply!=null&&reply.operInfo!=null){
                Logger.logDebug(TAG, "上传Knox容器状态返回值:" + reply.operInfo.result);
                String result = ResultEnums.getErrorByCode(reply.operInfo.result);
                // A null error lookup from ResultEnums.getErrorByCode counts as success, and only
                // then is the matching upload flag persisted.
                if(result==null){
                    if (status==202) {
                      KnoxSafeState.setSafeStatusUpload(true);
                    }else if(status==203){
                        KnoxSafeState.setKnoxStatusUpload(true);
                    }else if(status==101){
                        // Reporting an existing container (101) also clears
                        // KnoxService.mKnoxQueue.
                        KnoxSafeState.setKnoxContainerStatusUpload(true);
                        KnoxService.mKnoxQueue.clear();
                    }
                }
            }
    }
    
    /**
     * 弹出错误提示
     * @param context
     * @param errorType
     * @param errorCode
     */
    public static void showErrorAlert(Context context,KnoxErrorTypeEnums errorType,int errorCode){
        Intent intent=new Intent(context, KnoxAlertActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be a service or application
        // context, and Android only starts an activity from those in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The enum travels as a Serializable extra, which every Java enum is.
        intent.putExtra("knox_error_type", errorType);
        intent.putExtra("knox_error_code", errorCode);
        context.startActivity(intent);
    }
    
    /**
     * 检测knox状态
     */
    public static void checkKnoxStatus(final Context context) {
        // Nothing happens unless settings are open, the device is Samsung and the Samsung plugin
        // is active. Each check returns silently.
        SettingsController settingsController = EmmFacade.getCacheManager();
        boolean isSettingsOpen = false;
        if (settingsController != null) {
            isSettingsOpen = settingsController.isSettingsOpen();
        }
        if (!isSettingsOpen) {
            return;
        }
        // 检测是否为三星平台
        if(!DevicePlatform.isSamsung()){
            return;
        }
        // 检测三星插件是否可用，不可用直接返回
        if(!SamsungPluginUtil.isSamsungPluginActive(context)){
            return;
        }
        // The rest runs on a new thread because it binds to the Samsung service and sends network
        // reports. Each run advances at most one license injection and then returns, and a later
        // call resumes from the state kept in KnoxSafeState.
        new Thread(new Runnable() {
            public void run() {
                Intent kxService = new Intent(context, KnoxService.class);
                // The service is started before any early return, so it runs even when the server
                // never issued a license.
                context.startService(kxService);
                // 如果server未下发过license记录，退出
                if(!KnoxSafeState.isKnoxCreateExecuted()){
                    Logger.logDebug(TAG, "server未下发过license,退出检测knox状态");
                    return;
                }
                int containerStatus = getContainerStatus();
                String knoxLicense = KnoxSafeState.getKnoxLicense();
                Logger.logDebug(TAG, "检测knox状态1,当前容器状态:" + containerStatus);
                //如果knox处于已移除状态且有knox license则上报服务端
                if(containerStatus == 201 && !TextUtils.isEmpty(knoxLicense)){
                    Logger.logDebug(TAG, "检测knox状态1,当前容器状态为已移除,上报server");
                    uploadContainerStatus(context, 201);
                }      
                // 检测是否发送过移除knox容器指令，如果发送过则退出
                boolean removeKnoxContainer = KnoxSafeState.isKnoxRemoved();
                Logger.logDebug(TAG, "检测knox状态,是否发送过移除knox指令:" + removeKnoxContainer);
                // A server-side remove instruction stops all license and creation steps until
                // saveLicenseInfo clears the flag.
                if(removeKnoxContainer){
                    Logger.logDebug(TAG, "server下发过移除knox指令,退出检测knox状态");
                    return;
                }
                String safeLicense = KnoxSafeState.getSafeLicense();
                boolean safeLicenseRegStatus = KnoxSafeState.isSafeInjected();
                Logger.logDebug(TAG, "safe license是否已注入成功:" + safeLicenseRegStatus);
                boolean knoxLicenseRegStatus = KnoxSafeState.isKnoxInjected();
                Logger.logDebug(TAG, "knox license是否已注入成功:" + knoxLicenseRegStatus);
                //safe license注入失败
                if(!safeLicenseRegStatus){
                    if(!TextUtils.isEmpty(safeLicense)){
                        Logger.logDebug(TAG, "safe license未注入成功,开始注入safe license");
                        SafeUtil.registerLicense(safeLicense);
                    }
                    return;
                }
                //上传safe license
                if(!KnoxSafeState.isSafeStatusUpload()){
                    uploadContainerStatus(context, 202);
                }
                // Read again after the safe-license steps, so the Knox decisions below use the
                // current status rather than the one read at the top.
                containerStatus = getContainerStatus();
                //knox license注入失败
                if(!knoxLicenseRegStatus && (containerStatus == 201 || containerStatus == -1)){
                    if(!TextUtils.isEmpty(knoxLicense)){
                        Logger.logDebug(TAG, "knox license未注入成功,开始注入knox license");
                        registerLicense(knoxLicense);
                    }
                    return;
                }
                //上传knox license
                if(!KnoxSafeState.isKnoxStatusUpload()){
                    uploadContainerStatus(context, 203);
                }
                Logger.logDebug(TAG, "检测knox状态,当前容器状态:" + containerStatus);
                // 如果容器未创建，则创建容器;否则上报当前状态
                if(containerStatus == 201){
                    Logger.logDebug(TAG, "检测knox状态,当前容器状态为已移除,开始创建knox容器");
                    // Sending 203 again is a no-op once the upload above has set its flag.
                    uploadContainerStatus(context, 203);
                    //创建容器
                    createContainer();
                }else if(containerStatus == 101){
                    // 上报容器状态
                    uploadContainerStatus(context, containerStatus);
                }
            }
        }).start();
    }
    
    /**
     * 获取knox容器状态
     */
    public static int getContainerStatus(){
        // -1 covers non-Samsung devices, failed binding and any exception, so a caller cannot tell
        // these cases apart from the value.
        if (!DevicePlatform.isSamsung()) {
            return -1;
        }
        int status = -1;
        if(EmmCore.bindSamsungService()){
            try {
                status = EmmCore.ensureSamsungService().getKnoxInterface().getContainerStatus();
                Logger.logDebug(TAG, "knox container status:" + status);
            } catch (Exception e) {
                Logger.logError(TAG, "Failed to create knox container: "	+ e);
                Logger.logError(TAG, e);
            }      
        }
        return status;
    }
    
    /**
     * 解锁容器，成功返回0，失败返回1，已解锁返回2
     */
    public static int unlockContainer(){
        // Unlocking is attempted only from status 501. Status 101 returns 2, and any other status
        // or a failed binding returns 1.
        if (!DevicePlatform.isSamsung()) {
            return 1;
        }
        int unlockStatus = 1;
        if(EmmCore.bindSamsungService()){
            try {
                int status = EmmCore.ensureSamsungService().getKnoxInterface().getContainerStatus();
                if(status==501){
                    // A true result maps to 1 and XOR 1 turns it into 0, the success value; false
                    // becomes 1.
                    unlockStatus = (EmmCore.ensureSamsungService().getKnoxInterface().unlockContainer()?1:0)^1;
                }else if(status==101){
                    unlockStatus = 2;
                }
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logError(TAG, "Failed to unlock knox container: "	+ e);
            }      
        }
        return unlockStatus;
    }
    
    /**
     * 锁定容器，成功返回0，失败返回1，已锁定返回2
     */
    public static int lockContainer(){
        // Locking is attempted only from status 101. Status 501 returns 2, and any other status or
        // a failed binding returns 1.
        if (!DevicePlatform.isSamsung()) {
            return 1;
        }
        int lockStatus = 1;
        if(EmmCore.bindSamsungService()){
            try {
                int status = EmmCore.ensureSamsungService().getKnoxInterface().getContainerStatus();
                if(status==101){
                    lockStatus = (EmmCore.ensureSamsungService().getKnoxInterface().lockContainer()?1:0)^1;
                }else if(status==501){
                    lockStatus = 2;
                }
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logError(TAG, "Failed to lock knox container: "	+ e);
            }      
        }
        return lockStatus;
    }
    
    /**
     * 创建容器，成功返回0，失败返回1，已存在返回2
     */
    public static int createContainer(){
      if (!DevicePlatform.isSamsung()) {
          return 1;
      }
        // Only 201 leads to creation. 101 or 501 count as already present (2), and any other
        // status leaves 1.
        int creatContainer = 1;
        if(EmmCore.bindSamsungService()){
            try {
                int status = EmmCore.ensureSamsungService().getKnoxInterface().getContainerStatus();
                //容器已存在
                if(status == 101 || status == 501){
                    creatContainer = 2;
                }else if(status==201){
                    Logger.logDebug(TAG, "Begin to create knox container");
                    // Same mapping through ^1 as the lock methods: a true result gives 0, false
                    // gives 1.
                    creatContainer = EmmCore.ensureSamsungService().getKnoxInterface().createContainer()?1:0;
                    creatContainer = creatContainer^1;
                }
            } catch (Exception e) {
                Logger.logError(TAG, "Failed to create knox container: "	+ e);
            }      
        }
        return creatContainer;
    }
    
    /**
     * 删除容器，成功返回0，失败返回1，已移除返回2
     */
    public static int removeContainer(){
        int removeContainer = 1;
        // Any exception outside the inner handler is dropped, and the current value, 1 unless set
        // inside, is returned.
        try {
            // 判断平台
            if(!DevicePlatform.isSamsung()){
                return removeContainer;
            }
            Logger.logDebug(TAG, "start removeKnoxContainer");
            // 判断容器是否存在，已移除返回2
            if(EmmCore.bindSamsungService()){
                try {
                    int status = EmmCore.ensureSamsungService().getKnoxInterface().getContainerStatus();
                    // Every status other than 201 leads to a removal call, including a locked
                    // container (501).
                    if(status == 201){
                        removeContainer = 2;
                    }else{
                        boolean result = EmmCore.ensureSamsungService().getKnoxInterface().removeContainer();
                        removeContainer = (result?1:0)^1;
                    }
                } catch (Exception e) {
                    Logger.logError(TAG, "exception:" + e);
                    Logger.logError(TAG, "Failed to remove knox container: "	+ e);
                }
            }
        } catch (Exception e) {
        }
        Logger.logDebug(TAG, "removeKnoxContainer result:" + removeContainer);
        return removeContainer;
    }
    
    /**
     * Clears what this app keeps of Knox when the device is wiped: the container is removed
     * (on Samsung devices) and the stored Knox apps are marked as no longer installed ("0").
     */
    public static void clearKnoxData() {
        // Container removal runs first, whatever its result and whether or not a context is
        // available below.
        removeContainer();
        Context context = EmmCore.getAppContext();
        if (context == null) {
            return;
        }
        // The store from PolicyStoreHolder is used as an AppInfoDao. A null entry list leaves it
        // untouched.
        AppInfoDao store = PolicyStoreHolder.getInstance(context);
        List<KnoxEntry> entries = store.getKnoxEntries();
        if (entries != null) {
            for (KnoxEntry entry : entries) {
                store.removeKnoxEntry(new KnoxEntry(entry.getLabel(), null, "0"));
            }
        }
    }

    /**
     * 增加knox邮箱账户
     */
    public static boolean addEmailAccount(RestrictionPolicyModel restrictionPolicyEntry){
        if (!DevicePlatform.isSamsung()) {
            return false;
        }
        boolean knoxStatus = false;
        if(EmmCore.bindSamsungService()){
            try {
                // Email changes are made only when the container is at 101. Otherwise, or with a
                // null policy, false is returned without calling the service.
                if(EmmCore.ensureSamsungService().getKnoxInterface().getContainerStatus()==101){
                  if(restrictionPolicyEntry!=null){
                      knoxStatus = EmmCore.ensureSamsungService().getKnoxInterface().addEmailAccount(restrictionPolicyEntry.getCameraPolicy(), restrictionPolicyEntry.getWifiPolicy(), restrictionPolicyEntry.getNfcPolicy(), 
                              restrictionPolicyEntry.getLockTimeout(), restrictionPolicyEntry.getBluetoothPolicy(), restrictionPolicyEntry.getUsbPolicy(), 
                              restrictionPolicyEntry.getGpsPolicy(), restrictionPolicyEntry.getHotspotPolicy(), restrictionPolicyEntry.getMaxAttempts(), 
                              restrictionPolicyEntry.getAllowWifi(), restrictionPolicyEntry.getAllowBluetooth(), restrictionPolicyEntry.getAllowNfc(), 
                              restrictionPolicyEntry.getAllowUsb());
                      if(knoxStatus){
                        // After a successful add, a false getAllowGps() makes the
                        // getCameraPolicy() value the default account and turns account addition
                        // off. deleteEmailAccount turns addition back on under the same condition.
                        if(!restrictionPolicyEntry.getAllowGps()){
                          EmmCore.ensureSamsungService().getEmailPolicyManager().setDefaultAccount(restrictionPolicyEntry.getCameraPolicy());
                          EmmCore.ensureSamsungService().getEmailPolicyManager().setAllowAccountAddition(false);
                        }
                      }
                  }
            }
            } catch (Exception e) {
                Logger.logError(TAG, "Failed to add Knox Email Account: "	+ e);
            }      
        }
        return knoxStatus;
    }
    
    /**
     * 设置knox密码策略
     */
    public static boolean setPasswordRule(PasswordPolicy passwordPolicy){
        if (!DevicePlatform.isSamsung()) {
            return false;
        }
        boolean knoxStatus = false;
        // Indexed by the policy's quality value: 0 numeric, 1 alphanumeric, 2 complex, 3
        // alphabetic, 4 unspecified. Example: getQuality() of 3 selects
        // PASSWORD_QUALITY_ALPHABETIC.
        int[] passqulities = {DevicePolicyManager.PASSWORD_QUALITY_NUMERIC,DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC,
                DevicePolicyManager.PASSWORD_QUALITY_COMPLEX,DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC,
                DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED};
        if(EmmCore.bindSamsungService()){
            try {
                if(EmmCore.ensureSamsungService().getKnoxInterface().getContainerStatus()==101){
                    Logger.logDebug(TAG, "开始设置Knox密码策略: " + passwordPolicy);
                    if (passwordPolicy != null) {
                        int passwordQuality;
                        // Values below 0 or from 5 up never index the array and take a value
                        // derived from PASSWORD_QUALITY_COMPLEX instead.
                        if(passwordPolicy.getQuality()<0||passwordPolicy.getQuality()>=5){
                            passwordQuality = DevicePolicyManager.PASSWORD_QUALITY_COMPLEX|(10600 & DevicePolicyManager.PASSWORD_QUALITY_COMPLEX);
                        }else{
                            passwordQuality = passqulities[passwordPolicy.getQuality()];
                        }
                      // Each setter stages one setting, and applyPasswordPolicy runs last so that
                      // all of them are in place when it is called.
                      KnoxInterface knoxInterface = EmmCore.ensureSamsungService().getKnoxInterface();
                    knoxInterface.setPasswordExpires(passwordPolicy.getExpires()); 
                    knoxInterface.setPasswordHistory(passwordPolicy.getHistory()); 
                    knoxInterface.setPasswordMinLength(passwordPolicy.getMinLength()); 
                    knoxInterface.setPasswordQuality(passwordQuality); 
                    knoxInterface.setPasswordVisibility(passwordPolicy.getVisibility());
                    knoxInterface.setMaxTimeToLock(passwordPolicy.getMaxTimeToLock());
                    knoxInterface.setMinCharacterChangeLength(passwordPolicy.getMinCharacterChangeLength());
                    knoxInterface.setMaxFailedAttempts(passwordPolicy.getMaxFailed());
                    knoxInterface.applyPasswordPolicy();
                    }
                    Logger.logDebug(TAG, "结束设置Knox密码策略");
                    // true is returned whenever the container is at 101, even for a null policy
                    // where no setter ran.
                    knoxStatus = true;
                }
            } catch (Exception e) {
                Logger.logError(TAG, "Failed to set Knox Password Rule: "	+ e);
            }      
        }
        return knoxStatus;
    }
    
    /**
     * 清除knox密码
     */
    public static boolean resetPassword(){
        if (!DevicePlatform.isSamsung()) {
            return false;
        }
        boolean knoxStatus = false;
        if(EmmCore.bindSamsungService()){
            try {
                // No container status check is made first. Success only means the call returned
                // without throwing.
                EmmCore.ensureSamsungService().getKnoxInterface().resetPassword();
                Logger.logInfo(TAG, "resetPassword   ");
                knoxStatus = true;
            } catch (Exception e) {
                Logger.logError(TAG, "Failed to Clear Knox Password: "	+ e);
            }      
        }
        return knoxStatus;
    }
    
    /**
     * 删除knox密码
     */
    public static boolean deleteKnoxPassword(){
        if (!DevicePlatform.isSamsung()) {
            return false;
        }
        boolean knoxStatus = false;
        if(EmmCore.bindSamsungService()){
            try {
                Logger.logDebug(TAG,"Delete Knox Password ");
                // The password is deleted only by setting the maximum time to lock to 0. No other
                // password setting is changed.
                EmmCore.ensureSamsungService().getKnoxInterface().setMaxTimeToLock(0);
                knoxStatus = true;
            } catch (Exception e) {
                Logger.logError(TAG, "Failed to Delete Knox Password: "	+ e);
            }      
        }
        return knoxStatus;
    }
    
    /**
     * 删除knox邮箱账户
     */
    public static boolean deleteEmailAccount(RestrictionPolicyModel restrictionPolicyEntry){
        if (!DevicePlatform.isSamsung()) {
            return false;
        }
        boolean knoxStatus = false;
        Logger.logDebug(TAG, "deleteEmailAccount" + (restrictionPolicyEntry != null ? restrictionPolicyEntry.getCameraPolicy() : null));
        if(EmmCore.bindSamsungService()){
            try {
                // Requires container status 101 and a non-null policy. The account is identified
                // by getCameraPolicy(), the same value addEmailAccount passes first.
                if(EmmCore.ensureSamsungService().getKnoxInterface().getContainerStatus()==101&&restrictionPolicyEntry!=null){
                  if(!restrictionPolicyEntry.getAllowGps())
                    EmmCore.ensureSamsungService().getEmailPolicyManager().setAllowAccountAddition(true);
                  knoxStatus = EmmCore.ensureSamsungService().getKnoxInterface().deleteEmailAccount(restrictionPolicyEntry.getCameraPolicy());
                }
            } catch (Exception e) {
                Logger.logError(TAG, "Failed to Delete Knox Email Account: "	+ e);
            }      
        }
        return knoxStatus;
    }
    
    /**
     * 注册knox license
     */
    public static boolean registerLicense(String license){
        // A null or empty license is rejected before any binding is tried.
        if(TextUtils.isEmpty(license)){
            Logger.logDebug(TAG, "Knox License is empty,cease inject");
            return false;
        }
        boolean result = false;
        if(EmmCore.bindSamsungService()){
            try {
                Logger.logDebug(TAG, "开始注册Knox License...");
                // true only means activateLicense returned without throwing. checkKnoxStatus
                // decides on injection from KnoxSafeState.isKnoxInjected() instead.
                EmmCore.ensureSamsungService().activateLicense(license);
                result = true;
            } catch (Exception e) {
                Logger.logError(TAG, "注册License时发生异常： " + e);
                result = false;
            }
        }
        return result;
    }
    /**
     * 获取knox注册License错误码对应的提示信息
     * @param errorCode
     */
    public static int getKnoxLicenseMsgRes(int errorCode){
        // Any code not listed, for example 999, maps to obvivex_unknown_error, so the result is
        // always a usable resource id.
        int displyMsgRes;
        switch (errorCode) {
        case 0:
            displyMsgRes = R.string.obvivex_knox_license_success;
            break;
        case 101:
            displyMsgRes = R.string.obvivex_knox_license_empty_error;
            break;
        case 201:
            displyMsgRes = R.string.obvivex_knox_license_invalid_error;
            break;
        case 301:
            displyMsgRes = R.string.obvivex_knox_license_internal_error;
            break;
        case 601:
            displyMsgRes = R.string.obvivex_knox_license_disagree_error;
            break;
        case 401:
            displyMsgRes = R.string.obvivex_knox_license_internal_server_error;
            break;
        case 102:
            displyMsgRes = R.string.obvivex_knox_license_unknown_error;
            break;
        case 203:
            displyMsgRes = R.string.obvivex_knox_license_terminated_error;
            break;
        case 204:
            displyMsgRes = R.string.obvivex_knox_license_invalid_package_error;
            break;
        case 205:
            displyMsgRes = R.string.obvivex_knox_license_date_error;
            break;
        case 700:
            displyMsgRes = R.string.obvivex_knox_license_deactived_error;
            break;
        case 701:
            displyMsgRes = R.string.obvivex_knox_license_expired_error;
            break;
        case 702:
            displyMsgRes = R.string.obvivex_knox_license_quantity_exhausted_error;
            break;
        case 703:
            displyMsgRes = R.string.obvivex_knox_license_activation_not_found_error;
            break;
        case 501:
            displyMsgRes = R.string.obvivex_knox_license_network_disconnected_error;
            break;
        case 502:
            displyMsgRes = R.string.obvivex_knox_license_network_gengral_error;
            break;
        default:
            displyMsgRes = R.string.obvivex_unknown_error;
            break;
        }
        return displyMsgRes;
    }
    
    public static boolean addUrlList(String kinoxDomainType,List<String> urlList){
        // Null or empty lists return false without binding. The list is sent only when binding
        // succeeds and the domain type is "2"; other types give false. Because && short-circuits,
        // a null type throws only after a successful bind, and the catch below turns that into
        // false.
        if (urlList==null||urlList.size()==0) {
            return false;
        }
        boolean status = false;
        try {
            if (EmmCore.bindSamsungService() && kinoxDomainType.equals("2")) {
                status = EmmCore.ensureSamsungService().getKnoxInterface().addUrlList(urlList);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "the method {addURLlist} get error" + e);
        }      
        return status;
    }

    public static boolean deleteUrlList(String kinoxDomainType,List<String> urlList){
        // Same guards as addUrlList: an empty list, a failed binding or a domain type other than
        // "2" all return false.
        if (urlList==null||urlList.size()==0) {
            return false;
        }
        boolean status = false;
        try {
            if (EmmCore.bindSamsungService() && kinoxDomainType.equals("2")) {
                status = EmmCore.ensureSamsungService().getKnoxInterface().deleteUrlList(urlList);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "the method {deleteURLlist} get error" + e);
        }      
        return status;
    }
    
    public static boolean addIptablesRules(List<String> black,List<String> white){
        boolean status = false;
        try {
            // A null or empty blacklist becomes the single rule "*:*;*", so a deny rule set is
            // always installed. A caller's empty list receives this entry itself. Allow rules are
            // added only when the whitelist has entries.
            if(EmmCore.bindSamsungService()){
                if(black!=null && black.size()!=0){
                    boolean result = EmmCore.ensureSamsungService().getKnoxInterface().addIptablesDenyRules(black);
                    Logger.logDebug(TAG, "调用addIptablesDenyRules，返回结果：" + result + ",blacklist:" + black.toString());
                }else{
                    if(black==null){
                        black = new ArrayList<>();
                    }
                    black.add("*:*;*");
                    boolean result = EmmCore.ensureSamsungService().getKnoxInterface().addIptablesDenyRules(black);
                    Logger.logDebug(TAG, "调用addIptablesDenyRules all black list,result:" + result);
                }
                if(white!=null && white.size()!=0){
                    boolean result = EmmCore.ensureSamsungService().getKnoxInterface().addIptablesAllowRules(white);
                    Logger.logDebug(TAG, "调用addIptablesAllowRules，返回结果：" + result + ",whitelist:" + white);
                }
                // true only shows that binding succeeded and nothing threw. The boolean results of
                // the rule calls are logged but not checked.
                status = true;
            }
        } catch (Exception e) {
            Logger.logError(TAG, "设置Knox防火墙异常：" + e);
        }      
        return status;
    }
    
    public static boolean removeIptablesRules(List<String> black,List<String> white){
        boolean status = false;
        try {
            if(EmmCore.bindSamsungService()){
                // Empty or null lists are skipped here, with no deny-all substitute as in
                // addIptablesRules.
                if(black!=null && black.size()!=0){
                    boolean result = EmmCore.ensureSamsungService().getKnoxInterface().removeIptablesDenyRules(black);
                    Logger.logDebug(TAG, "invoke removeIptablesDenyRules，返回结果：" + result);
                }
                if(white!=null && white.size()!=0){
                    boolean result = EmmCore.ensureSamsungService().getKnoxInterface().removeIptablesAllowRules(white);
                    Logger.logDebug(TAG, "invoke removeIptablesAllowRules，返回结果：" + result);
                }
                status = true;
            }
        } catch (Exception e) {
            Logger.logError(TAG, "反置Knox防火墙异常：" + e);
        }      
        return status;
    }
    
    /**
     * 设置knox 权限配置
     */
    public static boolean setKnoxPermissions(String json){
        if(TextUtils.isEmpty(json)){
            return false;
        }
        boolean status = false;
        if(EmmCore.bindSamsungService()){
            try {
                // Permissions are set only when the container is at 101; otherwise false is
                // returned.
                if(EmmCore.ensureSamsungService().getKnoxInterface().getContainerStatus()==101){
                    for (int i = 0; i < permissionKeys.length; i++) {
                        //flag:true,允许使用
                        boolean flag = (JsonAnalyzer.getIntValue(json, permissionKeys[i]))==1;
                        try {
                            // When restrictions are disabled, each key that would be restricted
                            // is skipped; the other keys are still applied.
                            if (EmmFacade.getRemoteConfig().isRestrictionDisabled() && !flag) {
                                continue;
                            }
                            // Each key has its own try, so one failing setPermission does not stop
                            // the others, and status is still true if some fail.
                            boolean result = EmmCore.ensureSamsungService().getKnoxInterface().setPermission(permissionTypes[i].getCode(),flag);
                            Logger.logDebug(TAG, "setKnoxPermission("+permissionTypes[i].getCode()+","+flag+"):"+result); 
                        } catch (Exception e) {
                            Logger.logError(TAG, "exception:" + e);
                            Logger.logError(TAG, "设置knox限制时发生异常：" + e.getMessage());
                        }   
                    }
                    status = true;
                }
            } catch (Exception e) {
                Logger.logError(TAG, "Failed to set knox permission: "	+ e);
            }      
        }else {
            // Only this method logs a failed binding; the others return their default silently.
            Logger.logDebug("KnoxUtil", "knox plugin bind fail");
        }
        return status;
    }
    
    /**
     * 重置knox 权限配置
     */
    public static boolean resetKnoxPermissions(String json){
        if(TextUtils.isEmpty(json)){
            return false;
        }
        boolean status = false;
        Logger.logDebug(TAG, "reset knox permission:" + json);
        if(EmmCore.bindSamsungService()){
            try {
                if(EmmCore.ensureSamsungService().getKnoxInterface().getContainerStatus()==101){
                    for (int i = 0; i < permissionKeys.length; i++) {
                        //配置值为0时，恢复knox中该功能的使用
                        boolean flag = (JsonAnalyzer.getIntValue(json, permissionKeys[i]))==0;
                        if(flag){
                            try {
                                boolean result = EmmCore.ensureSamsungService().getKnoxInterface().setPermission(permissionTypes[i].getCode(),true);
                                Logger.logDebug(TAG, "reset knox permission,flag:" 
                              + permissionTypes[i].getCode() + ",result:" + result);
                            } catch (Exception e) {
                                Logger.logError(TAG, "exception:" + e);
                                Logger.logError(TAG, "设置knox限制时发生异常：" + e.getMessage());
                            }   
                        }
                    }
                    status = true;
                }
            } catch (Exception e) {
                Logger.logError(TAG, "Failed to set knox permission: "	+ e);
            }      
        }
        return status;
    }
    
    /**
     * 安装应用
     */
    public final boolean installApp(String appId, String packageName){
        // Instance method: the context from getInstance is needed for the policy store. Apps are
        // installed only into a container at 101.
        if (!DevicePlatform.isSamsung()) {
            return false;
        }
        boolean status = false;
        if(EmmCore.bindSamsungService()){
            try {
                Logger.logDebug(TAG, "Knox 开始安装应用：" + packageName);
                if (EmmCore.ensureSamsungService().getKnoxInterface().getContainerStatus() == 101) {
                    status = EmmCore.ensureSamsungService().getKnoxInterface().installPackage(packageName);
                    Logger.logDebug(TAG, "Knox 结束安装应用：" + packageName + "，结果为" + status);
                    if (status) {
                        // The store records appId in both fields with "1". packageName is used
                        // only for the install call.
                        boolean result = PolicyStoreHolder.getInstance(context).addKnoxEntry(new KnoxEntry(appId, appId, "1"));
                        Logger.logDebug(TAG, "Succeed to install package,db result:" + result);
                    } else {
                        Logger.logDebug(TAG, "Failed to install package");
                    }
                }
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logError(TAG, "Failed to install package: " + e);
            }      
        }
        return status;
    }
    
    
    /**
     * 卸载应用
     */
    public final boolean uninstallApp(String packageName){
        // Asking to uninstall this app's own package returns true without touching Knox or the
        // store.
        if(context.getPackageName().equals(packageName)){
            return true;
        }
        if (!DevicePlatform.isSamsung()) {
            return false;
        }
        boolean status = false;
        if(EmmCore.bindSamsungService()){
            try {
                Logger.logDebug(TAG, "Knox 开始卸载应用：" + packageName);
                if(EmmCore.ensureSamsungService().getKnoxInterface().getContainerStatus()==101){
                    status = EmmCore.ensureSamsungService().getKnoxInterface().uninstallPackage(packageName);
                    Logger.logDebug(TAG, "Knox 结束卸载应用：" + packageName + "，结果为" + status);
                    if(status){
                      // On success the entry is removed by packageName with "0", the same shape
                      // clearKnoxData passes for each stored label.
                      PolicyStoreHolder.getInstance(context).removeKnoxEntry(new KnoxEntry(packageName, null, "0"));
                      Logger.logDebug(TAG, "Succeed to uninstall package");
                    }else{
                      Logger.logDebug(TAG, "Failed to uninstall package");
                    }
                }
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logError(TAG, "Failed to uninstall package: "	+ e);
            }      
        }
        return status;
    }

    /**
     * 查看knox中应用状态
     */
    public static int getAppStatus(String packageName){
        // -1 is returned for a non-Samsung device, a failed binding or an exception. Otherwise the
        // service's value is passed through unchanged.
        Logger.logDebug(TAG, "获取knox应用列表");
        if (!DevicePlatform.isSamsung()) {
            return -1;
        }
        int status = -1;
        if(EmmCore.bindSamsungService()){
            try {
                status = EmmCore.ensureSamsungService().getKnoxInterface().getAppStatus(packageName);
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logError(TAG, "Failed to get packages in knox: " + e);
            }
        }
        return status;
    }
    
    /**
     * 查看knox中应用包名列表
     */
    public static String[] getPackageNames(){
        Logger.logDebug(TAG, "获取knox应用列表");
        // null both when the device is not Samsung and when the call fails, so callers must
        // null-check. isAppInstalled treats null as not installed.
        if (!DevicePlatform.isSamsung()) {
            return null;
        }
        String[] installedPackages = null;
        if(EmmCore.bindSamsungService()){
            try {
                installedPackages = EmmCore.ensureSamsungService().getKnoxInterface().getPackageNames();
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logError(TAG, "Failed to get packages in knox: " + e);
            }
        }
        return installedPackages;
    }
    
    /**
     * 查看knox中应用列表
     */
    public static List<KnoxAppInfo> getAppList(){
        Logger.logDebug(TAG, "获取knox应用列表");
        // Same null conventions as getPackageNames, but returning the service's KnoxAppInfo list.
        if (!DevicePlatform.isSamsung()) {
            return null;
        }
        List<KnoxAppInfo> installedApps = null;
        if(EmmCore.bindSamsungService()){
            try {
                installedApps = EmmCore.ensureSamsungService().getKnoxInterface().getAppList();
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logError(TAG, "Failed to get packages in knox: " + e);
            }
        }
        return installedApps;
    }

    /**
     * 判断应用是否安装
     */
    public static boolean isAppInstalled(String packageName){
        boolean knoxStatus = false;
        String[] packages = getPackageNames();
        if (packages == null) {
            return knoxStatus;
        }
        // A linear scan that compares packageName with each installed name and stops at the first
        // match.
        for(String installedPackage:packages){
            if(packageName.equals(installedPackage)){
                knoxStatus = true;
                break;
            }
        }
        return knoxStatus;
    }
    
    /**
     * 根据容器状态获取错误/信息信息
     * @param statusCode
     */
    public static int getStatusMessageRes(int statusCode){
        // Unlike the license mappers, an unmapped code returns -1 here, which is not a resource
        // id, so callers must check it before loading a string. Example: the -1 from
        // getContainerStatus maps to -1.
        int displyMsgRes = -1;
        switch (statusCode) {
        case 501:
            displyMsgRes = R.string.obvivex_knox_locked;
            break;
        case 401:
            displyMsgRes = R.string.obvivex_knox_unlocked;
            break;
        case 101:
            displyMsgRes = R.string.obvivex_knox_create_success;
            break;
        case 201:
            displyMsgRes = R.string.obvivex_knox_removed_success;
            break;
        case 1001:
            displyMsgRes = R.string.obvivex_knox_unhandle_error;
            break;
        default:
            break;
        }
        return displyMsgRes;
    }
    
    /**
     * 根据safe license错误码获取提示信息
     * @param violation
     */
    public static int getSafeLicenseMsgRes(int violation){
        // Same scheme as getKnoxLicenseMsgRes but for safe license codes. 202 has its own entry
        // here, while 700 to 703 are not listed, so 701 gives obvivex_unknown_error.
        int displyMsgRes;
        switch (violation) {
        case 0:
            displyMsgRes = R.string.obvivex_safe_license_success;
            break;
        case 101:
            displyMsgRes = R.string.obvivex_safe_license_empty_error;
            break;
        case 201:
            displyMsgRes = R.string.obvivex_safe_license_invalid_error;
            break;
        case 301:
            displyMsgRes = R.string.obvivex_safe_license_internal_error;
            break;
        case 601:
            displyMsgRes = R.string.obvivex_safe_license_disagree_error;
            break;
        case 401:
            displyMsgRes = R.string.obvivex_safe_license_internal_server_error;
            break;
        case 102:
            displyMsgRes = R.string.obvivex_safe_license_unknown_error;
            break;
        case 203:
            displyMsgRes = R.string.obvivex_safe_license_terminated_error;
            break;
        case 204:
            displyMsgRes = R.string.obvivex_safe_license_invalid_package_error;
            break;
        case 205:
            displyMsgRes = R.string.obvivex_safe_license_date_error;
            break;
        case 202:
            displyMsgRes = R.string.obvivex_safe_license_no_more_registration_error;
            break;
        case 501:
            displyMsgRes = R.string.obvivex_safe_license_network_disconnected_error;
            break;
        case 502:
            displyMsgRes = R.string.obvivex_safe_license_network_general_error;
            break;
        default:
            displyMsgRes = R.string.obvivex_unknown_error;
        }
        return displyMsgRes;
    }
    
    /**
     * 获取license字符串，分别保存
     * @param safeLicense
     * @param knoxLicense
     */
    public static void saveLicenseInfo(String safeLicense,String knoxLicense){
        // Both licenses are stored together, and checkKnoxStatus later registers each only when
        // its stored value is non-empty. Clearing the removed flag lets checkKnoxStatus get past
        // its remove check again.
        KnoxSafeState.setSafeLicense(safeLicense);
        KnoxSafeState.setKnoxLicense(knoxLicense);
        //移除标记
        KnoxSafeState.setKnoxRemoved(false);
    }

    /**
     * Carried as the knox_error_type extra by showErrorAlert.
     */
    public enum KnoxErrorTypeEnums {
        SAFE,
        KNOX,
        KNOXCONTAINER,
        UNKNOWN;

        KnoxErrorTypeEnums() {}
    }

    /**
     * The code is what setPermission receives. toString and getCodeStr both return it as text,
     * e.g. EMAIL gives "7", so string concatenation and logs show the number rather than the
     * constant name.
     */
    public enum KnoxTypeEnums {
        CAMERA(0),
        SHARELIST(1),
        SAFEKEYBOARD(2),
        COOKIES(3),
        AUTOFILL(4),
        JAVASCRIPT(5),
        POPUPS(6),
        EMAIL(7);

        public int code;

        KnoxTypeEnums(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }

        public final String getCodeStr() {
            return "" + code;
        }

        @Override
        public final String toString() {
            return "" + code;
        }
    }
    
}
