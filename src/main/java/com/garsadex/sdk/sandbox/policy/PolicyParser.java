/*
 * Turns an EMM policy JSON string into sandbox settings and hands each section to ConfigManager's
 * static setters. parseEmmPolicy is the entry point: for the app's own policy it applies screen
 * capture, watermark, file isolation, share and clipboard sections, while for another app's policy
 * it applies only clipboard and share sections through the separate other-app setters. The section
 * parsers read with opt getters, so absent keys fall back to empty strings, zero or null, and isOn
 * turns each on-off string into a boolean. The class keeps no fields, and getInstance returns one
 * shared instance.
 */
package com.garsadex.sdk.sandbox.policy;

import android.text.TextUtils;

import com.garsadex.sdk.sandbox.business.ConfigManager;
import com.garsadex.sdk.sandbox.common.utils.ColorUtil;
import com.garsadex.sdk.sandbox.config.FileIsolationConfig;
import com.garsadex.sdk.sandbox.config.WaterMarkConfig;
import com.garsadex.sdk.sandbox.log.SandboxLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyParser {

    /**
     * Any value other than exactly "on", including a missing key, passes false.
     */
    public void parseScreenCapture(JSONObject jsonObject) {
        String onOff = jsonObject.optString("on-off");
        ConfigManager.setCaptureScreenConfig(isOn(onOff));
    }

    /**
     * Requires a "settings" object. Most values are passed on as raw strings; only the two color
     * and opacity pairs are merged by ColorUtil.applyOpacity, and the timestamp switch goes
     * through isOn.
     */
    public void parseWaterMark(JSONObject jsonObject) {

        String onOff = jsonObject.optString("on-off");
        JSONObject settings = jsonObject.optJSONObject("settings");
        String waterMarkContent = settings.optString("waterMarkContent");
        String waterMarkContentColor = settings.optString("waterMarkContentColor");
        String waterMarkContentOpacity = settings.optString("waterMarkContentOpacity");
        String waterMarkBorderColor = settings.optString("waterMarkBorderColor");
        String waterMarkBorderOpacity = settings.optString("waterMarkBorderOpacity");
        String waterMarkFontSize = settings.optString("waterMarkFontSize");
        String waterMarkBorderSize = settings.optString("waterMarkBorderSize");
        String waterMarkGradient = settings.optString("waterMarkGradient");
        String waterMarkIntervalX = settings.optString("waterMarkIntervalX");
        String waterMarkIntervalY = settings.optString("waterMarkIntervalY");
        String waterMarkColumnSpacing = settings.optString("waterMarkColumnSpacing");
        String waterMarkLineSpacing = settings.optString("waterMarkLineSpacing");
        String waterMarkEnableSparse = settings.optString("waterMarkEnableSparse");
        String waterMarkUserName = settings.optString("waterMarkUserName");
        String waterMarkDisplayUserName = settings.optString("waterMarkDisplayUserName");
        String waterMarkPhone = settings.optString("waterMarkPhone");
        String waterMarkTimestampOnOff = settings.optString("waterMarkTimestampOnOff");
        JSONObject waterMarkItems = settings.optJSONObject("waterMarkItems");
        JSONArray showItems = settings.optJSONArray("showItems");

        WaterMarkConfig waterMarkConfig = new WaterMarkConfig();
        waterMarkConfig.setContent(waterMarkContent);
        waterMarkConfig.setContentColor(ColorUtil.applyOpacity(waterMarkContentOpacity, waterMarkContentColor));
        waterMarkConfig.setFontSize(waterMarkFontSize);
        waterMarkConfig.setBorderColor(ColorUtil.applyOpacity(waterMarkBorderOpacity, waterMarkBorderColor));
        waterMarkConfig.setBorderSize(waterMarkBorderSize);
        waterMarkConfig.setGradient(waterMarkGradient);
        waterMarkConfig.setIntervalX(waterMarkIntervalX);
        waterMarkConfig.setIntervalY(waterMarkIntervalY);
        waterMarkConfig.setUserName(waterMarkUserName);
        waterMarkConfig.setDisplayUserName(waterMarkDisplayUserName);
        waterMarkConfig.setPhone(waterMarkPhone);
        waterMarkConfig.setTimestampEnabled(isOn(waterMarkTimestampOnOff));
        waterMarkConfig.setEnableSparse(waterMarkEnableSparse);
        waterMarkConfig.setLineSpacing(waterMarkLineSpacing);
        waterMarkConfig.setColumnSpacing(waterMarkColumnSpacing);

        // Any non-empty string turns sparse mode on, so "0" or "false" also give true; only an
        // absent or empty value gives false.
        if (!TextUtils.isEmpty(waterMarkEnableSparse)) {
            waterMarkConfig.setSparseEnabled(true);
        } else {
            waterMarkConfig.setSparseEnabled(false);
        }

        // Without a waterMarkItems object the two show flags are not set here at all.
        if (waterMarkItems != null) {

            SandboxLog.info("PolicyParser", "waterMarkItems has item");
            boolean showDisplayUsername = waterMarkItems.optBoolean("showDisplayUsername", false);
            boolean showPhoneNumber = waterMarkItems.optBoolean("showPhoneNumber", false);
            waterMarkConfig.setShowDisplayUsername(showDisplayUsername);
            waterMarkConfig.setShowPhoneNumber(showPhoneNumber);

        } else {
            SandboxLog.info("PolicyParser", "waterMarkItems is null");
        }


        List<String> showItemsList = new ArrayList<>();
        // Blank entries are dropped, so an array holding only empty strings ends up like a missing
        // one.
        if (showItems != null && showItems.length() > 0) {

            for (int i = 0; i < showItems.length(); i++) {
                String option = showItems.optString(i);
                if (!TextUtils.isEmpty(option)) {
                    showItemsList.add(option);
                }
            }
        }

        // With no usable entry, all four items are shown.
        if (showItemsList.isEmpty()) {

            // 默认值
            showItemsList.add("showUsername");
            showItemsList.add("showPhoneNumber");
            showItemsList.add("showTime");
            showItemsList.add("showDisplayUsername");

        }

        waterMarkConfig.setShowItems(showItemsList);

        // Username visibility depends only on whether waterMarkUserName has text, not on
        // showItems.
        if (!TextUtils.isEmpty(waterMarkUserName)) { // 注意，这个地方不是 waterMarkDisplayUsername
            SandboxLog.info("PolicyParser", "waterMarkUserName show");
            waterMarkConfig.setShowUserName(true);
        } else {
            SandboxLog.info("PolicyParser", "waterMarkUserName hidden");
            waterMarkConfig.setShowUserName(false);
        }

        // The overall switch travels separately from the config, so a fully built config is still
        // stored when on-off is not "on".
        ConfigManager.setWaterMarkConfig(isOn(onOff), waterMarkConfig);

    }

    /**
     * For example, a non-raw policy holding shareIsolation and waterMark sections applies only the
     * share section, through setOtherAppShareRestrictionConfig, and ignores the watermark. A null
     * or empty string is logged and changes nothing.
     */
    public void parseEmmPolicy(String emmPolicy, boolean isRawPolicy) {

        if (TextUtils.isEmpty(emmPolicy)) {
            SandboxLog.warn("PolicyParser", "can not get emmPolicy");
            return;
        }

        SandboxLog.logFormat("PolicyParser", "emm policy :{ %s }", new Object[]{emmPolicy});

        try {
            // Only this constructor can throw JSONException, since every read below uses opt
            // getters; a malformed string therefore applies no section at all.
            JSONObject jsonObject = new JSONObject(emmPolicy);

            if (!isRawPolicy) { // 解析非本App的策略
                // 解析剪切板隔离策略
                JSONObject clipboardIsolation = jsonObject.optJSONObject("clipboardIsolation");
                if (clipboardIsolation != null) {
                    parseClipboardIsolation(clipboardIsolation, isRawPolicy);
                }
                // 解析分享隔离策略
                JSONObject shareIsolation = jsonObject.optJSONObject("shareIsolation");
                if (shareIsolation != null) {
                    parseShareIsolation(shareIsolation, isRawPolicy);
                }
                // Returning here keeps other-app policies from touching the own-app settings
                // below.
                return;
            }

            //界面拦截
            JSONObject androidPolicyObjectString = jsonObject.optJSONObject("androidScreenIntercept");
            JSONObject screenCaptureObject = androidPolicyObjectString != null ?
                    androidPolicyObjectString :
                    new JSONObject();
            parseScreenCapture(screenCaptureObject);
            SandboxLog.info("PolicyParser", "screenShort policy : " + screenCaptureObject.toString());
            //界面水印
            JSONObject waterMarkObject = jsonObject.optJSONObject("waterMark");
            if (waterMarkObject != null) {
                parseWaterMark(waterMarkObject);
                SandboxLog.info("PolicyParser", "waterMark policy : " + waterMarkObject.toString());
            }
            //文件隔离
            JSONObject fileIsolationObject = jsonObject.optJSONObject("fileIsolation");
            if (fileIsolationObject != null) {
                parseFileIsolation(fileIsolationObject);
                SandboxLog.info("PolicyParser", "fileIsolation policy : " + fileIsolationObject.toString());
            }
            //分享隔离
            JSONObject shareIsolationObject = jsonObject.optJSONObject("shareIsolation");
            if (shareIsolationObject != null) {
                parseShareIsolation(shareIsolationObject, isRawPolicy);
                SandboxLog.info("PolicyParser", "shareIsolation policy : " + shareIsolationObject.toString());
            }
            //剪贴板隔离
            JSONObject clipboardIsolationObject = jsonObject.optJSONObject("clipboardIsolation");
            if (clipboardIsolationObject != null) {
                parseClipboardIsolation(clipboardIsolationObject, isRawPolicy);
                SandboxLog.info("PolicyParser", "clipboardIsolation policy : " + clipboardIsolationObject.toString());
            }
        } catch (JSONException e) {
            SandboxLog.error("PolicyParser", "parseEmmPolicy error,emmPolicy can not convert to json", e);
        }

    }

    /**
     * direction reads as 0 when absent. Package names come from
     * settings.whiteList.shareIn.packageName and shareOut.packageName; any missing level leaves
     * that set empty, and the sets drop duplicates. isRawPolicy then chooses the own-app or
     * other-app setter.
     */
    public void parseShareIsolation(JSONObject jsonObject, boolean isRawPolicy) {
        SandboxLog.info("PolicyParser", "parseShareIsolation,  isSelfPolicy:" + isRawPolicy);

        int direction = jsonObject.optInt("direction");
        String onOff = jsonObject.optString("on-off");
        boolean enable = isOn(onOff);
        JSONObject settingsObject = jsonObject.optJSONObject("settings");
        JSONObject whiteListObject = null;
        if (settingsObject != null) {
            whiteListObject = settingsObject.optJSONObject("whiteList");
        }
        HashSet<String> shareInSet = new HashSet<>();
        HashSet<String> shareOutSet = new HashSet<>();
        if (whiteListObject != null) {
            JSONObject shareInObject = whiteListObject.optJSONObject("shareIn");
            if (shareInObject != null) {
                JSONArray shareInArray = shareInObject.optJSONArray("packageName");
                parsePackageNames(shareInArray, shareInSet);
            }

            JSONObject shareOutObject = whiteListObject.optJSONObject("shareOut");
            if (shareOutObject != null) {
                JSONArray shareOutArray = shareOutObject.optJSONArray("packageName");
                parsePackageNames(shareOutArray, shareOutSet);
            }
        }

        if (isRawPolicy) {
            ConfigManager.setShareRestrictionConfig(enable, direction, shareInSet, shareOutSet);
        } else {
            ConfigManager.setOtherAppShareRestrictionConfig(enable, direction, shareInSet, shareOutSet);
        }
    }

    public void parseFileIsolation(JSONObject jsonObject) {
        // The on-off state comes from ConfigManager, not from this JSON; the section only supplies
        // enableDistrustedFile, which counts as enabled only when it equals
        // FileIsolationConfig.DISTRUSTED_FILE_ENABLED, and reads as 0 when absent.
        boolean onOff = ConfigManager.getFileIsolationEnableStatus();
        JSONObject settingsObject = jsonObject.optJSONObject("settings");
        int enableDistrustedFile = settingsObject.optInt("enableDistrustedFile");
        boolean file = enableDistrustedFile == FileIsolationConfig.DISTRUSTED_FILE_ENABLED;
        SandboxLog.info("PolicyParser", "parseFileIsolation, enableDistrustedFile is " + enableDistrustedFile);
        // The whitelist comes from a separately stored extra string shaped like
        // {"whiteList":[...]}; an empty or unparsable extra is logged and leaves the whitelist
        // empty, yet the config is still set below.
        String fileIsolationExtra = ConfigManager.getFileIsolationExtra();
        Set<String> whitelist = new HashSet<>();
        if (TextUtils.isEmpty(fileIsolationExtra)) {
            SandboxLog.info("PolicyParser", "parseFileIsolation, file whitelist is empty.");
        } else {
            try {
                JSONObject object = new JSONObject(fileIsolationExtra);
                JSONArray array = object.optJSONArray("whiteList");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        whitelist.add(array.optString(i));
                    }
                }
            } catch (Exception e) {
                SandboxLog.error("PolicyParser", "parseFileIsolationExtra error,ileIsolationExtra can not convert to json, extra:" + fileIsolationExtra, e);
            }
        }
        ConfigManager.setFileOperationConfig(onOff, file, whitelist);
    }

    /**
     * Adds into the caller's set; unlike showItems, empty strings are kept as optString returns
     * them.
     */
    private void parsePackageNames(JSONArray packageNameArray, Set<String> packagenameSet) {
        if (packageNameArray != null && packageNameArray.length() > 0) {
            int shareInLength = packageNameArray.length();
            for (int i = 0; i < shareInLength; i++) {
                packagenameSet.add(packageNameArray.optString(i));
            }
        }
    }

    public void parseClipboardIsolation(JSONObject jsonObject, boolean isRawPolicy) {
        int direction = jsonObject.optInt("direction");
        String onOff = jsonObject.optString("on-off");
        boolean enable = isOn(onOff);

        // The enable flag passed on below is always true, so switching the policy off is expressed
        // only through direction. For example, on-off "off" with direction 3 yields
        // setClipboardConfig(true, 15, allowCopySize).
        if (!enable) {
            direction = 0x0F; // 需要把所有方向都拦截掉
        }

        JSONObject settingsObject = jsonObject.optJSONObject("settings");

        // Requires a "settings" object; allowCopySize reads as 0 when absent.
        int allowCopySize = settingsObject.optInt("allowCopySize");
        if (isRawPolicy) {
            ConfigManager.setClipboardConfig(true, direction, allowCopySize);
        } else {
            ConfigManager.setOtherAppClipboardConfig(true, direction, allowCopySize);
        }
    }

    /**
     * Matching is exact and case-sensitive: "ON", "On" or "true" give false, as do null and empty
     * strings.
     */
    private boolean isOn(String string) {
        boolean on = false;

        if (TextUtils.isEmpty(string)) {
            return false;
        }

        if (string.equals("on")) {
            on = true;
        }

        return on;
    }

    /**
     * SingletonHolder is initialised on first access, so INSTANCE is created lazily by the JVM's
     * class-initialisation rules without explicit locking.
     */
    public static final PolicyParser getInstance() {
        return PolicyParser.SingletonHolder.INSTANCE;
    }

    /**
     * Other instances can still be made; since the class has no fields, any instance behaves the
     * same as the shared one.
     */
    public PolicyParser() {
    }

    public static final class SingletonHolder {
        public static final PolicyParser INSTANCE = new PolicyParser();
    }
}
