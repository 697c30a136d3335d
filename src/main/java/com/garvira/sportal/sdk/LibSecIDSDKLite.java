/*
 * Finds which ID client package is installed and sends it requests in one of two ways. The popup
 * path starts the client's home activity for a result. The popup methods store a static
 * application context, pack their arguments as string extras, and call launchSecID, which returns
 * 0 or an error code; the reply arrives later in onActivityResult under the matching request code.
 * The silent path calls the client's content provider off the main thread and reports through
 * OnLibSecIDSDKCallback. Every path picks the target package through SecidPkgName, so
 * setOemPackageName affects all of them.
 */
package com.garvira.sportal.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.garvira.PLog;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPRunnable;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.sportal.secid.SPSecIDClient;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

/**
 * SDK开发包
 */
@NBSInstrumented
public class LibSecIDSDKLite {

	/** 未安装IDClient */
	public static final int ERR_SECID_NOT_INSTALLED = 0x0F000202;
	/** 启动IDClient异常 */
	public static final int ERR_SECID_LAUNCH_FAILED = 0x0F000201;
	/** 其它未知异常 */
	public static final int ERR_SECID_UNKOWN = 0x0F000203;

	/** -----------扩展功能请求码-- */
	public static final int REQUEST_CODE_LOGIN = 36021;			//登录(弹出窗口方式)
	public static final int REQUEST_CODE_LOGOUT = 36022;		//登出(弹出窗口方式)
	public static final int REQUEST_CODE_AUTH_APP = 36023;		//授权App(弹出窗口方式)
	public static final int REQUEST_CODE_GEN_TOKEN = 36024;		//获取口令(弹出窗口方式)
	public static final int REQUEST_CODE_GET_AUTHCODE = 36025;  //获取授权码(弹出窗口方式)

	/** -----------扩展功能请求名-- */
	public static final String REQUEST_CMD_LOGIN = "login";
	public static final String REQUEST_CMD_LOGOUT = "logout";
	public static final String REQUEST_CMD_AUTH_APP = "authorize_app";
	public static final String REQUEST_CMD_GEN_TOKEN = "generate_token";
	public static final String REQUEST_CMD_GET_AUTHCODE = "get_authcode";



	/** --------------ID/提供的请求参数KEY-- */
	public static final String KEY_REQUEST_CMD = "secid_requset_cmd";
	public static final String KEY_REQUEST_TIME = "secid_request_time";
	public static final String KEY_REQUEST_PKGNAME = "secid_requset_pkgname";

	/** --------------ID/提供的请求参数IO定义-- */
	public static final String KEY_TOTP_TOKEN = "totp_token";
	public static final String KEY_TOTP_EXPIRES = "totp_expires";
	public static final String KEY_SECID_HOST = "secid_svr_host";
	public static final String KEY_SECID_PORT = "secid_svr_port";
	public static final String KEY_SECID_USERNAME = "secid_username";
	public static final String KEY_SECID_PASSWORD = "secid_password";
	public static final String KEY_SECID_VERIFY_CODE = "secid_verify_code";
	public static final String KEY_SECID_APP_QRCODE = "secid_app_qrcode";
	public static final String KEY_SECID_APP_UNAME = "secid_app_uname";
	public static final String KEY_SECID_APP_PASSW = "secid_app_passw";
	public static final String KEY_SECID_APP_PKGNAME = "secid_app_pkgname";		//扫码授权/静默获取授权码, ID提供
	public static final String KEY_SECID_APP_SIGHASH = "secid_app_sighash";		//同PKGNAME
	public static final String KEY_SECID_POPUP = "secid_popup";		//是否弹出ID客户端对话框
	/** --------------ID/提供的请求参数IO定义： 返回参数IO定义 -- */
	public static final String KEY_SECID_ERRCODE = "secid_errcode";
	public static final String KEY_SECID_ERRMSG = "secid_errmsg";

	/** 授权码与动态口令的返回参数 */
	public static final String KEY_SECID_AUTHCODE = "secid_authcode";			//返回请求KEY返回： ID提供授权码
	public static final String KEY_SECID_AUTHCODE_TTL = "secid_authcode_ttl";			//返回请求KEY返回： ID提供授权码有效期
	public static final String KEY_SECID_AUTHCODE_JSONARRAY = "secid_authcode_jsonarray";//返回请求KEY返回： ID提供授权码JSON格式
	public static final String KEY_SECID_TOTP_TOKEN = "totp_token";				//返回请求KEY返回： TOTP动态口令
	public static final String KEY_SECID_TOTP_EXPIRES = "totp_expires";			//返回请求KEY返回： TOTP动态口令有效期

