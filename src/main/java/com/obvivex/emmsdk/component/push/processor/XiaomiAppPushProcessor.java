package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

import app.logging2.Logger;

/**
 * 106 : 小米: 下发小米应用配置策略-APP
 */
public final class XiaomiAppPushProcessor extends PushProcessor {

	// <editor-fold desc="Constructor">
	public XiaomiAppPushProcessor(Context context) {
		super(context);
	}

	// </editor-fold>

	// <editor-fold desc="Override">
	@Override
	public final int handle(PushModel pushModel) {
		Logger.logDebug(tag, "  下发小米应用配置策略" + "cmd= " + "106");
		// The outcome is resultFailure for every push.
		int appResult = resultFailure;

		return appResult;
	}
	// </editor-fold>
}
