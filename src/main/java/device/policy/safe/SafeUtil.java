/*
 * Applies device-management policy through the service that EmmCore binds and hands out: feature
 * restrictions, password rules, APNs, app black and white lists, uninstall protection, URL
 * blacklist cleanup, reboot, power-off, SD card encryption and license activation. Most
 * service-facing methods first call EmmCore.bindSamsungService(), return false when it fails, then
 * reach the service through EmmCore.ensureSamsungService() and turn exceptions into a false
 * result. Restrictions come from a policy JSON string read key by key with JsonAnalyzer.
 * policyKeys and safeTypes are paired by index, and restriction policies stored in the policy
 * history provider can stop a feature from being enabled.
 */
package device.policy.safe;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.obvivex.emmsdk.component.knox.EdmTypeEnums;
import com.obvivex.emmsdk.component.knox.param.NAPNSettings;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;

import com.obvivex.emmsdk.base.db.dao.UrlListDAOImpl;
import com.obvivex.emmsdk.base.model.UrlModel;

import app.activation.EmmCore;
import app.db.schema.DaoFactory;
import app.control.EmmFacade;
import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.push.policy.ApnConfig;
import app.push.policy.PasswordPolicy;
import app.push.samsung.JsonAnalyzer;
import h.b0.f.d.policy.PolicyUtil;

import java.util.List;

public class SafeUtil {

    private static final String TAG = "SafeUtil";

    /**
     * Context used for system services, the content resolver and the URL list DAO;
     * removeAllBlackUrlList reads it from the singleton.
     */
    public Context context;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built object to
     * another thread.
     */
    public static volatile SafeUtil instance;
    /**
     * JSON key read from the policy for the feature at the same index in safeTypes.
     * enableSafeRestrictions loops over this array's length, so safeTypes must be at least as
     * long. Entry 0 also serves isPolicyRestricted as the marker that a stored row carries
     * restriction data.
     */
    public static final String[] policyKeys = new String[]{
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
    };
    /**
     * Restriction types whose order must match policyKeys. Reordering either array pairs keys with
     * the wrong features. cancelSafeRestrictions walks this whole array.
     */
    public static final EdmTypeEnums[] safeTypes = new EdmTypeEnums[]{
            EdmTypeEnums.SDCARD,
            EdmTypeEnums.BLUETOOTH,
            EdmTypeEnums.WIFI,
            EdmTypeEnums.USB,
            EdmTypeEnums.MICROPHONE,
            EdmTypeEnums.NFC,
            EdmTypeEnums.GPS,
            EdmTypeEnums.VPN,
            EdmTypeEnums.NET,
            EdmTypeEnums.OSUPDATE,
            EdmTypeEnums.SETTING,
            EdmTypeEnums.NATIVEBROWSER,
            EdmTypeEnums.CAMERA,
            EdmTypeEnums.FactoryRest,
            EdmTypeEnums.PowerOff,
            EdmTypeEnums.DevelopmentMode,
            EdmTypeEnums.USBDebuggingMode,
            EdmTypeEnums.MockLocation,
            EdmTypeEnums.SVoice,
            EdmTypeEnums.RecordingVideo,
            EdmTypeEnums.RecordingAudio,
            EdmTypeEnums.MTP,
            EdmTypeEnums.UsbHostStorage,
            EdmTypeEnums.InternalStorageEncryption,
            EdmTypeEnums.Location,
            EdmTypeEnums.ChangeDate,
            EdmTypeEnums.BrowserCookies,
            EdmTypeEnums.AutoFill,
            EdmTypeEnums.JavaScript,
            EdmTypeEnums.Popups,
            EdmTypeEnums.UnknownSources,
            EdmTypeEnums.CCMode,
            EdmTypeEnums.AuditLog,
            EdmTypeEnums.CertRevocation,
            EdmTypeEnums.IncomingSms,
            EdmTypeEnums.IncomingMms,
            EdmTypeEnums.OutgoingSms,
            EdmTypeEnums.OutgoingMms,
            EdmTypeEnums.EmergencyCall,
            EdmTypeEnums.GooglePlay,
            EdmTypeEnums.FastEncryption,
            EdmTypeEnums.ScreenCapture,
            EdmTypeEnums.FirmwareRecovery,
    };

