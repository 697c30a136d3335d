package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 69, under the name PushCommandFactory gives it: the jail edition's NFC entrance list
 * (entranceGuardList), beside its duty-mode desktop (70), handled by NfcPushProcessor.
 */
public final class PushCommand69Processor extends PushProcessor {

    public PushCommand69Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new NfcPushProcessor(context).handle(pushModel);
    }
}
