/*
 * Turns push-command JSON from the server into model objects and plain values for the rest of the
 * client. Messages arrive in one of two shapes. A flat object has keys that map straight onto
 * PushModel setters. A header/body envelope has a header holding the command numbers, and its body
 * is copied onto setters through a reflective name table and then per command number;
 * parsePushMessage picks the shape with isHeaderFormat. App lists, notification payloads and URL
 * lists go through parseAppInfos, parseApsModel and parseUrlList, while the get*ByTag readers pull
 * one typed value or list out of a policy string, and a block of alias methods forwards to them.
 * Some paths write shared state while parsing: the traffic limit into TrafficStore and per-app
 * delete flags into PushStore, and getEnableApps reads restriction history rows through the
 * content resolver.
 */
package app.push.command;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushApsModel;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;
import com.obvivex.emmsdk.component.net.response.info.HuaWeiApn;
import com.obvivex.emmsdk.component.net.response.info.HuaWeiMailConfig;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.activation.EmmCore;
import device.policy.DevicePolicyHelper;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.prefs2.PushStore;
import app.prefs2.TrafficStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility fuction for json string
 *
 */
@NBSInstrumented
public final class PushJsonUtil {

    /**
     * Log tag for every message this class writes through Logger.
     */
    private static final String TAG = "PushJsonUtil";

    /**
     * Body key for the operation type; only the header/body parser reads it, through its
     * reflective setter table.
     */
    private static final String OPERTYPE = "operType";

    /**
     * Tags used in push message
     */
    private static final String CMD = "cmd";
    /**
     * The flow number is read from the root object in flat messages and from the header object in
     * header/body messages, where it is required.
     */
    private static final String FLOWNUM = "flownum";
    /**
     * The key only has to be present and non-null: the flat parser then stores the whole raw
     * message as the certificate configuration, not the value under this key.
     */
    private static final String CERT_NAME = "certName";
    /**
     * Required in the header of header/body messages; isHeaderFormat also looks for this word as
     * plain text in the raw message.
     */
    private static final String VERSION = "version";
    private static final String PASSWORD_CNT = "password";
    /**
     * In flat messages the value may be an object; it is stored as its JSON text.
     */
    private static final String APS_CNT = "aps";
    private static final String RESTRICTION_CNT = "restriction";
    private static final String KNOX_CNT = "knox";
    private static final String ENCRYPTION_CNT = "encryption";
    private static final String WIFI_CNT = "wifi";
    private static final String VPN_CNT = "vpn";
    private static final String APN_CNT = "apn";
    private static final String ID = "id";
    /**
     * The key is plural ("types") while the PushModel setter is setType.
     */
    private static final String TYPE = "types";
    private static final String DEL = "del";

    private static final String FORMAT_SDCARD = "formatSDcard";

    private static final String NAME = "name";

    private static final String DESCRIPTION = "description";

    private static final String IS_REMOVABLE = "isRemovable";

    /**
     * Its value is masked as *** in the debug log written by the header/body parser.
     */
    private static final String REMOVAL_PASSWORD = "RemovalPassword";
    private static final String CERT_CNT = "cert";
    private static final String VIOLATION = "violation";
    private static final String DELFOLDER = "delfolder";
    private static final String LAUNCHER = "launcher";
    /**
     * Key for the app configuration list, copied as raw text into PushModel by both parsers.
     */
    private static final String APP_CONF_LIST = "appConfList";
    private static final String POLICY_CNT = "policy";
    private static final String MANAGER = "manager";
    private static final String TIME_FENCE = "timeFencePolicy";
    private static final String GEO_FENCE = "geoFencePolicy";
    private static final String MIX_FENCE = "mixFencePolicy";
    /**
     * Read in flat messages, through the reflective table of header/body messages, and again under
     * command 40.
     */
    private static final String UPDATE_CONFIG = "updateConfig";
    /**
     * In flat messages this key, PICTURE and SCREENSHOT all feed setUploadLogConfig; they are read
     * in the order diagnoseLog, picture, screenshot, so when several are present the last one read
     * is what stays.
     */
    private static final String DIAGNOSE_LOG = "diagnoseLog";
    private static final String KEYWORDS = "policyUuRestriction";
    private static final String LOCK_USER = "lockUser";
    private static final String PICTURE = "picture";
    private static final String SCREENSHOT = "screenshot";
    private static final String WEB_CLIPS = "webclips";
    private static final String SWITCH_TD_DUAL = "tdDualSwitch";
    /**
     * Key of the vendor config object nested under policy and its vendor sub-object; both the flat
     * parser and the nested config lookup below read it.
     */
    private static final String POLICY_HUAWEI_CONFIG = "huaweiConf";
    /**
     * Used for the web access control policy in flat messages, in the reflective table and under
     * command 66.
     */
    private static final String POLICY_WEBACCESS = "webAccess";


    /**
     * Copied as raw text in flat messages and also listed in the reflective setter table.
     */
    private static final String GOOGLE_ANDROID_APP_PRIVILEGE = "googleAndroidAppPrivilege";
    private static final String GOOGLE_ANDROID_UPDATE = "googleAndroidUpdate";

    /**
     * Copied as raw text in flat messages and through the reflective setter table.
     */
    private static final String USER_VACATION = "userVacation";

    /**
     * Tags used in app info entries
     */
    private static final String APP_ANME = "appName";
    private static final String APP_URL = "url";
    private static final String APP_PKGNAME = "pkgName";
    private static final String APP_VERSION = "ver";
    private static final String APP_SIZE = "appsize";
    private static final String WIFIDOWNLOAD = "wifiDownload";
    private static final String APP_ENABLE = "enable";
    private static final String APP_MUST = "must";
    private static final String APP_CONFIG = "appConf";
    /**
     * A value that is not a number becomes -1 through optInt.
     */
    private static final String APP_VERSION_CODE = "versionCode";
    private static final String APP_FILEHASH = "filehash";
    private static final String APP_CLASS = "class";
    private static final String IS_INPUT_KNOX = "isInputKnox";
    /**
     * Key inside the body's config object that carries the traffic limit; read under command 48.
     */
    private static final String DATA_TRAFFIC_LIMIT = "flow";
    private static final String ALLOW_DEMOTION = "allowDemotion";
    private static final String DOMAIN_TYPE = "domainType";
    /**
     * A value equal to UNINSTALL marks the app as deleted in PushStore.
     */
    private static final String DEL_APP = "delapp";

    /**
     * The delapp value that means the app is to be uninstalled; any other number stores false.
     */
    private static final int UNINSTALL = 1;

    /**
     * Check whether sd card is allow to write in sam-s
     * @param input parameter jsondata
     * @return true:Allow the use of sd card false:Does not allow the use of sd card
     */
    public static final boolean allowsSdCard(final String input) {
        // getIntByTag returns -1 for empty input, a missing or null key, or unparsable JSON, so
        // any numeric value counts as allowed, 0 included: {"sam-s-allowSDCard":"0"} gives 0,
        // which is not -1, so the result is true. An explicit value of -1 reads as not allowed.
        return PushJsonUtil.getIntByTag(input, "sam-s-allowSDCard") != -1;
    }

