/*
 * Reacts to two broadcasts that decide which installed package runs the shared push service. A
 * master-changed broadcast either makes this package reconnect, when it is named as master, or
 * makes it yield to a master of equal or newer version by storing the master name and disabling
 * and stopping its own Service. A package-removed broadcast for the stored master re-enables and
 * restarts this package's service and reconnects. Both paths are skipped in private mode.
 */
package com.obvivex.npns.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvivex.npns.NpnsPushEx;
import com.obvivex.npns.NpnsPushManager;
import com.obvivex.npns.Service;
import com.obvivex.npns.db.NpnsPreferences;
import com.obvivex.npns.util.NpnsCommon;
import com.obvivex.npns.util.NpnsLog;

public class NpnsPackageReceiver extends BroadcastReceiver {

    public static final String TAG = NpnsPackageReceiver.class.getSimpleName();
    public static final String ACTION_MASTER_CHANGED = "com.nq.npns.android.intent.MASTERCHANGED";
    public static final String ACTION_PACKAGE_REMOVED = "android.intent.action.PACKAGE_REMOVED";

	private void doChangedMasterService(Context context, Intent intent) {
		if (context == null || intent == null) {
			NpnsLog.error(TAG, context, "doChangedMasterService | param is error!");
			return ;
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			NpnsLog.error(TAG, context,"doChangedMasterService | bundle is null!");
			return ;
		}
		// The extras must carry a non-empty "master" name and a positive "version"; a missing
		// version reads as 0 and is rejected.
		String masterPackageName = bundle.getString("master");
		if (TextUtils.isEmpty(masterPackageName)) {
			NpnsLog.error(TAG, context, "doChangedMasterService | masterPackageName is empty");
			return ;
		}
		String currentPackageName = context.getPackageName();
		if (TextUtils.isEmpty(currentPackageName)) {
			NpnsLog.error(TAG, context, "doChangedMasterService | currentPackageName is empty");
			return ;
		}

		int curMasterPackageVersion = bundle.getInt("version");
		if(curMasterPackageVersion <= 0){
			NpnsLog.error(TAG, context, "doChangedMasterService | masterPackageVersion <= 0");
			return;
		}
		if (currentPackageName.equals(masterPackageName)) {
			NpnsLog.error(TAG, context, "doChangedMasterService | reConnectIntent");
			reConnectIntent(context);
		} else {
			int currPackageVersion = NpnsCommon.getCurrentVersion(context);
			// Equal versions also yield: with master 5 and current 3 or 5, this package stops;
			// with master 2 and current 3 the command is ignored.
			if(curMasterPackageVersion >= currPackageVersion){
				NpnsLog.trace(TAG, context, "master package changed to " + masterPackageName
					+":"+curMasterPackageVersion);
				// The master name is stored before the service is disabled and stopped, so the
				// removal handler below can later recognise the master.
				NpnsPreferences.storeMasterPackageName(context, masterPackageName);
				Service.disableService(context);
				context.stopService(new Intent(context, Service.class));
			}else{
				NpnsLog.trace(TAG, context, "master package  " + masterPackageName
						+":"+curMasterPackageVersion+" is older than current:"+
                        currPackageVersion+", ignore master-changed command");
			}		
		}
	}

	private void doPackageRemovedService(Context context, Intent intent) {

		// The removed package name comes from the scheme-specific part of the data URI; without it
		// nothing happens.
		if (intent.getData() == null || intent.getData().getSchemeSpecificPart() == null) {
			return;
		}

		String currentPackageName = context.getPackageName();
		String masterPackageName = NpnsPreferences.restoreMasterPackageName(context);
		String changedPackageName = intent.getData().getSchemeSpecificPart();

        if (changedPackageName.equals(currentPackageName)) {
            // I am removed, do nothing
            NpnsLog.trace(TAG, context, "currentPackageName is removed.");
        } else if (changedPackageName.equals(masterPackageName)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // master is removed, resume service and reconnect
			NpnsLog.trace(TAG, context, "masterPackageName is removed.");
            // The service is re-enabled before it is started, and the reconnect request follows.
            Service.enableService(context);
            NpnsPushManager.startService(context);
            reConnectIntent(context);
        } else {
            // other is removed, do nothing
            NpnsLog.trace(TAG, context, "otherPackageName is removed.");
        }
	}

	/**
	 * Asks the service to reconnect by starting it with a RECONNECT action that carries this
	 * package name and a delayTime extra of 10.
	 */
	private void reConnectIntent(Context context) {
		if (context == null) {
			NpnsLog.error(TAG, "reConnectIntent | context is null!");
			return ;
		}

		Intent reIntent = new Intent("com.nq.npns.android.intent.RECONNECT");
		reIntent.putExtra("packageName", context.getPackageName());
		reIntent.putExtra("delayTime", 10);
		NpnsCommon.addPackageForStartService(context, reIntent);
		// From API 26 a service start from the background must go through startForegroundService.
		if (Build.VERSION.SDK_INT >= 26) {
			context.startForegroundService(reIntent);
		} else {
			context.startService(reIntent);
		}
		NpnsLog.trace(TAG, context, "reConnectIntent | startService, action=com.nq.npns.android.intent.RECONNECT");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null) {
			NpnsLog.error(TAG, "onReceive | context is null!");
			return;
		}

		if (intent == null || intent.getAction() == null) {
			NpnsLog.error(TAG, "onReceive | intent/action is null!");
			return ;
		}

		String action = intent.getAction();
		NpnsLog.trace(TAG, context, "onReceive | action: " + action);

		if (ACTION_MASTER_CHANGED.equals(action)) {
			if (NpnsPushEx.isPrivateMode(context)) {
                return;
            }
			doChangedMasterService(context, intent);
		} else if (ACTION_PACKAGE_REMOVED.equals(action)) {
			if (NpnsPushEx.isPrivateMode(context)) {
                return;
            }
			doPackageRemovedService(context, intent);
		} else {
			NpnsLog.error(TAG, "onReceive | action is UNKNOWN!");
		}
	}

}
