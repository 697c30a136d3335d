/*
 * Implements the SDK entry points: initGlobal loads configuration and may clear app data, init
 * checks the authorization code from the manifest meta-data and, only when it matches, starts the
 * managers, a background config loader and two broadcast receivers, and onAppExit unregisters
 * those receivers and stops the app. Watermark calls are forwarded to WatermarkManager with the
 * activity's content view. The static appContext and isSandboxSdk are shared process-wide;
 * appContext stays null until init receives a non-null context, and isSandboxSdk is assigned only
 * in initGlobal.
 */
package app.sandbox.config;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.nq.sandbox.api.ISandboxSdk;
import com.nq.sandbox.jni.PolicyToastHandler;
import com.nq.sandboxImpl.jni.H;

import coral.control.CoralController;
import sandbox.util.AppUtil2;
import sandbox.util.ConfigManager2;
import sandbox.util.DigestUtil;
import sandbox.util.Logger;
import platform.sandbox.sdk.receiver.ConfigReceiver;
import platform.sandbox.sdk.receiver.ConnectivityReceiver;

import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;

/**
 * SandboxSdk实现类
 *
 */
public class SandboxSdkImpl implements ISandboxSdk {
	private static final String TAG = "SandboxSdkImpl";

	/**
	 * Set only by init; both static getters return this same context, and WatermarkManager reads
	 * resources through getSandboxContext.
	 */
	public static Context appContext;
	public static boolean isSandboxSdk = false;

	public static ISandboxSdk instance;
	/**
	 * init方法返回结果, 1: 成功, -3: context为空, -4: 缺失meta-data, -6: 授权码非法
	 */
	public int initResult;
	//SDK配置变更广播接收器
	public ConfigReceiver configReceiver;
	//网络连接广播接收器
	public ConnectivityReceiver connectivityReceiver;

	public static Context getAppContext() {
		return appContext;
	}

	public static Context getSandboxContext() {
		return appContext;
	}

	/**
	 * Lazily creates the single instance on first request and returns the same object afterwards.
	 */
	public static ISandboxSdk getInstance() {
		if (instance == null) {
			synchronized (SandboxSdkImpl.class) {
				if (instance == null) {
					instance = new SandboxSdkImpl();
				}
			}
		}
		return instance;
	}

	/**
	 * 是否是从SDK初始化
	 *
	 */
	public static boolean isSandbox() {
		return isSandboxSdk;
	}


	@Override
	public boolean addWatermark(Activity activity, String moduleID, String pageID) {
		// android.R.id.content is the container that holds the activity's layout, so the overlay
		// sits over the app content; WatermarkManager throws IllegalArgumentException if it is
		// null.
		ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
		Logger.debug(TAG, "===addWatermark==rootView: " + rootView);
		return WatermarkManager.getInstance().addWatermark(rootView, moduleID, pageID);
	}

	@Override
	public boolean clearWatermark(Activity activity) {
		ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
		Logger.debug(TAG, "===clearWatermark==rootView: " + rootView);
		return WatermarkManager.getInstance().clearWatermark(rootView);
	}

