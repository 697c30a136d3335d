package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 64, under the name PushCommandFactory gives it: handled by NetWhiteListPushProcessor.
 */
public final class PushCommand64Processor extends PushProcessor {

    public PushCommand64Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new NetWhiteListPushProcessor(context).handle(pushModel);
    }
}
