package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 22, under the name PushCommandFactory gives it: handled by VpnPushProcessor.
 */
public final class PushCommand22Processor extends PushProcessor {

    public PushCommand22Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new VpnPushProcessor(context).handle(pushModel);
    }
}
