package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

import app.push.command2.PushCommandHandler;

/**
 * Push command 29, under the name PushCommandFactory gives it. This client has no handler of its
 * own for it, so it goes to the generic PushCommandHandler with its code, as codes without a case
 * in the factory do.
 */
public final class PushCommand29Processor extends PushProcessor {

    public PushCommand29Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new PushCommandHandler(context, 29).handle(pushModel);
    }
}
