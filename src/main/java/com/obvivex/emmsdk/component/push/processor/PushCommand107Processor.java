package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 107, under the name PushCommandFactory gives it: of the Xiaomi policies (106 apps,
 * 108 APN, 110 restrictions), the Bluetooth one, handled by XiaomiBluetoothPushProcessor.
 */
public final class PushCommand107Processor extends PushProcessor {

    public PushCommand107Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new XiaomiBluetoothPushProcessor(context).handle(pushModel);
    }
}
