/*
 * Builds the XML bodies of client requests and frames them for sending. Every section writer
 * appends to one XmlSerializer that the constructor binds to a StringWriter, so the order of calls
 * is the order of elements in the output; writeRequestStart and writeRequestEnd open and close the
 * Request root. Values come from the RequestData's ContentValues and item list, from device probes
 * such as DeviceInfo2, and, when EmmInternal.isPoliceIndustry() is true, from PublicSecurityUtil's
 * device-info list plus extra TPM fields. Writers that read simCardInfo need loadSimCardInfo to
 * have run first, and some need setRequestType to have been called. buildRequestBytes turns the
 * subclass's buildRequestXml text into a length-prefixed UTF-8 payload.
 */
package com.obvivex.emmsdk.component.net.request;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.util.Xml;

import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.model.RequestInfoModel;
import com.obvivex.emmsdk.base.model.SimCardAllMobileNetworkInfo;
import com.obvivex.emmsdk.base.model.fence.FenceModel;
import com.obvivex.emmsdk.component.firewall.NetworkPolicyManager;
import com.obvivex.emmsdk.component.knox.aidl.SamsungSafeState;
import com.obvivex.emmsdk.component.knox.model.KnoxEntry;
import com.obvivex.emmsdk.component.knox.param.KnoxAppInfo;
import com.obvivex.emmsdk.component.knox.util.KnoxUtil;
import com.obvivex.emmsdk.util.PublicSecurityUtil;

import app.prefs.ByteUtil;
import app.prefs.DateUtil2;
import app.prefs.SystemAppsUtils;
import app.activation.EmmCore;
import app.logging2.DeviceConstants;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.control.EmmFacade;
import app.device.monitor.DeviceInfo2;
import app.prefs2.ServerConfig;
import app.prefs2.UserStore;
import app.appmanage.TdDualManager;
import app.appmanage.TdDualPolicy;
import app.fence.FenceDao;
import app.fence.FenceStatusParser;
import app.install.util.AppUtil2;
import app.netstats.NetworkStatsUtil;
import app.netstats.TrafficRecorder;
import h.b0.f.d.p.policy.PolicyStoreHolder;
import app.push.command.PushExeUtil;
import device.report.request.AppTrafficInfo;
import device.report.request.RequestData;
import app.sdk.emm.module.report.request.RequestItem;
import app.util.AppInfoUtils;
import app.util.ComplianceHelper;
import app.sdk.emm.util.DateRangeUtil;
import app.util.RequestFactory;
import app.util.UsageStatsUtils;
import j.device.DeviceController;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlSerializer;

/**
 * 请求报文的抽象构建类：用 XmlSerializer 拼装请求 XML，并编码为带长度头的字节数组
 */
public abstract class RequestXmlBuilder {

    /**
     * Log tag for this class's own log calls. The encoding helpers log under "Request" instead.
     */
    public static final String TAG = "com.obvivex.emmsdk.component.net.a.ar";

    /**
     * Stays 0 until setRequestType is called. writeDeviceUpdate adds its traffic list only for
     * 3004 and its full hardware block only for 3102, and buildRequestInfoModel copies this value
     * into functionCode.
     */
    public int requestType;

    /**
     * Created with the instance and bound to writer by either constructor. Every write* method
     * appends to it, so element order follows call order across methods.
     */
    public XmlSerializer serializer = Xml.newSerializer();

    /**
     * Null until loadSimCardInfo runs. writeClientSoftInfo, writeRoaming,
     * writeMobileNetworkOperator and the non-police branch of writeImsi dereference it without a
     * check. They therefore depend on writeMobileIdInfo, writeMobileInfo or writeDeviceUpdate
     * having loaded it earlier in the same build.
     */
    public SimCardAllMobileNetworkInfo simCardInfo = null;

    /**
     * Used by the device probes, the content resolver queries and the version lookups. Every
     * writer that takes a context uses this one.
     */
    public Context context;

    /**
     * Receives everything the serializer emits. It is never reset, so output from successive write
     * calls accumulates in it.
     */
    public StringWriter writer;

    /** The text of the last request built, kept so a failed request can be stored and resent. */
    public String requestXml = "";

    /**
     * Only the two-argument constructor sets this. Any writer that reads requestData.values, and
     * buildRequestInfoModel, needs an instance built with that constructor.
     */
    public RequestData requestData;

    /**
     * If binding the serializer to the writer fails, the exception is only logged and the instance
     * is still created. Later writes then fail when they reach the serializer.
     */
    public RequestXmlBuilder(RequestData requestData, Context context) {
        this.requestData = requestData;
        this.context = context;
        writer = new StringWriter();
        try {
            serializer.setOutput(writer);
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }
    }

    /**
     * Leaves requestData null, so this form suits only subclasses that use the writers which take
     * no request values, such as writeMobileIdInfo or writeMobileInfo.
     */
    public RequestXmlBuilder(Context context) {
        this.context = context;
        writer = new StringWriter();
        try {
            serializer.setOutput(writer);
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }
    }

    /**
     * Replaces simCardInfo with a fresh snapshot on every call. Each top-level section that calls
     * this method therefore reports the SIM state at that moment, not a cached one.
     */
    private void loadSimCardInfo() {
        simCardInfo = DeviceInfo2.getSimCardInfo(context);
    }

    /**
     * Writes one child element whose text is "1" when isEnabled(index) returns true and "0"
     * otherwise. writeDeviceUpdate passes each element name together with the index that belongs
     * to it.
     */
    @SneakyThrows
    private void writeSamsungSafeItem(SamsungSafeState samsungSafeState, String name, int index) {
        boolean is_open = samsungSafeState.isEnabled(index);
        String value;
        if (is_open) {
            value = "1";
        } else {
            value = "0";
        }
        serializer.startTag(null, name);
        serializer.text(value);
        serializer.endTag(null, name);
    }

    /**
     * 填充APP的网络状态、耗电量、异常信息
     */
    private void fillAppStats(List<AppTrafficInfo> appList) {
        // Runs only when isPoliceIndustry() is true and otherwise leaves every AppTrafficInfo as
        // collected. Each of the three rule lists is matched to apps by package name, and the
        // first matching row sets one field. An app with no match keeps the value it already had.
        if (!EmmInternal.isPoliceIndustry()) {
            return;
        }
        NetworkPolicyManager.getInstance(context);

        // 耗电量
        List<String[]> appPower = NetworkPolicyManager.getAllowedRules();
        // Power rows are read with the package name at [0] and the value at [1]. The loop is apps
        // times rows: 50 apps and 200 rows can mean up to 10,000 comparisons.
        if (null != appPower) {
            for (AppTrafficInfo appInfo : appList) {

                for (String[] strings : appPower) {
                    Logger.logDebug(TAG, "getAppInfo appPower 耗电量"
                            + "  appname=" + strings[0]
                            + "  power=" + strings[1]);
                    // break stops at the first row for this package, so a later duplicate row for
                    // the same package is ignored.
                    if (appInfo.pkgName.equals(strings[0])) {
                        appInfo.powerConsumption = strings[1];
                        break;
                    }
                }
            }
        }
        NetworkPolicyManager.getInstance(context);
        // 运行时长
        List<String[]> appRunInfo = NetworkPolicyManager.getBlockedRules();
        // Unlike the other two lists, rows from getBlockedRules carry the package name at [2] and
        // the run time at [3], so each row needs at least four entries.
        if (null != appRunInfo) {
            for (AppTrafficInfo appInfo : appList) {

                for (String[] strings : appRunInfo) {
                    Logger.logDebug(TAG, "getAppInfo appRunInfo 运行时长"
                            + "  appname=" + strings[2]
                            + "  power=" + strings[3]);
                    if (appInfo.pkgName.equals(strings[2])) {
                        appInfo.runTime = strings[3];
                        break;
                    }
                }
            }
        }
        NetworkPolicyManager.getInstance(context);
        // 异常次数
        List<String[]> exceptionInfo = NetworkPolicyManager.getRunRules();
        // Exception-count rows use the same [0] and [1] layout as the power rows.
        if (null != exceptionInfo) {
            for (AppTrafficInfo appInfo : appList) {

                for (String[] strings : exceptionInfo) {
                    Logger.logDebug(TAG, "getAppInfo exceptionInfo 异常次数"
                            + "  appname=" + strings[0]
                            + "  power=" + strings[1]);
                    if (appInfo.pkgName.equals(strings[0])) {
                        appInfo.exceptionCount = strings[1];
                        break;
                    }
                }
            }
        }

        //网络状态
        if (appList != null) {
            // The network figures are looked up per package and not from a bulk list.
            for (AppTrafficInfo appTrafficInfo : appList) {
                NetworkPolicyManager.getInstance(context);
                String[] flowArray = NetworkPolicyManager.getRuleArray(appTrafficInfo.pkgName);
                // Only an array of exactly four entries is used. It maps in order to mobile send,
                // mobile receive, Wi-Fi send and Wi-Fi receive, so any other length leaves all
                // four fields unchanged.
                if (flowArray == null || flowArray.length != 4) {
                    continue;
                }
                appTrafficInfo.mobileSend = flowArray[0];
                appTrafficInfo.mobileReceive = flowArray[1];
                appTrafficInfo.wifiSend = flowArray[2];
                appTrafficInfo.wifiReceive = flowArray[3];
            }
        }


    }


