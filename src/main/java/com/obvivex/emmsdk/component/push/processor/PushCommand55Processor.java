package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 55, under the name PushCommandFactory gives it: handled by InstallWhiteListProcessor.
 */
public final class PushCommand55Processor extends PushProcessor {

    public PushCommand55Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new InstallWhiteListProcessor(context).handle(pushModel);
    }
}