    /**
     * Parse the resources of a content;
     * @param content parameter jsondata
     * @return The resources which a jsondata includes
     */
    public static final PushModel parsePushMessage(final String content) {
        // A null message is logged as an empty string so the format call has a value to print.
        Logger.logDebug(TAG, String.format("%spara message = %s", "dealMessageJSON -- ", content != null ? content : ""));
        // An empty or null message skips both parsers and falls through to the final null.
        if (!TextUtils.isEmpty(content)) {
            // A raw message that mentions both header and version goes to the envelope parser;
            // everything else is read as a flat object with each field at the root.
            if (isHeaderFormat(content)) {
                return parsePushMessageV2(content);
            } else {
                try {
                    // Cannot trigger because the outer check already rejected empty input; the
                    // flat parse goes on from here.
                    if (TextUtils.isEmpty(content)) return null;
                    // A malformed message throws here, and the catch below logs it and returns
                    // null.
                    JSONObject jobject = new JSONObject(content);
                    PushModel pushModel = new PushModel();
                    // org.json isNull is true both for a missing key and for an explicit JSON
                    // null, so either leaves the field unset. Every later if-empty/else pair
                    // follows this rule.
                    if (jobject.isNull(CMD)) {
                    } else {
                        // getString turns numbers into text, so both ["3","5"] and [3,5] become
                        // {3, 5}. A non-numeric entry throws NumberFormatException, which the
                        // catch turns into a null result.
                        JSONArray array = jobject.getJSONArray(CMD);
                        int[] cmdarry = new int[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            cmdarry[i] = Integer.parseInt(array.getString(i));
                        }
                        pushModel.setCmdArray(cmdarry);
                    }
                    if (jobject.isNull("cmdnum")) {
                    } else {
                        pushModel.setCmdnum(jobject.getString("cmdnum"));
                    }
                    if (jobject.isNull(FLOWNUM)) {
                    } else {
                        pushModel.setFlownum(jobject.getString(FLOWNUM));
                    }
                    if (jobject.isNull(CERT_NAME)) {
                    } else {
                        // the certificate configuration (certName, url) is the message itself here
                        pushModel.setSslCertConfig(content);
                    }
                    // get keeps the value's own type; toString gives the JSON text of an object or
                    // array, for example {"alert":"x"}.
                    if (jobject.isNull(APS_CNT)) {
                    } else {
                        pushModel.setApsCnt(jobject.get(APS_CNT).toString());
                    }
                    if (jobject.isNull(PASSWORD_CNT)) {
                    } else {
                        pushModel.setPasswordCnt(jobject.getString(PASSWORD_CNT));
                    }
                    if (jobject.isNull(RESTRICTION_CNT)) {
                    } else {
                        pushModel.setRestrictionCnt(jobject.getString(RESTRICTION_CNT));
                    }
                    if (jobject.isNull(ENCRYPTION_CNT)) {
                    } else {
                        pushModel.setEncryptionCnt(jobject.getString(ENCRYPTION_CNT));
                    }
                    if (jobject.isNull(WIFI_CNT)) {
                    } else {
                        pushModel.setWifiCnt(jobject.getString(WIFI_CNT));
                    }
                    if (jobject.isNull(VPN_CNT)) {
                    } else {
                        pushModel.setVpnCnt(jobject.getString(VPN_CNT));
                    }
                    if (jobject.isNull(APN_CNT)) {
                    } else {
                        pushModel.setApnCnt(jobject.getString(APN_CNT));
                    }
                    if (jobject.isNull(ID)) {
                    } else {
                        pushModel.setId(jobject.getString(ID));
                    }
                    if (jobject.isNull(TYPE)) {
                    } else {
                        pushModel.setType(jobject.getString(TYPE));
                    }
                    if (jobject.isNull(DEL)) {
                    } else {
                        pushModel.setDel(jobject.getString(DEL));
                    }
                    if (jobject.isNull(FORMAT_SDCARD)) {
                    } else {
                        pushModel.setFormatSDcard(jobject.getString(FORMAT_SDCARD));
                    }
                    if (jobject.isNull(NAME)) {
                    } else {
                        pushModel.setName(jobject.getString(NAME));
                    }
                    if (jobject.isNull(DESCRIPTION)) {
                    } else {
                        pushModel.setDesc(jobject.getString(DESCRIPTION));
                    }
                    if (jobject.isNull(IS_REMOVABLE)) {
                    } else {
                        pushModel.setIsRemovable(jobject.getString(IS_REMOVABLE));
                    }
                    if (jobject.isNull(REMOVAL_PASSWORD)) {
                    } else {
                        pushModel.setRemovaPwd(jobject.getString(REMOVAL_PASSWORD));
                    }
                    if (jobject.isNull(CERT_CNT)) {
                    } else {
                        pushModel.setCertCnt(jobject.getString(CERT_CNT));
                    }
                    if (jobject.isNull(VIOLATION)) {
                    } else {
                        pushModel.setViolation(jobject.getString(VIOLATION));
                    }
                    if (jobject.isNull(DELFOLDER)) {
                    } else {
                        pushModel.setDelFolder(jobject.getString(DELFOLDER));
                    }
                    if (jobject.isNull(LAUNCHER)) {
                    } else {
                        pushModel.setLauncher(jobject.getString(LAUNCHER));
                    }
                    if (jobject.isNull(APP_CONF_LIST)) {
                    } else {
                        pushModel.setAppConfigList(jobject.getString(APP_CONF_LIST));
                    }
                    if (jobject.isNull(POLICY_CNT)) {
                    } else {
                        pushModel.setPolicyCnt(jobject.getString(POLICY_CNT));
                    }
                    if (jobject.isNull(KNOX_CNT)) {
                    } else {
                        pushModel.setKnoxCnt(jobject.getString(KNOX_CNT));
                    }
                    if (jobject.isNull(MANAGER)) {
                    } else {
                        pushModel.setManager(jobject.getString(MANAGER));
                    }
                    if (jobject.isNull(TIME_FENCE)) {
                    } else {
                        pushModel.setTimeFence(jobject.getString(TIME_FENCE));
                    }
                    if (jobject.isNull(GEO_FENCE)) {
                    } else {
                        pushModel.setGeoFence(jobject.getString(GEO_FENCE));
                    }
                    if (jobject.isNull(MIX_FENCE)) {
                    } else {
                        pushModel.setMixFence(jobject.getString(MIX_FENCE));
                    }
                    if (jobject.isNull(UPDATE_CONFIG)) {
                    } else {
                        pushModel.setUpdateConfig(jobject.getString(UPDATE_CONFIG));
                    }
                    if (jobject.isNull(DIAGNOSE_LOG)) {
                    } else {
                        pushModel.setUploadLogConfig(jobject.getString(DIAGNOSE_LOG));
                    }
                    // Writes the same field as DIAGNOSE_LOG, so a later key read here replaces an
                    // earlier one.
                    if (jobject.isNull(PICTURE)) {
                    } else {
                        pushModel.setUploadLogConfig(jobject.getString(PICTURE));
                    }
                    if (jobject.isNull(SCREENSHOT)) {
                    } else {
                        pushModel.setUploadLogConfig(jobject.getString(SCREENSHOT));
                    }
                    if (jobject.isNull(WEB_CLIPS)) {
                    } else {
                        JSONArray webClipsArray = jobject.getJSONArray(WEB_CLIPS);
                        // getJSONArray throws if webclips is not an array, and the whole parse
                        // then returns null; the array is stored as JSON text.
                        pushModel.setWebClipsContent(webClipsArray instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(webClipsArray) : webClipsArray.toString());
                    }
                    if (jobject.isNull(SWITCH_TD_DUAL)) {
                    } else {
                        pushModel.setSwitchTdDualContainer(jobject.getString(SWITCH_TD_DUAL));
                    }
                    if(jobject.isNull(KEYWORDS)){
                    }else{
                        pushModel.setKeywords(jobject.getString(KEYWORDS));
                    }
                    // Unlike the other keys, config does not go into the model. Its flow number is
                    // written to TrafficStore at once, so the limit stays stored even when a later
                    // key makes the parse fail and return null.
                    if (jobject.isNull("config")) {
                    } else {
                        JSONObject payloadObject = jobject.getJSONObject("config");
                        // getInt throws when config has no flow key, and the whole message is then
                        // rejected.
                        int total = payloadObject.getInt("flow");
                        Logger.logError(TAG, " save traffic max:" + total);
                        TrafficStore.setTrafficMax(total);
                        Logger.logError(TAG, "pushJsonUtil.java limit:" + TrafficStore.getTrafficMax());
                    }
                    if (jobject.isNull(LOCK_USER)) {
                    } else {
                        pushModel.setLockUser(jobject.getString(LOCK_USER));
                    }
                    if(jobject.isNull(POLICY_WEBACCESS)){
                    } else{
                        pushModel.setNetAccessControlPolicy(jobject.getString(POLICY_WEBACCESS));
                    }
                    // Only the policy object's vendor sub-object with its config object is read
                    // here. Each of the four helpers below reads its own key from that config
                    // object, and a missing key leaves its model fields unset.
                    if (jobject.isNull("policy")) {
                    } else{
                        Logger.logDebug(TAG, "PUSH_POLICY");
                        JSONObject policyObject = jobject.getJSONObject("policy");
                        if (policyObject.isNull("huawei")) {
                        } else {
                            JSONObject huaweiJsonObject = policyObject.getJSONObject("huawei");
                            // 旧版华为
                            if (huaweiJsonObject.isNull(POLICY_HUAWEI_CONFIG)) {
                            } else {
                               // getJSONObject throws if the value is not an object, so the whole
                               // flat parse returns null.
                               JSONObject huaweiConfig = huaweiJsonObject.getJSONObject(POLICY_HUAWEI_CONFIG);
                                // 旧版华为策略解析
                                Logger.logDebug(TAG, "旧版华为配置策略解析");
                                analysisEMUINetWhiteList(pushModel, huaweiConfig);       //上网白名单
                                analysisEMUIAppWhiteList(pushModel, huaweiConfig);       //安装黑白名单
                                analysisEMUIApn(pushModel, huaweiConfig);                //APN
                                analysisEMUIBluetoothWhiteList(pushModel, huaweiConfig);  //蓝牙白名单
                            }
                        }

                    }

                    if(jobject.isNull(GOOGLE_ANDROID_APP_PRIVILEGE)){

                    } else{
                        pushModel.setGoogleAndroidAppPrivilege(jobject.getString(GOOGLE_ANDROID_APP_PRIVILEGE));
                    }

                    if(jobject.isNull(GOOGLE_ANDROID_UPDATE)){

                    } else{
                        pushModel.setGoogleAndroidUpdate(jobject.getString(GOOGLE_ANDROID_UPDATE));
                    }

                    if(jobject.isNull(USER_VACATION)){

                    } else{
                        pushModel.setUserVacation(jobject.getString(USER_VACATION));
                    }

                    // The model holds only the fields whose keys were present; the rest stay at
                    // PushModel defaults.
                    return pushModel;
                } catch (Exception e) {
                    // Any exception, including a bad number in cmd, is logged, and the method
                    // falls through to the final null.
                    Logger.logError(TAG, "exception:" + e);
                }

            }
        }
        return null;
    }

