/*
 * Records each server-pushed policy as a POLICY_HISTORY row keyed by flow number and type code,
 * and later reads those rows to undo or reapply what the policy changed on the device. Every add
 * method ends in addCommonHistory. The query methods turn rows back into PushModel lists or
 * strings. The delete methods first read a row's ORGIN_ID, NAME or DATA to remove the matching
 * Wi-Fi network, APN, VPN, whitelist or launcher, and only then delete the row.
 * deleteHistoryPolicy withdraws everything one flow number pushed and, once its rows are gone,
 * hands password, restriction, encryption, VPN and similar reapplication to a PolicyRefresher. The
 * fence methods rebuild the per-flow-number call, SMS and GPS maps in HuaweiFenceState and merge
 * them in executeHuaWeiEMUIFence. The space-separated APPSTORES string in the APPSTOREINCLIENT
 * preferences is the shared app-store cache read by the whitelist methods.
 */
package h.b0.f.d.policy;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.api.model.VpnData;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.base.model.TencentRestrictionModel;
import com.obvivex.emmsdk.base.model.fence.FenceInfoModel;
import com.obvivex.emmsdk.base.model.fence.FenceModel;
import com.obvivex.emmsdk.base.model.localVpn.NetAccessControlModel;
import com.obvivex.emmsdk.business.webapp.WebAppHelper;
import com.obvivex.emmsdk.component.firewall.NetworkPolicyManager;
import com.obvivex.emmsdk.component.push.processor.BluetoothConfigProcessor;
import com.obvivex.emmsdk.component.push.processor.GoogleAppPrivilegeProcessor;
import com.obvivex.emmsdk.component.push.processor.GoogleSystemUpdateProcessor;
import com.obvivex.emmsdk.component.push.processor.WifiApWhitelistProcessor;
import com.obvivex.emmsdk.component.net.response.info.DeviceConfig;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;
import com.obvivex.emmsdk.service.LocalVpnService;
import com.obvivex.emmsdk.service.PluginInstallHandleService;
import com.nq.mdm.aidl.IRemoteAdmin;
import com.nq.mdm.receiver.DeviceManagerReceiver;

import app.activation.EmmCore;
import app.alarm.AlarmTimerManager;
import app.appmanage.TdDualManager;
import app.control.EmmFacade;
import app.device.monitor.AlarmScheduler;
import app.device.monitor.DeviceInfo2;
import app.device.monitor.GsonUtil;
import app.device.monitor.SharedPreferenceManager;
import app.fence.FenceBridge;
import com.obvivex.emmsdk.component.fence.FenceChecker;
import app.fence.FenceDao;
import app.fence.FenceHelper;
import app.fence.FenceHelper2;
import app.fence.FenceStatusParser;
import app.flags.StatusFlags;
import app.install.util.AppUtil2;
import app.keyword.KeywordManager;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.manager.SandboxUtil;
import app.policy.history.PolicyHistoryHelper;
import app.policy.huawei.HuaWeiPolicyManager;
import app.policy.huawei.HuaweiFenceState;
import device.huawei.whitelist.HuaweiEmuiModel;
import app.policy.vpn.VpnPolicyGuard;
import app.prefs2.EmmPrefs;
import app.prefs2.FlowNumCachePrefs;
import app.prefs2.UserStore;
import app.push.command.PushCommandManager;
import app.push.command.PushExeUtil;
import app.push.command.PushJsonUtil;
import app.push.policy.SafePolicyModel;
import app.push.samsung.SamsungJsonAnalyzer;
import app.util.ComplianceHelper;
import app.util.SmsUtils;
import app.util.WifiApUtils;
import app.vpn.GarsadexVpnManager;
import device.admin.DeviceAdminHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. The two public static fields are its only class-level state, and most
 * methods take the Context whose ContentResolver they use.
 */
public final class PolicyUtil
{
	/**
	 * Resolved once, when the class is first initialised, from EmmCore's application context.
	 * EmmCore must therefore already hold a context before any member of PolicyUtil is touched;
	 * otherwise class initialisation fails. In this class it is used only for the system-update
	 * reset in deleteHistoryPolicy.
	 */
	public static DevicePolicyManager devicePolicyManager = (DevicePolicyManager)EmmCore.getContext().getApplicationContext()
			.getSystemService(Context.DEVICE_POLICY_SERVICE);
	/**
	 * Paired with devicePolicyManager in setSystemUpdatePolicy, which takes the calling admin's
	 * component. It is resolved at class initialisation from the same context.
	 */
	public static ComponentName adminComponent = DeviceManagerReceiver.getComponentName(EmmCore.getContext().getApplicationContext());

	/**
	 * 删除历史策略后的回调
	 */
	public interface PolicyRefresher
	{
		/**
		 * 密码策略被删除回调
		 */
		void onPasswordPolicyDeleted();

		/**
		 * 限制策略被删除回调
		 * @param data 历史配置
		 */
		void onRestrictionPolicyDeleted(String data);

		/**
		 * EMUI应用策略被删除回调
		 * @param list 该流水号下的EMUI应用配置
		 */
		void onEmuiAppPolicyDeleted(List<String> list);

		/**
		 * 加密策略被删除回调
		 */
		void onEncryptionPolicyDeleted();

		/**
		 * Safe策略被删除回调
		 * @param data 历史配置
		 */
		void onSafePolicyDeleted(String data);

		/**
		 * VPN被删除回调
		 */
		void onVpnPolicyDeleted();

		/**
		 * Knox策略被删除回调
		 * @param data 历史配置
		 */
		void onKnoxPolicyDeleted(String data);
	}