	@Override
	public int init(Context context) {
		Logger.debug(TAG, " SandboxSDK init ...sdk version:1664.1664");
		// A null context returns -3 directly and leaves the initResult field unchanged.
		if (context == null) {
			return -3;
		}
		SandboxSdkImpl.appContext = context;
		Bundle metaData = AppUtil2.getMetaData(context);
		// Missing meta-data sets -4 and skips authorization and every startup step below, because
		// that block runs only when initResult is 1.
		if (metaData == null) {
			initResult = -4;
		} else {
			//读取授权码
			String authCode = metaData.getString("SANDBOX_SDK_AUTHORIZATION_CODE");
			Logger.debug(TAG, "sandbox sdk authCode:" + authCode);
			// Starts as illegal so that an empty or absent code is rejected without computing any
			// digest.
			boolean isAuthCodeIllegal = true;
			//将包名拼接后的摘要与授权码比较
			if (!TextUtils.isEmpty(authCode)) {
				// The expected code is the digest of the package name wrapped in fixed prefix and
				// suffix strings, so a code matches only the package it was issued for.
				String keyContent = "<AUTH_KEY_PREFIX>" + appContext.getPackageName() + "<AUTH_KEY_SUFFIX>";
				try {
					isAuthCodeIllegal = !DigestUtil.digest(keyContent).equals(authCode);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
					isAuthCodeIllegal = true;
				}
			}

			if (isAuthCodeIllegal) {
				Logger.debug(TAG, "sandbox sdk auth code is illegal, app will exit");
				// the toast reads H's context, which H.init (not reached here) would set
				H.mContext = appContext;
				Handler handler = new PolicyToastHandler((Looper.getMainLooper()));
				// On rejection AppExitTask is posted to run 3000 ms later and message 10024 is
				// sent at once on the main looper; init then returns -6 without starting anything
				// else.
				handler.postDelayed(new AppExitTask(this), 3000);
				handler.sendEmptyMessage(10024);
				initResult = -6;
				return initResult;
			}
			initResult = 1;
		}

		// SandboxManager, Logger and H.init all run on the calling thread, so they finish before
		// the config loader thread is started.
		if (initResult == 1) {
			//代理manager初始化
			SandboxManager.getInstance().init(appContext);

			//日志模块初始化
			Logger.init();
			//加载运行库
			H.init(context);

			//在子线程中加载并执行配置
			Logger.debug(TAG, "===loadPolicyAndExecute==");
			InitialConfigLoader taskLoader = new InitialConfigLoader(this);
			new Thread(taskLoader).start();

			//注册广播接收器
			Logger.debug(TAG, "===registerSandboxReceiver==");
			// Both receivers stay registered until onAppExit, which unregisters them through these
			// fields.
			configReceiver = new ConfigReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.nq.sandbox.config");
			filter.addAction("com.nq.sandbox.clear.local.config");
			filter.addAction("com.nq.sandbox.disable.app");
			filter.addAction("com.nq.sandbox.config.execute");
			appContext.registerReceiver(configReceiver, filter);

			connectivityReceiver = new ConnectivityReceiver();
			IntentFilter netFilter = new IntentFilter();
			netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			appContext.registerReceiver(connectivityReceiver, netFilter);

			// isSandboxSdk is assigned only in initGlobal, so initGlobal must run before init for
			// SDK mode to skip this reflective call.
			if (!isSandboxSdk) {//以SDK方式运行时不初始化ConfigSDK
				//通过反射初始化ConfigSDK
				try {
					Class clazz = Class.forName("com.obvivex.configsdk.api.ConfigSDK", true, context.getClassLoader());
					Method met = clazz.getMethod("init", Context.class);
					// init(Context) is invoked with the Class object as receiver, which reflection
					// ignores for a static method; any failure, including a missing class, is only
					// logged and init still returns 1.
					met.invoke(clazz, context);
				} catch (Exception e) {
					Logger.error(TAG, "initConfigSDK exception: " + e);
				}
			}

		}

		return initResult;
	}

	@Override
	public int initGlobal(Context context) {
		Logger.info(context.getPackageName());
		Logger.debug(TAG, "==initGlobal==");
		//初始化配置管理
		ConfigManager2.getInstance().init(context);
		//判断是否是sdk方式初始化
		SandboxSdkImpl.isSandboxSdk = AppUtil2.isSandboxSDK(context);
		// Data is cleared at startup when clear_data_on_quit is set and the app is not disabled,
		// here with false; onAppExit checks the same condition and passes true.
		if (ConfigManager2.getInstance().getBoolean("clear_data_on_quit") && !CoralController.isAppDisabled()) {
			Logger.debug(TAG, "==initGlobal clear data==");
			AppUtil2.clearAllData(context, false);
		}

		Logger.debug(TAG, "==initGlobal==" + "mIsSandboxSDK: " + isSandboxSdk);
		//加载运行库
		H.initGlobal(context);

		// Always returns 1, whatever the steps above did.
		return 1;
	}

	@Override
	public void onAppExit() {
		Logger.debug(TAG, "===onAppExit==");
		if (ConfigManager2.getInstance().getBoolean("clear_data_on_quit") && !CoralController.isAppDisabled()) {
			//清除相关数据
			CoralController.setClearDataOnQuit(false);
			AppUtil2.clearAllData(appContext, true);
		}

		//解绑定广播接收器
		Logger.debug(TAG, "===unregisterSandboxReceiver==");
		// Each receiver field is nulled after unregistering, so a second onAppExit skips it; an
		// exception from either call is logged and stopApp2 still runs.
		try {
			if (configReceiver != null) {
				appContext.unregisterReceiver(configReceiver);
				configReceiver = null;
			}

			if (connectivityReceiver != null) {
				appContext.unregisterReceiver(connectivityReceiver);
				connectivityReceiver = null;
			}
		} catch (Exception e) {
			Logger.error(TAG, "==unregisterSandboxReceiver exception==" + e);
		}

		AppUtil2.stopApp2(appContext);
	}
}
