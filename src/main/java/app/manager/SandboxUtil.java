/*
 * Sandbox policy helpers for the management client. applyPolicyByConfig parses a config string,
 * stores it in preferences per package and feeds each setting through setSandboxPolicy, which
 * dispatches on a policy-file name but only acts for the network-no-control policy. getApkStatus
 * produces the status codes that installApkWithStatus switches on, and status 101 records the
 * package in the shared, mutable PENDING_INSTALLS map, which reset empties. The remaining methods
 * cover fence matching (getFenceType chooses the matcher), export and zip directories for WeChat
 * and QQ, and package-manager checks for sandbox metadata and a declared permission.
 */
package app.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.base.model.AppConfigModel;
import com.obvivex.emmsdk.base.model.fence.FenceInfoModel;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import app.activation.EmmCore;
import app.control.EmmFacade;
import app.device.monitor.FenceToast;
import app.install.util.AppUtil2;
import app.keyword.KeywordManager;
import app.logging2.DeviceConstants;
import app.logging2.Logger;
import app.model.ContainerConfig;
import app.prefs.DateUtil2;
import app.util.AppConfigHelper;
import app.util.AppInstallUtils;
import app.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SandboxUtil {
    /**
     * Policy-file names that setSandboxPolicy compares against its policyFile argument with
     * equals; any other name falls through to the unsupported-policy log.
     */
    public static final String MEDIASTORE_FILE = ".mediastore";
    public static final String LIST_FILE = ".list";
    public static final String NETWORK_NO_CONTROL_FILE = ".networknocontrol";
    public static final String WIFI_ONLY_FILE = ".wifionly";
    public static final String WIFI_SPEC_FILE = ".wifispec";
    public static final String MOBILE_DATA_ONLY_FILE = ".mobiledataonly";
    public static final String NETWORK_DISABLE_FILE = ".networkdisable";
    public static final String KEYWORDS_FILE = ".keywords";
    public static final String NEARBY_FILE = ".nearby";
    public static final String NEARBY_GROUP_FILE = ".nearbygroup";
    public static final String SHAKE_FILE = ".shake";
    public static final String BOTTLE_FILE = ".bottle";
    public static final String APP_ENABLE_DISABLE_FILE = ".appenabledisable";
    public static final String AUDIT_CONTENT_ENABLE_DISABLE_FILE = ".auditContentEnableDisable";
    public static final String TAG = "SandBoxUtil";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    public static final String UNIT_KM = "km";
    public static final String UNIT_MILE = "mile";
    /**
     * Codes returned by getFenceType. A null fence, or one with neither a time part nor a geo
     * part, gets DEFAULT_FENCE_TYPE, which equals FENCE_TYPE_GEO, so checkFence treats it as a geo
     * fence.
     */
    public static final int FENCE_TYPE_TIME = 1;
    public static final int FENCE_TYPE_GEO = 2;
    public static final int DEFAULT_FENCE_TYPE = 2;
    /**
     * Bundle key that installApkWithStatus sets to true when it passes a status-101 result to
     * AppUtil2.dispatchInstallResult.
     */
    public static final String SHOULD_UNINSTALL_KEY = "should_uninstall";
    /**
     * WeChat and QQ package names select the keyword policy targets, the per-app export and zip
     * directories, and the app-specific switches in applyPolicyByConfig.
     */
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String CUT_FILE = ".cut";
    public static final String FILE_FILE = ".file";
    public static final String SCREENSHOT_FILE = ".screenshot";
    public static final String MICROPHONE_FILE = ".microphone";

    public static final String CAMERA_FILE = ".camera";
    public static final String CALL_FILE = ".call";
    public static final String BLUETOOTH_FILE = ".bluetooth";


    // 记录卸载中的应用包名
    public static HashMap<String,Integer> PENDING_INSTALLS = new HashMap();

    /**
     * Export and zip roots sit under DeviceConstants.mdmDir, with one subfolder per package. Every
     * path ends in a slash, so a file name can be appended directly, and only WeChat gets a
     * contact subfolder.
     */
    public static final String AUDIT_EXPORT_DIR = DeviceConstants.mdmDir+"audit_export/";

    public static final String QQ_EXPORT_DIR = AUDIT_EXPORT_DIR+"com.tencent.mobileqq/";

    public static final String WECHAT_EXPORT_DIR = AUDIT_EXPORT_DIR+"com.tencent.mm/";

    public static final String WECHAT_CONTACT_EXPORT_DIR = AUDIT_EXPORT_DIR+"com.tencent.mm/contact/";

    public static final String AUDIT_ZIP_DIR = DeviceConstants.mdmDir+"audit_zip/";

    public static final String QQ_ZIP_DIR = AUDIT_ZIP_DIR+"com.tencent.mobileqq/";

    public static final String WECHAT_ZIP_DIR = AUDIT_ZIP_DIR+"com.tencent.mm/";

    public static final String WECHAT_CONTACT_ZIP_DIR = AUDIT_ZIP_DIR+"com.tencent.mm/contact/";


    public static void initialize(Context context) {}

    /**
     * Accepts every value; negative policy values are filtered in setSandboxPolicy instead.
     */
    public static boolean isValidPolicyValue(int value) {
        return true;
    }

    public static boolean isValidTime(long timestamp) {
        return true;
    }

    public static void cleanup() {}

    public static boolean isSupported(String packageName) {
        return true;
    }

    public static boolean isRestricted(String packageName) {
        return false;
    }

    public static void clearPolicy(String packageName) {}

    public static void disableNetworkControl(String packageName) {}

    /**
     * Acts only when "com.nq.sdkcontainer" is installed (version code above 0).
     */
    public static void configureContainerApp(Context context) {
        // 获取应用安装包的版本号
        int versionCode = AppUtil2.getInstalledVersionCode(context, "com.nq.sdkcontainer");

        // 如果未安装则无需处理，有则卸载
        if (versionCode <= 0) {
            return;
        }

        // 获取容器应用的配置
        AppConfigModel containerAppConfig = AppConfigHelper.getAppConfigModel(context, "com.nq.sdkcontainer");


        // The null check short-circuits before getAppId is read. A non-numeric app id makes
        // Integer.valueOf throw NumberFormatException, which propagates to the caller. An id of 0
        // or less dispatches an install result with app id "0" instead of uninstalling.
        if (containerAppConfig == null || Integer.valueOf(containerAppConfig.getAppId()) <= 0) {
            AppUtil2.dispatchInstallResult(context, "0", "com.nq.sdkcontainer", null);
        } else {
            AppUtil2.uninstallAppByType(context, containerAppConfig.getAppId(), "com.nq.sdkcontainer");
        }
    }

    /**
     * Needs a non-null config with a non-null package list, otherwise a NullPointerException is
     * thrown before any policy is set. An empty list returns without touching either app.
     */
    public static void applyKeywordPolicy(ContainerConfig config) {

        if(config.getPackageList().size() <=0){
            return;
        }

        setSandboxPolicy(0, WECHAT_PACKAGE, ".keywords", config);

        setSandboxPolicy(0, QQ_PACKAGE, ".keywords", config);
    }

    public static void setAuditContentEnabled(String packageName, boolean enabled) {
        // Maps true to 1 and false to 0, so the value always passes setSandboxPolicy's negative
        // check. No container config is needed, so null is passed.
        setSandboxPolicy(enabled ? 1 : 0, packageName, ".auditContentEnableDisable", null);
    }

    public static void setAppEnabled(String packageName, int enabled) {
        // A negative value is dropped by setSandboxPolicy with an info log.
        setSandboxPolicy(enabled, packageName, ".appenabledisable", null);
    }

    /**
     * Replaces only WeChat's keyword list with an empty one; clearKeywords reuses this and then
     * does the same for QQ.
     */
    public static void resetWechatSandbox() {
        KeywordManager.getInstance().setKeywords(new ArrayList<String>(), WECHAT_PACKAGE);
    }

    /** Empties the keyword lists of the apps the keyword policy covers (WeChat and QQ). */
    public static void clearKeywords() {
        resetWechatSandbox();
        KeywordManager.getInstance().setKeywords(new ArrayList<String>(), QQ_PACKAGE);
    }

    /** Forgets the sandbox state of the client (pending installs, keywords), as on a wipe. */
    public static void reset() {
        // Drops every version code recorded for status-101 installs in installApkWithStatus.
        PENDING_INSTALLS.clear();
        clearKeywords();
    }

    /**
     * With the matchers below, a time fence never matches, while a geo fence, or a fence with
     * neither part, always matches. context is not read.
     */
    public static boolean checkFence(Context context, FenceInfoModel fence) {
        int fenceType = getFenceType(fence);
        if (fenceType == FENCE_TYPE_TIME) {
            return isTimeFenceMatched(fence);
        }
        if (fenceType == FENCE_TYPE_GEO) {
            return isGeoFenceMatched(fence);
        }
        return false;
    }

    public static boolean isGeoFenceMatched(FenceInfoModel fence)
    {
        return true;
    }

    public static boolean isTimeFenceMatched(FenceInfoModel fence)
    {
        return false;
    }

    /**
     * A fence carrying both parts counts as a time fence because timeFence is checked first:
     * timeFence and geoFence both set gives 1.
     */
    public static int getFenceType(FenceInfoModel fence) {
        if (fence != null) {
            if (fence.timeFence != null) {
                return FENCE_TYPE_TIME;
            } else if (fence.geoFence != null) {
                return FENCE_TYPE_GEO;
            }
        }
        return DEFAULT_FENCE_TYPE;
    }

    /**
     * Returns 100 (pass) when the package is not installed or is this client itself. Otherwise it
     * returns whatever SignUtil.checkApkSignature reports for the APK path the app manager
     * resolves from appid, packageName and versionCode. Any exception gives 102.
     */
    public static int getApkStatus(Context context, String appid, String packageName,int versionCode)
    {
        try
        {
            //先判断应用是否存在
            int currVersionCode = AppUtil2.getInstalledVersionCode(context, packageName);
            if (currVersionCode <= 0)
            {
                return 100; // 通过
            }

            if(context.getPackageName().equals(packageName)){
                return 100;
            }
            String apkPath = EmmFacade.getAppManager().getApkPath(appid, packageName, versionCode);
            return SignUtil.checkApkSignature(context, apkPath, packageName);
        }
        catch (Exception e)
        {
            Log.d("SandBoxUtil", "getApkStatusBySignInfo exception:" + e);
            return 102; //不通过
        }
    }

    /**
     * A negative value means the policy is unset, so it is logged and ignored. Past that check,
     * value and config are only logged. policyFile picks a branch, and only
     * NETWORK_NO_CONTROL_FILE calls anything. Exceptions inside are caught and logged, so callers
     * get no failure signal.
     */
    public static void setSandboxPolicy(int value, String pkg, String policyFile, ContainerConfig config) {
        if (value < 0) {
            Logger.logInfo(TAG, "[setSandboxPolicy] ignore policyFile:" + policyFile + ",packageName:" + pkg + ",value:" + value);
            return;
        }
        try {
            Logger.logDebug(TAG, "[setSandboxPolicy] value:" + value + ",pkg:" + pkg +",policyFile:"+policyFile);
            // Known policies other than NETWORK_NO_CONTROL_FILE need no action here
            if (CUT_FILE.equals(policyFile)) {
            }else if (FILE_FILE.equals(policyFile)) {
            } else if (SCREENSHOT_FILE.equals(policyFile)) {
            } else if (CAMERA_FILE.equals(policyFile)) {
            } else if (MICROPHONE_FILE.equals(policyFile)) {
            } else if (CALL_FILE.equals(policyFile)) {
            }  else if (BLUETOOTH_FILE.equals(policyFile)) {
            } else if (MEDIASTORE_FILE.equals(policyFile)) {
            }else if (LIST_FILE.equals(policyFile)) {

            }  else if (WIFI_ONLY_FILE.equals(policyFile)) {
            } else if (WIFI_SPEC_FILE.equals(policyFile)) {
            } else if (MOBILE_DATA_ONLY_FILE.equals(policyFile)) {
            } else if (NETWORK_DISABLE_FILE.equals(policyFile)) {
            } else if (NETWORK_NO_CONTROL_FILE.equals(policyFile)) {
                disableNetworkControl(pkg);
                Logger.logInfo(TAG, "[setSandboxPolicy] 不开启网络控制:" + pkg);
            } else if (KEYWORDS_FILE.equals(policyFile)) {
            } else if (NEARBY_FILE.equals(policyFile)) {
            } else if (NEARBY_GROUP_FILE.equals(policyFile)) {
            } else if (BOTTLE_FILE.equals(policyFile)) {
            } else if (SHAKE_FILE.equals(policyFile)) {
            } else if (APP_ENABLE_DISABLE_FILE.equals(policyFile)) {
            } else if (AUDIT_CONTENT_ENABLE_DISABLE_FILE.equals(policyFile)) {
            } else {
                Logger.logInfo(TAG, "[setSandboxPolicy] 不支持的Policy:" + policyFile);
            }
        } catch (Exception exception) {
            Logger.logDebug(TAG, "设置沙箱应用策略出错了,错误信息:"+exception.toString());
        }
    }


    /**
     * Returns null for any package other than WeChat and QQ, so callers must handle null.
     */
    public static String getExportDir(String packageName){
        if(WECHAT_PACKAGE.equals(packageName)){
            return SandboxUtil.WECHAT_EXPORT_DIR;
        }else if(QQ_PACKAGE.equals(packageName)){
            return SandboxUtil.QQ_EXPORT_DIR;
        }
        return null;
    }


    /**
     * Same mapping as getExportDir, but with the zip roots; any other package gives null.
     */
    public static String getZipDir(String packageName){
        if(WECHAT_PACKAGE.equals(packageName)){
            return SandboxUtil.WECHAT_ZIP_DIR;
        }else if(QQ_PACKAGE.equals(packageName)){
            return SandboxUtil.QQ_ZIP_DIR;
        }
        return null;

    }

    /**
     * Only WeChat has a contact zip directory; QQ and all other packages give null.
     */
    public static String getContactZipDir(String packageName){
        if(WECHAT_PACKAGE.equals(packageName)){
            return SandboxUtil.WECHAT_CONTACT_ZIP_DIR;
        }
        return null;
    }

    /**
     * 打开应用，成功返回1，失败返回0
     */
    public static int clearAppData(Context context, AppInfo clearAppInfo) {
        try {
            // Only launches the package through AppUtil2.openApp. Any exception, including the
            // NullPointerException from a null clearAppInfo, yields 0.
            AppUtil2.openApp(context, clearAppInfo.packageName);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 更新安装
     */
    public static void installApkWithStatus(Context context, String appid, String packageName, int appVersionCode){
            // Status 100 starts the install activity. 101 records the wanted version and
            // dispatches a result flagged should_uninstall=true. 102 shows the illegal-package
            // message on the UI thread. Any other code does nothing beyond the log.
            int status = getApkStatus(context, appid, packageName, appVersionCode);
            Logger.logDebug(TAG,"install application,pop install activity,appId:"+appid+"  status:"+status);
            switch (status) {
                case 100: // 开始安装
                    AppInstallUtils.startInstallActivity(context,appid,packageName,appVersionCode);
                    break;
                case 101:
                    // A second status-101 install for the same package overwrites the version code
                    // recorded earlier.
                    SandboxUtil.PENDING_INSTALLS.put(packageName, appVersionCode);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean(SandboxUtil.SHOULD_UNINSTALL_KEY,true);
                    AppUtil2.dispatchInstallResult(context, appid,packageName,bundle);
                    break;
                case 102:
                    FenceToast.showOnUiThread(context, context.getString(R.string.obvivex_apk_package_illegal));
                    break;
            }
    }

    public static void applyPolicyByConfig(String config, Context context,String pkgName,boolean isMultiplate){

        // A config that parses to null is neither stored nor applied.
        ContainerConfig containerConfig = SandboxConfigParser.parseWrapConfig(context, config);
        if (containerConfig == null) {
            Logger.logInfo(TAG, "[setPolicyByConfig] config is null...");
            return;
        }
        // The raw string is stored under "sand_box_app_config_" plus the package name before any
        // policy is set, so it is stored even if a later call throws.
        PrefsManager.getInstance(context).putString("sand_box_app_config_" + pkgName, config);
        //禁止剪切板粘贴的开关
        if(!isMultiplate){
            // When isMultiplate is true, the clipboard, microphone, call, media-scan, screenshot
            // and network policies are skipped. File share, camera, bluetooth and list are applied
            // either way.
            setSandboxPolicy(containerConfig.getEnablePastLevelCode(),pkgName, CUT_FILE ,containerConfig);
        }

        // 数据流出的开关
        setSandboxPolicy(containerConfig.getEnableFileShare(),pkgName, FILE_FILE ,containerConfig);
        //摄像头拍照的开关
        setSandboxPolicy(containerConfig.getShareLevel(),pkgName, CAMERA_FILE ,containerConfig);
        //麦克风录音的开关
        if(!isMultiplate) {
            setSandboxPolicy(containerConfig.getFileLevel(), pkgName,MICROPHONE_FILE
                    , containerConfig);
        }
        //电话相关
        if(!isMultiplate) {
            setSandboxPolicy(containerConfig.getCheckLevel(), pkgName,CALL_FILE ,containerConfig);
        }

        //蓝牙开关
        setSandboxPolicy(containerConfig.getPollLevel(),pkgName, BLUETOOTH_FILE ,containerConfig);

        //多媒体文件扫描
        if(!isMultiplate) {
            setSandboxPolicy(containerConfig.getNotifyLevel(), pkgName, MEDIASTORE_FILE, containerConfig);
        }

        if(!isMultiplate) {
            setSandboxPolicy(containerConfig.getSharePolicy(), pkgName, SCREENSHOT_FILE, containerConfig);
        }

        // The list policy is always sent with value 0, whatever the config holds.
        setSandboxPolicy(0,pkgName, LIST_FILE ,containerConfig);

        if(WECHAT_PACKAGE.equals(pkgName) ){
            // Booleans map to 1 or 0, so these app-specific switches are never dropped as negative
            // values.
            setSandboxPolicy(containerConfig.isAllowClear()?1:0,pkgName, NEARBY_FILE ,containerConfig);
            setSandboxPolicy(containerConfig.isAllowUpdate()?1:0,pkgName, SHAKE_FILE ,containerConfig);
            setSandboxPolicy(containerConfig.isAllowLaunch()?1:0,pkgName, BOTTLE_FILE ,containerConfig);
        }

        if(QQ_PACKAGE.equals(pkgName) ){
            // QQ reuses NEARBY_FILE for its own nearby switch and adds NEARBY_GROUP_FILE.
            setSandboxPolicy(containerConfig.isAllowInstall()?1:0,pkgName, NEARBY_FILE ,containerConfig);
            setSandboxPolicy(containerConfig.isAllowUninstall()?1:0,pkgName, NEARBY_GROUP_FILE ,containerConfig);
        }

        if(!isMultiplate) {
            // Filter mode 1 picks one network policy by container group 1 to 4 (group 2, for
            // example, sends WIFI_SPEC_FILE), and any other group sets no network policy. Every
            // other filter mode sends NETWORK_NO_CONTROL_FILE.
            if (containerConfig.getFilterMode() == 1) {
                // wifiOnly
                if (containerConfig.getContainerGroup() == 1) {
                    setSandboxPolicy(0, pkgName, WIFI_ONLY_FILE, containerConfig);
                    // wifiSpec
                } else if (containerConfig.getContainerGroup() == 2) {
                    setSandboxPolicy(0, pkgName, WIFI_SPEC_FILE, containerConfig);
                    // mobileDataOnly
                } else if (containerConfig.getContainerGroup() == 3) {
                    setSandboxPolicy(0, pkgName, MOBILE_DATA_ONLY_FILE, containerConfig);
                    // disableAll
                } else if (containerConfig.getContainerGroup() == 4) {
                    setSandboxPolicy(0, pkgName, NETWORK_DISABLE_FILE, containerConfig);
                }
            } else { // 不开启
                setSandboxPolicy(0,
                        pkgName, NETWORK_NO_CONTROL_FILE, containerConfig);
            }
        }

    }

    public static boolean isSandboxApp(String packageName) {
        try {
            // Uses the global context from EmmCore rather than a passed-in one. An uninstalled
            // package throws NameNotFoundException, which is logged, and the method returns false.
            ApplicationInfo applicationInfo = EmmCore.getAppContext().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // True only when the manifest metadata holds a String under "cs_app"; a non-string
            // value there also reads as null, so the result is false.
            if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.getString("cs_app") != null) {
                return true;
            }
        } catch (Exception exception) {
            Logger.logDebug(TAG, "isSandboxApp exception:" + exception);
        }
        return false;
    }

    /**
     * 检查应用是否有沙盒权限
     */
    public static boolean hasSandboxPermission(Context context, String packageName) {
        try {
            // With GET_PERMISSIONS, packageInfo.permissions lists the permissions the package
            // declares in its manifest, not those it requests. So this matches only a package that
            // defines "com.nq.enterprise.sdk.permission".
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            PermissionInfo[] permissionInfos = packageInfo.permissions;
            if (permissionInfos != null && permissionInfos.length > 0) {
                for (PermissionInfo permission : permissionInfos) {
                    if ("com.nq.enterprise.sdk.permission".equals(permission.name)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(TAG, "exception:" + e);
        }
        return false;
    }

    /**
     * 处理应用沙箱配置
     */
    public static void initSandboxAppsConfig(Context context, String packageName) {
        try {
            boolean isSandboxApp = isSandboxApp(packageName);
            Logger.logDebug(TAG, "==initSandboxAppsConfig==" + isSandboxApp);
            if (!isSandboxApp) {
                return;
            }
            // Only sandbox apps with a non-empty stored config receive the broadcast.
            String content = AppConfigHelper.getSandboxConfig(context, packageName);
            if (TextUtils.isEmpty(content)) {
                Logger.logDebug(TAG, "[initSandboxAppsConfig] config is null");
                return;
            }
            Logger.logDebug(TAG, "com.nq.sandbox.config:"+content);
            final Intent intent = new Intent("com.nq.sandbox.config");
            intent.setPackage(packageName);
            // Setting the target package limits delivery to that app.
            // FLAG_INCLUDE_STOPPED_PACKAGES lets a force-stopped or never-launched app receive the
            // config as well.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.putExtra("KEY_SANDBOX_CONFIG", content);
            context.sendBroadcast(intent);
        } catch (Exception exception) {
            Logger.logDebug(TAG, "processSafeContainerConfig exception:" + exception);
        }
    }

    public static List<Integer> parseTypeIds(String typeIds) {
        // Keeps input order and duplicates; "1,3" gives the converted values for 1 and 3, in that
        // order. A null input throws NullPointerException. An empty string splits into one empty
        // token, and tokens are not trimmed, so "" or " 3" makes Integer.valueOf throw
        // NumberFormatException.
        String[] array = typeIds.split(",");
        List<Integer> result = new ArrayList<>();
        for (String type : array) {
            result.add(DateUtil2.toCalendarDayOfWeek(Integer.valueOf(type)));
        }
        return result;
    }
}
