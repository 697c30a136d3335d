package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 112, under the name PushCommandFactory gives it: the remote control start, an action
 * that reports its own result (PushCommandManager's list of reported commands) and the remote
 * control's state (3030), handled by RemoteControlPushProcessor.
 */
public final class PushCommand112Processor extends PushProcessor {

    public PushCommand112Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new RemoteControlPushProcessor(context).handle(pushModel);
    }
}
