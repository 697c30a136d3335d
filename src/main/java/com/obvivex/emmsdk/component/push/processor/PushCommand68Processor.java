package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 68, under the name PushCommandFactory gives it: handled by BluetoothWhiteListProcessor.
 */
public final class PushCommand68Processor extends PushProcessor {

    public PushCommand68Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new BluetoothWhiteListProcessor(context).handle(pushModel);
    }
}
