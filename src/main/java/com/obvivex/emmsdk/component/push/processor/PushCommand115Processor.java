package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 115, under the name PushCommandFactory gives it: handled by UemPolicyPushProcessor.
 */
public final class PushCommand115Processor extends PushProcessor {

    public PushCommand115Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new UemPolicyPushProcessor(context).handle(pushModel);
    }
}
