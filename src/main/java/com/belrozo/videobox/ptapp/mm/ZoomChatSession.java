package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;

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
    private final Map<String, String> mDownloadRequests = new LinkedHashMap<>();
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

    /**
     * Asks for the fileIndex-th file of the message to be saved at path; the answer comes through
     * onConfirmFileDownloaded. False when the session has no such message or no path is given.
     */
    public boolean downloadFileForMessage(String messageId, long fileIndex, String path) {
        if (getMessageById(messageId) == null || path == null) {
            return false;
        }
        mDownloadRequests.put(messageId + "_" + fileIndex, path);
        return true;
    }

    /** The message of this XMPP guid; messages are kept under their guid. */
    public ZoomMessage getMessageByXMPPGuid(String guid) {
        return getMessageById(guid);
    }

    /**
     * Pins the message sent at serverTime on top. The answer comes through Indicate_TopPinMessage;
     * returns the request id, null when there is no such message or no messenger.
     */
    public String topPinMessage(long serverTime) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomMessage message = getMessageByServerTime(serverTime, false);
        if (messenger == null || message == null) {
            return null;
        }
        ZoomBuddy myself = messenger.getMyself();
        IMProtos.PinMessageInfo info = new IMProtos.PinMessageInfo(
                new IMProtos.MessageInfo(message.getMessageID(), serverTime, mSessionId),
                myself == null ? null : myself.getJid(), System.currentTimeMillis());
        messenger.pinMessage(mSessionId, info);
        ZoomMessengerUI.getInstance().notifyTopPinMessage(pinCallBack(info, false, null), null);
        return UUID.randomUUID().toString();
    }

    /**
     * Takes the message sent at serverTime off the top; it stays in the pin history. The answer
     * comes through Indicate_UnTopPinMessage; null when that message is not on top.
     */
    public String unTopPinMessage(long serverTime) {
        IMProtos.PinMessageInfo info = mTopPinMessage;
        if (info == null || info.getMessage().getSvrTime() != serverTime) {
            return null;
        }
        mTopPinMessage = null;
        mTopPinHidden = false;
        ZoomMessengerUI.getInstance().notifyUnTopPinMessage(pinCallBack(info, false, null), null);
        return UUID.randomUUID().toString();
    }

    /**
     * Removes the pin of the message sent at serverTime from the pin history, and from the top when
     * it is there. The answer comes through Indicate_RemovePinMessage; null when it was not pinned.
     */
    public String removePinMessage(long serverTime) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return null;
        }
        IMProtos.PinMessageInfo info = messenger.removePinFromHistory(mSessionId, serverTime);
        boolean removedTop = mTopPinMessage != null && mTopPinMessage.getMessage().getSvrTime() == serverTime;
        if (info == null && !removedTop) {
            return null;
        }
        if (info == null) {
            info = mTopPinMessage;
        }
        String removedTopId = removedTop ? mTopPinMessage.getMessage().getGuid() : null;
        if (removedTop) {
            mTopPinMessage = null;
            mTopPinHidden = false;
        }
        ZoomMessengerUI.getInstance().notifyRemovePinMessage(pinCallBack(info, removedTop, removedTopId), null);
        return UUID.randomUUID().toString();
    }

    private IMProtos.PinMessageCallBackInfo pinCallBack(IMProtos.PinMessageInfo info, boolean removedTop,
            String removedTopId) {
        return new IMProtos.PinMessageCallBackInfo(0, mSessionId,
                new IMProtos.PinMessageInfoList(Collections.singletonList(info)), removedTop, removedTopId);
    }
}
