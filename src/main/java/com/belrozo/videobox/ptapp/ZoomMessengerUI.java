package com.belrozo.videobox.ptapp;

import java.util.List;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import us.zoom.androidlib.data.ListenerList;

/**
 * Hands the messenger's events (connection, buddies, groups, messages, files, pins, contact
 * requests) to the screens that registered for them.
 */
public class ZoomMessengerUI {

    /** getConnectionStatus: not connected to the messaging server. */
    public static final int CONNECTION_STATUS_DISCONNECTED = 0;
    /** getConnectionStatus: connecting. */
    public static final int CONNECTION_STATUS_CONNECTING = 1;
    /** getConnectionStatus: connected. */
    public static final int CONNECTION_STATUS_CONNECTED = 2;

    private static final ZoomMessengerUI sInstance = new ZoomMessengerUI();

    private final ListenerList mListeners = new ListenerList();
    private int mConnectionStatus = CONNECTION_STATUS_DISCONNECTED;

    public static ZoomMessengerUI getInstance() {
        return sInstance;
    }

    public void addListener(IZoomMessengerUIListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(IZoomMessengerUIListener listener) {
        mListeners.remove(listener);
    }

    public int getConnectionStatus() {
        return mConnectionStatus;
    }

    private IZoomMessengerUIListener[] listeners() {
        Object[] all = mListeners.getAll();
        IZoomMessengerUIListener[] out = new IZoomMessengerUIListener[all.length];
        for (int i = 0; i < all.length; i++) {
            out[i] = (IZoomMessengerUIListener) all[i];
        }
        return out;
    }

    /** The messenger starts connecting. */
    public void notifyBeginConnect() {
        mConnectionStatus = CONNECTION_STATUS_CONNECTING;
        for (IZoomMessengerUIListener l : listeners()) {
            l.onBeginConnect();
        }
    }

    /** The result of a connection attempt: 0 connected, anything else failed. */
    public void notifyConnectReturn(int ret) {
        mConnectionStatus = ret == 0 ? CONNECTION_STATUS_CONNECTED : CONNECTION_STATUS_DISCONNECTED;
        for (IZoomMessengerUIListener l : listeners()) {
            l.onConnectReturn(ret);
        }
    }

    public void notifyBuddyListUpdated() {
        for (IZoomMessengerUIListener l : listeners()) {
            l.onIndicateBuddyListUpdated();
        }
    }

    public void notifyInfoUpdatedWithJID(String jid) {
        for (IZoomMessengerUIListener l : listeners()) {
            l.onIndicateInfoUpdatedWithJID(jid);
        }
    }

    public void notifyChatSessionListUpdate() {
        for (IZoomMessengerUIListener l : listeners()) {
            l.onNotify_ChatSessionListUpdate();
        }
    }

    public void notifyGroupAction(int actionType, GroupAction action, String fromJid) {
        for (IZoomMessengerUIListener l : listeners()) {
            l.onGroupAction(actionType, action, fromJid);
        }
    }

    public void notifyMUCGroupInfoUpdated(String groupId) {
        for (IZoomMessengerUIListener l : listeners()) {
            l.onNotify_MUCGroupInfoUpdatedImpl(groupId);
        }
    }

    public void notifySearchBuddyByKey(String key, int result) {
        for (IZoomMessengerUIListener l : listeners()) {
            l.onSearchBuddyByKey(key, result);
        }
    }

    public void notifyVCardInfoReady(String jid) {
        for (IZoomMessengerUIListener l : listeners()) {
            l.Indicate_VCardInfoReady(jid);
        }
    }

    public void notifyMessageSent(String sessionId, String messageId, int result) {
        for (IZoomMessengerUIListener l : listeners()) {
            l.onConfirm_MessageSent(sessionId, messageId, result);
        }
    }

    public void notifyRemoveBuddy(String jid, int result) {
        for (IZoomMessengerUIListener l : listeners()) {
            l.onRemoveBuddy(jid, result);
        }
    }

    public void notifySubscribeRequestUpdated(String contactRequestsJid) {
        for (IZoomMessengerUIListener l : listeners()) {
            l.onNotifySubscribeRequestUpdated(contactRequestsJid);
        }
    }

    public void notifyQueryPinMessageHistory(String requestId, int result, String sessionId,
            List<IMProtos.PinMessageInfo> pins, long nextTimeOffset) {
        for (IZoomMessengerUIListener l : listeners()) {
            l.Indicate_QueryPinMessageHistory(requestId, result, sessionId, pins, nextTimeOffset);
        }
    }

    public void notifyTopPinMessage(IMProtos.PinMessageCallBackInfo info, String errorMsg) {
        for (IZoomMessengerUIListener l : listeners()) {
            l.Indicate_TopPinMessage(info, errorMsg);
        }
    }

    public void notifyUnTopPinMessage(IMProtos.PinMessageCallBackInfo info, String errorMsg) {
        for (IZoomMessengerUIListener l : listeners()) {
            l.Indicate_UnTopPinMessage(info, errorMsg);
        }
    }

    public void notifyRemovePinMessage(IMProtos.PinMessageCallBackInfo info, String errorMsg) {
        for (IZoomMessengerUIListener l : listeners()) {
            l.Indicate_RemovePinMessage(info, errorMsg);
        }
    }

    public interface IZoomMessengerUIListener {
        void onBeginConnect();

        void onConnectReturn(int ret);

        void onIndicateBuddyListUpdated();

        void onIndicateInfoUpdatedWithJID(String jid);

        void onNotify_ChatSessionListUpdate();

        void onNotify_MUCGroupInfoUpdatedImpl(String groupId);

        void onGroupAction(int actionType, GroupAction action, String fromJid);

        void onSearchBuddyByKey(String key, int result);

        void onSearchBuddyPicDownloaded(String jid);

        void onRemoveBuddy(String jid, int result);

        void Indicate_BuddyPresenceChanged(String jid);

        void Indicate_GetContactsPresence(List<String> buddyJids, List<String> states);

        void Indicate_OnlineBuddies(List<String> onlineBuddies);

        void indicate_BuddyBlockedByIB(List<String> blockedJids);

        void Indicate_VCardInfoReady(String jid);

        boolean onIndicateMessageReceived(String sessionId, String senderJid, String messageId);

        void onConfirm_MessageSent(String sessionId, String messageId, int result);

        void E2E_MessageStateUpdate(String sessionId, String messageId, int state);

        void Indicate_EditMessageResultIml(String sessionId, String editSessionId, String messageId,
                long messageTime, long serverTime, boolean success);

        void Indicate_RevokeMessageResult(String sessionId, String revokeSessionId, String messageId,
                String revokedMessageId, long messageTime, long serverTime, boolean success);

        void Indicate_FileActionStatus(int action, String method, String fileId, String fileName,
                String sessionId, String errorMsg);

        void Indicate_FileMessageDeleted(String sessionId, String messageId);

        void onConfirmFileDownloaded(String sessionId, String messageId, long param, int result);

        void onConfirmPreviewPicFileDownloaded(String sessionId, String messageId, long param, int result);

        void Indicate_QueryPinMessageHistory(String requestId, int result, String sessionId,
                List<IMProtos.PinMessageInfo> pins, long nextTimeOffset);

        void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String errorMsg);

        void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo info, String errorMsg);

