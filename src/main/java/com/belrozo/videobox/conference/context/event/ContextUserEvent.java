package com.belrozo.videobox.conference.context.event;

/**
 * An event of one participant of the meeting: who (their node id) and, for some events, a flag.
 */
public class ContextUserEvent {

    private final long userId;
    private final long flag;

    public ContextUserEvent(long userId, long flag) {
        this.userId = userId;
        this.flag = flag;
    }

    public long getUserId() {
        return userId;
    }

    public long getFlag() {
        return flag;
    }
}
