/*
 * Keeps process-wide static state for fence and restriction policies and talks to a separate
 * plugin app through intents. applyFence parses a pushed fence payload, records its trusted
 * package names in policy history through PolicyUtil, and caches four integer flags per flow
 * number in the B, C, D and E maps for the time, geo or mixed kind. clearCache empties those maps
 * and resetState clears the applied flags; neither one touches the other's state. The other
 * helpers do four jobs: they start plugin activities by action name, broadcast the client status,
 * undo every restriction through HuaWeiPolicyManager or delete the related policy history, and
 * upload a plugin status value to the server as request 4602.
 */
package app.policy.huawei;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.base.model.fence.FenceInfoModel;
import com.obvivex.emmsdk.base.model.fence.FenceModel;
import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;

import app.device.monitor.GsonUtil;
import app.install.util.AppUtil2;
import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;
import app.push.command.PushJsonUtil;
import app.util.ComplianceHelper;
import app.util.RequestFactory;
import device.admin.DeviceAdminHelper;
import device.huawei.whitelist.HuaweiEmuiModel;
import device.report.request.RequestData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuaWeiEmuiPolicy {

    public final static String LOGTAG = HuaWeiEmuiPolicy.class.getSimpleName();
    /**
     * Every map is keyed by the push flow number, with one set of four per fence kind: B holds
     * allowConversation, C allowMessage, D allowGps and E forceOpenGps. They are plain static
     * HashMaps, and no code here synchronizes on them.
     */
    public static Map<String, Integer> timeFenceValueB = new HashMap<String, Integer>();
    public static Map<String, Integer> timeFenceValueC = new HashMap<String, Integer>();
    public static Map<String, Integer> geoFenceValueB = new HashMap<String, Integer>();
    public static Map<String, Integer> geoFenceValueC = new HashMap<String, Integer>();
    public static Map<String, Integer> timeFenceValueD = new HashMap<String, Integer>();
    public static Map<String, Integer> geoFenceValueD = new HashMap<String, Integer>();
    public static Map<String, Integer> timeFenceValueE = new HashMap<String, Integer>();
    public static Map<String, Integer> geoFenceValueE = new HashMap<String, Integer>();
    public static Map<String, Integer> mixFenceValueB = new HashMap<String, Integer>();
    public static Map<String, Integer> mixFenceValueC = new HashMap<String, Integer>();
    public static Map<String, Integer> mixFenceValueD = new HashMap<String, Integer>();
    public static Map<String, Integer> mixFenceValueE = new HashMap<String, Integer>();
    /**
     * No method in this class sets these flags to true; resetState is where they are set back to
     * false.
     */
    public static boolean timeFenceApplied = false;
    public static boolean geoFenceApplied = false;
    public static boolean mixFenceApplied = false;
    public static boolean huaWeiRestrictionApplied = false;
    public static boolean emuiConfigApplied = false;
    public static boolean apnConfigApplied = false;

    /** Forgets which Huawei policies were applied, so the next policy applies afresh. */
    public static void resetState(Context context_p) {
        // context_p is not used, and the cached fence maps are left as they are, so call
        // clearCache as well to drop those.
        timeFenceApplied = false;
        geoFenceApplied = false;
        mixFenceApplied = false;
        huaWeiRestrictionApplied = false;
        emuiConfigApplied = false;
        apnConfigApplied = false;
    }

    /** Drops the cached fence values of the Huawei policies. */
    public static void clearCache(Context context_p) {
        // Only the twelve maps are emptied; the applied flags keep their current values.
        timeFenceValueB.clear();
        timeFenceValueC.clear();
        timeFenceValueD.clear();
        timeFenceValueE.clear();
        geoFenceValueB.clear();
        geoFenceValueC.clear();
        geoFenceValueD.clear();
        geoFenceValueE.clear();
        mixFenceValueB.clear();
        mixFenceValueC.clear();
        mixFenceValueD.clear();
        mixFenceValueE.clear();
    }

    public static void applyMixFence(Context context_p, FenceModel model_p) {
        // Type code 2 selects the mixed-fence branches in applyFence.
        applyFence(context_p, model_p, 2);
    }

    public static void applyTimeFence(Context context_p, FenceModel model_p) {
        // Type code 0 selects the time-fence branches in applyFence.
        applyFence(context_p, model_p, 0);
    }

    public static void applyGeoFence(Context context_p, FenceModel model_p) {
        // Type code 1 selects the geo-fence branches in applyFence.
        applyFence(context_p, model_p, 1);
    }

    /**
     * @param type_p 0：时间围栏 1：地理围栏 2：混合围栏
     */
    public static void applyFence(Context context_p, FenceModel model_p,
            int type_p) {
        // The whole fence payload is parsed first; a null result returns silently. This call and
        // the selection below sit outside the try block, so an exception thrown here goes to the
        // caller instead of the log.
        PushModel pushModel = PushJsonUtil.parseEmuiNetWhiteList(model_p.fenceInfo);
        if (pushModel == null) {
            return;
        }
        String fenceInfo = null;
        // Picks the JSON sub-string for the requested kind; a type_p other than 0, 1 or 2 leaves
        // fenceInfo null, and the method returns at the next check.
        switch (type_p) {
        case 0:
            fenceInfo = pushModel.getTimeFence();
            break;
        case 1:
            fenceInfo = pushModel.getGeoFence();
            break;
        case 2:
            fenceInfo = pushModel.getMixFence();
            break;
        }
        if (fenceInfo == null) {
            return;
        }
        try {
            // The chosen sub-string is itself JSON, decoded into FenceInfoModel; its
            // huaWeiEMUIFence member carries the trusted apps and the four flags, and if it is
            // absent nothing is recorded.
            FenceInfoModel fenceInfoModel = GsonUtil.jsonToBean(fenceInfo,
                    FenceInfoModel.class);
            if (fenceInfoModel == null) {
                return;
            }
            HuaweiEmuiModel huaweiEmuiModel = fenceInfoModel.huaWeiEMUIFence;
            if (null == huaweiEmuiModel) {
                return;
            }
            // Each trusted-app entry adds its packageName value plus a space, e.g. entries a.b and
            // c.d give "a.b c.d " with a trailing space, and an entry without packageName adds
            // "null ". A null or empty list leaves the builder null, and the literal "NULL" is
            // stored instead.
            List<Map<String, String>> tempMapList = huaweiEmuiModel.trustedApps;
            StringBuilder stringBuilder = null;
            if (tempMapList != null && tempMapList.size() != 0) {
                stringBuilder = new StringBuilder();
                for (Map<String, String> temp : tempMapList) {
                    stringBuilder.append(temp.get("packageName") + " ");
                }
            }
            // Each branch first writes the app list to history under the flow number and then puts
            // the four flags under that same key, so applying a fence again with the same flow
            // number replaces the earlier cached values.
            switch (type_p) {
            case 0:
                PolicyUtil.addTimeFenceAllowAppHistory(context_p,
                        pushModel.getFlownum(),
                        stringBuilder != null ? stringBuilder.toString() : "NULL");
                timeFenceValueB.put(pushModel.getFlownum(),
                        huaweiEmuiModel.allowConversation);
                timeFenceValueC.put(pushModel.getFlownum(),
                        huaweiEmuiModel.allowMessage);
                timeFenceValueD.put(pushModel.getFlownum(),
                        huaweiEmuiModel.allowGps);
                timeFenceValueE.put(pushModel.getFlownum(),
                        huaweiEmuiModel.forceOpenGps);
                break;
            case 1:
                PolicyUtil.addGeoFenceAllowAppHistory(context_p,
                        pushModel.getFlownum(),
                        stringBuilder != null ? stringBuilder.toString() : "NULL");
                geoFenceValueB.put(pushModel.getFlownum(),
                        huaweiEmuiModel.allowConversation);
                geoFenceValueC.put(pushModel.getFlownum(),
                        huaweiEmuiModel.allowMessage);
                geoFenceValueD.put(pushModel.getFlownum(),
                        huaweiEmuiModel.allowGps);
                geoFenceValueE.put(pushModel.getFlownum(),
                        huaweiEmuiModel.forceOpenGps);
                break;
            case 2:
                PolicyUtil.addMixFenceAllowAppHistory(context_p,
                        pushModel.getFlownum(),
                        stringBuilder != null ? stringBuilder.toString() : "NULL");
                mixFenceValueB.put(pushModel.getFlownum(),
                        huaweiEmuiModel.allowConversation);
                mixFenceValueC.put(pushModel.getFlownum(),
                        huaweiEmuiModel.allowMessage);
                mixFenceValueD.put(pushModel.getFlownum(),
                        huaweiEmuiModel.allowGps);
                mixFenceValueE.put(pushModel.getFlownum(),
                        huaweiEmuiModel.forceOpenGps);
                break;
            }
        } catch (Exception ex) {
            // Decoding and history failures are logged and swallowed, so the caller cannot tell
            // whether the fence was recorded.
            Logger.logError(LOGTAG, "analysisFenceModel exception:" + ex);
        }
    }

    /**
     * Takes the disallowed-app list from ComplianceHelper and removes this app's own package name
     * from it in place before returning that same list object. remove(Object) drops only the first
     * match, so a name listed twice would still be there once.
     */
    public static List<String> getDisallowedAppPackages(Context context_p) {
        List<String> disallowStartAppPackages = null;
        //禁止启动的运行程序
        disallowStartAppPackages = ComplianceHelper.getDisallowedAppList(context_p);
        if (disallowStartAppPackages.contains(context_p.getPackageName())) {
            disallowStartAppPackages.remove(context_p.getPackageName());
        }
        Logger.logDebug(LOGTAG, "getAppsPackageName 禁止启动应用个数："
                + disallowStartAppPackages.size());
        return disallowStartAppPackages;
    }

    /**
     * A version code above zero is taken to mean the plugin is installed. If any running service
     * belongs to the plugin package, nothing is started; otherwise the empty activity is launched
     * by its action name.
     */
    public static void startEmptyActivity(Context context_p) {
        Logger.logDebug(LOGTAG , "startHuaWeiEmptyActivity");
        int versionCode = AppUtil2.getInstalledVersionCode(context_p, "com.obvivex.emm.huaweiplugin");
        if(versionCode > 0) {
            boolean isRunning = isServiceRunning(context_p, "com.obvivex.emm.huaweiplugin");
            if (isRunning) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("com.obvivex.emm.action.HuaWeiEmptyActivity");
		    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // FLAG_ACTIVITY_NEW_TASK is needed because context_p may be a non-Activity context,
            // and startActivity from such a context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context_p.startActivity(intent);
            } catch (Exception e) {
                // A missing target activity (ActivityNotFoundException) or any other launch
                // failure is only logged at debug level.
                Logger.logDebug(LOGTAG, "start hua-wei empty activity error" + e);
            }
        }
    }

    /**
     * Asks the plugin's function activity to run function type 101 with enable set to true. Unlike
     * startEmptyActivity, it does not first check for a running plugin service.
     */
    public static void setTelSmsEnable(Context context_p ){
        Logger.logDebug(LOGTAG , "setTelSmsEnable");
        int versionCode = AppUtil2.getInstalledVersionCode(context_p, "com.obvivex.emm.huaweiplugin");
        if (versionCode  > 0) {
            Intent intent = new Intent();
            intent.setAction("com.obvivex.emm.action.FunctionActivity");
            intent.putExtra("functionType", 101);
            intent.putExtra("enable",true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context_p.startActivity(intent);
            } catch (Exception e) {
                Logger.logDebug(LOGTAG, "setTelSmsEnable error" + e);
            }
        }
    }

    /**
     * Compares className_p with the package name of each running service, at most 1000 of them,
     * and returns true on the first match. It returns false when the list is null or has no match.
     */
    public static boolean isServiceRunning(Context context_p,
            final String className_p) {
        ActivityManager activityManager = (ActivityManager) context_p
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager
                .getRunningServices(1000);
        if (runningServices != null) {
            for (ActivityManager.RunningServiceInfo service : runningServices) {
                if (className_p.equals(service.service.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Deletes stored policy history for seven policy types in a fixed order. The first exception
     * stops the remaining deletions and is only logged, so a failure partway through leaves the
     * later types in place.
     */
    public static void deleteAllHuaWeiPolicy(Context context_p) {
        try {
            Logger.logDebug(LOGTAG, "start delete all hua wei policy");
            PolicyUtil.deletePolicyHistoryByType(context_p, PolicyTypeEnums.POLICY_RESTRICTION_HUAWEI.getCode());
            PolicyUtil.deletePolicyHistoryByType(context_p, PolicyTypeEnums.POLICY_TIMEFENCEALLOWRUNNINGAPP.getCode());
            PolicyUtil.deletePolicyHistoryByType(context_p, PolicyTypeEnums.POLICY_GEOFENCEALLOWRUNNINGAPP.getCode());
            PolicyUtil.deletePolicyHistoryByType(context_p, PolicyTypeEnums.POLICY_MIXFENCEALLOWRUNNINGAPP.getCode());
            PolicyUtil.deletePolicyHistoryByType(context_p, PolicyTypeEnums.POLICY_EMUI_CONFIG_APP.getCode());
            PolicyUtil.deletePolicyHistoryByType(context_p, PolicyTypeEnums.POLICY_EMUI_CONFIG_APN.getCode());
            PolicyUtil.deletePolicyHistoryByType(context_p, PolicyTypeEnums.POLICY_EMUI_CONFIG_NET_WHITE_LIST.getCode());
        } catch (Exception ex) {
            Logger.logError(LOGTAG, "delete hua wei policy exception:" + ex);
        }
    }

    /**
     * Lifts every restriction by passing false, or 1 for the hotspot, to each HuaWeiPolicyManager
     * setter. It then re-enables the disallowed running apps, clears the whitelists and deletes
     * the pushed APNs. No step is wrapped in try, so an exception from one call skips all the
     * steps after it.
     */
    public static void recoveryHuaWeiEMUIPolicy(Context context_p) {
        Logger.logDebug(LOGTAG, "recoveryHuaweiEMUIPolicy");
        HuaWeiPolicyManager policyManager = HuaWeiPolicyManager
                .getInstance(context_p);
        //录音电话设置为开放
        policyManager.restrictVoice(false);
        //短信禁用，接收短信设置为开放
        policyManager.restrictSms(false);
        // GPS is reset through DeviceAdminHelper as well as through restrictGps further down.
        DeviceAdminHelper.getInstance(context_p).setGpsPolicy(1, 0);
        //蓝牙解禁
        policyManager.restrictBlueTooth(false);
        //ADB禁用恢复
        policyManager.restrictAdbPort(false);
        //安全模式启用
        policyManager.restrictSafeMode(false);
        //USBHOST启用
        policyManager.restrictUsbOtg(false);
        //设备设置恢复
        policyManager.restrictSystemSettingsApp(false);
        //系统升级启用
        policyManager.restrictSystemUpdate(false);
        //浏览器启用
        policyManager.restrictSystemBrowser(false);
        //剪切板启用
        policyManager.restrictClipboard(false);
        //截屏启用
        policyManager.restrictScreenCapture(false);
        //位置服务启用
        policyManager.restrictNetworkLocation(false);
        //重置恢复
        policyManager.restrictRestoreFactory(false);
        //调整时间
        policyManager.restrictTimeAndDate(false);
        // 未知来源应用安装
        policyManager.restrictUnknownSourceAppInstall(false);
        // 限制卡2
        policyManager.restrictSlot2(false);
        // 限制卡2数据
        policyManager.restrictSlot2Data(false);
        // 限制wifi
        policyManager.restrictWifi(false);
        // 限制热点
        policyManager.restrictHotspot(1);
        // 限制SD卡
        policyManager.restrictSdCard(false);
        // 限制数据链接
        policyManager.restrictCellular(false);
        // NFC
        policyManager.restrictNfc(false);
        // USB数据
        policyManager.restrictUsbData(false);
        // GPS定位
        policyManager.restrictGps(false);
        // sbep
        policyManager.restrictSbep(false);
        //禁用运行程序恢复
        DeviceAdminHelper.getInstance(context_p).setAppEnable(policyManager
                .getDisallowedRunningApps(), true);
        // Each whitelist is emptied by reading its current entries from the manager and passing
        // them back for removal.
        policyManager.removeInstallPackageWhiteList(policyManager.
                getInstallPackageWhiteList());
        policyManager.removeNetworkAccessWhiteList(policyManager.getNetworkAccessWhiteList());
        policyManager.removeBluetoothDevicesFromWhiteList(null);
        // APNs are deleted by the description of each APN push model kept in policy history; a
        // null or empty list deletes nothing.
        List<PushModel> pushModelList = PolicyUtil.getApnPushModels(context_p);
        if (pushModelList != null && pushModelList.size() > 0) {
            for (PushModel model : pushModelList) {
                policyManager.deleteApn(model.getDesc());
            }
        }
    }

    /**
     * Broadcasts the status as a boolean extra to every receiver of the status action.
     * FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in packages that are in the stopped state get
     * it too.
     */
    public static void sendEmmStatus(Context context_p, boolean status_p) {
        Logger.logDebug(LOGTAG, "send emm status to plugin,status:" + status_p);
        Intent intent = new Intent();
        intent.setAction("com.obvivex.emm.status");
        intent.putExtra("obvivex_emm_status", status_p);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context_p.sendBroadcast(intent);
    }

    /**
     * The three upload methods differ only in their debug log text. Each sends the value under the
     * same HuaWeiPluginStatus key, so the request itself does not say which plugin it came from.
     */
    public static void uploadDragonBridgeStatus(Context context_p, final int status_p) {
        Logger.logDebug(LOGTAG, "上传鼎桥插件状态:" + status_p);
        sendPluginStatus(context_p, status_p);
    }

    public static void uploadHuaWeiPluginStatus(Context context_p, final int status_p) {
        Logger.logDebug(LOGTAG, "上传华为插件状态:" + status_p);
        sendPluginStatus(context_p, status_p);
    }

    public static void uploadYuanxinPluginStatus(Context context_p, final int status_p) {
        Logger.logDebug(LOGTAG, "上传元心插件状态:" + status_p);
        sendPluginStatus(context_p, status_p);
    }

    /**
     * Builds an action request from an empty NextActionInfo, adds the status under
     * HuaWeiPluginStatus and sends it as request 4602. The calling thread waits for the reply,
     * since sendRequest returns it.
     */
    public static void sendPluginStatus(final Context context, final int status) {
        AccountProcessor processor = new AccountProcessor(context);
        RequestData requestData = RequestFactory.fillActionRequest(new NextActionInfo(), new RequestData());
        requestData.values.put("HuaWeiPluginStatus", status);
        ReplyInfo replyInfo = processor.sendRequest(4602,
                requestData);
        // Logs operInfo.result, or FALSE when the reply or its operInfo is null. The result is
        // only logged and is not returned to the caller.
        Logger.logDebug(LOGTAG, "上传插件状态返回  值:" +
                (replyInfo != null && replyInfo.operInfo != null
                        ? replyInfo.operInfo.result : Boolean.FALSE));
    }

}
