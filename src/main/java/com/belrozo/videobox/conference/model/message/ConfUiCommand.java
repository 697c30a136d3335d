package com.belrozo.videobox.conference.model.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A command of the meeting to its screens, as TargetedUiListener hands it on (the same as a
 * ConfUICmd).
 */
public class ConfUiCommand<T> extends ConfUICmd<T> {

    public ConfUiCommand(@NonNull ZmConfUICmdType type, @Nullable T data) {
        super(type, data);
    }
}
