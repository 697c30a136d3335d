/*
 * Carries out commands pushed by the management server: it wipes local state, turns a pushed app
 * list into installs or status updates, adds personal and 802.1x Wi-Fi networks, toggles hardware
 * restrictions, and folds stored restriction and POLICY_SAFE rows into one
 * ComplianceHelper.AppPolicyConfig. Most state lives outside the class, in the ProviderUris
 * content tables, the preference stores and the DAOs from DaoFactory; the only class fields are
 * the tag and two index-paired arrays of restriction keys and types. Restriction rows of several
 * types are read from CONTENT_URI_POLICY and merged row by row, and mergeRestrictionFlags and the
 * per-field guards keep a restriction once an earlier row has set it. addWifiList routes each
 * network to addPersonalWifi or addEnterpriseWifi, and each success is recorded in PolicyUtil's
 * Wi-Fi history. wipeDeviceConfig and refreshPolicies both rely on clearLocalDatabases, and
 * wipeDeviceConfig also calls clearAppDataFiles and, on request, formatSdCard.
 */
package app.push.command;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig.Eap;
import android.net.wifi.WifiEnterpriseConfig.Phase2;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.db.dao.AppStraDAOImpl;
import com.obvivex.emmsdk.base.db.dao.AppStraInfoDAOImpl;
import com.obvivex.emmsdk.base.db.dao.UrlListDAOImpl;
import com.obvivex.emmsdk.base.model.AppConfigModel;
import com.obvivex.emmsdk.base.model.AppStraInfoModel;
import com.obvivex.emmsdk.base.model.AppStraModel;
import com.obvivex.emmsdk.base.model.PushAppInfoModel;
import com.obvivex.emmsdk.component.browser.BrowserManager;
import com.obvivex.emmsdk.component.firewall.NetworkPolicyManager;
import com.obvivex.emmsdk.component.knox.EdmTypeEnums;
import com.obvivex.emmsdk.component.knox.service.KnoxService;
import com.obvivex.emmsdk.component.knox.util.KnoxUtil;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;
import com.obvivex.emmsdk.component.net.response.info.DeviceConfig;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;
import com.obvivex.emmsdk.component.ui.alert.AlertActivity;
import com.obvivex.emmsdk.component.ui.alert.AlertPushWifiTipActivity;
import com.obvivex.emmsdk.consts.MCMAidlEnums;
import com.obvivex.emmsdk.receiver.NpnsReceiver;

import app.activation.EmmCore;
import h.b0.f.d.policy.PolicyUtil;
import app.control.UiManager;
import app.db.schema.DaoFactory;
import app.db.schema.dao.AppInfoDao;
import app.db.schema.dao.ProcessStrategyDao;
import app.db.schema.dao.PushAppInfoDao;
import app.db.schema.dao.ViolationDao;
import app.device.monitor.DeviceInfo2;
import app.device.monitor.SharedPreferenceManager;
import app.install.util.AppUtil2;
import app.install.util.FileUtil2;
import app.log.request.RequestFailureManager;
import app.log.upload.LogUploadHelper;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.manager.PrefsManager;
import app.manager.SandboxConfigParser;
import app.manager.SandboxUtil;
import app.policy.violation.LocalAppStore;
import app.prefs.PrefsHelper;
import app.prefs2.DeviceInfoPrefs;
import app.prefs2.EmmPrefs;
import app.prefs2.HpnsStore;
import app.prefs2.KnoxSafeState;
import app.prefs2.ServerConfig;
import app.prefs2.TrafficStore;
import app.prefs2.UserStore;
import app.im.auth.ImAuthManager;
import app.push.samsung.PushPolicyManager;
import app.util.AppConfigHelper;
import app.util.ComplianceHelper;
import app.util.FileUtils2;
import app.util.FolderRemover;
import app.util.InputMethodUtils;
import app.util.RegisterFlagUtil;
import app.whitelist.AppWhitelist;
import device.admin.DeviceAdminHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送命令执行类
 * 
 * */
public final class PushExeUtil {
	
	private static final String TAG = "PushExeUtil";

	/**
	 * Index i here pairs with edmTypes[i]: applyDeviceRestrictions reads the JSON key
	 * samsungAllowKeys[i] from the policy and passes edmTypes[i].getCode() to setRestriction, so
	 * sam-s-allow3G drives EdmTypeEnums.NET. Both arrays hold 13 entries; add, remove or reorder
	 * entries in both together, or a key will toggle the wrong restriction type.
	 */
	public static final String[] samsungAllowKeys = { "sam-s-allowSDCard", "sam-s-allowBluetooth",
        "sam-s-allowWifi", "sam-s-allowUSB", "sam-s-allowMicroPhone", "sam-s-allowNFC",
        "sam-s-allowGPS", "sam-s-allowVPN", "sam-s-allow3G", "sam-s-allowOSUpdate",
        "sam-s-allowSetting", "sam-s-allowNativeBrowser", "sam-s-allowCamera" };

    /**
     * The loop in applyDeviceRestrictions runs over samsungAllowKeys.length, so this array must be
     * at least that long; an entry past that length is never used.
     */
    public static final EdmTypeEnums[] edmTypes = { EdmTypeEnums.SDCARD,
        EdmTypeEnums.BLUETOOTH, EdmTypeEnums.WIFI, EdmTypeEnums.USB, EdmTypeEnums.MICROPHONE,
        EdmTypeEnums.NFC, EdmTypeEnums.GPS, EdmTypeEnums.VPN, EdmTypeEnums.NET,
        EdmTypeEnums.OSUPDATE, EdmTypeEnums.SETTING, EdmTypeEnums.NATIVEBROWSER,
        EdmTypeEnums.CAMERA };

