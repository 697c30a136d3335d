/*
 * Public entry points through which an app starts the push service and registers or unregisters
 * with it. Every request is an Android service intent. startService sends the CHECK intent built
 * by getCheckMasterIntent, either to the app's own package in private mode or to each installed
 * package whose resolved service class is Service. onRegister and onUnregister check the package,
 * appId and account, attach a PendingIntent, and start the service with the REGISTER or UNREGISTER
 * action. The one-argument variants read appId and account from NpnsCommon. Throughout,
 * NpnsPushEx.isPrivateMode decides whether intents are pinned to the caller's package.
 */
package com.obvivex.npns;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.obvivex.npns.daemon.DaemonService;
import com.obvivex.npns.db.NpnsPreferences;
import com.obvivex.npns.util.NpnsCommon;
import com.obvivex.npns.util.NpnsLog;

import java.util.List;

/**
 * This class provides the major entry of NPNS APIs.
 *
 */
public class NpnsPushManager {
	public static final String TAG = NpnsPushManager.class.getSimpleName();

	/* Intent actions defined */
	/** APP 调用注册接口后异步方式的收到消息回调 */
	public final static String NPNS_ACTION_REGISTRATION = "com.nq.npns.android.intent.REGISTRATION";
	/** APP 调用取消注册接口后异步方式的收到消息回调 */
	public final static String NPNS_ACTION_UNREGISTRATION = "com.nq.npns.android.intent.UNREGISTER";
	/** 当前注册变化时异步方式的收到消息回调 */
	public final static String NPNS_ACTION_REGID_CHANGED = "com.nq.npns.android.intent.REGIDCHANGED";
	/** APP 收到一条透传信息 信息回调 */
	public final static String NPNS_ACTION_RECEIVE = "com.nq.npns.android.intent.RECEIVE";
	/** APP 收到一条状态恢复信息 信息回调 */
	public final static String NPNS_ACTION_RECONNECT = "com.nq.npns.android.intent.RECONNECT";

	/* register/unregist result code */
	/** 注册或者取消注册操作 成功 */
	public final static int NPNS_CODE_SUCCESS = 0;
	/** NPNS 服务 启动不成功 */
	public final static int NPNS_CODE_SERVICE_NOT_AVAILABLE = 100;
	/** 注册或者取消注册操作 失败，注册的APP太多 */
	public final static int NPNS_CODE_TOO_MANY_REGISTRATIONS = 101;
	/** 注册或者取消注册操作 失败，无可用数据连接 */
	public final static int NPNS_CODE_INVALID_DATA_CONNECTION = 102;
	/** 注册或者取消注册操作 失败，上次注册还在处理 */
	public final static int NPNS_CODE_LAST_MSG_ON_PROCESSING = 103;
	/** 注册或者取消注册操作 失败，系统错误 */
	public final static int NPNS_CODE_SYSTEM_ERROR = 104;
	/** 注册或者取消注册操作 失败，推送已暂停 */
	public final static int NPNS_CODE_PUSH_NOTIFICATION_SUSPEND = 105;
	/** 注册或者取消注册操作 失败，无效的appId */
	public final static int NPNS_CODE_INVALID_APPID = 151;
	/** 注册或者取消注册操作 失败，sender id不对 */
	public final static int NPNS_CODE_INVALID_SENDER = 152;

	/* defined bundle keys */
	/** 收到的Intent 中 结果码 对应的 key */
	public final static String NPNS_KEY_RESULT_CODE = "code";
	/** 收到的Intent 中 相关注册ID 对应的 key */
	public final static String NPNS_KEY_REG_ID = "registration_id";
	/** NPNS_ACTION_RECEIVE 中 透传消息 对应的 key */
	public final static String NPNS_KEY_MESSAGE = "message";


	/**
	 * Does nothing.
	 */
	public static void appReceiveOneMsg(Context context,String messageData) {
	}

