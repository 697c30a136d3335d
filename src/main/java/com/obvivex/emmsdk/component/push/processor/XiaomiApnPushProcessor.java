package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

import app.logging2.Logger;

/**
 * 108 : 小米: 下发小米Apn配置策略-APN
 */
public final class XiaomiApnPushProcessor extends PushProcessor {

	// <editor-fold desc="Constructor">
	public XiaomiApnPushProcessor(Context context) {
		super(context);
	}

	// </editor-fold>

	// <editor-fold desc="Override">
	@Override
	public final int handle(PushModel pushModel) {
		Logger.logDebug(tag, "  下发小米Apn配置策略" + "cmd= " + "108");
		// The outcome is resultFailure for every push.
		int apnResult = resultFailure;

		return apnResult;
	}
	// </editor-fold>
}
