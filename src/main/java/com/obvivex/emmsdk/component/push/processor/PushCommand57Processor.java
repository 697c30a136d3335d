package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 57, under the name PushCommandFactory gives it: handled by NetWhiteListProcessor.
 */
public final class PushCommand57Processor extends PushProcessor {

    public PushCommand57Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new NetWhiteListProcessor(context).handle(pushModel);
    }
}