	/** ID Client的启动Activity */
	public static final String SECID_MAIN_ACTIVITY = "com.garvira.secid.activity.HomeActivity";
	/** ID Client包名 */
	public static final String SECID_PACKAGE_NAME_OLD = "com.garvira.secid";
	public static final String SECID_PACKAGE_NAME_NEW = "com.esg.id";
	/**
	 * Holds an application context and is overwritten by each popup entry method before it
	 * delegates. getLaunchAuthCodeImpl reads it to look up the target package's signature, so
	 * calling that Impl directly relies on an earlier entry call having set it.
	 */
	public static Context mContext;
	/**
	 * Empty means no OEM override. secIDInstalled(Context) and SecidPkgName read it to try this
	 * package before the default names.
	 */
	public static String secid_oem_package_name = "";		// OEM的私有包名

	/**
	 * silentInvoke posts this callback through SPIntentUtil.runOnMainThread. silentInvokeMsg calls
	 * it directly on the caller's thread when no client is installed, and otherwise passes it to
	 * SPSecIDClient.request.
	 */
	public interface OnLibSecIDSDKCallback {
		/**
		 * 响应ID请求
		 * @param errcode 错误码
		 * @param errmsg 错误吗显示
		 * @param rspdata 响应数据, 包含ID返回信息
		 */
		void onLibSecIDSDKResponse(int errcode, String errmsg, Bundle rspdata);
	}

	/**
	 * 格式化 userID
	 * @param svr_host 服务地址
	 * @param svr_port 服务端口, 如果小于等于0默认[443]
	 * @param username 用户名
	 * @return String 完整的用户ID username@host.example:443
	 */
	public static String formatUserID(String svr_host, int svr_port, String username){
		// A null host or username becomes an empty string and a port of 0 or less becomes 443, so
		// (host "h", port 0, username "u") gives "u@h:443". Locale.ENGLISH keeps the port in ASCII
		// digits whatever the device locale.
		return String.format(Locale.ENGLISH, "%s@%s:%d",
				null == username ? "" : username,
				null == svr_host ? "" : svr_host,
				svr_port > 0 ? svr_port : 443);
	}

	/**
	 * 设置OEM私有包名<br/>
	 * 包名类似com.esg.id, 该包名ID未安装会使用默认的.<br/>
	 * OEM私有包名共行3种<br/>
	 * 1：com.esg.id	    SDK最新版本使用的ID私有包名<br/>
	 * 2: com.garvira.secid  OEM原有私有包名<br/>
	 * 3: XXXXXXX			厂商客户定制私有包名<br/>
	 * 默认私有包名优先级<br/>
	 * 设置包名(3) > 1 > 2<br/>
	 * @param oem_packagename OEM
	 */
	public static void setOemPackageName(String oem_packagename){
		// The stored value is whatever SPStringUtil.opt returns. An empty result turns the
		// override off in both package lookups.
		secid_oem_package_name = SPStringUtil.opt(oem_packagename);
	}


	/**
	 * IDClient是否已安装
	 * @param context 上下文
	 * @return boolean 已安装true
	 */
	public static boolean secIDInstalled(Context context) {
		// With no OEM name set, the new package counts first, then the old one. Once an OEM name
		// is set, that package counts first, then the default names, as in SecidPkgName.
		if (TextUtils.isEmpty(secid_oem_package_name)){
			return secIDInstalled(context, SECID_PACKAGE_NAME_NEW) ||
					secIDInstalled(context, SECID_PACKAGE_NAME_OLD);
		} else {
			return secIDInstalled(context, secid_oem_package_name) ||
					secIDInstalled(context, SECID_PACKAGE_NAME_NEW) ||
					secIDInstalled(context, SECID_PACKAGE_NAME_OLD);
		}
	}

