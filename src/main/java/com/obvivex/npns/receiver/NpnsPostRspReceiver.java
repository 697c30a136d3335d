/*
 * Handles the POSTRESPONSE broadcast that reports the result of an HTTP post, and routes it by the
 * posted URL to one of three handlers. The app-info handler saves an index parsed from the reply.
 * The statistics and net-error handlers reset their data on an "OK" reply and otherwise repeat
 * their reporting call a limited number of times, tracking attempts in the two static counters.
 */
package com.obvivex.npns.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvivex.npns.db.NpnsPreferences;
import com.obvivex.npns.statistics.NpnsStatisticsInfo;
import com.obvivex.npns.util.NpnsLog;

public class NpnsPostRspReceiver extends BroadcastReceiver {

	public static final String TAG = NpnsPostRspReceiver.class.getSimpleName();
	/**
	 * Retries left for the statistics and net-error reports; 2 is the resting value, restored
	 * after success or after the retries run out.
	 */
	public static int postStattisticsTime = 2;
	public static int postNetErrorTime = 2;

	private void doAppInfoUrl(Context context, int appId, String receiveData) {
		if (appId <= 0) {
			NpnsLog.error(TAG, "doAppInfoUrl | appId <= 0!");
		} else if (TextUtils.isEmpty(receiveData)) {
			NpnsLog.error(TAG, "doAppInfoUrl | rsp is empty!");
		} else {
			String index = null;
			// Takes the text after the first "success, index:" up to the next newline or the end;
			// for "success, index:42\nok" the stored index is "42".
			String indexStart = "success, index:";
			if (receiveData.contains(indexStart)) {
				int start = receiveData.indexOf(indexStart) + indexStart.length();
				String rspStr = receiveData.substring(start);
				int end = rspStr.indexOf('\n');
				index = rspStr.substring(0, end >= 0 ? end : rspStr.length());
				if (index != null) {
					NpnsPreferences.storeAppInfoIndex(context, appId, index);
				} else {
					NpnsLog.error(TAG, "doAppInfoUrl | rsp index error, can't find prefix.");
				}
			} else {
				NpnsLog.error(TAG, "doAppInfoUrl | rsp index error, not start with: "
                        + "success, index:");
			}
		}
	}

	private void doStatisticsUrl(Context context, String receiveData) {
		if (TextUtils.isEmpty(receiveData)) {
			NpnsLog.error(TAG, "doStatisticsUrl | rsp is empty!");
		} else {
			// Any reply containing "OK" anywhere counts as success.
			if (receiveData.contains("OK")) {
				NpnsLog.trace(TAG, "doStatisticsUrl | post succeful");
				NpnsStatisticsInfo.npnsInitStatisticsInfo(context);
				postStattisticsTime = 2;
			} else {
				NpnsLog.error(TAG, "doStatisticsUrl | rsp index error, not start with: OK;response is:"+receiveData);
				// Failures call NpnsStatisticsInfo.npnsGetPostInfo again while the counter is 2 or
				// 1, counting down: the first two failures repeat the call, and the third makes no
				// call and resets the counter to 2.
				if(postStattisticsTime == 2
						|| postStattisticsTime == 1){
					NpnsStatisticsInfo.npnsGetPostInfo();
					postStattisticsTime -- ;
				}else{
					postStattisticsTime = 2;
				}
			}
		}
	}
	
	private void doNetErrorUrl(Context context, String receiveData) {
		if (TextUtils.isEmpty(receiveData)) {
			NpnsLog.error(TAG, "doNetErrorUrl | rsp is empty!");
		} else {
			if (receiveData.contains("OK")) {
				NpnsLog.trace(TAG, "doNetErrorUrl | post succeful");
				NpnsStatisticsInfo.npnsInitNetErrorType();
				postNetErrorTime = 2;
			} else {
				NpnsLog.error(TAG, "doNetErrorUrl | rsp index error, not start with: OK;response is:"+receiveData);
				if(postNetErrorTime == 2
						|| postNetErrorTime == 1){
					NpnsStatisticsInfo.npnsReportNetError();
					postNetErrorTime -- ;
				}else{
					// Unlike the statistics path, running out of retries here also clears the
					// net-error data.
					NpnsStatisticsInfo.npnsInitNetErrorType();
					postNetErrorTime = 2;
				}
			}
		}
	}

	private void doRspData(Context context, Bundle bundle) {
		if (context == null) {
			NpnsLog.error(TAG, "doRspData | context is null!");
			return ;
		}
		if (bundle == null) {
			NpnsLog.error(TAG, "doRspData | bundle is null!");
			return ;
		}
		String url = bundle.getString("URL");
		String rspStr = bundle.getString("RESULT");
		// The URL must match one of three endpoints exactly, and any other URL is ignored; APPID
		// reads as 0 when absent, which doAppInfoUrl rejects.
		int appId = bundle.getInt("APPID");
		if (url.equals("http://hrps.push-vendor.example/hpns/advertisement/postsdkinfo.php")) {
			doAppInfoUrl(context, appId, rspStr);
		} else if (url.equals("http://static.push-stats.example/collection/index.php")) {
			doStatisticsUrl(context, rspStr);
		}else if (url.equals("http://static.push-stats.example/collection/net_error.php")) {
			doNetErrorUrl(context, rspStr);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null) {
			NpnsLog.error(TAG, "onReceive | context is null!");
			return ;
		}

		if (intent == null || intent.getAction() == null) {
			NpnsLog.error(TAG, "onReceive | intent/action is null!");
			return ;
		}

		String action = intent.getAction();
		NpnsLog.trace(TAG, context, "onReceive | action: " + action);

		// Only this action is handled; its extras go to doRspData.
		if ("com.npns.android.intent.POSTRESPONSE".equals(action)) {
			Bundle bundle = intent.getExtras();
			doRspData(context, bundle);
		} else {
			NpnsLog.error(TAG, "onReceive | action is UNKNOWN!");
		}
	}

}
