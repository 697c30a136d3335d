package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 74, under the name PushCommandFactory gives it: handled by ForbidUninstallProcessor.
 */
public final class PushCommand74Processor extends PushProcessor {

    public PushCommand74Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new ForbidUninstallProcessor(context).handle(pushModel);
    }
}