	/**
	 * IDClient是否已安装
	 * @param context 上下文
	 * @param packageName 指定包名
	 * @return boolean 已安装true
	 */
	public static boolean secIDInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, so
			// reaching the next line is the whole test; the returned info is discarded.
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Tries the OEM name only when it is set and installed, then the new name, then the old name.
	 * When none is installed it still returns the new name, so callers must check installation
	 * themselves: launchSecID does it through resolveActivity and silentInvoke through
	 * secIDInstalled.
	 */
	public static String SecidPkgName(Context mActivity){
		if (!TextUtils.isEmpty(secid_oem_package_name)){
			if (secIDInstalled(mActivity, secid_oem_package_name)){
				return secid_oem_package_name;
			}
		}
		if (secIDInstalled(mActivity, SECID_PACKAGE_NAME_NEW)){
			return SECID_PACKAGE_NAME_NEW;
		}
		if (secIDInstalled(mActivity, SECID_PACKAGE_NAME_OLD)){
			return SECID_PACKAGE_NAME_OLD;
		}
		return SECID_PACKAGE_NAME_NEW;
	}
	public static String getSecidProviderName(Context context){
		return SecidPkgName(context) + ".provider";
	}


	/**
	 * Finds the host Activity from parentObj, aims an explicit intent at the client's home
	 * activity, adds the request extras and starts it for a result. A fragment parent starts it
	 * itself, so the reply reaches that fragment's onActivityResult under requestCode. Returns 0
	 * once started. Returns ERR_SECID_LAUNCH_FAILED for an unsupported parentObj, or when the
	 * client is installed but cannot be resolved or started. Returns ERR_SECID_NOT_INSTALLED when
	 * no client package is installed.
	 */
	public static int launchSecID(Object parentObj, String cmd, Bundle reqBundle, int requestCode) {

		/** 支持新版AndroidX */
		boolean bSupportAndroidX = false;
		// Throwable is caught rather than Exception because a missing class raises an Error. The
		// flag then stays false, and the later AndroidX instanceof tests are skipped by the
		// short-circuiting &&.
		try {
			// touching the AndroidX class checks that it is available
			boolean isAndroidXFragment = parentObj instanceof androidx.fragment.app.Fragment;
			bSupportAndroidX = true;
		} catch (Throwable e2) { }

		Activity mActivity = null;
		if (parentObj instanceof Activity)
			mActivity = (Activity)parentObj;
		else if (parentObj instanceof Fragment)
			mActivity = ((Fragment)parentObj).getActivity();
		else if (bSupportAndroidX && parentObj instanceof androidx.fragment.app.Fragment)
			mActivity = ((androidx.fragment.app.Fragment)parentObj).getActivity();
		else
			return ERR_SECID_LAUNCH_FAILED;

		/** 自动识别ID */
		try {
			String secidpkgname = SecidPkgName(mActivity);
			Intent intent = new Intent(Intent.ACTION_MAIN);  // 显式指定ID的启动Activity
			// The component pairs whichever package was chosen with one fixed activity class name,
			// so every package variant is expected to expose that same class.
			intent.setComponent(new ComponentName(secidpkgname,SECID_MAIN_ACTIVITY));
			/** 检查安装版本是否支持 */
			PackageManager packageManager = mActivity.getPackageManager();
			ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
			// A null resolve means the component cannot be started. Because SecidPkgName falls
			// back to the new name when nothing is installed, this install check is what tells not
			// installed (ERR_SECID_NOT_INSTALLED) apart from installed but unresolvable
			// (ERR_SECID_LAUNCH_FAILED).
			if (null == resolveInfo) return secIDInstalled(mActivity) ? ERR_SECID_LAUNCH_FAILED : ERR_SECID_NOT_INSTALLED;
			/** 启动ID */
			if (null != reqBundle){
				// The caller's extras go in first, so the command, time and package extras written
				// after them replace any keys of the same name in reqBundle.
				intent.putExtras(reqBundle);
			}
			intent.putExtra(KEY_REQUEST_CMD, cmd);
			// On this path the time travels as a long extra, while silentInvoke sends it as a
			// string.
			intent.putExtra(KEY_REQUEST_TIME, System.currentTimeMillis());
			// The caller's package is sent under two keys, "package_name" and KEY_REQUEST_PKGNAME.
			intent.putExtra("package_name", mActivity.getPackageName());
			intent.putExtra(KEY_REQUEST_PKGNAME, mActivity.getPackageName());  // 源包名

			/** 启动IDClient */
			if (parentObj instanceof Fragment) {
				((Fragment)parentObj).startActivityForResult(intent, requestCode);
			} else if (bSupportAndroidX && parentObj instanceof androidx.fragment.app.Fragment) {
				((androidx.fragment.app.Fragment)parentObj).startActivityForResult(intent, requestCode);
			} else {
				// Reached for Activity parents, and for fragments whose branch above did not
				// match.
				mActivity.startActivityForResult(intent, requestCode);
			}
		} catch (Exception e) {
			// Any exception thrown while building or starting the intent maps to the same two
			// codes as the resolve check above.
			return secIDInstalled(mActivity) ? ERR_SECID_LAUNCH_FAILED : ERR_SECID_NOT_INSTALLED;
		}
		// 0 only means the activity was started; the client's answer comes later through the
		// activity result.
		return 0;
	}


