package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 98, under the name PushCommandFactory gives it: handled by WifiApWhitelistProcessor.
 */
public final class PushCommand98Processor extends PushProcessor {

    public PushCommand98Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new WifiApWhitelistProcessor(context).handle(pushModel);
    }
}
