package com.belrozo.videobox.broadcast.model;

import java.io.Serializable;

/**
 * An event broadcast to the meeting: its kind and its message.
 */
public class ConfBroadcastEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int eventType;
    private final Serializable message;

    public ConfBroadcastEvent(int eventType, Serializable message) {
        this.eventType = eventType;
        this.message = message;
    }

    public int getEventType() {
        return eventType;
    }

    public Serializable getMessage() {
        return message;
    }
}