	/**
	 * 授权App, 必须在登陆授权的前提下，才能成功新增授权
	 */
	public static int authorizeApp(Fragment parentObj, String svr_host, int svr_port, String username, String qr_code, String app_uname, String app_passw) {
		// The fragment overloads dereference getActivity(), so the fragment must be attached when
		// they are called.
		mContext = parentObj.getActivity().getApplicationContext();
		return authorizeAppImpl(parentObj, svr_host, svr_port, username, qr_code, app_uname, app_passw);
	}

	/**
	 * 授权App, 必须在登陆授权的前提下，才能成功新增授权
	 */
	public static int authorizeApp(androidx.fragment.app.Fragment parentObj, String svr_host, int svr_port, String username, String qr_code, String app_uname, String app_passw) {
		mContext = parentObj.getActivity().getApplicationContext();
		return authorizeAppImpl(parentObj, svr_host, svr_port, username, qr_code, app_uname, app_passw);
	}

	/**
	 * 授权App, 必须在登陆授权的前提下，才能成功新增授权
	 */
	public static int authorizeApp(Activity parentObj, String svr_host, int svr_port, String username, String qr_code, String app_uname, String app_passw) {
		mContext = parentObj.getApplicationContext();
		return authorizeAppImpl(parentObj, svr_host, svr_port, username, qr_code, app_uname, app_passw);
	}

	/**
	 * Every parameter is sent as a string extra. The reply comes back with REQUEST_CODE_AUTH_APP.
	 */
	public static int authorizeAppImpl(Object parentObj, String svr_host, int svr_port, String username, String qr_code, String app_uname, String app_passw) {
		Bundle data = new Bundle();
		putBundleStr(data, KEY_SECID_HOST, svr_host);
		// With "" as the default, a port of 8443 is sent as "8443", and a port of 0 or a negative
		// port is sent as "".
		putBundleInt(data, KEY_SECID_PORT, svr_port, "");
		putBundleStr(data, KEY_SECID_USERNAME, username);
		putBundleStr(data, KEY_SECID_APP_QRCODE, qr_code);
		putBundleStr(data, KEY_SECID_APP_UNAME, app_uname);
		putBundleStr(data, KEY_SECID_APP_PASSW, app_passw);
		return launchSecID(parentObj, REQUEST_CMD_AUTH_APP, data, REQUEST_CODE_AUTH_APP);
	}


	/**
	 * 获取(生成)本地动态口令
	 * @param parentObj 父窗口
	 * @param svr_host 关联服务地址
	 * @param svr_port 关联服务端口
	 * @param username 关联用户名
	 * @return int 返回错误码
	 */
	public static int generateToken(Activity parentObj, String svr_host, int svr_port, String username, boolean popup) {
		mContext = parentObj.getApplicationContext();
		return generateTokenImpl(parentObj, svr_host, svr_port, username, popup);
	}

	/**
	 * 获取(生成)本地动态口令
	 * @param parentObj 父窗口
	 * @param svr_host 关联服务地址
	 * @param svr_port 关联服务端口
	 * @param username 关联用户名
	 * @return int 返回错误码
	 */
	public static int generateToken(Fragment parentObj, String svr_host, int svr_port, String username, boolean popup) {
		mContext = parentObj.getActivity().getApplicationContext();
		return generateTokenImpl(parentObj, svr_host, svr_port, username, popup);
	}

