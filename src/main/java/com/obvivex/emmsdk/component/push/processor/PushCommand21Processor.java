package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 21, under the name PushCommandFactory gives it: handled by WifiConfigProcessor.
 */
public final class PushCommand21Processor extends PushProcessor {

    public PushCommand21Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new WifiConfigProcessor(context).handle(pushModel);
    }
}
