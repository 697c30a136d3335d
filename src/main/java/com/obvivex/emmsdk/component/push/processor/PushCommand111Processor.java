package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 111, under the name PushCommandFactory gives it: the account lock or unlock
 * (lockUser), an action that reports its own result (PushCommandManager's list of reported
 * commands), handled by AccountLockPushProcessor.
 */
public final class PushCommand111Processor extends PushProcessor {

    public PushCommand111Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new AccountLockPushProcessor(context).handle(pushModel);
    }
}
