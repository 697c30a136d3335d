/*
 * Turns policy JSON for sandboxed apps into actions and ContainerConfig objects, and broadcasts
 * changes to the container's on/off state. applyAppConfig walks a "config" array: it switches
 * single apps on or off through SandboxUtil, reports each switch to the server through
 * OrderExecutor, and clears data through clearDataByConfig only when isLogout is true.
 * parseSpaceWrapConfig and parseWrapConfig find the wrapConfig entry, parse its value as JSON, and
 * feed the same fixed list of keys to parseField, which copies each key that is present into one
 * ContainerConfig setter. setContainerEnable has to call sendContainerStatus before it saves the
 * new state, because that comparison reads the previously stored value.
 */
package app.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.logging2.Logger;
import app.model.ContainerConfig;
import app.prefs2.UserStore;
import app.install.util.AppUtil2;
import app.task2.OrderExecutor;
import device.report.request.RequestData;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SandboxConfigParser {
    /**
     * A single tag shared by every log line this class writes.
     */
    public static String TAG = "SafeDeviceUtil";

    /**
     * 获取应用标签
     */
    public static String getAppLabel(Context context, String packageName) {
        // Returns the label the package manager loads for an installed package. If the package is
        // not installed, the NameNotFoundException is swallowed without logging and null is
        // returned.
        try {
            PackageManager packageManager = context.getPackageManager();
            String str = packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString();
            return str;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * 应用配置解析器
     *
     * @param context
     * @param appContent
     * @param isLogout
     */
    public static void applyAppConfig(Context context, String appContent, boolean isLogout) {
        // A null or empty payload returns at once, with no log and no action.
        if (TextUtils.isEmpty(appContent)) {
            return;
        }
        String pkgName = "";
        try {
            // Each entry is acted on as soon as it is read. If a later entry fails to parse, the
            // catch-all below stops the loop, but switches and clears already made for earlier
            // entries stay in effect.
            JSONObject appConfigJson = new JSONObject(appContent);
            JSONArray configArray = appConfigJson.getJSONArray(ContainerConstants.configKey);
            for (int i = 0; i < configArray.length(); i++) {
                // The element is cast to JSONObject. A non-object element throws
                // ClassCastException, which the catch-all turns into a single debug log.
                JSONObject config = (JSONObject) configArray.opt(i);
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // one skips the app switch.
                if (!config.isNull(ContainerConstants.disableEnableAppKey)) {
                    JSONObject appJson = config.getJSONObject(ContainerConstants.disableEnableAppKey);
                    pkgName = appJson.getString(ContainerConstants.pkgNameKey);
                    int status = appJson.getInt(ContainerConstants.statusKey);
                    Logger.logInfo(TAG, "disable sand box app:" + status);
                    // The switch is applied first and then reported. The report sends the same
                    // status value together with the version code installed at that moment.
                    SandboxUtil.setAppEnabled(pkgName, status);
                    reportSandboxAppStatus(context, pkgName, status);
                }
                //只有isLogout为true时才处理clearAppData
                if (isLogout && !config.isNull(ContainerConstants.clearAppDataKey)) {
                    // getString turns a nested object into its JSON text. The value can therefore
                    // be an object or a string that holds JSON, and clearDataByConfig parses it
                    // again in either case.
                    String clearData = config.getString(ContainerConstants.clearAppDataKey);
                    if (!TextUtils.isEmpty(clearData)) {
                        clearDataByConfig(context, clearData);
                    }
                }
            }
        } catch (Exception e) {
            // The whole payload is written into the debug log to help diagnose input that cannot
            // be parsed.
            Logger.logDebug(TAG, "获取到的应用配置json有误,无法解析," +
                    "当前应用配置为:" + appContent + ",exception info:" + e);
        }
    }

    //根据配置清除数据,type:0-清除全部应用的数据，1-清除单个应用的数据
    public static void clearDataByConfig(Context context, String clearAppContent) {
        if (TextUtils.isEmpty(clearAppContent)) {
            return;
        }
        try {
            Logger.logDebug(TAG, "clear data content:" + clearAppContent);
            JSONObject appJson = new JSONObject(clearAppContent);
            if (!appJson.isNull(ContainerConstants.typeKey)) {
                // type is fetched as a string and then parsed, so both "1" and 1 work. A
                // non-numeric type throws NumberFormatException, which is not a JSONException, so
                // it is not caught here. Inside applyAppConfig, that caller's catch-all handles
                // it.
                int type = Integer.parseInt(appJson.getString(ContainerConstants.typeKey));
                // Any type other than 0 or 1 falls through and nothing is cleared.
                if (type == ContainerConstants.stateDisabled) {
                    SandboxUtil.cleanup();
                } else if (type == ContainerConstants.stateEnabled) {
                    // A missing pkgName makes getString throw JSONException, which is logged
                    // below. An empty pkgName is skipped without any message.
                    String pkgname = appJson.getString(ContainerConstants.pkgNameKey);
                    if (!TextUtils.isEmpty(pkgname)) {
                        SandboxUtil.clearPolicy(pkgname);
                    }
                }
            }

        } catch (JSONException e) {
            Logger.logError(TAG, "exception:" + e);
        }

    }

    /**
     * 解析单个应用配置
     *
     * @param wrapContent
     */
    public static ContainerConfig parseSpaceWrapConfig(String wrapContent) {
        // Unlike parseWrapConfig, this method expects the payload to be a top-level JSON array of
        // name/value entries, not an object that wraps a "config" array.
        try {
            ContainerConfig containerConfig = new ContainerConfig();
            JSONArray json = new JSONArray(wrapContent);
            for (int i = 0; i < json.length(); i++) {
                JSONObject file = json.getJSONObject(i);
                if (file != null) {
                    // optString yields "" when the name is absent, so an entry without a name is
                    // just skipped and does not abort the parse.
                    if (TextUtils.equals(file.optString(ContainerConstants.nameKey),
                            ContainerConstants.wrapConfigName)) {
                        String config = file.getString(ContainerConstants.valueKey);
                        JSONObject jsonObject = new JSONObject(config);
                        // Every entry named wrapConfig is applied to the same ContainerConfig in
                        // order. If two entries set the same key, the later entry wins.
                        parseField(containerConfig, jsonObject, ContainerConstants.enableFileShareKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enablePastKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableCaptureKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableCameraKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.appWhiteListKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableMicrophoneKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableWifiKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.macAddressKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.wifiSsidKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.wifiConfKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableTelephoneKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableBluetoothKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableMediaLibraryKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableQqNearbyKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableQqNearbyTroopsKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableMmBottleKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableMmShakeKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableMmNearbyKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableReadCallRecordKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableCallPrintKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableReadContactsKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableReadMobileKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableReadSmsKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableSelfStartingKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableSendSmsKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableClearDataOnQuitKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.enableObtainPositionKey);
                        parseField(containerConfig, jsonObject, ContainerConstants.watermarkKey);
                    }
                }
            }
            // When no entry matched, an empty ContainerConfig is returned. A null return means
            // only that parsing failed.
            return containerConfig;
        } catch (Exception e) {
            Logger.logError(TAG, "parseSpaceWrapConfig error." + Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * 配置解析器
     * @param context
     * @param wrapContent
     */
    public static ContainerConfig parseWrapConfig(Context context, String wrapContent) {
        // Expects an object whose "config" array holds the name/value entries, which is the same
        // outer shape applyAppConfig reads.
        ContainerConfig containerConfig = new ContainerConfig();
        try {
            JSONObject json = new JSONObject(wrapContent);
            JSONArray file = json.getJSONArray(ContainerConstants.configKey);
            for (int i = 0; i < file.length(); i++) {
                JSONObject jsonObject = (JSONObject) file.opt(i);
                // getString throws when an entry lacks "name". Unlike the optString check in
                // parseSpaceWrapConfig, one unnamed entry therefore makes this whole method return
                // null.
                if (jsonObject.getString(ContainerConstants.nameKey).equals(
                        ContainerConstants.wrapConfigName)) {
                    String wrapConfig = jsonObject.getString(ContainerConstants.valueKey);
                    JSONObject wrapJson = new JSONObject(wrapConfig);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableFileShareKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enablePastKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableCaptureKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableCameraKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.appWhiteListKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableMicrophoneKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableWifiKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.macAddressKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.wifiSsidKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.wifiConfKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableTelephoneKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableBluetoothKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableMediaLibraryKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableQqNearbyKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableQqNearbyTroopsKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableMmBottleKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableMmShakeKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableMmNearbyKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableReadCallRecordKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableCallPrintKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableReadContactsKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableReadMobileKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableReadSmsKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableSelfStartingKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableSendSmsKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableClearDataOnQuitKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.enableObtainPositionKey);
                    parseField(containerConfig, wrapJson, ContainerConstants.watermarkKey);
                }
            }
            return containerConfig;
        } catch (Exception e) {
            Logger.logError(TAG, "[parseWrapConfig] exception:" + e);
            return null;
        }
    }

    /**
     * 解析应用配置中的值
     *
     * @param containerConfig
     * @param appJons
     * @param keyName
     */
    public static void parseField(ContainerConfig containerConfig, JSONObject appJons, String keyName)
            throws JSONException {
        boolean isKeyNameTure = false;
        // A missing or null key leaves the matching ContainerConfig field as it was. The two wrap
        // parsers rely on this so that a policy can carry only some of the keys.
        if (appJons.isNull(keyName)) {
            return;
        }
        // Values are read in several ways: numeric text through Integer.valueOf, the "true" string
        // mapped to 1 or 0, JSON booleans, JSON ints, string arrays, and the watermark object. Any
        // read that fails throws, and the calling parser then returns null.
        if (ContainerConstants.enableFileShareKey.equals(keyName)) {
            // getString plus Integer.valueOf accepts both "2" and 2 and gives 2. "2.5" or "abc"
            // throws NumberFormatException.
            int enableFileShare = Integer.valueOf(
                    appJons.getString(keyName)).intValue();
            containerConfig.setEnableFileShare(enableFileShare);
        } else if (ContainerConstants.enablePastKey.equals(keyName)) {
            int enablePast = Integer.valueOf(appJons.getString(keyName))
                    .intValue();
            containerConfig.setEnablePastLevelCode(enablePast);
        } else if (ContainerConstants.enableCaptureKey.equals(keyName)) {
            // getString renders a JSON true as "true", so both the boolean and the string form
            // produce 1. For example, {"enableCapture":"yes"} calls setSharePolicy(0).
            isKeyNameTure = ContainerConstants.trueValue
                    .equals(appJons.getString(keyName));
            containerConfig.setSharePolicy(isKeyNameTure ? ContainerConstants.stateEnabled
                    : ContainerConstants.stateDisabled);
        } else if (ContainerConstants.enableCameraKey.equals(keyName)) {
            isKeyNameTure = ContainerConstants.trueValue
                    .equals(appJons.getString(keyName));
            containerConfig.setShareLevel(isKeyNameTure ? ContainerConstants.stateEnabled
                    : ContainerConstants.stateDisabled);
        } else if (ContainerConstants.enableMicrophoneKey.equals(keyName)) {
            isKeyNameTure = ContainerConstants.trueValue
                    .equals(appJons.getString(keyName));
            containerConfig.setFileLevel(isKeyNameTure ? ContainerConstants.stateEnabled
                    : ContainerConstants.stateDisabled);
        } else if (ContainerConstants.enableTelephoneKey.equals(keyName)) {
            isKeyNameTure = ContainerConstants.trueValue
                    .equals(appJons.getString(keyName));
            containerConfig.setCheckLevel(isKeyNameTure ? ContainerConstants.stateEnabled
                    : ContainerConstants.stateDisabled);
        }else if (ContainerConstants.enableBluetoothKey.equals(keyName)) {
            isKeyNameTure = ContainerConstants.trueValue
                    .equals(appJons.getString(keyName));
            containerConfig.setPollLevel(isKeyNameTure ? ContainerConstants.stateEnabled
                    : ContainerConstants.stateDisabled);
        } else if (ContainerConstants.enableMediaLibraryKey.equals(keyName)) {
            isKeyNameTure = ContainerConstants.trueValue
                    .equals(appJons.getString(keyName));
            containerConfig.setNotifyLevel(isKeyNameTure ? ContainerConstants.stateEnabled
                    : ContainerConstants.stateDisabled);
        } else if (ContainerConstants.appWhiteListKey.equals(keyName)) {
            JSONArray configArray = appJons.getJSONArray(keyName);
            ArrayList<String> apps = new ArrayList<String>();
            if (configArray != null) {
                for (int index = 0; index < configArray.length(); index++) {
                    // Each element must be an object whose pkgName, if present, is a string. Empty
                    // or missing names are dropped, so [{"pkgName":"a"},{}] becomes ["a"]. The
                    // list is stored even when it ends up empty.
                    JSONObject jobj = (JSONObject) configArray.get(index);
                    String pkgName = (String) jobj
                            .opt(ContainerConstants.pkgNameJsonKey);
                    if (!TextUtils.isEmpty(pkgName)) {
                        apps.add(pkgName);
                    }
                }
            }
            containerConfig.setSharedPackages(apps);
        } else if (ContainerConstants.enableWifiKey.equals(keyName)) {
            isKeyNameTure = ContainerConstants.trueValue
                    .equals(appJons.getString(keyName));
            containerConfig.setFilterMode(
                    isKeyNameTure ? ContainerConstants.stateEnabled
                            : ContainerConstants.stateDisabled);
        } else if (ContainerConstants.wifiConfKey.equals(keyName)) {
            // wifiConf is numeric text or a number, stored as an Integer through
            // setContainerGroup.
            Integer wifiServer = Integer.valueOf(appJons.getString(keyName));
            containerConfig.setContainerGroup(wifiServer);
        } else if (ContainerConstants.wifiSsidKey.equals(keyName)) {
            // The single SSID string is wrapped into a one-element list and stored through
            // setAppPackages.
            String wifiSsid = appJons.getString(keyName);
            ArrayList<String> apps = new ArrayList<String>();
            apps.add(wifiSsid);
            containerConfig.setAppPackages(apps);
        }else if (ContainerConstants.macAddressKey.equals(keyName)) {
            // Empty strings in the array are skipped. For example, ["x","",""] stores a one-item
            // list through setBlockedPackages.
            JSONArray mac = appJons.getJSONArray(keyName);
            if (mac != null) {
                ArrayList<String> macs = new ArrayList<String>();
                for (int j = 0; j < mac.length(); j++) {
                    String macAddr = mac.getString(j);
                    if (!TextUtils.isEmpty(macAddr)) {
                        macs.add(macAddr);
                    }
                }
                containerConfig.setBlockedPackages(macs);
            }
        } else if (ContainerConstants.enableQqNearbyKey.equals(keyName)) {
            // getBoolean accepts JSON booleans and the strings "true" or "false" in any case. Any
            // other value throws.
            boolean enableQQNearby = appJons.getBoolean(keyName);
            containerConfig.setAllowInstall(enableQQNearby);
        } else if (ContainerConstants.enableQqNearbyTroopsKey.equals(keyName)) {
            boolean enableQqNearbyTroops = appJons.getBoolean(keyName);
            containerConfig.setAllowUninstall(enableQqNearbyTroops);
        } else if (ContainerConstants.enableMmBottleKey.equals(keyName)) {
            boolean enableMmBottle = appJons.getBoolean(keyName);
            containerConfig.setAllowLaunch(enableMmBottle);
        } else if (ContainerConstants.enableMmShakeKey.equals(keyName)) {
            boolean enableMmShake = appJons.getBoolean(keyName);
            containerConfig.setAllowUpdate(enableMmShake);
        } else if (ContainerConstants.enableMmNearbyKey.equals(keyName)) {
            boolean enableMmNearby = appJons.getBoolean(keyName);
            containerConfig.setAllowClear(enableMmNearby);
        } else if (ContainerConstants.enableReadCallRecordKey.equals(keyName)) {
            // getInt accepts numbers and numeric strings and truncates fractions, so "2.7" stores
            // 2.
            int enableContactsReadRecord = appJons.getInt(keyName);
            containerConfig.setStartupLevel(enableContactsReadRecord);
        } else if (ContainerConstants.enableCallPrintKey.equals(keyName)) {
            int enableCallPrint = appJons.getInt(keyName);
            containerConfig.setScanLevel(enableCallPrint);
        } else if (ContainerConstants.enableReadContactsKey.equals(keyName)) {
            int enableReadContacts = appJons.getInt(keyName);
            containerConfig.setVerifyLevel(enableReadContacts);
        } else if (ContainerConstants.enableReadMobileKey.equals(keyName)) {
            int enableReadMobile = appJons.getInt(keyName);
            containerConfig.setPolicyLevel(enableReadMobile);
        } else if (ContainerConstants.enableReadSmsKey.equals(keyName)) {
            int enableReadSms = appJons.getInt(keyName);
            containerConfig.setReportLevel(enableReadSms);
        } else if (ContainerConstants.enableSelfStartingKey.equals(keyName)) {
            int enableStarting = appJons.getInt(keyName);
            containerConfig.setAuditLevel(enableStarting);
        } else if (ContainerConstants.enableSendSmsKey.equals(keyName)) {
            int enableSendSms = appJons.getInt(keyName);
            containerConfig.setRetryLevel(enableSendSms);
        } else if (ContainerConstants.enableClearDataOnQuitKey.equals(keyName)) {
            int enableClearDataOnQuit = appJons.getInt(keyName);
            containerConfig.setSyncLevel(enableClearDataOnQuit);
        } else if (ContainerConstants.enableObtainPositionKey.equals(keyName)) {
            int enableObtainPosition = appJons.getInt(keyName);
            containerConfig.setCleanLevel(enableObtainPosition);
        } else if (ContainerConstants.watermarkKey.equals(keyName)) {
            JSONObject watermark = appJons.getJSONObject(keyName);
            Logger.logDebug(TAG, watermark instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(watermark) : watermark.toString());
            if (watermark != null) {
                // contentType lists codes that are expanded in array order and joined with no
                // separator. For example, [6,3] gives the last four characters of the phone
                // followed by the email.
                JSONArray typeArray = watermark.getJSONArray(ContainerConstants.contentTypeKey);
                StringBuilder sbContent = new StringBuilder();
                for (int k = 0; k < typeArray.length(); k++) {
                    switch (typeArray.getInt(k)) {
                        case ContainerConstants.contentCodeOne:
                            sbContent.append(UserStore.getUserName());
                            break;
                        case 2:
                            sbContent.append(UserStore.getCommonName());
                            break;
                        case ContainerConstants.contentCodeThree:
                            sbContent.append(UserStore.getUserEmail());
                            break;
                        case ContainerConstants.contentCodeFour:
                            // Code 4 appends today's date in yyyy/MM/dd form, taken from the
                            // device clock at parse time.
                            String dateCompleted = DateFormat.format(
                                    "yyyy/MM/dd", new Date().getTime()).toString();
                            sbContent.append(dateCompleted);
                            break;
                        case ContainerConstants.contentCodeFive:
                            // Code 5 requires contentCustom. If it is missing, getString throws
                            // and the whole wrap parse returns null.
                            String userCustom = watermark.getString(ContainerConstants.contentCustomKey);
                            sbContent.append(userCustom);
                            break;
                        case 6:
                            // 只取后四位
                            String userPhone = UserStore.getUserPhone();
                            // A phone of four characters or fewer appends nothing. An 11-character
                            // value keeps only its final four characters.
                            if (!TextUtils.isEmpty(userPhone) && userPhone.length() > 4) {
                                userPhone = userPhone.substring(userPhone.length() - 4);
                                sbContent.append(userPhone);
                            }
                            break;
                        // Unknown codes contribute nothing to the content.
                        default:
                            break;
                    }
                }
                // The input object itself is rewritten: contentType and contentCustom are replaced
                // by the built "content" string, so the caller's parsed JSON changes too.
                watermark.remove(ContainerConstants.contentTypeKey);
                watermark.remove(ContainerConstants.contentCustomKey);
                watermark.put("content", sbContent.toString());
                Logger.logDebug(TAG, watermark instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(watermark) : watermark.toString());
                // The config stores the rewritten watermark as JSON text, not as an object.
                containerConfig.setStatusMessage(watermark instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(watermark) : watermark.toString());
            }
        } else {
            // Unrecognised keys are only logged and leave the config untouched.
            Logger.logInfo(TAG, "[parseField] tag:" + keyName + " is not match!!!");
        }
    }


    public static void setContainerEnable(Context context, int status) {
        // This must run before putInt, because sendContainerStatus compares against the stored
        // value. Saving first would make every call look unchanged, and no broadcast would be
        // sent.
        sendContainerStatus(context, status);
        PrefsManager.getInstance(context).putInt(
                ContainerConstants.safeContainerEnableKey, status);
        // The finish broadcast goes out only for the disabled state, after the new state has been
        // stored.
        if (status == ContainerConstants.stateDisabled) {
            context.sendBroadcast(new Intent(
                    "com.nq.sdkcontainer.finish"));
        }
    }

    public static void sendContainerStatus(Context context,
                                           int status) {
        int isNowContainerOn = PrefsManager.getInstance(context)
                .getInt(ContainerConstants.safeContainerEnableKey);
        // The broadcast is sent only on a change. Calling twice with the same status sends it
        // once.
        if (isNowContainerOn != status) {
            Logger.logDebug(
                    TAG,
                    "send broadcast to mdm,last status:" + isNowContainerOn
                            + ",currentStatus:" + status);
            Intent intent = new Intent(ContainerConstants.mdmMessageAction);
            intent.putExtra(ContainerConstants.operateExtra,
                    ContainerConstants.sendContainerStatusValue);
            intent.putExtra(ContainerConstants.containerStatusExtra, status);
            intent.putExtra(ContainerConstants.pkgNameExtra, ContainerConstants.sdkContainerPackage);
            context.sendBroadcast(intent);
        }
    }

    public static void reportSandboxAppStatus(Context context,
                                              String packageName, int status) {
        RequestData data = new RequestData();
        // pkgname and status are added as given. The version is added as a string, and it is
        // whatever AppUtil2 reports for the package at this moment.
        data.params.put("pkgname", packageName);
        data.params.put("status", status);
        int installedVersionCode = AppUtil2.getInstalledVersionCode(context,
                packageName);
        data.params.put("version", String.valueOf(installedVersionCode));
        // The request is handed to OrderExecutor under a fixed action code. Sending it is left to
        // the executor.
        OrderExecutor.execute(context, new NextActionInfo(12006), data);
    }
}
