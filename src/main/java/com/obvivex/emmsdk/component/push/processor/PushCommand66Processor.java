package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 66, under the name PushCommandFactory gives it: handled by NetAccessControlPushProcessor.
 */
public final class PushCommand66Processor extends PushProcessor {

    public PushCommand66Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new NetAccessControlPushProcessor(context).handle(pushModel);
    }
}