    /**
     * Parse data into PushModel
     * @param input Parameter jsondata
     * @return the parsed PushModel, or null when parsing fails
     */
    public static final PushModel parsePushMessageV2(final String input) {

        // Stays null unless the header checks below succeed, so every early exit and every caught
        // exception yields null.
        PushModel pushModel = null;

        try {
            // header is required: getJSONObject throws when it is missing, and the JSONException
            // catch returns null.
            JSONObject root = new JSONObject(input);
            JSONObject header = root.getJSONObject("header");
            JSONObject body;
            // A missing or null body is treated as an empty object, so body lookups later find
            // nothing instead of failing.
            if (!root.isNull("body")) {
                body = root.getJSONObject("body");
            } else {
                body = new JSONObject();
            }
            // Unlike the flat parser, getInt is used here, so numeric strings such as "3" and
            // numbers such as 3 both work.
            JSONArray cmdsArray = header.getJSONArray("cmd");
            int[] cmds = new int[cmdsArray.length()];
            for (int i = 0; i < cmdsArray.length(); i++) {
                cmds[i] = cmdsArray.getInt(i);
            }
            // A message with an empty cmd array carries nothing to act on and is rejected with
            // null.
            if (cmds.length == 0) {
                Logger.logDebug(TAG, String.format("%scmds.length == 0!", "dealMessageJson2 -- "));
                return null;
            }
            // flownum, version and cmdnum must all be in the header; getString throws if one is
            // missing and the message is rejected. version is read only as a required field and is
            // not stored.
            String flownnum = header.getString(FLOWNUM);
            String version = header.getString(VERSION);
            String cmdnum = header.getString("cmdnum");

            pushModel = new PushModel();
            pushModel.setCmdArray(cmds);
            pushModel.setFlownum(flownnum);
            pushModel.setCmdnum(cmdnum);

            // setter name on PushModel, body key
            List<String[]> actionList = new ArrayList<String[]>();
            actionList.add(new String[]{"setAppConfigList", "appConfList"});
            actionList.add(new String[]{"setDel", "del"});
            actionList.add(new String[]{"setDelFolder", "delfolder"});
            actionList.add(new String[]{"setDesc", "description"});
            actionList.add(new String[]{"setEncryptionCnt", "encryption"});
            actionList.add(new String[]{"setFormatSDcard", "formatSDcard"});
            actionList.add(new String[]{"setGeoFence", "geoFencePolicy"});
            actionList.add(new String[]{"setId", "id"});
            actionList.add(new String[]{"setIsRemovable", "isRemovable"});
            actionList.add(new String[]{"setKeywords", "policyUuRestriction"});
            actionList.add(new String[]{"setKnoxCnt", "knox"});
            actionList.add(new String[]{"setLauncher", "launcher"});
            actionList.add(new String[]{"setManager", "manager"});
            actionList.add(new String[]{"setName", "name"});
            actionList.add(new String[]{"setPasswordCnt", "password"});
            actionList.add(new String[]{"setPolicyCnt", "policy"});
            actionList.add(new String[]{"setRemovaPwd", "RemovalPassword"});
            actionList.add(new String[]{"setRestrictionCnt", "restriction"});
            actionList.add(new String[]{"setSwitchTdDualContainer", "tdDualSwitch"});
            actionList.add(new String[]{"setTimeFence", "timeFencePolicy"});
            actionList.add(new String[]{"setMixFence", "mixFencePolicy"});
            actionList.add(new String[]{"setType", "types"});
            actionList.add(new String[]{"setUpdateConfig", "updateConfig"});
            actionList.add(new String[]{"setViolation", "violation"});
            actionList.add(new String[]{"setWifiCnt", "wifi"});
            actionList.add(new String[]{"setVpnCnt", "vpn"});
            actionList.add(new String[]{"setApnCnt", "apn"});
            actionList.add(new String[]{"setCertCnt", "cert"});

            actionList.add(new String[]{"setBluetoothConfig", "bluetoothWhiteList"}); //蓝牙白名单
            actionList.add(new String[]{"setNetWorkAccessWhiteList", "netWhiteList"});//上网白名单
            actionList.add(new String[]{"setNetAccessControlPolicy", POLICY_WEBACCESS});//上网控制信息

            actionList.add(new String[]{"setMessage", "message"});

            // The contacts key appears twice in this table, so setContacts and, further down,
            // setContactWhiteList both get the same raw text.
            actionList.add(new String[]{"setContacts", "contacts"});

            actionList.add(new String[]{"setGoogleAndroidAppPrivilege", "googleAndroidAppPrivilege"});
            actionList.add(new String[]{"setGoogleAndroidUpdate", "googleAndroidUpdate"});
            actionList.add(new String[]{"setEntranceGuardList", "entranceGuardList"});
            actionList.add(new String[]{"setJailCustomDesktopConfig", "dutyModeConfig"});
            actionList.add(new String[]{"setContactWhiteList", "contacts"});
            actionList.add(new String[]{"setDeviceLost", "deviceLost"});
            actionList.add(new String[]{"setBackgroundImages", "backgroundImages"});
            actionList.add(new String[]{"setStartUpPackage", "startUpPackage"});
            actionList.add(new String[]{"setLockUser", "lockUser"});
            actionList.add(new String[]{"setOperType", OPERTYPE});
            actionList.add(new String[]{"setPath", "path"});

            actionList.add(new String[]{"setUserVacation", "userVacation"});

            // Each present body key is turned into text with getString and handed to the
            // single-String setter named in the same row. This runs before the per-command switch,
            // so a command case that sets the same field again, such as 61 or 66, replaces the
            // value set here.
            for (String[] action : actionList) {
                if (body.isNull(action[1])) {
                    continue;
                }
                String param = body.getString(action[1]);
                // Each setter must exist on PushModel with one String parameter. If one does not,
                // NoSuchMethodException ends the parse and the method returns null.
                Method method = pushModel.getClass().getMethod(action[0], String.class);
                Logger.logDebug(TAG, String.format("%scall method %s(), para = %s", "dealMessageJson2 -- ", action[0],
                        REMOVAL_PASSWORD.equals(action[1]) ? "***" : param));
                // An exception thrown inside the setter arrives wrapped in
                // InvocationTargetException and, once caught below, makes the whole result null.
                method.invoke(pushModel, param);
            }
            // Each command number adds its own fields, so a message with cmd [3, 46] gets both the
            // full body as aps content and the webclips text.
            for (int cmd : cmds) {
                switch (cmd) {
                    case 0:
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 11:
                    case 16:
                    case 17:
                    case 28:
                    case 29:
                    case 31: {
                        // These commands store the entire body as JSON text in the aps field, for
                        // later parsing with parseApsModel.
                        pushModel.setApsCnt(body instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(body) : body.toString());
                        break;
                    }
                    case 46:
                        // getString throws when the body has no webclips key, so a command 46
                        // without one rejects the whole message.
                        pushModel.setWebClipsContent(body.getString(WEB_CLIPS));
                        break;

                    case 40:
                        if (!body.isNull(UPDATE_CONFIG)) {
                            pushModel.setUpdateConfig(body.getString(UPDATE_CONFIG));
                        }
                        break;

                    case 42:
                        // Commands 42, 53 and 54 all store the whole body as the upload-log
                        // configuration.
                        pushModel.setUploadLogConfig(body instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(body) : body.toString());
                        break;

                    case 53:
                    case 54:
                        pushModel.setUploadLogConfig(body instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(body) : body.toString());
                        break;

                    case 48:
                        // Requires body.config.flow; for body {"config":{"flow":500}}, 500 is
                        // written to TrafficStore and not to the model.
                        int total = body.getJSONObject("config").getInt(DATA_TRAFFIC_LIMIT);
                        TrafficStore.setTrafficMax(total);
                        Logger.logDebug(TAG, String.format("%sstored traffic total = %d", "dealMessageJson2 -- ", total));
                        break;

                    case 63:
                        if (!body.isNull("appLimit")) {
                            pushModel.setApplicationConfig(body.getString("appLimit"));
                        }
                        break;

                    case 61:
                        // 蓝牙白名单
                        if (!body.isNull("bluetoothWhiteList")) {
                            pushModel.setBluetoothConfig(body.getString("bluetoothWhiteList"));
                        }
                        break;

                    case 64:
                        //上网白名单
                        if (!body.isNull("netWhiteList")) {
                            pushModel.setNetWorkAccessWhiteList(body.getString("netWhiteList"));
                        }
                        break;
                    case 65:
                        pushModel.setSslCertConfig(body instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(body) : body.toString());
                        break;

                    case 66:
                        //上网控制信息
                        if (!body.isNull("webAccess")) {
                            pushModel.setNetAccessControlPolicy(body.getString("webAccess"));
                        }

                        break;

                    case 57:
                        //上网白名单 (华为)
                        analysisEMUINetWhiteList(pushModel,getHuaweiConfig(body));
                        break;
                    case 58:
                        //APN(华为)
                        analysisEMUIApn(pushModel,getHuaweiConfig(body));
                        break;
                    case 55:
                        //安装黑/白名单(华为)
                        analysisEMUIAppWhiteList(pushModel,getHuaweiConfig(body));
                        break;
                    case 73:
                        //禁止被结束白名单(华为)
                        analysisEMUIAppForbidKillWhiteList(pushModel,getHuaweiConfig(body));
                        break;
                    case 74:
                        //禁止被卸载白名单(华为)
                        analysisEMUIAppForbidUninstallWhiteList(pushModel,getHuaweiConfig(body));
                        break;
                    case 75: {
                        //邮件配置（华为）
                        JSONObject huaweiConfig = getHuaweiConfig(body);
                        if (huaweiConfig != null && !huaweiConfig.isNull("hwConfMail")) {
                            Logger.logDebug(TAG, "analysisEMUIConfigEmail");
                            JSONObject hwConfMail = huaweiConfig.getJSONObject("hwConfMail");
                            // the server password is left out of the log
                            JSONObject loggedMail = new JSONObject(NBSJSONObjectInstrumentation.toString(hwConfMail));
                            loggedMail.remove("serverPassword");
                            Logger.logDebug(TAG, "analysisEMUIConfigEmail=====config=====" + NBSJSONObjectInstrumentation.toString(loggedMail));

                            HuaWeiMailConfig huaWeiMailConfig = new HuaWeiMailConfig();

                            // Each mail field is copied only when present and not null; absent
                            // fields stay at HuaWeiMailConfig's defaults.
                            if (hwConfMail != null && !hwConfMail.isNull("id")) {
                                huaWeiMailConfig.id = hwConfMail.getString("id");
                            }

                            if (hwConfMail != null && !hwConfMail.isNull("easDomain")) {
                                huaWeiMailConfig.easDomain = hwConfMail.getString("easDomain");
                            }

                            if (hwConfMail != null && !hwConfMail.isNull("easUser")) {
                                huaWeiMailConfig.easUser = hwConfMail.getString("easUser");
                            }

                            if (hwConfMail != null && !hwConfMail.isNull("emailAddress")) {
                                huaWeiMailConfig.emailAddress = hwConfMail.getString("emailAddress");
                            }

                            if (hwConfMail != null && !hwConfMail.isNull("serverAddress")) {
                                huaWeiMailConfig.serverAddress = hwConfMail.getString("serverAddress");
                            }

                            if (hwConfMail != null && !hwConfMail.isNull("serverPassword")) {
                                huaWeiMailConfig.serverPassword = hwConfMail.getString("serverPassword");
                            }
                            // This log line prints the built config object through its toString.
                            Logger.logDebug(TAG, "analysisEMUIConfigEmail=====HuaWeiMailConfig=====" + huaWeiMailConfig.toString());
                            pushModel.setHuaWeiMailConfig(huaWeiMailConfig);
                        }
                        break;
                    }
                    case 68:
                        //蓝牙（华为）
                        analysisEMUIBluetoothWhiteList(pushModel,getHuaweiConfig(body));
                        break;
                    case 72:
                        // Both enableContacts and enableCallRecord must be present inside
                        // contacts, or getString throws and the message is rejected.
                        if (!body.isNull("contacts")) {
                            JSONObject jsonObject = body.getJSONObject("contacts");
                            if (jsonObject != null){
                                pushModel.setEnableContacts(jsonObject.getString("enableContacts"));
                                pushModel.setEnableCallRecord(jsonObject.getString("enableCallRecord"));
                            }
                        }
                        break;
                    case 71:
                        // Stores the whole body as JSON text for the violation update.
                        pushModel.setUpdateViolation(body instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(body) : body.toString());
                        break;

                    case 98:
                        //wifi热点白名单
                        if (!body.isNull("wifiWhitelist")) {
                            pushModel.setWifiApWhitelistConfig(body.getString("wifiWhitelist"));
                        }
                        break;
                    case 115:
                        // getString throws when uemConfigPolicy is absent, so command 115 without
                        // that key rejects the message.
                        pushModel.setUemConfigPolicy(body.getString("uemConfigPolicy"));
                        break;

                    default:
                        // Unknown command numbers are only logged; the fields from the reflective
                        // table stay set.
                        Logger.logDebug(TAG, String.format("%shere no more on cmd %d!", "dealMessageJson2 -- ", cmd));
                        break;
                }
            }
            // The model is returned after every command has been applied.
            return pushModel;
        } catch (JSONException e) {
            // The four checked exception types are each logged with their text and end in the null
            // below.
            Logger.logDebug(TAG, String.format("%sexception: %s", "dealMessageJson2 -- ", e.toString()));
        } catch (NoSuchMethodException e) {
            Logger.logDebug(TAG, String.format("%sexception: %s", "dealMessageJson2 -- ", e.toString()));
        } catch (IllegalAccessException e) {
            Logger.logDebug(TAG, String.format("%sexception: %s", "dealMessageJson2 -- ", e.toString()));
        } catch (InvocationTargetException e) {
            Logger.logDebug(TAG, String.format("%sexception: %s", "dealMessageJson2 -- ", e.toString()));
        }

        return null;
    }

