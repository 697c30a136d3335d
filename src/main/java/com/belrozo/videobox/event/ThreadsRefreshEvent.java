package com.belrozo.videobox.event;

/**
 * Posted on the event bus when a chat's threads were shown again, so that other views of the
 * same chat can refresh (type 0: the whole list).
 */
public class ThreadsRefreshEvent {

    public final int type;

    public ThreadsRefreshEvent(int type) {
        this.type = type;
    }
}
