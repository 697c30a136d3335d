package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

import app.push.command2.PushCommandHandler;

/**
 * Push commands 43, 44 and 59 (the launcher settings), which PushCommandFactory hands here without
 * the code. The code is taken from the push's command list and the command goes to the generic
 * PushCommandHandler, as codes without a handler of their own do.
 */
public final class LauncherProcessor extends PushProcessor {

    public LauncherProcessor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        int cmd = 43;
        int[] cmds = pushModel == null ? null : pushModel.getCmdArray();
        if (cmds != null) {
            for (int c : cmds) {
                if (c == 43 || c == 44 || c == 59) {
                    cmd = c;
                    break;
                }
            }
        }
        return new PushCommandHandler(context, cmd).handle(pushModel);
    }
}
