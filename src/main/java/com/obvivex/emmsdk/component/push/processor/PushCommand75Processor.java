package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 75, under the name PushCommandFactory gives it: handled by ExchangeMailProcessor.
 */
public final class PushCommand75Processor extends PushProcessor {

    public PushCommand75Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new ExchangeMailProcessor(context).handle(pushModel);
    }
}