	/**
	 * register app msg to the push server 自动使用配置信息 向服务器注册/取消注册 Push
	 * 信息
	 */
	public static void onRegister(Context context) {
		if (context == null) {
			NpnsLog.error(TAG, "onRegister | context is null!");
			return;
		}
		// The values come from NpnsCommon; they are checked in the three-argument overload, which
		// logs and returns when one is bad.
		int appId = NpnsCommon.getAppId(context);
		NpnsPushManager.onRegister(context, NpnsCommon.getAccountId(context), appId);
	}

	/**
	 * deregister app msg from the push server 自动使用配置信息 向服务器注册/取消注册 Push
	 * 信息
	 */
	public static void onUnregister(Context context) {
		if (context == null) {
			NpnsLog.error(TAG, "onUnregister | context is null!");
			return;
		}
		int appId = NpnsCommon.getAppId(context);
		NpnsPushManager.onUnregister(context, NpnsCommon.getAccountId(context), appId);
	}

	/**
	 * Start the Npns service
	 */
	public static void startService(Context context) {
		if (context == null) {
			NpnsLog.error(TAG, "startService | context is null!");
			return;
		}
		// 启动守护进程
		DaemonService.startDaemonService(context);

		// Runs before any trace in the rest of this method.
		NpnsLog.init(context);

		// get package info
		String hpnsPackageName = null;

		// getCheckMasterIntent returns null only for a null context, which is excluded above, so
		// checkIntent is non-null here.
		Intent checkIntent = getCheckMasterIntent(context);
		if (NpnsPushEx.isPrivateMode(context)) {
			hpnsPackageName = context.getPackageName();
			checkIntent.setPackage(hpnsPackageName);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(checkIntent);
			} else {
				context.startService(checkIntent);
			}
		} else {
			// Outside private mode the CHECK intent is resolved against all installed services.
			// Each match whose class name equals Service gets its own explicit start, so several
			// hosting packages can each be started; with no match, nothing is started and nothing
			// is logged.
			List<ResolveInfo> ris = context.getPackageManager().queryIntentServices(checkIntent, 0);
			if (ris == null) {
				NpnsLog.error(TAG, "queryIntentServices return null!");
				return;
			}
			for (ResolveInfo ri : ris) {
				if (Service.class.getName().equals(ri.serviceInfo.name)) {
					hpnsPackageName = ri.serviceInfo.packageName;
					checkIntent.setPackage(hpnsPackageName);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						context.startForegroundService(checkIntent);
					} else {
						context.startService(checkIntent);
					}
				}
			}
		}
	}

	/**
	 * Register messages to push service.
	 * 
	 * @param context
	 *            current context.
	 * @param appId
	 *            the app id.
	 * @param clientId
	 *            the account id.
	 */
	public static void onRegister(Context context, String clientId, int appId) {
		if (context == null) {
			NpnsLog.error(TAG, "onRegister | context is null!");
			return;
		}
		String packageName = context.getPackageName();

		if (TextUtils.isEmpty(packageName)) {
			NpnsLog.error(TAG, "onRegister | pkgName is empty!");
			return;
		}

		// Checks run in order: package, then appId, then account. The first one that fails logs
		// and returns, so no intent is sent; an appId of 0 or below is rejected.
		if (appId <= 0) {
			NpnsLog.error(TAG, "onRegister | appId <= 0!");
			return;
		}

		if (TextUtils.isEmpty(clientId)) {
			NpnsLog.error(TAG, "onRegister | accountId is empty!");
			return;
		}

		/*
		 * Sends a registration request to the push service.
		 */
		Intent intent = new Intent("com.nq.npns.android.intent.REGISTER");
		// A service PendingIntent with request code 0 and the same explicit intent matches the
		// same PendingIntent on every call.
		PendingIntent npnsIntent = PendingIntent.getService(context, 0, new Intent(context, Service.class),
				getAppPendingIntentFlags());
		intent.putExtra("app", npnsIntent);
		intent.putExtra("packageName", packageName);
		intent.putExtra("appId", appId);
		intent.putExtra("accountId", clientId);
		NpnsCommon.addPackageForStartService(context, intent);

		// This setPackage runs after addPackageForStartService, so in private mode the caller's
		// own package is the final target.
		if (NpnsPushEx.isPrivateMode(context)) {
			intent.setPackage(context.getPackageName());
		}
		// Unlike NpnsPushEx.setServiceIp, no exception from this start call is caught here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
		NpnsLog.trace(TAG, "NpnsPushManager.onRegister | " + context.getPackageName()
				+ " package startService, action=" + "com.nq.npns.android.intent.REGISTER");
	}

	/**
	 * unregister messages from push service.
	 * 
	 * @param context
	 *            current context.
	 * @param appId
	 *            the app id.
	 * @param clientId
	 *            the account id.
	 */
	public static void onUnregister(Context context, String clientId, int appId) {
		if (context == null) {
			NpnsLog.error(TAG, "onUnregister | context is null!");
			return;
		}
		
		String pkgName = context.getPackageName();

		if (TextUtils.isEmpty(pkgName)) {
			NpnsLog.error(TAG, "onUnregister | pkgName is empty!");
			return;
		}

		if (appId <= 0) {
			NpnsLog.error(TAG, "onUnregister | appId <= 0!");
			return;
		}

		if (TextUtils.isEmpty(clientId)) {
			NpnsLog.error(TAG, "onUnregister | accountId is empty!");
			return;
		}

		// The stored uploaded SAG IP is cleared before the request is sent, so it stays empty even
		// if the start below throws.
		NpnsPreferences.storeUploadedSagIp(context, "");

		Intent intent = new Intent("com.nq.npns.android.intent.UNREGISTER");
		// Unlike registration, the PendingIntent here is a broadcast of an empty-action intent
		// limited to the caller's package.
		Intent appIntent = new Intent("");
		appIntent.setPackage(pkgName);
		PendingIntent npnsIntent = PendingIntent.getBroadcast(context, 0, appIntent, getAppPendingIntentFlags());
		intent.putExtra("app", npnsIntent);
		intent.putExtra("packageName", pkgName);
		intent.putExtra("appId", appId);
		intent.putExtra("accountId", clientId);
		NpnsCommon.addPackageForStartService(context, intent);

		if (NpnsPushEx.isPrivateMode(context)) {
			intent.setPackage(context.getPackageName());
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
		NpnsLog.trace(TAG, "onUnregister | " + context.getPackageName() + " package startService, action="
				+ "com.nq.npns.android.intent.UNREGISTER");
	}

	public static int getAppPendingIntentFlags() {
		// FLAG_IMMUTABLE exists from API 23 (M), and no flag is set below that. From API 31 a
		// PendingIntent must state its mutability, which this flag does.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
	}

	public static void saveSagIp(Context context, String sagIp) {
		if (context == null) {
			NpnsLog.error(TAG, "saveSagIp | context is null!");
			return;
		}

		// Null or empty input is ignored, so any earlier stored value stays in place.
		if (TextUtils.isEmpty(sagIp)) {
			return;
		}
		// Longer values are cut to the first 90 characters; for example, a 120-character string is
		// stored as characters 0 to 89.
		if (sagIp.length() > 90) {
			sagIp = sagIp.substring(0, 90);
		}
		NpnsPreferences.storeNewSagIp(context, sagIp);

	}

	public static Intent getCheckMasterIntent(Context context) {
		if (context == null) {
			NpnsLog.error(TAG, "checkMasterIntent | context is null!");
			return null;
		}
		Intent intent = new Intent("com.nq.npns.android.intent.CHECK");

		intent.putExtra("packageName", context.getPackageName());
		// The CHECK intent carries the caller's package name and its current version as extras.
		intent.putExtra("version", NpnsCommon.getCurrentVersion(context));

		if (NpnsPushEx.isPrivateMode(context)) {
			intent.setPackage(context.getPackageName());
		}
		NpnsLog.trace(TAG, context, "checkMasterIntent | startService, action=" + "com.nq.npns.android.intent.CHECK");
		return intent;
	}

}