	/**
	 * 获取(生成)本地动态口令
	 * @param parentObj 父窗口
	 * @param svr_host 关联服务地址
	 * @param svr_port 关联服务端口
	 * @param username 关联用户名
	 * @return int 返回错误码
	 */
	public static int generateToken(androidx.fragment.app.Fragment parentObj, String svr_host, int svr_port, String username, boolean popup) {
		mContext = parentObj.getActivity().getApplicationContext();
		return generateTokenImpl(parentObj, svr_host, svr_port, username, popup);
	}

	/**
	 * 获取(生成)本地动态口令
	 * @param parentObj 父窗口
	 * @param svr_host 关联服务地址
	 * @param svr_port 关联服务端口
	 * @param username 关联用户名
	 * @return int 返回错误码
	 */
	public static int generateTokenImpl(Object parentObj, String svr_host, int svr_port, String username, boolean popup) {
		/** 初始化传递数据 */
		Bundle data = new Bundle();
		putBundleStr(data, KEY_SECID_HOST, svr_host);
		putBundleInt(data, KEY_SECID_PORT, svr_port, "");
		putBundleStr(data, KEY_SECID_USERNAME, username);
		// The popup flag is sent as the string "1" or "0", not as a boolean extra.
		putBundleStr(data, KEY_SECID_POPUP, popup ? "1" : "0");
		return launchSecID(parentObj, REQUEST_CMD_GEN_TOKEN, data, REQUEST_CODE_GEN_TOKEN);
	}

	/**
	 * 获取授权码, 用于跨浏览器授权
	 * @param parentObj 父窗口
	 * @param jsonTrueList 传递授权许可的给ID
	 * @param svr_host 关联服务地址
	 * @param svr_port 关联服务端口
	 * @param username 关联用户名
	 */
	public static int getAuthCode(Context parentObj, String svr_host, int svr_port, String username, ArrayList<String> jsonTrueList, boolean popup) {
		// parentObj is passed on to launchSecID as the launching parent. That method accepts it
		// only when it is an Activity, so any other Context gets ERR_SECID_LAUNCH_FAILED back.
		mContext = parentObj.getApplicationContext();
		/** 列表转为JSON数组字符串, 空列表时为空串 */
		String localSudoIDs = "";
		// A list ["a","b"] becomes the JSON array text ["a","b"]. A null or empty list leaves the
		// empty string.
		if (null != jsonTrueList && jsonTrueList.size() > 0) {
			JSONArray jArray = new JSONArray();
			for (String secid : jsonTrueList) {
				jArray.put(secid);
			}
			localSudoIDs = NBSJSONArrayInstrumentation.toString(jArray);
		}
		// The JSON string goes into the package-name parameter of getLaunchAuthCodeImpl. It is
		// therefore sent as KEY_SECID_APP_PKGNAME and also used for the signature lookup there.
		return getLaunchAuthCodeImpl(parentObj, svr_host, svr_port, username, localSudoIDs, popup);
	}

	/**
	 * 获取授权码, 用于跨浏览器授权
	 * @param parentObj 父窗口
	 * @param svr_host 关联服务地址
	 * @param svr_port 关联服务端口
	 * @param username 关联用户名
	 * @param pkgName 指定的包名
	 */
	public static int getLaunchAuthCode(Activity parentObj, String svr_host, int svr_port, String username, String pkgName, boolean popup) {
		mContext = parentObj.getApplicationContext();
		return getLaunchAuthCodeImpl(parentObj, svr_host, svr_port, username, pkgName, popup);
	}

	/**
	 * 获取授权码, 用于跨浏览器授权
	 * @param parentObj 父窗口
	 * @param svr_host 关联服务地址
	 * @param svr_port 关联服务端口
	 * @param username 关联用户名
	 * @param pkgName 指定的包名
	 */
	public static int getLaunchAuthCode(Fragment parentObj, String svr_host, int svr_port, String username, String pkgName, boolean popup) {
		mContext = parentObj.getActivity().getApplicationContext();
		return getLaunchAuthCodeImpl(parentObj, svr_host, svr_port, username, pkgName, popup);
	}