    /**
     * Builds the body via the subclass's buildRequestXml and logs only its length. For a non-null
     * body it keeps the text in requestXml and returns the framed bytes. A null body returns null
     * and leaves requestXml holding the previous request's text.
     */
    public final byte[] buildRequestBytes() {
        try {
            String requestStr = buildRequestXml();

            // 请求报文可能含有密码或令牌，只记录长度
            Logger.logDebug(TAG, "requestXML length:" + (requestStr == null ? -1 : requestStr.length()));
            byte[] reqStrBytes = null;
            // When the body is null, nothing is encoded and requestXml is not overwritten.
            if (requestStr != null) {
                requestXml = requestStr;
                reqStrBytes = RequestXmlBuilder.encodeUtf8Bytes(requestStr);
            }

            return reqStrBytes;
        } catch (Exception e) {
            // encodeUtf8Bytes 不声明地抛出编码异常，其余异常继续抛出
            if (!(e instanceof UnsupportedEncodingException)) {
                // Runtime failures from buildRequestXml reach the caller unchanged. Only the
                // undeclared encoding exception is turned into a null result.
                throw e;
            }
            Logger.logError(TAG, "exception:" + e);
            return null;
        }
    }

    /**
     * Each subclass produces the complete document text here. buildRequestBytes is the only caller
     * in this class.
     */
    public abstract String buildRequestXml();

    /**
     * Gives null for a null or empty string, and also when encoding throws anything. Callers
     * therefore get either framed bytes or null and never an exception.
     */
    public static byte[] encodeRequestBytes(String requestStr) {
        byte[] reqStrBytes = null;
        if (TextUtils.isEmpty(requestStr)){
            return null;
        }
        try {
            reqStrBytes = encodeUtf8Bytes(requestStr);
        } catch (Exception e) {
            return null;
        }
        return reqStrBytes;
    }

    /**
     * 在 UTF-8 报文前拼接 4 字节长度头
     */
    @SneakyThrows
    public static byte[] encodeUtf8Bytes(String requestStr) {
        // A null requestStr throws a NullPointerException here. Example: a 10-character ASCII body
        // gives 10 UTF-8 bytes, so ByteUtil.intToBytes(10) supplies the 4-byte header and the
        // result is 14 bytes long.
        byte[] reqStrBytes = null;
        reqStrBytes = requestStr.getBytes("UTF-8");
        Logger.logInfo("Request", "Length:" + reqStrBytes.length);
        byte[] reqLengthBytes = ByteUtil.intToBytes(reqStrBytes.length);
        // Reads exactly four header bytes, which assumes ByteUtil.intToBytes returns at least
        // four.
        for (int i = 0; i < 4; i++) {
            Logger.logInfo("Request", "Length->byte" + i + ":[" + reqLengthBytes[i] + "]");
        }
        // The header encodes the payload's byte count, not its character count. A body with
        // multi-byte UTF-8 characters has a header larger than requestStr.length().
        reqStrBytes = ByteUtil.concat(ByteUtil.intToBytes(reqStrBytes.length), reqStrBytes);
        return reqStrBytes;
    }

    /**
     * Always emits the element named by string, with empty text when the key is absent or holds
     * null. The element name and the ContentValues key are the same string.
     */
    @SneakyThrows
    public final void writeContentValue(ContentValues contentValues, String string) {
        serializer.startTag(null, string);
        if (contentValues.containsKey(string) && contentValues.getAsString(string) != null) {
            serializer.text(contentValues.getAsString(string));
        } else {
            serializer.text("");
        }
        serializer.endTag(null, string);
    }

    /**
     * Appending "" turns a null osVersion into the text "null" instead of passing null to the
     * serializer. The other writers that use + "" treat null the same way.
     */
    @SneakyThrows
    private void writeOsVersion() {
        serializer.startTag(null, "OSVersion");
        serializer.text(DeviceConstants.osVersion + "");
        serializer.endTag(null, "OSVersion");
    }

    /**
     * Shared by writeMobileIdInfo, writeMobileInfo and writeDeviceUpdate, so the flag appears in
     * each of those sections.
     */
    @SneakyThrows
    private void writeSpecialTypeFlag() {
        serializer.startTag(null, "SpecialTypeFlag");
        serializer.text(DeviceInfo2.getSpecialTypeFlag(context) + "");
        serializer.endTag(null, "SpecialTypeFlag");
    }

    /**
     * In police mode the model comes from PublicSecurityUtil's device-info list at the index its
     * enum gives. Otherwise it comes from DeviceConstants.model.
     */
    @SneakyThrows
    private void writeModel() {
        serializer.startTag(null, "Model");
        if (EmmInternal.isPoliceIndustry()) {
            List<String> providers = PublicSecurityUtil.getDeviceInfoList();
            serializer.text(providers.get(PublicSecurityUtil.PublicSecurityDeviceInfos.model.index));
        } else {
            serializer.text(DeviceConstants.model + "");
        }
        serializer.endTag(null, "Model");
    }

    /**
     * Text comes straight from DeviceInfo2.getClientIp() without the + "" conversion that other
     * writers use.
     */
    @SneakyThrows
    private void writeClientIp() {
        serializer.startTag(null, "ClientIP");
        serializer.text(DeviceInfo2.getClientIp());
        serializer.endTag(null, "ClientIP");
    }

    /**
     * Loads the SIM snapshot first, because writeImsi may read simCardInfo. The children follow a
     * fixed order: OS type "1", OS "Android", ModelType, Model, OSVersion, Jailed, Imei, WifiMac,
     * Imsi, SN, ClientIP, SdID, SpecialTypeFlag, the optional TPM block, then SSAID.
     */
    @SneakyThrows
    public final void writeMobileIdInfo() {
        loadSimCardInfo();
        serializer.startTag(null, "MobileIDInfo");
            serializer.startTag(null, "ClientOSType");
            serializer.text("1");
            serializer.endTag(null, "ClientOSType");

            serializer.startTag(null, "ClientOS");
            serializer.text("Android");
            serializer.endTag(null, "ClientOS");

            serializer.startTag(null, "ModelType");
            // ModelType is 2 when DeviceInfo2.isTablet returns true and 1 otherwise.
            serializer.text((DeviceInfo2.isTablet(context) ? 2 : 1) + "");
            serializer.endTag(null, "ModelType");

        writeModel();
        writeOsVersion();
        writeJailed();

            serializer.startTag(null, "Imei");
            // Police mode takes the IMEI from PublicSecurityUtil without the + "" conversion. The
            // other branch appends "" to DeviceInfo2's value.
            if (EmmInternal.isPoliceIndustry()) {
                serializer.text(PublicSecurityUtil.getImei());
            } else {
                serializer.text(DeviceInfo2.getImei(context) + "");
            }
            serializer.endTag(null, "Imei");
            writeWifiMac();

            writeImsi();

            serializer.startTag(null, "SN");
            serializer.text(DeviceInfo2.getSerialNumber() + "");
            serializer.endTag(null, "SN");

            writeClientIp();

            writeSdId();

            writeSpecialTypeFlag();
            // TPM fields sit inside MobileIDInfo only in police mode, after SpecialTypeFlag and
            // before SSAID.
            if (EmmInternal.isPoliceIndustry()) {
                writeTpmInfo();
            }

            serializer.startTag(null, "SSAID");
            serializer.text(DeviceInfo2.getSsaid(context));
            serializer.endTag(null, "SSAID");


        serializer.endTag(null, "MobileIDInfo");
    }

    /**
     * Emits the hardware and state snapshot under MobileInfo. simCardInfo is refreshed inside the
     * element before writeMobileNetworkOperator and writeRoaming read it.
     */
    @SneakyThrows
    public final void writeMobileInfo() {
        serializer.startTag(null, "MobileInfo");
            loadSimCardInfo();
            writeMobileNetworkOperator();

            writeRoaming();
            writeModel();
            writeMaker();
            writeCpuInfo();
            writeRamTotal();
            writeRamAvailable();
            writeRomAvailable();
            writeRomTotal();
            // writeSdInfo emits SdAvailable and SdTotal and then calls writeSdId itself, so SdID
            // follows them in this section.
            writeSdInfo();
            writeCameraInfo();
            writeBluetoothInfo();
            writeWifiMac();
            writeEcid();
            writeBtMac();
            writeBootUp();
            writeSpecialTypeFlag();
            writeBattery();
            writeUsageStats();
            writeEncryptionStatus();//获取加密状态
            if (EmmInternal.isPoliceIndustry()) {
                writeTpmInfo();
            }

        serializer.endTag(null, "MobileInfo");
    }

    /**
     * Writes ClientOS with the text "1". writeMobileIdInfo writes an element with the same name
     * but the text "Android".
     */
    @SneakyThrows
    public final void writeClientOs() {
        serializer.startTag(null, "ClientOS");
        serializer.text("1");
        serializer.endTag(null, "ClientOS");
    }

