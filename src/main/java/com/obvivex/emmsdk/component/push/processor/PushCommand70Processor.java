package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 70, under the name PushCommandFactory gives it: the jail edition's duty-mode desktop
 * (dutyModeConfig), beside its NFC entrance list (69), handled by JailDesktopPushProcessor.
 */
public final class PushCommand70Processor extends PushProcessor {

    public PushCommand70Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new JailDesktopPushProcessor(context).handle(pushModel);
    }
}
