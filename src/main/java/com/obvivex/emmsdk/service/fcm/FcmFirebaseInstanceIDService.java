/*
 * Handles FCM token refreshes. On creation it enables FCM auto-init and subscribes to one topic.
 * On each refresh it stores the new token under the "token" preference key. When AlarmSettings
 * reports push type 1, it also broadcasts the token inside this package with the REGISTRATION
 * action.
 */
package com.obvivex.emmsdk.service.fcm;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import app.activation.EmmCore;
import app.device.monitor.SharedPreferenceManager;
import app.logging2.Logger;
import app.policy.violation.AlarmSettings;

public class FcmFirebaseInstanceIDService extends FirebaseInstanceIdService {

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.logInfo("FcmFirebaseIdService", "onCreate--->idService");
		FirebaseMessaging.getInstance().setAutoInitEnabled(true);
		FirebaseMessaging.getInstance().subscribeToTopic("CallBlackTimingDialog");
	}
	@Override
	public void onTokenRefresh() {
		try {
			// A null token means none is available yet; in that case nothing is stored or sent.
			String refreshedToken = FirebaseInstanceId.getInstance().getToken();
			// Only whether a token exists is logged, never its value.
			Logger.logDebug("FcmFirebaseIdService", "Refreshed token:" + (refreshedToken != null ? "<redacted>" : null));

			SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance();

			if (refreshedToken != null) {
				sharedPreferenceManager.putString("token", refreshedToken);
				AlarmSettings alarm = AlarmSettings.getInstance(EmmCore.getAppContext());
				int pushTypeId = AlarmSettings.getStatusFlag();
				Logger.logDebug("FcmFirebaseIdService", "androidPushTypeId:" + pushTypeId);

				if (pushTypeId == 1) { //FCM
					Intent intent = new Intent();
					intent.putExtra("registration_token",refreshedToken);
					intent.setAction("com.nq.fcm.android.intent.REGISTRATION");
					// setPackage limits the broadcast to receivers in this app.
					intent.setPackage(getPackageName());
					this.sendBroadcast(intent);
				}

			}
		} catch (Exception e) {
			// Any exception is logged and swallowed, so a failed refresh never propagates out of
			// the callback.
			Logger.logDebug("FcmFirebaseIdService", "Refreshed token, catch: " + e.toString());
			e.printStackTrace();
		}
	}
}
