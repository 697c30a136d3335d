/*
 * Applies app configuration pushes. handle parses a JSON array of per-app entries and handles each
 * entry in turn: it updates the uninstall-lock lists, stores the new config, merges container
 * extension parameters into a wrapping app's config through handleWrappingConfig, records the
 * app's class and domain type, and broadcasts config-update intents to the target package. The old
 * stored config is read before the new one is saved, so the two can be compared for SSO changes. A
 * JSONException on any entry stops the loop with earlier entries already applied, and resultCode
 * is then not set to 1.
 */
package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.AppConfigModel;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.browser.BrowserManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.manager.PrefsManager;
import app.manager.SandboxUtil;
import app.appmanage.TdDualPolicy;
import app.policy.huawei.HuaWeiPolicyManager;
import app.policy.violation.LocalAppStore;
import app.push.command.PushExeUtil;
import app.prefs2.PushStore;
import app.install.util.AppUtil2;
import app.logging2.Logger;
import app.util.AppConfigHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class AppConfigProcessor extends PushProcessor {

    public AppConfigProcessor(Context ctx) {
        super(ctx);
    }

    /**
     * Merges the extParams of appConf into the stored config of the wrapping app named by the
     * uemContainerConfig extension parameter, and returns that wrapping package name. Returns
     * pkgName unchanged when there is no uemContainerConfig value. Returns an empty string when
     * there is no stored model or parameter map, or when any step throws.
     */
    private String handleWrappingConfig(String appConf, String appId, String pkgName){
        try {
            Logger.logDebug(tag, "==handleWrappingConfig==:" + appConf + "  pkgName: " + pkgName);
            AppConfigModel model = AppConfigHelper.getAppConfigModel(mCtx, pkgName);
            if (model == null) {
                return "";
            }
            HashMap<String, String> extParamMap = (HashMap<String, String>) model.getExtParamMap();
            if (extParamMap == null) {
                return "";
            }
            String value = extParamMap.get("uemContainerConfig");
            Logger.logDebug(tag, "==value==:" + value);
            if (!TextUtils.isEmpty(value)) {
                String containerExtParams = "";
                String flag = "\"extParams\":[";
                int index1 = appConf.indexOf(flag);
                if (index1 != -1) {//如果有extParams
                    // Takes everything after the extParams opening bracket, minus the last two
                    // characters, so appConf is expected to end with the array close and the
                    // object close. For {"a":1,"extParams":[{"k":"v"}]} this yields {"k":"v"}.
                    containerExtParams = appConf.substring(index1 + flag.length(), appConf.length() - 2);
                    Logger.logDebug(tag, "==container extParams==:" + containerExtParams);
                }
                JSONObject object = new JSONObject(value);
                // From here pkgName names the wrapping app, so the merged result is stored under
                // it and it is the value the method returns.
                pkgName = object.getString("pkgName");
                Logger.logDebug(tag, "==wrapPkgName==:" + pkgName);

                String oriParams = AppConfigHelper.getAppConfigParams(mCtx, pkgName);
                Logger.logDebug(tag, "==oriParams==:" + oriParams);
                String oriExtOne = "";
                String oriExtTwo = "";
                // Splits the wrapping app's params around the same marker: oriExtOne keeps the
                // text up to and including the bracket, and oriExtTwo keeps the existing entries.
                // If the marker is absent, both stay empty and an empty string is saved.
                int index2 = oriParams.indexOf(flag);
                if (index2 != -1) {
                    oriExtOne = oriParams.substring(0, index2 + flag.length());
                    Logger.logDebug(tag, "==ori before==:" + oriExtOne);
                    oriExtTwo = oriParams.substring(index2 + flag.length());
                    // Drops the text up to and including the first "}," so an entry holding
                    // uemContainerConfig at the head of the array is replaced rather than kept.
                    // For example, {"uemContainerConfig":"c"},{"m":"n"}]} becomes {"m":"n"}]}, and
                    // after the prepend below it becomes {"k":"v"},{"m":"n"}]}.
                    if(oriExtTwo.contains("uemContainerConfig")){
                        int indexExtTwo = oriExtTwo.indexOf("},");
                        oriExtTwo = oriExtTwo.substring(indexExtTwo + 2);
                    }
                    Logger.logDebug(tag, "==ori after=11=:" + oriExtTwo);
                    oriExtTwo = containerExtParams + "," + oriExtTwo;
                    Logger.logDebug(tag, "==ori after==22==:" + oriExtTwo);
                }

                String result = oriExtOne + oriExtTwo;
                AppConfigHelper.saveAppConfig(mCtx, appId, pkgName, result);
            }
            Logger.logDebug(tag, "==wrapPkgName==:" + pkgName);
            return pkgName;
        } catch (Exception e) {
            Logger.logError(tag,"handleWrappingConfig==exception:"+e);
        }
        return "";
    }

    @Override
    public final int handle(PushModel model) {
        Logger.logDebug(tag,"更新应用配置 cmd=33");
        String appConfigs = model.getAppConfigList();
        try {
            // Each element must carry appId, pkgName, appConf, class and isUemContainer, and also
            // delapp when pkgName is non-empty. getString and getInt throw JSONException when one
            // is missing, which ends the whole loop.
            JSONArray list = new JSONArray(appConfigs);
            for (int i = 0; i < list.length(); i++) {

                JSONObject appObj = list.getJSONObject(i);
                String appId = appObj.getString("appId");
                String pkgName = appObj.getString("pkgName");
                Logger.logDebug(tag, "保存配置：" + NBSJSONObjectInstrumentation.toString(appObj));
                String appConf = appObj.getString("appConf");
                String rlClass = appObj.getString("class");
                // domainType is optional and is recorded as -1 when absent or null.
                int domainType = -1;
                if(!appObj.isNull("domainType")){
                    domainType = appObj.getInt("domainType");
                }

                // preventUninstall is optional: 1 locks the app against uninstall through both the
                // dual policy list and the Huawei policy manager, and any other value unlocks it
                // in both. When it is absent, neither list is touched.
                if(!appObj.isNull("preventUninstall")){
                    int preventUninstall = appObj.getInt("preventUninstall");
                    if(preventUninstall == 1){
                        //应用锁定
                        //添加应用到不可卸载名单
                        TdDualPolicy.enableUninstallWhiteList(mCtx);
                        TdDualPolicy.addAppToUninstallList(mCtx, pkgName);
                        HuaWeiPolicyManager.getInstance(mCtx).addDisallowUninstallApp(pkgName);
                    }else{
                        //应用解除锁定
                        //从不可卸载名单移除应用
                        TdDualPolicy.removeAppFromUninstallList(mCtx, pkgName);
                        HuaWeiPolicyManager.getInstance(mCtx).removeDisallowUninstallApp(pkgName);
                    }
                }

                // Read before saveAppConfig below, so oldConfig still holds the previous settings;
                // it decides which broadcasts are sent later.
                AppConfigModel oldConfig = AppConfigHelper.getAppConfigModel(mCtx, pkgName);
                AppConfigModel newConfig = AppConfigHelper.buildAppConfigModel(appId, pkgName, appConf);
                int isUemContainer = appObj.getInt("isUemContainer");
                appObj.getInt("showIconOnSysDesktop");
                if (isUemContainer == 1) { // the app is a uem app, remove the flag in preference
                    PrefsManager.getInstance(mCtx).remove("clearWhenQuit_" + pkgName);
                }
                PushExeUtil.applyContainerConfig(mCtx, newConfig);
                // Persists the raw appConf. The value handleWrappingConfig returns (the wrapping
                // package, the same package, or empty) is what the sandbox config rewrite below
                // receives.
                AppConfigHelper.saveAppConfig(mCtx, appId, pkgName, appConf);

                String wrapPkgName = handleWrappingConfig(appConf, appId, pkgName);

                int appResultClass = -1;
                if (!TextUtils.isEmpty(rlClass)) {
                    // An empty class string gives -1. A non-numeric one makes Integer.parseInt
                    // throw NumberFormatException, which the JSONException handler below does not
                    // catch.
                    appResultClass = Integer.parseInt(rlClass);
                }

                LocalAppStore store = LocalAppStore.getInstance(mCtx);
                //记录MDMServer返回的应用分类数据
                store.save(pkgName, appResultClass, domainType);
                // The store is opened and closed once per entry.
                store.close();

                //通知所有的浏览器更新本地白名单
                BrowserManager.getInstance().autoUpdateApps(mCtx);
                // 更新数据库删除应用信息
                if (!TextUtils.isEmpty(pkgName)) {
                    // delapp equal to 1 marks the package as deleted; any other value clears the
                    // mark.
                    int cfgResultDelApp = appObj.getInt("delapp");
                    PushStore.setAppDeleted(pkgName, (cfgResultDelApp == 1));

                    // A positive installed version code means the package is on the device. Only
                    // then, and only with a non-empty appConf, is its stored config cleared.
                    int cfgResultClear = AppUtil2.getInstalledVersionCode(mCtx, pkgName);
                    if(cfgResultClear > 0 && !TextUtils.isEmpty(appConf)) {
                        AppConfigHelper.clearAppConfig(mCtx, pkgName);
                    }
                }

                try {
                    // With no previous config, both update intents go out. With one, the SSO
                    // intent is sent only if the SSO settings differ. When an old config exists
                    // but newConfig is null, nothing is sent. FLAG_INCLUDE_STOPPED_PACKAGES lets
                    // receivers in stopped apps get the broadcasts.
                    if (oldConfig == null) {
                        Intent intent1 = new Intent("com.nq.enterprise.sdk.appconfigupdate." + pkgName).addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        mCtx.sendBroadcast(intent1);
                        Intent intent2 = new Intent("com.nq.enterprise.sdk.ssoconfigupdate." + pkgName).addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        mCtx.sendBroadcast(intent2);
                        //SSOConfig不存在的情况下，如果收到push更新应用配置，解析后直接调用接口将config重写
                        SandboxUtil.initSandboxAppsConfig(mCtx.getApplicationContext(), wrapPkgName);
                    } else if (newConfig != null) {
                        if(oldConfig.ssoConfigChanged(newConfig)){
                            Intent intent = new Intent("com.nq.enterprise.sdk.ssoconfigupdate." + pkgName).addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            mCtx.sendBroadcast(intent);
                        }
                        Intent intent = new Intent("com.nq.enterprise.sdk.appconfigupdate." + pkgName).addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        mCtx.sendBroadcast(intent);
                        //SSOConfig本地已经存在的情况下，如果收到push更新应用配置，直接调用接口将config重写
                        SandboxUtil.initSandboxAppsConfig(mCtx.getApplicationContext(), wrapPkgName);
                    }
                } catch (Exception e) {
                    // Failures here are logged and the loop moves on to the rest of this entry and
                    // then the next one.
                    Logger.logError(tag,"exception:"+e);
                }

                // 更新safe launcher
                if("com.nq.safelauncher".equals(pkgName)){
                    // The safe launcher package additionally triggers a reload of all app configs.
                    AppConfigHelper.reloadAppConfigs(mCtx);
                }

            }
            // Reached only when no JSONException was thrown for any entry.
            resultCode = 1;
        } catch (JSONException e) {
            Logger.logError(tag,"exception:"+ e);
        }
        return resultCode;
    }
}