    /**
     * Get the AppInfo's detail info from jsondata
     * @param str  parameter jsonstring
     * @return The APP infomations which a jsondata includes
     */
    public static final AppInfo[] parseAppInfos(final String str) {
        try {
            // Input must be a JSON array; anything else throws and the catch returns null.
            JSONArray array = new JSONArray(str);
            AppInfo[] keys = null;
            int length = array.length();
            // An empty array gives null, not an empty array of AppInfo.
            if (length <= 0) {
                return null;
            }
            keys = new AppInfo[length];

            for (int i = 0; i < length; i++) {
                // getJSONObject throws for an element that is not an object, and the whole list is
                // then discarded as null.
                JSONObject object = array.getJSONObject(i);
                if (object == null) {
                    continue;
                }
                // Each entry starts as a fresh AppInfo, and only fields present in the JSON change
                // it.
                keys[i] = new AppInfo();

                if (object.isNull("appId")) {
                } else {
                    // A non-numeric appId is logged and left at its default, and the rest of the
                    // entry is still read.
                    try {
                        keys[i].appId = Integer.parseInt(object.getString("appId"));
                    } catch (NumberFormatException e) {
                        Logger.logError(TAG, "exception:" + e);
                    }
                }

                if (object.isNull(APP_ANME)) {
                } else {
                    keys[i].appName = object.getString(APP_ANME);
                }

                if (object.isNull(APP_URL)) {
                } else {
                    keys[i].url = object.getString(APP_URL);
                }

                if (object.isNull(APP_PKGNAME)) {
                } else {
                    keys[i].packageName = object.getString(APP_PKGNAME);
                }

                if (object.isNull(APP_VERSION)) {
                } else {
                    keys[i].version = object.getString(APP_VERSION);
                }

                if (object.isNull("title")) {
                } else {
                    keys[i].title = object.getString("title");
                }

                if (object.isNull(WIFIDOWNLOAD)) {
                } else {
                    // optInt gives 0 when the value is not a number, so "yes" becomes 0.
                    keys[i].wifiDownload = object.optInt(WIFIDOWNLOAD);
                }

                if (object.isNull(APP_ENABLE)) {
                } else {
                    keys[i].enable = object.optInt(APP_ENABLE);
                }

                if (object.isNull(APP_MUST)) {
                } else {
                    keys[i].must = object.optInt(APP_MUST);
                }

                if (object.isNull(APP_CONFIG)) {
                } else {
                    keys[i].appConfig = object.getString(APP_CONFIG);
                }

                if (object.isNull(APP_VERSION_CODE)) {
                } else {
                    // A non-numeric versionCode becomes -1.
                    keys[i].versionCode = object.optInt(APP_VERSION_CODE, -1);
                }
                if (object.isNull(IS_INPUT_KNOX)) {
                } else {
                    keys[i].inKnox = object.optInt(IS_INPUT_KNOX, 0);
                }
                if (object.isNull("isUemContainer")) {
                } else {
                    Logger.logDebug(TAG, "====is profile owner====" +
                            (DevicePolicyHelper.getInstance().isLocked(EmmCore.getAppContext())));
                    // The container flag is copied only when DevicePolicyHelper reports the device
                    // as not locked; otherwise inUemContainer keeps its default.
                    if(!DevicePolicyHelper.getInstance().isLocked(EmmCore.getAppContext())) {
                        keys[i].inUemContainer = object.optInt("isUemContainer", 0);
                    }
                }
                if (object.isNull("showIconOnSysDesktop")) {
                } else {
                    keys[i].showIconOnSysDesktop = object.optInt("showIconOnSysDesktop", 0);
                }
                if (object.isNull(ALLOW_DEMOTION)) {
                } else {
                    keys[i].allowDemotion = object.optInt(ALLOW_DEMOTION, 0);
                }
                // 添加应用类型
                if (object.isNull(APP_CLASS)) {

                } else {
                    // The class value sets both appClass and type. Only JSONException is caught
                    // for this method, so a non-numeric class value escapes as
                    // NumberFormatException.
                    keys[i].appClass = Integer.parseInt(object.getString(APP_CLASS));

                    keys[i].type = Integer.parseInt(object.getString(APP_CLASS));
                }

                if (object.isNull(DOMAIN_TYPE)) {
                } else {
                    // Parsed with Integer.parseInt, so a non-numeric value escapes as
                    // NumberFormatException as well.
                    keys[i].domainType = Integer.parseInt(object.getString(DOMAIN_TYPE));
                }

                // update APK filehash
                if (object.isNull(APP_FILEHASH)) {

                } else {
                    keys[i].fileHash = object.getString(APP_FILEHASH);
                }

                if (object.isNull(APP_SIZE)) {

                } else {
                    try {
                        // A bad size is only logged, and the entry keeps its default size.
                        keys[i].size = Integer.parseInt(object.getString(APP_SIZE));
                    } catch (Exception e) {
                        Logger.logDebug(TAG, "get app size exception:" + e);
                    }

                }

                /** App Preventuninstall */
                if (object.isNull("preventUninstall")) {

                } else {
                    try {
                        // Only the exact text "1" turns uninstalling off: "1" gives
                        // enableUninstall false, while "0" or "true" give true.
                        keys[i].enableUninstall = !(object.getString("preventUninstall").equals("1"));
                    } catch (Exception e) {
                        Logger.logDebug(TAG, "get app enableUninstall exception:" + e);
                    }

                }

                if (object.isNull(DEL_APP)) {

                } else {
                    // The package name was read earlier in this same loop, which is why delapp can
                    // be stored per package here.
                    keys[i].delApp = Integer.parseInt(object.getString(DEL_APP));
                    String pkg = keys[i].packageName;

                    if (!TextUtils.isEmpty(pkg)) {
                        // delapp "1" stores the package as deleted (true); any other number stores
                        // false. An entry without pkgName changes nothing in PushStore.
                        boolean isDelete = (keys[i].delApp == UNINSTALL);
                        PushStore.setAppDeleted(pkg, isDelete);
                    }

                }

            }
            // Every slot is filled, because a non-object element aborts the whole parse before
            // reaching here.
            return keys;
        } catch (JSONException e) {
            Logger.logError(TAG, "exception:" + e);
        }
        return null;
    }

