package com.belrozo.videobox.event;

/**
 * Posted on the event bus when the transfer of a message's file changes: state 1 started, 2 paused,
 * 3 finished.
 */
public class FileTransferStateEvent {
    private final String sessionId;
    private final String messageId;
    private final int state;

    public FileTransferStateEvent(String sessionId, String messageId, int state) {
        this.sessionId = sessionId;
        this.messageId = messageId;
        this.state = state;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getState() {
        return state;
    }
}
