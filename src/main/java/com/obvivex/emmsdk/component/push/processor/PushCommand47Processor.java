package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;

/**
 * Push command 47, under the name PushCommandFactory gives it: the desktop and lock-screen
 * wallpapers (backgroundImages: deskBgImg, lockBgImg), beside the launcher policy (43, 44) and the
 * desktop's web clips (46), handled by BackgroundPicProcessor.
 */
public final class PushCommand47Processor extends PushProcessor {

    public PushCommand47Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        return new BackgroundPicProcessor(context).handle(pushModel);
    }
}
