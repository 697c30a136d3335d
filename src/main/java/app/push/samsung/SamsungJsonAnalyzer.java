/*
 * Parses Samsung-side policy JSON into typed policy models. The top-level license parser copies
 * each section out as raw JSON text (getString yields that text for nested objects), so the
 * section can be handed to a matching parser later. The typed parsers read flat keys into model
 * fields, and the list-config parser feeds its arrays through the shared list helpers defined
 * here. Every method is static and keeps nothing between calls. The object parsers give null on
 * failure, while the list helpers log the error and return what they collected before it.
 */
package app.push.samsung;

import android.text.TextUtils;

import app.logging2.Logger;
import app.push.policy.AppListPolicyModel;
import app.push.policy.KnoxPolicyModel;
import app.push.policy.PasswordPolicy;
import app.push.policy.RestrictionPolicyModel;
import app.push.policy.SafePolicyModel;
import app.push.policy.SamsungPolicyModel;
import app.push.policy.ApnConfig;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class SamsungJsonAnalyzer extends JsonAnalyzer {
    /**
     * This field hides the parent's TAG, so log lines from these methods carry this class's tag.
     */
    private static final String TAG = "SamsungJsonAnalyzer";

    /**
     * Stores the license, safe and knox sections as text through the knox-policy, safe-policy and
     * app-policy setters. An absent or null key leaves its field unset, and any exception,
     * including unparsable input, returns null.
     */
    public static SamsungPolicyModel parseLicenseConfig(String jsonString) {
        SamsungPolicyModel licenseConfig = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            licenseConfig = new SamsungPolicyModel();
            if (!jsonObject.isNull("license")) {
                String knoxPolicyJson = jsonObject.getString("license");
                licenseConfig.setKnoxPolicyJson(knoxPolicyJson);
            }
            if (!jsonObject.isNull("safe")) {
                String safePolicyJson = jsonObject.getString("safe");
                licenseConfig.setSafePolicyJson(safePolicyJson);
            }
            if (!jsonObject.isNull("knox")) {
                String appPolicyJson = jsonObject.getString("knox");
                licenseConfig.setAppPolicyJson(appPolicyJson);
            }

        } catch (Exception e) {
            Logger.logError(TAG, "dealSamsungJson exception:" + e);
            return null;
        }

        return licenseConfig;
    }

    /**
     * 解析Json 数组字符串，取出每一项中指定键的值
     */
    public static List<String> parseStringList(String jsonData, String key) {
        List<String> list = new ArrayList<String>();
        try {
            // Elements must be objects holding key. The first one that is not, or that lacks the
            // key, throws, and the values read so far are returned: [{"url":"a"},5] with key "url"
            // gives ["a"].
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String schoolName = obj.getString(key);
                list.add(schoolName);
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "dealListItemJson exception:" + e);
            Logger.logError(TAG, e.getMessage());
        }
        return list;
    }

    /**
     * 解析Json 字符串whiteList或blackList类 型的,并去掉其中的http://和https://
     */
    public static List<String> parseHostList(String jsonData, String key) {
        List<String> list = new ArrayList<String>();
        try {
            // Errors behave as in parseStringList: the list is cut short at the first bad element,
            // and no exception reaches the caller.
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String listName = obj.getString(key);
                String listNameNew = listName;
                if (listName.contains("http://") || listName.contains("https://")) {
                    listNameNew = listName.replace("http://", "").replace("https://", "");
                }
                list.add(listNameNew);
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "dealListRemoveHttp exception:" + e);
            Logger.logError(TAG, e.getMessage());
        }
        return list;
    }

    /**
     * Reads five optional keys as text: email, password, restriction, browserlist and firewall go,
     * in that order, to the container, restriction, license, wipe and admin-policy setters. Any
     * exception, including unparsable input, returns null.
     */
    public static KnoxPolicyModel parseKnoxConfig(String jsonString) {
        KnoxPolicyModel knoxPolicyModel = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            knoxPolicyModel = new KnoxPolicyModel();
            if (!jsonObject.isNull("email")) {
                String knoxContainer = jsonObject.getString("email");
                knoxPolicyModel.setKnoxContainer(knoxContainer);
            }
            if (!jsonObject.isNull("password")) {
                String knoxRestriction = jsonObject.getString("password");
                knoxPolicyModel.setKnoxRestriction(knoxRestriction);
            }

            if (!jsonObject.isNull("restriction")) {
                String knoxLicense = jsonObject.getString("restriction");
                knoxPolicyModel.setKnoxLicense(knoxLicense);
            }
            if (!jsonObject.isNull("browserlist")) {
                String knoxWipe = jsonObject.getString("browserlist");
                knoxPolicyModel.setKnoxWipe(knoxWipe);
            }
            if (!jsonObject.isNull("firewall")) {
                String knoxAdminPolicy = jsonObject.getString("firewall");
                knoxPolicyModel.setKnoxAdminPolicy(knoxAdminPolicy);
            }

        } catch (Exception e) {
            Logger.logError(TAG, "dealKnoxJson exception:" + e);
            return null;
        }

        return knoxPolicyModel;
    }

    /**
     * Reads listid and listtype as text and three arrays as string lists. A value under urllist,
     * blacklist or whitelist that is not an array throws a JSONException, and the whole model is
     * discarded.
     */
    public static AppListPolicyModel parseListConfig(String jsonString) {
        AppListPolicyModel appListPolicyModel = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            appListPolicyModel = new AppListPolicyModel();
            if (!jsonObject.isNull("listid")) {
                String targetPackage = jsonObject.getString("listid");
                appListPolicyModel.setTargetPackage(targetPackage);
            }

            if (!jsonObject.isNull("listtype")) {
                String targetType = jsonObject.getString("listtype");
                appListPolicyModel.setTargetType(targetType);
            }

            if (!jsonObject.isNull("urllist")) {

                JSONArray jsonArray = jsonObject.getJSONArray("urllist");
                String allowedItemsJson = !(jsonArray instanceof JSONArray) ? jsonArray.toString()
                        : NBSJSONArrayInstrumentation.toString(jsonArray);// 获取JSONArray的字符串
                // urllist entries keep their "url" values exactly as written, with no scheme
                // stripping.
                List<String> urlListValue = parseStringList(allowedItemsJson, "url");
                appListPolicyModel.setAllowedItems(urlListValue);
            }
            if (!jsonObject.isNull("blacklist")) {

                JSONArray jsonArray = jsonObject.getJSONArray("blacklist");
                String blockedItemsJson = !(jsonArray instanceof JSONArray) ? jsonArray.toString()
                        : NBSJSONArrayInstrumentation.toString(jsonArray);// 获取JSONArray的字符串
                List<String> blackListValue = parseHostList(blockedItemsJson, "ip");
                appListPolicyModel.setBlockedItems(blackListValue);
            }

            if (!jsonObject.isNull("whitelist")) {

                JSONArray jsonArray = jsonObject.getJSONArray("whitelist");
                String exceptionItemsJson = !(jsonArray instanceof JSONArray) ? jsonArray.toString()
                        : NBSJSONArrayInstrumentation.toString(jsonArray);// 获取JSONArray的字符串
                List<String> whiteListValue = parseHostList(exceptionItemsJson, "ip");
                appListPolicyModel.setExceptionItems(whiteListValue);
            }

        } catch (JSONException e) {
            Logger.logError(TAG, "dealListJson exception:" + e);
            return null;
        }
        return appListPolicyModel;
    }

    /**
     * Copies seven optional keys as text into the safe model. Unparsable text throws inside the
     * try and, like any other exception, gives null.
     */
    public static SafePolicyModel parseSafeConfig(String jsonString) {
        SafePolicyModel safePolicyModel = null;

        try {
            if (TextUtils.isEmpty(jsonString)&&"NULL".equalsIgnoreCase(jsonString))
                return safePolicyModel;

            JSONObject jsonObject = new JSONObject(jsonString);
            safePolicyModel = new SafePolicyModel();
            if (!jsonObject.isNull("restriction")) {
                String safeLicense = jsonObject.getString("restriction");
                safePolicyModel.setSafeLicense(safeLicense);
            }
            if (!jsonObject.isNull("browserlist")) {
                String safeAppUnlock = jsonObject.getString("browserlist");
                safePolicyModel.setSafeAppUnlock(safeAppUnlock);
            }

            if (!jsonObject.isNull("apppolicy")) {
                String safeAppLock = jsonObject.getString("apppolicy");
                safePolicyModel.setSafeAppLock(safeAppLock);
            }
            if (!jsonObject.isNull("encrytion")) {
                String safeCamera = jsonObject.getString("encrytion");
                safePolicyModel.setSafeCamera(safeCamera);
            }
            if (!jsonObject.isNull("emailrestriction")) {
                String safeAppInstall = jsonObject.getString("emailrestriction");
                safePolicyModel.setSafeAppInstall(safeAppInstall);
            }

            if (!jsonObject.isNull("password")) {
                String safeSdCard = jsonObject.getString("password");
                safePolicyModel.setSafeSdCard(safeSdCard);
            }
            if (!jsonObject.isNull("apn")) {
                String safeWipe = jsonObject.getString("apn");
                safePolicyModel.setSafeWipe(safeWipe);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "dealSafeJson exception:" + e);
            return null;
        }

        return safePolicyModel;
    }

    public static RestrictionPolicyModel parseEmailConfig(String jsonString) {
        RestrictionPolicyModel restrictionPolicyModel = null;
        // Empty or null text returns null before any parsing. Mail account settings are stored
        // through the RestrictionPolicyModel setters paired with each key below. Only
        // JSONException is caught, so a non-numeric port or flag ends the parse with null.
        if (TextUtils.isEmpty(jsonString)) return null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            restrictionPolicyModel = new RestrictionPolicyModel();

            if (!jsonObject.isNull("emailAddress")) {
                String cameraPolicy = jsonObject.getString("emailAddress");
                restrictionPolicyModel.setCameraPolicy(cameraPolicy);
            }

            if (!jsonObject.isNull("inComingServerAddress")) {
                String nfcPolicy = jsonObject.getString("inComingServerAddress");
                restrictionPolicyModel.setNfcPolicy(nfcPolicy);
            }

            if (!jsonObject.isNull("inComingServerPort")) {
                // getInt accepts 993 or "993". A value that cannot be read as a number throws, and
                // the method returns null.
                int lockTimeout = jsonObject.getInt("inComingServerPort");
                restrictionPolicyModel.setLockTimeout(lockTimeout);
            }

            if (!jsonObject.isNull("inComingProtocol")) {
                String wifiPolicy = jsonObject.getString("inComingProtocol");
                restrictionPolicyModel.setWifiPolicy(wifiPolicy);
            }

            if (!jsonObject.isNull("inComingServerUseSSL")) {
                // A flag is true only when the value converts to exactly 1, so 1 and "1" give true
                // while 0 or 2 give false; non-numeric text throws.
                boolean allowNfc = (1 == jsonObject.getInt("inComingServerUseSSL"));
                restrictionPolicyModel.setAllowNfc(allowNfc);
            }

            if (!jsonObject.isNull("outGoingServerAddress")) {
                String hotspotPolicy = jsonObject.getString("outGoingServerAddress");
                restrictionPolicyModel.setHotspotPolicy(hotspotPolicy);
            }

            if (!jsonObject.isNull("outGoingServerPort")) {
                int maxAttempts = jsonObject.getInt("outGoingServerPort");
                restrictionPolicyModel.setMaxAttempts(maxAttempts);
            }

            if (!jsonObject.isNull("outGoingProtocol")) {
                String gpsPolicy = jsonObject.getString("outGoingProtocol");
                restrictionPolicyModel.setGpsPolicy(gpsPolicy);
            }

            if (!jsonObject.isNull("outGoingServerUseSSL")) {
                boolean allowWifi = (1 == jsonObject.getInt("outGoingServerUseSSL"));
                restrictionPolicyModel.setAllowWifi(allowWifi);
            }

            if (!jsonObject.isNull("userNameForLogin")) {
                String bluetoothPolicy = jsonObject.getString("userNameForLogin");
                restrictionPolicyModel.setBluetoothPolicy(bluetoothPolicy);
            }

            if (!jsonObject.isNull("password")) {
                String usbPolicy = jsonObject.getString("password");
                restrictionPolicyModel.setUsbPolicy(usbPolicy);
            }

            if (!jsonObject.isNull("isAllowSafeEmail")) {
                boolean allowGps = (1 == jsonObject.getInt("isAllowSafeEmail"));
                restrictionPolicyModel.setAllowGps(allowGps);
            }

            if (!jsonObject.isNull("inComingServerUseTLS")) {
                boolean allowUsb = (1 == jsonObject.getInt("inComingServerUseTLS"));
                restrictionPolicyModel.setAllowUsb(allowUsb);
            }

            if (!jsonObject.isNull("outGoingServerUseTLS")) {
                boolean allowBluetooth = (1 == jsonObject.getInt("outGoingServerUseTLS"));
                restrictionPolicyModel.setAllowBluetooth(allowBluetooth);
            }

        } catch (JSONException e) {
            Logger.logError(TAG, "dealEmailJson exception:" + e);
            return null;
        }

        return restrictionPolicyModel;
    }

    public static PasswordPolicy parsePasswordConfig(String jsonString) {
        PasswordPolicy passwordPolicy = null;
        // Empty or null text gives null before parsing.
        if (TextUtils.isEmpty(jsonString))
            return passwordPolicy;
        try {

            JSONObject jsonObject = new JSONObject(jsonString);
            passwordPolicy = new PasswordPolicy();
            if (!jsonObject.isNull("expires")) {
                // Each present key is read with optInt and a -1 fallback, so a value that cannot
                // become an int, such as "abc", is stored as -1 instead of failing. Of the reads
                // in this method, only the JSONObject constructor raises the JSONException handled
                // below.
                passwordPolicy.setExpires(jsonObject.optInt("expires", -1));
            }
            if (!jsonObject.isNull("history")) {
                passwordPolicy.setHistory(jsonObject.optInt("history", -1));

            }
            if (!jsonObject.isNull("minimumLength")) {
                passwordPolicy.setMinLength(jsonObject.optInt("minimumLength", -1));

            }
            if (!jsonObject.isNull("quality")) {
                passwordPolicy.setQuality(jsonObject.optInt("quality", -1));

            }
            if (!jsonObject.isNull("visibilityEnabled")) {
                // Visibility is true only for 1; 0, the -1 fallback or any other number gives
                // false.
                passwordPolicy.setVisibility(jsonObject.optInt("visibilityEnabled", -1) == 1);

            }
            if (!jsonObject.isNull("maxTimetoLock")) {
                passwordPolicy.setMaxTimeToLock(jsonObject.optInt("maxTimetoLock", -1));

            }

            if (!jsonObject.isNull("minChangeWord")) {
                passwordPolicy.setMinCharacterChangeLength(jsonObject.optInt("minChangeWord", -1));

            }

            if (!jsonObject.isNull("maxFailedAttempts")) {
                passwordPolicy.setMaxFailed(jsonObject.optInt("maxFailedAttempts", -1));

            }

            if (!jsonObject.isNull("maxCharacterOccurrences")) {
                passwordPolicy.setMaxCharacterOccurrences(jsonObject.optInt("maxCharacterOccurrences", -1));

            }

            if (!jsonObject.isNull("maxCharacterSequenceLength")) {
                passwordPolicy.setMaxCharacterSequenceLength(jsonObject.optInt("maxCharacterSequenceLength", -1));

            }

            if (!jsonObject.isNull("maxNumericSequenceLength")) {
                passwordPolicy.setMaxNumericSequenceLength(jsonObject.optInt("maxNumericSequenceLength", -1));

            }

            if (!jsonObject.isNull("visibilityEnabled")) {
                passwordPolicy.setVisibility(jsonObject.optInt("visibilityEnabled", -1) == 1);
            }

        } catch (JSONException e) {

            Logger.logError(TAG, "dealPasswordJson exception:" + e);
            Logger.logError(TAG, "解析Password Json 异常：" + e.getMessage());
            return null;
        }

        return passwordPolicy;
    }

    /**
     * Reads APN settings from keys prefixed "sam-s-" straight into ApnConfig's public fields, and
     * empty text gives null. authType and port go through getInt, so a non-numeric value throws
     * and the whole config becomes null, while mmsPort is kept as text.
     */
    public final static ApnConfig parseApnConfig(String jsonString) {
        ApnConfig safePolicyModel = null;
        if (TextUtils.isEmpty(jsonString))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            safePolicyModel = new ApnConfig();
            if (!jsonObject.isNull("sam-s-name")) {
                String name = jsonObject.getString("sam-s-name");
                safePolicyModel.name = name;
            }

            if (!jsonObject.isNull("sam-s-apn")) {
                String apn = jsonObject.getString("sam-s-apn");
                safePolicyModel.apn = apn;
            }

            if (!jsonObject.isNull("sam-s-authType")) {
                int authType = jsonObject.getInt("sam-s-authType");
                safePolicyModel.authType = authType;
            }

            if (!jsonObject.isNull("sam-s-mcc")) {
                String mcc = jsonObject.getString("sam-s-mcc");
                safePolicyModel.mcc = mcc;
            }

            if (!jsonObject.isNull("sam-s-mmsPort")) {
                String mmsPort = jsonObject.getString("sam-s-mmsPort");
                safePolicyModel.mmsPort = mmsPort;
            }

            if (!jsonObject.isNull("sam-s-mmsProxy")) {
                String mmsProxy = jsonObject.getString("sam-s-mmsProxy");
                safePolicyModel.mmsProxy = mmsProxy;
            }

            if (!jsonObject.isNull("sam-s-mmsc")) {
                String mmsc = jsonObject.getString("sam-s-mmsc");
                safePolicyModel.mmsc = mmsc;
            }

            if (!jsonObject.isNull("sam-s-mnc")) {
                String mnc = jsonObject.getString("sam-s-mnc");
                safePolicyModel.mnc = mnc;
            }

            if (!jsonObject.isNull("sam-s-password")) {
                String password = jsonObject.getString("sam-s-password");
                safePolicyModel.password = password;
            }

            if (!jsonObject.isNull("sam-s-port")) {
                int port = jsonObject.getInt("sam-s-port");
                safePolicyModel.port = port;
            }

            if (!jsonObject.isNull("sam-s-proxy")) {
                String proxy = jsonObject.getString("sam-s-proxy");
                safePolicyModel.proxy = proxy;
            }

            if (!jsonObject.isNull("sam-s-server")) {
                String server = jsonObject.getString("sam-s-server");
                safePolicyModel.server = server;
            }

            if (!jsonObject.isNull("sam-s-type")) {
                String type = jsonObject.getString("sam-s-type");
                safePolicyModel.type = type;
            }

            if (!jsonObject.isNull("sam-s-user")) {
                String user = jsonObject.getString("sam-s-user");
                safePolicyModel.username = user;
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "dealApnJson exception:" + e);
            return null;
        }

        return safePolicyModel;
    }

}
