/*
 * Starts the push service when the device finishes booting. onReceive checks for a context and an
 * action, then hands ACTION_BOOT_COMPLETED to NpnsPushManager.startService and only logs other
 * actions.
 */
package com.obvivex.npns.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivex.npns.NpnsPushManager;
import com.obvivex.npns.util.NpnsLog;

public class NpnsAutoStartReceiver extends BroadcastReceiver {

	public static final String TAG = NpnsAutoStartReceiver.class
			.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null) {
			NpnsLog.error(TAG, "failed to auto start service beacause context is null!");
			return;
		}
		String action = intent.getAction();
		if (intent == null||action==null) {
			NpnsLog.error(TAG, "failed to auto start service beacause intent is null!");
			return ;
		}
		
		// Only the boot-completed broadcast starts anything; every other action reaches the trace
		// log and is otherwise ignored.
		if(action.equals(Intent.ACTION_BOOT_COMPLETED)){
			NpnsLog.trace(TAG, "autostart receiver receives action:" + intent.getAction());
			NpnsPushManager.startService(context);
		}else
			NpnsLog.trace(TAG, "autostart receiver receives other action:" + intent.getAction());

	}

}
