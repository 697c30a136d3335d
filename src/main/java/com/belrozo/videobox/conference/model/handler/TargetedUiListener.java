package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ConfUiCommand;

/**
 * A UICmdHandler that takes the meeting's commands as ConfUiCommand.
 */
public abstract class TargetedUiListener<V> extends UICmdHandler<V> {

    public TargetedUiListener(@NonNull V target) {
        super(target);
    }

    public abstract <T> boolean handleUICommand(@NonNull ConfUiCommand<T> cmd);

    @Override
    public final <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
        return handleUICommand(cmd instanceof ConfUiCommand ? (ConfUiCommand<T>) cmd
                : new ConfUiCommand<>(cmd.getType(), cmd.getData()));
    }
}
