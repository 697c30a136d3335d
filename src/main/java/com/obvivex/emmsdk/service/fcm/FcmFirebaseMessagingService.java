/*
 * Receives FCM messages and tokens. The push type is read from AlarmSettings once in onCreate and
 * cached in pushTypeId. When it is 1, data payloads and new tokens are forwarded as package-local
 * broadcasts with the RECEIVE and REGISTRATION actions. Every data message also schedules a
 * FcmJobService job. A notification payload is shown as a local notification that opens the app's
 * launch activity, and new tokens are always stored under the "token" preference key.
 */
package com.obvivex.emmsdk.service.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.Driver;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obvivex.emmsdk.R;

import app.activation.EmmCore;
import app.device.monitor.SharedPreferenceManager;
import app.logging2.Logger;
import app.policy.violation.AlarmSettings;

public class FcmFirebaseMessagingService extends FirebaseMessagingService {


	public AlarmSettings pushConfig;
	/**
	 * Cached at creation, so a later change in AlarmSettings is not seen until the service is
	 * created again.
	 */
	public int pushTypeId;

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.logInfo("FcmFirebaseMsgService", "onCreate--->messageService");
		FirebaseMessaging.getInstance().setAutoInitEnabled(true);
		pushConfig = AlarmSettings.getInstance(EmmCore.getAppContext());
		pushTypeId = AlarmSettings.getStatusFlag();
		Logger.logDebug("FcmFirebaseMsgService", "androidPushTypeId:" + pushTypeId);
	}

	@Override
	public void onDeletedMessages() {
		super.onDeletedMessages();
		Logger.logDebug("FcmFirebaseMsgService", "onDeletedMessages()===================");
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {

		Logger.logDebug("FcmFirebaseMsgService", "From: " + remoteMessage.getFrom());

		if (remoteMessage.getData().size() > 0) {
			// Only the "content" entry is forwarded; if that key is absent, the extra is null.
			String message = remoteMessage.getData().get("content");
			Logger.logDebug("FcmFirebaseMsgService", "Message data payload content" + message);

			// Any push type other than 1 skips the broadcast, but the job below is still
			// scheduled.
			if (pushTypeId == 1) { //FCM
				Intent intent = new Intent();
				intent.putExtra("message", message);
				intent.setAction("com.nq.fcm.android.intent.RECEIVE");
				intent.setPackage(getPackageName());
				FcmFirebaseMessagingService.this.sendBroadcast(intent);
			}

            Logger.logInfo("FcmFirebaseMsgService", "scheduleJob（）=============");
            // Scheduled for every data message, whatever pushTypeId holds, with a fixed tag
            // pointing at FcmJobService.
            Driver driver = new GooglePlayDriver(this);
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(driver);
            Job newjob = dispatcher.newJobBuilder()
                    .setService(FcmJobService.class)
                    .setTag("fcm-job-tag")
                    .build();
            dispatcher.schedule(newjob);
		}

		// FCM delivers notification payloads here only while the app is in the foreground;
		// otherwise the system tray shows them directly.
		if (remoteMessage.getNotification() != null) {
			Logger.logDebug("FcmFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());

			String messageBody = remoteMessage.getNotification().getBody();

			Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			PendingIntent pendingIntent = null;
			// Without a launch intent, pendingIntent stays null and tapping the notification opens
			// nothing. FLAG_ONE_SHOT lets the intent fire once, and FLAG_IMMUTABLE stops others
			// from changing it.
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
						PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
			}

			// The app name doubles as the channel id, so the builder and the channel created below
			// always share the same string.
			String channelId = getString(R.string.app_name);
			Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder notificationBuilder =
					new NotificationCompat.Builder(this, channelId)
							.setSmallIcon(R.mipmap.obvivex_icon_app)
							.setContentTitle("Nqsky UEM--FCM Message")
							.setContentText(messageBody)
							.setAutoCancel(true)
							.setSound(defaultSoundUri)
							.setContentIntent(pendingIntent);

			NotificationManager notificationManager =
					(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			// Creating a channel whose id already exists adds no duplicate, so doing it on every
			// message is harmless.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel channel = new NotificationChannel(channelId,
						"Channel human readable title",
						NotificationManager.IMPORTANCE_DEFAULT);
				notificationManager.createNotificationChannel(channel);
			}

			// The fixed id 0 makes each new notification replace the previous one instead of
			// stacking.
			notificationManager.notify(0, notificationBuilder.build());
		}

	}


	@Override
	public void onNewToken(String refreshedToken) {

		Logger.logDebug("FcmFirebaseMsgService", "onNewToken---------Refreshed token:" + (refreshedToken != null ? "<redacted>" : null));
		SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance();
		if (refreshedToken != null) {

			// The token is stored whatever the push type, so it is available if type 1 is chosen
			// later.
			sharedPreferenceManager.putString("token", refreshedToken);

			Logger.logDebug("FcmFirebaseMsgService", "msg--------------sendRegistrationToServer()");

			// Uses the pushTypeId cached in onCreate, not a fresh read.
			if (pushTypeId == 1) { //FCM
				Intent intent = new Intent();
				intent.putExtra("registration_token",refreshedToken);
				intent.setAction("com.nq.fcm.android.intent.REGISTRATION");
				intent.setPackage(getPackageName());
				FcmFirebaseMessagingService.this.sendBroadcast(intent);
			}
		}
	}


}
