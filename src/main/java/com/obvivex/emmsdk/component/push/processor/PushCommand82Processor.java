package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 82, under the name PushCommandFactory gives it: of the two Google device-owner
 * policies (82, 83), the system update one (googleAndroidUpdate), handled by
 * GoogleSystemUpdateProcessor.
 */
public final class PushCommand82Processor extends PushProcessor {

    public PushCommand82Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new GoogleSystemUpdateProcessor(context).handle(pushModel);
    }
}