        void Indicate_RemovePinMessage(IMProtos.PinMessageCallBackInfo info, String errorMsg);

        boolean onNotifySubscribeRequest(String jid, String hint);

        boolean onNotifySubscriptionAccepted(String jid);

        boolean onNotifySubscriptionDenied(String jid);

        void onNotifySubscribeRequestUpdated(String contactRequestsJid);

        boolean Notify_SubscriptionAcceptedByEmail(IMProtos.SubscriptionReceivedParam param);

        boolean Notify_SubscriptionDeniedByEmail(IMProtos.SubscriptionReceivedParam param);

        void Notify_SubscribeRequestUpdatedByEmail(IMProtos.SubscriptionReceivedParam param);
    }

    /**
     * A listener that ignores every event; screens override the ones they need.
     */
    public static class SimpleZoomMessengerUIListener implements IZoomMessengerUIListener {
        @Override public void onBeginConnect() {}
        @Override public void onConnectReturn(int ret) {}
        @Override public void onIndicateBuddyListUpdated() {}
        @Override public void onIndicateInfoUpdatedWithJID(String jid) {}
        @Override public void onNotify_ChatSessionListUpdate() {}
        @Override public void onNotify_MUCGroupInfoUpdatedImpl(String groupId) {}
        @Override public void onGroupAction(int actionType, GroupAction action, String fromJid) {}
        @Override public void onSearchBuddyByKey(String key, int result) {}
        @Override public void onSearchBuddyPicDownloaded(String jid) {}
        @Override public void onRemoveBuddy(String jid, int result) {}
        @Override public void Indicate_BuddyPresenceChanged(String jid) {}
        @Override public void Indicate_GetContactsPresence(List<String> buddyJids, List<String> states) {}
        @Override public void Indicate_OnlineBuddies(List<String> onlineBuddies) {}
        @Override public void indicate_BuddyBlockedByIB(List<String> blockedJids) {}
        @Override public void Indicate_VCardInfoReady(String jid) {}
        @Override public boolean onIndicateMessageReceived(String sessionId, String senderJid, String messageId) { return false; }
        @Override public void onConfirm_MessageSent(String sessionId, String messageId, int result) {}
        @Override public void E2E_MessageStateUpdate(String sessionId, String messageId, int state) {}
        @Override public void Indicate_EditMessageResultIml(String sessionId, String editSessionId, String messageId,
                long messageTime, long serverTime, boolean success) {}
        @Override public void Indicate_RevokeMessageResult(String sessionId, String revokeSessionId, String messageId,
                String revokedMessageId, long messageTime, long serverTime, boolean success) {}
        @Override public void Indicate_FileActionStatus(int action, String method, String fileId, String fileName,
                String sessionId, String errorMsg) {}
        @Override public void Indicate_FileMessageDeleted(String sessionId, String messageId) {}
        @Override public void onConfirmFileDownloaded(String sessionId, String messageId, long param, int result) {}
        @Override public void onConfirmPreviewPicFileDownloaded(String sessionId, String messageId, long param, int result) {}
        @Override public void Indicate_QueryPinMessageHistory(String requestId, int result, String sessionId,
                List<IMProtos.PinMessageInfo> pins, long nextTimeOffset) {}
        @Override public void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String errorMsg) {}
        @Override public void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo info, String errorMsg) {}
        @Override public void Indicate_RemovePinMessage(IMProtos.PinMessageCallBackInfo info, String errorMsg) {}
        @Override public boolean onNotifySubscribeRequest(String jid, String hint) { return false; }
        @Override public boolean onNotifySubscriptionAccepted(String jid) { return false; }
        @Override public boolean onNotifySubscriptionDenied(String jid) { return false; }
        @Override public void onNotifySubscribeRequestUpdated(String contactRequestsJid) {}
        @Override public boolean Notify_SubscriptionAcceptedByEmail(IMProtos.SubscriptionReceivedParam param) { return false; }
        @Override public boolean Notify_SubscriptionDeniedByEmail(IMProtos.SubscriptionReceivedParam param) { return false; }
        @Override public void Notify_SubscribeRequestUpdatedByEmail(IMProtos.SubscriptionReceivedParam param) {}
    }
}
