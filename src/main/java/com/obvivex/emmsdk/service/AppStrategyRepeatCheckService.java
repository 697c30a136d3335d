/*
 * On each intent, runs ComplianceHelper's repeated-app check once device registration is complete,
 * and skips the check before that.
 */
package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.logging2.Logger;
import app.prefs2.DeviceInfoPrefs;
import app.util.ComplianceHelper;

public class AppStrategyRepeatCheckService extends IntentService {
	
	public AppStrategyRepeatCheckService() {
		super("com.nq.mdm.AppStrategyRepeatCheckService");
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Started only; binding returns no interface.
		return null;
	}

	@Override
	public void onHandleIntent(Intent intent) {
		// 检查黑白名单应用
		Logger.logDebug("AppStrategyRepeatCheckService", "檢查黑白名單應用");

		if (!DeviceInfoPrefs.isRegisterDeviceComplete()) {
			Logger.logDebug("AppStrategyRepeatCheckService", "设备未激活，不进行检查！");
			return;
		}

		ComplianceHelper.checkRepeatedApps(getApplicationContext());
	}

}