	/**
	 * 获取授权码, 用于跨浏览器授权
	 * @param parentObj 父窗口
	 * @param svr_host 关联服务地址
	 * @param svr_port 关联服务端口
	 * @param username 关联用户名
	 * @param pkgName 指定的包名
	 */
	public static int getLaunchAuthCode(androidx.fragment.app.Fragment parentObj, String svr_host, int svr_port, String username, String pkgName, boolean popup) {
		mContext = parentObj.getActivity().getApplicationContext();
		return getLaunchAuthCodeImpl(parentObj, svr_host, svr_port, username, pkgName, popup);
	}


	/**
	 * 获取授权码, 用于跨浏览器授权
	 * @param parentObj 父窗口
	 * @param svr_host 关联服务地址
	 * @param svr_port 关联服务端口
	 * @param username 关联用户名
	 * @param pkgName 指定的包名
	 */
	public static int getLaunchAuthCodeImpl(Object parentObj, String svr_host, int svr_port, String username, String pkgName, boolean popup) {
		Bundle data = new Bundle();
		putBundleStr(data, KEY_SECID_HOST, svr_host);
		putBundleInt(data, KEY_SECID_PORT, svr_port, "");
		putBundleStr(data, KEY_SECID_USERNAME, username);
		putBundleStr(data, KEY_SECID_APP_PKGNAME, pkgName);
		// The hash is an md5 of the signature of pkgName, not of the calling app, read through the
		// static mContext set by the entry overloads.
		putBundleStr(data, KEY_SECID_APP_SIGHASH, SPStringUtil.md5(SPSystemUtil.getSignature(mContext, pkgName)));
		putBundleStr(data, KEY_SECID_POPUP, popup ? "1" : "0");
		return launchSecID(parentObj, REQUEST_CMD_GET_AUTHCODE, data, REQUEST_CODE_GET_AUTHCODE);
	}



	/**
	 * 登录, 账号密码登录
	 * @param parentObj 父窗口
	 * @param svr_host 关联服务地址
	 * @param svr_port 关联服务端口
	 * @param username 关联用户名
	 * @return int 返回错误码
	 */
	public static int login(Activity parentObj, String svr_host, int svr_port, String username, String password) {
		mContext = parentObj.getApplicationContext();
		/** 初始化传递数据 */
		Bundle data = new Bundle();
		putBundleStr(data, KEY_SECID_HOST, svr_host);
		putBundleInt(data, KEY_SECID_PORT, svr_port, "");
		putBundleStr(data, KEY_SECID_USERNAME, username);
		putBundleStr(data, KEY_SECID_PASSWORD, password);
		// The verify-code key is always sent, always as an empty string.
		putBundleStr(data, KEY_SECID_VERIFY_CODE, "");
		return launchSecID(parentObj, REQUEST_CMD_LOGIN, data, REQUEST_CODE_LOGIN);
	}

	/**
	 * 登出
	 * @param parentObj 父窗口
	 * @param svr_host 关联服务地址
	 * @param svr_port 关联服务端口
	 * @param username 关联用户名
	 * @return int 返回错误码
	 */
	public static int logout(Activity parentObj, String svr_host, int svr_port, String username) {
		mContext = parentObj.getApplicationContext();
		// Host, port and username are not used. Only the command, time and caller package extras
		// added by launchSecID reach the client.
		return launchSecID(parentObj, REQUEST_CMD_LOGOUT, null, REQUEST_CODE_LOGOUT);
	}


	public static void putBundleInt(Bundle data, String key, int val, String defaultVal){
		// defaultVal replaces both zero and negative values. Only positive numbers are written as
		// digits.
		data.putString(key, val > 0 ? String.valueOf(val) : defaultVal);
	}

	public static void putBundleStr(Bundle data, String key, String value){
		// A null becomes "" so the receiving client always finds the key present.
		if (null == value) data.putString(key, "");
		else data.putString(key, value);
	}