    public SafeUtil(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static SafeUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SafeUtil.class) {
                if (instance == null) {
                    instance = new SafeUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns a constant false and consults nothing.
     */
    public static boolean isSafeDisabled() {
        return false;
    }

    /**
     * Returns a constant false and consults nothing.
     */
    public static boolean isKnoxSupported() {
        return false;
    }

    /**
     * Returns true whenever the service binds, even if single items failed. Failures are only
     * logged, and the loop goes on to the next key.
     */
    public final boolean enableSafeRestrictions(String policy) {

        Logger.logDebug(TAG, "开始设置Safe限制..." + policy);

        if (!EmmCore.bindSamsungService()) {
            return false;
        }

        for (int i = 0; i < policyKeys.length; i++) {
            String key = policyKeys[i];
            int value = JsonAnalyzer.getIntValue(policy, key);//-1表示没有，0表示禁用，1表示启用

            // A key missing from this policy leaves that feature as it is.
            if (value == -1) {
                Logger.logDebug(TAG, "下发策略中不包含该策略项,忽略,策略标识" + key);
                continue;
            }

            // A disable from any stored restriction policy wins over an enable here. For example,
            // value 1 with a stored row holding 0 for the same key skips the item, while value 0
            // still goes through.
            boolean isPolicyRestricted = isPolicyRestricted(key);
            Logger.logDebug(TAG, "该设备类型是否禁用:" + isPolicyRestricted);
            if (isPolicyRestricted && value == 1) {
                Logger.logDebug(TAG, "该设备类型被其他策略禁用，不允许启用");
                continue;
            }

            boolean enables = (value == 1);

            try {
                // Inside the try, so an index past the end of safeTypes is caught and logged like
                // any other failure.
                int safeType = safeTypes[i].getCode();

                // When the remote config asks to skip disabling, only enables (value 1) reach the
                // device.
                if (EmmFacade.getRemoteConfig().shouldSkipDisabling() && !enables)
                    continue;

                // For Wi-Fi, the radio is switched off through WifiManager before the restriction
                // is set, so a connection already up does not stay up.
                if (safeType == EdmTypeEnums.WIFI.getCode() && !enables) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager.isWifiEnabled()) {
                        wifiManager.setWifiEnabled(false);
                    }
                }
                EmmCore.ensureSamsungService().setRestriction(safeType, enables);

                Logger.logDebug(TAG, "enables:" + enables + ",safeType:" + safeType);

            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logError(TAG, "设置safe限制时发生异常：" + e.getMessage());
            }
        }

        return true;
    }

