/*
 * Gathers the fields of one pushed policy or command message: many configuration payloads held as
 * raw strings, a few typed values (an int[] cmdArray, an int allowApp, a HuaWeiMailConfig) and
 * several lists. It parses nothing itself; each field stays null, or 0 for ints, unless something
 * sets it. The exceptions are the lists and webClipsContent, which start empty so readers can
 * iterate or append without a null check. Getters and setters are plain field access, and because
 * the fields are public they can also be written directly.
 */
package com.obvivex.emmsdk.base.model;

import com.obvivex.emmsdk.api.model.WebApp;
import com.obvivex.emmsdk.component.net.response.info.HuaWeiApn;
import com.obvivex.emmsdk.component.net.response.info.HuaWeiMailConfig;

import java.util.ArrayList;
import java.util.List;

public class PushModel {
    /**
     * Most config fields below are Strings holding whatever text the message carried; nothing here
     * checks or decodes them, so each consumer parses its own field.
     */
    public String appConfigList;
    public String applicationConfig;
    /**
     * 蓝牙配置
     */
    public String bluetoothConfig;
    /**
     * 联系人配置
     */

    public String contacts;
    /**
     * 通话记录配置
     */
    public String enableCallRecord;
    /**
     * 联系人配置
     */
    public String enableContacts;
    /**
     * 设备遗失
     */
    public String deviceLost;
    public String touchDown;
    /**
     * 应用是否可用
     */
    public int allowApp;
    public String desc;
    /**
     * id is a String here, unlike the int ids in PushAppInfoModel and UrlModel, so it can't be
     * compared numerically with them without parsing.
     */
    public String id;
    public String lockUser;
    public String manager;
    /**
     * 推送消息内容
     */
    public String message;
    public String name;
    public String flownum;
    /**
     * Stored and returned as the same array reference; a caller that edits the returned array
     * edits this model.
     */
    public int[] cmdArray;
    public String launcher;
    public String userVacation;
    /**
     * 违规限制
     */
    public String violation;
    /**
     * 修改违规
     */
    public String updateViolation;

    public String backgroundImages;

    /**
     * operType, cmdnum, isRemovable and keywords are kept as raw strings like the config fields,
     * so any numeric or boolean use needs parsing and a null check first.
     */
    public String operType;
    public String cmdnum;
    public String isRemovable;
    public String keywords;
    /**
     * 是否格式化sd卡
     */
    public String formatSDcard;
    /**
     * 是否删除
     */
    public String del;
    /**
     * 是否删除文件夹
     */
    public String delFolder;
    /**
     * 清除持有的密码
     */
    public String removaPwd;
    public String type;
    public String path;

    /**
     * Read through getSwitchTdDualContainerContent and written through setSwitchTdDualContainer,
     * not through accessors named after the field.
     */
    public String mSwitchTdDualContainer;
    public String uemConfigPolicy;
    /**
     * 网络访问白名单
     */
    public List<String> netWhiteList = new ArrayList<>();
    /**
     * 网络接入控制
     */
    public String webAccessControl;
    /**
     * A separate field from webAccessControl and from the netWhiteList list; setting one does not
     * change the others.
     */
    public String netWorkAccessWhiteList;

    /**
     * 上报日志配置
     */
    public String uploadLogConfig;


    /**
     * google android 更新方式
     */
    public String autoUpdateTypeConfig;

    /**
     * google android app 权限
     */
    public String runTimePermissionTypeConfig;

    /**
     * These three values are held as Strings, so any arithmetic on them means parsing them first,
     * and they are null when the message left them out.
     */
    public String startMinutesTypeConfig;
    public String endMinutesTypeConfig;
    public String installDelayDaysTypeConfig;

    /**
     * Each ...Cnt value is kept as a String rather than a number, so a caller comparing or summing
     * must parse it and handle null when the message left it out.
     */
    public String vpnCnt;
    public String wifiCnt;
    public String apsCnt;
    public String apnCnt;
    public String certCnt;
    public String knoxCnt;
    public String policyCnt;
    public String passwordCnt;
    public String restrictionCnt;
    public String encryptionCnt;
    public String memCnt;

    public String contactWhiteList;
    public String hotspot;
    public String updateConfig;

    /**
     * web clip
     */
    public List<WebApp> webClips = new ArrayList<WebApp>();
    /**
     * Starts as an empty string rather than null, unlike the other String fields, so appending or
     * a length check works before any setter runs; setWebClipsContent can still store null.
     */
    public String webClipsContent = "";

