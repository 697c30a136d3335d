package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 76, under the name PushCommandFactory gives it: handled by UserVacationPushProcessor.
 */
public final class PushCommand76Processor extends PushProcessor {

    public PushCommand76Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new UserVacationPushProcessor(context).handle(pushModel);
    }
}
