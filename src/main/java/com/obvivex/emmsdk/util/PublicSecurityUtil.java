/*
 * Gathers device, APN, app and crypto-module data for reporting, mostly by calling the
 * DeviceController singleton and reshaping its output into model objects or strings.
 * getDeviceInfoList cleans the raw device-info array into a list of strings whose positions are
 * named by PublicSecurityDeviceInfos. getIccids, getImsis and getImei read fixed positions from
 * that list and join them with "/". getApnInfos parses one JSON string per APN into ApnInfo
 * objects, and fillAppInstallInfo joins installed-app rows onto traffic entries by package name.
 * The crypto-module and certificate methods build their results from fixed values and query
 * nothing on the device.
 */
package com.obvivex.emmsdk.util;

import android.content.Context;

import com.obvivex.emmsdk.base.model.ApnInfo;
import com.obvivex.emmsdk.base.model.CertificateInfo;
import com.obvivex.emmsdk.base.model.CryptoModuleInfo;
import com.obvivex.emmsdk.util.PublicSecurityAPIs.PublicSecurityAPIs.PSApnInfoKeys;
import com.obvivex.emmsdk.util.PublicSecurityAPIs.PublicSecurityAPIs.PSAppInfo;

import device.report.request.AppTrafficInfo;
import app.logging2.Logger;

