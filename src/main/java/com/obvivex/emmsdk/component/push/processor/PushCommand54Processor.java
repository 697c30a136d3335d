package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 54, under the name PushCommandFactory gives it: handled by LogUploadPushProcessor.
 */
public final class PushCommand54Processor extends PushProcessor {

    public PushCommand54Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new LogUploadPushProcessor(context).handle(pushModel);
    }
}
