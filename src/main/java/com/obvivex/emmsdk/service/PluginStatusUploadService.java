/*
 * IntentService that turns a plugin's boolean state, carried in an intent, into a numeric status
 * code and uploads it through the Huawei or Xiaomi policy helper. The upload_plugin extra picks
 * the plugin, and each branch maps true or false to its own pair of codes. Each branch catches and
 * logs its own upload failure.
 */
package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import app.logging2.Logger;
import app.policy.huawei.HuaWeiEmuiPolicy;
import device.policy.miui.XiaomiPolicyHelper;

public class PluginStatusUploadService extends IntentService {
	
	public static final String LOG_TAG = PluginStatusUploadService.class.getSimpleName();

	public PluginStatusUploadService() {
		super("com.nq.mdm.PluginStatusUploadService");
	}

	@Override
	public void onHandleIntent(Intent intent) {
		// A null intent, or a missing or empty upload_plugin extra, returns without uploading.
		if (intent == null)
			return;
		String plugin = intent.getStringExtra("upload_plugin");
		if(TextUtils.isEmpty(plugin)){
			Logger.logInfo(LOG_TAG, "plugin is empty......");
			return;
		}
		// Plugin names match case-sensitively, so "miui" falls through to the unsupported branch.
		if("huawei".equals(plugin)){
			try {
				// huawei, td_dual and yuanxin all read hua_wei_status; only MIUI reads
				// miui_status. A missing extra counts as false, so for example huawei without it
				// uploads 302.
				boolean isDefaultLauncher = intent.getBooleanExtra("hua_wei_status", false);
				int status = isDefaultLauncher ? 301 : 302;
				HuaWeiEmuiPolicy.uploadHuaWeiPluginStatus(getApplicationContext(), status);
			} catch (Exception e) {
				Logger.logError(LOG_TAG, "upload hua wei status exception:" + e);
			}
		}else if("td_dual".equals(plugin)){
			try {
				boolean isDefaultDailer = intent.getBooleanExtra("hua_wei_status", false);
				int status = isDefaultDailer ? 401 : 402;
				HuaWeiEmuiPolicy.uploadDragonBridgeStatus(getApplicationContext(), status);
			} catch (Exception e) {
				Logger.logError(LOG_TAG, "upload td daul status exception:" + e);
			}
		}else if("yuanxin".equals(plugin)){
			try {
				boolean isDefaultLauncher = intent.getBooleanExtra("hua_wei_status", false);
				int status = isDefaultLauncher ? 601 : 602;
				HuaWeiEmuiPolicy.uploadYuanxinPluginStatus(getApplicationContext(), status);
			} catch (Exception e) {
				Logger.logError(LOG_TAG, "upload yuanxin status exception:" + e);
			}
		}else if("MIUI".equals(plugin)){
			try {
				boolean isDefaultLauncher = intent.getBooleanExtra("miui_status", false);
				int status = isDefaultLauncher ? 701 : 702;
				XiaomiPolicyHelper.uploadPluginStatus(getApplicationContext(), status);
			} catch (Exception e) {
				Logger.logError(LOG_TAG, "upload hua wei status exception:" + e);
			}
		}else {
			Logger.logInfo(LOG_TAG, "not support plugin:" + plugin);
		}
	}
}
