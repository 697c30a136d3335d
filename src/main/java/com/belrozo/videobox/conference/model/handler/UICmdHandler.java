package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ConfUICmd;

import java.lang.ref.WeakReference;

/**
 * Hands the meeting's commands to one screen, held weakly so that the listener does not keep a
 * closed screen alive.
 */
public abstract class UICmdHandler<V> {

    @Nullable
    protected WeakReference<V> mRef;

    public UICmdHandler(@NonNull V target) {
        mRef = new WeakReference<>(target);
    }

    public void setTarget(@NonNull V target) {
        mRef = new WeakReference<>(target);
    }

    /** Lets go of the screen: later commands reach nobody. */
    public void clearTarget() {
        mRef = null;
    }

    /** Handles a command; true when it was handled. */
    public abstract <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd);

    /**
     * Participants came, left or changed (event 0 joined, 1 left, 2 changed); final when the
     * list is the last of a batch. True when handled.
     */
    public boolean onUserEvents(boolean isFinal, int eventType,
                                @NonNull java.util.List<com.belrozo.videobox.conference.context.event.ContextUserEvent> events) {
        return false;
    }

    /**
     * Several participants' status changed (to all of them when applyToAll). True when handled.
     */
    public boolean onUsersStatusChanged(boolean applyToAll, int status, @NonNull java.util.List<Long> userIds) {
        return false;
    }

    /** A participant's status changed (the status, the participant, a flag). True when handled. */
    public boolean onUserStatusChanged(int status, long userId, int flag) {
        return false;
    }
}
