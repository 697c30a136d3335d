/*
 * Routes Samsung license, Knox container, Safe and Knox policy commands, chosen by the code given
 * at construction, to PushPolicyManager and returns its result code.
 */
package app.push.command2;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.push.processor.PushProcessor;

import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import app.push.samsung.PushPolicyManager;

/**
 * 三星相关的策略，KNOX,Safe
 * 
 */
public final class SamsungPolicyHandler extends PushProcessor {

	public int mCmd;

	public SamsungPolicyHandler(Context context, int cmd) {
		super(context);
		mCmd = cmd;
	}

	@Override
	public final int handle(PushModel pushModel) {
		PushPolicyManager policyManager = PushPolicyManager.getInstance(context);
		switch (mCmd) {
		case 34:
			Logger.logDebug(tag, "注册三星License");
			// Cases 34 and 35 call the manager with no device check.
			resultCode = policyManager.injectSamsungLicense(pushModel.getPolicyCnt());
			break;
		case 35:
			Logger.logDebug(tag, "管理Knox容器cmd=35");
			resultCode = policyManager.applyKnoxSafeOper(pushModel);
			break;
		case 36: // Safe
			Logger.logDebug(tag, "收到Safe策略");
			// A Safe policy on a non-Samsung device counts as done and returns 1, while a Knox
			// policy on a non-Knox device fails with 0.
			if (DeviceInfo2.isSamsungDevice(context)) {
				resultCode = policyManager.applySafePolicy(pushModel);
			} else {
				Logger.logDebug(tag, "非三星设备，直接返回成功");
				return 1;
			}
			break;
		case 37:
			Logger.logDebug(tag, "收到Knox策略");
			if (DeviceInfo2.isKnoxDevice()) {
				resultCode = policyManager.checkKnoxPolicy(pushModel);
			} else {
				return 0;
			}
			break;
		default:
			// Codes not listed return resultCode unchanged.
			break;
		}
		return resultCode;
	}
}
