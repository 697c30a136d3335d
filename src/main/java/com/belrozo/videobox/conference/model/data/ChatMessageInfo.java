package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * A chat message of the meeting: its id, its sender's name, its text and when it was sent (ms).
 */
public class ChatMessageInfo {

    private final String msgId;
    private final String senderName;
    private final String content;
    private final long time;

    public ChatMessageInfo(String msgId, String senderName, String content, long time) {
        this.msgId = msgId;
        this.senderName = senderName;
        this.content = content;
        this.time = time;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    @NonNull
    @Override
    public String toString() {
        return senderName == null ? String.valueOf(content) : senderName + ": " + content;
    }
}