    /**
     * 允许安装的应用白名单
     */
    public List<String> installWhiteList = new ArrayList<>();
    /**
     * 应用保活白名单
     */
    public List<String> forbidKillWhiteList = new ArrayList<>();
    /**
     * 禁止卸载应用列表
     */
    public List<String> forbidUninstallWhiteList = new ArrayList<>();
    /**
     * 华为接受的设置apn信息集合
     */
    public List<HuaWeiApn> huaWeiApnList = new ArrayList<>();

    /**
     * 华为邮件推送信息
     */
    public HuaWeiMailConfig huaWeiMailConfig;

    /**
     * 蓝牙白名单
     */
    public String huaweiBluetoothWhiteListConfig;

    /**
     * 开机启动app名单
     */
    public String startUpPackage;

    /**
     * 证书配置
     */
    public String sslCertConfig;

    /**
     * wifiApWhitelistConfig and entranceGuardList are declared below their accessors; where a
     * field is placed in the class does not affect behaviour, and both start null.
     */
    public String getWifiApWhitelistConfig() {
        return wifiApWhitelistConfig;
    }

    public void setWifiApWhitelistConfig(String wifiApWhitelistConfig) {
        this.wifiApWhitelistConfig = wifiApWhitelistConfig;
    }

    /**
     * 授权热点配置
     */
    public String wifiApWhitelistConfig;

    public String getEntranceGuardList() {
        return entranceGuardList;
    }

    public void setEntranceGuardList(String entranceGuardList) {
        this.entranceGuardList = entranceGuardList;
    }

    public String entranceGuardList;

    public String jailCustomDesktopConfig;

    /**
     * The only field holding a single typed object rather than text or a list; it is null until
     * set, so callers check for null before reading its contents.
     */
    public HuaWeiMailConfig getHuaWeiMailConfig() {
        return huaWeiMailConfig;
    }

