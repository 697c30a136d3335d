package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 40, under the name PushCommandFactory gives it: handled by MdmUpdatePushProcessor.
 */
public final class PushCommand40Processor extends PushProcessor {

    public PushCommand40Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new MdmUpdatePushProcessor(context).handle(pushModel);
    }
}