    /**
     * Builds a PushApsModel from a notification payload such as the aps text stored by the command
     * parsers; only keys that are present and non-null are set, and any parse error returns null.
     */
    public static final PushApsModel parseApsModel(String str) {

        PushApsModel model = null;

        try {
            // A malformed payload throws here, and the catch returns null instead of a half-filled
            // model.
            JSONObject object = new JSONObject(str);
            model = new PushApsModel();
            if (object.isNull("alert")) {
            } else {
                model.setAlert(object.getString("alert"));
            }

            if (object.isNull("pwd")) {
            } else {
                model.setPwd(object.getString("pwd"));
            }

            if (object.isNull("sound")) {
            } else {
                model.setSound(object.getString("sound"));
            }

            if (object.isNull("badge")) {
            } else {
                // getInt accepts a number or a numeric string; anything else throws and the whole
                // model becomes null.
                model.setBadge(object.getInt("badge"));
            }

            if (object.isNull("applistid")) {
            } else {
                model.setAppListId(object.getString("applistid"));
            }

            if (object.isNull("applisttype")) {
            } else {
                model.setAppListType(object.getString("applisttype"));
            }

            if (object.isNull("applist")) {
            } else {
                JSONArray array = object.getJSONArray("applist");
                // The app list is passed on as JSON text to parseAppInfos, which gives null for an
                // empty array.
                model.setAppList(parseAppInfos(array instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(array) : array.toString()));
            }

            if (object.isNull("urllistid")) {
            } else {
                model.setUrlListId(object.getString("urllistid"));
            }

            if (object.isNull("urllisttype")) {
            } else {
                model.setUrlListType(object.getString("urllisttype"));
            }
            if (object.isNull("urllist")) {
            } else {
                JSONArray array = object.getJSONArray("urllist");
                // URL list entries each need a url key; parseUrlList keeps the entries read before
                // the first failure.
                model.setUrlList(parseUrlList(array instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(array) : array.toString()));
            }
            if (object.isNull("infoType")) {
            } else {
                // A non-numeric infoType becomes 0 through optInt.
                model.setInfoType(object.optInt("infoType"));
            }
            if (object.isNull("pkg")) {
            } else {
                model.setWipeDataPkg(object.getString("pkg"));
            }

        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
            // Any exception, even after some fields were set, gives null instead of the partly
            // built model.
            return null;
        }

        return model;
    }

