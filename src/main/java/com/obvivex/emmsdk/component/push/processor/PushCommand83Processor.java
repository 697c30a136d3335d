package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 83, under the name PushCommandFactory gives it: of the two Google device-owner
 * policies (82, 83), the runtime permission one (googleAndroidAppPrivilege), handled by
 * GoogleAppPrivilegeProcessor.
 */
public final class PushCommand83Processor extends PushProcessor {

    public PushCommand83Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new GoogleAppPrivilegeProcessor(context).handle(pushModel);
    }
}
