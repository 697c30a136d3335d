package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 33, under the name PushCommandFactory gives it: handled by AppConfigProcessor.
 */
public final class PushCommand33Processor extends PushProcessor {

    public PushCommand33Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new AppConfigProcessor(context).handle(pushModel);
    }
}