	/**
	 * 在已保存的wifi配置中查找指定SSID
	 */
	public static WifiConfiguration findConfiguredNetwork(WifiManager wifiManager, String ssid) {
		// Saved configurations hold ASCII SSIDs wrapped in double quotes, so the bare ssid is
		// quoted before comparing; e.g. ssid Office matches a stored "Office". The first match is
		// returned; a null list, no match or any exception, which is only logged, gives null.
		try {
			List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
			if (configuredNetworks == null) {
				return null;
			}
			for (WifiConfiguration configuration : configuredNetworks) {
				if (configuration.SSID.equals("\"" + ssid + "\"")) {
					return configuration;
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, "check wifi exists exception:" + e);
		}
		return null;
	}

	/**
	 * 合并限制策略中的开关配置，已禁用的项保持禁用
	 */
	public static ComplianceHelper.AppPolicyConfig mergeRestrictionFlags(String policyContent,
			ComplianceHelper.AppPolicyConfig config) {
		// Each flag can only go from true to false: it is rewritten only while still true, so a
		// feature turned off by one policy cannot be turned back on by a later one. Any nonzero
		// value, including -1, leaves a true flag true.
		if (!TextUtils.isEmpty(policyContent) && config != null) {
			int allowSettings = PushJsonUtil.getIntValue(policyContent, "allowSettings");
			int allowBuiltInBrowser = PushJsonUtil.getIntValue(policyContent, "allowBuiltInBrowser");
			int allowUpgrade = PushJsonUtil.getIntValue(policyContent, "allowUpgrade");
			int allowSystemUpdate = PushJsonUtil.getIntValue(policyContent, "allowSystemUpdate");
			int allowScreenShot = PushJsonUtil.getIntValue(policyContent, "allowScreenShot");
			int allowClipboard = PushJsonUtil.getIntValue(policyContent, "allowClipboard");
			int allowSlot2 = PushJsonUtil.getIntValue(policyContent, "allowSlot2");
			int allowSlot2Data = PushJsonUtil.getIntValue(policyContent, "allowSlot2Data");
			int allowInstallUnknowSource = PushJsonUtil.getIntValue(policyContent, "allowInstallUnknowSource");
			int allowWlanLoc = PushJsonUtil.getIntValue(policyContent, "allowWlanLoc");
			int allowFactoryReset = PushJsonUtil.getIntValue(policyContent, "allowFactoryReset");
			int allowSetDateTime = PushJsonUtil.getIntValue(policyContent, "allowSetDateTime");

			// Example: allowScreenShot is true and the first policy gives 0, so it becomes false;
			// a second policy giving 1 fails the guard and the flag stays false.
			if (config.allowScreenShot) {
				config.allowScreenShot = allowScreenShot != 0;
			}
			if (config.allowBuiltInBrowser) {
				config.allowBuiltInBrowser = allowBuiltInBrowser != 0;
			}
			if (config.allowSettings) {
				config.allowSettings = allowSettings != 0;
			}
			if (config.allowUpgrade) {
				config.allowUpgrade = allowUpgrade != 0;
			}
			if (config.allowSystemUpdate) {
				config.allowSystemUpdate = allowSystemUpdate != 0;
			}
			if (config.allowClipboard) {
				config.allowClipboard = allowClipboard != 0;
			}
			if (allowSlot2 != -1 && config.allowSlot2) {
				config.allowSlot2 = allowSlot2 != 0;
			}
			if (config.allowSlot2Data) {
				config.allowSlot2Data = allowSlot2Data != 0;
			}
			if (config.allowInstallUnknowSource) {
				config.allowInstallUnknowSource = allowInstallUnknowSource != 0;
			}
			if (config.allowWlanLoc) {
				config.allowWlanLoc = allowWlanLoc != 0;
			}
			if (config.allowFactoryReset) {
				config.allowFactoryReset = allowFactoryReset != 0;
			}
			// The JSON key here is allowSetDateTime, while loadRestrictionPolicy also reads
			// allowModifyDateAndTime into this same field, so either key at 0 clears it.
			if (config.allowModifyDateAndTime) {
				config.allowModifyDateAndTime = allowSetDateTime != 0;
			}
			return config;
		}
		// Returns null, not the passed config, when policyContent is empty or config is null.
		return null;
	}

	/**
	 * Only forwards to UiManager.refresh; nothing else is reset here.
	 */
	public static final void resetUi()
	{
		UiManager.refresh();
	}

	/**
	 * 发送收到消息的广播
	 */
	public static final void sendReceiveMessageBroadcast(Context paramContext) {
		// The broadcast has no extras and no target package, so whichever receivers listen for
		// this action string get it.
		Intent localIntent = new Intent("com.nq.mdm.action.receive.message");
		paramContext.sendBroadcast(localIntent);
	}
    
	/**
	 * 根据服务器下发的应用配置JSON，判断应用在MAM方式下的行为
	 * 
	 * @param appConfig 应用配置
	 * */
	public static void applyContainerConfig(Context context, AppConfigModel appConfig) {
		// 判断Json串里面是否有Uem容器中的配置
		if (appConfig != null && appConfig.getExtParamMap() != null) {
			// Two independent settings come from the ext params: uemContainerConfig, keyed by a
			// package named inside its JSON, and wrapConfig, keyed by appConfig's own package.
			String jsonApp = (String) appConfig.getExtParamMap().get("uemContainerConfig");
			Logger.info(TAG, "uemContainerApp=" + jsonApp);
			if (!TextUtils.isEmpty(jsonApp)) {
				try {
					JSONObject uemObject = new JSONObject(jsonApp);
					// getString throws JSONException when pkgName is missing; that is caught below
					// and processing moves on to wrapConfig.
					String pkgName = uemObject.getString("pkgName");
					
					if (TextUtils.isEmpty(pkgName)) {
						// Returning here also skips the wrapConfig handling below, so a
						// uemContainerConfig with an empty pkgName leaves any clearWhenQuit_ flag
						// untouched.
						return;
					}
					
					// 判断是否启用Uem容器
					if (!uemObject.isNull("enableStatus")) {
						// enableStatus is read only when present and not JSON null; only 0 is
						// stored, together with a whitelist check for the package, while any other
						// value removes the stored key.
						int enableStatus = uemObject.getInt("enableStatus");
						//0:表示应用在容器中禁用，并加入白名单
						if (enableStatus == 0) {
							// The key is built per package, e.g.
							// uemContainerEnablecom.example.app, so each app's state is kept
							// separately.
							PrefsManager.getInstance(context).putInt("uemContainerEnable" + pkgName, enableStatus);
							AppWhitelist.checkWhitelist(pkgName);
						} else {
							PrefsManager.getInstance(context).remove("uemContainerEnable" + pkgName);
						}
						
						// Runs for any present enableStatus, so SandboxUtil.setAppEnabled receives
						// the 0 case and every other value alike.
						SandboxUtil.setAppEnabled(pkgName, enableStatus);
					} else {
						//退出uem容器，则清除对应应用数据
						if (!uemObject.isNull("clearAppData")
								&& uemObject.getInt("clearAppData") == 1) {
							// clearAppData is looked at only when enableStatus is absent; with
							// clearAppData 1 the package is checked against the whitelist and its
							// database files removed through FileUtils2.deleteDbFiles.
							AppWhitelist.checkWhitelist(pkgName);
							FileUtils2.deleteDbFiles(context, pkgName);
						}
					}

				} catch (JSONException e) {
					// Malformed JSON, a missing pkgName or a non-integer enableStatus ends up
					// here; the error is printed and the wrapConfig step below still runs.
					e.printStackTrace();
				}
			}
			
			String wrapConfig = (String) appConfig.getExtParamMap().get("wrapConfig");
			Logger.info(TAG, "wrapConfig=" + wrapConfig);
			if (!TextUtils.isEmpty(wrapConfig)) {
				try {
					JSONObject uemObject = new JSONObject(wrapConfig);
					// Unlike the block above, the package comes from appConfig, not from the JSON;
					// an empty package ends the method.
					String pkgName = appConfig.getPkgName();
					if (TextUtils.isEmpty(pkgName)) {
						return;
					}
					
					// A missing enableClearDataOnQuit leaves any stored clearWhenQuit_ flag as it
					// was; 1 sets it to true and any other value removes it.
					if (!uemObject.isNull("enableClearDataOnQuit")) {
						int enableClearDataOnQuit = uemObject.getInt("enableClearDataOnQuit");
						if (enableClearDataOnQuit == 1) {
							PrefsManager.getInstance(context).putBoolean("clearWhenQuit_" + pkgName, true);
						} else {
							PrefsManager.getInstance(context).remove("clearWhenQuit_" + pkgName);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 将应用信息保存到本地数据库
	 * @param context 上下文Context
	 * @param appInfo  应用信息
	 */
	public static void saveEnterpriseAppInfo(Context context,AppInfo appInfo){
		// A null appInfo or an empty packageName returns without touching the database.
		if (appInfo != null){
			if(TextUtils.isEmpty(appInfo.packageName)){
				return;
			}
		}else{
			return;
		}
		
		AppStraDAOImpl DBStr = null;
		AppStraInfoDAOImpl DBStrInfo = null;
		
		try{
		    // Both DAOs are needed; if either factory call returns null nothing is written, yet
		    // any DAO that was obtained is still closed in finally.
		    DBStr = DaoFactory.getAppStraDao(context);
			DBStrInfo = DaoFactory.getAppStraInfoDao(context);
			if (DBStr != null && DBStrInfo != null) {
				AppStraModel strModel = new AppStraModel();
				strModel.setStra_type(3);
				// 将企业应用策略号默认设置为-1
				Logger.info(TAG, "addEnterpriseAppInfo setStra_no");
				strModel.setStra_no(-1);
				// All enterprise apps hang off one strategy row identified by stra_no -1 and
				// stra_type 3: an existing row with a positive id is reused, otherwise a new one
				// is saved and the id returned by save is kept, so later calls find and reuse it
				// instead of saving another.
				AppStraModel oldStra = DBStr.queryByIds(
						strModel.getStra_no(), strModel.getStra_type());
				if (oldStra != null && oldStra.getId() > 0) {
					strModel = oldStra;
				} else {
					strModel.setId(DBStr.save(strModel));
				}
				// The info row links this app to that strategy id; when a row for the same app id
				// and strategy id exists, its id is copied in, so add receives the existing row id
				// rather than the new model's own id.
				AppStraInfoModel appInfoModel = new AppStraInfoModel(strModel, appInfo);
				AppStraInfoModel oldInfoModel = DBStrInfo.getByIds(appInfoModel.getApp_id(), appInfoModel.getStra_id());
				if (oldInfoModel != null) {
				    appInfoModel.setId(oldInfoModel.getId());
				}
				DBStrInfo.add(appInfoModel);
			}
		} catch (Exception e) {
			// Failures are only logged; the caller gets no signal that nothing was saved.
			Logger.error(TAG, "exception:" + e);
		} finally {
		    if(DBStr != null) {
		        DBStr.close();
		    }
		    
		    if (DBStrInfo != null) {
		        DBStrInfo.close();
		    }
		}
		
	}

	/***
	 * 弹出本地违规提示
	 *
	 * @param alert
	 */
	public static final void showLocalViolationAlert(Context context, String alert) {
		Logger.info(TAG, "localViolationExe alert=" + alert + "  lastAlert=" + EmmPrefs.getLastAlert());
		
		// The alert is shown only when its text differs from the last one stored in EmmPrefs, so
		// pushing the same text twice opens one dialog; the new text is stored before the activity
		// starts.
		if (!alert.equals(EmmPrefs.getLastAlert())) {
			EmmPrefs.setLastAlert(alert);
			
			Intent localIntent = new Intent(context, AlertActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required because context need not be an Activity.
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.putExtra("alertMsg", alert);
			context.startActivity(localIntent);
		}
	}
	/**
	 * 保存策略组规则
	 * @param timeFence  时间围栏策略规则
	 * @param geoFence  地理围栏策略规则
	 * @param mixFence  时间+地理混合策略规则
	 */
	public static void saveFenceRule(Context context, String flowNum, String data, String timeFence, String geoFence, String mixFence){
		Logger.info(TAG, "保存策略规则配置：" + timeFence + "," + geoFence + "," + mixFence);
		// Existing rows for this flowNum are deleted first, so each call replaces the flow's rule
		// instead of adding another; when all three fences are empty the flow just ends up with no
		// rule.
		context.getContentResolver().delete(ProviderUris.CONTENT_URI_POLICY_RULE, "FLOW_NUM=?",
                new String[]{flowNum});

		if(!TextUtils.isEmpty(timeFence) || !TextUtils.isEmpty(geoFence) || !TextUtils.isEmpty(mixFence)){
			Logger.info(TAG,"----存入CONTENT_URI_POLICY_RULE");
			// Only the geo and time fences pass through PushJsonUtil.buildFenceRule, each tagged
			// with its own name; mixFence is stored as received.
			String LOC_RULE = PushJsonUtil.buildFenceRule(geoFence, "geoFence");
            String TIME_RULE =  PushJsonUtil.buildFenceRule(timeFence, "timeFence");

			Logger.info(TAG,"time fence rule :" + TIME_RULE);
			Logger.info(TAG,"geo fence rule :" + geoFence);
			Logger.info(TAG,"mix fence rule :" + mixFence);

			ContentValues values = new ContentValues();
            values.put("TIME_RULE", TIME_RULE);
            values.put("LOC_RULE", LOC_RULE);
            values.put("MIX_RULE", mixFence);
            values.put("DATA", data);
			values.put("FLOW_NUM", flowNum);
			// New rules are inserted with ACTIVED 0; nothing in this class sets another value.
			values.put("ACTIVED", 0);
			context.getContentResolver().insert(ProviderUris.CONTENT_URI_POLICY_RULE, values);
		}
	}
	
	/**
	 * Clears local state in a fixed order: sandbox, log files, notifications, registration flags,
	 * policy history, provider tables, DAOs, failed requests, app data files, in-memory caches,
	 * preferences, Knox data and the external cache; type true also runs formatSdCard. The user id
	 * and tenant id are the values carried across the wipe.
	 */
	public static void wipeDeviceConfig(final Context context, final boolean type){

        SandboxUtil.reset();
        LogUploadHelper.getInstance(context).clearLogFiles();
		// 清除上一个通知栏-安装通知
		NotificationManager nm=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		KnoxService.mKnoxQueue.clear();
		nm.cancelAll();
		// 清除后台通知管理器
		ComplianceHelper.cancelAllNotifications();
		ComplianceHelper.clearNotificationState();

		SharedPreferenceManager prefsManager = SharedPreferenceManager.getInstance();

        // init must run before the reads and the clear on prefsManager further down.
        prefsManager.init(context);
        // Registration, push token and activation, login and bind flags are reset before anything
        // else is deleted, so the device already reads as not enrolled if a later step throws.
        RegisterFlagUtil.reset();
        DeviceInfoPrefs.setRegisterDeviceComplete(false);
        HpnsStore.setStatus(0);
        HpnsStore.setToken("");
        EmmPrefs.setActivated(false);
        EmmPrefs.setLoggedIn(false);
        EmmPrefs.setBound(false);
        
        // Captured before prefsManager.clear() and written back right after it, so the wipe keeps
        // the user and tenant ids; moving these reads below the clear would lose them.
        final String userId = UserStore.getUserId();
        String tenetId = ServerConfig.getTenantId();
        
        // PolicyUtil's history goes first; the provider tables and local DAOs follow.
        PolicyUtil.deleteAllPolicyHistory(context);
		
		Logger.info(TAG, "deleteAllConfigInfo-----");

		// All nine deletes share one try: if one throws, the tables after it in this list keep
		// their rows, while the rest of the wipe still runs.
		try{
			context.getContentResolver().delete(ProviderUris.CONTENT_URI_CONFIG_INFO, null, null);
			context.getContentResolver().delete(ProviderUris.CONTENT_URI_DEVICE_CONFIG, null, null);
			context.getContentResolver().delete(ProviderUris.CONTENT_URI_APP_CONFIG, null, null);
			context.getContentResolver().delete(ProviderUris.CONTENT_URI_CONFIG_STATUS, null, null);
			context.getContentResolver().delete(ProviderUris.CONTENT_URI_POLICY_RULE, null, null);
			context.getContentResolver().delete(ProviderUris.CONTENT_URI_URL_LIST, null, null);
			context.getContentResolver().delete(ProviderUris.CONTENT_URI_URL, null, null);
            context.getContentResolver().delete(ProviderUris.CONTENT_URI_ENROLLMENT_STATUS, null, null);
            context.getContentResolver().delete(ProviderUris.CONTENT_URI_TLOG, null, null);
		}catch (Exception e){
			Logger.error(TAG,"delete all config info exception:" + e.toString());
		}
		
		//重置数据库
		PushExeUtil.clearLocalDatabases(context);
		// Stored failed requests are deleted and the manager reset, so none of them outlive the
		// wipe.
		RequestFailureManager.deleteAllRequests();
		RequestFailureManager.reset();
		
		// clearAppDataFiles keeps the databases, nqhpns and lib folders and nsky.bks in the app's
		// data directory; everything else there is deleted.
		clearAppDataFiles(context);
        
        // An empty package name is sent with the WIPE code to RemoteControlHelper.
        RemoteControlHelper.getInstance(context).sendMcmControl("", MCMAidlEnums.WIPE.getCode());
		// EmmCore's in-memory lists are cleared so apps, policies and configs removed from storage
		// above are not still served from memory.
		EmmCore.installedApps.clear();
        EmmCore.getCachedPolicies().clear();
        EmmCore.getCachedConfigs().clear();

        prefsManager.clear();

        UserStore.setUserId(userId);
        ServerConfig.setTenantId(tenetId);

        KnoxUtil.clearKnoxData();
        KnoxSafeState.reset();
        FileUtil2.deleteRecursively(context.getExternalCacheDir());

        // type comes from the server command; only true also removes folders through formatSdCard.
        if(type){//根据服务器下发参数
			PushExeUtil.formatSdCard();
		}
        
        ServerConfig.clearConfig();
        TrafficStore.clearTrafficData();
        // Push is unregistered and the lock service told to close by broadcast only after all
        // local state is cleared.
        NpnsReceiver.unregisterPush(context);
        Intent intent = new Intent("com.nq.lockService.close");
        context.sendBroadcast(intent);
        EmmCore.getCachedStates().clear();
	}
	
	/**
	 * 同步服务器下发的应用列表
	 * 
	 * @param apps 应用列表
	 */
	public static final void syncAppList(final Context context, AppInfo[] apps){
	    // Null or empty apps returns at once, so BrowserManager is not refreshed either.
	    if(apps == null || apps.length <= 0){
            return;
        }
	    
	    // Fetched up front; it is used only after the loop, to decide whether the Wi-Fi prompt is
	    // shown or stored.
	    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
	
        SharedPreferenceManager prefsManager = SharedPreferenceManager.getInstance();
        prefsManager.init(context);
        // When mem_follow_number is set, memberAccount holds mem_pkg_name, and that package is
        // kept out of the already-installed branch below, so it always goes to the install list.
        String account = prefsManager.getString("mem_follow_number");
        List<AppInfo> applist = new ArrayList<AppInfo>();
        ArrayList<PushAppInfoModel> remindList = new ArrayList<PushAppInfoModel>();
        boolean memFollowStatus = false;
        String memberAccount = "";
        
        if(!TextUtils.isEmpty(account)){
            memFollowStatus = true;
            memberAccount = prefsManager.getString("mem_pkg_name");
        }
        
        boolean needWifiDownloadTip = false;
        
        for (final AppInfo app : apps) {
            // 下发EMM壳应用时重置服务器删除标记
            if (app.packageName.equals("com.obvivex.emmshell")) {
            	PrefsHelper.init(context.getApplicationContext());
				PrefsHelper.getInstance().putBoolean("is_emm_del_by_server", false);
            }
            // The config is saved, rebuilt into an AppConfigModel and applied through
            // applyContainerConfig for every pushed app, whether or not the app ends up installed.
            AppConfigHelper.saveAppConfig(context, "" + app.appId, app.packageName, app.appConfig);
            AppConfigModel appConfig = AppConfigHelper.buildAppConfig("" + app.appId, app.packageName, app.appConfig);
            applyContainerConfig(context, appConfig);

            if ("com.nq.safelauncher".equals(app.packageName)) {
                AppConfigHelper.applySafeLauncherConfig(context);
            }
            
            // versionCode is read from the device; the branches below treat -1 as not installed
            // and compare any other value with the pushed app.versionCode. The final copies let
            // the main-thread Runnable read them.
            final int versionCode = AppUtil2.getVersionCode(context, app.packageName);
            final int versionCodeFinal = versionCode;
            
            boolean inKnox = false;
            final int inKnoxFlag = app.inKnox;
            // inKnox is reused: first it holds DeviceInfo2.isKnoxEnabled(), then it is narrowed to
            // whether this app still has to be installed inside KnoxUtil's container; when the
            // first value is false it stays false.
            inKnox = DeviceInfo2.isKnoxEnabled();
            if (inKnox) {
                boolean installedInKnox = KnoxUtil.isAppInstalled(app.packageName);
                // Installed in the container while the server asks for inKnox 0: the container
                // copy is uninstalled and the log line carries the result.
                if(installedInKnox && inKnoxFlag == 0){
                    Logger.info(TAG, "application already installed in knox,now uninstall from knox and install outside knox,result:" + 
                            KnoxUtil.getInstance(context).uninstallApp(app.packageName));
                }
                
                // Server asks for inKnox 1 while a copy is installed on the device (versionCode >
                // 0): that copy is removed through EmmCore.ensureSamsungService(), and a failure
                // is only logged.
                if(inKnoxFlag == 1 && versionCode > 0){
                  //卸载多余的应用
                    try{
                        Logger.info(TAG, "application already installed in device,now uninstall it and install in knox,result:" + EmmCore.ensureSamsungService().uninstallApp(app.packageName));
                    }catch (Exception e) {
                        Logger.info(TAG, "exception while uninstall apps" + e);
                    }
                }
                
                Logger.info(TAG, app.packageName + "程序在Knox中状态:" + installedInKnox);
                // inKnox ends true only for inKnox 1 with no copy in the container yet, which
                // keeps the app out of the already-installed branch so it is queued. Example: flag
                // 1, not in the container, installed on the device at 5 with pushed version 5: the
                // device copy is removed, inKnox is true and the app is queued.
                if(inKnoxFlag == 1 && !installedInKnox){//该程序需要安装在knox容器中，并且不在knox内
                    inKnox = true;
                }else{
                    inKnox = false;
                }
            }
            
            //容器相关的信息
            int inUemContainer = app.inUemContainer;
            final int domainType = app.domainType;
            
            // These two keys are rewritten on every pass, so after the loop they hold the values
            // of the last app in apps.
            SharedPreferenceManager rs = SharedPreferenceManager.getInstance();
            rs.putInt("inUemContainer",inUemContainer);
            rs.putInt("domainType",domainType);
            
            // An installed copy that is neither inside the ImAuthManager container nor a sandbox
            // app is uninstalled when the app is meant for the UEM container; a failure is only
            // logged.
            if (inUemContainer == 1 && versionCode > 0 && !ImAuthManager.getInstance()
                    .isAppInContainer(context, app.packageName) && !SandboxUtil.isSandboxApp(app.packageName)) {
                //卸载多余的应用
                try{
                    AppUtil2.uninstallAppByType(context, "" + app.appId,app.packageName);
                    Logger.info(TAG, "application already installed in device,now uninstall it and install in uem container");
                }catch (Exception e) {
                    Logger.info(TAG, "exception while uninstall apps" + e);
                }
            }
            
            //如果是被包版应用，则卸载包版应用
            if (SandboxUtil.isSandboxApp(app.packageName) && inUemContainer == 1) {
                // A sandbox app meant for the UEM container is uninstalled whatever its version.
                try{
                    AppUtil2.uninstallAppByType(context, "" + app.appId,app.packageName);
                    Logger.info(TAG, "application is wrapping");
                }catch (Exception e) {
                    Logger.info(TAG, "exception while uninstall apps" + e);
                }
            }
            
            // Normalised after the two checks above: any value other than 1, e.g. 2, becomes 0 for
            // the branch test below.
            inUemContainer = inUemContainer == 1 ? 1 : 0;
            
            LocalAppStore localStore = LocalAppStore.getInstance(context);
            
            // A package LocalAppStore does not know yet (id -1) is saved with its class and domain
            // type; known packages keep what is stored. The store is closed on every pass.
            if(localStore.getIdByPackage(app.packageName) == -1){
                localStore.save(app.packageName,app.appClass, app.domainType);
            }
            
            localStore.close();

            // Installed but older than pushed, e.g. 3 on the device and 4 pushed: the user-scoped
            // _has_new_message flag and has_updatable_app are set, and since the versions differ
            // the app also goes to the install list below.
            if (versionCode != -1 && versionCode < app.versionCode) { //有新的可升级应用
                prefsManager.putBoolean(prefsManager.getString("user_name_key") + "_has_new_message", true);
                prefsManager.putBoolean("has_updatable_app", true);
            }
            
          //已安装 且 版本相同
            if (versionCode != -1 && versionCodeFinal == app.versionCode
                    && (!memFollowStatus || !app.packageName.equals(memberAccount))
                    && inKnox == false && inUemContainer == 0 && !InputMethodUtils.isInputMethod(context, app.packageName)) {
                // Reached only when installed at exactly the pushed version and none of the
                // exclusions apply (member-follow app, pending container install, UEM container
                // app, input method). Nothing is installed: success and status 7 are reported, the
                // enterprise record updated and the config-update and app-added broadcasts sent.
                // Example: 5 on the device, 5 pushed, inUemContainer 0 comes here.
                Logger.info(TAG, "该程序已安装，直接同步状态");
                AppUtil2.dealAppInstallSuccess(context, app.appId + "", app.packageName, false);
                AppUtil2.syncAppStatus(context, app.appId + "", 7);
                saveEnterpriseAppInfo(context, app);//更新数据库中企业APP

                Logger.info(TAG, "发送广播：应用配置更新及应用安装");
                context.sendBroadcast(new Intent("com.nq.enterprise.sdk.appconfigupdate."+app.packageName));
                
                SandboxUtil.initSandboxAppsConfig(context.getApplicationContext(), app.packageName);
                
                Intent intent = new Intent("com.nq.mdm.broadcast.appadded");
                intent.putExtra("pkg_name", app.packageName);
                context.sendBroadcast(intent);
            } else {
                // Every other app lands here, including ones not installed (-1) and ones older or
                // newer than pushed. The toasts are posted to the main looper so they can be shown
                // whichever thread calls this method.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable(){
                    @Override
                    public void run(){
                        // Device version higher than pushed, e.g. 7 against 5: the
                        // close-autoupdate prompt is shown, and the app is still queued below.
                        if (versionCode > app.versionCode) {
                            Toast.makeText(context,
                                    context.getString(R.string.obvivex_prompt_close_autoupdate),
                                    Toast.LENGTH_LONG).show();
                        }
                        // Shown only when the manufacturer string matches this one value and the
                        // app is com.nq.safelauncher.
                        if ("meizu".equalsIgnoreCase(DeviceInfo2.getManufacturer())
                                && "com.nq.safelauncher".equals(app.packageName)) {
                            Toast.makeText(
                                    context,
                                    context.getString(R.string.obvivex_prompt_choose_autostartup),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
                applist.add(app);
                // Turns true once any queued app has wifiDownload 1 and then stays true for the
                // rest of the loop.
                if(!needWifiDownloadTip){
                    if(app.wifiDownload == 1){//是否wifi下载提醒
                        needWifiDownloadTip = true;
                    }
                }
                // Every app of the list is kept for the prompt, which replaces the install when one
                // asks for Wi-Fi.
                remindList.add(new PushAppInfoModel(app));
                saveEnterpriseAppInfo(context, app);
            }
        }
        //未连接wifi时才需要wifi下载提醒
        needWifiDownloadTip = needWifiDownloadTip && !AppUtil2.isWifiConnected(context);
        
        Logger.info(TAG, "needWifiDownloadTip2 = " + needWifiDownloadTip);

        //需要wifi下载提醒
        if(needWifiDownloadTip){
            // 锁屏时先保存待提醒的应用
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                // Screen locked: each queued entry is passed to the tip DAO instead of showing a
                // prompt now; in neither prompt branch does this method install anything.
                Logger.info(TAG, "keyguard on 屏幕关闭");
                
                PushAppInfoDao remindDao = DaoFactory.getPushAppliInfoTipDao(context);
                if (remindDao != null) {
                    Iterator<PushAppInfoModel> it = remindList.iterator();
                    while (it.hasNext()) {
                        PushAppInfoModel info = it.next();
                        Logger.info(TAG, "needWifiDownloadTip info = " + info);
                        remindDao.contains(info);
                    }
                    remindDao.close();
                }
            } else {
                Logger.info(TAG, "keyguard off 屏幕打开");
                // AlertPushWifiTipActivity is started with type 2 and the full remindList as the
                // push_list parcelable extra; FLAG_ACTIVITY_NEW_TASK is needed as context need not
                // be an Activity.
                Intent remindIntent = new Intent(context, AlertPushWifiTipActivity.class);
                remindIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                remindIntent.putExtra("type", 2);
                remindIntent.putParcelableArrayListExtra("push_list", remindList);
                context.startActivity(remindIntent);

            }
        } else {
            // Installation runs only when no Wi-Fi prompt is needed. An empty applist still calls
            // installAppsBatch, with an empty array.
            AppInfo[] temp = new AppInfo[applist.size()];
            for (int i = 0; i < applist.size(); i++) {
                temp[i] = applist.get(i);
            }
            AppUtil2.installAppsBatch(context, temp);
        }
        // Runs after every non-empty sync, whichever way the install or prompt went.
        BrowserManager.getInstance().refresh(context);
	
	}
	
    public static final void deleteFile(File paramFile) {
        FileUtils2.deleteRecursive(paramFile.getAbsolutePath());
    }
	
	public static void setPolicyFlag(boolean value) {
		EmmPrefs.setPolicyFlag(value);
	}

	/**
	 * Add a Personal Wifi into the wpa_supplicant
	 * 
	 * @param context
	 * @param wifi
	 * @param num
	 * @return
	 */
	public static boolean addPersonalWifi(final Context context,
			final DeviceConfig.Wifi wifi, final String num) {
		// Any exception from here on is logged and turns into false; a network removed or a
		// connection dropped before the failure stays so.
		try {
			final WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// Saved SSIDs are quoted, so this quoted form is what goes into the config and into
			// the Wi-Fi history.
			final String parseSSID = "\"" + wifi.SSID + "\"";

			Logger.info(TAG, "==addPersonalWifi==parsedSSID:" + wifi.SSID
                    + "  cur SSID:" + DeviceInfo2.getCurrentSsid(context));

			// 连接某个网络的时候对之前已经连接的网络进行断开连接
			wifiManager.disconnect();

			// A saved network with the same SSID is removed first, so the pushed settings replace
			// it rather than sitting beside the old entry.
			final WifiConfiguration existingNetwork = findConfiguredNetwork(
					wifiManager, wifi.SSID);
			if (existingNetwork != null) {
				// this wifi is already present amongst saved list, so just delete it
				wifiManager.removeNetwork(existingNetwork.networkId);
			}
			
			WifiConfiguration wifiCfg = new WifiConfiguration();
			wifiCfg.SSID = parseSSID;
			// 设置是否是广播SSID，如果是隐藏的SSID，设置成true，可以连接
			wifiCfg.hiddenSSID = wifi.hide == 1;
			// 标识自动连接
			if (wifi.auto == 1) {
				// auto 1 marks the config CURRENT and, after addNetwork, enables it with
				// disableOthers true; any other value saves it ENABLED without calling
				// enableNetwork.
				wifiCfg.status = WifiConfiguration.Status.CURRENT;
			} else {
				wifiCfg.status = WifiConfiguration.Status.ENABLED;
			}

			// A null type adds the network with no key management, ciphers or keys set here.
			if (wifi.type != null) {
				// An empty type means an open network: key management NONE and an empty first WEP
				// key.
				if (wifi.type.equals("")) { // open
					wifiCfg.wepKeys[0] = "";
					wifiCfg.allowedKeyManagement
							.set(WifiConfiguration.KeyMgmt.NONE);
					wifiCfg.wepTxKeyIndex = 0;
				} else if ((wifi.type.equals("WEP"))
						|| (wifi.type.equals("WPA/WPA2"))
						|| (wifi.type.equals("WPA"))) {
                    // WEP and both WPA types share one broad set of protocols and ciphers; only
                    // key management and the key itself differ below.
                    wifiCfg.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                    wifiCfg.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
					wifiCfg.allowedPairwiseCiphers
							.set(WifiConfiguration.PairwiseCipher.CCMP);
					wifiCfg.allowedPairwiseCiphers
							.set(WifiConfiguration.PairwiseCipher.TKIP);
					wifiCfg.allowedGroupCiphers
							.set(WifiConfiguration.GroupCipher.WEP40);
					wifiCfg.allowedGroupCiphers
							.set(WifiConfiguration.GroupCipher.WEP104);
					wifiCfg.allowedGroupCiphers
							.set(WifiConfiguration.GroupCipher.TKIP);
					wifiCfg.allowedGroupCiphers
							.set(WifiConfiguration.GroupCipher.CCMP);

					if (wifi.type.equals("WEP")) {
						wifiCfg.allowedKeyManagement
								.set(WifiConfiguration.KeyMgmt.NONE);
						wifiCfg.allowedAuthAlgorithms
								.set(WifiConfiguration.AuthAlgorithm.OPEN);
						wifiCfg.allowedAuthAlgorithms
								.set(WifiConfiguration.AuthAlgorithm.SHARED);
						if (!TextUtils.isEmpty(wifi.pass)) {
							String pw = wifi.pass;
							int len = pw.length();
							
							// Hex keys of length 10, 26 or 58 are passed raw; anything else is
							// wrapped in quotes. Example: 0123456789 is stored as is, while secret
							// becomes "secret". An empty pass sets no WEP key.
							if ((len == 10 || len == 26 || len == 58) && isHexString(pw)) {
								wifiCfg.wepKeys[0] = wifi.pass;
							} else {
								wifiCfg.wepKeys[0] = "\"" + wifi.pass
										+ "\"";
							}
							wifiCfg.wepTxKeyIndex = 0;
						}
					} else if (((wifi.type.equals("WPA/WPA2")) || (wifi.type
							.equals("WPA")))
							&& !TextUtils.isEmpty(wifi.pass)) {
						// The pre-shared key is wrapped in quotes; an empty pass leaves it unset.
						wifiCfg.preSharedKey = "\"" + wifi.pass + "\"";
					}
				}
			}

			// addNetwork returns -1 on failure; only a valid id is enabled and recorded.
			int paramInt2 = wifiManager.addNetwork(wifiCfg);
			if (paramInt2 != -1) {
				Logger.info(TAG, "成功增加本地wifi配置:" + paramInt2);
				if (wifi.auto == 1) {
					// On this one device model every saved network is disabled first;
					// enableNetwork below then re-enables only the new id.
					if ("Le X820".equals(DeviceInfo2.getModel())) {
						List<WifiConfiguration> wifiConfigurationList = wifiManager
								.getConfiguredNetworks();
						if (wifiConfigurationList != null
								&& wifiConfigurationList.size() > 0) {
							for (WifiConfiguration config : wifiConfigurationList) {
								wifiManager.disableNetwork(config.networkId);
							}
						}
					}
					// 对已经连接的SSID没有推送进来的情况下，不进行断开连接
					if (!wifi.SSID.equals(DeviceInfo2.getCurrentSsid(context))) {
						// Disconnects again only when the current SSID reported by DeviceInfo2
						// differs from the pushed one.
						wifiManager.disconnect();
					}
					wifiManager.enableNetwork(paramInt2, true);
					// On another named model the same check and disconnect run once more after
					// enableNetwork.
					if ("MIX 3".equals(DeviceInfo2.getModel())) {
						if (!wifi.SSID.equals(DeviceInfo2.getCurrentSsid(context))) {
							wifiManager.disconnect();
						}
					}
				}

				// num identifies the pushed config in PolicyUtil's Wi-Fi history, together with
				// the new network id, the quoted SSID and the MAC address.
				PolicyUtil.addWifiHistory(context, num, paramInt2, parseSSID, wifi.macAddress);
				return true;
			}
			Logger.info(TAG, "增加本地wifi配置时失败！");
			return false;
		} catch (Exception e) {
			Logger.error(TAG, "addPersonalWifi exception:" + e);
		}

		return false;
	}

	/**
	 * 新增WifiList列表的入口
	 * 
	 * @param context
	 * @param wifiList
	 */
	public static final boolean addWifiList(final Context context,
			final String str, final ArrayList<DeviceConfig.Wifi> wifiList) {
		// Networks are added in list order and the first failure returns false, leaving the ones
		// already added in place; an empty list returns true.
		for (DeviceConfig.Wifi wifi : wifiList) {
			Logger.info(TAG, "开始增加wifi:" + wifi.SSID);
			Logger.info("addwifilist", "wifi list:" + wifi);
			// 容器中的wifi配置策略
			if (EmmInternal.isContainerMode()) {
				// In container mode the whole wifiList is handed to NetworkPolicyManager on each
				// pass and only the current entry is written to the history; a negative id returns
				// false.
				int networId = NetworkPolicyManager.getInstance(context)
						.addWifiList(wifiList);
				if (networId < 0){
					return  false;
				}
                PolicyUtil.addWifiHistory(context, str, networId, "\"" + wifi.SSID + "\"", wifi.macAddress);
				continue;
			}
			String type = wifi.type;
			// Only the exact type string 802.1x Enterprise goes to addEnterpriseWifi; every other
			// type, including null, goes to addPersonalWifi.
			if (type != null && type.equals("802.1x Enterprise")) {
				
				if (!addEnterpriseWifi(context, wifi,str)) {
					return  false;
				}
			} else {
				if (!addPersonalWifi(context, wifi, str)) {
					return  false;
				}
			}
		}
		return true;
	}
	
    
    /**
     * 执行外设策略
     * 
     * @param context
     * @param policyData
     * @param mobileAdminMode
     */
    public static final boolean applyDeviceRestrictions(final Context context, String policyData, boolean mobileAdminMode) {
        // When EmmCore.isKnoxSupported() is false no restriction is touched and false is returned.
        if (EmmCore.isKnoxSupported()) {
            for (int i = 0; i < samsungAllowKeys.length; i++) {
                // allowStatus is compared with 1, 0 and -1 below; how each is handled depends on
                // mobileAdminMode.
                int allowStatus = PushJsonUtil.getIntValue(policyData, samsungAllowKeys[i]);
                
                // In mobileAdminMode every stored POLICY_RESTRICTION row is scanned before each
                // key is applied, so the query runs once per key, 13 times per call.
                if(mobileAdminMode){
                    String key = samsungAllowKeys[i];
                    boolean alreadyDisabled = false;
                    
                    Cursor cursor = context.getContentResolver().query(ProviderUris.CONTENT_URI_POLICY, new String[] {"DATA"},
                            "TYPE= ?", new String[] {"" + PolicyTypeEnums.POLICY_RESTRICTION.getCode()}, null);  
                      
                    if(cursor != null) {
                       while(cursor.moveToNext()){
                            String policyJson = cursor.getString(0);  
                            
                            if(PushJsonUtil.isSamsungPolicy(policyJson)){
                                int keyValue = PushJsonUtil.getIntValue(policyJson, key);
                                
                                // One stored row that PushJsonUtil.isSamsungPolicy accepts and
                                // that holds 0 for this key is enough; the scan stops there and
                                // the cursor is closed.
                                if(keyValue == 0){
                                    alreadyDisabled = true;
                                    break;
                                }
                            }
                        }
                        cursor.close();
                      }
                    Logger.info(TAG, "该设备类型是否禁用:" + alreadyDisabled);
                    
                    // A disable elsewhere wins: allowStatus 1 is skipped when another row disabled
                    // the same key, while 0 or -1 still goes through. Example: a stored row has
                    // sam-s-allowCamera 0 and the new policy gives 1, so no setRestriction call is
                    // made for the camera type.
                    if (alreadyDisabled && allowStatus == 1) {
                        Logger.info(TAG, "该设备类型被其他策略禁用，不允许启用");
                        continue;
                    }
                }
                
                try{
                    if(mobileAdminMode){
                        Logger.info(TAG, "禁用或启用");
                        // Any value other than 1, including -1, passes false.
                        EmmCore.ensureSamsungService().setRestriction(edmTypes[i].getCode(), allowStatus == 1);
                    }else{
                        // Outside mobileAdminMode only re-enabling happens: 0 and -1 both pass
                        // true, and 1 makes no call.
                        if (allowStatus == 0) {
                            Logger.info(TAG, "禁用变启用");
                            EmmCore.ensureSamsungService().setRestriction(edmTypes[i].getCode(), true);
                        }else if (allowStatus == -1) {
                            Logger.info(TAG, "强制启用");
                            EmmCore.ensureSamsungService().setRestriction(edmTypes[i].getCode(), true);
                        }
                    }
                    
                }catch (Exception e) {
                	Logger.error(TAG, "exception:" + e);
                    // The first failure returns false; restrictions set earlier in the loop are
                    // not rolled back.
                    return false;
                }
            }
            return true;
        }

        return false;
    }
	
    
    /**
     * 判断字符串是否是16进制
     * 
     * @param s
     * @return
     */
    public static boolean isHexString(String s) {
        // Accepts 0-9, A-F and a-f only; an empty string returns true, so callers check the length
        // themselves, as addPersonalWifi does.
        for (int i = s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if ((c < '0' || c > '9') && (c < 'A' || c > 'F') && (c < 'a' || c > 'f')) {
                return false;
            }
        }
        return true;
    }  
    
    /**
     * 刷新系统配置 
     * 
     * @param context
     */
    public static void refreshPolicies(Context context) {
        // 清除安装通知
        ComplianceHelper.cancelAllNotifications();
        // The same notification and local database clearing as in wipeDeviceConfig, without
        // touching preferences, provider tables or files.
        ComplianceHelper.clearNotificationState();

        // 重置数据库
        PushExeUtil.clearLocalDatabases(context);
    }
    
    /***
     * 注册策略更新监听
     * 
     * @param context
     * @param policyData
     */
    public static final void registerPolicyListener(final Context context, String policyData){
        // Deletes the history policies of this flow number (policyData); the callbacks pass each
        // deleted kind on to DeviceAdminHelper and PushPolicyManager, which re-read what remains
        // from PolicyUtil or undo the given data.
        final DeviceAdminHelper adminHelper = DeviceAdminHelper.getInstance(context);
        
        PolicyUtil.deleteHistoryPolicy(context, policyData, new PolicyUtil.PolicyRefresher() {
            
            @Override
            public void onPasswordPolicyDeleted() {
                DeviceConfig.Password password = PolicyUtil.getPasswordPolicy(context);
                adminHelper.setPasswordPolicy(password);
            }

            @Override
            public void onEncryptionPolicyDeleted() {
                int appStateFlows = PolicyUtil.getStorageEncryption(context);
                // Only a flag of 1 turns storage encryption on; any other value turns it off.
                adminHelper.setStorageEncryption(appStateFlows == 1);
            }

            @Override
            public void onVpnPolicyDeleted() {
                context.sendBroadcast(new Intent("vpn.connectivity"));
            }

            @Override
            public void onKnoxPolicyDeleted(String policyData){
                // getInstance(context) runs before the static revokeKnoxPolicy call; its return
                // value is not kept.
                PushPolicyManager.getInstance(context);
                PushPolicyManager.revokeKnoxPolicy(policyData);
            }

            @Override
            public void onRestrictionPolicyDeleted(String info) {
                adminHelper.restoreDefaults(info);
            }

            @Override
            public void onSafePolicyDeleted(String pwd){
                PushPolicyManager.getInstance(context).revokeSafePolicy(pwd);
            }

            @Override
            public void onEmuiAppPolicyDeleted(List<String> paramList){
                adminHelper.applyHuaweiAppList(paramList);
            }
            });
    }
    
    /**
     * Returns true even when FolderRemover.remove throws; the exception is only logged.
     */
    public static boolean formatSdCard() {
        try {
            FolderRemover.remove();
        } catch (Exception e) {
        	Logger.error(TAG, "formatSDCard exception:" + e.toString());
        }
        return true;
    }	
	

    
	/***
	 * 添加企业安全Wifi
	 * 
	 * @param context
	 * @param wifi
	 * @param s
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static boolean addEnterpriseWifi(final Context context, final DeviceConfig.Wifi wifi,final String s) {
		// Certificates are looked up by id in CONTENT_URI_CERT to get their stored names; an id
		// with no matching row returns false before any config is built, while an empty id leaves
		// the name null and skips that certificate.
		String caCertName = null;
		String CAcertUri = null;
		String clientCertName = null;
		String ClientKeyUri = null;
		String ClientCertUri = null;
		if (!TextUtils.isEmpty(wifi.caCertId)) {
			Logger.info(TAG, "在数据库中查找CA证书：" + wifi.caCertId);
			Cursor cursor = context.getContentResolver().query(ProviderUris.CONTENT_URI_CERT,
					new String[] { "CERT_NAME" }, "CERT_ID=?", new String[] { wifi.caCertId }, null);
			if (cursor != null && cursor.moveToFirst()) {
				caCertName = cursor.getString(0);
				Logger.info(TAG, "查找到证书名称为：" + caCertName);
				cursor.close();
			} else {
				Logger.error(TAG, "没有查找到相应证书，无法新增wifi！");
				if (cursor != null){
					cursor.close();
				}
				return false;
			}
		}
		if (!TextUtils.isEmpty(wifi.clientCertId)) {
			Logger.info(TAG, "在数据库中查找用户证书：" + wifi.clientCertId);
			Cursor cursor = context.getContentResolver().query(ProviderUris.CONTENT_URI_CERT, new String[] { "CERT_NAME" },
							"CERT_ID=?", new String[] { wifi.clientCertId }, null);
			if (cursor != null && cursor.moveToFirst()) {
				clientCertName = cursor.getString(0);
				Logger.info(TAG, "查找到证书名称为：" + clientCertName);
				cursor.close();
			} else {
				Logger.error(TAG, "没有查找到相应证书，无法新增wifi！");
				if (cursor != null) {
					cursor.close();
				}
				
				return false;
			}
		}
		// The keystore URIs are built even when a name is null, but they are used only in the
		// reflective branch and only when the matching name is non-empty.
		CAcertUri = "keystore://CACERT_" + caCertName;
		ClientKeyUri = "keystore://USRPKEY_" + clientCertName;
		ClientCertUri = "keystore://USRCERT_" + clientCertName;
		WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + wifi.SSID + "\"";
        config.priority = 40;
        // 设置是否是广播SSID，如果是隐藏的SSID，设置成true，可以连接
        config.hiddenSSID = wifi.hide == 1;
        // Each BitSet is cleared before its bits are set, so only the listed key-management,
        // cipher and protocol bits remain.
        config.allowedKeyManagement.clear();
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
        config.allowedGroupCiphers.clear();
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        config.allowedPairwiseCiphers.clear();
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        config.allowedProtocols.clear();
        config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        
        // From JELLY_BEAN_MR2 on, the public enterpriseConfig API is used; older releases take the
        // reflective branch below.
        if (android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 <= android.os.Build.VERSION.SDK_INT) {
            // Matching is case-insensitive; unknown names and an empty eap fall back to Eap.NONE.
            // SIM and AKA are set only from LOLLIPOP on, and below it the method is left as it
            // was.
            if (!wifi.eap.isEmpty()) {
                if (wifi.eap.equalsIgnoreCase("PEAP")) {
                    config.enterpriseConfig.setEapMethod(Eap.PEAP);
                } else if (wifi.eap.equalsIgnoreCase("TLS")){
                    config.enterpriseConfig.setEapMethod(Eap.TLS);
                } else if (wifi.eap.equalsIgnoreCase("TTLS")){
                    config.enterpriseConfig.setEapMethod(Eap.TTLS);
                } else if (wifi.eap.equalsIgnoreCase("PWD")) {
                    config.enterpriseConfig.setEapMethod(Eap.PWD);
                } else if (wifi.eap.equalsIgnoreCase("SIM")) {
                    if (android.os.Build.VERSION_CODES.LOLLIPOP <= android.os.Build.VERSION.SDK_INT) {
                        config.enterpriseConfig.setEapMethod(Eap.SIM);
                    }
                } else if (wifi.eap.equalsIgnoreCase("AKA")) {
                    if (android.os.Build.VERSION_CODES.LOLLIPOP <= android.os.Build.VERSION.SDK_INT) {
                        config.enterpriseConfig.setEapMethod(Eap.AKA);
                    }
                } else {
                    config.enterpriseConfig.setEapMethod(Eap.NONE);
                }
            } else {
                config.enterpriseConfig.setEapMethod(Eap.NONE);
            }
            // Same rule for phase2: PAP, MSCHAP, MSCHAPV2 or GTC in any case; anything else, or an
            // empty value, gives Phase2.NONE.
            if (!wifi.phase2.isEmpty()) {
                if (wifi.phase2.equalsIgnoreCase("PAP")) {
                    config.enterpriseConfig.setPhase2Method(Phase2.PAP);
                } else if (wifi.phase2.equalsIgnoreCase("MSCHAP")){
                    config.enterpriseConfig.setPhase2Method(Phase2.MSCHAP);
                } else if (wifi.phase2.equalsIgnoreCase("MSCHAPV2")){
                    config.enterpriseConfig.setPhase2Method(Phase2.MSCHAPV2);
                } else if (wifi.phase2.equalsIgnoreCase("GTC")) {
                    config.enterpriseConfig.setPhase2Method(Phase2.GTC);
                } else {
                    config.enterpriseConfig.setPhase2Method(Phase2.NONE);
                }
            } else {
                config.enterpriseConfig.setPhase2Method(Phase2.NONE);
            }
            // Password, identity and anonymous identity are passed on as received from the pushed
            // config.
            config.enterpriseConfig.setPassword(wifi.pass);
            config.enterpriseConfig.setIdentity(wifi.ident);
            config.enterpriseConfig.setAnonymousIdentity(wifi.anonIdent);
        } else {
            // Older releases expose per-field objects of the nested class
            // WifiConfiguration$EnterpriseField; it is found by name among the nested classes, and
            // each field object is filled through its setValue method.
            try {
                Class[] wcClasses = WifiConfiguration.class.getClasses();
                boolean isTypeNone = false;
                // null for api level 18+
                Class wcEnterpriseField = null;

                for (Class tempClass : wcClasses) {
                    if (tempClass.getName().equals("android.net.wifi.WifiConfiguration$EnterpriseField")) {
                        wcEnterpriseField = tempClass;
                        break;
                    }
                }
                // isTypeNone true means the nested class is missing, and then none of the
                // enterprise values are written.
                if (wcEnterpriseField == null) isTypeNone = true; //this is api18+
                Field wcefAnonymousId = null, wcefCaCert = null, wcefClientCert = null,
                        wcefEap = null, wcefIdentity = null, wcefPassword = null,
                        wcefPhase2 = null, wcefPrivateKey = null;
                // Public fields of WifiConfiguration are matched by exact name; a name that is
                // absent leaves its variable null.
                Field[] wcefFields = WifiConfiguration.class.getFields();
                // Dispatching Field vars
                for (Field wcefField : wcefFields) {
                    if (wcefField.getName().equals("anonymous_identity"))         wcefAnonymousId = wcefField;
                    else if (wcefField.getName().equals("ca_cert"))               wcefCaCert = wcefField;
                    else if (wcefField.getName().equals("client_cert"))           wcefClientCert = wcefField;
                    else if (wcefField.getName().equals("eap"))                   wcefEap = wcefField;
                    else if (wcefField.getName().equals("identity"))              wcefIdentity = wcefField;
                    else if (wcefField.getName().equals("password"))              wcefPassword = wcefField;
                    else if (wcefField.getName().equals("phase2"))                wcefPhase2 = wcefField;
                    else if (wcefField.getName().equals("private_key"))           wcefPrivateKey = wcefField;
                }

                Method wcefmSetValue = null;

                if (!isTypeNone) {
                    Method[] wcefmMethods = wcEnterpriseField.getMethods();
                    // Dispatching only setValue method
                    for (Method wcefmMethod : wcefmMethods)
                        if (wcefmMethod.getName().trim().equals("setValue")) wcefmSetValue = wcefmMethod;
                }

                // for api18-
                if (!isTypeNone) {
                    // Each get(config) returns that field's EnterpriseField object for this
                    // config, and setValue stores the string on it. The CA URI and the client key
                    // and certificate URIs are set only when the lookups above found names.
                    wcefmSetValue.invoke(wcefEap.get(config), wifi.eap);// PEAP/TLS/TTLS/PWD/SIM/AKA
                    wcefmSetValue.invoke(wcefPhase2.get(config), wifi.phase2);
                    wcefmSetValue.invoke(wcefAnonymousId.get(config), wifi.anonIdent);
                    if (!TextUtils.isEmpty(caCertName)) {
                        wcefmSetValue.invoke(wcefCaCert.get(config), CAcertUri);
                    }
                    if (!TextUtils.isEmpty(clientCertName)) {
                        wcefmSetValue.invoke(wcefPrivateKey.get(config), ClientKeyUri);
                        // TLS needed one more value
                        wcefmSetValue.invoke(wcefClientCert.get(config), ClientCertUri);
                    }
                    wcefmSetValue.invoke(wcefIdentity.get(config), wifi.ident);
                    wcefmSetValue.invoke(wcefPassword.get(config), wifi.pass);
                }

                // adhocSSID and frequency are set if these fields exist; if either is missing the
                // exception is logged and the config is still added.
                try {
                    Field adhoc = WifiConfiguration.class.getField("adhocSSID");
                    Field mfreq = WifiConfiguration.class.getField("frequency");

                    adhoc.setBoolean(config, false);
                    mfreq.setInt(config, 2462);

                } catch (Exception e) {
                	Logger.error(TAG, "exception:" + e);
                }
            } catch (Exception e) {
            	// Any reflection failure is logged and the config is still added with whatever
            	// values were set.
            	Logger.error(TAG, "exception:" + e);
            }
        }

        WifiManager localWiFiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        
        // Wi-Fi is switched on first if it is off, before the network is added.
        boolean wifiStatus = localWiFiManager.isWifiEnabled();
        
        if(!wifiStatus){
            localWiFiManager.setWifiEnabled(true);
        }
        
        int i6 = localWiFiManager.addNetwork(config);
        if (i6 != -1) {
        	Logger.info(TAG, "企业wifi增加成功：" + i6);
            // auto 1 enables the new network with disableOthers true; otherwise it is only saved.
            if (wifi.auto == 1) {
                localWiFiManager.enableNetwork(i6, true);
            }
            
            // The history gets the quoted SSID and no MAC address.
            PolicyUtil.addWifiHistory(context,s,i6,"\"" + wifi.SSID + "\"" , null);
            
            return true;
        }

        // -1 from addNetwork returns false with nothing recorded.
        return false;
	}
	

	
	/**
	 * 判断公安限制策略是否存在
	 * 
	 * @param context
	 * @return
	 */
	public static final boolean hasPoliceRestriction(Context context) {
		// Looks at the first POLICY_POLICE_RESTRICTION row only; true when its DATA is non-null
		// and non-empty, false when there are no rows or the cursor is null.
		String policyContent = null;
		Cursor cursor = context.getContentResolver().query(
				ProviderUris.CONTENT_URI_POLICY,
				new String[] { "DATA" }, "TYPE= ? ",
				new String[] { ""+ PolicyTypeEnums.POLICY_POLICE_RESTRICTION.getCode() }, null);
		if (cursor != null && cursor.moveToNext()) {

			policyContent = cursor.getString(0);
			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
		
		return policyContent != null && policyContent.length() > 0;
	}
	
	/** 
	 * 删除公安限制策略
	 * 
	 * @param context
	 */
	public static  synchronized void deletePoliceRestriction(Context context) {
        // Static synchronized, so it shares the class lock with resetRestrictionPolicy and these
        // two deletes on CONTENT_URI_POLICY never overlap.
        try {
            ContentResolver resolver = context.getContentResolver(); 
            // The type code is concatenated into the selection, so every row of this type is
            // removed; the count is only logged and exceptions are swallowed.
            int count = resolver.delete(ProviderUris.CONTENT_URI_POLICY,
                    "TYPE=" + PolicyTypeEnums.POLICY_POLICE_RESTRICTION.getCode(), null);
            Logger.info("PoliceRestriction", "删除公安限制策略：" + count);
        } catch (Exception e) {
            Logger.info(TAG, "deleteHistory exception," + e.toString());
        }
    } 
	
	/**
	 * Resets the stored restriction policy: removes the rows of the five restriction policy
	 * types that loadRestrictionPolicy folds, so the merged config is empty (restricts nothing).
	 */
	public static synchronized void resetRestrictionPolicy(Context context) {
		// Exceptions are logged at info level and swallowed, so callers cannot tell a failed
		// delete from zero rows.
		try {
			int count = context.getContentResolver().delete(ProviderUris.CONTENT_URI_POLICY,
					"TYPE= ? OR TYPE= ? OR TYPE= ? OR TYPE= ? OR TYPE= ? ",
					new String[] { "" + PolicyTypeEnums.POLICY_RESTRICTION.getCode(),
							"" + PolicyTypeEnums.POLICY_RESTRICTION_HUAWEI.getCode(),
							"" + PolicyTypeEnums.POLICY_TYPE_TD_DUAL_RESTRICTION.getCode(),
							"" + PolicyTypeEnums.POLICY_POLICE_RESTRICTION.getCode(),
							"" + PolicyTypeEnums.POLICY_RESTRICTION_MIUI.getCode() });
			Logger.info(TAG, "resetRestrictionPolicy: " + count);
		} catch (Exception e) {
			Logger.info(TAG, "resetRestrictionPolicy exception," + e.toString());
		}
	}

	/**
	 * 合并各限制策略，得出最终生效的限制配置
	 * 
	 * @param context
	 * @return
	 */
	public static final ComplianceHelper.AppPolicyConfig loadRestrictionPolicy(Context context) {
		// Starts from a new AppPolicyConfig, whose defaults stand when no row matches, and folds
		// each row of the five restriction types into it; a null cursor returns the fresh config.
		// No sort order is given, so where order matters, such as forceOpenGps below, the
		// provider's row order decides.
		ComplianceHelper.AppPolicyConfig config = new ComplianceHelper.AppPolicyConfig();

		Cursor cursor = context.getContentResolver()
				.query(ProviderUris.CONTENT_URI_POLICY,
						new String[] { "DATA" },
						"TYPE= ? OR TYPE= ? OR TYPE= ? OR TYPE= ? OR TYPE= ? ",
						new String[] { "" + PolicyTypeEnums.POLICY_RESTRICTION.getCode(),
                                "" + PolicyTypeEnums.POLICY_RESTRICTION_HUAWEI.getCode(),
                                "" + PolicyTypeEnums.POLICY_TYPE_TD_DUAL_RESTRICTION.getCode(),
                                "" + PolicyTypeEnums.POLICY_POLICE_RESTRICTION.getCode(),
                                "" + PolicyTypeEnums.POLICY_RESTRICTION_MIUI.getCode() },
						null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String policyContent = null;

				policyContent = cursor.getString(0);

                // Rows accepted by PushJsonUtil.isSamsungPolicy only feed disableCamera and
                // disableSDCard, from the sam-s- keys; all other fields come from the remaining
                // rows.
                if (PushJsonUtil.isSamsungPolicy(policyContent)) {
					// 三星的策略使用另外的映射关系
					int allowCamera = PushJsonUtil.getIntValue(policyContent,
							"sam-s-allowCamera");
					int allowSDCard = PushJsonUtil.getIntValue(policyContent,
							"sam-s-allowSDCard");

					// A true disable flag is never reset by a later row, as the guard only lets
					// false change. Example: row A has sam-s-allowCamera 0, so disableCamera
					// becomes true; row B with 1 is skipped.
					if (!config.disableCamera) {
						config.disableCamera = allowCamera == 0;
					}

					if (!config.disableSDCard) {
						config.disableSDCard = allowSDCard == 0;
					}

				} else {
					int allowScreenShot = PushJsonUtil.getIntValue(policyContent,
							"allowScreenShot");
					int disableCamera = PushJsonUtil.getIntValue(policyContent,
							"disableCamera");
					int allowCamera = PushJsonUtil.getIntValue(policyContent,
							"allowCamera");
					// When disableCamera is -1 it is derived from allowCamera: allowCamera 0 gives
					// disableCamera 1, any other value gives 0.
					if (disableCamera == -1) {
						disableCamera = allowCamera == 0 ? 1 : 0;
					}
					int disableSDCard = PushJsonUtil.getIntValue(policyContent,
							"disableSDCard");
					int allowWifi = PushJsonUtil.getIntValue(policyContent, "allowWifi");
					int allowCellular = PushJsonUtil.getIntValue(policyContent,
							"allowCellular");
					int allowBluetooth = PushJsonUtil.getIntValue(policyContent,
							"allowBluetooth");
					int allowGps = PushJsonUtil.getIntValue(policyContent, "allowGps");
					int forceOpenGps = PushJsonUtil.getIntValue(policyContent, "forceOpenGps");
					int allowMobileHotspot = PushJsonUtil.getIntValue(policyContent,
							"allowMobileHotspot");
					int allowFactoryReset = PushJsonUtil.getIntValue(policyContent,
							"allowFactoryReset");
					int allowAudioRecord = PushJsonUtil.getIntValue(policyContent,
							"allowAudioRecord");
					int allowUsbFileTransfer = PushJsonUtil.getIntValue(policyContent,
							"allowUsbFileTransfer");
					int allowModifyDateAndTime = PushJsonUtil.getIntValue(policyContent,
							"allowModifyDateAndTime");
					int allowInstallUnknowSource = PushJsonUtil.getIntValue(
							policyContent, "allowInstallUnknowSource");
					int allowUsbDebugMode = PushJsonUtil.getIntValue(policyContent,
							"allowUsbDebugMode");
					int allowMobileSafeMode = PushJsonUtil.getIntValue(policyContent,
							"allowMobileSafeMode");
					int allowNFC = PushJsonUtil.getIntValue(policyContent, "allowNFC");
					int allowConversation = PushJsonUtil.getIntValue(policyContent,
							"allowConversation");
					int allowPulldownMenu = PushJsonUtil.getIntValue(policyContent,
							"allowPulldownMenu");
					int allowMessage = PushJsonUtil.getIntValue(policyContent, "allowMessage");
					int allowAdb = PushJsonUtil.getIntValue(policyContent, "allowAdb");
					int allowSafeMode = PushJsonUtil.getIntValue(policyContent,
							"allowSafeMode");
					int allowUSBOtg = PushJsonUtil.getIntValue(policyContent, "allowUSBOtg");

					// mergeRestrictionFlags applies its own twelve keys to the same config before
					// the fields below; keys such as allowFactoryReset and allowSystemUpdate are
					// read again here for other fields.
					config = mergeRestrictionFlags(policyContent, config);
					int allowAppBehaviorLog = PushJsonUtil.getIntValue(policyContent, "allowAppBehaviorLog");
					int allowAdbInstall = PushJsonUtil.getIntValue(policyContent, "allowAdbInstall");
					int allowSystemUpdate = PushJsonUtil.getIntValue(policyContent, "allowSystemUpdate");
					int allowNetWorkTime = PushJsonUtil.getIntValue(policyContent, "allowNetWorkTime");
					int allowExtPeripheral = PushJsonUtil.getIntValue(policyContent, "allowExtPeripheral");
					int allowFlashLamp = PushJsonUtil.getIntValue(policyContent, "allowFlashLamp");
					int allowSpeaker = PushJsonUtil.getIntValue(policyContent, "allowSpeaker");
					int allowMicrophone = PushJsonUtil.getIntValue(policyContent, "allowMicrophone");
					int allowUSB = PushJsonUtil.getIntValue(policyContent, "allowUSB");
					int allowFingerprint = PushJsonUtil.getIntValue(policyContent, "allowFingerprint");
					int allowInfrared = PushJsonUtil.getIntValue(policyContent, "allowInfrared");
					int allowExtStorage = PushJsonUtil.getIntValue(policyContent, "allowExtStorage");
					int allowSilentInstall = PushJsonUtil.getIntValue(policyContent, "allowSilentInstall");
					int allowAPN = PushJsonUtil.getIntValue(policyContent, "allowAPN");

					List<String> list = PushJsonUtil.getAppList(policyContent, "silentAppList");
					int allowInteractiveInstall = PushJsonUtil.getIntValue(policyContent, "allowInteractiveInstall");
					List<String> list2 = PushJsonUtil.getAppList(policyContent, "interactiveAppList");
					List callWhiteList = PushJsonUtil.getStringList(policyContent, "callWhiteList");
					List messageWhiteList = PushJsonUtil.getStringList(policyContent, "messageWhiteList");
					List<String> btBlackList = PushJsonUtil.getBluetoothList(policyContent, "bluetoothList");
					List<String> wifiBlackList = PushJsonUtil.getWifiList(policyContent, "wifiList");
					List<String> storageSiteList = PushJsonUtil.getMacList(policyContent, "deviceMacList");
					List<String> forbidUninstallList = PushJsonUtil.getStringList(policyContent, "forbidUninstApp");
					List<String> forbidAppList = PushJsonUtil.getStringList(policyContent, "forbitApp");
					List<String> packageNameList = PushJsonUtil.getStringList(policyContent, "packageName");
                    int allowMTP = PushJsonUtil.getIntValue(policyContent, "allowMTP");
                    int allowCallIn = PushJsonUtil.getIntValue(policyContent, "allowCallIn");
                    int allowCallOut = PushJsonUtil.getIntValue(policyContent, "allowCallOut");
                    int allowMsmIn = PushJsonUtil.getIntValue(policyContent, "allowMsmIn");
                    int allowMsmOut = PushJsonUtil.getIntValue(policyContent, "allowMsmOut");

					// forbidApps, packageNames and forbidUninstallApps gather entries from every
					// row; a null or empty list adds nothing.
					if (forbidAppList != null && forbidAppList.size() > 0) {
						config.forbidApps.addAll(forbidAppList);
					}
					if (packageNameList != null && packageNameList.size() > 0) {
						config.packageNames.addAll(packageNameList);
					}

					if (forbidUninstallList != null && forbidUninstallList.size() > 0) {
						config.forbidUninstallApps.addAll(forbidUninstallList);
					}

					int allowInstApp = PushJsonUtil.getIntValue(policyContent,
							"allowInstApp");
					// Allow flags follow an AND rule: -1 is skipped, and once a row gives anything
					// but 1 the flag stays false. Example: rows 1, -1, 0 give true, true, false.
					if (config.allowInstApp && allowInstApp != -1) {
						config.allowInstApp = allowInstApp == 1;
					}

					int allowUninstApp = PushJsonUtil.getIntValue(policyContent,
							"allowUninstApp");
					if (config.allowUninstApp && allowUninstApp != -1) {
						config.allowUninstApp = allowUninstApp == 1;
					}

					int allowFingerprintForUnlock = PushJsonUtil.getIntValue(policyContent,
							"allowFingerprintForUnlock");
					if (config.allowFingerprintForUnlock && allowFingerprintForUnlock != -1) {
						config.allowFingerprintForUnlock = allowFingerprintForUnlock == 1;
					}

					int allowCall = PushJsonUtil.getIntValue(policyContent,
							"allowCall");
					if (config.allowCall && allowCall != -1) {
						config.allowCall = allowCall == 1;
					}

					int allowRoaming = PushJsonUtil.getIntValue(policyContent,
							"allowRoaming");
					if (config.allowRoaming && allowRoaming != -1) {
						config.allowRoaming = allowRoaming == 1;
					}

					int allowChgWallpaper = PushJsonUtil.getIntValue(policyContent,
							"allowChgWallpaper");
					if (config.allowChgWallpaper && allowChgWallpaper != -1) {
						config.allowChgWallpaper = allowChgWallpaper == 1;
					}

					int allowChgAvatar = PushJsonUtil.getIntValue(policyContent,
							"allowChgAvatar");
					if (config.allowChgAvatar && allowChgAvatar != -1) {
						config.allowChgAvatar = allowChgAvatar == 1;
					}

					// State fields keep the lowest value seen and ignore -1. Example:
					// appBehaviorLogState at 2 and rows giving 1, -1, 2 end at 1.
					if (config.appBehaviorLogState > allowAppBehaviorLog && allowAppBehaviorLog != -1) {
						config.appBehaviorLogState = allowAppBehaviorLog;
					}
					// adbInstallState is the one state kept at the highest value instead: rows 0
					// then 2 raise it to 2.
					if (config.adbInstallState < allowAdbInstall && allowAdbInstall != -1) {
						config.adbInstallState = allowAdbInstall;
					}

					if (config.systemUpdateState > allowSystemUpdate && allowSystemUpdate != -1) {
						config.systemUpdateState = allowSystemUpdate;
					}

					if (config.usbDebugModeState > allowUsbDebugMode && allowUsbDebugMode != -1) {
						config.usbDebugModeState = allowUsbDebugMode;
					}

					if (config.networkTimeState > allowNetWorkTime && allowNetWorkTime != -1) {
						config.networkTimeState = allowNetWorkTime;
					}

					if (config.extPeripheralState > allowExtPeripheral && allowExtPeripheral != -1) {
						config.extPeripheralState = allowExtPeripheral;
					}

					if (config.flashLampState > allowFlashLamp && allowFlashLamp != -1) {
						config.flashLampState = allowFlashLamp;
					}

					// cameraState follows the allowCamera key, not the derived disableCamera.
					if (config.cameraState > allowCamera && allowCamera != -1) {
						config.cameraState = allowCamera;
					}

					if (config.speakerState > allowSpeaker && allowSpeaker != -1) {
						config.speakerState = allowSpeaker;
					}

					if (config.microphoneState > allowMicrophone && allowMicrophone != -1) {
						config.microphoneState = allowMicrophone;
					}

					if (config.usbState > allowUSB && allowUSB != -1) {
						config.usbState = allowUSB;
					}

					if (config.fingerprintState > allowFingerprint && allowFingerprint != -1) {
						config.fingerprintState = allowFingerprint;
					}

					if (config.infraredState > allowInfrared && allowInfrared != -1) {
						config.infraredState = allowInfrared;
					}

					if (config.extStorageState > allowExtStorage && allowExtStorage != -1) {
						config.extStorageState = allowExtStorage;
					}

					if (config.gpsState > allowGps && allowGps != -1) {
						config.gpsState = allowGps;
					}

					if (config.nfcState > allowNFC && allowNFC != -1) {
						config.nfcState = allowNFC;
					}

					if (config.silentInstallState > allowSilentInstall && allowSilentInstall != -1) {
						config.silentInstallState = allowSilentInstall;
					}

					// Created as an ArrayList on first use, then extended from each row that has
					// entries.
					if (list != null && list.size() > 0) {
						if (config.silentAppList == null) {
							config.silentAppList = new ArrayList<String>();
						}
						config.silentAppList.addAll(list);
					}

					if (config.interactiveInstallState > allowInteractiveInstall && allowInteractiveInstall != -1) {
						config.interactiveInstallState = allowInteractiveInstall;
					}

					if (list2 != null && list2.size() > 0) {
						if (config.interactiveAppList == null) {
							config.interactiveAppList = new ArrayList<String>();
						}
						config.interactiveAppList.addAll(list2);
					}

					if (config.conversationState > allowConversation && allowConversation != -1) {
						config.conversationState = allowConversation;
					}

					if (callWhiteList != null && callWhiteList.size() > 0) {
						if (config.callWhiteList == null) {
							config.callWhiteList = new ArrayList<String>();
						}

						config.callWhiteList.addAll(callWhiteList);
					}

					if (config.messageState > allowMessage && allowMessage != -1) {
						config.messageState = allowMessage;
					}

					if (messageWhiteList != null && messageWhiteList.size() > 0) {
						if (config.messageWhiteList == null) {
							config.messageWhiteList = new ArrayList<String>();
						}
						config.messageWhiteList.addAll(messageWhiteList);
					}

					if (config.bluetoothState > allowBluetooth && allowBluetooth != -1) {
						config.bluetoothState = allowBluetooth;
					}

					if (btBlackList != null && btBlackList.size() > 0) {
						if (config.bluetoothList == null) {
							config.bluetoothList = new ArrayList<String>();
						}
						config.bluetoothList.addAll(btBlackList);
					}

					if (config.factoryResetState > allowFactoryReset && allowFactoryReset != -1) {
						config.factoryResetState = allowFactoryReset;
					}

					if (config.screenShotState > allowScreenShot && allowScreenShot != -1) {
						config.screenShotState = allowScreenShot;
					}

					if (config.mobileHotspotState > allowMobileHotspot && allowMobileHotspot != -1) {
						config.mobileHotspotState = allowMobileHotspot;
					}

					if (storageSiteList != null && storageSiteList.size() > 0) {
						if (config.deviceMacList == null) {
							config.deviceMacList = new ArrayList<String>();
						}
						config.deviceMacList.addAll(storageSiteList);
					}

					if (config.cellularState > allowCellular && allowCellular != -1) {
						config.cellularState = allowCellular;
					}

					if (config.wifiState > allowWifi && allowWifi != -1) {
						config.wifiState = allowWifi;
					}

					if (wifiBlackList != null && wifiBlackList.size() > 0) {
						if (config.wifiList == null) {
							config.wifiList = new ArrayList<String>();
						}

						config.wifiList.addAll(wifiBlackList);
					}

					if (config.apnState > allowAPN && allowAPN != -1) {
						config.apnState = allowAPN;
					}

					// Disable flags follow an OR rule: a row with its allow key at 0 sets the
					// flag, and later rows cannot clear it; 1 or -1 leaves it as is.
					if (!config.disableScreenShot) {
						config.disableScreenShot = allowScreenShot == 0;
					}

					if (!config.disableCamera) {
						config.disableCamera = disableCamera == 1;
					}

					if (!config.disableSDCard) {
						config.disableSDCard = disableSDCard == 1;
					}

					if (!config.disableWifi) {
						config.disableWifi = allowWifi == 0;
					}

					if (!config.disableCellular) {
						config.disableCellular = allowCellular == 0;
					}

					if (!config.disableBluetooth) {
						config.disableBluetooth = allowBluetooth == 0;
					}

					// forceOpenGps is read only while GPS is not yet disabled, though it is still
					// read in the row that first disables GPS. Example: row A with allowGps 0 and
					// forceOpenGps 0, then row B with allowGps 1 and forceOpenGps 1, leaves
					// forceOpenGps false.
					if (!config.disableGps) {
						config.disableGps = allowGps == 0;

						if (!config.forceOpenGps) {
							config.forceOpenGps = forceOpenGps == 1;
						}
					}

					if (!config.disableMobileHotspot) {
						config.disableMobileHotspot = allowMobileHotspot == 0;
					}

					// allowFactoryReset feeds factoryResetState above, config.allowFactoryReset
					// through mergeRestrictionFlags, and factoryResetAllowed here.
					if (config.factoryResetAllowed && allowFactoryReset != -1) {
						config.factoryResetAllowed = allowFactoryReset == 1;
					}

					if (config.audioRecordAllowed && allowAudioRecord != -1) {
						config.audioRecordAllowed = allowAudioRecord == 1;
					}

					if (config.usbDataAllowed && allowUsbFileTransfer != -1) {
						config.usbDataAllowed = allowUsbFileTransfer == 1;
					}

					if (config.allowModifyDateAndTime && allowModifyDateAndTime != -1) {
						config.allowModifyDateAndTime = allowModifyDateAndTime == 1;
					}

					if (config.allowNFC && allowNFC != -1) {
						config.allowNFC = allowNFC == 1;
					}

					if (config.allowConversation && allowConversation != -1) {
						config.allowConversation = allowConversation == 1;
					}

					if (config.allowPulldownMenu && allowPulldownMenu != -1) {
						config.allowPulldownMenu = allowPulldownMenu == 1;
					}

					if (config.allowMessage && allowMessage != -1) {
						config.allowMessage = allowMessage == 1;
					}

					if (!config.disableAdb && allowAdb != -1) {
						config.disableAdb = allowAdb == 0;
					}

					if (!config.disableSafeMode && allowSafeMode != -1) {
						config.disableSafeMode = allowSafeMode == 0;
					}

					if (!config.disableUsbOtg && allowUSBOtg != -1) {
						config.disableUsbOtg = allowUSBOtg == 0;
					}

					if (config.unknownSourceAllowed && allowInstallUnknowSource != -1) {
						config.unknownSourceAllowed = allowInstallUnknowSource == 1;
					}

					if (config.usbDebugAllowed && allowUsbDebugMode != -1) {
						config.usbDebugAllowed = allowUsbDebugMode == 1;
					}

					// disableSafeMode can also be set by allowMobileSafeMode, where any value
					// other than 1 and -1, e.g. 0 or 2, disables.
					if (!config.disableSafeMode && allowMobileSafeMode != -1) {
						config.disableSafeMode = allowMobileSafeMode != 1;
					}

					if (!config.disableMtp && allowMTP != -1) {
						config.disableMtp = allowMTP == 0;
					}

                    if (!config.disableCallIn && allowCallIn != -1) {
                        config.disableCallIn = allowCallIn == 0;
                    }

                    if (!config.disableCallOut && allowCallOut != -1) {
                        config.disableCallOut = allowCallOut == 0;
                    }

                    if (!config.disableMsmIn && allowMsmIn != -1) {
                        config.disableMsmIn = allowMsmIn == 0;
                    }

                    if (!config.disableMsmOut && allowMsmOut != -1) {
                        config.disableMsmOut = allowMsmOut == 0;
                    }
				}
			}
			cursor.close();
		}

		return config;
	}

	/**
	 * 检索安全策略配置，有一项策略启用则生效
	 * 
	 * @param context
	 */
	public static ComplianceHelper.AppPolicyConfig loadSafePolicy(Context context) {
		// Folds each POLICY_SAFE row with the same OR rule used for disable flags in
		// loadRestrictionPolicy: any row with one of these allow keys at exactly 0 sets the
		// matching flag for good.
		String policyContent = null;
		ComplianceHelper.AppPolicyConfig config = new ComplianceHelper.AppPolicyConfig();
		Cursor cursor = context.getContentResolver().query(ProviderUris.CONTENT_URI_POLICY,
				new String[] { "DATA" }, "TYPE= ?",
				new String[] { ""+ PolicyTypeEnums.POLICY_SAFE.getCode() }, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				policyContent = cursor.getString(0);

				int allowCamera = PushJsonUtil.getIntValue(policyContent,
						"allowCamera");
				int allowSDCard = PushJsonUtil.getIntValue(policyContent,
						"allowSDCard");
				int allowWifi = PushJsonUtil.getIntValue(policyContent, "allowWifi");
				int allow3G = PushJsonUtil.getIntValue(policyContent, "allow3G");
				int allowBluetooth = PushJsonUtil.getIntValue(policyContent,
						"allowBluetooth");
				int allowAdb = PushJsonUtil.getIntValue(policyContent,
						"allowAdb");
				int allowSafeMode = PushJsonUtil.getIntValue(policyContent,
						"allowSafeMode");
				int allowUSBOtg = PushJsonUtil.getIntValue(policyContent,
						"allowUSBOtg");

				// mergeRestrictionFlags runs first, so the twelve allow flags it handles are also
				// ANDed across these rows.
				config = mergeRestrictionFlags(policyContent, config);
				if (!config.disableCamera) {
					config.disableCamera = allowCamera == 0;
				}

				if (!config.disableSDCard) {
					config.disableSDCard = allowSDCard == 0;
				}

				if (!config.disableWifi) {
					config.disableWifi = allowWifi == 0;
				}

				// allow3G here feeds disableCellular, where restriction rows use allowCellular.
				if (!config.disableCellular) {
					config.disableCellular = allow3G == 0;
				}

				if (!config.disableBluetooth) {
					config.disableBluetooth = allowBluetooth == 0;
				}

				if (!config.disableAdb) {
					config.disableAdb = allowAdb == 0;
				}

				if (!config.disableSafeMode) {
					config.disableSafeMode = allowSafeMode == 0;
				}

				if (!config.disableUsbOtg) {
					config.disableUsbOtg = allowUSBOtg == 0;
				}
			}
			cursor.close();
		}
		return config;
	}
	
	/**
	 * 删除设备上app的数据目录文件
	 * */
	public static void clearAppDataFiles(Context context) {
		try {
			// The path is /data/data/ plus the package name; a missing path or one that is not a
			// directory returns without deleting anything.
			String path = "/data/data/" + context.getPackageName();
			
	        File localFile = new File(path);

	        if (!localFile.exists() || !localFile.isDirectory()){
	            return;
	        }
	        
	        // Each top-level entry is deleted recursively except databases, nqhpns, lib and
	        // nsky.bks; names inside subfolders are not checked. An exception ends the sweep,
	        // leaving later entries in place.
	        for (File localFile2 : localFile.listFiles()){
	            if (localFile2.getName().equals("databases")) {
	            	continue;
	            }
	            
	            if (localFile2.getName().equals("nqhpns")){
	            	continue;
	            }
	            
	            if (localFile2.getName().equals("lib")){
	            	continue;
	            }
	            
	            if (localFile2.getName().equals("nsky.bks")){
	            	continue;
	            }
	            
	            FileUtils2.deleteRecursive(localFile2.getPath());
	        }
		} catch (Exception e) {
			Logger.error(TAG, "delete all db files exception:"+e.toString());
		} 
	}
	
	/**
	 * 清空内置数据库
	 * 
	 * @param context
	 */
	public static boolean clearLocalDatabases(Context context) {
	    // DAOs are opened in pairs and each pair is cleared only when both of its DAOs are
	    // non-null; every DAO obtained is closed in finally, even after an exception.
	    AppStraDAOImpl DBStr = null;
        AppStraInfoDAOImpl DBStrInfo = null;
        ViolationDao DBVio = null;
        ProcessStrategyDao DBProcessStr = null;
        AppInfoDao DBApp = null;
        PushAppInfoDao DBPushApp = null;
        UrlListDAOImpl DBUrlList = null;
        
	    try {
		    DBStr = DaoFactory.getAppStraDao(context);
			DBStrInfo = DaoFactory.getAppStraInfoDao(context);
			if (DBStr != null && DBStrInfo != null) {
			    DBStr.clearAll();
			    DBStrInfo.clearAll();
			}
			
			DBVio = DaoFactory.getViolationDao(context);
			DBProcessStr = DaoFactory.getProcessStrategyDao(context);
			if (DBVio != null && DBProcessStr != null) {
			    DBVio.clearAll();
			    DBProcessStr.clearAll();
			}
			
			DBApp = DaoFactory.getPushAppInfoDao(context);
			DBPushApp = DaoFactory.getPushAppliInfoTipDao(context);
			if(DBApp != null && DBPushApp != null) {
			    DBApp.clearAll();
			    DBPushApp.clearAll();
			}
			
			//清空URL名单数据库
			DBUrlList = DaoFactory.getUrlListDao(context);
			if(DBUrlList != null) {
			    DBUrlList.clearAll();
            }
			
	        LocalAppStore store = LocalAppStore.getInstance(context);
	        store.clearAll();
	        store.close();
		} catch (Exception e) {
			// An exception stops the clears still to run in the try; it is logged, and the DAOs
			// obtained so far are closed below.
			Logger.error(TAG, "exception:" + e);
		} finally {
		    if(DBStr != null) {
		        DBStr.close();
		    }
		    
		    if (DBStrInfo != null) {
		        DBStrInfo.close();
		    }
		    
		    if(DBVio != null) {
                DBVio.close();
            }
            
            if (DBProcessStr != null) {
                DBProcessStr.close();
            }
            
            if(DBApp != null) {
                DBApp.close();
            }
            
            if (DBPushApp != null) {
                DBPushApp.close();
            }
            
            if(DBUrlList != null) {
                DBUrlList.close();
            }
		}
		
		return false;
	}
	
}
