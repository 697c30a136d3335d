package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

import app.logging2.Logger;

/**
 * 110 : 小米: 下发小米蓝牙配置策略
 */
public final class XiaomiBluetoothPushProcessor extends PushProcessor {

	// <editor-fold desc="Constructor">
	public XiaomiBluetoothPushProcessor(Context context) {
		super(context);
	}

	// </editor-fold>

	// <editor-fold desc="Override">
	@Override
	public final int handle(PushModel pushModel) {
		Logger.logDebug(tag, "  下发小米蓝牙配置策略" + "cmd= " + "110");
		// The outcome is resultFailure for every push.
		int bluetoothResult = resultFailure;

		return bluetoothResult;
	}
	// </editor-fold>
}
