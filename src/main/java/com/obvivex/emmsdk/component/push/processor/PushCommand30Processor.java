package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 30, under the name PushCommandFactory gives it: handled by ViolationPushProcessor.
 */
public final class PushCommand30Processor extends PushProcessor {

    public PushCommand30Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new ViolationPushProcessor(context).handle(pushModel);
    }
}
