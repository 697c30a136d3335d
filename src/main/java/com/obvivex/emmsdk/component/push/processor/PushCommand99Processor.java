package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 99, under the name PushCommandFactory gives it: handled by KeywordFilterPushProcessor.
 */
public final class PushCommand99Processor extends PushProcessor {

    public PushCommand99Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new KeywordFilterPushProcessor(context).handle(pushModel);
    }
}
