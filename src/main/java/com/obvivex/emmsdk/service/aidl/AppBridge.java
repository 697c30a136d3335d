/*
 * Serves per-package configuration to client apps through the IAppBridge binder. Each of the four
 * lookup calls gets the package's AppConfigModel via getCachedConfig, which checks the static map
 * first and otherwise loads and caches it. Each call returns a string error code when the config
 * is missing (1006), the feature is off, or the account is not ready, and the requested value
 * otherwise. getDeviceInfo also evicts the package's entry, so the next call reloads it.
 */
package com.obvivex.emmsdk.service.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.obvivex.emmsdk.base.model.AppConfigModel;
import com.nq.sdk.bridge.aidl.IAppBridge;

import app.security.crypto.PasscodeUtil;
import app.util.AppConfigHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 提供sdk对外调用的AIDL接口
 */
public class AppBridge extends Service {

	/**
	 * Static cache keyed by package name, shared by every binder thread; each single map call is
	 * synchronized by the wrapper.
	 */
	public static Map<String, AppConfigModel> map = Collections.synchronizedMap(new HashMap<String, AppConfigModel>());

	public static String TAG = "AppBridge";

	// 未获取到MDM配置信息
	public String mConfigNull = "1006";
	
	// 对应功能不可用时返回的错误码
	public String mEncryptUnable = "1007";
	public String mAppConfigUnable = "1008";
	public String mSsoUnable = "1010";

	public String mPasscode_Value = "nq.enterprise.sdk_make";
	
	public String appConfig = "{\"config\":[{\"name\":\"cc\",\"value\":\"dd\"},{\"name\":\"aaa\",\"value\":\"bbb\"}]}";
	/**
	 * IAppBridge.Stub为AIDL生成Binder类
	 */
	public IAppBridge.Stub mStub = new IAppBridge.Stub() {

		/**
		 * 从mdm获取的定制信息，json串
		 * 
		 * @return 定制信息
		 */
		@Override
		public String getAppConfig(String packageName) {
			AppConfigModel appConfigModel = getCachedConfig(packageName);
			if (appConfigModel == null) {
				return mConfigNull;
			}
			if (!appConfigModel.isEnableConfig()) {
				return mAppConfigUnable;
			}
			if (!PasscodeUtil.isAccountReady(getApplicationContext())) {
				return PasscodeUtil.NO_USER_CODE;
			}
			// Wraps the stored parameters. For example, [{"name":"cc","value":"dd"}] becomes
			// {"config":[{"name":"cc","value":"dd"}]}. A null value is returned as null.
			String result = appConfigModel.getExtParams();
			if (result != null) {
				result = "{\"config\":" + result + "}";
			}
			Log.d(TAG, "\u7372\u53d6\u5230\u914d\u7f6e\u4fe1\u606f:" + result);
			return result;
		}

		/**
		 * 返回从mdm获取的udid、邮箱和登录名
		 */
		@Override
		public String getDeviceInfo(String packageName) {
			AppConfigModel appConfigModel = getCachedConfig(packageName);
			if (appConfigModel == null) {
				return mConfigNull;
			}
			if (!PasscodeUtil.isAccountReady(getApplicationContext())) {
				return PasscodeUtil.NO_USER_CODE;
			}
			String device = "{\"udid\":\"%1$s\",\"email\":\"%2$s\",\"loginId\":\"%3$s\"}";
			String result = String.format(device, appConfigModel.getUdid(), 
					appConfigModel.getEmail(), appConfigModel.getUserName());
			// Evicting here makes the next lookup for this package reload the config through
			// AppConfigHelper.
			removeCachedConfig(packageName);
			return result;
		}

		/**
		 * 从mdm获取加密信息,passcode
		 */
		@Override
		public String getPasscode(String packageName) {
			AppConfigModel appConfigModel = getCachedConfig(packageName);
			if (appConfigModel == null) {
				return mConfigNull;
			}
			// The order of the checks decides which code a caller sees: missing config (1006),
			// then disabled encryption (1007), then account not ready.
			if (!appConfigModel.isEnableDataEncrypt()) {
				return mEncryptUnable;
			}
			if (!PasscodeUtil.isAccountReady(getApplicationContext())) {
				return PasscodeUtil.NO_USER_CODE;
			}
			String passcode = PasscodeUtil.getPasscode(getApplicationContext());

			return passcode;
		}

		/**
		 * 从mdm获取ssourl,sso登录url
		 */
		@Override
		public String getSsoUrl(String packageName) {
			AppConfigModel appConfigModel = getCachedConfig(packageName);
			if (appConfigModel == null) {
				return mConfigNull;
			}
			if (!appConfigModel.isEnableSso()) {
				return mSsoUnable;
			}
			if (!PasscodeUtil.isAccountReady(getApplicationContext())) {
				return PasscodeUtil.NO_USER_CODE;
			}
			return appConfigModel.getSsoUrl();
		}

		// These three calls return 0 whatever their input.
		@Override
		public int checkSecureServiceAvailable() {
			return 0;
		}

		@Override
		public int savePc(String s1, String s2) {
			return 0;
		}

		@Override
		public int verifyPasscode(String passCode) {
			return 0;
		}

		private AppConfigModel getCachedConfig(String packageName) {
			// Only non-null configs are cached, so a package with no config is looked up again on
			// every call.
			if (map.containsKey(packageName)) {
				return map.get(packageName);
			} else {
				AppConfigModel appConfigModel = loadConfig(packageName);
				if (appConfigModel != null) {
					if (map.containsKey(packageName)) {
						map.remove(packageName);
					}
					map.put(packageName, appConfigModel);
					return appConfigModel;
				}
				return null;
			}
		}

		private void removeCachedConfig(String packageName) {
			if (map.containsKey(packageName)) {
				map.remove(packageName);
			}
		}

		// Exceptions from AppConfigHelper are swallowed and reported as null, which the callers
		// turn into code 1006.
		private AppConfigModel loadConfig(String packageName) {
			AppConfigModel result = null;
			try {
				result = AppConfigHelper.getAppConfig(getApplicationContext(), packageName);
			} catch (Exception e) {
				
			}
			return result;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mStub;
	}
}
