/*
 * Clears the container's stored state when the device is deactivated from MDM. It first broadcasts
 * <own package>.quit to end the sandbox process, then deletes the stored container keys and passes
 * 1 to setContainerEnable.
 */
package com.obvivex.emmsdk.component.safecontainer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.manager.PrefsManager;
import app.manager.SandboxConfigParser;
import app.logging2.Logger;

public class RemoveDeviceReceiver extends BroadcastReceiver {

	public final String TAG;

	public RemoveDeviceReceiver() {
		TAG = "RemoveMdmDeviceReceiver";
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Logger.logDebug(TAG, "收到mdm取消激活通知,开始清除相关配置信息");
		PrefsManager pref = PrefsManager.getInstance(context);

		//结束沙箱进程
		Intent it = new Intent();
		String pkg = context.getApplicationInfo().packageName;
		it.setAction(pkg + ".quit");
		context.sendBroadcast(it);

		// A failure while removing keys is logged and not rethrown, and by then the quit broadcast
		// has already gone out.
		try {
			pref.remove("sdkcontainer_key");
			pref.remove("nq_pc_key");
			pref.remove("reset_password_identify_code");
			pref.remove("showJnsec");
			pref.remove("sdk_container_passcode");
			pref.remove("wrapConfig");
			pref.remove("jnsec_passcode");
			SandboxConfigParser.setContainerEnable(context, 1);
		} catch (Exception e) {
			Logger.logDebug(TAG, e.toString());
		}

	}
}
