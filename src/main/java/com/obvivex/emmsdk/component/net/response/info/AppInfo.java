/*
 * Carries the fields of one app entry, such as the entries ViolationParser returns for a black or
 * white list, as plain public fields. Several int flags start at -1, which toString treats as
 * absent. toString prints most optional fields only when they are non-empty or non-negative, then
 * a fixed tail of fields that is always printed. Being Serializable, every non-static field
 * travels when the object is serialized.
 */
package com.obvivex.emmsdk.component.net.response.info;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppInfo implements Serializable {

    //! 应用id
    public int appId;

    //! app UUID
    public String appUUID;
    public String appName;
    public List<AppVersion> appVersionList;
    //! 应用名称
    public String title;
    //! 应用图标url
    public String icon;
    //! 应用所属分类(已含key、value)比如"城市:正常"
    public String category;
    //! 应用级别
    public String rating;
    //! 上传日期
    public String createDate;
    //! 更新日期
    public String updateDate;
    //! app状态
    public int status;
    //! 开发商
    public String developer;
    //! 版本号
    public String version;
    /**
     * Starts at -1 rather than the int default 0, and unlike the other -1 flags, toString prints
     * it whatever its value.
     */
    public int versionCode = -1;
    //! 大小，单位byte
    public long size;
    //! 支持最低操作系统版本
    public String requiredOS;
    //! 描述
    public String description;
    //! 新功能描述
    public String newFeature;
    //! 预览图列表
    public ArrayList<String> screenShots;
    //! 下载地址
    public String url;
    //! 文件hash
    public String fileHash;
    //! WIFI下免流量下载提示
    public int wifiDownload = 0;
    //! 可用标志
    public int enable = -1;
    //! 必装标志
    public int must = -1;
    //! App配置文件url
    public String appConfig;
    //! App类型
    public int appClass = -1;
    //! App包名
    public String packageName;
    //!KNOX域安装
    public int inKnox = 0;
    //! 0：个人 1：公司

    public int domainType = -1;
    //!1:变合规 删除应用 0：不删除
    public int delApp = -1;
    //!存储单位标识 1byte 2KB 3MB
    public int type;
    //!返回的下载文件的扩展名，用于区分noamr包和rpk包
    public int fileType;
    //!下载文件的文件名
    public String fileName;
    //!文件完整路径
    public String filePath;
    //!in sandbox 标记
    public int showSandboxMark = 1;
    //!是否是从安全容器内分发下来的App
    public int inUemContainer = 0;
    //!是否在桌面上添加一个图标，只能操作非内置的应用
    public int showIconOnSysDesktop = 0;
    //!控制是否可以降级安装 0：不允许 1:允许
    public int allowDemotion = 0;
    //!是否是企业应用
    public static int APP_TYPE_ENTERPRISE = 1;
    //！是否是普通应用
    public static int APP_TYPE_COMMON = 2;
    //!卸载策略
    public int localStatus;
    public boolean enableUninstall = true;

    /**
     * Creates the screenshot list up front because toString iterates it without a null check.
     */
    public AppInfo() {
        screenShots = new ArrayList<>();
    }

    /**
     * Only appId and packageName are set; every other field keeps its declared default, for
     * example versionCode -1 and wifiDownload 0.
     */
    public AppInfo(int appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
        screenShots = new ArrayList<>();
    }

    @Override
    public String toString() {
        // Appends a comma after each screenshot name, so a.png and b.png give a.png,b.png, before
        // trimming.
        String extraScreenShot = "";
        for (String shotName : screenShots) {
            extraScreenShot += shotName + ",";
        }

        // The length check keeps substring off an empty string; stripping the last comma turns
        // a.png,b.png, into a.png,b.png and then [a.png,b.png], while an empty list gives [].
        if (extraScreenShot.length() > 0) {
            extraScreenShot = extraScreenShot.substring(0, extraScreenShot.length() - 1);
        }

        extraScreenShot = "[" + extraScreenShot + "]";

        StringBuilder sb = new StringBuilder();

        sb.append("AppInfo {");
        // appId is always printed first; the optional fields that follow are added only when
        // non-empty (strings, via TextUtils.isEmpty, which treats null as empty) or non-negative
        // (numbers).
        sb.append("appId=").append(appId);

        if (!TextUtils.isEmpty(appUUID)) {
            sb.append(", appUUID=").append(appUUID);
        }

        if (!TextUtils.isEmpty(title)) {
            sb.append(", title=").append(title);
        }

        if (!TextUtils.isEmpty(icon)) {
            sb.append(", icon=").append(icon);
        }

        if (!TextUtils.isEmpty(category)) {
            sb.append(", category=").append(category);
        }

        if (!TextUtils.isEmpty(rating)) {
            sb.append(", rating=").append(rating);
        }

        if (!TextUtils.isEmpty(createDate)) {
            sb.append(", createDate=").append(createDate);
        }

        if (!TextUtils.isEmpty(updateDate)) {
            sb.append(", updateDate=").append(updateDate);
        }

        // status defaults to 0, so it prints unless set negative; size and wifiDownload follow the
        // same rule.
        if (status >= 0) {
            sb.append(", status=").append(status);
        }

        if (!TextUtils.isEmpty(developer)) {
            sb.append(", developer=").append(developer);
        }

        if (!TextUtils.isEmpty(version)) {
            sb.append(", version=").append(version);
        }

        if (size >= 0) {
            sb.append(", size=").append(size);
        }

        if (!TextUtils.isEmpty(requiredOS)) {
            sb.append(", requiredOS=").append(requiredOS);
        }

        if (!TextUtils.isEmpty(description)) {
            sb.append(", description=").append(description);
        }

        if (!TextUtils.isEmpty(newFeature)) {
            sb.append(", newFeature=").append(newFeature);
        }

        // extraScreenShot is at least [] here, so this branch always appends screenShots.
        if (!TextUtils.isEmpty(extraScreenShot)) {
            sb.append(", screenShots=").append(extraScreenShot);
        }

        if (!TextUtils.isEmpty(url)) {
            sb.append(", URL=").append(url);
        }

        if (!TextUtils.isEmpty(fileHash)) {
            sb.append(", fileHash=").append(fileHash);
        }

        if (wifiDownload >= 0) {
            sb.append(", wifiDownload=").append(wifiDownload);
        }

        // enable and must default to -1, so they are left out until given a value of 0 or more.
        if (enable >= 0) {
            sb.append(", enable=").append(enable);
        }

        if (!TextUtils.isEmpty(appName)) {
            sb.append(", appName=").append(appName);
        }

        if (must >= 0) {
            sb.append(", must=").append(must);
        }

        if (!TextUtils.isEmpty(appConfig)) {
            sb.append(", appConfig=").append(appConfig);
        }

        // From here on, fields print unconditionally, with nulls appearing as the text null;
        // title, appId, versionCode and appName can therefore show up twice in the output.
        sb.append(",versionCode=").append(versionCode);
        sb.append(",appClass=" + appClass);
        sb.append(",domainType=").append(domainType);
        sb.append(",type=" + type);
        sb.append(",delapp=" + delApp);
        sb.append(",fileType=" + fileType);
        sb.append(",fileName=" + fileName);
        sb.append(",filePath=" + filePath);
        sb.append(",inUemContainer=" + inUemContainer);
        sb.append(",showIconOnSysDesktop=" + showIconOnSysDesktop);
        sb.append(",allowDemotion=" + allowDemotion);
        sb.append(",title=" + title);
        sb.append(",appId=" + appId);
        sb.append(",versionCode=" + versionCode);
        sb.append(",appName=" + appName);

        sb.append("}");

        return sb.toString();
    }
}