	/**
	 * 增加EMUI APN策略
	 */
	public static void addEmuiApnHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "addEMUIConfigApnHistory：" + data);
		// DATA holds the APN reference text. deleteEmuiApnPolicy and deleteHistoryPolicy later
		// hand that same DATA, whole, to HuaWeiPolicyManager.deleteApn, so it must be the value
		// that call accepts.
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_EMUI_CONFIG_APN.getCode()).build());
	}

	/**
	 * 增加APN策略
	 */
	public static void addApnHistory(Context context, String flowNum, long orginId, String name)
	{
		Logger.debug("PolicyUtil", "addApnHistory :" + name);
		// The APN row keeps the APN id in ORGIN_ID and the name in NAME, with no DATA.
		// deleteApnPolicy, deleteHistoryPolicy and deleteAllPolicyHistory parse ORGIN_ID back with
		// Integer.parseInt before calling deleteApn.
		addCommonHistory(context, new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setType(PolicyTypeEnums.POLICY_APN.getCode()).setOriginId(String.valueOf(orginId)).setName(name).build());
	}

	/**
	 * 增加WiFi策略
	 */
	public static void addWifiHistory(Context context, String flowNum, int orginId, String name, String data)
	{
		Logger.debug("PolicyUtil", "step 6.新增wifi历史记录数据");
		// ORGIN_ID holds the saved network's networkId and NAME its SSID, and removeWifiConfig
		// needs both to match. loadWifiConfigs reads DATA back as the bssid entry, which
		// checkWifiMac splits on commas.
		addCommonHistory(context, new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_WIFI.getCode()).setOriginId(String.valueOf(orginId)).setName(name).build());
	}

	/**
	 * 增加VPN策略
	 */
	public static void addVpnHistory(Context context, String flowNum, String orginId, String name)
	{
		Logger.debug("PolicyUtil", "addVpnHistory :" + name);
		// ORGIN_ID is the VPN_LIST row _id, kept as a string. deleteVpnConfig puts it into the
		// VPN_LIST selection and, for the GarsadexVpnManager type, converts it to an Integer
		// profile id.
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setType(PolicyTypeEnums.POLICY_VPN.getCode()).setOriginId(orginId).setName(name).build());
	}

	/**
	 * 增加BlueTooth配置策略
	 */
	public static void addBluetoothConfigHistory(Context context, String flowNum, String name, String data)
	{
		Logger.debug("PolicyUtil", "addBluetoothConfigHistory");
		// The raw config goes into DATA. deleteBluetoothWhitelistHistory and
		// deleteAllHistoryBluetoothWhiteList parse it with BluetoothConfigProcessor.parseWhiteList
		// to find the devices to remove.
		addCommonHistory(context, new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_BLUETOOTH_CONFIG.getCode()).setName(name).build());
	}

	/**
	 * 增加WIFI热点白名单配置
	 */
	public static void addWifiApWhitelistConfigHistory(Context context, String flowNum, String name, String data)
	{
		Logger.debug("PolicyUtil", "addWifiApWhitelistConfigHistory");
		// DATA is parsed back by WifiApWhitelistProcessor.parseWifiApWhitelist when the whitelist
		// is read or removed. getWifiApWhiteList merges the entries of every row of this type.
		addCommonHistory(context, new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_WIFI_AP_WHITELIST_CONFIG.getCode()).setName(name).build());
	}

	/**
	 * 增加网络白名单配置
	 */
	public static void addNetWorkAccessWhiteListHistory(Context context, String flowNum, String data)
	{

		Logger.debug("PolicyUtil", "addNetWorkAccessWhiteListHistory：" + data);
		// DATA must be a JSON array of strings. deleteNetWhiteListPolicy and
		// deleteNetWhiteListConfigs decode it with GsonUtil into a List before removing the
		// entries.
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_CONFIG_NETWORK_ACCESS_WHITE_LIST.getCode()).build());
	}

	/**
	 * 增加EMUI 应用控制策略
	 */
	public static void addEmuiConfigAppHistory(Context context, String flowNum, String data, int appState)
	{
		Logger.debug("PolicyUtil", "addEMUIConfigAppHistory：" + data);
		// appState is stored in the row's state column. DATA is the space-separated package list
		// that refreshAppStores reads back through parseAppList.
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setState(appState).setType(PolicyTypeEnums.POLICY_EMUI_CONFIG_APP.getCode()).build());
	}

	/**
	 * 增加EMUI 应用防杀死策略
	 */
	public static void addEmuiAppForbidKillHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "addEMUIConfigAppForbidKillHistory：" + data);
		// DATA is a space-separated package list. getEmuiAppForbidKillList splits it on single
		// spaces when deleteHistoryPolicy withdraws the flow number.
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_EMUI_CONFIG_APP_FORBID_KILL.getCode()).build());
	}

	/**
	 * 增加EMUI 应用防卸载策略
	 */
	public static void addEmuiAppForbidUninstallHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "addEMUIConfigAppForbidUninstallHistory：" + data);
		// DATA is a space-separated package list. getEmuiAppForbidUninstallList splits it on
		// single spaces when the flow number is withdrawn.
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_EMUI_CONFIG_APP_FORBID_UNINSTALL.getCode()).build());
	}

	/**
	 * 增加EMUI 邮箱账户策略
	 */
	public static void addEmuiMailHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "addEMUIConfigAppForbidKillHistory：" + data);
		// When deleteHistoryPolicy withdraws rows of this type, it only logs them; no other action
		// is driven from them in this class.
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_EMUI_CONFIG_MAIL.getCode()).build());
	}

	/**
	 * 增加EMUI 网络白名单策略
	 */
	public static void addEmuiNetWhiteListHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "addEMUIConfigNetWhiteListHistory：" + data);
		// Each row's DATA is passed back whole, as one list entry per row, to
		// HuaWeiPolicyManager.removeNetWhiteList when the flow number is withdrawn.
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_EMUI_CONFIG_NET_WHITE_LIST.getCode()).build());
	}

	/**
	 * 增加EMUI 蓝牙白名单策略
	 */
	public static void addEmuiBluetoothWhiteListHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "addEMUIConfigBluetoothWhiteListHistory：" + data);
		// DATA must be a JSON array. deleteEmuiBluetoothWhiteListPolicy and deleteHistoryPolicy
		// decode it with GsonUtil into the device list to remove.
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_EMUI_CONFIG_BLUETOOTH_WHITE_LIST.getCode()).build());
	}

	/**
	 * 增加敏感词策略
	 */
	public static void addSensitiveKeywordPolicy(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "增加敏感词关键字策略：" + data);
		// The live sensitive-word flow is the one stored under last_sensitive_key_flow_num_workds.
		// deleteHistoryPolicy and getLastAuditKeywords compare these rows' flow numbers with that
		// preference.
		addDataHistory(context, flowNum, data, PolicyTypeEnums.POLICY_SENSITIVE_KEYWORDS.getCode());
	}

	/**
	 * 增加SMS关键字策略
	 */
	public static void addSmsKeywordPolicy(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "增加SMS关键字策略：" + data);
		// deleteHistoryPolicy and getLastAuditKeywords match these rows against the
		// last_sms_key_flow_num_workds preference, so only that flow's words count as live.
		addDataHistory(context, flowNum, data, PolicyTypeEnums.POLICY_SMS_KEYWORDS.getCode());
	}

	/**
	 * 增加UU关键字策略
	 */
	public static void addUuKeywordPolicy(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "增加UU关键字策略：" + data);
		// getLastAuditKeywords uses this type for the two fixed messaging package names, and
		// compares its flow numbers with last_key__flow_num_workds.
		addDataHistory(context, flowNum, data, PolicyTypeEnums.POLICY_KEYWORDS.getCode());
	}

	/**
	 * 存储加密策略
	 */
	public static void addEncryptionHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "增加存储加密历史策略：" + data);
		// getStorageEncryption reads only the newest row of this type, so a later push overrides
		// an earlier one.
		addCommonHistory(context, new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_ENCRYPTION.getCode()).build());
	}

	/**
	 * 增加地理围栏策略
	 */
	public static void addGeoFenceHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "增加地理围栏历史策略：" + data);
		// Stored as a plain DATA record. The fence rules that deleteHistoryPolicy cancels come
		// from the FENCE_POLICY table, not from these rows.
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_RESTRICTION_FENCE.getCode()).build());
	}

	/**
	 * 增加时间围栏信任应用记录
	 */
	public static void addTimeFenceAllowAppHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "addTimeFenceAllowRunningAppHistory：" + data);
		// DATA is the trusted-app text built by addFenceAllowAppHistory: a space-joined list, the
		// sentinel NULL, or the empty string. getTimeFenceWhiteList splits it back.
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_TIMEFENCEALLOWRUNNINGAPP.getCode()).build());
	}

	/**
	 * 增加混合围栏信任应用记录
	 */
	public static void addMixFenceAllowAppHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "addMixFenceAllowRunningAppHistory：" + data);
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_MIXFENCEALLOWRUNNINGAPP.getCode()).build());
	}

	/**
	 * 增加地理围栏信任应用记录
	 */
	public static void addGeoFenceAllowAppHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "addGeoFenceAllowRunningAppHistory：" + data);
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_GEOFENCEALLOWRUNNINGAPP.getCode()).build());
	}

	/**
	 * 增加后台配置
	 */
	public static void addBackgroundConfig(Context context, String flowNum, String name, String data)
	{
		Logger.debug("PolicyUtil", "addBackgroundConfig");
		// getBackgroundPushModels returns these rows for every flow number. deleteHistoryPolicy
		// only logs their removal.
		addCommonHistory(context, new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_TYPE_BACKGROUND.getCode()).setName(name).build());
	}

	/**
	 * 增加密码策略，以密码复杂度作为优先级
	 */
	public static void addPwdHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "addPwdHistory :" + data);
		// Empty data stores nothing, so the flow then has no POLICY_PWD row that getPasswordPolicy
		// could pick.
		if (!TextUtils.isEmpty(data))
		{
			// The priority defaults to 1 when the JSON lacks pwComplexity or does not parse.
			// getPasswordPolicy orders rows by this priority, so a {pwComplexity:3} row beats a
			// {pwComplexity:2} row even when it was pushed earlier.
			int priority = 1;
			try
			{
				JSONObject jsonObject = new JSONObject(data);
				priority = jsonObject.getInt("pwComplexity");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			addCommonHistory(context,
					new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_PWD.getCode()).priority(priority).build());

		}

	}

	/**
	 * 增加网络访问控制策略
	 */
	public static void addNetAccessControlHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "增加网络访问控制策略：" + data);
		// getNetAccessControlHistory decodes these rows into NetAccessControlModel objects with
		// GsonUtil, newest first.
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_NET_ACCESS_CONTROL.getCode()).build());
	}

	/**
	 * 增加UEM策略
	 */
	public static void addUemPolicyHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "-------addUEMPolicyHistory-------");
		// notifySandboxPolicyDeleted sends one delete broadcast for each row of this type under
		// the flow number.
		addCommonHistory(context, new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_TYPE_UEM_POLICY.getCode()).build());
	}

	/**
	 * 桌面策略
	 */
	public static void addLauncherHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "addLauncherHistory：" + data);
		// The launcher text goes into NAME, not DATA. deleteHistoryPolicy splits NAME on a comma
		// into package and class name to restore the launcher, so the text must read
		// package,class.
		addCommonHistory(context, new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setName(data).setType(PolicyTypeEnums.POLICY_LAUNCHER.getCode()).build());
	}

	/**
	 * 增加WebClips策略
	 */
	public static void addWebClipsHistory(Context context, String flowNum, String name, String data)
	{
		Logger.debug("PolicyUtil", "addWebClipsHistory：" + name);
		// deleteWebClipPolicy removes only this row. deleteHistoryPolicy also removes the clip
		// apps through WebAppHelper.deleteAppsByFlownum.
		addCommonHistory(context, new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_WEBCLIPS.getCode()).setName(name).build());
	}

	/**
	 * 增加受限的APP记录
	 */
	public static void addAppPolicyHistory(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "addAppPolicyHistory：");
		// The row carries no data. It only marks the flow number, so that deleteHistoryPolicy
		// deletes the flow's APP_POLICY rows and reapplies the rest.
		addCommonHistory(context, new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setType(PolicyTypeEnums.POLICY_APPLICATIONS.getCode()).build());
	}

	/**
	 * 增加GooglePrivilege记录
	 */
	public static void addGooglePrivilegeHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "addGoogleApPrivilegepHistory----------------新增Google的设备应用权限记录数据");
		// When the flow is withdrawn, deleteHistoryPolicy reapplies the rows of this type that
		// remain through GoogleAppPrivilegeProcessor, or the default runtime-permission config
		// when none is left.
		addCommonHistory(context,
				new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_GOOGLE_APP_PRIVILEGE.getCode()).build());
	}

	/**
	 * 增加googleUpdate记录
	 */
	public static void addGoogleUpdateHistory(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "addGoogleUpdateHistory----------------新增Google的系统更新记录数据");
		// When the flow is withdrawn, deleteHistoryPolicy reapplies the rows of this type that
		// remain, or clears the system update policy when none is left.
		addCommonHistory(context, new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(PolicyTypeEnums.POLICY_GOOGLE_UPDATE.getCode()).build());
	}

	/**
	 * Records one restriction payload under POLICY_TYPE_TD_DUAL_RESTRICTION. deleteHistoryPolicy
	 * counts this type among the restriction kinds and passes its DATA to
	 * onRestrictionPolicyDeleted.
	 */
	public static void addTdDualRestrictionPolicy(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "增加鼎桥限制策略：" + data);
		addDataHistory(context, flowNum, data, PolicyTypeEnums.POLICY_TYPE_TD_DUAL_RESTRICTION.getCode());
	}

	/**
	 * 增加小米限制策略
	 */
	public static void addMiuiRestrictionPolicy(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "增加小米限制策略：" + data);
		// Counted by deleteHistoryPolicy as one of the five restriction kinds that share the
		// restriction callback.
		addDataHistory(context, flowNum, data, PolicyTypeEnums.POLICY_RESTRICTION_MIUI.getCode());
	}

	/**
	 * 增加华为限制策略
	 */
	public static void addHuaweiRestrictionPolicy(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "增加华为限制策略：" + data);
		// getHuaweiRestrictionModels reads these rows. The fence-out methods take the call, SMS
		// and GPS flags from the first row and the disabled apps from all rows.
		addDataHistory(context, flowNum, data, PolicyTypeEnums.POLICY_RESTRICTION_HUAWEI.getCode());
	}

	/**
	 * Stored under POLICY_POLICE_RESTRICTION, which deleteHistoryPolicy groups with the other
	 * restriction types.
	 */
	public static void addPoliceRestriction(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "增加限制策略：" + data);
		addDataHistory(context, flowNum, data, PolicyTypeEnums.POLICY_POLICE_RESTRICTION.getCode());
	}

	/**
	 * 增加限制策略
	 */
	public static void addRestrictionPolicy(Context context, String flowNum, String data)
	{
		Logger.debug("PolicyUtil", "增加限制策略：" + data);
		// isSlot2Restricted reads the allowSlot2 field from rows of this type, and
		// deleteHistoryPolicy sets its restriction flag for them.
		addDataHistory(context, flowNum, data, PolicyTypeEnums.POLICY_RESTRICTION.getCode());
	}

	/**
	 * 增加围栏信任应用记录
	 * @param fenceType 0:时间围栏 1:地理围栏 2:混合围栏
	 */
	public static void addFenceAllowAppHistory(Context context, String flowNum, FenceInfoModel fenceModel, int fenceType)
	{
		// Nothing is stored unless the fence carries a huaWeiEMUIFence section. A fenceType other
		// than 0, 1 or 2 also stores nothing.
		if (fenceModel != null && fenceModel.huaWeiEMUIFence != null)
		{
			HuaweiEmuiModel model = fenceModel.huaWeiEMUIFence;
			List<Map<String, String>> whiteList = model.trustedApps;
			// A null trusted-app list is stored as the literal NULL. splitDescToList, parseAppList
			// and hasValidDesc all read NULL as no whitelist.
			if (whiteList == null)
			{ //信任应用不存在
				switch (fenceType)
				{
					case 0:
						addTimeFenceAllowAppHistory(context, flowNum, "NULL");
						break;
					case 1:
						addGeoFenceAllowAppHistory(context, flowNum, "NULL");
						break;
					case 2:
						addMixFenceAllowAppHistory(context, flowNum, "NULL");
						break;
					default:
						break;
				}
			}
			else
			{
				// An empty list is stored as the empty string. hasValidDesc counts a lone empty
				// record as a whitelist, which it does not do for NULL.
				if (whiteList != null && whiteList.size() == 0)
				{ //信任应用为空
					switch (fenceType)
					{
						case 0:
							addTimeFenceAllowAppHistory(context, flowNum, "");
							break;
						case 1:
							addGeoFenceAllowAppHistory(context, flowNum, "");
							break;
						case 2:
							addMixFenceAllowAppHistory(context, flowNum, "");
							break;
						default:
							break;
					}
				}
				else
				{
					// Joins every packageName with a trailing space, so
					// [{packageName:a},{packageName:b}] gives "a b ". A map without that key
					// contributes "null ".
					StringBuffer buffer = new StringBuffer();
					for (Map<String, String> map : whiteList)
					{
						buffer.append(map.get("packageName") + " ");
					}
					switch (fenceType)
					{
						case 0:
							// Any earlier row of this flow number and type is removed first, so
							// each fence keeps a single trusted-app row.
							List<PushModel> models = PolicyUtil
									.queryPushModels(context, flowNum, PolicyTypeEnums.POLICY_TIMEFENCEALLOWRUNNINGAPP.getCode());
							if (models.size() > 0)
							{
								PolicyUtil.deleteFlowHistory(context, flowNum, PolicyTypeEnums.POLICY_TIMEFENCEALLOWRUNNINGAPP.getCode());
							}
							PolicyUtil.addTimeFenceAllowAppHistory(context, flowNum, buffer.toString());
							break;
						case 1:
							models = PolicyUtil
									.queryPushModels(context, flowNum, PolicyTypeEnums.POLICY_GEOFENCEALLOWRUNNINGAPP.getCode());
							if (models.size() > 0)
							{
								PolicyUtil.deleteFlowHistory(context, flowNum, PolicyTypeEnums.POLICY_GEOFENCEALLOWRUNNINGAPP.getCode());
							}
							PolicyUtil.addGeoFenceAllowAppHistory(context, flowNum, buffer.toString());
							break;
						case 2:
							models = PolicyUtil.queryPushModels(context, flowNum, PolicyTypeEnums.POLICY_MIXFENCEALLOWRUNNINGAPP.getCode());
							if (models.size() > 0)
							{
								PolicyUtil.deleteFlowHistory(context, flowNum, PolicyTypeEnums.POLICY_MIXFENCEALLOWRUNNINGAPP.getCode());
							}
							PolicyUtil.addMixFenceAllowAppHistory(context, flowNum, buffer.toString());
							break;
						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * Single write point for every add method. A null context or null values is logged and skipped
	 * without error, and the Uri that insert returns is discarded.
	 */
	public static void addCommonHistory(Context context, ContentValues value)
	{
		Logger.debug("PolicyUtil", "addCommonHistory :" + (value == null ? "null" : value.size()));
		if (value != null && context != null)
		{
			context.getContentResolver().insert(ProviderUris.POLICY_HISTORY, value);
		}

	}

	/**
	 * 增加历史记录数据
	 */
	public static void addDataHistory(Context context, String flowNum, String data, int policyType)
	{
		Logger.debug("PolicyUtil", "addDataHistory：" + data);
		// Used by the add methods whose rows need only flow number, DATA and type; NAME, ORGIN_ID
		// and priority stay unset.
		addCommonHistory(context, new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(policyType).build());
	}

	public static void addHistory(Context context, String flowNum, String data, PolicyTypeEnums type)
	{
		Logger.debug("PolicyUtil", "addHistory：" + data);
		// Same as addDataHistory but takes the enum, which must not be null because getCode is
		// called on it.
		addCommonHistory(context, new RestrictionRecord.ValuesBuilder().setFlowNum(flowNum).setData(data).setType(type.getCode()).build());
	}

	/**
	 * @return 时间围栏中的所有推送对象
	 */
	public static List<PushModel> getTimeFenceAllowApps(Context context)
	{
		// A null flow number makes queryPushModels select every flow's rows, so each model carries
		// both its flow number and its DATA.
		List<PushModel> models = PolicyUtil.queryPushModels(context, null, PolicyTypeEnums.POLICY_TIMEFENCEALLOWRUNNINGAPP.getCode());
		return models;
	}

	public static List<PushModel> getBackgroundPushModels(Context context)
	{
		List<PushModel> models = PolicyUtil.queryPushModels(context, null, PolicyTypeEnums.POLICY_TYPE_BACKGROUND.getCode());
		return models;
	}

	/**
	 * @return 地理围栏中的所有推送对象
	 */
	public static List<PushModel> queryGeoFenceAllowApps(Context context)
	{
		// Rows of every flow number. hasPushPolicies, applyAppStore and getGeoFenceWhiteList build
		// on this list.
		List<PushModel> models = PolicyUtil.queryPushModels(context, null, PolicyTypeEnums.POLICY_GEOFENCEALLOWRUNNINGAPP.getCode());
		return models;
	}

	/**
	 * @return 混合围栏中的所有推送对象
	 */
	public static List<PushModel> getMixFenceAllowApps(Context context)
	{
		List<PushModel> models = PolicyUtil.queryPushModels(context, null, PolicyTypeEnums.POLICY_MIXFENCEALLOWRUNNINGAPP.getCode());
		return models;
	}

	/**
	 * @return 华为推送限制应用
	 */
	public static List<PushModel> getHuaweiRestrictionModels(Context context)
	{
		// Rows of every flow number. The fence-out methods take the call, SMS and GPS flags from
		// the first of them.
		List<PushModel> models = PolicyUtil.queryPushModels(context, null, PolicyTypeEnums.POLICY_RESTRICTION_HUAWEI.getCode());
		return models;
	}

	/**
	 * @return EMUI 应用控制策略
	 */
	public static List<PushModel> getEmuiAppModels(Context context)
	{
		// When this list is non-empty, refreshAppStores, applyAppStore and deleteHistoryPolicy
		// take their HuaWeiPolicyManager-aware branches.
		List<PushModel> models = PolicyUtil.queryPushModels(context, null, PolicyTypeEnums.POLICY_EMUI_CONFIG_APP.getCode());
		return models;
	}

	/**
	 * @return EMUI APN策略
	 */
	public static List<PushModel> getApnPushModels(Context context)
	{
		// The APN rows of every flow number, with both flow number and DATA filled.
		List<PushModel> models = PolicyUtil.queryPushModels(context, null, PolicyTypeEnums.POLICY_EMUI_CONFIG_APN.getCode());
		return models;
	}

	/**
	 * @param flowNum 为空时获取该类型的全部记录，否则只获取该流水号的记录
	 */
	public static List<PushModel> queryPushModels(Context context, String flowNum, int type)
	{
		List<PushModel> models = null;
		Cursor cursor = null;
		// The two branches fill PushModel differently. The all-flows query sets flownum and desc
		// and skips rows where either is null. The single-flow query sets only desc, so getFlownum
		// stays unset on those models.
		if (TextUtils.isEmpty(flowNum))
		{
			// The type code is concatenated as an int, while a flow number (in the other branch)
			// goes in as a selection argument.
			cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
					new String[] { "FLOW_NUM", "DATA" }, "TYPE = " + type, null, null);
			// The list is created before the cursor check, so the method returns an empty list
			// rather than null when the query gives no cursor.
			models = new ArrayList<>();
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					String flowNumTemp = cursor.getString(0);
					String desc = cursor.getString(1);
					if (flowNumTemp == null || desc == null)
					{
						continue;
					}
					PushModel model = new PushModel();
					model.setFlownum(flowNumTemp);
					model.setDesc(desc);
					models.add(model);
				}
				cursor.close();
			}
		}
		else
		{
			cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
					new String[] { "DATA" }, "FLOW_NUM=? and TYPE=" + type, new String[] { flowNum }, null);
			models = new ArrayList<>();
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					String desc = cursor.getString(0);
					if (desc == null)
					{
						continue;
					}
					PushModel model = new PushModel();
					model.setDesc(desc);
					models.add(model);
				}
				cursor.close();
			}

		}

		return models;
	}

	public static ArrayList<String> getKeywordList(Context context)
	{
		// Collects non-empty DATA strings in cursor order. A failing query is printed and returns
		// whatever was collected, possibly an empty list; the cursor is closed in finally.
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
					new String[] { "DATA" }, "TYPE=" + PolicyTypeEnums.POLICY_KEYWORDS, null,
					null);

			while (cursor != null && cursor.moveToNext())
			{
				String desc = cursor.getString(0);
				if (!TextUtils.isEmpty(desc))
				{
					list.add(desc);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return list;
	}

	public static String getFlowNumData(Context context, String flowNum)
	{
		String desc = null;
		// Matches every type for the flow number. With several rows the loop keeps overwriting, so
		// it returns the DATA of the last row in cursor order, or null when there is none.
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "DATA" }, "FLOW_NUM=?", new String[] { flowNum }, null);
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				desc = cursor.getString(0);
			}
			cursor.close();
		}
		return desc;
	}

	/**
	 * 启用限制策略禁用的应用
	 */
	public static void enableRestrictionDisabledApps(Context context)
	{
		Logger.debug("PolicyUtil", "启用限制策略禁用的应用");
		// Gathers the disabled apps named in each matching row's DATA, via
		// PushJsonUtil.getDisabledApps, into one list.
		List<String> disabledApps = new ArrayList<String>();
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "DATA" }, "TYPE=" + PolicyTypeEnums.POLICY_RESTRICTION, null, null);
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				disabledApps.addAll(PushJsonUtil.getDisabledApps(cursor.getString(0)));
			}
			cursor.close();
			// Apps are re-enabled only while the remote admin is connected; otherwise the gathered
			// list is dropped. A failure in the remote call is printed, not rethrown.
			if (EmmCore.isRemoteAdminConnected())
			{
				IRemoteAdmin remoteAdmin = EmmCore.getRemoteAdmin();
				try
				{
					remoteAdmin.setAppsEnabled(disabledApps, true);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 启用华为限制策略禁用的应用
	 */
	public static void enableHuaweiRestrictionDisabledApps(Context context)
	{
		Logger.debug("PolicyUtil", "启用华为限制策略禁用的应用");
		List<String> disabledApps = new ArrayList<String>();
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "DATA" }, "TYPE=" + PolicyTypeEnums.POLICY_RESTRICTION_HUAWEI, null, null);
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				disabledApps.addAll(PushJsonUtil.getDisabledApps(cursor.getString(0)));
			}
			cursor.close();
			// Apps are re-enabled through HuaWeiPolicyManager only when it reports itself active.
			if (HuaWeiPolicyManager.getInstance(context).isActive())
			{
				HuaWeiPolicyManager.getInstance(context).enableApps(disabledApps);
			}
		}
	}

	/**
	 * Lifts every restriction the device owner or profile owner holds (as on device removal).
	 */
	public static void cancelAllRestrictions(Context context)
	{
		DeviceAdminHelper.getInstance(context).clearAllRestrictions();
	}

	/**
	 * Starts PluginInstallHandleService with no extras; cancelAllRestrictionPolicy differs only by
	 * adding operateType 1. Any failure to start the service, such as the platform refusing a
	 * start, is logged and swallowed.
	 */
	public static void reapplyRestrictionPolicy(Context context)
	{
		try
		{
			Intent intent = new Intent(context, PluginInstallHandleService.class);
			intent.setPackage(context.getPackageName());
			context.startService(intent);
		}
		catch (Exception e)
		{
			Logger.error("PolicyUtil", "exception re do all restriction policy:" + e);
		}
	}

	/**
	 * @return 地理围栏的白名单
	 */
	public static List<String> getGeoFenceWhiteList(Context context)
	{
		// Returns null when no geo fence row exists at all, and an empty list when the rows hold
		// only NULL or empty text.
		return splitDescToList(queryGeoFenceAllowApps(context));
	}

	/**
	 * 将推送的信任应用从禁用列表中剔除后再禁用
	 */
	public static final void refreshAppStores(Context context, List<String> disabledApps)
	{
		//先检查appstore 里面的应用是否需要启用，去掉再禁用
		SharedPreferences sPreferences = context.getSharedPreferences("APPSTOREINCLIENT", 0);
		// The cache is a space-separated package list. Stores named in disabledApps are dropped
		// from it, so getDefaultWhiteList no longer counts them as trusted.
		String[] whiteArr = sPreferences.getString("APPSTORES", "").split(" ");
		StringBuffer buffer = new StringBuffer();
		if (whiteArr.length > 0)
		{
			for (int i = 0; i < whiteArr.length; i++)
			{
				if (!disabledApps.contains(whiteArr[i]))
				{
					buffer.append(whiteArr[i] + " ");
				}
			}
		}
		SharedPreferences.Editor editor = sPreferences.edit();
		if (buffer.length() > 0)
		{
			editor.putString("APPSTORES", buffer.toString());
		}
		else
		{
			editor.putString("APPSTORES", "");
		}
		editor.commit();

		//将推送的应用放入白名单中
		List<String> addList = new ArrayList<String>();
		List<String> emuiWhiteList = new ArrayList<String>();
		// Merges the three fence whitelists. Each getter returns null when its type has no rows at
		// all, hence the null checks.
		List<String> geoFenceList = getGeoFenceWhiteList(context);
		if (geoFenceList != null && geoFenceList.size() > 0)
		{
			addList.addAll(geoFenceList);
		}
		List<String> mixFenceList = getMixFenceWhiteList(context);
		if (mixFenceList != null && mixFenceList.size() > 0)
		{
			addList.addAll(mixFenceList);
		}
		List<String> timeFenceList = getTimeFenceWhiteList(context);
		if (timeFenceList != null && timeFenceList.size() > 0)
		{
			addList.addAll(timeFenceList);
		}

		List<String> failedList = new ArrayList<>();

		// When any fence whitelist exists, only the non-empty names outside all of them are
		// disabled: disabledApps [a,b,c] with whitelist [b] disables [a,c]. With no whitelist the
		// whole disabledApps list is passed on.
		if (addList.size() > 0)
		{
			for (int j = 0; j < disabledApps.size(); j++)
			{
				if (!addList.contains(disabledApps.get(j))
						&& !TextUtils.isEmpty(disabledApps.get(j)))
				{
					failedList.add(disabledApps.get(j));
				}
			}
		}
		else
		{
			failedList = disabledApps;
		}
		// The disable goes through DeviceAdminHelper first. The POLICY_EMUI_CONFIG_APP block below
		// only adds a second disable through HuaWeiPolicyManager.
		DeviceAdminHelper.getInstance(context).setAppsEnabled(failedList, false);

		//检查华为的启用禁用情况
		List<PushModel> emuiModels = getEmuiAppModels(context);
		// Runs only when POLICY_EMUI_CONFIG_APP rows exist. Their DATA names apps to keep enabled;
		// a NULL or empty DATA contributes nothing, because parseAppList returns null for it.
		if (emuiModels != null && emuiModels.size() > 0)
		{
			for (PushModel model : emuiModels)
			{
				List<String> enableList = parseAppList(model.getDesc());
				if (enableList != null && enableList.size() > 0)
				{
					emuiWhiteList.addAll(enableList);
				}
			}
			List<String> huaweiFailedList = new ArrayList<>();
			// disabledApps is narrowed only when some app is listed; with none listed, the full
			// list goes to disableApps. Example: disabledApps [a,b] with listed [a] calls
			// disableApps([b]).
			if (emuiWhiteList.size() > 0)
			{
				for (int j = 0; j < disabledApps.size(); j++)
				{
					if (!emuiWhiteList.contains(disabledApps.get(j)))
					{
						huaweiFailedList.add(disabledApps.get(j));
					}
				}
				// Reassigning the parameter changes only the local reference; the caller's list is
				// left as passed.
				disabledApps = huaweiFailedList;
			}
			if (disabledApps.size() > 0)
			{
				HuaWeiPolicyManager.getInstance(context).disableApps(disabledApps);
			}
		}
	}

	/**
	 * @return 应该启用的应用(返回null，说明没有时间围栏配置)
	 */
	public static List<String> getTimeFenceWhiteList(Context context)
	{
		return splitDescToList(getTimeFenceAllowApps(context));
	}

	/**
	 * @return 应该启用的应用(返回null，说明没有对应的配置)
	 */
	public static List<String> splitDescToList(List<PushModel> pushModels)
	{
		List<String> whiteList = null;
		// Returns null for a null or empty model list. Otherwise each DATA except NULL and the
		// empty string is split on single spaces and blank pieces are dropped: ["a b ", "NULL"]
		// gives [a, b], while ["NULL"] gives an empty list, not null.
		if (pushModels != null && pushModels.size() > 0)
		{
			List<String> whiteListTemp = new ArrayList<>();
			for (PushModel model : pushModels)
			{
				// desc must not be null here. Models from queryPushModels never carry a null desc.
				String desc = model.getDesc();
				if (!desc.equals("NULL") && !desc.equals(""))
				{
					String[] apps = desc.split(" ");
					if (apps.length > 0)
					{
						for (int i = 0; i < apps.length; i++)
						{
							if (!TextUtils.isEmpty(apps[i]))
							{
								whiteListTemp.add(apps[i]);
							}

						}
					}
				}
			}

			whiteList = whiteListTemp;
		}
		return whiteList;
	}

	/**
	 * @return 以空格分隔的应用列表(为空或"NULL"时返回null)
	 */
	public static List<String> parseAppList(String desc)
	{
		List<String> whiteList = null;
		// Empty pieces are kept here, unlike splitDescToList: "a  b" gives [a, "", b]. "a b "
		// gives [a, b], because String.split drops trailing empty strings.
		if (desc != null && desc.length() > 0)
		{
			if (!desc.equals("NULL"))
			{
				List<String> whiteListTemp = new ArrayList<>();
				String[] apps = desc.split(" ");
				if (apps.length > 0)
				{
					Collections.addAll(whiteListTemp, apps);
				}
				whiteList = whiteListTemp;
			}
		}
		return whiteList;
	}

	/**
	 * 获取EMUI应用配置
	 */
	public static List<String> getEmuiAppPackages(Context context, String flowNum)
	{

		// Each row's whole DATA string becomes one entry; it is not split into packages.
		// deleteHistoryPolicy reads this before the flow's rows are deleted and later passes it to
		// onEmuiAppPolicyDeleted.
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "DATA" }, "FLOW_NUM=? and TYPE="
						+ PolicyTypeEnums.POLICY_EMUI_CONFIG_APP.getCode(), new String[] { flowNum }, null);
		List<String> packageNames = new ArrayList<>();
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				String pkgName = cursor.getString(0);
				if (pkgName != null)
				{
					packageNames.add(pkgName);
				}
			}
			cursor.close();
		}
		return packageNames;
	}

	/**
	 * 获取该流水号的EMUI应用防杀死列表
	 */
	public static List<String> getEmuiAppForbidKillList(Context context, String flowNum)
	{
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY, new String[] { "DATA" },
				"FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_EMUI_CONFIG_APP_FORBID_KILL.getCode(), new String[] { flowNum },
				null);
		List<String> appList = new ArrayList<>();
		if (cursor != null)
		{
			// With several rows, only the last non-empty one counts, because each assignment
			// replaces the list.
			while (cursor.moveToNext())
			{
				String desc = cursor.getString(0);
				if (!TextUtils.isEmpty(desc))
				{
					// Arrays.asList gives a fixed-size list, so callers cannot add to it or remove
					// from it.
					appList = Arrays.asList(desc.split(" "));
				}
			}
			cursor.close();
		}
		return appList;
	}

	/**
	 * 获取该流水号的EMUI应用防卸载列表
	 */
	public static List<String> getEmuiAppForbidUninstallList(Context context, String flowNum)
	{
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY, new String[] { "DATA" },
				"FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_EMUI_CONFIG_APP_FORBID_UNINSTALL.getCode(),
				new String[] { flowNum }, null);
		List<String> appList = new ArrayList<>();
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				// Same rule as the forbid-kill list: the last non-empty row replaces any earlier
				// one, and the result is fixed-size.
				String desc = cursor.getString(0);
				Logger.debug("PolicyUtil", "===getEMUIConfigAppForbidUninstallHistory===" + desc);
				if (!TextUtils.isEmpty(desc))
				{
					appList = Arrays.asList(desc.split(" "));
				}
			}
			cursor.close();
		}
		return appList;
	}

	/**
	 * 限制通话
	 */
	public static boolean restrictVoice(Context context, int telPhone, ComplianceHelper.AppPolicyConfig... telePolicy)
	{
		Logger.debug("PolicyUtil", "running to restrictVoice -- enable = " + telPhone);
		boolean isSuccess = false;
		// Only 0 (restrict) and 1 (allow) are acted on. Any other value is reported as success, so
		// callers treat it as handled.
		if (telPhone != 1 && telPhone != 0)
		{
			Logger.debug("PolicyUtil", "配置值不正确，不处理!");
			return true;
		}
		else
		{
			// telePolicy must hold at least three entries; shorter input throws
			// ArrayIndexOutOfBoundsException. The callers here pass device, compliance and fence
			// states. Example: telPhone 1 with the fence state's allowConversation false returns
			// true and leaves calls blocked, so one source cannot lift another source's ban.
			for (int i = 0; i < 3; i++)
			{
				if (!telePolicy[i].allowConversation && (telPhone == 1))
				{
					Logger.debug("PolicyUtil", "当前策略或合规对通话进行了限制，不允许恢复！");
					return true;
				}
			}
			// Returns false when HuaWeiPolicyManager is inactive, since nothing was applied. A
			// restriction (0) skips the loop above and always reaches disableVoice(true).
			if (HuaWeiPolicyManager.getInstance(context).isActive())
			{
				isSuccess = HuaWeiPolicyManager.getInstance(context).disableVoice(telPhone != 1);
			}
		}
		return isSuccess;

	}

	/**
	 * 限制短信
	 */
	public static boolean restrictSms(Context context, int enable, ComplianceHelper.AppPolicyConfig... telePolicy)
	{
		Logger.debug("PolicyUtil", "running to restrictSms -- enable = " + enable);
		boolean isSuccess = false;
		// Same contract as restrictVoice: values other than 0 or 1 are reported as success without
		// any action.
		if (enable != 1 && enable != 0)
		{
			Logger.debug("PolicyUtil", "配置值不正确，不处理!");
			return true;
		}
		else
		{
			// The same three-entry precondition applies. Restoring SMS (1) is refused, with true
			// returned, while any of the three states still has allowMessage false.
			for (int i = 0; i < 3; i++)
			{
				if (!telePolicy[i].allowMessage && (enable == 1))
				{
					Logger.debug("PolicyUtil", "当前策略或合规对短信进行了限制，不允许恢复！");
					return true;
				}
			}
			if (HuaWeiPolicyManager.getInstance(context).isActive())
			{
				isSuccess = HuaWeiPolicyManager.getInstance(context).disableSms(enable != 1);
			}
		}
		return isSuccess;

	}

	/**
	 * 删除EMUI的网络白名单
	 */
	public static void deleteEmuiNetWhiteListPolicy(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "step 1.删除该flowNum曾下发的EMUI 网络白名单策略：" + flowNum);
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY, new String[] { "DATA" },

				"FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_EMUI_CONFIG_NET_WHITE_LIST
						.getCode(), new String[] { flowNum }, null);
		List<String> netWhiteListDevices = new ArrayList<String>();
		// The entries are gathered before the rows are deleted, because the rows are the only
		// record of what to remove. With no cursor, nothing is deleted and nothing is removed.
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				String desc = cursor.getString(0);
				if (desc != null)
				{
					netWhiteListDevices.add(desc);
				}
			}
			cursor.close();
			Logger.debug("PolicyUtil", "step 2.删除本地历史记录表：" + flowNum);
			context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, "FLOW_NUM=?"
							+ " and TYPE=" + PolicyTypeEnums.POLICY_EMUI_CONFIG_NET_WHITE_LIST,
					new String[] { flowNum });
			Logger.debug("PolicyUtil", "step 3. 通过AIDL远程服务删除EMUI网络白名单");
			HuaWeiPolicyManager.getInstance(context).removeNetWhiteList(netWhiteListDevices);
		}
	}

	/**
	 * 获取允许的EMUI网络白名单ip
	 */
	public static List<String> getEmuiNetWhiteIpList(Context context)
	{
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY, new String[] { "DATA" },

				"TYPE=" + PolicyTypeEnums.POLICY_EMUI_CONFIG_NET_WHITE_LIST.getCode(), null, null);

		// One entry per row, with DATA kept whole.
		List<String> netWhiteListDevices = new ArrayList<String>();
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				String desc = cursor.getString(0);
				if (desc != null)
				{
					Logger.debug("PolicyUtil", "getAllEmuiWhiteIPList：" + desc);
					netWhiteListDevices.add(desc);
				}
			}
			cursor.close();
		}
		return netWhiteListDevices;
	}

	/**
	 * 获取网络访问白名单历史记录
	 */
	public static List<String> getNetworkAccessWhiteList(Context context)
	{
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY, new String[] { "DATA" },
				"TYPE=" + PolicyTypeEnums.POLICY_CONFIG_NETWORK_ACCESS_WHITE_LIST.getCode(), null, null);
		// Each entry is the raw DATA string, a JSON array as stored by
		// addNetWorkAccessWhiteListHistory, not the decoded elements.
		List<String> whiteList = new ArrayList<String>();
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				String desc = cursor.getString(0);
				if (desc != null)
				{
					Logger.debug("PolicyUtil", "获取历史记录：" + desc);
					whiteList.add(desc);
				}
			}
			cursor.close();
		}
		return whiteList;
	}

	/**
	 * 删除EMUI的蓝牙白名单
	 */
	public static void deleteEmuiBluetoothWhiteListPolicy(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "step 1.查询该flowNum曾下发的EMUI 蓝牙白名单策略：" + flowNum);
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY, new String[] { "DATA" },

				"FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_EMUI_CONFIG_BLUETOOTH_WHITE_LIST
						.getCode(), new String[] { flowNum }, null);
		List<String> blueToothDevices = new ArrayList<String>();
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				String blueToothPolicy = cursor.getString(0);
				Logger.debug("PolicyUtil", "step 1. 查询的EMUI蓝牙白名单：" + blueToothPolicy);
				// Non-empty DATA is decoded as a JSON list, and all of its entries are merged into
				// one removal list across rows.
				if (!TextUtils.isEmpty(blueToothPolicy))
				{
					blueToothDevices.addAll((List<String>)GsonUtil.jsonToBean(blueToothPolicy, List.class));
				}
			}
			cursor.close();
			// The local rows are deleted first; the merged device list is then removed through
			// HuaWeiPolicyManager in one call.
			Logger.debug("PolicyUtil", "step 2.删除本地历史记录表：" + flowNum);
			context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, "FLOW_NUM=?"
							+ " and TYPE=" + PolicyTypeEnums.POLICY_EMUI_CONFIG_BLUETOOTH_WHITE_LIST,
					new String[] { flowNum });

			Logger.debug("PolicyUtil", "step 3. 通过AIDL远程服务删除EMUI蓝牙白名单");
			HuaWeiPolicyManager.getInstance(context).removeBluetoothWhiteList(blueToothDevices);

		}
	}

	/**
	 * 删除EMUI APN配置
	 */
	public static void deleteEmuiApnPolicy(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "step 1.删除该flowNum曾下发的EMUI APN策略：" + flowNum);
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY, new String[] { "DATA" },

				"FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_EMUI_CONFIG_APN.getCode(),
				new String[] { flowNum }, null);
		if (cursor != null)
		{
			// Each row's DATA goes to HuaWeiPolicyManager.deleteApn one at a time. The rows are
			// deleted afterwards, even when the query returned no cursor.
			while (cursor.moveToNext())
			{
				String desc = cursor.getString(0);
				Logger.debug("PolicyUtil", "step 2. 通过AIDL远程服务删除EMUI APN  ID:" + desc);
				HuaWeiPolicyManager.getInstance(context).deleteApn(desc);
			}
			cursor.close();
		}
		Logger.debug("PolicyUtil", "step 3.删除本地历史记录表：" + flowNum);
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, "FLOW_NUM=?"
						+ " and TYPE=" + PolicyTypeEnums.POLICY_EMUI_CONFIG_APN,
				new String[] { flowNum });
	}

	/**
	 * 删除该流水号下指定类型的历史记录
	 */
	public static void deleteFlowHistory(Context context, String flowNum, int type)
	{
		Logger.debug("PolicyUtil", "step 1.删除该flowNum曾下发的策略历史记录：" + flowNum + "," + type);
		// flowNum is bound as an argument and the type is concatenated. A flow number with no row
		// of that type deletes nothing.
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY,
				"FLOW_NUM=? and TYPE=" + type, new String[] { flowNum });

	}

	/**
	 * 删除指定类型的全部历史记录
	 */
	public static void deletePolicyHistoryByType(Context context, int type)
	{
		// Removes this type's rows for every flow number. The fence-in and fence-out methods use
		// it to drop all trusted-app rows before rebuilding them.
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, "TYPE=" + type, null);
	}

	/**
	 * 按类型删除历史记录，并删除对应流水号的策略信息
	 */
	public static void deletePolicyHistoryAndFlows(Context context, int type)
	{
		Logger.debug("PolicyUtil", "step 1.按策略类型删除曾下发的策略历史记录：" + type);
		// Flow numbers are read before the delete, because afterwards the history rows that name
		// them are gone. Each listed flow then loses all its POLICY_INFO rows, whatever other
		// types it also pushed.
		List<String> flowNums = getFlowNumsByType(context, type);
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, "TYPE=" + type, null);
		if (flowNums.size() > 0)
		{
			for (String flowNum : flowNums)
			{
				Logger.debug("PolicyUtil", "flow num:" + flowNum);
				// A flow number listed twice just repeats a delete that then matches nothing.
				context.getContentResolver().delete(ProviderUris.POLICY_INFO, "FLOW_NUM=?", new String[] { flowNum });
			}
		}
	}

	/**
	 * 按类型删除历史记录，并删除除保留流水号外的策略信息
	 */
	public static void deletePolicyHistoryByTypeExcept(Context context, int type, String keepFlowNum)
	{
		Logger.debug("PolicyUtil", "step 1.按策略类型删除曾下发的策略历史记录：" + type);
		List<String> flowNums = getFlowNumsByType(context, type);
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, "TYPE=" + type, null);
		if (flowNums.size() > 0)
		{
			for (String flowNum : flowNums)
			{
				Logger.debug("PolicyUtil", "flow num:" + flowNum);
				// keepFlowNum keeps its POLICY_INFO rows, though its history rows of this type
				// were deleted with the rest above. A null keepFlowNum keeps none.
				if (!flowNum.equals(keepFlowNum))
				{
					context.getContentResolver().delete(ProviderUris.POLICY_INFO, "FLOW_NUM=?", new String[] { flowNum });
				}
			}
		}
	}

	/**
	 * 获取指定类型的所有流水号
	 */
	public static List<String> getFlowNumsByType(Context context, int type)
	{
		List<String> flowNums = new ArrayList<>();
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "ORGIN_ID", "FLOW_NUM", "TYPE" }, "TYPE='" + type + "'", null, null);
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				flowNums.add(cursor.getString(1));
			}
			cursor.close();
		}
		return flowNums;
	}

	/**
	 * 删除网络白名单策略
	 */
	public static void deleteNetWhiteListPolicy(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "step 1.删除该flowNum曾下发的网络白名单策略：" + flowNum);
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY, new String[] { "DATA" },

				"FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_CONFIG_NETWORK_ACCESS_WHITE_LIST
						.getCode(), new String[] { flowNum }, null);
		// getCount is checked so that a flow with no rows deletes nothing and skips the removal
		// call. The else branch only closes the cursor.
		if (cursor != null && cursor.getCount() > 0)
		{
			List<String> netWhiteListDevices = new ArrayList<String>();
			while (cursor.moveToNext())
			{
				String desc = cursor.getString(0);
				if (!TextUtils.isEmpty(desc))
				{
					netWhiteListDevices.addAll((List<String>)GsonUtil.jsonToBean(desc, List.class));
				}

			}
			cursor.close();
			Logger.debug("PolicyUtil", "step 2.删除本地历史记录表：" + flowNum);
			context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, "FLOW_NUM=?"
							+ " and TYPE=" + PolicyTypeEnums.POLICY_CONFIG_NETWORK_ACCESS_WHITE_LIST,
					new String[] { flowNum });
			Logger.debug("PolicyUtil", "step 3. 删除网络白名单");
			// Removal goes through TdDualManager when its service is bound, otherwise through
			// NetworkPolicyManager; deleteNetWhiteListConfigs makes the same choice.
			if (TdDualManager.getInstance(context).getService() != null)
			{
				TdDualManager.getInstance(context).removeNetworkAccessWhiteList(netWhiteListDevices);
			}
			else
			{
				NetworkPolicyManager.getInstance(context).removeWhiteList(netWhiteListDevices);
			}
		}
		else if (cursor != null)
		{
			cursor.close();
		}
	}

	/**
	 * 删除所有网络白名单配置
	 */
	public static void deleteNetWhiteListConfigs(Context context)
	{
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY, new String[] { "DATA" },
				"TYPE=" + PolicyTypeEnums.POLICY_CONFIG_NETWORK_ACCESS_WHITE_LIST.getCode(), null, null);
		List<String> netWhiteListDevices = new ArrayList<String>();
		if (cursor != null && cursor.getCount() > 0)
		{
			while (cursor.moveToNext())
			{
				String desc = cursor.getString(0);
				// A row with empty DATA ends the whole method: no row is deleted and no entry is
				// removed, including entries already gathered.
				if (!TextUtils.isEmpty(desc))
				{
					netWhiteListDevices.addAll((List<String>)GsonUtil.jsonToBean(desc, List.class));
				}
				else
				{
					cursor.close();
					return;
				}

			}
			cursor.close();
			Logger.debug("PolicyUtil", "step 2.删除本地历史记录表：");
			context.getContentResolver().delete(ProviderUris.POLICY_HISTORY,
					"TYPE=" + PolicyTypeEnums.POLICY_CONFIG_NETWORK_ACCESS_WHITE_LIST, null);
			Logger.debug("PolicyUtil", "step 3. 删除网络白名单");
			if (TdDualManager.getInstance(context).getService() != null)
			{
				TdDualManager.getInstance(context).removeNetworkAccessWhiteList(netWhiteListDevices);
			}
			else
			{
				NetworkPolicyManager.getInstance(context).removeWhiteList(netWhiteListDevices);
			}

		}
		else if (cursor != null)
		{
			cursor.close();
		}
	}

	/**
	 * 按应用策略类型重新下发白名单/禁用名单
	 */
	public static void applyAppPolicy(NetworkPolicyManager networkPolicyManager, Context context, int appType)
	{
		// Both lists come from APP_POLICY for the same appType, one for white mode and one for
		// black mode.
		List<String> whiteList = getPackageNamesByPolicy(context, appType, StatusFlags.MODE_WHITE_LIST);
		List<String> disableList = getPackageNamesByPolicy(context, appType, StatusFlags.MODE_BLACK_LIST);
		//本应用不进入白名单，但要加入禁用组
		if (whiteList.size() > 0 && whiteList.contains(context.getPackageName()))
		{
			whiteList.remove(context.getPackageName());
		}
		// The own package joins the disable list only when that list already has entries. An empty
		// blacklist therefore stays empty, and applyAppList can fall through to clearing both
		// modes.
		if (disableList.size() > 0)
		{
			disableList.add(context.getPackageName());
		}
		applyAppList(networkPolicyManager, whiteList, disableList, appType);
	}

	/**
	 * 根据围栏及默认白名单启用或禁用新安装的应用
	 */
	public static void applyWhitelistForPackage(Context context, String packageName)
	{
		// Acts only while some fence holds a real trusted-app list, as judged by hasPushPolicies.
		// Otherwise a new package is left as installed.
		if (!TextUtils.isEmpty(packageName) && hasPushPolicies(context))
		{
			List<String> allowLists = new ArrayList<>();
			allowLists.add(packageName);
			List<String> timeFenceList = getTimeFenceWhiteList(context);
			List<String> geoFenceList = getGeoFenceWhiteList(context);
			List<String> mixFenceList = getMixFenceWhiteList(context);
			List<String> whiteList = getDefaultWhiteList(context);
			// The package is enabled when it is in any fence whitelist or the default whitelist,
			// and disabled otherwise. Example: with a time-fence whitelist [a], a new package b
			// outside the defaults is disabled.
			boolean isAllowed = mixFenceList != null && mixFenceList.contains(packageName)
					|| timeFenceList != null && timeFenceList.contains(packageName)
					|| geoFenceList != null && geoFenceList.contains(packageName)
					|| whiteList.contains(packageName);
			DeviceAdminHelper.getInstance(context).setAppsEnabled(allowLists, isAllowed);
		}
	}

	/**
	 * The app stores pushed to the client (the APPSTORES cache applyAppStore keeps), in order.
	 */
	public static List<String> getAppStorePackageNames(Context context)
	{
		return appStorePackageNames(context.getSharedPreferences("APPSTOREINCLIENT", 0).getString("APPSTORES", ""));
	}

	/**
	 * The names in an APPSTORES cache value, in order.
	 */
	private static List<String> appStorePackageNames(String cacheStr)
	{
		List<String> result = new ArrayList<>();
		// Splits on single spaces, drops blanks and keeps only the first of any repeat: "a b  a "
		// gives [a, b].
		for (String name : cacheStr.split(" "))
		{
			if (!TextUtils.isEmpty(name) && !result.contains(name))
			{
				result.add(name);
			}
		}
		return result;
	}

	/**
	 * Adds one trusted store to the APPSTORES cache and enables it wherever fences or
	 * POLICY_EMUI_CONFIG_APP rows could keep it off. An empty name changes nothing.
	 */
	public static void applyAppStore(Context context, String appStore)
	{
		if (TextUtils.isEmpty(appStore))
		{
			return;
		}

		SharedPreferences sPreferences = context.getSharedPreferences("APPSTOREINCLIENT", 0);
		String cacheStr = sPreferences.getString("APPSTORES", "");
		StringBuffer buffer = new StringBuffer();
		// The cache is copied as it is and the new name is appended with a trailing space, keeping
		// the "a b " format. Membership is checked on the split names, not by substring, so a name
		// that is a prefix of a cached one is still added.
		if (!cacheStr.equals(""))
		{
			buffer.append(cacheStr);
		}
		if (!appStorePackageNames(cacheStr).contains(appStore))
		{
			buffer.append(appStore + " ");
		}
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putString("APPSTORES", buffer.toString());
		editor.commit();
		//将推送的应用放入白名单中
		List<String> whiteList = new ArrayList<String>();
		whiteList.add(appStore);
		List<PushModel> geoFenceModels = queryGeoFenceAllowApps(context);
		List<PushModel> timeFenceModels = getTimeFenceAllowApps(context);
		List<PushModel> mixFenceModels = getMixFenceAllowApps(context);
		// The store is enabled through DeviceAdminHelper only when some fence has trusted-app
		// rows, whatever their content.
		if ((geoFenceModels != null && geoFenceModels.size() > 0) || (timeFenceModels != null
				&& timeFenceModels.size() > 0) || (mixFenceModels != null && mixFenceModels.size() > 0))
		{
			DeviceAdminHelper.getInstance(context).setAppsEnabled(whiteList, true);
		}

		List<PushModel> emuiModels = getEmuiAppModels(context);
		// With EMUI app records present, the store is only added as trusted and the method
		// returns. Without them, the apps from HuaWeiPolicyManager.getDisallowedRunningApps are disabled
		// again.
		if (emuiModels != null && emuiModels.size() > 0)
		{
			HuaWeiPolicyManager.getInstance(context).enableApps(whiteList);
			Logger.debug("PolicyUtil", "++applyAppStore=>exist huawei config");
			return;
		}
		List<String> appPackageNames = HuaWeiPolicyManager.getInstance(context).getDisallowedRunningApps();
		HuaWeiPolicyManager.getInstance(context).disableApps(appPackageNames);
		Logger.debug("PolicyUtil", "++applyAppStore=>not exist huawei config");
	}

	/**
	 * Only the first DATA returned by getKeywordList is used.
	 */
	public static void applyFirstWatermark(Context context)
	{
		ArrayList<String> watermarkConfigs = PolicyUtil.getKeywordList(context);
		if (watermarkConfigs.size() > 0)
		{
			buildWatermarkText(watermarkConfigs.get(0));
		}
	}

	/**
	 * 根据水印配置拼接水印内容
	 */
	public static String buildWatermarkText(String data)
	{
		// Builds newline-separated text from the comma-separated codes in waterMarkContent: 1 adds
		// the user name, 2 the phone number and 3 the user id from UserStore, and any other code
		// adds nothing.
		StringBuilder txtBuilder = new StringBuilder();
		try
		{
			JSONObject object = new JSONObject(data);
			// Anything other than enableAddWatermark 1, including a missing key (which optInt
			// reads as 0), yields the empty string. Invalid JSON is logged and also yields what
			// was built so far.
			if (object.optInt("enableAddWatermark") == 1)
			{ //允许添加水印
				String watermarkContent = object.optString("waterMarkContent");
				if (!TextUtils.isEmpty(watermarkContent))
				{
					String[] watermarks = watermarkContent.split(",");
					//解析失败时沿用上一项的类型
					int num = 0;
					for (String st : watermarks)
					{
						try
						{
							// Example: "1,3" with a stored name and id gives name, newline, id.
							// "1,x" prints the name twice, because x keeps code 1. " 2" fails
							// Integer.valueOf because of the space, so its code falls back to the
							// previous one too.
							num = Integer.valueOf(st);
						}
						catch (Throwable e)
						{
							Logger.exception("PolicyUtil", e);
						}

						String value = null;
						if (num == 1)
						{
							value = UserStore.getUserName();
							if (TextUtils.isEmpty(value))
							{
								value = null;
							}
						}
						else if (num == 2)
						{
							value = UserStore.getPhoneNumber();
							// A phone number or user id of "0", even with spaces around it, counts
							// as absent and never prints.
							if (TextUtils.isEmpty(value) || value.trim().equals("0"))
							{
								value = null;
							}
						}
						else if (num == 3)
						{
							value = UserStore.getUserId();
							if (TextUtils.isEmpty(value) || value.trim().equals("0"))
							{
								value = null;
							}
						}

						// Absent values are skipped without leaving a blank line; a newline goes
						// only between printed values.
						if (!TextUtils.isEmpty(value))
						{
							if (txtBuilder.length() > 0)
							{
								txtBuilder.append("\n");
							}
							txtBuilder.append(value);
						}

					}
				}
			}
		}
		catch (Throwable e)
		{
			Logger.exception("PolicyUtil", e);
		}
		return txtBuilder.toString();
	}

	/**
	 * @return 混合围栏的白名单
	 */
	public static List<String> getMixFenceWhiteList(Context context)
	{
		return splitDescToList(getMixFenceAllowApps(context));
	}

	/**
	 * @return 默认白名单及信任应用商店
	 */
	public static List<String> getDefaultWhiteList(Context context)
	{
		// Builds a fresh list on each call: ten fixed package names, this app's own package, then
		// every non-empty entry of the APPSTORES cache. Repeats are not removed, so a store that
		// is also in the fixed set appears twice.
		List<String> allowAppLists = new ArrayList<String>();

		allowAppLists.add("com.obvivex.emm.huaweiplugin");
		allowAppLists.add("com.obvivex.emmshell");
		allowAppLists.add("com.huawei.android.launcher");
		allowAppLists.add("com.nq.mcm");
		allowAppLists.add("com.nq.mdm.antivirusplugin");
		allowAppLists.add("com.nq.mdm.admin");
		allowAppLists.add("com.obvivex.emm.samsungplugin");
		allowAppLists.add("com.nq.mdm.proxy");
		allowAppLists.add("com.obvivex.browser");
		allowAppLists.add("com.nq.safelauncher");

		allowAppLists.add(context.getPackageName());
		//添加配置的信任应用商店
		SharedPreferences sPreferences = context.getSharedPreferences("APPSTOREINCLIENT", 0);
		String cacheStr = sPreferences.getString("APPSTORES", "");
		if (cacheStr != null && cacheStr.length() > 0)
		{
			String[] appStores = cacheStr.split(" ");
			if (appStores != null && appStores.length > 0)
			{
				for (int i = 0; i < appStores.length; i++)
				{
					if (!TextUtils.isEmpty(appStores[i]))
					{
						allowAppLists.add(appStores[i]);
					}
				}
			}
		}
		return allowAppLists;
	}

	/**
	 * @return 默认白名单的JSON描述
	 */
	public static List<String> getDefaultWhiteListJson(Context context)
	{
		List<String> defaultWhiteList = getDefaultWhiteList(context);
		List<String> result = new ArrayList<>();
		for (String packageName : defaultWhiteList)
		{
			// Each entry is JSON text built by hand. For x.y it reads
			// {"AppPackageName":"x.y","CertificateHash":"CertificateHash"}. The package name is
			// inserted as it is, so it must contain no quote or backslash.
			result.add(new StringBuffer().append("{\"AppPackageName\":\"").append(packageName)
					.append("\",\"CertificateHash\":\"").append("CertificateHash").append("\"}").toString());
		}
		return result;
	}

	/**
	 * Applies one mode per call. A non-empty whitelist takes precedence over the disable list;
	 * when both are empty, both modes are cleared by passing null, black first and then white.
	 */
	public static void applyAppList(NetworkPolicyManager networkPolicyManager, List<String> whiteList,
			List<String> disableList, int appType)
	{
		if (whiteList != null && whiteList.size() > 0)
		{
			executePolicyList(networkPolicyManager, appType, StatusFlags.MODE_WHITE_LIST, whiteList);
		}
		else if (disableList != null && disableList.size() > 0)
		{
			executePolicyList(networkPolicyManager, appType, StatusFlags.MODE_BLACK_LIST, disableList);
		}
		else
		{
			executePolicyList(networkPolicyManager, appType, StatusFlags.MODE_BLACK_LIST, null);
			executePolicyList(networkPolicyManager, appType, StatusFlags.MODE_WHITE_LIST, null);
		}
	}

	/**
	 * @param type 1:netrules 2：appdisable组; 3:appwhite组;
	 * @param bool 设置禁用还是启用
	 * @param string 应用包名
	 */
	public static void executePolicyList(NetworkPolicyManager netPolicyManager, int type, int bool, List<String> string)
	{
		// Any type other than 1, 2 or 3 does nothing.
		Logger.debug("executePolicy1", "policyType: " + type + "--mode: " + bool + "--appList: " + string);
		switch (type)
		{
			case 1:    //netrules
				// A null or empty list is passed on as null rather than as an empty array;
				// NetworkPolicyManager decides what null means.
				if (string != null && string.size() > 0)
				{
					netPolicyManager.setRunAppPolicies(bool, string.toArray(new String[string.size()]));
				}
				else
				{
					netPolicyManager.setRunAppPolicies(bool, null);
				}
				break;
			case 2:    //black
				if (string != null && string.size() > 0)
				{
					netPolicyManager.setAppInstallationPolicies(bool, string.toArray(new String[string.size()]));
				}
				else
				{
					netPolicyManager.setAppInstallationPolicies(bool, null);
				}
				break;
			case 3:    //white
				if (string != null && string.size() > 0)
				{
					netPolicyManager.setAppUninstallationPolicies(bool, string.toArray(new String[string.size()]));
				}
				else
				{
					netPolicyManager.setAppUninstallationPolicies(bool, null);
				}
			default:
				break;
		}
	}

	/**
	 * @param appType 策略类型
	 * @param flag 是否是启用组
	 */
	public static List<String> getPackageNamesByPolicy(Context context, int appType, int flag)
	{
		// Returns the packages of one app-policy type in one mode: always a list, empty when there
		// is no cursor or no row. The type is compared as a quoted literal and the mode as a
		// number.
		Cursor cursor = context.getContentResolver().query(ProviderUris.APP_POLICY, new String[] { "PACKAGE_NAEM" },
				"APP_POLICY_TYPE='" + appType + "' and MODE=" + flag, null, null);
		List<String> packageNameList = new ArrayList<>();
		while (cursor != null && cursor.moveToNext())
		{
			packageNameList.add(cursor.getString(0));
		}
		if (cursor != null)
		{
			cursor.close();
		}
		return packageNameList;

	}

	/**
	 * 删除该流水号下发的APN策略
	 */
	public static void deleteApnPolicy(Context context, String name)
	{
		Logger.debug("PolicyUtil", "step 1.删除该flowNum曾下发的APN策略：" + name);
		// The name parameter is bound as FLOW_NUM, so callers pass the flow number in it. Each
		// non-empty ORGIN_ID is parsed with Integer.parseInt and removed through deleteApn; empty
		// ones are only logged.
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "_id", "ORGIN_ID",
						"NAME" }, "FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_APN, new String[] { name },
				null);
		String orginIdStr = null;
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				int id = cursor.getInt(0);
				orginIdStr = cursor.getString(1);
				if (!TextUtils.isEmpty(orginIdStr))
				{
					int orginId = Integer.parseInt(orginIdStr);
					String nameStr = cursor.getString(2);

					Logger.debug("PolicyUtil",
							"step 2.在历史记录表中，找到了相应的记录，name：" + nameStr + ",localPolicyId:" + id + ",orginId:" + orginId);
					deleteApn(context, orginId, nameStr);
				}
				else
				{
					Logger.error("PolicyUtil", "ORGIN_ID为空，无法删除APN配置！");
				}
			}
			cursor.close();
		}
		Logger.debug("PolicyUtil", "step 3.删除本地历史记录表：" + name);
		// The history rows are deleted after the loop, even when no cursor came back or some ids
		// were empty.
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, "FLOW_NUM=?"
						+ " and TYPE=" + PolicyTypeEnums.POLICY_APN,
				new String[] { name });
	}

	/**
	 * 删除该流水号下发的VPN策略
	 */
	public static void deleteVpnPolicy(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "step 1.删除该flowNum曾下发的VPN策略：" + flowNum);
		// For each VPN row of the flow: the configuration is deleted, a matching
		// GarsadexVpnManager session is logged out, and the VPN controller's state is notified.
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "_id", "ORGIN_ID", "NAME", "TYPE" },
				"FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_VPN, new String[] { flowNum }, null);
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				int id = cursor.getInt(0);
				String orginId = cursor.getString(1);
				String name = cursor.getString(2);
				String type = cursor.getString(3);
				Logger.debug("PolicyUtil",
						"step 2.在历史记录表中，找到了相应的记录，name：" + name + ",localPolicyId:" + id + ",orginId:" + orginId);
				deleteVpnConfig(context, orginId, name);
				// Integer.valueOf runs only when isL3vpnType accepts the value, and it throws on a
				// null or non-numeric ORGIN_ID.
				if (GarsadexVpnManager.isL3vpnType(type) && GarsadexVpnManager.getInstance().matchesProfileId(Integer.valueOf(orginId)))
				{
					GarsadexVpnManager.getInstance().logout();
				}
				// Called once per deleted row whenever a controller with a state exists.
				if (EmmFacade.getVpnController() != null && EmmFacade.getVpnController().getVpnState() != null)
				{
					EmmFacade.getVpnController().getVpnState().onPermissionResult(2);
				}
			}
			cursor.close();
		}
		Logger.debug("PolicyUtil", "step 3.删除本地历史记录表：" + flowNum);
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY,
				"FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_VPN, new String[] { flowNum });
	}

	public static String getVpnType(Context context, String orginId)
	{
		Cursor cursor = null;
		try
		{
			// orginId is concatenated into the selection, so it must be a numeric id; a null id
			// gives "_id=null", which matches no row. A missing row or an error yields null, and
			// the cursor is closed in finally on every path.
			cursor = context.getContentResolver().query(ProviderUris.VPN_LIST, new String[] { "NAME",
							"SERVER", "TYPE", "USER_NAME",
							"PWD", "REMEMBER_PWD" }, "_id=" + orginId,
					null, null);
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				return cursor.getString(cursor.getColumnIndex("TYPE"));
			}
			return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	/**
	 * Removes one pushed VPN by its VPN_LIST id, choosing the removal path by the VPN type stored
	 * in that row.
	 */
	public static void deleteVpnConfig(Context context, String orginId, String name)
	{
		String vpnType = getVpnType(context, orginId);

		// On a safe device with a non-GarsadexVpnManager type, removal goes through the safe
		// service and returns early. In that case the VPN_LIST row is not deleted here.
		if (DeviceInfo2.isSafeDevice(context) && !GarsadexVpnManager.isL3vpnType(vpnType))
		{
			try
			{
				EmmCore.getSafeService().deleteVpn(name);
				Logger.debug("PolicyUtil", "safe已删除VPN配置：" + name);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return;
		}
		// For a GarsadexVpnManager type, the session is logged out only when its profile id equals
		// orginId. Otherwise the controller's current VPN is removed only when its id matches and
		// it is CONNECTED; a matching VPN that is not connected is just deleted from the list.
		if (GarsadexVpnManager.isL3vpnType(vpnType) && GarsadexVpnManager.getInstance()
				.matchesProfileId(Integer.valueOf(orginId)))
		{
			GarsadexVpnManager.getInstance().logout();
		}
		else if (EmmFacade.getVpnController() != null)
		{
			VpnData data = EmmFacade.getVpnController().getCurrentVpn();
			if (data != null && String.valueOf(data.getVpnId()).equals(orginId))
			{
				if (VpnData.ConnectionStatuEnums.CONNECTED.equals(data.getStatus()))
				{
					EmmFacade.getVpnController().removeVpn(data);
				}
			}
		}
		// On both paths that reach here, the VPN_LIST row is deleted last, after any disconnect,
		// because getVpnType above reads that row.
		context.getContentResolver().delete(ProviderUris.VPN_LIST, "_id=" + orginId,
				null);
		Logger.debug("PolicyUtil", "已删除VPN配置：" + orginId + "," + name);
	}

	/**
	 * 删除该流水号下发的WIFI配置策略
	 */
	public static void deleteWifiPolicy(Context context, String flowName)
	{
		Logger.debug("PolicyUtil", "step 1.删除该flowNum曾下发的wifi策略：" + flowName);
		// flowName is bound as FLOW_NUM. NAME carries the SSID that removeWifiConfig compares.
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "_id", "ORGIN_ID",
						"NAME" }, "FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_WIFI, new String[] { flowName },
				null);
		String orginIdStr = null;
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				int id = cursor.getInt(0);
				orginIdStr = cursor.getString(1);
				if (!TextUtils.isEmpty(orginIdStr))
				{
					int orginId = Integer.parseInt(orginIdStr);
					String ssid = cursor.getString(2);

					Logger.debug("PolicyUtil",
							"step 2.在历史记录表中，找到了相应的记录，ssid：" + ssid + ",localPolicyId:" + id + ",orginId:" + orginId);
					removeWifiConfig(context, orginId, ssid);
				}
				else
				{
					Logger.error("PolicyUtil", "ORGIN_ID为空，无法删除wifi配置！");
				}
			}
			cursor.close();
		}
		Logger.debug("PolicyUtil", "step 3.删除本地历史记录表：" + flowName);
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, "FLOW_NUM=?"
						+ " and TYPE=" + PolicyTypeEnums.POLICY_WIFI,
				new String[] { flowName });
	}

	/**
	 * Forgets the saved network whose networkId and SSID both match what addWifiHistory recorded.
	 */
	public static void removeWifiConfig(Context context, int wifiId, String ssid)
	{
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is switched on so that the saved-network list can be read and changed; it is not
		// switched back off afterwards.
		if (!wifiManager.isWifiEnabled())
		{
			wifiManager.setWifiEnabled(true);
		}
		List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
		if (configuredNetworks != null)
		{
			for (WifiConfiguration configuration : configuredNetworks)
			{
				// Both values must match, and the SSID comparison is exact, quotes included,
				// against the stored NAME.
				if (configuration.networkId == wifiId && configuration.SSID.equals(ssid))
				{
					Logger.debug("PolicyUtil", "在本地已保存的wifi列表中找到下发的策略，进行删除：" + configuration.networkId + "," + ssid);
					wifiManager.removeNetwork(configuration.networkId);

					//该机型需要继续重新启用其余网络
					if (!"Le X820".equals(DeviceInfo2.getModel()))
					{
						return;
					}

				}
				else
				{
					// On the one model named in the check, every non-matching saved network is
					// re-enabled. The false argument leaves the other networks enabled rather than
					// disabling them. On any other model, non-matching networks are untouched and
					// the loop ends at the first removal.
					if ("Le X820".equals(DeviceInfo2.getModel()))
					{
						wifiManager.enableNetwork(configuration.networkId, false);
					}
				}
			}
		}
	}

	/**
	 * 读取下发的WIFI配置
	 */
	public static void loadWifiConfigs(Context context, ArrayList<HashMap<String, String>> wifiConfigs)
	{
		// Appends to the caller's list one map per POLICY_WIFI row, with keys wifiId (ORGIN_ID),
		// ssid (NAME) and bssid (DATA). Rows without an ORGIN_ID are skipped.
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "ORGIN_ID", "NAME", "DATA" }, "TYPE=" + PolicyTypeEnums.POLICY_WIFI, null, null);
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				HashMap<String, String> map = new HashMap<>();
				String wifiId = cursor.getString(0);
				map.put("wifiId", wifiId);
				if (!TextUtils.isEmpty(wifiId))
				{
					map.put("ssid", cursor.getString(1));
					map.put("bssid", cursor.getString(2));
					wifiConfigs.add(map);
				}
			}
			cursor.close();
		}
	}

	/**
	 * 检查当前连接的WIFI是否符合下发的WIFI配置
	 * @param force 是否强制使用下发的wifi
	 */
	public static final void checkWifiConnection(Context context, String ssid, String bssid, int networkId, boolean force)
	{
		if (context == null)
		{
			return;
		}
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null)
		{
			return;
		}
		ArrayList<HashMap<String, String>> wifiConfigs = new ArrayList<>();
		loadWifiConfigs(context, wifiConfigs);
		// With force, the device may stay only on a configured SSID whose BSSID also matches;
		// anything else is dropped and the first configured network is joined. Without force, an
		// unlisted SSID is allowed, and only a listed SSID on an unlisted BSSID is dropped.
		if (force)
		{
			// containsSsid compares the stored NAME exactly, while checkWifiMac strips surrounding
			// quotes before comparing.
			boolean isConfigWifi = containsSsid(wifiConfigs, ssid);
			Logger.debug("PolicyUtil", "当前连接是否是在管理员规定的WiFi  ：" + isConfigWifi);
			if (isConfigWifi)
			{
				if (!checkWifiMac(wifiConfigs, ssid, bssid, force))
				{
					// A configured SSID is still dropped when its BSSID is not among the listed
					// ones.
					disconnectAndJoinConfigWifi(context, networkId, wifiManager, wifiConfigs);
				}
				return;
			}
			disconnectAndJoinConfigWifi(context, networkId, wifiManager, wifiConfigs);
			return;
		}
		boolean isMacValid = checkWifiMac(wifiConfigs, ssid, bssid, force);
		Logger.debug("PolicyUtil", "不是强制使用该下发的wifi热点     配置的wifi mac 是否正确：" + isMacValid);
		if (!isMacValid)
		{
			// disableNetwork comes before disconnect so that the platform does not simply rejoin
			// the same saved network.
			wifiManager.disableNetwork(networkId);
			wifiManager.disconnect();
			Logger.debug("PolicyUtil", "配置的wifi mac 不正确，断开该wifi");
		}
	}

	/**
	 * True when any config's non-empty ssid equals the given one exactly; case and surrounding
	 * quotes matter.
	 */
	public static boolean containsSsid(List<HashMap<String, String>> wifiConfigs, String ssid)
	{
		for (HashMap<String, String> map : wifiConfigs)
		{
			String configSsid = map.get("ssid");
			if (!TextUtils.isEmpty(configSsid) && configSsid.equals(ssid))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查当前连接的wifi mac 是否在下发配置中
	 */
	public static boolean checkWifiMac(List<HashMap<String, String>> wifiConfigs, String ssid, String bssid, boolean force)
	{
		Logger.debug("PolicyUtil", "======checkWifiMac=======local bssid:" + bssid);
		// Only the first config whose unquoted SSID equals ssid decides the result; later configs
		// with the same SSID are never examined.
		if (wifiConfigs.size() > 0)
		{
			for (HashMap<String, String> map : wifiConfigs)
			{
				String configSsid = map.get("ssid");
				String configBssid = map.get("bssid");
				Logger.debug("PolicyUtil", "======checkWifiMac=======db bssid:" + configBssid);
				if (!TextUtils.isEmpty(configSsid))
				{
					// The surrounding quotes that WifiConfiguration uses for SSIDs are removed, so
					// a stored "Net" in quotes compares as Net.
					if (configSsid.startsWith("\""))
					{
						configSsid = configSsid.substring(1);
					}
					if (configSsid.endsWith("\""))
					{
						configSsid = configSsid.substring(0, configSsid.length() - 1);
					}
				}
				// ssid and bssid must not be null; both are dereferenced without a check.
				if (ssid.equals(configSsid))
				{
					// An empty bssid entry accepts any access point of that SSID. Otherwise bssid
					// must equal one comma-separated entry, ignoring case: aa:bb,cc:dd accepts
					// CC:DD but not ee:ff. Entries are not trimmed, so "aa:bb, cc:dd" never
					// matches cc:dd.
					if (TextUtils.isEmpty(configBssid))
					{
						return true;
					}
					String[] macs = configBssid.split(",");
					for (String mac : macs)
					{
						if (bssid.equalsIgnoreCase(mac))
						{
							return true;
						}
					}
					return false;
				}
			}
		}
		// No SSID matched: without force the network is allowed (true); with force it is not.
		return !force;
	}

	/**
	 * 断开当前WiFi，并试图连接管理员规定的wifi
	 */
	public static void disconnectAndJoinConfigWifi(final Context context, int networkId, WifiManager wifiManager,
			List<HashMap<String, String>> wifiConfigs)
	{
		Logger.debug("PolicyUtil", "当前连接的WiFi不是管理员规定的WiFi，进行断开操作，并试图连接管理员规定的wifi");
		if (context != null && wifiManager != null)
		{
			wifiManager.disableNetwork(networkId);
			wifiManager.disconnect();
			// A Toast needs a thread with a Looper, so it is posted to the main looper and this
			// method can run on any thread.
			new Handler(context.getMainLooper()).post(new Runnable()
			{
				@Override public final void run()
				{
					Toast.makeText(context, R.string.obvivex_restrictWifi, Toast.LENGTH_LONG).show();
				}
			});
			// Only the first configured network is tried. wifiId is its saved networkId, and
			// enableNetwork with true disables the other saved networks so the device moves to
			// this one. A non-numeric id is printed and skipped.
			if (wifiConfigs.size() > 0)
			{
				String wifiId = wifiConfigs.get(0).get("wifiId");
				if (!TextUtils.isEmpty(wifiId))
				{
					try
					{
						Logger.debug("PolicyUtil", "======disconnectAndJoinConfigWifi=======" + wifiId);
						wifiManager.enableNetwork(Integer.valueOf(wifiId), true);
					}
					catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Deletes only the rows. Reapplying whatever update policy remains happens in
	 * deleteHistoryPolicy, not here.
	 */
	public static void deleteGoogleUpdatePolicy(Context context, String flowName)
	{
		Logger.debug("PolicyUtil", "删除该flowNum曾下发的系统更新策略：" + flowName);
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, "FLOW_NUM=?"
						+ " and TYPE=" + PolicyTypeEnums.POLICY_GOOGLE_UPDATE,
				new String[] { flowName });
	}

	/**
	 * Deletes only the rows. notifySandboxPolicyDeleted counts these same rows to send its
	 * broadcasts, so it has to run before this.
	 */
	public static void deleteUemPolicy(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "删除该flowNum曾下发的UEMPolicy：" + flowNum);
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, "FLOW_NUM=?"
						+ " and TYPE=" + PolicyTypeEnums.POLICY_TYPE_UEM_POLICY,
				new String[] { flowNum });
	}

	/**
	 * The marker row goes first, then the flow's APP_POLICY rows; deleteAppPolicy then reapplies
	 * what other flows still hold.
	 */
	public static void deleteAppPolicyAndRestore(Context context, String flowNum)
	{
		deleteFlowHistory(context, flowNum, PolicyTypeEnums.POLICY_APPLICATIONS.getCode());
		deleteAppPolicy(context, flowNum);
	}

	/**
	 * 删除该流水号的应用策略并重新下发剩余应用策略
	 */
	public static void deleteAppPolicy(Context context, String flowNum)
	{
		// After this flow's rows are removed, each app-policy type is reapplied from what other
		// flows hold, in the order 2, 3, 1. A type left with no rows has both its modes cleared by
		// applyAppList.
		context.getContentResolver().delete(ProviderUris.APP_POLICY, "FLOW_NUM = ?", new String[] { flowNum });
		NetworkPolicyManager networkPolicyManager = new NetworkPolicyManager(context);
		applyAppPolicy(networkPolicyManager, context, 2);
		applyAppPolicy(networkPolicyManager, context, 3);
		applyAppPolicy(networkPolicyManager, context, 1);
	}

	/**
	 * Only the history rows are removed; no permission setting is changed here.
	 */
	public static void deleteGooglePrivilegePolicy(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "删除该flowNum曾下发的设备权限策略：" + flowNum);
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, "FLOW_NUM=?"
						+ " and TYPE=" + PolicyTypeEnums.POLICY_GOOGLE_APP_PRIVILEGE,
				new String[] { flowNum });
	}

	/**
	 * Only the history rows are removed; the clip apps themselves are left to WebAppHelper in
	 * deleteHistoryPolicy.
	 */
	public static void deleteWebClipPolicy(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "删除该flowNum曾下发的WebClip策略：" + flowNum);
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, "FLOW_NUM=?"
						+ " and TYPE=" + PolicyTypeEnums.POLICY_WEBCLIPS,
				new String[] { flowNum });
	}

	/**
	 * @return 是否存在带有效白名单的地理、时间或混合围栏
	 */
	public static boolean hasPushPolicies(Context context)
	{
		List<PushModel> geoFenceAllowApps = PolicyUtil.queryGeoFenceAllowApps(context);
		List<PushModel> timeFenceAllowApps = PolicyUtil.getTimeFenceAllowApps(context);
		List<PushModel> mixFenceAllowApps = PolicyUtil.getMixFenceAllowApps(context);

		// True when any of the three fence kinds holds a real trusted-app list by hasValidDesc's
		// rules. A kind stored only as NULL does not count.
		boolean hasAnyFieldCanUseActive = PolicyUtil.hasValidDesc(geoFenceAllowApps)
				|| PolicyUtil.hasValidDesc(timeFenceAllowApps) || PolicyUtil
				.hasValidDesc(mixFenceAllowApps);
		if (hasAnyFieldCanUseActive)
		{
			return true;
		}
		return false;
	}

	/**
	 * @return 是否有白名单
	 */
	public static boolean hasValidDesc(List<PushModel> pushModels)
	{
		// Puts the sentinels and the split package names into one list and then decides on its
		// size. A null or empty model list returns false.
		if (pushModels != null && pushModels.size() > 0)
		{
			List<String> addList = new ArrayList<>();
			for (PushModel model : pushModels)
			{
				String desc = model.getDesc();
				// desc must not be null; queryPushModels never yields a null desc.
				if (desc.equals("NULL") || desc.equals(""))
				{
					addList.add(desc);
				}
				else
				{
					String[] apps = desc.split(" ");
					if (apps.length > 0)
					{
						for (int i = 0; i < apps.length; i++)
						{
							if (!TextUtils.isEmpty(apps[i]))
							{
								addList.add(apps[i]);
							}

						}
					}
				}
			}
			// A single collected entry counts unless it is NULL. So [""] gives true, because a
			// lone empty record counts, and ["NULL"] gives false.
			if (addList.size() == 1)
			{
				if ("NULL".equals(addList.get(0)))
				{
					return false;
				}
				else
				{
					return true;
				}
			}
			else
			{
				// With several entries, any real package name gives true: ["NULL", ""] gives
				// false, and ["NULL", "a "] gives true.
				for (String name : addList)
				{
					if ("".equals(name) || "NULL".equals(name))
					{
					}
					else
					{
						return true;
					}
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * 通知 wrapping 应用删除该流水号的UEM策略
	 */
	public static void notifySandboxPolicyDeleted(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "====querySandBoxPolicy====");
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY, new String[] { "DATA" },
				"FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_TYPE_UEM_POLICY.getCode(), new String[] { flowNum }, null);
		// Sends one broadcast per UEM row of the flow, limited to this app's package. The cursor
		// is used without a null check, so the provider must return one. deleteHistoryPolicy calls
		// this before it deletes the rows.
		while (cursor.moveToNext())
		{
			Logger.debug("PolicyUtil", "====给 wrapping 应用发送广播，删除本地策略并恢复策略====");
			Intent intent = new Intent("com.nq.sandbox.config.delete");
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
		cursor.close();
	}

	/**
	 * 删除该流水号下的所有历史策略，并通过回调重新配置
	 */
	public static void deleteHistoryPolicy(Context context, String flowNum, PolicyRefresher policyRefresher)
	{
		Logger.debug("PolicyUtil", "开始删除历史策略：" + flowNum);
		// If the flow number cached in FlowNumCachePrefs is the one being withdrawn, the cache is
		// cleared so it no longer points at a removed flow.
		String clearCacheStr = FlowNumCachePrefs.getFlowNum();
		if (!TextUtils.isEmpty(clearCacheStr) && clearCacheStr.equals(flowNum))
		{
			FlowNumCachePrefs.save("", "");
		}
		// The fence row is read before anything is deleted. Only the first row is examined, and
		// its DATA counts as a fence policy only when at least one of the time, location or mixed
		// rules is non-empty.
		Cursor fenceCursor = context
				.getContentResolver()
				.query(ProviderUris.FENCE_POLICY,
						new String[] { "TIME_RULE",
								"LOC_RULE",
								"MIX_RULE",
								"DATA" }, "FLOW_NUM=?",
						new String[] { flowNum }, null);
		String fencePolicy = null;
		if (fenceCursor != null)
		{
			if (fenceCursor.moveToFirst())
			{
				String timeRule = fenceCursor.getString(0);
				String locRule = fenceCursor.getString(1);
				String mixRule = fenceCursor.getString(2);
				if (!TextUtils.isEmpty(timeRule) || !TextUtils.isEmpty(locRule) || !TextUtils.isEmpty(mixRule))
				{
					fencePolicy = fenceCursor.getString(3);
					Logger.debug("PolicyUtil", "该策略具围栏：" + flowNum + "," + timeRule + ","
							+ locRule + "," + mixRule + "," + fencePolicy);
				}
			}
			fenceCursor.close();
		}

		// These package strings are read now, while the flow's history rows still exist, because
		// onEmuiAppPolicyDeleted receives them after those rows are deleted below.
		List<String> emuiPackages = PolicyUtil.getEmuiAppPackages(context,
				flowNum);
		Logger.debug("PolicyUtil", "先检查该策略是否有围栏策略规则：" + fencePolicy);
		// The withdrawn fence leaves the stored fences first, so the rechecks below weigh only the
		// others. Each fence kind found in the data is handled the same way: cancelled, sent to the
		// sandbox as a fence message (code 2), the other fences rechecked, then followed by a
		// restriction reapply.
		if (!TextUtils.isEmpty(fencePolicy))
		{
			Logger.debug("PolicyUtil", "具有策略规则，需要取消激活策略");
			context.getContentResolver().delete(ProviderUris.FENCE_POLICY,
					"FLOW_NUM=?", new String[] { flowNum });
			// Each fence kind sits under its own key in the fence DATA, and empty kinds are
			// skipped. A fence with two kinds therefore rechecks twice and reapplies restrictions
			// twice.
			String fencePolicyData = PushJsonUtil.getString(fencePolicy, "timeFencePolicy");
			String geoPolicyData = PushJsonUtil.getString(fencePolicy, "geoFencePolicy");
			String mixPolicyData = PushJsonUtil.getString(fencePolicy, "mixFencePolicy");
			if (!TextUtils.isEmpty(fencePolicyData))
			{
				FenceHelper.getInstance(context).cancelRestriction(GsonUtil.jsonToBean(fencePolicyData, FenceInfoModel.class), flowNum);
				FenceBridge.sendToSandbox(context, fencePolicyData, 2);
				new FenceChecker(context).checkTimeFence();
				reapplyRestrictionPolicy(context);
			}

			if (!TextUtils.isEmpty(geoPolicyData))
			{
				FenceHelper.getInstance(context).cancelRestriction(GsonUtil.jsonToBean(geoPolicyData, FenceInfoModel.class), flowNum);
				FenceBridge.sendToSandbox(context, geoPolicyData, 2);
				new FenceChecker(context).checkGeoFence();
				reapplyRestrictionPolicy(context);
			}

			if (!TextUtils.isEmpty(mixPolicyData))
			{
				FenceHelper.getInstance(context).cancelRestriction(GsonUtil.jsonToBean(mixPolicyData, FenceInfoModel.class), flowNum);
				FenceBridge.sendToSandbox(context, mixPolicyData, 2);
				new FenceChecker(context).checkMixFence();
				reapplyRestrictionPolicy(context);
			}
		}
		Logger.debug("PolicyUtil", "继续按照正常流程删除策略");

		// Second pass, over the history rows. Kinds that can be undone by id or by list (Wi-Fi,
		// APN, VPN, launcher, web clips, several whitelist kinds) are undone inside the loop.
		// Kinds that need a fresh reapply only set a flag, acted on after the rows are gone.
		Cursor cursor = context
				.getContentResolver()
				.query(ProviderUris.POLICY_HISTORY,
						new String[] { "ORGIN_ID", "NAME",
								"TYPE", "DATA" },
						"FLOW_NUM=?", new String[] { flowNum }, null);
		List<String> packageNames = new ArrayList<String>();
		boolean pwdPolicy = false, restriction = false, encryption = false,
				vpnPolicy = false, isSafe = false, isKnox = false, webClips = false, keyWord = false, smsKeyword =
				false, sensitiveKeyword = false, netAccess = false, mContact = false, emuiApp = false, google =
				false, update = false,
				myDesktop = false;
		String resData = "";
		String safeData = "";
		String restrictionData = "";
		String knoxData = "";
		String orginIdStr = null;
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				orginIdStr = cursor.getString(0);
				String name = cursor.getString(1);
				int policyType = cursor.getInt(2);
				resData = cursor.getString(3);
				// Every row is tested as a safe config, whatever its type. The last row with any
				// of these fields set supplies safeData for onSafePolicyDeleted.
				SafePolicyModel safeModel = SamsungJsonAnalyzer
						.parseSafeConfig(resData);
				if (safeModel != null && (!TextUtils
						.isEmpty(safeModel.getSafeLicense()) || !TextUtils
						.isEmpty(safeModel.getSafeAppLock()) || !TextUtils
						.isEmpty(safeModel.getSafeAppUnlock()) || !TextUtils
						.isEmpty(safeModel.getSafeCamera()) || !TextUtils
						.isEmpty(safeModel.getSafeAppInstall()) || !TextUtils
						.isEmpty(safeModel.getSafeSdCard()) || !TextUtils
						.isEmpty(safeModel.getSafeWipe())))
				{
					safeData = resData;
				}
				Logger.debug("PolicyUtil", "找到对应的历史策略，orginId:" + orginIdStr
						+ ",name:" + name + ",type:" + policyType);
				if (policyType == PolicyTypeEnums.POLICY_WIFI.getCode())
				{
					if (!TextUtils.isEmpty(orginIdStr))
					{
						// A non-numeric ORGIN_ID throws NumberFormatException out of this method,
						// ending the deletion at this row.
						int orginId = Integer.parseInt(orginIdStr);
						Logger.debug("PolicyUtil", "删除历史WIFI配置");
						PolicyUtil
								.removeWifiConfig(context, orginId, name);
					}
					else
					{
						Logger.error("PolicyUtil", "ORGIN_ID为空，无法删除Wifi配置");
					}
				}
				else if (policyType == PolicyTypeEnums.POLICY_APN.getCode())
				{
					if (!TextUtils.isEmpty(orginIdStr))
					{
						int orginId = Integer.parseInt(orginIdStr);
						Logger.debug("PolicyUtil", "删除历史APN配置");
						PolicyUtil.deleteApn(context, orginId, name);
					}
					else
					{
						Logger.error("PolicyUtil", "ORGIN_ID为空，无法删除APN配置");
					}
				}
				else if (policyType == PolicyTypeEnums.POLICY_VPN.getCode())
				{
					Logger.debug("PolicyUtil", "删除历史VPN配置");
					// VPN rows go to deleteVpnConfig even with an empty ORGIN_ID, and the VPN flag
					// is set either way.
					PolicyUtil.deleteVpnConfig(context, orginIdStr, name);
					vpnPolicy = true;
				}
				else if (policyType == PolicyTypeEnums.POLICY_PWD.getCode())
				{
					pwdPolicy = true;
				}
				else if (policyType == PolicyTypeEnums.POLICY_RESTRICTION
						.getCode() || PolicyTypeEnums.POLICY_RESTRICTION_HUAWEI
						.getCode() == policyType
						|| PolicyTypeEnums.POLICY_TYPE_TD_DUAL_RESTRICTION
						.getCode() == policyType
						|| PolicyTypeEnums.POLICY_POLICE_RESTRICTION
						.getCode() == policyType
						|| PolicyTypeEnums.POLICY_RESTRICTION_MIUI
						.getCode() == policyType)
				{
					// The five restriction row types share this one flag and the single
					// onRestrictionPolicyDeleted call below.
					restriction = true;
					restrictionData = resData;
				}
				else if (policyType == PolicyTypeEnums.POLICY_ENCRYPTION
						.getCode())
				{
					encryption = true;
				}
				else if (policyType == PolicyTypeEnums.POLICY_LAUNCHER.getCode())
				{
					//恢复原有桌面
					ContentResolver resolver = context.getContentResolver();
					Cursor orgincCursor = null;
					try
					{
						// Reads the POLICY_LAUNCHER rows of every flow number and restores from
						// the first: NAME "pkg,cls" gives package pkg and class cls. A NAME
						// without a comma throws inside the try and is only logged, so the
						// launcher tables stay.
						orgincCursor = resolver.query(ProviderUris.POLICY_HISTORY, new String[] {
										"NAME" },
								"TYPE=" + PolicyTypeEnums.POLICY_LAUNCHER
										.getCode(), null, null);
						if (orgincCursor.moveToNext())
						{
							String[] strArr = orgincCursor.getString(0)
									.split(",");
							String orginPkgName = strArr[0];
							String orginClsName = strArr[1];
							AppUtil2.restoreDefaultLauncher(context, orginClsName, orginPkgName);
							// Both launcher tables are emptied completely, and only after
							// restoreDefaultLauncher returned.
							resolver.delete(ProviderUris.LAUNCHER_CONFIG, null, null);
							resolver.delete(ProviderUris.LAUNCHER_APPS, null, null);
						}
					}
					catch (Exception e)
					{
						Logger.error("PolicyUtil", "get launcher config exception:" + e);
					}
					finally
					{
						if (orgincCursor != null)
						{
							orgincCursor.close();
						}
					}

				}

				else if (policyType == PolicyTypeEnums.POLICY_SAFE.getCode())
				{
					isSafe = true;
				}
				else if (policyType == PolicyTypeEnums.POLICY_KNOX.getCode())
				{
					isKnox = true;
					knoxData = resData;
				}
				else if (policyType == PolicyTypeEnums.POLICY_WEBCLIPS
						.getCode())
				{
					// The flow's web clip apps are removed at once; the webclip.changed broadcast
					// goes out only after the rows are deleted.
					new WebAppHelper(context).deleteAppsByFlownum(flowNum);
					webClips = true;
				}
				else if (policyType == PolicyTypeEnums.POLICY_KEYWORDS.getCode())
				{
					keyWord = true;
				}
				else if (policyType == PolicyTypeEnums.POLICY_SMS_KEYWORDS.getCode())
				{
					smsKeyword = true;
				}
				else if (policyType == PolicyTypeEnums.POLICY_SENSITIVE_KEYWORDS.getCode())
				{
					sensitiveKeyword = true;
				}
				else if (policyType == PolicyTypeEnums.POLICY_EMUI_CONFIG_APP.getCode())
				{  //EMUI APP
					emuiApp = true;
				}
				else if (policyType == PolicyTypeEnums.POLICY_EMUI_CONFIG_APP_FORBID_KILL.getCode())
				{  //EMUI APP FORBID KILL
					Logger.debug("PolicyUtil", "删除EMUI APP防杀死配置 : " + resData);
					// The forbid-kill list is read again by flow number, and its rows are deleted
					// while this cursor is still iterating the same table. The apps are removed
					// from both the keep-alive and the persistent lists.
					List<String> forbidKillAppList = PolicyUtil
							.getEmuiAppForbidKillList(context, flowNum);
					if (forbidKillAppList != null && forbidKillAppList
							.size() > 0)
					{
						PolicyUtil.deleteFlowHistory(context, flowNum,
								PolicyTypeEnums.POLICY_EMUI_CONFIG_APP_FORBID_KILL
										.getCode());
						HuaWeiPolicyManager.getInstance(context)
								.removeKeepAliveApps(forbidKillAppList);
						HuaWeiPolicyManager.getInstance(context)
								.removePersistentApps(forbidKillAppList);

					}
				}
				else if (policyType == PolicyTypeEnums.POLICY_EMUI_CONFIG_APP_FORBID_UNINSTALL.getCode())
				{  //EMUI APP FORBID UNINSTALL
					Logger.debug("PolicyUtil", "删除EMUI APP防卸载配置 : " + resData);
					List<String> forbidUninstallList = PolicyUtil
							.getEmuiAppForbidUninstallList(context,
									flowNum);
					if (forbidUninstallList != null && forbidUninstallList
							.size() > 0)
					{
						PolicyUtil.deleteFlowHistory(context, flowNum,
								PolicyTypeEnums.POLICY_EMUI_CONFIG_APP_FORBID_UNINSTALL
										.getCode());
						HuaWeiPolicyManager.getInstance(context)
								.removeUninstallBlockApps(forbidUninstallList);

					}
				}
				else if (policyType == PolicyTypeEnums.POLICY_EMUI_CONFIG_APN.getCode())
				{  //EMUI APN
					Logger.debug("PolicyUtil", "删除EMUI APN配置 : " + resData);
					// The whole DATA is the APN reference that addEmuiApnHistory stored, and it
					// goes to deleteApn unchanged.
					HuaWeiPolicyManager.getInstance(context)
							.deleteApn(resData);
				}
				else if (policyType == PolicyTypeEnums.POLICY_EMUI_CONFIG_MAIL.getCode())
				{  //EMUI Exchange Email Account
					Logger.debug("PolicyUtil", "删除EMUI Exchange Email Account : " + resData);

				}
				else if (policyType == PolicyTypeEnums.POLICY_EMUI_CONFIG_NET_WHITE_LIST.getCode())
				{  //EMUI 网络白名单
					Logger.debug("PolicyUtil", "删除EMUI 网络白名单配置 : " + resData);
					// Collected here and removed in one call after the rows are deleted, rather
					// than one call per row.
					packageNames.add(resData);
				}
				else if (policyType == PolicyTypeEnums.POLICY_EMUI_CONFIG_BLUETOOTH_WHITE_LIST.getCode())
				{  //EMUI 蓝牙白名单
					Logger.debug("PolicyUtil", "删除EMUI 蓝牙白名单配置 : " + resData);
					// DATA is decoded as a JSON list of device entries and removed at once.
					List<String> bluetoothMacList = (List<String>)GsonUtil
							.jsonToBean(resData, List.class);
					HuaWeiPolicyManager.getInstance(context)
							.removeBluetoothWhiteList(bluetoothMacList);
				}
				else if (policyType == PolicyTypeEnums.POLICY_APPLICATIONS.getCode())
				{  //Applications
					Logger.debug("PolicyUtil", "删除应用配置");
					// deleteAppPolicy deletes the flow's APP_POLICY rows and reapplies what other
					// flows hold.
					PolicyUtil.deleteAppPolicy(context, flowNum);
				}
				else if (policyType == PolicyTypeEnums.POLICY_NET_ACCESS_CONTROL.getCode())
				{  //NET_ACCESS_CONTROL
					Logger.debug("PolicyUtil", "删除网络访问控制策略 : " + resData);
					netAccess = true;
				}
				else if (policyType == PolicyTypeEnums.POLICY_CONFIG_NETWORK_ACCESS_WHITE_LIST.getCode())
				{  //网络白名单
					Logger.debug("PolicyUtil", "删除网络访问白名单策略 : " + resData);
					// deleteNetWhiteListPolicy queries and deletes this flow's rows of that type
					// itself, so a later row of the same type in this cursor finds nothing left to
					// remove.
					PolicyUtil.deleteNetWhiteListPolicy(context, flowNum);
				}
				else if (policyType == PolicyTypeEnums.POLICY_WIFI_AP_WHITELIST_CONFIG.getCode())
				{  //wifi热点白名单
					Logger.debug("PolicyUtil", "删除WIFI热点白名单策略 : " + resData);
					PolicyUtil.deleteWifiApWhitelistHistory(context, flowNum);
					WifiApUtils.resetWhiteList(context);
				}
				else if (policyType == PolicyTypeEnums.POLICY_BLUETOOTH_CONFIG.getCode())
				{  //蓝牙热点白名单
					Logger.debug("PolicyUtil", "删除蓝牙热点白名单策略 : " + resData);
					PolicyUtil
							.deleteBluetoothWhitelistHistory(context, flowNum);
				}
				else if (policyType == PolicyTypeEnums.POLICY_TYPE_UPLOAD_CONTACT.getCode())
				{
					mContact = true;
				}
				else if (policyType == PolicyTypeEnums.POLICY_GOOGLE_APP_PRIVILEGE.getCode())
				{
					Logger.debug("PolicyUtil", "删除google设备应用权限策略 : " + resData);
					google = true;
				}
				else if (policyType == PolicyTypeEnums.POLICY_GOOGLE_UPDATE.getCode())
				{
					Logger.debug("PolicyUtil", "删除google更新策略 : " + resData);
					update = true;
				}
				else if (policyType == PolicyTypeEnums.POLICY_JAIL_CUSTOM_DESKTOP_CONFIG.getCode())
				{
					Logger.debug("PolicyUtil", "删除监狱版执勤模式策略 : " + resData);
					myDesktop = true;
				}
				else if (policyType == PolicyTypeEnums.POLICY_TYPE_BACKGROUND.getCode())
				{
					Logger.debug("PolicyUtil", "壁纸配置策略被删除 : " + resData);
				}

			}
			// The cached policy data in EmmPrefs is cleared only when the history query returned a
			// cursor.
			EmmPrefs.setPolicyData("");
			cursor.close();
		}
		// Must precede the history delete below, because it counts this flow's UEM rows to decide
		// how many broadcasts to send.
		notifySandboxPolicyDeleted(context, flowNum);
		Logger.debug("PolicyUtil", "删除历史策略表及策略信息表：" + flowNum);
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY,
				"FLOW_NUM=?", new String[] { flowNum });

		if (packageNames.size() > 0)
		{
			Logger.debug("PolicyUtil", "删除EMUI 网络白名单配置 个数: " + packageNames.size());
			HuaWeiPolicyManager.getInstance(context).removeNetWhiteList(packageNames);
		}
		// A fence row that held a rule was already deleted above; this delete also catches a fence
		// row without rules.
		context.getContentResolver().delete(ProviderUris.POLICY_INFO,
				"FLOW_NUM=?", new String[] { flowNum });
		context.getContentResolver().delete(ProviderUris.FENCE_POLICY,
				"FLOW_NUM=?", new String[] { flowNum });
		// This is read after this flow number's history rows are deleted. exisEmui is therefore
		// true only if another flow number still holds an EMUI app record. In that case the
		// refresher reapplies them; otherwise the apps from getDisallowedRunningApps are disabled.
		List<PushModel> emuiModels = getEmuiAppModels(context);
		boolean exisEmui = false;
		if (emuiModels != null && emuiModels.size() > 0)
		{
			exisEmui = true;
		}

		FenceHelper2.updatePromptService(context, false, false);

		if (!TextUtils.isEmpty(fencePolicy))
		{
			LocalVpnService.reload(" metered", context);
		}

		// The callbacks run after all of this flow's rows are gone, so a refresher that reads
		// POLICY_HISTORY sees only what other flows still hold.
		if (pwdPolicy)
		{
			Logger.debug("PolicyUtil", "密码策略被删除，重新配置");
			policyRefresher.onPasswordPolicyDeleted();
		}
		if (restriction)
		{
			Logger.debug("PolicyUtil", "限制策略被删除，重新配置");
			// restrictionData holds the DATA of the last restriction row read for this flow
			// number, as knoxData does for onKnoxPolicyDeleted below.
			policyRefresher.onRestrictionPolicyDeleted(restrictionData);
		}
		if (encryption)
		{
			Logger.debug("PolicyUtil", "加密策略被删除，重新配置");
			policyRefresher.onEncryptionPolicyDeleted();
		}
		if (vpnPolicy)
		{
			Logger.debug("PolicyUtil", "Vpn被删除，进行回调");
			policyRefresher.onVpnPolicyDeleted();
		}

		if (isSafe)
		{
			Logger.debug("PolicyUtil", "Safe策略被删除，进行回调");
			policyRefresher.onSafePolicyDeleted(safeData);
		}

		if (isKnox)
		{
			Logger.debug("PolicyUtil", "Knox策略被删除，进行回调");
			policyRefresher.onKnoxPolicyDeleted(knoxData);
		}

		// Fence restrictions are reapplied from what remains, after the refresher callbacks and
		// before the keyword and other follow-ups.
		FenceHelper2.applyFenceRestrictions(context);
		if (webClips)
		{
			Intent webClipIntent = new Intent(
					"com.nq.mdm.broadcast.webclip.changed");
			context.sendBroadcast(webClipIntent);
		}
		if (keyWord)
		{
			Logger.debug("PolicyUtil", "  清空关键字:" + flowNum);
			// Keywords are cleared only when this flow is the one whose words are live, as
			// recorded in last_key__flow_num_workds. Withdrawing an older keyword flow leaves the
			// current words alone.
			if (!TextUtils.isEmpty(flowNum) && flowNum
					.equals(SharedPreferenceManager.getInstance().getString("last_key__flow_num_workds")))
			{
				SandboxUtil.clearKeywords();
				SharedPreferenceManager.getInstance()
						.putString("last_key__flow_num_workds", "");
				// 取消定时上传、检测
				AlarmScheduler.cancelService(EmmCore.getContext(), 100);
				AlarmScheduler.cancelService(EmmCore.getContext(), 101);
				DeviceAdminHelper.refreshKeywords();
			}
		}

		if (smsKeyword)
		{
			Logger.debug("PolicyUtil", "  清空SMS关键字:" + flowNum);
			// Same rule for SMS words: when this flow is live, the word list of the default SMS
			// package is emptied and SMS audit upload is turned off.
			if (!TextUtils.isEmpty(flowNum) && flowNum
					.equals(SharedPreferenceManager.getInstance().getString("last_sms_key_flow_num_workds")))
			{
				KeywordManager.getInstance()
						.setKeywords(new ArrayList<String>(), SmsUtils.getDefaultSmsPackage());
				SharedPreferenceManager.getInstance()
						.putString("last_sms_key_flow_num_workds", "");
				SharedPreferenceManager.getInstance().putBoolean("enable_upload_sms_audit", Boolean.FALSE);
			}
		}

		if (sensitiveKeyword)
		{
			Logger.debug("PolicyUtil", "  清空敏感词关键字:" + flowNum);
			// Same rule for sensitive words, keyed by last_sensitive_key_flow_num_workds; clearing
			// also turns sensitive audit upload off.
			if (!TextUtils.isEmpty(flowNum) && flowNum
					.equals(SharedPreferenceManager.getInstance().getString("last_sensitive_key_flow_num_workds")))
			{
				KeywordManager.getInstance().setKeywords(new ArrayList<String>(), "keywords_package_name_sensitive_key");
				SharedPreferenceManager.getInstance().putString("last_sensitive_key_flow_num_workds", "");
				SharedPreferenceManager.getInstance().putBoolean("enable_upload_sensitive_audit", Boolean.FALSE);
			}
		}

		if (emuiApp)
		{
			//华为禁用列表
			if (exisEmui)
			{
				policyRefresher.onEmuiAppPolicyDeleted(emuiPackages);
			}
			else
			{
				HuaWeiPolicyManager huaweiManager = HuaWeiPolicyManager
						.getInstance(context);
				huaweiManager.disableApps(huaweiManager.getDisallowedRunningApps());
			}
		}

		if (netAccess)
		{
			// Empties the cached latest network-access policy in LocalVpnService, then has
			// VpnPolicyGuard check the filter policy again.
			LocalVpnService.LATEST_NETACCESS_POLICY.clear();
			VpnPolicyGuard.getInstance(context).checkFilterPolicy();
		}
		//通讯录上传
		if (mContact)
		{
			Logger.debug("PolicyUtil", "uploadContact is deleted");
			EmmPrefs.setUploadContactEnabled(false);
			EmmPrefs.setUploadContactConfig("");
			AlarmTimerManager.getInstance()
					.stopTimer(context, "upload_contacts");
		}
		if (google)
		{
			Cursor googlePrivilege = null;
			try
			{
				// Runs after the history delete, so this query sees only other flows' privilege
				// rows. Each row is parsed and applied in turn; with none left,
				// {runtimePermissionType:0} is applied. Errors are logged, and the query cursor is
				// closed in finally.
				googlePrivilege = context.getContentResolver()
						.query(ProviderUris.POLICY_HISTORY,
								new String[] { "DATA" },
								"TYPE=" + PolicyTypeEnums.POLICY_GOOGLE_APP_PRIVILEGE,
								null, null);
				GoogleAppPrivilegeProcessor googleAppPrivilegeProcessor = new GoogleAppPrivilegeProcessor(
						context);
				if (googlePrivilege != null && googlePrivilege.getCount() > 0)
				{
					while (googlePrivilege.moveToNext())
					{
						Logger.debug("PolicyUtil", "有策略");
						googleAppPrivilegeProcessor.applyConfig(
								googleAppPrivilegeProcessor
										.parseConfig(googlePrivilege.getString(0)));
					}
				}
				else
				{
					Logger.debug("PolicyUtil", "没有策略恢复默认值");
					googleAppPrivilegeProcessor.applyConfig(
							googleAppPrivilegeProcessor
									.parseConfig("{runtimePermissionType:0}"));
				}
			}
			catch (Exception e)
			{
				Logger.error("PolicyUtil", "get googleAppPrivilege config exception:" + e);

			}
			finally
			{
				if (googlePrivilege != null)
				{
					googlePrivilege.close();
				}
			}

			cursor.close();

		}
		if (update)
		{ //如果google更新策略被删除,检查是否还有其它策略
			Cursor googleUpdate = null;
			try
			{
				googleUpdate = context.getContentResolver()
						.query(ProviderUris.POLICY_HISTORY,
								new String[] { "DATA" },
								"TYPE=" + PolicyTypeEnums.POLICY_GOOGLE_UPDATE,
								null, null);
				GoogleSystemUpdateProcessor processor = new GoogleSystemUpdateProcessor(
						context);
				// Remaining update rows are reapplied in turn. With none left, on API level 23 and
				// later, a null policy is set through the static admin fields, which clears the
				// system update policy.
				if (googleUpdate != null && googleUpdate.getCount() > 0)
				{
					while (googleUpdate.moveToNext())
					{
						Logger.debug("PolicyUtil", "有策略");
						processor.applyConfig(
								processor.parseConfig(googleUpdate.getString(
										0)));
					}
				}
				else
				{
					Logger.debug("PolicyUtil", "没有策略恢复默认值");
					if (Build.VERSION.SDK_INT >= 23)
					{
						devicePolicyManager.setSystemUpdatePolicy(
								adminComponent, null);
					}
				}
			}
			catch (Exception e)
			{
				Logger.error("PolicyUtil", "get googleUpdate config exception:" + e);
			}
			finally
			{
				if (googleUpdate != null)
				{
					googleUpdate.close();
				}

			}
			cursor.close();
		}
		if (myDesktop)
		{
			if (EmmPrefs.isCustomDesktopMode())
			{
				// The custom desktop entries are the fences' items in EmmCore's policy list; the
				// data-change broadcast below has the desktop reload them.
				EmmCore.getPolicyList().clear();
				Intent startIntent = new Intent(
						"com.obvivex.emmsdk.component.fence.data.change");
				context.sendBroadcast(startIntent);
			}
		}
	}

	/**
	 * 删除所有下发过的策略历史
	 */
	public static final void deleteAllPolicyHistory(Context context)
	{
		// Every step sits in one try block, so the first exception skips all later steps,
		// including the table wipes at the end, and is only logged.
		try
		{
			//APN相关
			Logger.debug("PolicyUtil", "开始删除下发过的APN设置");
			// APNs are undone first, then VPNs and Wi-Fi. Each of these helpers reads
			// POLICY_HISTORY, which is why that table is wiped only at the very end.
			Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
					new String[] { "ORGIN_ID", "NAME" },
					"TYPE=" + PolicyTypeEnums.POLICY_APN, null, null);
			if (cursor != null)
			{
				String orginIdStr = null;
				while (cursor.moveToNext())
				{
					orginIdStr = cursor.getString(0);
					if (!TextUtils.isEmpty(orginIdStr))
					{
						int orginId = Integer.parseInt(orginIdStr);
						PolicyUtil.deleteApn(context, orginId, cursor.getString(1));
					}
					else
					{
						Logger.error("PolicyUtil", "ORGIN_ID为空，无法删除APN配置！");
					}
				}
				cursor.close();
			}

			//VPN相关
			PolicyUtil.deleteVpnConfigs(context);

			//WIFI相关
			PolicyUtil.deleteWifiConfigHistory(context);

			// Apps disabled by restriction policies are re-enabled before DeviceAdminHelper clears
			// all restrictions.
			PolicyUtil.enableRestrictionDisabledApps(context);
			PolicyUtil.enableHuaweiRestrictionDisabledApps(context);
			DeviceAdminHelper.getInstance(context).clearAllRestrictions();
			//网络白名单
			PolicyUtil.deleteNetWhiteListConfigs(context);
			// Only when the firewall is enabled are app policies cleared and reapplied. After
			// every APP_POLICY row is deleted, each type reads back empty lists, so applyAppList
			// clears both modes for types 2, 3 and 1.
			if (EmmInternal.isFirewallEnabled())
			{
				Logger.debug("PolicyUtil", "开始删除下发过的Application设置");
				deletePolicyHistoryByType(context, PolicyTypeEnums.POLICY_APPLICATIONS.getCode());
				context.getContentResolver().delete(ProviderUris.APP_POLICY, null, null);
				//恢复历史的禁用应用
				NetworkPolicyManager netPolicy = new NetworkPolicyManager(context);
				applyAppPolicy(netPolicy, context, 2);
				applyAppPolicy(netPolicy, context, 3);
				applyAppPolicy(netPolicy, context, 1);
			}
			//WIFI热点白名单
			deleteWifiApWhitelistConfigs(context);
			//蓝牙白名单
			deleteAllHistoryBluetoothWhiteList(context);
			// syncHistory runs while the history rows still exist, just before the wipe.
			PolicyHistoryHelper.syncHistory(context);
			Logger.debug("PolicyUtil", "delete policy history");
			// POLICY_HISTORY, POLICY_INFO, CERT_HISTORY and VPN_LIST are emptied in full.
			// APP_POLICY was emptied above only when the firewall is enabled.
			context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, null, null);
			Logger.debug("PolicyUtil", "delete policy info");
			context.getContentResolver().delete(ProviderUris.POLICY_INFO, null, null);
			Logger.debug("PolicyUtil", "delete cer history");
			context.getContentResolver().delete(ProviderUris.CERT_HISTORY, null, null);
			Logger.debug("PolicyUtil", "delete vpn list");
			context.getContentResolver().delete(ProviderUris.VPN_LIST, null, null);
		}
		catch (Exception e)
		{
			Logger.error("PolicyUtil",
					"exception while delete policy," + e.toString() + e.getStackTrace());

		}
	}

	/**
	 * 删除所有蓝牙白名单
	 */
	public static void deleteAllHistoryBluetoothWhiteList(Context context)
	{
		Logger.debug("PolicyUtil", "====deleteAllHistoryBluetoothWhiteList====");
		Cursor orgincCursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "DATA" },
				"TYPE=" + PolicyTypeEnums.POLICY_BLUETOOTH_CONFIG,
				null, null);
		if (orgincCursor != null)
		{
			// Removes each device of every Bluetooth config row through TdDualManager but leaves
			// the rows themselves; deleteAllPolicyHistory wipes them afterwards.
			TdDualManager tdDualManager = TdDualManager.getInstance(context);
			while (orgincCursor.moveToNext())
			{
				List<String> blueToothDevices = BluetoothConfigProcessor.parseWhiteList(orgincCursor.getString(0));
				if (blueToothDevices != null && blueToothDevices
						.size() > 0)
				{
					for (String device : blueToothDevices)
					{
						tdDualManager.deleteDeviceFromBtWhiteList(device);
					}
				}
			}
			orgincCursor.close();
		}
	}

	/**
	 * 删除所有WIFI热点白名单
	 */
	public static void deleteWifiApWhitelistConfigs(Context context)
	{
		Logger.debug("PolicyUtil", "====deleteAllHistoryWifiApWhiteList====");
		TdDualManager tdDualManager = TdDualManager.getInstance(context);
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "DATA" },
				"TYPE=" + PolicyTypeEnums.POLICY_WIFI_AP_WHITELIST_CONFIG, null, null);
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				List<String> wifiAps = WifiApWhitelistProcessor.parseWifiApWhitelist(cursor.getString(0));
				// parseWifiApWhitelist must return a list, since size() is called on its result
				// directly.
				if (wifiAps.size() > 0)
				{
					for (String wifiAp : wifiAps)
					{
						tdDualManager.removeAllowedDevice(wifiAp);
					}
				}
			}
			cursor.close();
		}
		// The hotspot whitelist is switched off at the end, whether or not any row existed.
		tdDualManager.setWifiApWhiteListEnabled(false);
	}

	/**
	 * 删除该流水号下发的蓝牙白名单配置
	 */
	public static void deleteBluetoothWhitelistHistory(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "deleteBluetoothWhitelistConfigHistory");
		// Device entries are removed only while the TdDual service is bound. The flow's history
		// rows are deleted in both cases.
		if (TdDualManager.getInstance(context).getService() != null)
		{
			Logger.debug("PolicyUtil", "====deleteHistoryBluetoothWhiteList====");
			Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
					new String[] { "DATA" },
					"FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_BLUETOOTH_CONFIG, new String[] { flowNum }, null);
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					List<String> devices = BluetoothConfigProcessor.parseWhiteList(cursor.getString(0));
					if (devices != null && devices.size() > 0)
					{
						TdDualManager tdDualManager = TdDualManager.getInstance(context);
						for (String device : devices)
						{
							tdDualManager.deleteDeviceFromBtWhiteList(device);
						}
					}
				}
				cursor.close();
			}
		}
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY,
				"FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_BLUETOOTH_CONFIG, new String[] { flowNum });
	}

	/**
	 * 删除该流水号下发的WIFI热点白名单配置
	 */
	public static void deleteWifiApWhitelistHistory(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "deleteWifiApWhitelistConfigHistory");
		// The service check is read once, so the removal step and the later switch-off step use
		// the same answer.
		boolean hasService = TdDualManager.getInstance(context).getService() != null;
		if (hasService)
		{
			Logger.debug("PolicyUtil", "====deleteHistoryWifiWhiteList====");
			Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
					new String[] { "DATA" },
					"FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_WIFI_AP_WHITELIST_CONFIG, new String[] { flowNum }, null);
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					List<String> wifiAps = WifiApWhitelistProcessor.parseWifiApWhitelist(cursor.getString(0));
					if (wifiAps.size() > 0)
					{
						TdDualManager tdDualManager = TdDualManager.getInstance(context);
						for (String wifiAp : wifiAps)
						{
							tdDualManager.removeAllowedDevice(wifiAp);
						}
					}
				}
				cursor.close();
			}
		}
		context.getContentResolver().delete(ProviderUris.POLICY_HISTORY,
				"FLOW_NUM=? and TYPE=" + PolicyTypeEnums.POLICY_WIFI_AP_WHITELIST_CONFIG, new String[] { flowNum });
		// After the delete, the whitelist is switched off when no hotspot-whitelist row of any
		// flow remains, or when the query gives no cursor.
		if (hasService)
		{
			//没有剩余的热点白名单时关闭白名单
			Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
					new String[] { "DATA" }, "TYPE=" + PolicyTypeEnums.POLICY_WIFI_AP_WHITELIST_CONFIG, null,
					null);
			if (cursor == null)
			{
				TdDualManager.getInstance(context).setWifiApWhiteListEnabled(false);
				return;
			}
			if (cursor.getCount() <= 0)
			{
				TdDualManager.getInstance(context).setWifiApWhiteListEnabled(false);
			}
			cursor.close();
		}
	}

	/**
	 * @return 所有WIFI热点白名单
	 */
	public static List<String> getWifiApWhiteList(Context context)
	{
		Logger.debug("PolicyUtil", "====getWifiApWhiteList====");
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "DATA" }, "TYPE= ?",
				new String[] { "" + PolicyTypeEnums.POLICY_WIFI_AP_WHITELIST_CONFIG.getCode() }, null);
		// Returns null only when the query gives no cursor. Otherwise it returns the merged
		// entries of every row, possibly empty, with duplicates kept.
		if (cursor == null)
		{
			return null;
		}
		List<String> wifiAps = new ArrayList<>();
		while (cursor.moveToNext())
		{
			String data = cursor.getString(0);
			Logger.debug("PolicyUtil", "getWifiApWhiteList==config===" + data);
			wifiAps.addAll(WifiApWhitelistProcessor.parseWifiApWhitelist(data));
		}
		cursor.close();
		return wifiAps;
	}

	/**
	 * Calls deleteVpnConfig for every VPN history row of every flow. The history rows themselves
	 * stay; deleteAllPolicyHistory wipes them later.
	 */
	public static void deleteVpnConfigs(Context context)
	{
		Logger.debug("PolicyUtil", "开始删除下发过的VPN设置");
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "ORGIN_ID", "NAME" },
				"TYPE=" + PolicyTypeEnums.POLICY_VPN, null, null);
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				String orginId = cursor.getString(0);
				String name = cursor.getString(1);

				PolicyUtil.deleteVpnConfig(context, orginId, name);
			}
			cursor.close();
		}
	}

	/**
	 * Removes the saved network of every Wi-Fi history row, skipping rows without ORGIN_ID. The
	 * rows stay for deleteAllPolicyHistory to wipe.
	 */
	public static final void deleteWifiConfigHistory(Context context)
	{
		Logger.debug("PolicyUtil", "开始删除下发过的WIFI配置");
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "ORGIN_ID", "NAME" },
				"TYPE=" + PolicyTypeEnums.POLICY_WIFI, null, null);
		if (cursor != null)
		{
			String orginIdStr = null;
			while (cursor.moveToNext())
			{
				orginIdStr = cursor.getString(0);
				if (!TextUtils.isEmpty(orginIdStr))
				{
					int orginId = Integer.parseInt(orginIdStr);
					removeWifiConfig(context, orginId, cursor.getString(1));
				}
				else
				{
					Logger.error("PolicyUtil", "ORGIN_ID为空，无法删除wifi配置！");
				}
			}
			cursor.close();
		}
	}

	/**
	 * Deletes one APN by id along the first path that applies: NetworkPolicyManager when the
	 * firewall is enabled, the carriers provider on a device that isSafeDevice rejects, or the APN
	 * manager of getSafeService when that service is connected. Otherwise nothing happens, and
	 * name is used only in a log line.
	 */
	public static final void deleteApn(Context context, int orginId, String name)
	{
		if (EmmInternal.isFirewallEnabled())
		{
			NetworkPolicyManager.getInstance(context).deleteApn(orginId);
			return;
		}

		if (!DeviceInfo2.isSafeDevice(context))
		{
			try
			{
				DeviceAdminHelper.getInstance(context.getApplicationContext());
				DeviceAdminHelper
						.deleteRecord(Uri.parse("content://telephony/carriers"),
								"_id=" + orginId);
				Logger.debug("PolicyUtil", "已删除APN:" + orginId + "," + name);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (EmmCore.isSafeServiceConnected())
		{
			try
			{
				EmmCore.getSafeService().getApnManager().deleteApn(orginId);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * 将限制策略中的通话白名单设置给EmmCore
	 */
	public static void loadCallWhiteList(Context context)
	{
		Logger.debug("PolicyUtil", "获取所有限制策略中的通话白名单");
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "DATA" }, "TYPE=" + PolicyTypeEnums.POLICY_RESTRICTION, null, null);
		if (cursor != null)
		{
			// Each row with a callWhiteList replaces the list set on EmmCore, so the last such row
			// read wins; lists are not merged.
			while (cursor.moveToNext())
			{
				List<String> callWhiteList = PushJsonUtil.getStringList(cursor.getString(0), "callWhiteList");
				if (callWhiteList != null)
				{
					EmmCore.setCallWhiteList(callWhiteList.toArray(new String[callWhiteList.size()]));
				}
			}
			cursor.close();
		}
	}

	/**
	 * @return 限制策略是否禁用了卡槽2
	 */
	public static boolean isSlot2Restricted()
	{
		Cursor cursor = EmmCore.getContext().getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "DATA" }, "TYPE= ?",
				new String[] { "" + PolicyTypeEnums.POLICY_RESTRICTION.getCode() }, null);
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				String data = cursor.getString(0);
				// One row with allowSlot2 equal to 0 is enough, and the cursor is closed before
				// the early return.
				if (!TextUtils.isEmpty(data) && PushJsonUtil.getInt(data, "allowSlot2") == 0)
				{
					cursor.close();
					return true;
				}
			}
			cursor.close();
		}
		return false;
	}

	/**
	 * @return 优先级最高的密码策略
	 */
	public static DeviceConfig.Password getPasswordPolicy(Context context)
	{
		// Orders by PRIORITY and then by newest _id, so the row with the highest pwComplexity wins
		// and the later push wins a tie. Example: rows (priority 2, _id 9) and (priority 3, _id 4)
		// give the _id 4 row.
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "DATA" }, "TYPE = " + PolicyTypeEnums.POLICY_PWD.getCode(), null,
				"PRIORITY desc,_id desc");
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				String data = cursor.getString(0);
				cursor.close();
				return parsePasswordPolicy(data);
			}
			cursor.close();
		}
		return null;
	}

	public static DeviceConfig.Password parsePasswordPolicy(String data)
	{
		if (TextUtils.isEmpty(data))
		{
			return null;
		}
		try
		{
			JSONObject object = new JSONObject(data);
			DeviceConfig config = new DeviceConfig();
			// Password is an inner class of DeviceConfig, so a DeviceConfig instance is created
			// only to construct it.
			DeviceConfig.Password password = config.new Password();
			if (!object.isNull("pwComplexity"))
			{
				// Values are read with getString and then Integer.parseInt, so both 6 and "6"
				// work, while a non-numeric value throws NumberFormatException past the
				// JSONException handler. JSON keys map to differently named fields, for example
				// maxPINAgeInDays to valid and maxInactivity to autoLock. Absent or null keys
				// leave the field unset.
				password.pwComplexity = Integer.parseInt(object.getString("pwComplexity"));
			}
			if (!object.isNull("pwLength"))
			{
				password.minLen = Integer.parseInt(object.getString("pwLength"));
			}
			if (!object.isNull("maxPINAgeInDays"))
			{
				password.valid = Integer.parseInt(object.getString("maxPINAgeInDays"));
			}
			if (!object.isNull("maxFailedAttempts"))
			{
				password.failed = Integer.parseInt(object.getString("maxFailedAttempts"));
			}
			if (!object.isNull("pinHistory"))
			{
				password.history = Integer.parseInt(object.getString("pinHistory"));
			}
			if (!object.isNull("maxInactivity"))
			{
				password.autoLock = Integer.parseInt(object.getString("maxInactivity"));
			}
			if (!object.isNull("minChars"))
			{
				password.minLetters = Integer.parseInt(object.getString("minChars"));
			}
			if (!object.isNull("minLowerChars"))
			{
				password.minLowerCase = Integer.parseInt(object.getString("minLowerChars"));
			}
			if (!object.isNull("minUpperChars"))
			{
				password.minUpperCase = Integer.parseInt(object.getString("minUpperChars"));
			}
			if (!object.isNull("minNonalphabetic"))
			{
				password.minNonLetter = Integer.parseInt(object.getString("minNonalphabetic"));
			}
			if (!object.isNull("minDigital"))
			{
				password.minNumeric = Integer.parseInt(object.getString("minDigital"));
			}
			if (!object.isNull("minSymbols"))
			{
				password.minSymbols = Integer.parseInt(object.getString("minSymbols"));
			}
			return password;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @return 最新的存储加密配置
	 */
	public static int getStorageEncryption(Context context)
	{
		// Reads only the newest row. It returns 0 when there is none or when storageEncryption is
		// missing, which throws JSONException and is caught. getString accepts "1" or 1 alike
		// before parseInt.
		Cursor cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
				new String[] { "DATA" }, "TYPE = " + PolicyTypeEnums.POLICY_ENCRYPTION, null, "_id desc");
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				String data = cursor.getString(0);
				try
				{
					int storageEncryption = Integer.parseInt(new JSONObject(data).getString("storageEncryption"));
					cursor.close();
					return storageEncryption;
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			cursor.close();
		}
		return 0;
	}

	/**
	 * 获取指定包名当前生效的审计关键字
	 */
	public static List<String> getLastAuditKeywords(Context context, String pkgName)
	{
		Logger.debug("PolicyUtil", "========getLastAuditKeywords pkgName==========" + pkgName);
		ArrayList<String> keywords = new ArrayList<>();
		Cursor cursor = null;
		try
		{
			// The package chooses the keyword type: the default SMS package maps to
			// POLICY_SMS_KEYWORDS, two fixed messaging package names to POLICY_KEYWORDS, the
			// sensitive-word marker to POLICY_SENSITIVE_KEYWORDS, and any other package to -1.
			int type = SmsUtils.getDefaultSmsPackage().equals(pkgName) ? PolicyTypeEnums.POLICY_SMS_KEYWORDS.getCode()
					: !"com.tencent.mm".equals(pkgName) && !"com.tencent.mobileqq".equals(pkgName)
					? "keywords_package_name_sensitive_key".equals(pkgName)
					? PolicyTypeEnums.POLICY_SENSITIVE_KEYWORDS.getCode() : -1
					: PolicyTypeEnums.POLICY_KEYWORDS.getCode();
			cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
					new String[] { "FLOW_NUM", "DATA" }, "TYPE=" + type, null, null);
			while (cursor.moveToNext())
			{
				String flowNum = cursor.getString(0);
				String data = cursor.getString(1);
				// The preference key is chosen by the same rule, with the empty key paired with
				// -1.
				String flowNumKey = SmsUtils.getDefaultSmsPackage().equals(pkgName) ? "last_sms_key_flow_num_workds"
						: !"com.tencent.mm".equals(pkgName) && !"com.tencent.mobileqq".equals(pkgName)
						? "keywords_package_name_sensitive_key".equals(pkgName)
						? "last_sensitive_key_flow_num_workds" : "" : "last_key__flow_num_workds";
				// Only the row whose flow number equals the one stored as live is parsed; no match
				// returns the empty list. Any exception, including a null cursor or a null
				// FLOW_NUM, is printed and also gives the empty list.
				if (flowNum.equals(SharedPreferenceManager.getInstance().getString(flowNumKey)))
				{
					return parseKeywordList(data, pkgName);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return keywords;
	}

	/**
	 * 解析关键字配置，并保存替换及审计上传开关
	 */
	public static ArrayList<String> parseKeywordList(String keywords, String pkgName)
	{
		Logger.debug("PolicyUtil", "=========dealKeywordsListJson==========keywords==" + keywords);
		ArrayList<String> list = new ArrayList<>();
		if (!TextUtils.isEmpty(keywords))
		{
			try
			{
				JSONObject object = new JSONObject(keywords);
				// Parsing stores settings as it goes. The alternate-word setting for pkgName
				// defaults to "1" when absent. For the SMS and sensitive categories, audit upload
				// is stored as false unless enableUploadAuditLog is present and not "0".
				if (!object.isNull("allowAlternatekeyWord"))
				{
					KeywordManager.getInstance().setAllowAlternate(pkgName, object.getString("allowAlternatekeyWord"));
				}
				else
				{
					KeywordManager.getInstance().setAllowAlternate(pkgName, "1");
				}
				if (SmsUtils.getDefaultSmsPackage().equals(pkgName))
				{
					if (!object.isNull("enableUploadAuditLog"))
					{
						SharedPreferenceManager.getInstance()
								.putBoolean("enable_upload_sms_audit", !"0".equals(object.getString("enableUploadAuditLog")));
					}
					else
					{
						SharedPreferenceManager.getInstance().putBoolean("enable_upload_sms_audit", Boolean.FALSE);
					}
				}
				if ("keywords_package_name_sensitive_key".equals(pkgName))
				{
					if (!object.isNull("enableUploadAuditLog"))
					{
						SharedPreferenceManager.getInstance()
								.putBoolean("enable_upload_sensitive_audit", !"0".equals(object.getString("enableUploadAuditLog")));
					}
					else
					{
						SharedPreferenceManager.getInstance().putBoolean("enable_upload_sensitive_audit", Boolean.FALSE);
					}
				}
				if (!object.isNull("keyWords"))
				{
					// keyWords must be an array of objects. A non-object item throws
					// ClassCastException, which the JSONException handler does not catch. Items
					// without keyWord are skipped, and order is kept.
					JSONArray jsonArray = object.getJSONArray("keyWords");
					for (int i = 0; i < jsonArray.length(); i++)
					{
						JSONObject item = (JSONObject)jsonArray.get(i);
						if (!item.isNull("keyWord"))
						{
							list.add(item.getString("keyWord"));
						}
					}
				}
			}
			catch (JSONException e)
			{
				// A JSON error keeps both the words read so far and the settings already stored.
				Logger.error("PolicyUtil", "exception:" + e);
			}
		}
		return list;
	}

	/**
	 * 获取该流水号下的网络访问控制配置
	 */
	public static List<NetAccessControlModel> getNetAccessControlHistory(Context context, String flowNum)
	{
		List<NetAccessControlModel> models = new ArrayList<>();
		Cursor cursor = null;
		try
		{
			// Rows are read newest first. A row that GsonUtil turns into null is skipped, and any
			// exception is logged and returns what was gathered so far.
			cursor = context.getContentResolver().query(ProviderUris.POLICY_HISTORY,
					new String[] { "DATA" }, "FLOW_NUM =? and TYPE =?",
					new String[] { flowNum, "" + PolicyTypeEnums.POLICY_NET_ACCESS_CONTROL.getCode() }, "_id desc");
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					String data = cursor.getString(0);
					Logger.info("PolicyUtil", "net access control config:" + data);
					NetAccessControlModel model = GsonUtil.jsonToBean(data, NetAccessControlModel.class);
					if (model != null)
					{
						Logger.info("PolicyUtil", "net access control model is not null");
						models.add(model);
					}
				}
			}
		}
		catch (Exception e)
		{
			Logger.error("PolicyUtil",
					"exception while get net access control history," + e.toString() + "******"
							+ Log.getStackTraceString(e));
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return models;
	}

	/**
	 * 进入时间围栏
	 */
	public static void processTimeFenceIn(Context context, String flowNum, FenceInfoModel model)
	{
		Logger.debug("PolicyUtil", "==========processTimeFenceIn=============");
		// When getTimeFences returns a list, the time-fence maps and trusted-app rows are cleared
		// and rebuilt from every active time fence. This fence's values are then put under its
		// flow number, replacing any entry the rebuild made for it.
		List<FenceModel> timeFences = new FenceDao().getTimeFences(context);
		if (timeFences != null)
		{
			deletePolicyHistoryByType(context, PolicyTypeEnums.POLICY_TIMEFENCEALLOWRUNNINGAPP.getCode());
			HuaweiFenceState.timeFenceSms.clear();
			HuaweiFenceState.timeFenceVoice.clear();
			HuaweiFenceState.timeFenceGps.clear();
			HuaweiFenceState.timeFenceForceGps.clear();
			Logger.debug("PolicyUtil", "++processTimeFenceIn=>clear over");
			for (FenceModel fenceModel : timeFences)
			{
				if (fenceModel.fenceInfo != null && fenceModel.actived)
				{
					Logger.debug("PolicyUtil", "++processTimeFenceIn=>analysisTimeFenceModel");
					HuaweiFenceState.analysisTimeFenceModel(context, fenceModel);
				}
			}
		}
		addFenceAllowAppHistory(context, flowNum, model, 0);
		// model and its huaWeiEMUIFence must be non-null here; addFenceAllowAppHistory above
		// accepts null, but these puts dereference it.
		HuaweiFenceState.timeFenceVoice.put(flowNum, model.huaWeiEMUIFence.allowConversation);
		HuaweiFenceState.timeFenceSms.put(flowNum, model.huaWeiEMUIFence.allowMessage);
		HuaweiFenceState.timeFenceGps.put(flowNum, model.huaWeiEMUIFence.allowGps);
		HuaweiFenceState.timeFenceForceGps.put(flowNum, model.huaWeiEMUIFence.forceOpenGps);
		Logger.debug("PolicyUtil",
				"++processTimeFenceIn=>put over  allowGPS: " + model.huaWeiEMUIFence.allowGps + "  forceOpenGPS:"
						+ model.huaWeiEMUIFence.forceOpenGps);
		// These flags are what the fence-out methods of the other kinds read to tell whether a
		// time fence is still in force.
		HuaweiFenceState.timeFenceActive = true;
		HuaweiFenceState.lastTimeFence = false;
		executeHuaWeiEMUIFence(context);
	}

	/**
	 * 进入地理围栏
	 */
	public static void processGeoFenceIn(Context context, String flowNum, FenceInfoModel model)
	{
		// Same steps as processTimeFenceIn, applied to the geo-fence maps, rows and flags.
		List<FenceModel> geoFences = new FenceDao().getGeoFences(context);
		if (geoFences != null)
		{
			deletePolicyHistoryByType(context, PolicyTypeEnums.POLICY_GEOFENCEALLOWRUNNINGAPP.getCode());
			HuaweiFenceState.geoFenceSms.clear();
			HuaweiFenceState.geoFenceVoice.clear();
			HuaweiFenceState.geoFenceGps.clear();
			HuaweiFenceState.geoFenceForceGps.clear();
			for (FenceModel fenceModel : geoFences)
			{
				if (fenceModel.fenceInfo != null && fenceModel.actived)
				{
					HuaweiFenceState.analysisGeoFenceModel(context, fenceModel);
				}
			}
		}
		addFenceAllowAppHistory(context, flowNum, model, 1);
		HuaweiFenceState.geoFenceVoice.put(flowNum, model.huaWeiEMUIFence.allowConversation);
		HuaweiFenceState.geoFenceSms.put(flowNum, model.huaWeiEMUIFence.allowMessage);
		HuaweiFenceState.geoFenceGps.put(flowNum, model.huaWeiEMUIFence.allowGps);
		HuaweiFenceState.geoFenceForceGps.put(flowNum, model.huaWeiEMUIFence.forceOpenGps);
		HuaweiFenceState.geoFenceActive = true;
		HuaweiFenceState.lastGeoFence = false;
		executeHuaWeiEMUIFence(context);
	}

	/**
	 * 进入混合围栏
	 */
	public static void processMixFenceIn(Context context, String flowNum, FenceInfoModel model)
	{
		Logger.debug("PolicyUtil", "==========processMixFenceIn=============");
		// Same steps as processTimeFenceIn, applied to the mixed-fence maps, rows and flags.
		List<FenceModel> mixFences = new FenceDao().getMixFences(context);
		if (mixFences != null)
		{
			deletePolicyHistoryByType(context, PolicyTypeEnums.POLICY_MIXFENCEALLOWRUNNINGAPP.getCode());
			HuaweiFenceState.mixFenceSms.clear();
			HuaweiFenceState.mixFenceVoice.clear();
			HuaweiFenceState.mixFenceGps.clear();
			HuaweiFenceState.mixFenceForceGps.clear();
			Logger.debug("PolicyUtil", "++processMixFenceIn=>clear over");
			for (FenceModel fenceModel : mixFences)
			{
				if (fenceModel.fenceInfo != null && fenceModel.actived)
				{
					Logger.debug("PolicyUtil", "++processMixFenceIn=>analysisTimeFenceModel");
					HuaweiFenceState.analysisMixFenceModel(context, fenceModel);
				}
			}
		}
		addFenceAllowAppHistory(context, flowNum, model, 2);
		HuaweiFenceState.mixFenceVoice.put(flowNum, model.huaWeiEMUIFence.allowConversation);
		HuaweiFenceState.mixFenceSms.put(flowNum, model.huaWeiEMUIFence.allowMessage);
		HuaweiFenceState.mixFenceGps.put(flowNum, model.huaWeiEMUIFence.allowGps);
		HuaweiFenceState.mixFenceForceGps.put(flowNum, model.huaWeiEMUIFence.forceOpenGps);
		Logger.debug("PolicyUtil",
				"++processMixFenceIn=>put over  allowGPS: " + model.huaWeiEMUIFence.allowGps + "  forceOpenGPS:"
						+ model.huaWeiEMUIFence.forceOpenGps);
		HuaweiFenceState.mixFenceActive = true;
		HuaweiFenceState.lastMixFence = false;
		executeHuaWeiEMUIFence(context);
	}

	/**
	 * 离开地理围栏；若是最后一条华为围栏，则恢复华为限制策略
	 */
	public static void processGeoFenceOut(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "==========processGeoFenceOut=============");
		// The geo maps and trusted-app rows are rebuilt from every active geo fence, as on entry.
		List<FenceModel> geoFences = new FenceDao().getGeoFences(context);
		if (geoFences != null)
		{
			deletePolicyHistoryByType(context, PolicyTypeEnums.POLICY_GEOFENCEALLOWRUNNINGAPP.getCode());
			HuaweiFenceState.geoFenceSms.clear();
			HuaweiFenceState.geoFenceVoice.clear();
			HuaweiFenceState.geoFenceGps.clear();
			HuaweiFenceState.geoFenceForceGps.clear();
			int activeCount = 0;
			for (FenceModel fenceModel : geoFences)
			{
				if (fenceModel.fenceInfo != null && fenceModel.actived)
				{
					activeCount++;
					HuaweiFenceState.analysisGeoFenceModel(context, fenceModel);
				}
			}
			// Exactly one active geo fence is taken to be the one being left, so lastGeoFence is
			// set and the geo kind marked inactive. With two active, the kind stays active and
			// only this flow's entries are dropped below.
			if (activeCount == 1)
			{
				HuaweiFenceState.lastGeoFence = true;
				HuaweiFenceState.geoFenceActive = false;
				Logger.debug("PolicyUtil", "=====LastHuaWeiEMUIGeoFence====NotExistHuaWeiEMUIGeoRestriction=========");
			}
		}
		try
		{
			// This flow's trusted-app row and map entries are removed after the rebuild, so the
			// rebuild cannot bring them back.
			deleteFlowHistory(context, flowNum, PolicyTypeEnums.POLICY_GEOFENCEALLOWRUNNINGAPP.getCode());
			HuaweiFenceState.geoFenceVoice.remove(flowNum);
			HuaweiFenceState.geoFenceSms.remove(flowNum);
			HuaweiFenceState.geoFenceGps.remove(flowNum);
			HuaweiFenceState.geoFenceForceGps.remove(flowNum);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Only when this was the last geo fence and no time or mixed fence is active are fence
		// restrictions lifted: fence apps are re-enabled, and any POLICY_RESTRICTION_HUAWEI
		// restriction is applied again.
		if (HuaweiFenceState.lastGeoFence && !HuaweiFenceState.timeFenceActive && !HuaweiFenceState.mixFenceActive)
		{
			Logger.debug("PolicyUtil", "=====最后一条华为地理围栏，并且不存在华为时间围栏=========");
			HuaweiFenceState.lastGeoFence = false;
			DeviceAdminHelper adminHelper = DeviceAdminHelper.getInstance(context);
			adminHelper.setAppsEnabled(HuaweiFenceState.getFenceApps(context), true);
			List<PushModel> huaweiModels = getHuaweiRestrictionModels(context);
			if (huaweiModels != null && huaweiModels.size() != 0)
			{
				// The call, SMS and GPS flags come from the first restriction row only. The
				// device, compliance and fence states are passed along, so that restrictSms,
				// restrictVoice and applyGpsPolicy keep any ban another source still holds.
				PushModel model = huaweiModels.get(0);
				int allowConversation = PushJsonUtil.getInt(model.getDesc(), "allowConversation");
				int allowMessage = PushJsonUtil.getInt(model.getDesc(), "allowMessage");
				int allowGps = PushJsonUtil.getInt(model.getDesc(), "allowGps");
				int forceOpenGps = PushJsonUtil.getInt(model.getDesc(), "forceOpenGps");
				ComplianceHelper.AppPolicyConfig deviceState = PushExeUtil.loadRestrictionPolicy(context);
				Logger.debug("PolicyUtil", "设备禁用情况：" + deviceState);
				ComplianceHelper.AppPolicyConfig complianceState = ComplianceHelper.loadComplianceState(context);
				Logger.debug("PolicyUtil", "合规禁用情况：" + complianceState);
				List<FenceModel> fences = new FenceDao().getActiveFences(context);
				ComplianceHelper.AppPolicyConfig fenceState = FenceStatusParser.buildDisableStatus(fences);
				Logger.debug("PolicyUtil", "围栏禁用情况：" + fenceState);
				restrictSms(context, allowMessage, deviceState, complianceState, fenceState);
				restrictVoice(context, allowConversation, deviceState, complianceState, fenceState);
				DeviceAdminHelper.getInstance(context).applyGpsPolicy(allowGps, forceOpenGps, deviceState, complianceState, fenceState);
				// For each restriction row, its disabled apps are disabled and then the apps
				// getAllowedApps derives for that flow are enabled.
				for (PushModel huaweiModel : huaweiModels)
				{
					ArrayList<String> disabledApps = PushJsonUtil.getDisabledApps(huaweiModel.getDesc());
					adminHelper.setAppsEnabled(disabledApps, false);
					adminHelper.setAppsEnabled(PushJsonUtil.getAllowedApps(huaweiModel.getFlownum(), disabledApps), true);
				}
				return;
			}
			// With no restriction row, calls and SMS are allowed and GPS is set to (1, 0), the
			// values executeHuaWeiEMUIFence also produces when no fence bans GPS or forces it on.
			HuaWeiPolicyManager.getInstance(context).disableVoice(false);
			HuaWeiPolicyManager.getInstance(context).disableSms(false);
			DeviceAdminHelper.getInstance(context).setGpsPolicy(1, 0);
			return;
		}
		// Otherwise, the merged state of the fences still in force is applied.
		executeHuaWeiEMUIFence(context);
	}

	/**
	 * 离开时间围栏；若是最后一条华为围栏，则恢复华为限制策略
	 */
	public static void processTimeFenceOut(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "==========processTimeFenceOut=============");
		// The FenceDao instance is kept because, unlike the geo variant, this method also marks
		// the left fence's policy status false.
		FenceDao fenceDao = new FenceDao();
		List<FenceModel> timeFences = fenceDao.getTimeFences(context);
		if (timeFences != null)
		{
			deletePolicyHistoryByType(context, PolicyTypeEnums.POLICY_TIMEFENCEALLOWRUNNINGAPP.getCode());
			HuaweiFenceState.timeFenceSms.clear();
			HuaweiFenceState.timeFenceVoice.clear();
			HuaweiFenceState.timeFenceGps.clear();
			HuaweiFenceState.timeFenceForceGps.clear();
			int activeCount = 0;
			for (FenceModel fenceModel : timeFences)
			{
				if (fenceModel.fenceInfo != null && fenceModel.actived)
				{
					activeCount++;
					HuaweiFenceState.analysisTimeFenceModel(context, fenceModel);
				}
			}
			if (activeCount == 1)
			{
				HuaweiFenceState.lastTimeFence = true;
				HuaweiFenceState.timeFenceActive = false;
				Logger.debug("PolicyUtil",
						"=====LastHuaWeiEMUITimeFence====NotExistHuaWeiEMUITimeRestriction=========");
			}
		}
		try
		{
			deleteFlowHistory(context, flowNum, PolicyTypeEnums.POLICY_TIMEFENCEALLOWRUNNINGAPP.getCode());
			HuaweiFenceState.timeFenceVoice.remove(flowNum);
			HuaweiFenceState.timeFenceSms.remove(flowNum);
			HuaweiFenceState.timeFenceGps.remove(flowNum);
			HuaweiFenceState.timeFenceForceGps.remove(flowNum);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The left fence's policy status is set to false in the fence store whenever a fence with
		// this flow number exists.
		FenceModel fence = fenceDao.getFenceByFlowNum(context, flowNum);
		if (fence != null)
		{
			fenceDao.updatePolicyStatus(context, fence.id, false);
			Logger.debug("PolicyUtil", "==fenceOut==updatePolicyStatus==");
		}
		// Restrictions are lifted only when this was the last time fence and neither a geo nor a
		// mixed fence is active; the steps are the same as in processGeoFenceOut.
		if (HuaweiFenceState.lastTimeFence && !HuaweiFenceState.geoFenceActive && !HuaweiFenceState.mixFenceActive)
		{
			Logger.debug("PolicyUtil", "=====最后一条华为时间围栏，并且不存在华为地理围栏=========");
			HuaweiFenceState.lastTimeFence = false;
			DeviceAdminHelper adminHelper = DeviceAdminHelper.getInstance(context);
			adminHelper.setAppsEnabled(HuaweiFenceState.getFenceApps(context), true);
			List<PushModel> huaweiModels = getHuaweiRestrictionModels(context);
			if (huaweiModels != null && huaweiModels.size() != 0)
			{
				PushModel model = huaweiModels.get(0);
				int allowConversation = PushJsonUtil.getInt(model.getDesc(), "allowConversation");
				int allowMessage = PushJsonUtil.getInt(model.getDesc(), "allowMessage");
				int allowGps = PushJsonUtil.getInt(model.getDesc(), "allowGps");
				int forceOpenGps = PushJsonUtil.getInt(model.getDesc(), "forceOpenGps");
				ComplianceHelper.AppPolicyConfig deviceState = PushExeUtil.loadRestrictionPolicy(context);
				Logger.debug("PolicyUtil", "设备禁用情况：" + deviceState);
				ComplianceHelper.AppPolicyConfig complianceState = ComplianceHelper.loadComplianceState(context);
				Logger.debug("PolicyUtil", "合规禁用情况：" + complianceState);
				List<FenceModel> fences = new FenceDao().getActiveFences(context);
				ComplianceHelper.AppPolicyConfig fenceState = FenceStatusParser.buildDisableStatus(fences);
				Logger.debug("PolicyUtil", "围栏禁用情况：" + fenceState);
				restrictSms(context, allowMessage, deviceState, complianceState, fenceState);
				restrictVoice(context, allowConversation, deviceState, complianceState, fenceState);
				DeviceAdminHelper.getInstance(context).applyGpsPolicy(allowGps, forceOpenGps, deviceState, complianceState, fenceState);
				for (PushModel huaweiModel : huaweiModels)
				{
					ArrayList<String> disabledApps = PushJsonUtil.getDisabledApps(huaweiModel.getDesc());
					adminHelper.setAppsEnabled(disabledApps, false);
					adminHelper.setAppsEnabled(PushJsonUtil.getAllowedApps(huaweiModel.getFlownum(), disabledApps), true);
				}
				return;
			}
			HuaWeiPolicyManager.getInstance(context).disableVoice(false);
			HuaWeiPolicyManager.getInstance(context).disableSms(false);
			DeviceAdminHelper.getInstance(context).setGpsPolicy(1, 0);
			return;
		}
		executeHuaWeiEMUIFence(context);
	}

	/**
	 * 离开混合围栏；若是最后一条华为围栏，则恢复华为限制策略
	 */
	public static void processMixFenceOut(Context context, String flowNum)
	{
		Logger.debug("PolicyUtil", "==========processMixFenceOut=============");
		// Same steps as processTimeFenceOut, applied to mixed fences, including the policy status
		// update.
		FenceDao fenceDao = new FenceDao();
		List<FenceModel> mixFences = fenceDao.getMixFences(context);
		if (mixFences != null)
		{
			deletePolicyHistoryByType(context, PolicyTypeEnums.POLICY_MIXFENCEALLOWRUNNINGAPP.getCode());
			HuaweiFenceState.mixFenceSms.clear();
			HuaweiFenceState.mixFenceVoice.clear();
			HuaweiFenceState.mixFenceGps.clear();
			HuaweiFenceState.mixFenceForceGps.clear();
			int activeCount = 0;
			for (FenceModel fenceModel : mixFences)
			{
				if (fenceModel.fenceInfo != null && fenceModel.actived)
				{
					activeCount++;
					HuaweiFenceState.analysisMixFenceModel(context, fenceModel);
				}
			}
			if (activeCount == 1)
			{
				HuaweiFenceState.lastMixFence = true;
				HuaweiFenceState.mixFenceActive = false;
				Logger.debug("PolicyUtil", "=====LastHuaWeiEMUIMixFence====NotExistHuaWeiEMUIMixRestriction=========");
			}
		}
		try
		{
			deleteFlowHistory(context, flowNum, PolicyTypeEnums.POLICY_MIXFENCEALLOWRUNNINGAPP.getCode());
			HuaweiFenceState.mixFenceVoice.remove(flowNum);
			HuaweiFenceState.mixFenceSms.remove(flowNum);
			HuaweiFenceState.mixFenceGps.remove(flowNum);
			HuaweiFenceState.mixFenceForceGps.remove(flowNum);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		FenceModel fence = fenceDao.getFenceByFlowNum(context, flowNum);
		if (fence != null)
		{
			fenceDao.updatePolicyStatus(context, fence.id, false);
			Logger.debug("PolicyUtil", "==fenceOut==updatePolicyStatus==");
		}
		// Restrictions are lifted only when this was the last mixed fence and neither a geo nor a
		// time fence is active.
		if (HuaweiFenceState.lastMixFence && !HuaweiFenceState.geoFenceActive && !HuaweiFenceState.timeFenceActive)
		{
			Logger.debug("PolicyUtil", "=====最后一条华为混合围栏，并且不存在华为地理or时间围栏=========");
			HuaweiFenceState.lastMixFence = false;
			DeviceAdminHelper adminHelper = DeviceAdminHelper.getInstance(context);
			adminHelper.setAppsEnabled(HuaweiFenceState.getFenceApps(context), true);
			List<PushModel> huaweiModels = getHuaweiRestrictionModels(context);
			if (huaweiModels != null && huaweiModels.size() != 0)
			{
				PushModel model = huaweiModels.get(0);
				int allowConversation = PushJsonUtil.getInt(model.getDesc(), "allowConversation");
				int allowMessage = PushJsonUtil.getInt(model.getDesc(), "allowMessage");
				int allowGps = PushJsonUtil.getInt(model.getDesc(), "allowGps");
				int forceOpenGps = PushJsonUtil.getInt(model.getDesc(), "forceOpenGps");
				ComplianceHelper.AppPolicyConfig deviceState = PushExeUtil.loadRestrictionPolicy(context);
				Logger.debug("PolicyUtil", "设备禁用情况：" + deviceState);
				ComplianceHelper.AppPolicyConfig complianceState = ComplianceHelper.loadComplianceState(context);
				Logger.debug("PolicyUtil", "合规禁用情况：" + complianceState);
				List<FenceModel> fences = new FenceDao().getActiveFences(context);
				ComplianceHelper.AppPolicyConfig fenceState = FenceStatusParser.buildDisableStatus(fences);
				Logger.debug("PolicyUtil", "围栏禁用情况：" + fenceState);
				restrictSms(context, allowMessage, deviceState, complianceState, fenceState);
				restrictVoice(context, allowConversation, deviceState, complianceState, fenceState);
				DeviceAdminHelper.getInstance(context).applyGpsPolicy(allowGps, forceOpenGps, deviceState, complianceState, fenceState);
				for (PushModel huaweiModel : huaweiModels)
				{
					ArrayList<String> disabledApps = PushJsonUtil.getDisabledApps(huaweiModel.getDesc());
					adminHelper.setAppsEnabled(disabledApps, false);
					adminHelper.setAppsEnabled(PushJsonUtil.getAllowedApps(huaweiModel.getFlownum(), disabledApps), true);
				}
				return;
			}
			HuaWeiPolicyManager.getInstance(context).disableVoice(false);
			HuaWeiPolicyManager.getInstance(context).disableSms(false);
			DeviceAdminHelper.getInstance(context).setGpsPolicy(1, 0);
			return;
		}
		executeHuaWeiEMUIFence(context);
	}

	/**
	 * 合并所有华为围栏的通话、短信、GPS限制及应用启用状态并下发
	 */
	public static void executeHuaWeiEMUIFence(Context context)
	{
		Logger.debug("PolicyUtil", "===executeHuaWeiEMUIFence====");
		Logger.debug("PolicyUtil", "===setEMUIFenceDeviceRestriction===");
		//任一围栏禁止通话则禁止
		int allowConversation = 1;
		// Each map holds one value per fence flow number, and the kinds are checked in turn,
		// stopping at the first 0. Example: time {A:1} and geo {B:0} give allowConversation 0, so
		// disableVoice(true) is sent; empty maps give 1.
		for (Integer value : HuaweiFenceState.timeFenceVoice.values())
		{
			if (value.intValue() == 0)
			{
				allowConversation = 0;
				break;
			}
		}
		if (allowConversation == 1)
		{
			for (Integer value : HuaweiFenceState.geoFenceVoice.values())
			{
				if (value.intValue() == 0)
				{
					allowConversation = 0;
					break;
				}
			}
		}
		if (allowConversation == 1)
		{
			for (Integer value : HuaweiFenceState.mixFenceVoice.values())
			{
				if (value.intValue() == 0)
				{
					allowConversation = 0;
					break;
				}
			}
		}
		//任一围栏禁止短信则禁止
		int allowMessage = 1;
		for (Integer value : HuaweiFenceState.timeFenceSms.values())
		{
			if (value.intValue() == 0)
			{
				allowMessage = 0;
				break;
			}
		}
		if (allowMessage == 1)
		{
			for (Integer value : HuaweiFenceState.geoFenceSms.values())
			{
				if (value.intValue() == 0)
				{
					allowMessage = 0;
					break;
				}
			}
		}
		if (allowMessage == 1)
		{
			for (Integer value : HuaweiFenceState.mixFenceSms.values())
			{
				if (value.intValue() == 0)
				{
					allowMessage = 0;
					break;
				}
			}
		}
		//任一围栏禁止GPS则禁止
		int allowGps = 1;
		for (Integer value : HuaweiFenceState.timeFenceGps.values())
		{
			if (value.intValue() == 0)
			{
				allowGps = 0;
				break;
			}
		}
		if (allowGps == 1)
		{
			for (Integer value : HuaweiFenceState.geoFenceGps.values())
			{
				if (value.intValue() == 0)
				{
					allowGps = 0;
					break;
				}
			}
		}
		if (allowGps == 1)
		{
			for (Integer value : HuaweiFenceState.mixFenceGps.values())
			{
				if (value.intValue() == 0)
				{
					allowGps = 0;
					break;
				}
			}
		}
		//允许GPS时，任一围栏要求强制开启则强制开启
		int forceOpenGps = 0;
		// forceOpenGps stays 0 whenever GPS is banned, so setGpsPolicy never receives (0, 1).
		if (allowGps == 1)
		{
			for (Integer value : HuaweiFenceState.timeFenceForceGps.values())
			{
				if (value.intValue() == 1)
				{
					forceOpenGps = 1;
					break;
				}
			}
			if (forceOpenGps == 0)
			{
				for (Integer value : HuaweiFenceState.geoFenceForceGps.values())
				{
					if (value.intValue() == 1)
					{
						forceOpenGps = 1;
						break;
					}
				}
			}
			if (forceOpenGps == 0)
			{
				for (Integer value : HuaweiFenceState.mixFenceForceGps.values())
				{
					if (value.intValue() == 1)
					{
						forceOpenGps = 1;
						break;
					}
				}
			}
		}
		// Call, SMS and GPS state is pushed only while HuaWeiPolicyManager is active; the app
		// enabling below runs regardless.
		if (HuaWeiPolicyManager.getInstance(context).isActive())
		{
			HuaWeiPolicyManager.getInstance(context).disableVoice(allowConversation != 1);
			HuaWeiPolicyManager.getInstance(context).disableSms(allowMessage != 1);
			DeviceAdminHelper.getInstance(context).setGpsPolicy(allowGps, forceOpenGps);
		}
		Logger.debug("PolicyUtil", "===setEMUIFenceAppEnable====");
		DeviceAdminHelper adminHelper = DeviceAdminHelper.getInstance(context);
		List<String> enableApps = new ArrayList<>();
		// enableApps starts from the default whitelist and gains each fence whitelist that exists.
		List<String> defaultWhiteList = getDefaultWhiteList(context);
		if (defaultWhiteList.size() > 0)
		{
			enableApps.addAll(defaultWhiteList);
		}
		if (hasPushPolicies(context))
		{
			List<String> fenceApps = HuaweiFenceState.getFenceApps(context);
			Logger.debug("PolicyUtil", "===setEMUIFenceAppEnable====exist fence===");
			List<String> geoFenceList = getGeoFenceWhiteList(context);
			if (geoFenceList != null && geoFenceList.size() > 0)
			{
				enableApps.addAll(geoFenceList);
				if (fenceApps != null && fenceApps.size() > 0)
				{
					fenceApps.removeAll(geoFenceList);
				}
			}
			List<String> timeFenceList = getTimeFenceWhiteList(context);
			if (timeFenceList != null && timeFenceList.size() > 0)
			{
				enableApps.addAll(timeFenceList);
				if (fenceApps != null && fenceApps.size() > 0)
				{
					fenceApps.removeAll(timeFenceList);
				}
			}
			List<String> mixFenceList = getMixFenceWhiteList(context);
			if (mixFenceList != null && mixFenceList.size() > 0)
			{
				enableApps.addAll(mixFenceList);
				if (fenceApps != null && fenceApps.size() > 0)
				{
					fenceApps.removeAll(mixFenceList);
				}
			}
			// If some fence apps fall outside all three whitelists, the fence apps are disabled
			// first. The final enable call then turns the defaults and the whitelisted apps back
			// on, so this order must hold.
			if (fenceApps != null && fenceApps.size() > 0)
			{
				adminHelper.setAppsEnabled(HuaweiFenceState.getFenceApps(context), false);
			}
		}
		else
		{
			// With no real whitelist in any fence, all fence apps are enabled along with the
			// defaults.
			Logger.debug("PolicyUtil", "===setEMUIFenceAppEnable====not exist fence===");
			enableApps.addAll(HuaweiFenceState.getFenceApps(context));
		}
		adminHelper.setAppsEnabled(enableApps, true);
	}

	/**
	 * Each permission field is false only when its key holds exactly "0"; a missing key reads as
	 * "" through optString and so allows. Invalid JSON is logged and the model keeps its initial
	 * field values.
	 */
	public static TencentRestrictionModel parseTencentRestriction(String data)
	{
		TencentRestrictionModel model = new TencentRestrictionModel();
		try
		{
			JSONObject jsonObject = new JSONObject(data);
			model.isAllowQQNearby = !jsonObject.optString("enableQqNearby").equals("0");
			model.isAllowWeChatNearby = !jsonObject.optString("enableMmNearby").equals("0");
			model.isAllowWeChatShake = !jsonObject.optString("enableMmShake").equals("0");
			model.isAllowWeChatBottle = !jsonObject.optString("enableMmBottle").equals("0");
			model.isAllowHb = !jsonObject.optString("enableSendHb").equals("0");
			model.isAllowTransaction = !jsonObject.optString("enableTransaction").equals("0");
			model.isAllowSendFile = !jsonObject.optString("enableSendFile").equals("0");
		}
		catch (JSONException e)
		{
			Logger.error("PolicyUtil", "exception:" + e);
		}
		return model;

	}

	/**
	 * 取消所有限制策略
	 */
	public static void cancelAllRestrictionPolicy(Context context)
	{
		Logger.debug("PolicyUtil", "cancelAllRestrictionPolicy");
		try
		{
			// Same service start as reapplyRestrictionPolicy, with operateType 1 as the only
			// difference. A failure to start the service is logged and swallowed.
			Intent intent = new Intent(context, PluginInstallHandleService.class);
			intent.setPackage(context.getPackageName());
			intent.putExtra("operateType", 1);
			context.startService(intent);
		}
		catch (Exception e)
		{
			Logger.error("PolicyUtil", "exception cancelAllRestrictionPolicy:" + e);
		}
	}

}