    /**
     * Reads simCardInfo.phoneNumber without loading it, so one of the loading writers must have
     * run earlier in this build. writeDeviceUpdate loads it at its start for this reason. The
     * output holds three groups in order: Mobile, Client, SysPlat.
     */
    @SneakyThrows
    public final void writeClientSoftInfo() {
        serializer.startTag(null, "ClientSoftInfo");
        serializer.startTag(null, "Mobile");

        serializer.startTag(null, "MobileNum");
        serializer.text(simCardInfo.phoneNumber);
        serializer.endTag(null, "MobileNum");

        serializer.startTag(null, "AllowUnkownSource");
        serializer.text(DeviceInfo2.isUnknownSourceAllowed(context) + "");
        serializer.endTag(null, "AllowUnkownSource");

        writeLang();


        serializer.startTag(null, "Country");
        serializer.text(DeviceInfo2.getCountryCode() + "");
        serializer.endTag(null, "Country");

        serializer.startTag(null, "SmsCenter");
        serializer.text("-1");
        serializer.endTag(null, "SmsCenter");

        serializer.startTag(null, "CellID");
        serializer.text(DeviceInfo2.getCellId(context) + "");
        serializer.endTag(null, "CellID");

        serializer.startTag(null, "APN");
        serializer.text(DeviceInfo2.getApnName(context) + "");
        serializer.endTag(null, "APN");

        serializer.startTag(null, "BluetoothState");
        serializer.text(DeviceInfo2.getBluetoothState() + "");
        serializer.endTag(null, "BluetoothState");

        serializer.startTag(null, "WifiState");
        serializer.text(DeviceInfo2.getWifiState(context) + "");
        serializer.endTag(null, "WifiState");

        serializer.startTag(null, "GpsState");
        serializer.text((DeviceInfo2.isGpsEnabled(context) ? 1 : 0) + "");
        serializer.endTag(null, "GpsState");
        //------------begin camera and camera record state-----------------

        ComplianceHelper.AppPolicyConfig appPolicyDsp = PushExeUtil.loadRestrictionPolicy(context);
        // Three policy sources are combined here: the restriction policy, the app-install policy,
        // and a config derived from the stored fences by FenceStatusParser.buildDisableStatus.
        ComplianceHelper.AppPolicyConfig appPolicyAir = ComplianceHelper.loadAppInstallPolicy(context);
        List<FenceModel> fences = new FenceDao().loadFences(context);
        FenceStatusParser fenceStatusParser = new FenceStatusParser();
        ComplianceHelper.AppPolicyConfig appPolicyFence = fenceStatusParser.buildDisableStatus(fences);
        ComplianceHelper.AppPolicyConfig[] appPolicies = new ComplianceHelper.AppPolicyConfig[]{appPolicyDsp, appPolicyAir, appPolicyFence};

        int camera_state = DeviceInfo2.getCameraState(appPolicies);
        serializer.startTag(null, "CameraState");
        serializer.text(camera_state + "");
        serializer.endTag(null, "CameraState");
        //--------------录音功能状态----------------
        boolean audioRecord = appPolicyDsp.audioRecordAllowed;
        // Audio recording reads only the restriction policy's audioRecordAllowed flag and gives 1
        // when it is allowed and 0 otherwise. Camera and cellular states are computed from all
        // three configs instead.
        int audio_state = audioRecord ? 1 : 0;
        serializer.startTag(null, "AudioRecordState");
        serializer.text(String.valueOf(audio_state));
        serializer.endTag(null, "AudioRecordState");
        //---------------移动网络功能状态----------
        ComplianceHelper.AppPolicyConfig[] appPoliciesPhone = new ComplianceHelper.AppPolicyConfig[]{appPolicyDsp, appPolicyAir, appPolicyFence};

        // The array holds the same three configs in the same order as the camera array but is
        // built separately. Changing one array does not affect the other.
        int cellular_state = DeviceInfo2.getCellularState(appPoliciesPhone);
        serializer.startTag(null, "CellularState");
        serializer.text(cellular_state + "");
        serializer.endTag(null, "CellularState");
        //------------end----------------------------------------

        serializer.endTag(null, "Mobile");
        // writeLang is called again here, so the language appears in both the Mobile and the
        // Client group. SubCoopID and ServerIP are always sent as the fixed placeholder "-1".
        serializer.startTag(null, "Client");
        writeLang();
        serializer.startTag(null, "SubCoopID");
        serializer.text("-1");
        serializer.endTag(null, "SubCoopID");
        serializer.startTag(null, "ServerIP");
        serializer.text("-1");
        serializer.endTag(null, "ServerIP");
        serializer.endTag(null, "Client");
        serializer.startTag(null, "SysPlat");
        writeClientOs();
        serializer.startTag(null, "EditionID");
        serializer.text(AppInfoUtils.getVersionCode(context, Context.class) + "");
        serializer.endTag(null, "EditionID");
        serializer.startTag(null, "FirmwareVer");
        serializer.text(DeviceConstants.osVersion + "");
        serializer.endTag(null, "FirmwareVer");
        serializer.startTag(null, "BasebandVer");
        serializer.text(DeviceInfo2.getBasebandVersion() + "");
        serializer.endTag(null, "BasebandVer");
        serializer.startTag(null, "KernelVer");
        serializer.text(DeviceInfo2.getKernelVersion() + "");
        serializer.endTag(null, "KernelVer");
        serializer.startTag(null, "BuildNumber");
        serializer.text(DeviceConstants.displayVersion + "");
        serializer.endTag(null, "BuildNumber");
        serializer.endTag(null, "SysPlat");
        serializer.endTag(null, "ClientSoftInfo");
    }

    /**
     * The AuthType key must be present and numeric. getAsInteger returns null otherwise, and
     * unboxing it into the int throws a NullPointerException before any child element is written.
     */
    @SneakyThrows
    public final void writeClientIdInfo() {
        serializer.startTag(null, "ClientIDInfo");

        int authType = requestData.values.getAsInteger("AuthType");
        // With AuthType 1 the section carries AuthType and IdToken. Any other value sends UserName
        // and UserPassword instead and omits the AuthType element. EMMClientId follows in both
        // cases.
        if (authType == 1) {
            serializer.startTag(null, "AuthType");
            serializer.text(String.valueOf(authType));
            serializer.endTag(null, "AuthType");

            serializer.startTag(null, "IdToken");
            serializer.text(requestData.values.getAsString("IdToken") + "");
            serializer.endTag(null, "IdToken");
        } else {
            serializer.startTag(null, "UserName");
            serializer.text(requestData.values.getAsString("user_name_key") + "");
            serializer.endTag(null, "UserName");

            serializer.startTag(null, "UserPassword");
            serializer.text(requestData.values.getAsString("user_password_key") + "");
            serializer.endTag(null, "UserPassword");
        }

        // The host id from ServerConfig is written without the + "" conversion.
        serializer.startTag(null, "EMMClientId");
        serializer.text(ServerConfig.getHostId());
        serializer.endTag(null, "EMMClientId");

        serializer.endTag(null, "ClientIDInfo");
    }

    /**
     * A second public name that writes the same OperID element as writeOperId.
     */
    public final void writeOperIdInfo() {
        writeOperId();
    }

    /**
     * Identifies the operation. Tenant from ServerConfig, ClientUID from user_id, and FlowNum from
     * flow_num_key, each left empty when its key is absent. Client version name and build number
     * come from AppInfoUtils.
     */
    @SneakyThrows
    public final void writeOperId() {
        serializer.startTag(null, "OperID");

        serializer.startTag(null, "TenantID");
        serializer.text(ServerConfig.getTenantId() + "");
        serializer.endTag(null, "TenantID");
        serializer.startTag(null, "ClientUID");
        // The key is checked but the value is not, so a user_id key stored with a null value
        // passes null text to the serializer.
        if (requestData.values.containsKey("user_id")) {
            serializer.text(requestData.values.getAsString("user_id"));
        } else {
            serializer.text("");
        }
        serializer.endTag(null, "ClientUID");
        serializer.startTag(null, "FlowNum");
        if (requestData.values.containsKey("flow_num_key")) {
            serializer.text(requestData.values.getAsString("flow_num_key") + "");
        } else {
            serializer.text("");
        }
        serializer.endTag(null, "FlowNum");
        //操作时区，标签名：Timezone
        serializer.startTag(null, "Timezone");
        // Timezone and Result are always the placeholder "-1" in this section.
        serializer.text("-1");
        serializer.endTag(null, "Timezone");
        serializer.startTag(null, "Result");
        serializer.text("-1");
        serializer.endTag(null, "Result");
        serializer.startTag(null, "ClientVersion");
        serializer.text(AppInfoUtils.getVersionName(context));
        serializer.endTag(null, "ClientVersion");
        serializer.startTag(null, "ClientBuildNum");
        serializer.text(AppInfoUtils.getVersionCode(context, Context.class) + "");
        serializer.endTag(null, "ClientBuildNum");

        serializer.endTag(null, "OperID");
    }