    /**
     * Returns true at the first history row of restriction type that holds the policyKeys[0]
     * marker and has 0 for this key. Rows without the marker are ignored even if they hold the
     * key. A null cursor or no match gives false. The cursor is closed on both return paths.
     */
    private boolean isPolicyRestricted(String key) {
        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(ProviderUris.POLICY_HISTORIES_URI, new String[]{"DATA"},
                "TYPE= ?", new String[]{"" + PolicyTypeEnums.POLICY_RESTRICTION.getCode()}, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String config = cursor.getString(0);
                Logger.logDebug(TAG, "config from db:" + config);
                boolean b = JsonAnalyzer.getIntValue(config, policyKeys[0]) != -1;
                if (b && JsonAnalyzer.getIntValue(config, key) == 0) {
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
        }
        return false;

    }

    /**
     * Fields holding -1 are left unchanged on the device. Visibility has no such sentinel and is
     * always written. apply() runs last to commit the values set before it. A null policy still
     * returns true once bound, without touching the device.
     */
    public static boolean setPasswordPolicy(PasswordPolicy passwordPolicy) {

        try {
            if (EmmCore.bindSamsungService()) {
                if (passwordPolicy != null) {
                    Logger.logDebug(TAG, "PasswordMode:" + passwordPolicy.toString());
                    int history = passwordPolicy.getHistory();
                    if (history != -1) {
                        EmmCore.ensureSamsungService().getPasswordManager().setPasswordHistory(history);
                    }
                    boolean visibility = passwordPolicy.getVisibility();
                    EmmCore.ensureSamsungService().getPasswordManager().setPasswordVisibility(visibility);
                    if (passwordPolicy.getMaxCharacterOccurrences() != -1) {
                        EmmCore.ensureSamsungService().getPasswordManager().setMaxCharacterOccurrences(passwordPolicy.getMaxCharacterOccurrences());
                    }
                    if (passwordPolicy.getMaxCharacterSequenceLength() != -1) {
                        EmmCore.ensureSamsungService().getPasswordManager().setMaxCharacterSequenceLength(passwordPolicy.getMaxCharacterSequenceLength());
                    }
                    if (passwordPolicy.getMaxNumericSequenceLength() != -1) {
                        EmmCore.ensureSamsungService().getPasswordManager().setMaxNumericSequenceLength(passwordPolicy.getMaxNumericSequenceLength());
                    }
                    if (passwordPolicy.getExpires() != -1) {
                        EmmCore.ensureSamsungService().getPasswordManager().setPasswordExpires(passwordPolicy.getExpires());
                    }
                    EmmCore.ensureSamsungService().getPasswordManager().apply();
                }
                return true;
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
            Logger.logError(TAG, "设置密码配置时发生异常： " + e);
        }
        return false;

    }

    /**
     * Works only when DeviceInfo2.canManageApn allows it. Every ApnConfig field is copied one to
     * one into NAPNSettings.
     */
    public final boolean addApn(String applyTaskId, ApnConfig apnConfig) {
        if (DeviceInfo2.canManageApn(context)) {
            NAPNSettings apnSettings = new NAPNSettings();
            apnSettings.name = apnConfig.name;
            apnSettings.apn = apnConfig.apn;
            apnSettings.username = apnConfig.username;
            apnSettings.type = apnConfig.type;
            apnSettings.password = apnConfig.password;
            apnSettings.mmsc = apnConfig.mmsc;
            apnSettings.proxy = apnConfig.proxy;
            apnSettings.port = apnConfig.port;
            apnSettings.mcc = apnConfig.mcc;
            apnSettings.mnc = apnConfig.mnc;
            apnSettings.current = apnConfig.current;
            apnSettings.mmsProxy = apnConfig.mmsProxy;
            apnSettings.mmsPort = apnConfig.mmsPort;
            apnSettings.authType = apnConfig.authType;
            try {
                if (EmmCore.bindSamsungService()) {
                    long id = EmmCore.ensureSamsungService().getApnManager().createApn(apnSettings);
                    Logger.logDebug(TAG, "" + id);
                    // createApn reports failure as -1. Only a real id is recorded in the APN
                    // history under applyTaskId, together with the APN name.
                    if (id != -1) {
                        PolicyUtil.addApnHistory(context, applyTaskId, id, apnSettings.name);
                    }
                    return id != -1;
                }
            } catch (Exception e) {
                Logger.logDebug(TAG, "add apn exception:" + e);
            }
        }
        return false;
    }

    /**
     * which == 1 adds packages and any other value removes them. type "2" selects the blacklist
     * and any other type the whitelist. Each package is sent alone and its result logged. The
     * first exception, including one from a null type or list, stops the remaining packages and
     * returns false.
     */
    public static boolean logAppList(List<String> appList, String type, int which) {
        if (EmmCore.bindSamsungService()) {
            try {
                if (which == 1) {
                    if (type.equals("2")) {
                        for (String packageName : appList) {
                            Logger.logDebug(TAG, "" + packageName + ""
                                    + EmmCore.ensureSamsungService().addBlacklistPackage(packageName));
                        }
                    } else {
                        for (String packageName : appList) {
                            Logger.logDebug(TAG, "" + packageName + ""
                                    + EmmCore.ensureSamsungService().addWhitelistPackage(packageName));
                        }
                    }
                } else {
                    if (type.equals("2")) {
                        for (String packageName : appList) {
                            Logger.logDebug(TAG, "" + packageName + ""
                                    + EmmCore.ensureSamsungService().removeBlacklistPackage(packageName));
                        }
                    } else {
                        for (String packageName : appList) {
                            Logger.logDebug(TAG, "" + packageName + ""
                                    + EmmCore.ensureSamsungService().removeWhitelistPackage(packageName));
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logError(TAG, "设置应用黑白名单时异常 :" + e.getMessage());
            }
        }
        return false;
    }

    /**
     * A null or empty list returns false before binding. type "2" adds the whole list to the
     * blacklist and any other type to the whitelist, returning the manager's own result. A null
     * type throws inside the try and gives false.
     */
    public static boolean setAppList(String type, List<String> appList) {
        if (appList == null || appList.size() == 0) {
            return false;
        }
        try {
            if (EmmCore.bindSamsungService()) {
                if (type.equals("2")) {
                    return EmmCore.ensureSamsungService().getAppListManager().addBlacklist(appList);
                } else {
                    return EmmCore.ensureSamsungService().getAppListManager().addWhitelist(appList);
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "" + e);
        }
        return false;
    }

    /**
     * Mirror of setAppList: the same empty-list check and type choice, but the lists are removed
     * from the black or white list.
     */
    public static boolean removeAppList(String type, List<String> appList) {
        if (appList == null || appList.size() == 0) {
            return false;
        }
        try {
            if (EmmCore.bindSamsungService()) {
                if (type.equals("2")) {
                    return EmmCore.ensureSamsungService().getAppListManager().removeBlacklist(appList);
                } else {
                    return EmmCore.ensureSamsungService().getAppListManager().removeWhitelist(appList);
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "" + e);
        }
        return false;
    }

    /**
     * True only means the reboot call returned without throwing.
     */
    public static boolean rebootDevice() {
        Logger.logInfo(TAG, "");
        if (EmmCore.bindSamsungService()) {
            try {
                EmmCore.ensureSamsungService().getPowerManager().reboot("");
                return true;
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logError(TAG, "重启设备时异常 :" + e.getMessage());
            }
        }
        return false;
    }

    /**
     * True only means powerOff returned without throwing.
     */
    public static boolean shutdownDevice() {
        Logger.logInfo(TAG, "");
        if (EmmCore.bindSamsungService()) {
            try {
                EmmCore.ensureSamsungService().getDeviceManager().powerOff();
                return true;
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logError(TAG, "设备关机时异常 :" + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Returns the device manager's own result. A failed bind or an exception gives false.
     */
    public static boolean setSdCardEncryption(boolean enabled) {
        try {
            if (EmmCore.bindSamsungService()) {
                return EmmCore.ensureSamsungService().getDeviceManager().setSdCardEncryption(enabled);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
            Logger.logError(TAG, "设置SD卡加密时发生异常： " + e);
        }
        return false;

    }

    /**
     * A null or empty license returns false without binding.
     */
    public static boolean registerLicense(String samsungSafeLic) {
        if (TextUtils.isEmpty(samsungSafeLic)) {
            return false;
        }

        if (EmmCore.bindSamsungService()) {
            try {
                int result = -1;
                Logger.logDebug(TAG, "");
                // Only result code 0 counts as success; any other code returns false.
                result = EmmCore.ensureSamsungService().activateLicense(samsungSafeLic);
                return (result == 0);
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logError(TAG, "注册SAFE的License时发生异常： " + e);
            }
        }
        return false;

    }

    /**
     * Uses whether the app list manager reports itself available as the probe that the service is
     * usable.
     */
    public static boolean checkSafeStatus() {
        if (EmmCore.bindSamsungService()) {
            try {
                Logger.logDebug(TAG, "");
                boolean b = (EmmCore.ensureSamsungService().getAppListManager().isAvailable());
                return b;
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logError(TAG, "" + e);
            }
        }
        return false;
    }

    /**
     * Each package has its own try, so one failure does not stop the rest, and the method still
     * returns true once bound. The loop sits outside the try, so a null list throws to the caller.
     */
    public static boolean setAppUninstallable(List<String> packages, boolean enable) {
        Logger.logDebug(TAG, "设置应用是否可卸载");
        if (EmmCore.bindSamsungService()) {
            for (String pkg : packages) {
                try {
                    EmmCore.ensureSamsungService().getApplicationManager().setApplicationUninstallable(pkg, enable);
                } catch (Exception e) {
                    Logger.logError(TAG, "exception:" + e);
                    Logger.logError(TAG, "设置应用是否可卸载时异常 :" + e.getMessage());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Walks every entry of safeTypes and passes true for each type except EmergencyCall, which
     * gets false. Unlike enableSafeRestrictions, the first exception returns false and leaves the
     * remaining types unchanged. It does not check the remote config or the Wi-Fi radio.
     */
    public static boolean cancelSafeRestrictions() {
        Logger.logDebug(TAG, "开始取消Safe限制...");
        if (EmmCore.bindSamsungService()) {
            for (int i = 0; i < safeTypes.length; i++) {
                try {
                    int safeType = safeTypes[i].getCode();
                    boolean enables = (safeType != EdmTypeEnums.EmergencyCall.getCode());
                    EmmCore.ensureSamsungService().setRestriction(safeType, enables);
                } catch (Exception e) {
                    Logger.logError(TAG, "exception:" + e);
                    Logger.logError(TAG, "取消safe限制时发生异常：" + e.getMessage());
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Lifts the Samsung browser URL blacklist (type 3 rows of the url list): each stored url's
     * rule is released the way BrowserBlacklistProcessor releases one policy's urls, then the
     * rows are removed. Needs getInstance(context) called first, for the context.
     */
    public static boolean removeAllBlackUrlList() {
        if (instance == null) {
            return false;
        }
        UrlListDAOImpl urlListDAOImpl = DaoFactory.getUrlListDao(instance.context);
        List<UrlModel> urls = urlListDAOImpl.getAll();
        // With no stored URLs, or when binding fails, result stays true and the table is still
        // cleared.
        boolean result = true;
        if (urls != null && urls.size() > 0 && EmmCore.bindSamsungService()) {
            try {
                for (UrlModel model : urls) {
                    if (model.getUrlType() == 3) {
                        EmmCore.ensureSamsungService().clearRules("*");
                        EmmCore.ensureSamsungService().removeRule(model.getUrl());
                    }
                }
            } catch (Exception e) {
                Logger.logError(TAG, "removeAllBlackUrlList exception:" + e);
                // On failure the rows are kept, so a later call finds the same URLs again.
                result = false;
            }
        }
        if (result) {
            urlListDAOImpl.clearAll();
        }
        return result;
    }
}