	/**
	 * 检测ID是否在运行, 通过探测ID的ContentProvider
	 * @param context 上下文
	 * @return boolean true运行, false否
	 */
	public static boolean secIDRunning(Context context){
		Uri uri = Uri.parse("content://" + getSecidProviderName(context));
		try {
			// Sends a "probe" call to the provider. A normal return, or an
			// IllegalArgumentException with any other message, counts as running; other exception
			// types are not caught here.
			context.getContentResolver().call(uri, "probe", null, null);
		} catch (IllegalArgumentException e) {
			// An unresolvable authority is recognized only by this message prefix. silentInvoke
			// relies on the same text.
			if (e.getMessage().startsWith("Unknown URI content://")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The private constructor means only this class creates results. errcode 0 and an empty errmsg
	 * stand as the outcome unless a check or the provider reply changes them.
	 */
	public static class SilentResult {
		public int errcode = 0;
		public String errmsg = "";
		public Bundle rspdata = null;

		private SilentResult() {}
	}

	/** 静默请求ID, 返回OTP */
	public static void silentGetOtp(final Context context, OnLibSecIDSDKCallback callback){
		// Sends an empty host and username with port 0. silentInvoke blanks only negative ports,
		// so the port travels as "0".
		silentInvoke(context, REQUEST_CMD_GEN_TOKEN, "", 0, "", new Bundle(), callback);
	}

	/** 静默请求ID, 返回授权码 */
	public static void silentGetAuthCode(final Context context, String pkg, OnLibSecIDSDKCallback callback){
		Bundle reqbd = new Bundle();
		putBundleStr(reqbd, KEY_SECID_APP_PKGNAME, pkg);
		// The signature comes from the context argument.
		putBundleStr(reqbd, KEY_SECID_APP_SIGHASH, SPStringUtil.md5(SPSystemUtil.getSignature(context, pkg)));
		// No host, port or username is given, so silentInvoke sends an empty host, the port "0"
		// and an empty username next to the package and hash.
		silentInvoke(context, REQUEST_CMD_GET_AUTHCODE, "", 0, "", reqbd, callback);
	}

	/** 静默请求ID, 返回授权码 */
	public static void silentGetLaunchAuthCode(final Context context, String svr_host, int svr_port, String user, String pkg, OnLibSecIDSDKCallback callback){
		Bundle reqbd = new Bundle();
		putBundleStr(reqbd, KEY_SECID_APP_PKGNAME, pkg);
		putBundleStr(reqbd, KEY_SECID_APP_SIGHASH, SPStringUtil.md5(SPSystemUtil.getSignature(context, pkg)));

		silentInvoke(context, REQUEST_CMD_GET_AUTHCODE, svr_host, svr_port, user, reqbd, callback);
	}

	/** 静默请求ID */
	public static void silentInvoke(final Context context,
									final String cmd, final String svr_host, final int svr_port, final String username,
									final Bundle data,
									final OnLibSecIDSDKCallback callback){
		/** 如果在主线程，异步到异步线程, 确保快速返回主线程 */
		if (SPSystemUtil.isRunInMainThread()){
			// On the main thread the method starts a new thread that calls itself, then returns at
			// once. The second call runs on that worker thread, so the blocking provider calls
			// below happen there.
			new Thread(){
				@Override
				public void run() {
					silentInvoke(context, cmd, svr_host, svr_port, username, data, callback);
				}
			}.start();
			return;
		}

		SilentResult result  = new SilentResult();
		// The checks run in order: install, then the provider probe, then the real call. The first
		// failure sets the code and skips the rest, but the callback below still runs with that
		// code.
		if (!secIDInstalled(context)) {
			result.errcode = ERR_SECID_NOT_INSTALLED;
			result.errmsg = "请安装并运行ID";
		}
		/** 静默调用IDClient进程 */
		else if (!secIDRunning(context)){
			/** IDClient未运行 */
			result.errcode = ERR_SECID_LAUNCH_FAILED;
			result.errmsg = "请先手动运行ID";
		} else {
			try {
				Bundle requestData = new Bundle();
				if (null != data){
					// The caller's data is copied first, so the fixed host, port, username,
					// command, time and package keys written after it take precedence.
					requestData.putAll(data);
				}
				requestData.putString(KEY_SECID_HOST, SPStringUtil.opt(svr_host));
				// A port of -1 is sent as "", and 0 is sent as "0".
				requestData.putString(KEY_SECID_PORT, svr_port < 0 ? "" : String.valueOf(svr_port));
				// The username is stored as given, null included, while the host passes through
				// SPStringUtil.opt.
				requestData.putString(KEY_SECID_USERNAME, username);
				requestData.putString(LibSecIDSDKLite.KEY_REQUEST_CMD, cmd);
				requestData.putString(LibSecIDSDKLite.KEY_REQUEST_TIME, "" + System.currentTimeMillis());
				requestData.putString(LibSecIDSDKLite.KEY_REQUEST_PKGNAME, context.getPackageName());

				Uri uri = Uri.parse("content://" + getSecidProviderName(context));
				// The command doubles as the provider method name, and the request bundle goes in
				// as the extras.
				Bundle rspbd = context.getContentResolver().call(uri, cmd, null, requestData);
				result.rspdata = rspbd;
				// A null reply becomes an exception, so it is reported as ERR_SECID_UNKOWN with
				// rspdata left null.
				if (null == rspbd)
					throw new Exception("不支持的请求");
				// A reply without an error code reads as 0, which the callback sees as success.
				result.errcode = rspbd.getInt(KEY_SECID_ERRCODE, 0);
				result.errmsg = rspbd.getString(KEY_SECID_ERRMSG, "");
			} catch (Exception e) {
				PLog.v(e);
				// The provider can disappear between the probe and this call; that case is
				// reported as not running rather than as unknown.
				if (e instanceof IllegalArgumentException && e.getMessage().startsWith("Unknown URI content://")){
					result.errcode = ERR_SECID_LAUNCH_FAILED;
					result.errmsg = "请先运行ID";
				} else {
					result.errcode = ERR_SECID_UNKOWN;
					result.errmsg = "未知错误[" + e.getLocalizedMessage() + "]";
				}
			}
		}
		if (null != callback) {
			/** 回调到主线程 */
			SPIntentUtil.runOnMainThread(new SPRunnable<SilentResult>(result){
				@Override
				public void run() {
					callback.onLibSecIDSDKResponse(mUserObject.errcode, mUserObject.errmsg, mUserObject.rspdata);
				}
			}, 10L);
		}
	}

	/**
	 * Unlike silentInvoke, starts a client that is not running instead of failing. It then hands
	 * the request to SPSecIDClient.request, which receives the callback.
	 */
	public static void silentInvokeMsg(final Context context,
									   final String cmd, final String svr_host, final int svr_port, final String username,
									   final Bundle data, final OnLibSecIDSDKCallback callback){
		if (!secIDInstalled(context)) {
			// This branch calls the callback directly on the caller's thread, with null response
			// data.
			if (null != callback) callback.onLibSecIDSDKResponse(ERR_SECID_NOT_INSTALLED, "请安装并运行ID", null);
		} else {
			String secidpkgname = SecidPkgName(context);
			final boolean bWaitStart = !secIDRunning(context);
			if (bWaitStart){
				// A client that is not running is started, then the request waits 2000 ms before
				// it is sent, off the main thread when called from it.
				SPIntentUtil.loadApp(context, secidpkgname, SECID_MAIN_ACTIVITY, null);
				if (!SPSystemUtil.isRunInMainThread()) SPSystemUtil.sleepEx(2000L);
			}
			/** 静默消息 */
			final Bundle reqdata = new Bundle();
			reqdata.putString(KEY_SECID_HOST, SPStringUtil.opt(svr_host));
			reqdata.putString(KEY_SECID_PORT, svr_port < 0 ? "" : String.valueOf(svr_port));
			reqdata.putString(KEY_SECID_USERNAME, SPStringUtil.opt(username));
			reqdata.putString(LibSecIDSDKLite.KEY_REQUEST_CMD, SPStringUtil.opt(cmd));
			reqdata.putString(LibSecIDSDKLite.KEY_REQUEST_TIME, "" + System.currentTimeMillis());
			reqdata.putString(LibSecIDSDKLite.KEY_REQUEST_PKGNAME, context.getPackageName());
			// The caller's data goes in last, so its keys override the fixed ones; silentInvoke
			// does the opposite.
			if (null != data) reqdata.putAll(data);
			// On the main thread the start-up wait and the request move to a new thread.
			if (SPSystemUtil.isRunInMainThread()){
				new Thread(){
					@Override
					public void run() {
						if (bWaitStart) SPSystemUtil.sleepEx(2000L);
						// The command is read back from reqdata, so a KEY_REQUEST_CMD inside data
						// replaces cmd.
						SPSecIDClient.request(context, reqdata.getString(KEY_REQUEST_CMD), reqdata, callback);
					}
				}.start();
			} else {
				SPSecIDClient.request(context, reqdata.getString(KEY_REQUEST_CMD), reqdata, callback);
			}
		}
	}


}
