package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.belrozo.videobox.ptapp.IMProtos;

/**
 * A chat session: with one buddy or in a group. It holds the session's messages in the order they
 * came and the message pinned on top.
 */
public class ZoomChatSession {

    private final String mSessionId;
    private final ZoomBuddy mSessionBuddy;
    private final ZoomGroup mSessionGroup;
    private final Map<String, ZoomMessage> mMessages = new LinkedHashMap<>();
    private final List<String> mAutoDownloadQueue = new ArrayList<>();
    private IMProtos.PinMessageInfo mTopPinMessage;
    private boolean mTopPinHidden;

    ZoomChatSession(String sessionId, ZoomBuddy buddy, ZoomGroup group) {
        mSessionId = sessionId;
        mSessionBuddy = buddy;
        mSessionGroup = group;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public boolean isGroup() {
        return mSessionGroup != null;
    }

    /** The buddy of a one-to-one session; null for a group session. */
    public ZoomBuddy getSessionBuddy() {
        return mSessionBuddy;
    }

    /** The group of a group session; null for a one-to-one session. */
    public ZoomGroup getSessionGroup() {
        return mSessionGroup;
    }

    public ZoomMessage getMessageById(String messageId) {
        return messageId == null ? null : mMessages.get(messageId);
    }

    /**
     * The message sent at the given server time; when there is none and closest is asked for, the
     * latest message sent before that time.
     */
    public ZoomMessage getMessageByServerTime(long serverTime, boolean closest) {
        ZoomMessage best = null;
        for (ZoomMessage message : mMessages.values()) {
            if (message.getServerSideTime() == serverTime) {
                return message;
            }
            if (closest && message.getServerSideTime() < serverTime
                    && (best == null || message.getServerSideTime() > best.getServerSideTime())) {
                best = message;
            }
        }
        return best;
    }

    void addMessage(ZoomMessage message) {
        mMessages.put(message.getMessageID(), message);
        String threadId = message.getThreadID();
        if (message.isComment()) {
            ZoomMessage thread = mMessages.get(threadId);
            if (thread != null) {
                thread.setTotalCommentsCount(thread.getTotalCommentsCount() + 1);
            }
        }
    }

    /** The session's messages in the order they came. */
    public List<ZoomMessage> getAllMessages() {
        return new ArrayList<>(mMessages.values());
    }

    public boolean deleteMessage(String messageId) {
        return mMessages.remove(messageId) != null;
    }

    public int getMessageCount() {
        return mMessages.size();
    }

    /**
     * Puts the message's file on the list of files to fetch by themselves; false when the session
     * has no such message or it is on the list already.
     */
    public boolean checkAutoDownloadForMessage(String messageId) {
        if (getMessageById(messageId) == null || mAutoDownloadQueue.contains(messageId)) {
            return false;
        }
        mAutoDownloadQueue.add(messageId);
        return true;
    }

    /** The message pinned on top; null when none is pinned or the user hid it. */
    public IMProtos.PinMessageInfo getTopPinMessage() {
        return mTopPinHidden ? null : mTopPinMessage;
    }

    void setTopPinMessage(IMProtos.PinMessageInfo info) {
        mTopPinMessage = info;
        mTopPinHidden = false;
    }

    /** Hides the pinned message for this user; false when nothing is pinned to hide. */
    public boolean setHideTopPinMessage() {
        if (mTopPinMessage == null || mTopPinHidden) {
            return false;
        }
        mTopPinHidden = true;
        return true;
    }
}
