package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 46, under the name PushCommandFactory gives it: handled by WebClipProcessor.
 */
public final class PushCommand46Processor extends PushProcessor {

    public PushCommand46Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new WebClipProcessor(context).handle(pushModel);
    }
}
