package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * One message as the chat lists show it: who sent it, when, its text or file, and its state.
 */
public class MMMessageItem {

    /** messageType of a text message. */
    public static final int MESSAGE_TYPE_TEXT = 0;
    /** messageState of a message that waits for its key to be decrypted. */
    public static final int STATE_E2E_WAIT_DECRYPT = 3;

    public String sessionId;
    public String messageId;
    public String messageXMPPId;
    public int messageType = MESSAGE_TYPE_TEXT;
    public int messageState;
    public long serverSideTime;
    public String fromJid;
    public String fromScreenName;
    public CharSequence message;
    public boolean isComment;
    public String threadId;
    public long threadServerTime;
    public int totalCommentsCount;
    public boolean isE2E;
    public boolean isGroupMessage;
    public boolean isExternal;
    public boolean isPlayed;
    public boolean isPlaying;
    public long audioLength;
    public String localFilePath;
    public String fileName;
    public boolean isFileDownloaded;
    public boolean isFileDownloading;
    public boolean isPreviewDownloadFailed;
    public int previewDownloadErrorCode;
    public boolean isTopPin;
    public String pinner;
    public IMAddrBookItem addrBookItem;
    /** Addresses of the links in the message that have a preview. */
    public List<String> linkPreviews;

    /** The item of a message of a session. */
    public static MMMessageItem fromZoomMessage(ZoomMessage zoomMessage, String sessionId, boolean isGroup, ZoomMessenger messenger) {
        MMMessageItem item = new MMMessageItem();
        item.sessionId = sessionId;
        item.messageId = zoomMessage.getMessageID();
        item.messageXMPPId = zoomMessage.getMessageID();
        item.serverSideTime = zoomMessage.getServerSideTime();
        item.messageState = zoomMessage.getMessageState();
        item.fromJid = zoomMessage.getSenderID();
        ZoomBuddy sender = messenger == null ? null : messenger.getBuddyWithJID(item.fromJid);
        item.fromScreenName = sender == null ? item.fromJid : BuddyNameUtil.getBuddyDisplayName(sender, null);
        item.addrBookItem = IMAddrBookItem.fromZoomBuddy(sender);
        item.message = zoomMessage.getBody();
        item.isComment = zoomMessage.isComment();
        item.threadId = zoomMessage.getThreadID();
        item.totalCommentsCount = zoomMessage.getTotalCommentsCount();
        item.isGroupMessage = isGroup;
        item.isPlayed = zoomMessage.isPlayed();
        return item;
    }

    /**
     * The item of a message as a list of one session shows it: the sender's name, the saved file
     * of the message (from fileContentMgr) and the session's contact. isPlaying marks a voice
     * message as playing; isPinList tells that the item is shown among the session's pins, whose
     * list sets the top-pin mark itself.
     */
    public static MMMessageItem initWithZoomMessage(ZoomMessage zoomMessage, String sessionId, ZoomMessenger messenger,
            boolean isGroup, boolean isMyMessage, Context context, IMAddrBookItem sessionContact,
            MMFileContentMgr fileContentMgr, boolean isPlaying, boolean isPinList) {
        if (zoomMessage == null) {
            return null;
        }
        MMMessageItem item = fromZoomMessage(zoomMessage, sessionId, isGroup, messenger);
        if (!isGroup && !isMyMessage && item.addrBookItem == null) {
            item.addrBookItem = sessionContact;
        }
        if (fileContentMgr != null) {
            item.localFilePath = fileContentMgr.getLocalFilePath(item.messageId);
            item.isFileDownloaded = item.localFilePath != null && new java.io.File(item.localFilePath).exists();
        }
        item.isPlaying = isPlaying;
        return item;
    }

    /**
     * The view of a message of this type: convertView again when it is a message view, else a new
     * one. All types show as the one message view.
     */
    public static AbsMessageView createView(Context context, int viewType, View convertView) {
        if (convertView instanceof AbsMessageView) {
            return (AbsMessageView) convertView;
        }
        return context == null ? null : new AbsMessageView(context);
    }

    public boolean isMessageE2EWaitDecrypt() {
        return messageState == STATE_E2E_WAIT_DECRYPT;
    }

    /** Whether the sender is outside the user's organisation. */
    public boolean isExternalMessage() {
        return isExternal;
    }

    /** Deletes the message from its session; false when there is no messenger, session or message. */
    public boolean deleteMessage(Context context) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.findSessionById(sessionId);
        return session != null && session.deleteMessage(messageId);
    }

    @Override
    public String toString() {
        String text = message == null ? (fileName == null ? "" : fileName) : message.toString();
        return TextUtils.isEmpty(fromScreenName) ? text : fromScreenName + ": " + text;
    }
}
