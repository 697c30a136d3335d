package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 62, under the name PushCommandFactory gives it: handled by PoliceRestrictionPushProcessor.
 */
public final class PushCommand62Processor extends PushProcessor {

    public PushCommand62Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new PoliceRestrictionPushProcessor(context).handle(pushModel);
    }
}
