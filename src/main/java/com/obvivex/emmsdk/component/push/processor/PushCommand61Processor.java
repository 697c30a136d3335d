package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 61, under the name PushCommandFactory gives it: handled by BluetoothConfigProcessor.
 */
public final class PushCommand61Processor extends PushProcessor {

    public PushCommand61Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new BluetoothConfigProcessor(context).handle(pushModel);
    }
}