    /**
     * get the int value of key in the jsonObject
     *
     * @param jsonString data string
     * @param key key(cmd,flownum,version)
     */
    public static final int getIntByTag(final String jsonString, final String key) {

        try {
            // Empty input and a missing or null key both give -1, the same value as a JSON parse
            // error.
            if (TextUtils.isEmpty(jsonString)) return -1;
            JSONObject jobject = new JSONObject(jsonString);
            if (jobject.isNull(key)) {
                return -1;
            }
            // getString turns a number into text, so both 5 and "5" return 5. Only JSONException
            // is caught, so a non-numeric value such as "abc" escapes as NumberFormatException.
            return Integer.parseInt(jobject.getString(key));
        } catch (JSONException e) {
            Logger.logError(TAG, "exception:" + e);
        }
        // Reached only after a JSON parse error.
        return -1;
    }

    /**
     * get the String value of key in the data
     * @param data data string
     * @param key key(cmd,flownum,version)
     */
    public static final String getStringByTag(final String data, final String key) {
        // Every failure path returns "", never null, so callers can test with isEmpty alone.
        if (TextUtils.isEmpty(data)) return "";
        try {
            JSONObject jobject = new JSONObject(data);
            JSONObject bodyObject = jobject;

            // For an envelope message the key is looked up in body; if body is missing, the lookup
            // falls back to the root object.
            if (isHeaderFormat(data) && !jobject.isNull("body")) {
                bodyObject = jobject.getJSONObject("body");
            }

            // A JSON null counts as absent and also gives "".
            if (bodyObject.isNull(key)) {
                return "";
            } else {
                return bodyObject.getString(key);
            }
        } catch (JSONException e) {
            Logger.logDebug(TAG, String.format("%sexception: %s", "getStringByTag -- ", e.toString()));
        }

        return "";
    }