    /**
     * Starts with the ClientOS "1" element and then adds a child only for each query key present
     * in requestData.values. This lets one writer serve different app-catalog requests that send
     * different subsets.
     */
    @SneakyThrows
    public final void writeAppInfo() {
        serializer.startTag(null, "AppInfo");
        writeClientOs();
        ContentValues contentValues = requestData.values;
        if (contentValues.containsKey("Class")) {
            serializer.startTag(null, "Class");
            serializer.text("" + contentValues.getAsString("Class"));
            serializer.endTag(null, "Class");
        }
        // The presence of CateId also adds an OSVersion element, placed just before CateId.
        if (contentValues.containsKey("CateId")) {
            writeOsVersion();
            serializer.startTag(null, "CateId");
            serializer.text("" + contentValues.getAsString("CateId"));
            serializer.endTag(null, "CateId");
        }
        if (contentValues.containsKey("SearchWord")) {

            serializer.startTag(null, "SearchWord");
            serializer.text("" + contentValues.getAsString("SearchWord"));
            serializer.endTag(null, "SearchWord");
        }
        if (contentValues.containsKey("AppUUIDs")) {

            serializer.startTag(null, "AppUUIDs");
            serializer.text("" + contentValues.getAsString("AppUUIDs"));
            serializer.endTag(null, "AppUUIDs");
        }

        // The numeric keys go through getAsInteger. A value that cannot be converted reaches the
        // output as the text "null".
        if (contentValues.containsKey("StartIdx")) {
            serializer.startTag(null, "StartIdx");
            serializer.text("" + contentValues.getAsInteger("StartIdx"));
            serializer.endTag(null, "StartIdx");

        }
        if (contentValues.containsKey("RowNum")) {
            serializer.startTag(null, "RowNum");
            serializer.text("" + contentValues.getAsInteger("RowNum"));
            serializer.endTag(null, "RowNum");
        }
        if (contentValues.containsKey("AppId")) {
            serializer.startTag(null, "AppId");
            serializer.text("" + contentValues.getAsInteger("AppId"));
            serializer.endTag(null, "AppId");
        }
        if (contentValues.containsKey("Status")) {
            serializer.startTag(null, "Status");
            serializer.text("" + contentValues.getAsInteger("Status"));
            serializer.endTag(null, "Status");
        }
        if (contentValues.containsKey("Filter")) {
            serializer.startTag(null, "Filter");
            serializer.text("" + contentValues.getAsInteger("Filter"));
            serializer.endTag(null, "Filter");
        }
        serializer.endTag(null, "AppInfo");
    }

    /**
     * Status is read as a string, so an absent key gives the text "null".
     */
    @SneakyThrows
    public final void writeDeviceAdmin() {
        serializer.startTag(null, "DeviceAdmin");
        serializer.startTag(null, "Status");
        serializer.text(requestData.values.getAsString("Status") + "");
        serializer.endTag(null, "Status");
        serializer.endTag(null, "DeviceAdmin");
    }

    /**
     * Every part below is optional except UsageStats, OSVersion and SpecialTypeFlag, which are
     * always written. requestType and the request value keys decide which other blocks appear.
     * simCardInfo is loaded first because the ClientIP block and the 3102 block read it.
     */
    @SuppressLint("NewApi")
    @SneakyThrows
    public final void writeDeviceUpdate() {
        serializer.startTag(null, "DeviceUpdate");

        ContentValues values = requestData.values;


        loadSimCardInfo();

        if (values.containsKey("Battery")) {
            writeBattery();
        }
        //流量统计信息
        if (requestType == 3004) {
            // Gathers daily traffic rows still marked UPLOADED=0, then on API 23 and above adds
            // week and month aggregates. Each entry becomes a NetTraffic element.
            serializer.startTag(null, "NetTrafficList");
            List<Integer> trafficIds = new ArrayList<Integer>();
            List<Map<String, String>> trafficList = new ArrayList<Map<String, String>>();
            String monthDate = null;

            ContentResolver resolver = context.getContentResolver();
            // Sorting by DATE ascending makes the first row the earliest pending day, which the
            // loop keeps in monthDate as the end point of the aggregates.
            Cursor traficCursor = resolver.query(ProviderUris.trafficDailyUri, new String[]{"_id", "DATE", "TIME",
                    "MOBILE_TRAFFIC", "WIFI_TRAFFIC"}, "UPLOADED=?",
                    new String[]{"0"}, "DATE asc");
            if (traficCursor != null) {
                monthDate = null;
                while (traficCursor.moveToNext()) {
                    trafficIds.add(traficCursor.getInt(0));
                    String date = traficCursor.getString(1);
                    // Only the first row sets monthDate, so later, newer days never move it.
                    if (monthDate == null) {
                        monthDate = date;
                    }

                    String time = traficCursor.getString(2);
                    long celluarTraffic = traficCursor.getLong(3);
                    long wifiTraffic = traficCursor.getLong(4);
                    // On API 23 and above, the stored figures for a row dated today are replaced
                    // by NetworkStatsUtil totals from local midnight to now. Earlier days keep the
                    // values stored in the database.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && date.equals(DateUtil2.todayDate())) {
                        wifiTraffic = NetworkStatsUtil.getWifiTotalTraffic(DateUtil2.parseDateTime(date + " " + "00:00:00"), System.currentTimeMillis());
                        celluarTraffic = NetworkStatsUtil.getMobileTotalTraffic(DateUtil2.parseDateTime(date + " " + "00:00:00"), System.currentTimeMillis());
                    }
                    Map<String, String> trafficItem = new HashMap<String, String>();
                    trafficItem.put("Date", date + " " + time);
                    // Bytes become whole kilobytes by integer division, which drops the remainder.
                    // For example, 1,536,500 bytes gives 1500 and 1023 bytes gives 0.
                    trafficItem.put("WifiTolKB", wifiTraffic / 1024 + "");
                    trafficItem.put("CeluarTolKB", celluarTraffic / 1024 + "");
                    trafficList.add(trafficItem);
                }
                traficCursor.close();
            }
            // Aggregates need API 23 and above and at least one pending row. Example with the
            // month starting on day 1 and the earliest pending day being day 10, whose week starts
            // on day 8: the week item covers day 8 to day 10, and the month item covers day 1 to
            // day 8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && monthDate != null) {
                String monthStart = TrafficRecorder.getMonthStartDate();
                long monthEndCount = DateUtil2.parseDateTime(monthDate + " " + "00:00:00");
                String weekStart = DateRangeUtil.getWeekStart(monthDate);
                // The week item is added only when its start falls after the month start. It ends
                // at the earliest pending day's midnight and is dated weekStart 23:59:00.
                if (DateRangeUtil.isAfterDate(weekStart, monthStart)) {
                    long wifiTraffic = NetworkStatsUtil.getWifiTotalTraffic(DateUtil2.parseDateTime(weekStart + " " + "00:00:00"), monthEndCount);
                    long celluarTraffic = NetworkStatsUtil.getMobileTotalTraffic(DateUtil2.parseDateTime(weekStart + " " + "00:00:00"), monthEndCount);
                    Map<String, String> trafficItem = new HashMap<String, String>();
                    trafficItem.put("Date", weekStart + " " + "23:59:00");
                    trafficItem.put("WifiTolKB", wifiTraffic / 1024 + "");
                    trafficItem.put("CeluarTolKB", celluarTraffic / 1024 + "");
                    trafficList.add(trafficItem);
                }
                // The month item runs from month start to weekStart, or to the earliest pending
                // day when the week did not start after the month start, and is dated monthStart
                // 23:59:00. It is added only when the earliest pending day falls after the month
                // start.
                if (DateRangeUtil.isAfterDate(monthDate, monthStart)) {
                    // monthEnd picks weekStart when a week item was added, so the two aggregate
                    // ranges meet without overlap.
                    String monthEnd = DateRangeUtil.isAfterDate(weekStart, monthStart) ? weekStart : monthDate;
                    long wifiTraffic = NetworkStatsUtil.getWifiTotalTraffic(DateUtil2.parseDateTime(monthStart + " " + "00:00:00"), DateUtil2.parseDateTime(monthEnd + " " + "00:00:00"));
                    long celluarTraffic = NetworkStatsUtil.getMobileTotalTraffic(DateUtil2.parseDateTime(monthStart + " " + "00:00:00"), DateUtil2.parseDateTime(monthEnd + " " + "00:00:00"));
                    Map<String, String> trafficItem = new HashMap<String, String>();
                    trafficItem.put("Date", monthStart + " " + "23:59:00");
                    trafficItem.put("WifiTolKB", wifiTraffic / 1024 + "");
                    trafficItem.put("CeluarTolKB", celluarTraffic / 1024 + "");
                    trafficList.add(trafficItem);
                }
            }

