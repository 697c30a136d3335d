package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 110, under the name PushCommandFactory gives it: handled by XiaomiRestrictionPushProcessor.
 */
public final class PushCommand110Processor extends PushProcessor {

    public PushCommand110Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new XiaomiRestrictionPushProcessor(context).handle(pushModel);
    }
}
