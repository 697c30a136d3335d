package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 108, under the name PushCommandFactory gives it: handled by XiaomiApnPushProcessor.
 */
public final class PushCommand108Processor extends PushProcessor {

    public PushCommand108Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new XiaomiApnPushProcessor(context).handle(pushModel);
    }
}