    /**
     * get the List value of key in the data
     *
     * @param jsonString data string
     * @param key key(cmd,flownum,version)
     */
    public static final List getListByTag(final String jsonString, final String key) {
        // Empty input and a missing key both give null; an empty array gives an empty list.
        if (TextUtils.isEmpty(jsonString)) return null;

        List<String> values = null;
        try {
            JSONObject jobject = new JSONObject(jsonString);
            if (jobject.isNull(key)) {
            } else {
                values = new ArrayList<String>();
                // Each element is read with getString, so numbers come back as text: [1,"a"] gives
                // ["1","a"].
                JSONArray array = jobject.optJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    values.add(array.getString(i));
                }

                return values;
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "exception:" + e);
        }
        return values;
    }

    /**
     * get Dashed (-) Mac address List
     */
    public static final List<String> getMacListByTag(final String jsonString, final String key) {
        if (TextUtils.isEmpty(jsonString)) return null;

        List<String> values = null;
        try {
            JSONObject jobject = new JSONObject(jsonString);
            if (jobject.isNull(key)) {
            } else {
                values = new ArrayList<String>();
                JSONArray array = jobject.optJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    StringBuffer mac = new StringBuffer();
                    // Each address has its colons turned into dashes and is wrapped as a one-field
                    // JSON object: "aa:bb:cc" becomes {"Mac":"aa-bb-cc"}. The value is inserted as
                    // it is, without escaping.
                    mac.append("{\"Mac\":\"").append(array.getString(i).replace(':', '-')).append("\"}");
                    values.add(mac.toString());
                }
                return values;
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "exception:" + e);
        }
        return values;
    }

    /**
     * get Dashed (-) String List
     */
    public static final List<String> getDashedListByTag(final String jsonString, final String key) {
        if (TextUtils.isEmpty(jsonString)) return null;

        List<String> values = null;
        try {
            JSONObject jobject = new JSONObject(jsonString);
            if (jobject.isNull(key)) {
            } else {
                values = new ArrayList<String>();
                JSONArray array = jobject.optJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    // Same as the MAC reader without the wrapping: "11:22" becomes "11-22".
                    values.add(array.getString(i).replace(':', '-'));
                }
                return values;
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "exception:" + e);
        }
        return values;
    }

    /**
     * get certHast List string
     */
    public static final List<String> getCertHashList(final String jsonString, final String key) {
        if (TextUtils.isEmpty(jsonString)) return null;

        List<String> values = null;
        try {
            JSONObject jobject = new JSONObject(jsonString);
            if (jobject.isNull(key)) {
            } else {
                values = new ArrayList<String>();
                JSONArray array = jobject.optJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be an object with packageName and certificateHash; a
                    // missing field throws, and the method returns null.
                    JSONObject certObject = (JSONObject) array.get(i);
                    StringBuffer certificateHash = new StringBuffer();
                    // For {"packageName":"p","certificateHash":"h"} the result is
                    // {"AppPackageName":"p","CertificateHash":"h"}.
                    certificateHash.append("{\"AppPackageName\":\"").append(certObject.getString("packageName"))
                            .append("\",\"CertificateHash\":\"").append(certObject.getString("certificateHash")).append("\"}");
                    values.add(certificateHash.toString());
                }
                return values;
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "exception:" + e);
        }
        return values;
    }

    /**
     * get wifi List string
     */
    public static final List<String> getWifiList(final String jsonString, final String key) {
        if (TextUtils.isEmpty(jsonString)) return null;

        List<String> values = null;
        try {
            JSONObject jobject = new JSONObject(jsonString);
            if (jobject.isNull(key)) {
            } else {
                values = new ArrayList<String>();
                JSONArray array = jobject.optJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject wifiObject = (JSONObject) array.get(i);
                    StringBuffer ssidMac = new StringBuffer();
                    // For {"ssid":"office","mac":"aa:bb"} the result is
                    // {"SSID":"office","WiFiMac":"aa-bb"}; only the MAC gets dashes.
                    ssidMac.append("{\"SSID\":\"").append(wifiObject.getString("ssid"))
                            .append("\",\"WiFiMac\":\"").append(wifiObject.getString("mac").replace(':', '-')).append("\"}");
                    values.add(ssidMac.toString());
                }
                return values;
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "exception:" + e);
        }
        return values;
    }

    /**
     * Pulls the url field out of each object in a JSON array. The result is never null: it starts
     * empty, and a parse error keeps whatever was collected before it.
     */
    public static List<String> parseUrlList(String jsonstr) {
        List<String> urlList = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(jsonstr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // An element without url throws, which stops the loop; URLs of earlier elements
                // stay in the list.
                String url = object.getString("url");
                urlList.add(url);
            }

        } catch (JSONException e) {
            Logger.logError(TAG, "exception:" + e);
            Logger.logError(TAG, e.getMessage());
        }
        // On malformed input the list is empty.
        return urlList;

    }

    /**
     * 华为兼容 上网白名单
     */
    @SneakyThrows
    public static void analysisEMUINetWhiteList(PushModel model,JSONObject config) {
        // A null config does nothing. With @SneakyThrows, a JSONException from a wrong value type
        // leaves this method unchecked, and the header/body parser's JSONException catch still
        // handles it.
        if (config != null){
                if(!config.isNull("policyHuaweiNetWhitelist")){
                    Logger.logDebug(TAG,"analysisEMUINetWhiteList");
                    JSONArray array = config.getJSONArray("policyHuaweiNetWhitelist");
                    // An empty array leaves the model's list unset instead of setting it to an
                    // empty list.
                    if(array != null && array.length() > 0){
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < array.length() ; i++) {
                            Logger.logDebug(TAG,"analysisEMUINetWhiteList====net ip===="+array.getString(i));
                            list.add(array.getString(i));
                        }
                        model.setNetWhiteList(list);
                    }
                }
        }
    }

    /**
     * 华为兼容 安装黑/白名单
     */
    @SneakyThrows
    public static void analysisEMUIAppWhiteList(PushModel model,JSONObject config) {
        if (config != null){
            if(!config.isNull("hwConfApp")){
                Logger.logDebug(TAG,"analysisEMUIAppWhiteList");
                JSONObject hwConfApp = config.getJSONObject("hwConfApp");

                if(!hwConfApp.isNull("allowApp")){
                    // allowApp is stored as an int even when appWhiteList is absent or empty.
                    int _type = hwConfApp.getInt("allowApp");
                    model.setAllowApp(_type);
                }

                if(!hwConfApp.isNull("appWhiteList")){
                    JSONArray array = hwConfApp.getJSONArray("appWhiteList");
                    if(array != null && array.length() > 0){
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < array.length() ; i++) {
                            Logger.logDebug(TAG,"analysisEMUIAppWhiteList=====app====="+array.getString(i));
                            list.add(array.getString(i));
                        }
                        model.setInstallWhiteList(list);
                    }
                }

            }
        }
    }

    /**
     * 华为兼容  APN 通道
     */
    @SneakyThrows
    public static void analysisEMUIApn(PushModel model,JSONObject config) {
        if (config != null){

            if (!config.isNull("policyHuaweiApns")) {
                Logger.logDebug(TAG,"analysisEMUIApn");
                // Each element of policyHuaweiApns must be an object; a non-object element throws
                // out of the method.
                JSONArray apns = config.getJSONArray("policyHuaweiApns");
                if(apns != null && apns.length() > 0){
                    List<HuaWeiApn> huaWeiApnList = new ArrayList<>();
                    for (int i = 0; i < apns.length() ; i++) {
                        JSONObject apn = apns.getJSONObject(i);
                        HuaWeiApn huaWeiApn = new HuaWeiApn();
                        if(!apn.isNull("id")){
                            String id = apn.getString("id");
                            huaWeiApn.id = id;
                        }
                        if(!apn.isNull("apn")){
                            String apnStr = apn.getString("apn");
                            huaWeiApn.apn = apnStr;
                        }
                        if(!apn.isNull("userName")){
                            String userName = apn.getString("userName");
                            huaWeiApn.userName = userName;
                        }
                        if(!apn.isNull("password")){
                            String password = apn.getString("password");
                            huaWeiApn.password = password;
                        }
                        if(!apn.isNull("proxy")){
                            String proxy = apn.getString("proxy");
                            huaWeiApn.proxy = proxy;
                        }
                        if(!apn.isNull("proxyPort")){
                            int proxyPort = apn.getInt("proxyPort");
                            huaWeiApn.proxyPort = proxyPort;
                        }
                        if(!apn.isNull("defaultApn")){
                            int defaultApn = apn.getInt("defaultApn");
                            huaWeiApn.defaultApn = defaultApn;
                        }
                        // Every element adds one entry, even one whose fields were all missing, so
                        // the list length matches the array length.
                        huaWeiApnList.add(huaWeiApn);
                    }
                    model.setHuaWeiApnList(huaWeiApnList);
                }
            }
        }
    }

    /**
     * 华为兼容 禁止被结束白名单
     */
    @SneakyThrows
    public static void analysisEMUIAppForbidKillWhiteList(PushModel model,JSONObject config) {
        if (config != null){
            if(!config.isNull("hwForbidKillApp")){
                Logger.logDebug(TAG,"analysisEMUIAppForbidKillWhiteList");
                JSONObject hwConfApp = config.getJSONObject("hwForbidKillApp");

                if(!hwConfApp.isNull("forbidKilllAppList")){
                    // The key is spelled forbidKilllAppList with three l's, and the server JSON
                    // must use that exact spelling.
                    JSONArray array = hwConfApp.getJSONArray("forbidKilllAppList");
                    if(array != null && array.length() > 0){
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < array.length() ; i++) {
                            Logger.logDebug(TAG,"analysisEMUIAppForbidKillWhiteList=====app====="+array.getString(i));
                            list.add(array.getString(i));
                        }
                        model.setForbidKillWhiteList(list);
                    }
                }

            }
        }
    }

    /**
     * 华为兼容 禁止被卸载白名单列表
     */
    @SneakyThrows
    public static void analysisEMUIAppForbidUninstallWhiteList(PushModel model,JSONObject config) {
        if (config != null){
            if(!config.isNull("hwForbidUninstallApp")){
                Logger.logDebug(TAG,"analysisEMUIAppForbidUninstallWhiteList");
                JSONObject hwConfApp = config.getJSONObject("hwForbidUninstallApp");

                if(!hwConfApp.isNull("forbidUninstallAppList")){
                    // Same pattern as the kill list: strings are copied in order, and an empty
                    // array sets nothing.
                    JSONArray array = hwConfApp.getJSONArray("forbidUninstallAppList");
                    if(array != null && array.length() > 0){
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < array.length() ; i++) {
                            Logger.logDebug(TAG,"analysisEMUIAppForbidUninstallWhiteList=====app====="+array.getString(i));
                            list.add(array.getString(i));
                        }
                        model.setForbidUninstallWhiteList(list);
                    }
                }

            }
        }
    }

    /**
     * 华为兼容 蓝牙白名单
     */
    @SneakyThrows
    public static void analysisEMUIBluetoothWhiteList(PushModel model,JSONObject config) {
        if (config != null){
            if(!config.isNull("bluetooth")){
                Logger.logDebug(TAG,"analysisEMUIBluetoothWhiteList");
                JSONObject bluetoothObject = config.getJSONObject("bluetooth");

                if(bluetoothObject != null && !bluetoothObject.isNull("bluetoothWhiteList")){
                    // The bluetooth whitelist is kept as raw text; getString turns an array or
                    // object into its JSON text.
                    String _bluetooth_config = bluetoothObject.getString("bluetoothWhiteList");
                    Logger.logDebug(TAG,"analysisEMUIBluetoothWhiteList=====config====="+_bluetooth_config);
                    model.setHuaweiBluetoothWhiteListConfig(_bluetooth_config);
                }

            }
        }
    }

    /**
     * 获取华为兼容配置
     */
    @SneakyThrows
    public static JSONObject getHuaweiConfig(JSONObject config) {
        if (config != null){
            // Each of the three getJSONObject calls throws when its key is missing, so the null
            // checks never stop a missing level; the JSONException leaves through @SneakyThrows.
            // Null is returned only when config itself is null.
            JSONObject jsonObject = config.getJSONObject("policy");

            if(jsonObject != null){
                JSONObject huawei = jsonObject.getJSONObject("huawei");
                if(huawei != null){
                    return huawei.getJSONObject("huaweiConf");
                }
            }
        }
        return null;
    }

    /**
     * Reads the package name of the single app configuration.
     * @param input json string
     */
    public static String parseSingleApp(String input) {
        if (TextUtils.isEmpty(input)) {
            Logger.logInfo(TAG, "[parseSingleApp] json is empty..");
            return null;
        }
        try {
            JSONObject json = new JSONObject(input);
            // The cast fails when singleAppConf is not an object; the catch then logs it and
            // returns null.
            JSONObject object = (JSONObject) json.opt("singleAppConf");
            if (object != null) {
                // optString gives "" when packageName is absent, so the result can be "" rather
                // than null.
                String pkg = object.optString("packageName");
                Logger.logDebug(TAG, "parseSingleApp pkg = " + pkg);
                return pkg;
            }
        } catch (Exception e) {
            Logger.logError(TAG, "[parseSingleApp] exception:" + e);
        }
        return null;
    }

    /**
     * Returns the apps that no longer need to be disabled: the apps of the restriction policy FlowNum
     * that are missing from appDisableArray (all of appDisableArray when FlowNum is empty),
     * unless another restriction policy still disables them.
     */
    public static ArrayList<String> getEnableApps(String FlowNum ,ArrayList<String> appDisableArray) {
        ArrayList<String> enableApps = new ArrayList<String>();
        ArrayList<String> alreadyDisabledApps = new ArrayList<String>();
        try {
            // With no flow number, every app passed in is a candidate for re-enabling.
            if (TextUtils.isEmpty(FlowNum)) {
                alreadyDisabledApps.addAll(appDisableArray);
            }else {
                Context context = EmmCore.getAppContext();
                // Selects the DATA column of restriction-type history rows whose FLOW_NUM matches.
                Cursor resultCursor1 = context.getContentResolver().query(ProviderUris.policyHistoriesUri, new String[]{"DATA"},
                        "TYPE = ?" +
                                " and FLOW_NUM = ?",
                        new String[]{"" + PolicyTypeEnums.POLICY_RESTRICTION, FlowNum}, null);

                // Without a cursor nothing can be compared, so an empty list is returned.
                if (resultCursor1 == null) {
                    Logger.logError(TAG,"[getEnableApps] cursor is null..");
                    return enableApps;
                }

                try {
                    // Only the first matching row is read. Its forbitApp value is read as a JSON
                    // object whose keys are the package names.
                    if (resultCursor1.moveToNext()) {
                        String data = resultCursor1.getString(0);
                        JSONObject json = new JSONObject(data);
                        JSONObject object = json.optJSONObject("forbitApp");
                        Iterator<String> it = object.keys();
                        while (it.hasNext()){
                            String app = it.next();
                            alreadyDisabledApps.add(app);
                        }
                    }
                } finally {
                    resultCursor1.close();
                }
                // Apps still in the new disable list are removed: stored forbitApp keys a and b
                // with appDisableArray [b] leave candidate [a].
                alreadyDisabledApps.removeAll(appDisableArray);
            }
            for (String app : alreadyDisabledApps){
                // A candidate is re-enabled only if no restriction row with another flow number
                // still lists it: in the example, a is returned unless another policy disables a.
                if(!isOtherPolicyDisableApp(FlowNum , app) && !TextUtils.isEmpty(app)) {
                    enableApps.add(app);
                }
            }
        } catch (Exception e) {
            // After any exception, the apps already collected are returned.
            Logger.logError(TAG,"[getEnableApps] exception:" +e);
        }
        return enableApps;
    }

    public static boolean isOtherPolicyDisableApp(String flowNum , String app) {
        Cursor cursor = null;
        try {
            // The match is a LIKE on the stored text, so any row whose DATA has "forbitApp"
            // followed later by the quoted package name counts. The quotes keep com.a from
            // matching a row listing only com.ab.
            cursor = EmmCore.getAppContext().getContentResolver().query(ProviderUris.policyHistoriesUri, new String[]{"DATA"},
                    "TYPE = ?" +
                            " and FLOW_NUM != ?" +
                            " and DATA like ?",
                    new String[]{"" + PolicyTypeEnums.POLICY_RESTRICTION, String.valueOf(flowNum),
                            "%forbitApp%\"" + app + "\"%"}, null);
            // With no cursor, the app counts as not disabled elsewhere.
            if (cursor == null) {
                Logger.logError(TAG,"[getEnableApps] cursor is null...");
                return false;
            } else if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            // Errors are logged and read as false, so the app can be re-enabled.
            Logger.logError(TAG, "[isOtherPolicyDisableApp] exception:" +e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Reads the package names listed under forbitApp.
     * @param input json string
     */
    public static ArrayList<String> parseDisableApps(String input){
        ArrayList<String> apps = new ArrayList<String>();

        if (TextUtils.isEmpty(input)) {
            Logger.logInfo(TAG, "[dealDisableApps] json is empty..");
            return apps;
        }

        try {
            JSONObject json = new JSONObject(input);
            // Here forbitApp must be an array; optJSONArray gives null for a missing key or an
            // object value, and the result is then empty.
            JSONArray array = json.optJSONArray("forbitApp");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    String app = array.getString(i);
                    // Empty strings are skipped, so ["a","","b"] gives [a, b].
                    if (!TextUtils.isEmpty(app)) {
                        apps.add(app);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG,"[dealDisableApps] exception:"+e);
        }
        // Never null: empty or malformed input gives an empty list.
        return apps;
    }

    public static boolean isHeaderFormat(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        // A plain text check on the raw message, not a JSON parse: {"header":{...},"version":...}
        // passes, and so does a flat message whose values merely contain the words header and
        // version.
        return data.contains("header") && data.contains(VERSION);
    }

    // ---- the same readers under the names the policy code calls them by ----

    public static final int getIntValue(final String jsonString, final String key) {
        // Same -1 rules as getIntByTag.
        return getIntByTag(jsonString, key);
    }

    public static final int getInt(final String jsonString, final String key) {
        // Same as getIntValue: both forward to getIntByTag.
        return getIntByTag(jsonString, key);
    }

    public static final String getString(final String data, final String key) {
        // Reads from body for envelope messages and gives "" when absent, as getStringByTag does.
        return getStringByTag(data, key);
    }

    public static final List getStringList(final String jsonString, final String key) {
        // Null for empty input or a missing key, as in getListByTag.
        return getListByTag(jsonString, key);
    }

    public static final List<String> getAppList(final String jsonString, final String key) {
        // The raw list from getListByTag is returned under the String element type; its elements
        // come from getString, so they are all strings.
        return getListByTag(jsonString, key);
    }

    public static final List<String> getMacList(final String jsonString, final String key) {
        // Gives {"Mac":...} objects with dashed addresses.
        return getMacListByTag(jsonString, key);
    }

    public static final List<String> getBluetoothList(final String jsonString, final String key) {
        // Bluetooth addresses get dashes but no JSON wrapping.
        return getDashedListByTag(jsonString, key);
    }

    public static ArrayList<String> getDisabledApps(String input) {
        // Gives an empty list, never null.
        return parseDisableApps(input);
    }

    public static ArrayList<String> getAllowedApps(String flowNum, ArrayList<String> appDisableArray) {
        // Same flow-number rules as getEnableApps.
        return getEnableApps(flowNum, appDisableArray);
    }

    public static PushModel parseEmuiNetWhiteList(String content) {
        // Parses the whole message with parsePushMessage, so the returned model can carry every
        // field, not only the network whitelist.
        return parsePushMessage(content);
    }

    /** The rule a fence policy stores for one fence kind: its "timeFence" or "geoFence" part. */
    public static String buildFenceRule(String fencePolicy, String key) {
        // For an envelope message the rule is looked up in its body; a missing key gives "".
        return getStringByTag(fencePolicy, key);
    }

    /** A Samsung (SAFE) policy: its keys carry the "sam-s-" prefix. */
    public static boolean isSamsungPolicy(String input) {
        // Checks the raw text for a quote followed by the prefix, so any key or string value
        // beginning with sam-s- matches. Null input gives false.
        return input != null && input.contains("\"sam-s-");
    }

    public static boolean isSafePolicy(String input) {
        // Same answer as isSamsungPolicy for every input.
        return isSamsungPolicy(input);
    }
}