            // Before any element is written, each collected row is set to UPLOADED=2. A later
            // build, which selects only UPLOADED=0, therefore does not include those rows again.
            Logger.logDebug(TAG, "将流量数据置位中间状态2");
            for (int id : trafficIds) {
                ContentValues trafficItem = new ContentValues();
                trafficItem.put("UPLOADED", Integer.valueOf(2));
                resolver.update(ProviderUris.trafficDailyUri,
                        trafficItem, "_id =?", new String[]{String.valueOf(id)});
            }
            // Items come out in build order: the daily rows by ascending date, then the week item,
            // then the month item.
            for (Map<String, String> item : trafficList) {
                serializer.startTag(null, "NetTraffic");
                serializer.startTag(null, "Date");
                serializer.text(item.get("Date"));
                serializer.endTag(null, "Date");
                serializer.startTag(null, "WifiTolKB");
                serializer.text(item.get("WifiTolKB"));
                serializer.endTag(null, "WifiTolKB");
                serializer.startTag(null, "CeluarTolKB");
                serializer.text(item.get("CeluarTolKB"));
                serializer.endTag(null, "CeluarTolKB");
                serializer.endTag(null, "NetTraffic");
            }
            serializer.endTag(null, "NetTrafficList");
        }

        // The whole DeviceLocation block depends on longitude_key alone. The latitude, time and
        // address values are read without their own presence checks.
        if (values.containsKey("longitude_key")) {
            serializer.startTag(null, "DeviceLocation");

            serializer.startTag(null, "Longitude");
            serializer.text(requestData.values.getAsString("longitude_key") + "");
            serializer.text("");
            serializer.endTag(null, "Longitude");

            serializer.startTag(null, "Latitude");
            serializer.text(requestData.values.getAsString("latitude_key") + "");
            serializer.endTag(null, "Latitude");

            //位置接收时间标签：LocatedTime
            serializer.startTag(null, "LocatedTime");
            serializer.text(requestData.values.getAsString("location_last_time"));
            serializer.endTag(null, "LocatedTime");

            serializer.startTag(null, "Location");
            serializer.text(requestData.values.getAsString("location_last_addr") + "");
            serializer.endTag(null, "Location");

            serializer.startTag(null, "FlowNum");
            if (requestData.values.containsKey("flow_num_key")) {
                serializer.text(requestData.values.getAsString("flow_num_key") + "");
            } else {
                serializer.text("");
            }
            serializer.endTag(null, "FlowNum");

            serializer.endTag(null, "DeviceLocation");
        }

        // Jailed and BootUp are written only when the request carries those keys. Their values
        // still come from the device, not from the request.
        if (values.containsKey("Jailed")) {
            writeJailed();
        }

        if (values.containsKey("BootUp")) {
            writeBootUp();
        }

        writeUsageStats();
        // The ClientIP key switches on a network block: IP, IMSI, SimChanged (0 when absent), SD
        // info, roaming, the fixed SignalStrength "-1", and encryption status.
        if (values.containsKey("ClientIP")) {

            writeClientIp();

            writeImsi();

            serializer.startTag(null, "SimChanged");
            if (values.containsKey("SimChanged")) {
                serializer.text("" + values.getAsInteger("SimChanged"));
            } else {
                serializer.text("0");
            }
            serializer.endTag(null, "SimChanged");

            writeSdInfo();
            writeRoaming();
            serializer.startTag(null, "SignalStrength");
            serializer.text("-1");
            serializer.endTag(null, "SignalStrength");
            writeEncryptionStatus();
        }
        writeOsVersion();
        writeSpecialTypeFlag();

        // 处理三星安全相关信息
        if (DeviceInfo2.isSamsungSafeEnabled(context)) {
            // The element is opened whenever DeviceInfo2.isSamsungSafeEnabled returns true, but
            // items are added only if the service binds. A failed bind leaves the element empty.
            serializer.startTag(null, "SamsungSafe");
            try {
                // Each name is written with its own index passed to isEnabled, and the elements
                // come out in the order of these calls, not by index.
                if (EmmCore.bindSamsungService()) {
                    SamsungSafeState samsungSafeState = EmmCore.ensureSamsungService().getSafeState();
                    writeSamsungSafeItem(samsungSafeState, "Bluetooth", 2);
                    writeSamsungSafeItem(samsungSafeState, "Camera", 4);
                    writeSamsungSafeItem(samsungSafeState, "MicroPhone", 5);
                    writeSamsungSafeItem(samsungSafeState, "Wifi", 3);
                    writeSamsungSafeItem(samsungSafeState, "NFC", 6);
                    writeSamsungSafeItem(samsungSafeState, "SDCard", 1);
                    writeSamsungSafeItem(samsungSafeState, "GPS", 7);
                    writeSamsungSafeItem(samsungSafeState, "Roaming", 10);
                }
            } catch (Exception e) {
                // Binding or state errors are logged at debug level and not rethrown, so the rest
                // of DeviceUpdate is still written.
                Logger.logDebug("Request:SAMSUNG SAFE SUPPORT ERROR", e.toString());
            }
            serializer.endTag(null, "SamsungSafe");
        }

        // For 3102 the section repeats the full hardware block and ends with the complete
        // ClientSoftInfo tree. That tree can read simCardInfo safely because it was loaded at the
        // top of this method.
        if (requestType == 3102) {
            writeModel();
            writeMaker();
            writeCpuInfo();
            writeRamTotal();
            writeRamAvailable();
            writeRomTotal();
            writeRomAvailable();
            writeCameraInfo();
            writeBluetoothInfo();
            writeWifiMac();
            writeEcid();
            writeBtMac();
            writeBootUp();

            writeMobileNetworkOperator();

            writeClientSoftInfo();
            if (EmmInternal.isPoliceIndustry()) {
                writeTpmInfo();
            }
        }

        serializer.endTag(null, "DeviceUpdate");
    }

    /**
     * cmd and Result are read as integers and FlowNum as a string. An absent key writes the text
     * "null".
     */
    @SneakyThrows
    public final void writePush() {
        serializer.startTag(null, "Push");

        serializer.startTag(null, "cmd");
        serializer.text(requestData.values.getAsInteger("cmd") + "");
        serializer.endTag(null, "cmd");

        serializer.startTag(null, "FlowNum");
        serializer.text(requestData.values.getAsString("FlowNum") + "");
        serializer.endTag(null, "FlowNum");

        serializer.startTag(null, "Result");
        serializer.text(requestData.values.getAsInteger("Result") + "");
        serializer.endTag(null, "Result");

        serializer.endTag(null, "Push");
    }

    /**
     * The Version child takes its text from the key OnNetStraCircle and is written empty when that
     * key is absent or null.
     */
    @SneakyThrows
    public final void writeOnNetStraCircle() {
        serializer.startTag(null, "OnNetStraCircle");

        serializer.startTag(null, "Version");
        if (requestData.values.getAsString("OnNetStraCircle") != null) {
            serializer.text(requestData.values.getAsString("OnNetStraCircle") + "");
        } else {
            serializer.text("");
        }
        serializer.endTag(null, "Version");

        serializer.endTag(null, "OnNetStraCircle");
    }

    /**
     * Each of the three strategy children is always present and holds empty text when its key is
     * missing or null.
     */
    @SneakyThrows
    public final void writeNetRequest() {
        serializer.startTag(null, "NetRequest");

        serializer.startTag(null, "CircleOpero");
        if (requestData.values.getAsString("circle_opero_key") != null) {
            serializer.text(requestData.values.getAsString("circle_opero_key") + "");
        } else {
            serializer.text("");
        }
        serializer.endTag(null, "CircleOpero");

        serializer.startTag(null, "AppliStra");
        if (requestData.values.getAsString("appli_stra_key") != null) {
            serializer.text(requestData.values.getAsString("appli_stra_key") + "");
        } else {
            serializer.text("");
        }
        serializer.endTag(null, "AppliStra");

        serializer.startTag(null, "BackupStra");
        if (requestData.values.getAsString("backup_stra_key") != null) {
            serializer.text(requestData.values.getAsString("backup_stra_key") + "");
        } else {
            serializer.text("");
        }
        serializer.endTag(null, "BackupStra");

        serializer.endTag(null, "NetRequest");
    }

    /**
     * Writes one Item per entry in requestData.items. An empty or null list still produces an
     * empty AppliWarn element.
     */
    @SneakyThrows
    public final void writeAppliWarn() {
        serializer.startTag(null, "AppliWarn");
        List<RequestItem> requestItems = requestData.items;
        if (requestItems != null && requestItems.size() > 0) {
            for (int i = 0; i < requestItems.size(); i++) {
                RequestItem item = requestItems.get(i);

                serializer.startTag(null, "Item");
                // IDs are 1-based list positions, so the third item gets ID="3".
                serializer.attribute(null, "ID", (i + 1) + "");
                serializer.startTag(null, "StraName");
                serializer.text(item.straName + "");
                serializer.endTag(null, "StraName");

                // StraName appears twice per item: item.straName at item level, and
                // item.fiveItemStraName inside FiveItem.
                serializer.startTag(null, "FiveItem");
                serializer.startTag(null, "StraName");
                serializer.text(item.fiveItemStraName + "");
                serializer.endTag(null, "StraName");
                serializer.startTag(null, "Name");
                serializer.text(item.name + "");
                serializer.endTag(null, "Name");
                serializer.startTag(null, "VersionCode");
                serializer.text(item.versionCode + "");
                serializer.endTag(null, "VersionCode");
                serializer.startTag(null, "VersionName");
                serializer.text(item.versionName + "");
                serializer.endTag(null, "VersionName");
                serializer.startTag(null, "PublicKey");
                serializer.text(item.publicKey + "");
                serializer.endTag(null, "PublicKey");
                serializer.endTag(null, "FiveItem");

                serializer.startTag(null, "BehaviorTime");
                serializer.text(item.behaviorTime + "");
                serializer.endTag(null, "BehaviorTime");
                serializer.startTag(null, "Level");
                serializer.text(item.level + "");
                serializer.endTag(null, "Level");
                serializer.startTag(null, "Class");
                serializer.text(item.className + "");
                serializer.endTag(null, "Class");
                serializer.startTag(null, "Index");
                serializer.text(item.index + "");
                serializer.endTag(null, "Index");
                serializer.startTag(null, "StraResult");
                serializer.text(item.straResult + "");
                serializer.endTag(null, "StraResult");
                serializer.endTag(null, "Item");
            }
        }
        serializer.endTag(null, "AppliWarn");
    }

    /**
     * Any exception from the policy store is swallowed and yields null. writeAppList then skips
     * its second loop entirely.
     */
    private List<KnoxEntry> loadKnoxApps() {
        List<KnoxEntry> allKnoxApps = null;
        try {
            allKnoxApps = PolicyStoreHolder.getInstance(context).getKnoxEntries();
        } catch (Exception e) {
        }
        return allKnoxApps;
    }

    /**
     * Lists the installed non-system packages first, then the entries from sdkAppList whose
     * package names match a stored label. The TotalCount attribute is written before either loop
     * runs.
     */
    @SneakyThrows
    public final void writeAppList() {
        List<AppTrafficInfo> trafficInfos = RequestFactory.collectScanPackages(context, SystemAppsUtils.getNonSystemPackages(context));
        List<KnoxAppInfo> sdkAppList = KnoxUtil.getAppList();
        List<KnoxEntry> knoxAppEntries = loadKnoxApps();

        // Null entries and unmatched sdkAppList entries are also counted here, so TotalCount can
        // exceed the number of App elements that follow.
        int forzenCount = trafficInfos.size();
        int conrollerCount = 0;
        if (sdkAppList != null) {
            conrollerCount = sdkAppList.size();
        }
        Logger.logDebug("Request", "pkgCount:" + forzenCount + "***knoxAppCount:" + conrollerCount);
        serializer.startTag(null, "AppList");
        serializer.attribute(null, "TotalCount", String.valueOf(forzenCount + conrollerCount));

        // In police mode this adds the power, run-time, exception and flow values. Outside it, the
        // fields keep whatever the collected entries hold.
        fillAppStats(trafficInfos);
        // 添加多任务应用安装信息
        if (TdDualManager.getInstance(context).getTdDualService() != null) {
            // The extra power data is filled in only when TdDualManager has a service.
            TdDualPolicy.fillAppPowerUsage(context, trafficInfos);
        }
        // A null entry is skipped without an element but is still included in TotalCount.
        for (AppTrafficInfo info : trafficInfos) {
            if (info == null) {
                continue;
            }
            try {
                serializer.startTag(null, "App");
                serializer.startTag(null, "PackageName");
                serializer.text(info.pkgName + "");
                serializer.endTag(null, "PackageName");

                serializer.startTag(null, "Name");
                serializer.text(info.name + "");
                serializer.endTag(null, "Name");

                serializer.startTag(null, "VersionName");
                serializer.text(info.versionName + "");
                serializer.endTag(null, "VersionName");

                serializer.startTag(null, "VersionCode");
                serializer.text(info.versionCode + "");
                serializer.endTag(null, "VersionCode");

                // Size carries info.startTime. Status is always "7", and IsInputKnox is always "0"
                // in this loop.
                serializer.startTag(null, "Size");
                serializer.text(info.startTime + "");
                serializer.endTag(null, "Size");
                serializer.startTag(null, "Status");
                serializer.text("7");
                serializer.endTag(null, "Status");

                serializer.startTag(null, "IsInputKnox");
                serializer.text("0");
                serializer.endTag(null, "IsInputKnox");

                serializer.startTag(null, "FirstInstallTime");
                // The SimpleDateFormat uses the device's default time zone and locale, so the same
                // millisecond value can print differently on devices set to different zones.
                serializer.text(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(info.endTime)) + "");
                serializer.endTag(null, "FirstInstallTime");

                serializer.startTag(null, "LastUpdateTime");
                serializer.text(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(info.lastUsedTime)) + "");
                serializer.endTag(null, "LastUpdateTime");

                serializer.startTag(null, "developer");
                // A null path is sent as a single space, not as empty text.
                if (info.path == null) {

                    String leidUuid = " ";
                    serializer.text(leidUuid);
                } else {

                    serializer.text(info.path + "");
                }
                serializer.endTag(null, "developer");

                serializer.startTag(null, "RunningTime");
                serializer.text(info.runTime);
                serializer.endTag(null, "RunningTime");

                serializer.startTag(null, "PowerConsumption");
                serializer.text(info.powerConsumption);
                serializer.endTag(null, "PowerConsumption");

                serializer.startTag(null, "ExceptionCount");
                serializer.text(info.exceptionCount);
                serializer.endTag(null, "ExceptionCount");


                serializer.startTag(null, "SimSendFlow");
                serializer.text(info.mobileSend);
                serializer.endTag(null, "SimSendFlow");

                serializer.startTag(null, "SimRecvFlow");
                serializer.text(info.mobileReceive);
                serializer.endTag(null, "SimRecvFlow");

                serializer.startTag(null, "WiFiSendFlow");
                serializer.text(info.wifiSend);
                serializer.endTag(null, "WiFiSendFlow");

                serializer.startTag(null, "WiFiRecvFlow");
                serializer.text(info.wifiReceive);
                serializer.endTag(null, "WiFiRecvFlow");

                serializer.startTag(null, "IsInSecureSpace");
                serializer.text("0");
                serializer.endTag(null, "IsInSecureSpace");
                serializer.endTag(null, "App");
            } catch (IllegalArgumentException e) {
                // A serializer error while writing one app is logged and the loop continues with
                // the next app.
                Logger.logError(TAG, "exception:" + e);
            } catch (IllegalStateException e) {
                Logger.logError(TAG, "exception:" + e);
            } catch (IOException e) {
                Logger.logError(TAG, "exception:" + e);
            }
        }

        // 上报已在本地 Knox 记录中的 Knox 应用
        if (sdkAppList != null && knoxAppEntries != null) {
            // Each sdkAppList entry is compared with every stored entry by label. A package that
            // matches two stored entries emits two App elements.
            for (KnoxAppInfo knoxAppInfo : sdkAppList) {
                if (knoxAppInfo == null) {
                    continue;
                }
                Logger.logDebug("Request", "knoxAppInfo:" + knoxAppInfo.toString());
                for (KnoxEntry localknoxEntry : knoxAppEntries) {
                    Logger.logDebug("Request", "localKnoxAppInfos:" + localknoxEntry.toString());
                    // Matched apps send IsInputKnox "1" and carry only the basic fields. The
                    // run-time, power and flow elements are omitted.
                    if (localknoxEntry.getLabel().equals(knoxAppInfo.getPkgName())) {
                        try {
                            serializer.startTag(null, "App");
                            serializer.startTag(null, "PackageName");
                            serializer.text(knoxAppInfo.getPkgName() + "");
                            serializer.endTag(null, "PackageName");

                            serializer.startTag(null, "Name");
                            serializer.text(knoxAppInfo.getName() + "");
                            serializer.endTag(null, "Name");

                            serializer.startTag(null, "VersionName");
                            serializer.text(knoxAppInfo.getVersionName() + "");
                            serializer.endTag(null, "VersionName");

                            serializer.startTag(null, "VersionCode");
                            serializer.text(knoxAppInfo.getVersionCode() + "");
                            serializer.endTag(null, "VersionCode");

                            serializer.startTag(null, "Size");
                            serializer.text(knoxAppInfo.getSize() + "");
                            serializer.endTag(null, "Size");

                            serializer.startTag(null, "Status");
                            serializer.text("7");
                            serializer.endTag(null, "Status");

                            serializer.startTag(null, "IsInputKnox");
                            serializer.text("1");
                            serializer.endTag(null, "IsInputKnox");

                            serializer.startTag(null, "IsInSecureSpace");
                            serializer.text("0");
                            serializer.endTag(null, "IsInSecureSpace");
                            serializer.endTag(null, "App");
                        } catch (IllegalArgumentException e) {
                            Logger.logError(TAG, "exception:" + e);
                        } catch (IllegalStateException e) {
                            Logger.logError(TAG, "exception:" + e);
                        } catch (IOException e) {
                            Logger.logError(TAG, "exception:" + e);
                        }

                    }
                }
            }
        }

        serializer.endTag(null, "AppList");
    }

    /**
     * Must be the first write of a document. It emits the XML declaration with UTF-8 encoding and
     * opens the Request root that writeRequestEnd closes.
     */
    @SneakyThrows
    public final void writeRequestStart() {
        serializer.startDocument("UTF-8", null);
        serializer.startTag(null, "Request");
    }

    /**
     * Must be the last write. endDocument closes any start tags still open and flushes the
     * serializer into writer, so reading writer before this call can give incomplete text.
     */
    @SneakyThrows
    public final void writeRequestEnd() {
        serializer.endTag(null, "Request");
        serializer.endDocument();
    }


    /**
     * Both children are always written, with empty text when PkgName or Status is absent or null.
     */
    @SneakyThrows
    public final void writeSafeContainerStatus() {
        serializer.startTag(null, "SafeContainerStatus");

        serializer.startTag(null, "PkgName");
        if (requestData.values.getAsString("PkgName") != null) {
            serializer.text(requestData.values.getAsString("PkgName") + "");
        } else {
            serializer.text("");
        }
        serializer.endTag(null, "PkgName");

        serializer.startTag(null, "Status");
        if (requestData.values.getAsString("Status") != null) {
            serializer.text(requestData.values.getAsString("Status") + "");
        } else {
            serializer.text("");
        }
        serializer.endTag(null, "Status");

        serializer.endTag(null, "SafeContainerStatus");
    }

    /**
     * Called only in police mode. Most values are read from PublicSecurityUtil's device-info list
     * at fixed enum indexes, so that list must hold an entry for every index used here.
     */
    @SneakyThrows
    private void writeTpmInfo() {
        List<String> tpmInfo = PublicSecurityUtil.getDeviceInfoList();
        final DeviceController deviceController = DeviceController.getInstance();
        serializer.startTag(null, "TpmReport");
        // TpmReport is always "1". SystemIntegrity is 1 when DeviceController reports integrity
        // and 0 otherwise.
        serializer.text("1");
        serializer.endTag(null, "TpmReport");
        serializer.startTag(null, "SystemIntegrity");
        int SystemIntegrity = deviceController.getSystemIntegrity() ? 1 : 0;
        serializer.text(String.valueOf(SystemIntegrity));
        serializer.endTag(null, "SystemIntegrity");
        serializer.startTag(null, "Resolution");
        serializer.text(tpmInfo.get(PublicSecurityUtil.PublicSecurityDeviceInfos.resolution.index));
        serializer.endTag(null, "Resolution");

        serializer.startTag(null, "OsCoreVersion");
        serializer.text(tpmInfo.get(PublicSecurityUtil.PublicSecurityDeviceInfos.osCoreVersion.index));
        serializer.endTag(null, "OsCoreVersion");

        serializer.startTag(null, "OsSoftwareVersion");
        serializer.text(tpmInfo.get(PublicSecurityUtil.PublicSecurityDeviceInfos.osSoftwareVersion.index));
        serializer.endTag(null, "OsSoftwareVersion");
        serializer.startTag(null, "SafetyOsVersion");
        serializer.text(tpmInfo.get(PublicSecurityUtil.PublicSecurityDeviceInfos.safetyOsVersion.index));
        serializer.endTag(null, "SafetyOsVersion");

        serializer.startTag(null, "PatchLevel");
        serializer.text(tpmInfo.get(PublicSecurityUtil.PublicSecurityDeviceInfos.patchLevel.index));
        serializer.endTag(null, "PatchLevel");
        serializer.startTag(null, "Iccid");
        serializer.text(PublicSecurityUtil.getIccids());
        serializer.endTag(null, "Iccid");
        //NetworkType
        serializer.startTag(null, "NetworkType");
        String networkType = "";
        // A network type of exactly "UNKNOWN" is sent as empty text. Every other value, including
        // an empty one, is passed through unchanged.
        if ("UNKNOWN".equals(tpmInfo.get(PublicSecurityUtil.PublicSecurityDeviceInfos.networkType.index))) {
            networkType = "";
        } else {
            networkType = tpmInfo.get(PublicSecurityUtil.PublicSecurityDeviceInfos.networkType.index);
        }
        serializer.text(networkType);
        serializer.endTag(null, "NetworkType");
        //WlanAdapterChip
        serializer.startTag(null, "WlanAdapterChip");
        serializer.text(tpmInfo.get(PublicSecurityUtil.PublicSecurityDeviceInfos.wlanAdapterChip.index));
        serializer.endTag(null, "WlanAdapterChip");
        //BtAdapterChip
        serializer.startTag(null, "BtAdapterChip");
        serializer.text(tpmInfo.get(PublicSecurityUtil.PublicSecurityDeviceInfos.btAdapterChip.index));
        serializer.endTag(null, "BtAdapterChip");
        //NfcChip
        serializer.startTag(null, "NfcChip");
        serializer.text(tpmInfo.get(PublicSecurityUtil.PublicSecurityDeviceInfos.nfcChip.index));
        serializer.endTag(null, "NfcChip");
        //LocatorChip
        serializer.startTag(null, "LocatorChip");
        serializer.text(tpmInfo.get(PublicSecurityUtil.PublicSecurityDeviceInfos.locatorChip.index));
        serializer.endTag(null, "LocatorChip");
    }

    /**
     * Police mode sends PublicSecurityUtil's IMSI string. Otherwise simCardInfo.imsi is used,
     * which needs loadSimCardInfo to have run.
     */
    @SneakyThrows
    private void writeImsi() {
        serializer.startTag(null, "Imsi");
        if (EmmInternal.isPoliceIndustry()) {
            serializer.text(PublicSecurityUtil.getImsis());
        } else {
            serializer.text(simCardInfo.imsi);
        }
        serializer.endTag(null, "Imsi");
    }

    /**
     * Used by MobileInfo, by DeviceUpdate when BootUp is present, and again in the 3102 block.
     */
    @SneakyThrows
    private void writeBootUp() {
        serializer.startTag(null, "BootUp");
        serializer.text(DeviceInfo2.getBootUpTime() + "");
        serializer.endTag(null, "BootUp");
    }

    @SneakyThrows
    private void writeWifiMac() {
        serializer.startTag(null, "WifiMac");
        serializer.text(DeviceInfo2.getWifiMac(context) + "");
        serializer.endTag(null, "WifiMac");
    }

    @SneakyThrows
    private void writeBtMac() {
        serializer.startTag(null, "BtMac");
        serializer.text(DeviceInfo2.getBtMac() + "");
        serializer.endTag(null, "BtMac");
    }

    /**
     * Always written as an empty element.
     */
    @SneakyThrows
    private void writeEcid() {
        serializer.startTag(null, "Ecid");
        serializer.text("");
        serializer.endTag(null, "Ecid");
    }


    /**
     * Falls back to DeviceInfo2's operator name when the SIM snapshot's providersName is null,
     * empty or "/". Otherwise it sends providersName.
     */
    @SneakyThrows
    private void writeMobileNetworkOperator() {
        serializer.startTag(null, "Mcnc");
        String mChinaMobileOperator = simCardInfo.providersName;
        if (mChinaMobileOperator == null || "/".equals(mChinaMobileOperator)
                || "".equals(simCardInfo.providersName)) {
            String mobileOperator = DeviceInfo2.getMobileOperatorName(context);
            serializer.text(mobileOperator);
            Logger.logDebug(TAG, "运营商：" + mobileOperator);
        } else {
            serializer.text(simCardInfo.providersName);
            Logger.logDebug(TAG, "运营商：" + simCardInfo.providersName);
        }
        serializer.endTag(null, "Mcnc");
    }

    /**
     * Always written as an empty element.
     */
    @SneakyThrows
    private void writeBluetoothInfo() {
        serializer.startTag(null, "BluetoothInfo");
        serializer.text("");
        serializer.endTag(null, "BluetoothInfo");
    }

    @SneakyThrows
    private void writeCameraInfo() {
        serializer.startTag(null, "CameraInfo");
        serializer.text(DeviceInfo2.getCameraInfo(context));
        serializer.endTag(null, "CameraInfo");
    }

    /**
     * Police mode reads the ROM capacity from the device-info list. Otherwise
     * DeviceInfo2.getRomTotal is used.
     */
    @SneakyThrows
    private void writeRomTotal() {
        serializer.startTag(null, "RomTotal");
        if (EmmInternal.isPoliceIndustry()) {
            List<String> pes = PublicSecurityUtil.getDeviceInfoList();
            serializer.text(pes.get(PublicSecurityUtil.PublicSecurityDeviceInfos.romcapacity.index));
        } else {
            serializer.text(DeviceInfo2.getRomTotal() + "");
        }
        serializer.endTag(null, "RomTotal");
    }

    /**
     * RomAvailable has no police-mode variant and always comes from DeviceInfo2.
     */
    @SneakyThrows
    private void writeRomAvailable() {
        serializer.startTag(null, "RomAvailable");
        serializer.text(DeviceInfo2.getRomAvailable() + "");
        serializer.endTag(null, "RomAvailable");
    }

    /**
     * RamAvailable likewise always comes from DeviceInfo2, with the context.
     */
    @SneakyThrows
    private void writeRamAvailable() {
        serializer.startTag(null, "RamAvailable");
        serializer.text(DeviceInfo2.getRamAvailable(context) + "");
        serializer.endTag(null, "RamAvailable");
    }

    /**
     * In police mode RAM comes from the device-info list.
     */
    @SneakyThrows
    private void writeRamTotal() {
        serializer.startTag(null, "RamTotal");
        if (EmmInternal.isPoliceIndustry()) {
            List<String> pes = PublicSecurityUtil.getDeviceInfoList();
            serializer.text(pes.get(PublicSecurityUtil.PublicSecurityDeviceInfos.ram.index));
        } else {
            serializer.text(DeviceInfo2.getRamTotal() + "");
        }
        serializer.endTag(null, "RamTotal");
    }

    /**
     * In police mode the CPU model comes from the device-info list. Otherwise it comes from
     * DeviceInfo2.getCpuModel.
     */
    @SneakyThrows
    private void writeCpuInfo() {
        serializer.startTag(null, "CpuInfo");
        if (EmmInternal.isPoliceIndustry()) {
            List<String> pes = PublicSecurityUtil.getDeviceInfoList();
            serializer.text(pes.get(PublicSecurityUtil.PublicSecurityDeviceInfos.cpuModel.index));
        } else {
            serializer.text(DeviceInfo2.getCpuModel() + "");
        }
        serializer.endTag(null, "CpuInfo");
    }

    /**
     * In police mode the maker comes from the device-info list. Otherwise it comes from
     * DeviceConstants.manufacturer.
     */
    @SneakyThrows
    private void writeMaker() {
        serializer.startTag(null, "Maker");
        if (EmmInternal.isPoliceIndustry()) {
            List<String> pes = PublicSecurityUtil.getDeviceInfoList();
            serializer.text(pes.get(PublicSecurityUtil.PublicSecurityDeviceInfos.manufacturer.index));
        } else {
            serializer.text(DeviceConstants.manufacturer + "");
        }
        serializer.endTag(null, "Maker");
    }

    /**
     * Called twice within ClientSoftInfo, so its value appears in both Mobile and Client.
     */
    @SneakyThrows
    private void writeLang() {
        serializer.startTag(null, "Lang");
        serializer.text(DeviceInfo2.getLanguage() + "");
        serializer.endTag(null, "Lang");
    }

    /**
     * The mount state is checked separately for each element, and an unmounted card gives empty
     * text for both. The method ends by writing SdID, so callers must not also call writeSdId or
     * the element would appear twice.
     */
    @SneakyThrows
    private void writeSdInfo() {
        serializer.startTag(null, "SdAvailable");
        if (DeviceInfo2.isSdCardMounted(context)) {
            serializer.text(DeviceInfo2.getSdAvailable(context) + "");
        } else {
            serializer.text("");
        }
        serializer.endTag(null, "SdAvailable");

        serializer.startTag(null, "SdTotal");
        if (DeviceInfo2.isSdCardMounted(context)) {
            serializer.text(DeviceInfo2.getSdTotal(context) + "");
        } else {
            serializer.text("");
        }
        serializer.endTag(null, "SdTotal");
        writeSdId();
    }

    @SneakyThrows
    private void writeSdId() {
        Logger.logError(TAG, "sdTotalSize..............");
        serializer.startTag(null, "SdID");
        // The total size is read only for the debug log and is not written to the output.
        String sdTotalSize = DeviceInfo2.getSdTotal(context);
        Logger.logDebug(TAG, "sdTotalSize:" + sdTotalSize);
        String sdid = "";
        boolean isSDCardMounted = DeviceInfo2.isSdCardMounted(context);
        if (isSDCardMounted) {
            // The alternate ID source is used only in police mode and only when the manufacturer
            // string equals the literal compared here. An unmounted card always sends empty text.
            if (EmmInternal.isPoliceIndustry() && "ZTE".equals(DeviceInfo2.getManufacturer())) {
                sdid = DeviceInfo2.getZteSdCardId();
            } else {
                sdid = DeviceInfo2.getSdCardId();
            }

        } else {
            sdid = "";
        }
        serializer.text(sdid);
        serializer.endTag(null, "SdID");
    }

    /**
     * Reads simCardInfo.dataRoaming without loading the SIM snapshot, so loadSimCardInfo must have
     * run earlier in the build.
     */
    @SneakyThrows
    private void writeRoaming() {
        serializer.startTag(null, "Roaming");
        serializer.text(simCardInfo.dataRoaming + "");
        serializer.endTag(null, "Roaming");
    }

    /**
     * In police mode the first three DeviceController state entries are added as CPU, memory and
     * storage ratios, with the last character of each removed. For example "12x" becomes "12".
     */
    @SneakyThrows
    private void writeBattery() {
        serializer.startTag(null, "Battery");

        serializer.startTag(null, "BatteryLevel");
        serializer.text(DeviceInfo2.getBatteryLevel(context) + "");
        serializer.endTag(null, "BatteryLevel");

        serializer.startTag(null, "BatteryState");
        serializer.text(DeviceInfo2.getBatteryState(context) + "");
        serializer.endTag(null, "BatteryState");
        if (EmmInternal.isPoliceIndustry()) {
            String[] status = DeviceController.getInstance().getDeviceState();
            // Fewer than three entries, or a null array, leaves the ratios out. An empty entry
            // would make substring(0, -1) throw, so each of the first three entries must be
            // non-empty.
            if (status != null && status.length > 2) {
                serializer.startTag(null, "CpuRatio");
                serializer.text(status[0].substring(0, status[0].length() - 1));
                serializer.endTag(null, "CpuRatio");

                serializer.startTag(null, "MemoryRatio");
                serializer.text(status[1].substring(0, status[1].length() - 1));
                serializer.endTag(null, "MemoryRatio");

                serializer.startTag(null, "StorageRatio");
                serializer.text(status[2].substring(0, status[2].length() - 1));
                serializer.endTag(null, "StorageRatio");
            }
        }
        serializer.endTag(null, "Battery");
    }

    /**
     * Text is DeviceInfo2.isJailed() with "" appended.
     */
    @SneakyThrows
    private void writeJailed() {
        serializer.startTag(null, "Jailed");
        serializer.text(DeviceInfo2.isJailed() + "");
        serializer.endTag(null, "Jailed");
    }

    /**
     * 写入加密状态：状态值为 2、3、4、5、0、-1 时记为 1，否则记为 0
     **/
    @SneakyThrows
    private void writeEncryptionStatus() {
        // Any other code gives "0", including 1 and every value outside the listed set. For
        // example, a status of 1 sends "0" and a status of 3 sends "1".
        int encryption_status = DeviceInfo2.getEncryptionStatus(context);
        boolean is_encrypted = encryption_status == 2 || encryption_status == 3 || encryption_status == 4
                || encryption_status == 5 || encryption_status == 0 || encryption_status == -1;
        String value = is_encrypted ? "1" : "0";

        serializer.startTag(null, "EncryptionStatus");
        serializer.text(value);
        serializer.endTag(null, "EncryptionStatus");
    }

    /**
     * Writes "1" when UsageStatsUtils reports that usage access is granted and "0" otherwise.
     */
    @SneakyThrows
    private void writeUsageStats() {
        serializer.startTag(null, "UsageStats");
        if (UsageStatsUtils.checkUsageAccess(context)) {
            serializer.text("1");
        } else {
            serializer.text("0");
        }
        serializer.endTag(null, "UsageStats");
    }

    /**
     * Collects request metadata instead of XML. flowNum is "" when flow_num_key is absent but
     * "null" when the key holds null, because "" + null gives "null". platform is always 1, and
     * functionCode comes from requestType.
     */
    public final RequestInfoModel buildRequestInfoModel() {
        RequestInfoModel model = new RequestInfoModel<>();
        model.flowNum = requestData.values.containsKey("flow_num_key") ? "" + requestData.values.getAsString("flow_num_key") : "";
        model.clientVersion = AppInfoUtils.getVersionName(context);
        // The version code is looked up through AppUtil2 by this app's own package name, while the
        // version name comes from AppInfoUtils.
        model.clientVersionNum = AppUtil2.getVersionCode(context, context.getPackageName());
        model.tenant_id = ServerConfig.getTenantId();
        model.functionCode = requestType;
        model.platform = 1;
        model.udid = EmmFacade.getDeviceInfoProvider().getUdid();
        model.loginId = UserStore.getLoginId();
        return model;
    }

    /** The JSON requests' name for buildRequestInfoModel. */
    public final RequestInfoModel buildRequestInfo() {
        return buildRequestInfoModel();
    }

    /**
     * Must be called before writeDeviceUpdate and buildRequestInfoModel, since both read
     * requestType and fall back to its default of 0 otherwise.
     */
    public final void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