import j.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicSecurityUtil {

    public static final String TAG = PublicSecurityUtil.class.getSimpleName();

    /**
     * Volatile so a thread that sees a non-null reference in the unlocked first check of
     * getInstance also sees a fully constructed object.
     */
    public static volatile PublicSecurityUtil instance;

    public Context context;

    /**
     * Double-checked locking: the outer check skips the class lock once the instance exists, and
     * the inner check under the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static PublicSecurityUtil getInstance() {
        if (null == instance) {
            synchronized (PublicSecurityUtil.class) {
                if (instance == null) {
                    instance = new PublicSecurityUtil();
                }
            }
        }
        return instance;
    }

    public final synchronized void setContext(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // referenced by this long-lived singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * 补充app安装信息
     */
    public static List<AppTrafficInfo> fillAppInstallInfo(List<AppTrafficInfo> traffic) {
        String[][] installApps = DeviceController.getInstance().getSoftwareInfo();
        // Indexes the rows by package name so each traffic entry needs one lookup; if two rows
        // share a package name the later row wins.
        Map<String, String[]> pmap = new HashMap<>();
        for (int j = 0; j < installApps.length; j++) {
            if (installApps[j] != null) {
                pmap.put(installApps[j][PSAppInfo.packageName.index], installApps[j]);
            }
        }
        // Entries are changed in place and the same list is returned. Entries with no matching
        // installed app keep their values, and a non-numeric time column makes Long.parseLong
        // throw NumberFormatException, which is not caught here.
        for (AppTrafficInfo trafficAppInfo : traffic) {
            String[] app = pmap.get(trafficAppInfo.pkgName);
            if (app != null) {
                trafficAppInfo.endTime = Long.parseLong(app[PSAppInfo.firstInstallTime.index]);
                trafficAppInfo.lastUsedTime = Long.parseLong(app[PSAppInfo.lastUpdateTime.index]);
                trafficAppInfo.path = app[PSAppInfo.developer.index];
            }
        }
        return traffic;
    }

    public static List<ApnInfo> getApnInfos() {
        // Each id is queried separately for a JSON description. An APN whose JSON or port values
        // fail to parse is logged and left out, so the result can be shorter than the id list.
        List<Integer> apnIds = DeviceController.getInstance().getApnList();
        List<ApnInfo> ret = new ArrayList<>();
        for (int apnId : apnIds) {
            String apnInfoString = DeviceController.getInstance().getApnInfo(apnId);
            try {
                JSONObject apnInfo = new JSONObject(apnInfoString);
                ApnInfo info = new ApnInfo();
                info.apnId = apnId;

                // isNull is true both for an absent key and for an explicit JSON null, so either
                // case leaves the field at ApnInfo's default value.
                if (!apnInfo.isNull(PSApnInfoKeys.name.key)) {
                    info.description = apnInfo.getString(PSApnInfoKeys.name.key);
                }
                if (!apnInfo.isNull(PSApnInfoKeys.apn.key)) {
                    info.apnName = apnInfo.getString(PSApnInfoKeys.apn.key);
                }
                if (!apnInfo.isNull(PSApnInfoKeys.type.key)) {
                    info.apnType = apnInfo.getString(PSApnInfoKeys.type.key);
                }
                if (!apnInfo.isNull(PSApnInfoKeys.numeric.key)) {
                    info.networkCode = apnInfo.getString(PSApnInfoKeys.numeric.key);
                }
                if (!apnInfo.isNull(PSApnInfoKeys.proxy.key)) {
                    info.proxy = apnInfo.getString(PSApnInfoKeys.proxy.key);
                }
                // An empty port string becomes 0. A non-numeric one throws NumberFormatException,
                // which the catch below logs, dropping only this APN.
                if (!apnInfo.isNull(PSApnInfoKeys.port.key)) {
                    if (apnInfo.getString(PSApnInfoKeys.port.key).length() > 0) {
                        info.port = Integer.parseInt(apnInfo.getString(PSApnInfoKeys.port.key));
                    } else {
                        info.port = 0;
                    }
                }
                if (!apnInfo.isNull(PSApnInfoKeys.mmsc.key)) {
                    info.mmsc = apnInfo.getString(PSApnInfoKeys.mmsc.key);
                }

                if (!apnInfo.isNull(PSApnInfoKeys.mmsproxy.key)) {
                    info.mmsProxy = apnInfo.getString(PSApnInfoKeys.mmsproxy.key);
                }

                // Follows the same rule as port: an empty string gives 0, and a non-numeric value
                // drops this APN.
                if (!apnInfo.isNull(PSApnInfoKeys.mmsport.key)) {
                    if (apnInfo.getString(PSApnInfoKeys.mmsport.key).length() > 0) {
                        info.mmsPort = Integer.parseInt(apnInfo.getString(PSApnInfoKeys.mmsport.key));
                    } else {
                        info.mmsPort = 0;
                    }

                }
                if (!apnInfo.isNull(PSApnInfoKeys.user.key)) {
                    info.userName = apnInfo.getString(PSApnInfoKeys.user.key);
                }

                if (!apnInfo.isNull(PSApnInfoKeys.password.key)) {
                    info.password = apnInfo.getString(PSApnInfoKeys.password.key);
                }

                if (!apnInfo.isNull(PSApnInfoKeys.server.key)) {
                    info.server = apnInfo.getString(PSApnInfoKeys.server.key);
                }

                if (!apnInfo.isNull(PSApnInfoKeys.mcc.key)) {
                    info.mcc = apnInfo.getString(PSApnInfoKeys.mcc.key);
                }
                if (!apnInfo.isNull(PSApnInfoKeys.mnc.key)) {
                    info.mnc = apnInfo.getString(PSApnInfoKeys.mnc.key);
                }
                ret.add(info);
            } catch (JSONException | NumberFormatException e) {
                Logger.logDebug(TAG, "getApnInfos error" + e);
            }
        }
        return ret;
    }

    /**
     * 获取加密模块信息
     */
    public static CryptoModuleInfo getCryptoModuleInfo() {
        // Returns the same fixed description with result 0 on every call; no hardware is read.
        CryptoModuleInfo info = new CryptoModuleInfo();
        info.result = 0;
        info.moduleType = "usbkey";
        info.manufacture = "ExampleCorp";
        info.moduleId = "x78932145";
        return info;
    }

    /**
     * 获取加密模块所有证书信息
     */
    public static List<CertificateInfo> getCertificateInfos() {
        // The array holds two Base64 text entries. Each becomes one CertificateInfo with the text
        // in content1 and an empty JSON object in content2.
        String[] certs = {"MIIG0DCCBbigAwIBAgIMGNoar9s9QTCfF9MLMA0GCSqGSIb3DQEBCwUAMGYxCzAJBgNVBAYTAkJF" +
                "MRkwFwYDVQQKExBHbG9iYWxTaWduIG52LXNhMTwwOgYDVQQDEzNHbG9iYWxTaWduIE9yZ2FuaXph" +
                "dGlvbiBWYWxpZGF0aW9uIENBIC0gU0hBMjU2IC0gRzIwHhcNMTYxMTI1MDMzMzE5WhcNMTcxMTI2" +
                "MDMzMzE5WjCBqDELMAkGA1UEBhMCQ04xEDAOBgNVBAgTB2JlaWppbmcxEDAOBgNVBAcTB2JlaWpp" +
                "bmcxJjAkBgNVBAsTHXNlcnZpY2Ugb3BlcmF0aW9uIGRlcGFydG1lbnQuMTkwNwYDVQQKEzBCZWlK" +
                "aW5nIEJhaWR1IE5ldGNvbSBTY2llbmNlIFRlY2hub2xvZ3kgQ28uLCBMdGQxEjAQBgNVBAMTCWJh" +
                "aWR1LmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAMiZDwtC3r",
                "MIIG0DCCBbigAwIBAgIMGNoar9s9QTCfF9MLMA0GCSqGSIb3DQEBCwUAMGYxCzAJBgNVBAYTAkJF" +
                        "MRkwFwYDVQQKExBHbG9iYWxTaWduIG52LXNhMTwwOgYDVQQDEzNHbG9iYWxTaWduIE9yZ2FuaXph" +
                        "dGlvbiBWYWxpZGF0aW9uIENBIC0gU0hBMjU2IC0gRzIwHhcNMTYxMTI1MDMzMzE5WhcNMTcxMTI2" +
                        "MDMzMzE5WjCBqDELMAkGA1UEBhMCQ04xEDAOBgNVBAgTB2JlaWppbmcxEDAOBgNVBAcTB2JlaWpp" +
                        "bmcxJjAkBgNVBAsTHXNlcnZpY2Ugb3BlcmF0aW9uIGRlcGFydG1lbnQuMTkwNwYDVQQKEzBCZWlK" +
                        "aW5nIEJhaWR1IE5ldGNvbSBTY2llbmNlIFRlY2hub2xvZ3kgQ28uLCBMdGQxEjAQBgNVBAMTCWJh" +
                        "aWR1LmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAMiZDwtC3r"};
        List<CertificateInfo> certificateContents = new ArrayList<>();
        for (int i = 0; i < certs.length; i++) {
            CertificateInfo certificateInfo = new CertificateInfo();
            certificateInfo.content1 = certs[i];
            certificateInfo.content2 = "{}";
            certificateContents.add(certificateInfo);
        }
        return certificateContents;
    }

    /**
     * 获取所有的设备标识码
     */
    public static List<String> getDeviceInfoList() {
        // Positions in the returned list match the raw array one for one, which is what lets
        // PublicSecurityDeviceInfos indexes address it.
        String[] sysInfo = DeviceController.getInstance().getDeviceInfo();
        List<String> infos = new ArrayList<String>();
        for (int i = 0; i < sysInfo.length; i++) {
            String value = sysInfo[i];
            // Placeholder values null, "unknown", "null" and "NULL" all become an empty string, so
            // callers only need to test for emptiness.
            if (value == null || value.equals("unknown") || value.equals("null") || value.equals("NULL")) {
                value = "";
            }
            // i always equals the current list size here, so add(i, value) appends.
            infos.add(i, value);
        }
        return infos;
    }

    /**
     * 设备信息是否准备完毕
     */
    public static boolean isDeviceInfoReady() {
        return DeviceController.getInstance().isDeviceInfoReady();
    }

    /**
     * 返回卡1与卡2的ICCID，以/分隔
     */
    public static String getIccids() {
        List<String> infos = getDeviceInfoList();
        // Needs at least 13 entries (index 12), or get throws IndexOutOfBoundsException. With card
        // 1 "X" and no card 2 the result is "X/".
        return infos.get(PublicSecurityDeviceInfos.iccid.index) + "/"
                + infos.get(PublicSecurityDeviceInfos.iccid2.index);
    }

    /**
     * 返回卡1与卡2的IMSI，以/分隔
     */
    public static String getImsis() {
        List<String> infos = getDeviceInfoList();
        // Same shape as getIccids but reads indexes 13 and 14, so the list needs at least 15
        // entries.
        return infos.get(PublicSecurityDeviceInfos.imsi.index) + "/"
                + infos.get(PublicSecurityDeviceInfos.imsi2.index);
    }

    /**
     * 返回IMEI/MEID，两者都有时只保留长度大于14的标识码
     */
    public static String getImei() {
        List<String> infos = getDeviceInfoList();
        String imeiAndMeid = infos.get(PublicSecurityDeviceInfos.imei.index) + "/"
                + infos.get(PublicSecurityDeviceInfos.meid.index);
        // split drops trailing empty strings. An empty MEID gives one element, so "imei/" is
        // returned unchanged; both empty give an empty array, so "/" is returned.
        String[] imeiAndMeidArr = imeiAndMeid.split("/");
        if (imeiAndMeidArr != null && imeiAndMeidArr.length > 1) {
            StringBuilder validImei = new StringBuilder();
            for (String loopMei : imeiAndMeidArr) {
                // Keeps only codes longer than 14 characters. A 15-character IMEI with a
                // 14-character MEID returns just the IMEI; if neither passes, the joined string is
                // returned as is.
                if (loopMei.length() > 14) {
                    validImei.append(loopMei);
                    validImei.append("/");
                }
            }
            if (validImei.length() > 0) {
                // Removes the "/" appended after the last kept code.
                imeiAndMeid = validImei.toString().substring(0, validImei.toString().length() - 1);
            }
        }
        return imeiAndMeid;
    }

    /**
     * Names each position in the device-info list: index runs from 0 to 20 in declaration order,
     * and description states the field's meaning as text.
     */
    public enum PublicSecurityDeviceInfos {
        imei(0, "IMEI/MEID(主卡对应的设备识别码)"), meid(1, "MEID/MEID(副卡对应的设备识别码)(如无副卡，可为 空)"), ram(2, "运行内存(字符串，单位 GB，如 3GB)"), romcapacity(3,
                "手机存储(字符串，单位 GB，如 16GB)"), resolution(4, "分辨率(字符串，长*高，如 640*480)"), manufacturer(5, "终端生产厂商"), model(6,
                "终端型号"), osCoreVersion(7, "底层系统版本号"), osSoftwareVersion(8, "系统软件版本号"), safetyOsVersion(9,
                "安全加固双操作系统版本(如无，可为空)"), patchLevel(10, "系统安全补丁程序级别(如无，可为空)"), iccid(11,
                "ICCID(SIM 卡 1 的 ICCID)"), iccid2(12, "ICCID(SIM 卡 2 的 ICCID)(如无卡 2，可为空)"), imsi(13,
                "IMSI(SIM 卡 1 的 IMSI)"), imsi2(14, "IMSI(SIM 卡 2 的 IMSI)(如无卡 2，可为空)"), cpuModel(15,
                "CPU型号"), networkType(16, "支持的移动网络制式"), wlanAdapterChip(17, "无线网卡芯片型号"), btAdapterChip(18,
                "蓝牙芯片型号"), nfcChip(19, "NFC芯片型号"), locatorChip(20, "定位芯片型号");
        public String description;
        public int index;

        PublicSecurityDeviceInfos(int index, String description) {
            this.description = description;
            this.index = index;
        }
    }
}
