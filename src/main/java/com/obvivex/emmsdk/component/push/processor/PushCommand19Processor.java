package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 19, under the name PushCommandFactory gives it: handled by RestrictionPushProcessor.
 */
public final class PushCommand19Processor extends PushProcessor {

    public PushCommand19Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new RestrictionPushProcessor(context).handle(pushModel);
    }
}
