/*
 * Holds one app's configuration: package and app ids, switches for app config, single sign-on and
 * data encryption, the SSO address, user identity strings, and extension parameters kept both as a
 * raw string and as a key/value map. Two comparison methods test whether another model differs
 * from this one in the fields each feature uses. A null argument to either method counts as a
 * change. toString writes every field out for logging.
 */
package com.obvivex.emmsdk.base.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//app配置信息的实体类
public class AppConfigModel {
    public String pkgName;//应用包名
    public String appId;//应用Id
    public boolean enableConfig;//是否启用了app配置
    public boolean enableSso;//是否启用Sso单点登录
    public String ssoUrl;//单点登录地址
    public boolean enableDataEncrypt;//是否启用了数据加密
    public String extParams;//应用扩展信息
    public String udid;//认证头中的加密字符串
    public String email;//用户邮箱
    public String userName;//用户名
    /**
     * Starts as an empty HashMap, so toString can iterate it without a null check. setExtParamMap
     * replaces it with the caller's map, and a null passed there makes toString throw
     * NullPointerException.
     */
    public Map<String, String> extParamMap = new HashMap<>();//扩展参数列表

    public AppConfigModel() {
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public boolean isEnableConfig() {
        return enableConfig;
    }

    public void setEnableConfig(boolean enableConfig) {
        this.enableConfig = enableConfig;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isEnableSso() {
        return enableSso;
    }

    public void setEnableSso(boolean enableSso) {
        this.enableSso = enableSso;
    }

    public String getSsoUrl() {
        return ssoUrl;
    }

    public void setSsoUrl(String ssoUrl) {
        this.ssoUrl = ssoUrl;
    }

    public boolean isEnableDataEncrypt() {
        return enableDataEncrypt;
    }

    public void setEnableDataEncrypt(boolean enableDataEncrypt) {
        this.enableDataEncrypt = enableDataEncrypt;
    }

    public Map<String, String> getExtParamMap() {
        return extParamMap;
    }

    public void setExtParamMap(Map<String, String> extParamMap) {
        this.extParamMap = extParamMap;
    }

    public String getExtParams() {
        return extParams;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    //判断应用配置是否有变化
    public boolean appConfigChanged(AppConfigModel appConfigModel){
        // A null argument returns true, the same result as a real difference.
        if(appConfigModel==null){
            return true;
        }

        //扩展信息更改；是否启用应用配置更改；是否允许使用数据加密更改
        if(enableConfig!=appConfigModel.enableConfig
                ||enableDataEncrypt!=appConfigModel.enableDataEncrypt
                ||!TextUtils.equals(extParams, appConfigModel.extParams)
                ||(appConfigModel.extParams != null
                && (appConfigModel.extParams.contains("clearAppData")
                || appConfigModel.extParams.contains("allowNotificationBar")))
        ){
            // Reached when either switch differs or extParams differs under TextUtils.equals,
            // where two nulls count as equal. It is also reached when the other model's extParams
            // contains clearAppData or allowNotificationBar, even if the string is unchanged. So
            // with identical switches and both extParams equal to "allowNotificationBar=1", the
            // result is still true.
            return true;
        }
        // Reached only when both switches and extParams match and neither key appears; pkgName,
        // appId and the SSO and user fields play no part here.
        return false;
    }

    //判断应用单点登录配置是否有变化
    public boolean ssoConfigChanged(AppConfigModel appConfigModel){
        // Null counts as a change, as in appConfigChanged.
        if(appConfigModel==null){
            return true;
        }
        //是否开启应用配置更改
        //是否开启Sso单点登录更改
        //Sso单点登录地址更改
        //udid加密字符串更改
        //用户邮箱更改
        //用户名更改
        if(enableConfig!=appConfigModel.enableConfig
                ||enableSso!=appConfigModel.enableSso
                ||!TextUtils.equals(ssoUrl,appConfigModel.ssoUrl)
                ||!TextUtils.equals(udid,appConfigModel.udid)
                ||!TextUtils.equals(email,appConfigModel.email)
                ||!TextUtils.equals(userName,appConfigModel.userName)){
            // enableConfig is checked here as well, so toggling it makes both comparison methods
            // return true. Strings compare with TextUtils.equals, where null equals null but null
            // differs from an empty string.
            return true;
        }
        // extParams and enableDataEncrypt do not affect this result.
        return false;
    }

    @Override
    public String toString() {
        // The output lists the scalar fields first, then each map entry as key:value followed by a
        // comma, then extParams, with the closing bracket at the very end.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("appId:");
        stringBuffer.append(appId);
        stringBuffer.append(",pkgName:");
        stringBuffer.append(pkgName);
        stringBuffer.append(",enableConfig:");
        stringBuffer.append(enableConfig);
        stringBuffer.append(",enableSso:");
        stringBuffer.append(enableSso);
        stringBuffer.append(",ssoUrl:");
        stringBuffer.append(ssoUrl);
        stringBuffer.append(",enableDataEncrypt:");
        stringBuffer.append(enableDataEncrypt);
        stringBuffer.append(",udid:");
        stringBuffer.append(udid);
        stringBuffer.append(",email:");
        stringBuffer.append(email);
        stringBuffer.append(",userName:");
        stringBuffer.append(userName);
        stringBuffer.append(",extParamMap:[");
        // Entries come out in the map's own iteration order, which for the default HashMap is not
        // insertion order.
        Iterator iterator = extParamMap.keySet().iterator();
        while (iterator.hasNext()) {
            String k = (String) iterator.next();
            stringBuffer.append(k);
            stringBuffer.append(":");
            stringBuffer.append(extParamMap.get(k));
            stringBuffer.append(",");
        }
        stringBuffer.append(",extParams:");
        stringBuffer.append(extParams);
        stringBuffer.append("]");
        return stringBuffer.toString();
    }
}
