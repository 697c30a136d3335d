package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 71, under the name PushCommandFactory gives it: handled by NetAccessPushProcessor.
 */
public final class PushCommand71Processor extends PushProcessor {

    public PushCommand71Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new NetAccessPushProcessor(context).handle(pushModel);
    }
}
