package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 106, under the name PushCommandFactory gives it: handled by XiaomiAppPushProcessor.
 */
public final class PushCommand106Processor extends PushProcessor {

    public PushCommand106Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new XiaomiAppPushProcessor(context).handle(pushModel);
    }
}