    public void setHuaWeiMailConfig(HuaWeiMailConfig huaWeiMailConfig) {
        this.huaWeiMailConfig = huaWeiMailConfig;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this model; setNetWhiteList
     * replaces the list outright and accepts null, after which this getter returns null.
     */
    public List<String> getNetWhiteList() {
        return netWhiteList;
    }

    public void setNetWhiteList(List<String> netWhiteList) {
        this.netWhiteList = netWhiteList;
    }

    /**
     * The three fence fields are independent raw strings; setting one does not clear or merge the
     * others.
     */
    public String geoFence;
    public String timeFence;
    public String mixFence;

    public String getGeoFence() {
        return geoFence;
    }

    public void setGeoFence(String geoFence) {
        this.geoFence = geoFence;
    }

    public String getTimeFence() {
        return timeFence;
    }

    public void setTimeFence(String timeFence) {
        this.timeFence = timeFence;
    }

    public String getMixFence() {
        return mixFence;
    }

    public void setMixFence(String mixFence) {
        this.mixFence = mixFence;
    }

    public String getNetWorkAccessWhiteList() {
        return netWorkAccessWhiteList;
    }

    public void setNetWorkAccessWhiteList(String netWorkAccessWhiteList) {
        this.netWorkAccessWhiteList = netWorkAccessWhiteList;
    }

    public String getRemovaPwd() {
        return removaPwd;
    }

    public void setRemovaPwd(String removaPwd) {
        this.removaPwd = removaPwd;
    }

    public String getStartUpPackage() {
        return startUpPackage;
    }

    public void setStartUpPackage(String startUpPackage) {
        this.startUpPackage = startUpPackage;
    }

    public String getSslCertConfig() {
        return sslCertConfig;
    }

    public void setSslCertConfig(String sslCertConfig) {
        this.sslCertConfig = sslCertConfig;
    }

    public String getUploadLogConfig() {
        return uploadLogConfig;
    }

    public void setUploadLogConfig(String uploadLogConfig) {
        this.uploadLogConfig = uploadLogConfig;
    }

    public String getUemConfigPolicy() {
        return uemConfigPolicy;
    }

    public void setUemConfigPolicy(String uemConfigPolicy) {
        this.uemConfigPolicy = uemConfigPolicy;
    }

    /**
     * Returns mSwitchTdDualContainer; the getter name adds Content while the setter's name does
     * not.
     */
    public String getSwitchTdDualContainerContent() {
        return mSwitchTdDualContainer;
    }

    public void setSwitchTdDualContainer(String switchTdDualContainer) {
        this.mSwitchTdDualContainer = switchTdDualContainer;
    }

    /**
     * The same live-list rule as getNetWhiteList applies to webClips. setWebClips does not touch
     * webClipsContent, so the typed list and its text form stay in step only if callers update
     * both.
     */
    public List<WebApp> getWebClips() {
        return webClips;
    }

    public void setWebClips(List<WebApp> webClips) {
        this.webClips = webClips;
    }

    public String getWebClipsContent() {
        return webClipsContent;
    }

    public void setWebClipsContent(String webClipsContent) {
        this.webClipsContent = webClipsContent;
    }

    /**
     * The install, keep-alive and uninstall package lists each start empty and are returned and
     * replaced by reference, like netWhiteList.
     */
    public List<String> getInstallWhiteList() {
        return installWhiteList;
    }

    public void setInstallWhiteList(List<String> installWhiteList) {
        this.installWhiteList = installWhiteList;
    }

    public List<String> getForbidKillWhiteList() {
        return forbidKillWhiteList;
    }

    public void setForbidKillWhiteList(List<String> forbidKillWhiteList) {
        this.forbidKillWhiteList = forbidKillWhiteList;
    }

    public List<String> getForbidUninstallWhiteList() {
        return forbidUninstallWhiteList;
    }

    public void setForbidUninstallWhiteList(List<String> forbidUninstallWhiteList) {
        this.forbidUninstallWhiteList = forbidUninstallWhiteList;
    }

    public String getAppConfigList() {
        return appConfigList;
    }

    public void setAppConfigList(String appConfigList) {
        this.appConfigList = appConfigList;
    }

    public String getApplicationConfig() {
        return applicationConfig;
    }

    public void setApplicationConfig(String applicationConfig) {
        this.applicationConfig = applicationConfig;
    }

    public String getBluetoothConfig() {
        return bluetoothConfig;
    }

    public void setBluetoothConfig(String bluetoothConfig) {
        this.bluetoothConfig = bluetoothConfig;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getEnableCallRecord() {
        return enableCallRecord;
    }

    public void setEnableCallRecord(String enableCallRecord) {
        this.enableCallRecord = enableCallRecord;
    }

    public String getEnableContacts() {
        return enableContacts;
    }

    public void setEnableContacts(String enableContacts) {
        this.enableContacts = enableContacts;
    }

    public String getDeviceLost() {
        return deviceLost;
    }

    public void setDeviceLost(String deviceLost) {
        this.deviceLost = deviceLost;
    }

    public String getTouchDown() {
        return touchDown;
    }

    public void setTouchDown(String touchDown) {
        this.touchDown = touchDown;
    }

    public int getAllowApp() {
        return allowApp;
    }

    public void setAllowApp(int allowApp) {
        this.allowApp = allowApp;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLockUser() {
        return lockUser;
    }

    public void setLockUser(String lockUser) {
        this.lockUser = lockUser;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlownum() {
        return flownum;
    }

    public void setFlownum(String flownum) {
        this.flownum = flownum;
    }

    public int[] getCmdArray() {
        return cmdArray;
    }

    public void setCmdArray(int[] cmdArray) {
        this.cmdArray = cmdArray;
    }

    public String getLauncher() {
        return launcher;
    }

    public void setLauncher(String launcher) {
        this.launcher = launcher;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public String getViolation() {
        return violation;
    }

    public void setViolation(String violation) {
        this.violation = violation;
    }

    public String getUpdateViolation() {
        return updateViolation;
    }

    public void setUpdateViolation(String updateViolation) {
        this.updateViolation = updateViolation;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getIsRemovable() {
        return isRemovable;
    }

    public void setIsRemovable(String isRemovable) {
        this.isRemovable = isRemovable;
    }

    /**
     * Reads autoUpdateTypeConfig; this accessor pair uses a different name from the field, so a
     * search for the field name does not find these calls.
     */
    public String getGoogleAndroidUpdate() {
        return autoUpdateTypeConfig;
    }

    public void setGoogleAndroidUpdate(String googleAndroidUpdate) {
        this.autoUpdateTypeConfig = googleAndroidUpdate;
    }

    /**
     * Reads runTimePermissionTypeConfig under a different accessor name, like the pair above.
     */
    public String getGoogleAndroidAppPrivilege() {
        return runTimePermissionTypeConfig;
    }

    public void setGoogleAndroidAppPrivilege(String googleAndroidAppPrivilege) {
        this.runTimePermissionTypeConfig = googleAndroidAppPrivilege;
    }

    /**
     * Reads and writes webAccessControl under a different accessor name; netWorkAccessWhiteList
     * has its own accessors and is not affected.
     */
    public String getNetAccessControlPolicy() {
        return webAccessControl;
    }

    public void setNetAccessControlPolicy(String netAccessControlPolicy) {
        this.webAccessControl = netAccessControlPolicy;
    }

    public String getUserVacation() {
        return userVacation;
    }

    public void setUserVacation(String userVacation) {
        this.userVacation = userVacation;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getFormatSDcard() {
        return formatSDcard;
    }

    public void setFormatSDcard(String formatSDcard) {
        this.formatSDcard = formatSDcard;
    }

    public String getDelFolder() {
        return delFolder;
    }

    public void setDelFolder(String delFolder) {
        this.delFolder = delFolder;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVpnCnt() {
        return vpnCnt;
    }

    public void setVpnCnt(String vpnCnt) {
        this.vpnCnt = vpnCnt;
    }

    public String getWifiCnt() {
        return wifiCnt;
    }

    public void setWifiCnt(String wifiCnt) {
        this.wifiCnt = wifiCnt;
    }

    public String getApsCnt() {
        return apsCnt;
    }

    public void setApsCnt(String apsCnt) {
        this.apsCnt = apsCnt;
    }

    public String getApnCnt() {
        return apnCnt;
    }

    public void setApnCnt(String apnCnt) {
        this.apnCnt = apnCnt;
    }

    public String getCertCnt() {
        return certCnt;
    }

    public void setCertCnt(String certCnt) {
        this.certCnt = certCnt;
    }

    public String getKnoxCnt() {
        return knoxCnt;
    }

    public void setKnoxCnt(String knoxCnt) {
        this.knoxCnt = knoxCnt;
    }

    public String getPolicyCnt() {
        return policyCnt;
    }

    public void setPolicyCnt(String policyCnt) {
        this.policyCnt = policyCnt;
    }

    public String getPasswordCnt() {
        return passwordCnt;
    }

    public void setPasswordCnt(String passwordCnt) {
        this.passwordCnt = passwordCnt;
    }

    public String getRestrictionCnt() {
        return restrictionCnt;
    }

    public void setRestrictionCnt(String restrictionCnt) {
        this.restrictionCnt = restrictionCnt;
    }

    public String getEncryptionCnt() {
        return encryptionCnt;
    }

    public void setEncryptionCnt(String encryptionCnt) {
        this.encryptionCnt = encryptionCnt;
    }

    public String getMemCnt() {
        return memCnt;
    }

    public void setMemCnt(String memCnt) {
        this.memCnt = memCnt;
    }

    public String getBackgroundImages() {
        return backgroundImages;
    }

    public void setBackgroundImages(String backgroundImages) {
        this.backgroundImages = backgroundImages;
    }

    public String getCmdnum() {
        return cmdnum;
    }

    public void setCmdnum(String cmdnum) {
        this.cmdnum = cmdnum;
    }

    /**
     * The getter spells HuaWei and the setter spells Huawei, yet both reach the same
     * huaweiBluetoothWhiteListConfig field, so code matching accessor names by exact case sees two
     * different names.
     */
    public String getHuaWeiBluetoothWhiteListConfig() {
        return huaweiBluetoothWhiteListConfig;
    }

    public void setHuaweiBluetoothWhiteListConfig(String huaweiBluetoothWhiteListConfig) {
        this.huaweiBluetoothWhiteListConfig = huaweiBluetoothWhiteListConfig;
    }

    public String getJailCustomDesktopConfig() {
        return jailCustomDesktopConfig;
    }

    public void setJailCustomDesktopConfig(String jailCustomDesktopConfig) {
        this.jailCustomDesktopConfig = jailCustomDesktopConfig;
    }

    /**
     * HuaWeiApn entries are kept exactly as given; the list starts empty and is returned and
     * replaced by reference.
     */
    public List<HuaWeiApn> getHuaWeiApnList() {
        return huaWeiApnList;
    }

    public void setHuaWeiApnList(List<HuaWeiApn> huaWeiApnList) {
        this.huaWeiApnList = huaWeiApnList;
    }

    public String getContactWhiteList() {
        return contactWhiteList;
    }

    public void setContactWhiteList(String contactWhiteList) {
        this.contactWhiteList = contactWhiteList;
    }

    public String getHotspot() {
        return hotspot;
    }

    public void setHotspot(String hotspot) {
        this.hotspot = hotspot;
    }

    /**
     * updateConfig, like hotspot and contactWhiteList above, is stored as is, with no parsing at
     * set or get time.
     */
    public String getUpdateConfig() {
        return updateConfig;
    }

    public void setUpdateConfig(String updateConfig) {
        this.updateConfig = updateConfig;
    }
}
