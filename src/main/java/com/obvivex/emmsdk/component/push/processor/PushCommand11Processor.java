package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 11, under the name PushCommandFactory gives it: handled by DeviceLockPushProcessor.
 */
public final class PushCommand11Processor extends PushProcessor {

    public PushCommand11Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new DeviceLockPushProcessor(context).handle(pushModel);
    }
}
