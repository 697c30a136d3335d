package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 28, under the name PushCommandFactory gives it: handled by MdmAppControlPushProcessor.
 */
public final class PushCommand28Processor extends PushProcessor {

    public PushCommand28Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new MdmAppControlPushProcessor(context).handle(pushModel);
    }
}
