package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 23, under the name PushCommandFactory gives it: handled by ApnPushProcessor.
 */
public final class PushCommand23Processor extends PushProcessor {

    public PushCommand23Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new ApnPushProcessor(context).handle(pushModel);
    }
}
