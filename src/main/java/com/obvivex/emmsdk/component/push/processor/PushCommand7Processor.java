package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 7, under the name PushCommandFactory gives it: handled by DeviceInfoPushProcessor.
 */
public final class PushCommand7Processor extends PushProcessor {

    public PushCommand7Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new DeviceInfoPushProcessor(context).handle(pushModel);
    }
}
