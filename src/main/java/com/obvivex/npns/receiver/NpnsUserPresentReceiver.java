/*
 * When the user unlocks the device, refreshes the push connection through NpnsPushEx.manualRefresh
 * if the engine adapter already exists, or starts the push service through NpnsPushManager when it
 * does not; other actions are only logged.
 */
package com.obvivex.npns.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivex.npns.NpnsPushEx;
import com.obvivex.npns.NpnsPushManager;
import com.obvivex.npns.Service;
import com.obvivex.npns.util.NpnsLog;

public class NpnsUserPresentReceiver extends BroadcastReceiver {

	public static final String TAG = NpnsUserPresentReceiver.class.getSimpleName();
	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null) {
			NpnsLog.error(TAG, "NpnsUserPresentReceiver failed beacause context is null!");
			return;
		}
		String action = intent.getAction();
		if (intent == null || action == null) {
			NpnsLog.error(TAG, "USER_PRESENT failed beacause intent is null!");
			return;
		}

		if (action.equals(Intent.ACTION_USER_PRESENT)) {
			NpnsLog.trace(TAG,"receives action:" + intent.getAction());
			// Whether Service.mEngineAdapter is set is the only test choosing between refresh and
			// start.
			if(Service.mEngineAdapter!=null){
				NpnsPushEx.manualRefresh(context);
			}else{
				NpnsPushManager.startService(context);
			}
		} else
			NpnsLog.trace(TAG,"receiver receives other action:" + intent.getAction());
	}
}
