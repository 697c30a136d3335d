package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;

/**
 * The same listener of the meeting's commands as
 * {@link com.belrozo.videobox.conference.model.handler.TargetedUiListener}, under the name the
 * chat screens use.
 */
public abstract class TargetedUiListener<V> extends com.belrozo.videobox.conference.model.handler.TargetedUiListener<V> {

    public TargetedUiListener(@NonNull V target) {
        super(target);
    }
}
