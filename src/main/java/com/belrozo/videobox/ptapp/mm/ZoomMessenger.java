package com.belrozo.videobox.ptapp.mm;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;

/**
 * The signed-on user's messenger: buddies, groups, chat sessions and their messages, contact
 * requests, pins and the user's chat options.
 * <p>
 * The native messaging engine is not part of this application; this messenger keeps its data in
 * the process and answers from there. Requests that would go to the server (searches, pin
 * history, group changes) are answered at once through {@link ZoomMessengerUI}.
 */
public class ZoomMessenger {

    /** blockAll_Get: alert for every message. */
    public static final int BLOCK_ALL_NONE = 1;
    /** blockAll_Get: alert for no message. */
    public static final int BLOCK_ALL_ALL = 2;
    /** How many members a group may hold. */
    public static final int GROUP_LIMIT_COUNT = 500;
    /** How many members a channel (large group) may hold. */
    public static final int LARGE_GROUP_LIMIT_COUNT = 5000;
    /** The session in which contact requests are shown. */
    public static final String CONTACT_REQUESTS_SESSION_ID = "contact_requests@conference";

    private final Map<String, ZoomBuddy> mBuddies = new LinkedHashMap<>();
    private final Map<String, ZoomGroup> mGroups = new LinkedHashMap<>();
    private final Map<String, ZoomChatSession> mSessions = new LinkedHashMap<>();
    private final Map<String, MMZoomBuddyGroup> mBuddyGroups = new LinkedHashMap<>();
    private final Map<String, List<IMProtos.PinMessageInfo>> mPinHistory = new LinkedHashMap<>();
    private final ThreadDataProvider mThreadDataProvider = new ThreadDataProvider(this);
    private final List<ZoomSubscribeRequest> mSubscribeRequests = new ArrayList<>();
    private final Set<String> mBlockedJids = new HashSet<>();
    private ZoomBuddy mMyself;
    private boolean mConnected;
    private int mBlockAll = BLOCK_ALL_NONE;
    private int mE2EMyOption;
    private int mIMChatOption;
    private boolean mAllowAddExternalContactToPublicRoom = true;
    private boolean mShowPresenceToExternalContacts = true;
    private boolean mPoppedTipsAfterHideTopPinMessage;

    /** Sets the signed-on user; the messenger then knows them as a buddy too. */
    public void setMyself(ZoomBuddy myself) {
        mMyself = myself;
        if (myself != null) {
            mBuddies.put(myself.getJid(), myself);
        }
    }

    public ZoomBuddy getMyself() {
        return mMyself;
    }

    /**
     * Connects the messenger. The messages are kept in the process, so connecting always
     * succeeds once there is a user; the screens hear of it through ZoomMessengerUI.
     */
    public void trySignon() {
        ZoomMessengerUI.getInstance().notifyBeginConnect();
        mConnected = mMyself != null;
        ZoomMessengerUI.getInstance().notifyConnectReturn(mConnected ? 0 : 1);
    }

    public boolean isConnectionGood() {
        return mConnected;
    }

    /** Whether the user's account is signed on from elsewhere in a way that pushed this one out. */
    public boolean isStreamConflict() {
        return false;
    }

    public void addBuddy(ZoomBuddy buddy) {
        mBuddies.put(buddy.getJid(), buddy);
        ZoomMessengerUI.getInstance().notifyBuddyListUpdated();
    }

    /** Every buddy the messenger knows, me included, in the order they came. */
    public List<ZoomBuddy> getAllBuddies() {
        return new ArrayList<>(mBuddies.values());
    }

    public ZoomBuddy getBuddyWithJID(String jid) {
        return jid == null ? null : mBuddies.get(jid);
    }

    /**
     * Searches the known buddies for the key (name, e-mail or jid, ignoring case) and reports the
     * number of matches through onSearchBuddyByKey; false for an empty key.
     */
    public boolean searchBuddyByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        String lower = key.toLowerCase(Locale.ROOT);
        int found = 0;
        for (ZoomBuddy buddy : mBuddies.values()) {
            if (contains(buddy.getScreenName(), lower) || contains(buddy.getEmail(), lower) || contains(buddy.getJid(), lower)) {
                found++;
            }
        }
        ZoomMessengerUI.getInstance().notifySearchBuddyByKey(key, found);
        return true;
    }

    private static boolean contains(String value, String lowerKey) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(lowerKey);
    }

    /** Sets my personal note; the jid of the changed buddy, or null without a user. */
    public String setUserSignature(String signature) {
        if (mMyself == null) {
            return null;
        }
        mMyself.setSignature(signature);
        ZoomMessengerUI.getInstance().notifyVCardInfoReady(mMyself.getJid());
        return mMyself.getJid();
    }

    public void addGroup(ZoomGroup group) {
        mGroups.put(group.getGroupID(), group);
        ZoomMessengerUI.getInstance().notifyMUCGroupInfoUpdated(group.getGroupID());
    }

    /** Every group I know of, in the order they came. */
    public List<ZoomGroup> getAllGroups() {
        return new ArrayList<>(mGroups.values());
    }

    public ZoomGroup getGroupById(String groupId) {
        return groupId == null ? null : mGroups.get(groupId);
    }

    /** How many members a group (or, with large, a channel) may hold. */
    public int getGroupLimitCount(boolean large) {
        return large ? LARGE_GROUP_LIMIT_COUNT : GROUP_LIMIT_COUNT;
    }

    public boolean isAllowAddExternalContactToPublicRoom() {
        return mAllowAddExternalContactToPublicRoom;
    }

    public boolean isShowPresenceToExternalContacts() {
        return mShowPresenceToExternalContacts;
    }

    /**
     * Changes a group's name, description and properties; only the group's owner may. The change
     * is reported with onGroupAction (modify option). False when it is not allowed.
     */
    public boolean modifyGroupProperty(String groupId, String name, String desc, boolean isPublic, boolean restrictSameOrg,
            boolean newMemberCanSeeMessageHistory, boolean isMuc, boolean externalUsersCanAddExternalUsers,
            int announceType, List<String> announcers) {
        ZoomGroup group = getGroupById(groupId);
        if (group == null || !group.isGroupOperatorable()) {
            return false;
        }
        group.setGroupName(name);
        group.setGroupDesc(desc);
        group.setGroupProperty(new IMProtos.zGroupProperty(isPublic, restrictSameOrg, newMemberCanSeeMessageHistory,
                isMuc, externalUsersCanAddExternalUsers, announceType, announcers));
        ZoomMessengerUI.getInstance().notifyGroupAction(0, new GroupAction(GroupAction.ACTION_MODIFY_OPTION, groupId,
                mMyself == null ? null : mMyself.getJid(), null), mMyself == null ? null : mMyself.getJid());
        return true;
    }

    /** The session with this buddy or group, made when there is none yet; null for an unknown id. */
    public ZoomChatSession getSessionById(String sessionId) {
        ZoomChatSession session = findSessionById(sessionId);
        if (session != null) {
            return session;
        }
        ZoomGroup group = getGroupById(sessionId);
        ZoomBuddy buddy = group == null ? getBuddyWithJID(sessionId) : null;
        if (group == null && buddy == null) {
            return null;
        }
        session = new ZoomChatSession(sessionId, buddy, group);
        mSessions.put(sessionId, session);
        ZoomMessengerUI.getInstance().notifyChatSessionListUpdate();
        return session;
    }

    /**
     * Adds my buddies to a group I am in; the members hear of it through onGroupAction (add
     * buddies). False when I am not in the group or none of them is a buddy.
     */
    public boolean addBuddiesToGroup(String groupId, List<String> jids) {
        ZoomGroup group = getGroupById(groupId);
        if (group == null || jids == null || !group.amIInGroup()) {
            return false;
        }
        List<String> added = new ArrayList<>();
        for (String jid : jids) {
            ZoomBuddy buddy = getBuddyWithJID(jid);
            if (buddy != null) {
                group.addBuddy(buddy);
                added.add(jid);
            }
        }
        if (added.isEmpty()) {
            return false;
        }
        String me = mMyself == null ? null : mMyself.getJid();
        ZoomMessengerUI.getInstance().notifyGroupAction(0, new GroupAction(GroupAction.ACTION_ADD_BUDDIES, groupId, me, added), me);
        return true;
    }

    /** Renames a group I am in; false when I am not in it or the name is empty. */
    public boolean modifyGroupName(String groupId, String name) {
        ZoomGroup group = getGroupById(groupId);
        if (group == null || TextUtils.isEmpty(name) || !group.amIInGroup()) {
            return false;
        }
        group.setGroupName(name);
        String me = mMyself == null ? null : mMyself.getJid();
        ZoomMessengerUI.getInstance().notifyGroupAction(0, new GroupAction(GroupAction.ACTION_MODIFY_NAME, groupId, me, null), me);
        return true;
    }

    /**
     * Deletes a group; only its owner may. The group's session goes with it, and the members hear
     * of it through onGroupAction (delete group). False when not allowed.
     */
    public boolean destroyGroup(String groupId) {
        ZoomGroup group = getGroupById(groupId);
        if (group == null || !group.isGroupOperatorable()) {
            return false;
        }
        mGroups.remove(groupId);
        mSessions.remove(groupId);
        String me = mMyself == null ? null : mMyself.getJid();
        ZoomMessengerUI.getInstance().notifyGroupAction(0, new GroupAction(GroupAction.ACTION_DELETE_GROUP, groupId, me, null), me);
        ZoomMessengerUI.getInstance().notifyChatSessionListUpdate();
        return true;
    }

    /**
     * Takes me out of a group I am in; its session goes too. The others hear of it through
     * onGroupAction (remove buddy). False when I am not in the group.
     */
    public boolean quitGroup(String groupId) {
        ZoomGroup group = getGroupById(groupId);
        if (group == null || mMyself == null || !group.removeBuddy(mMyself.getJid())) {
            return false;
        }
        mSessions.remove(groupId);
        List<String> jids = new ArrayList<>();
        jids.add(mMyself.getJid());
        ZoomMessengerUI.getInstance().notifyGroupAction(0, new GroupAction(GroupAction.ACTION_REMOVE_BUDDY, groupId, mMyself.getJid(), jids), mMyself.getJid());
        ZoomMessengerUI.getInstance().notifyChatSessionListUpdate();
        return true;
    }

    /** The session of this id if there is one; never makes one. */
    public ZoomChatSession findSessionById(String sessionId) {
        return sessionId == null ? null : mSessions.get(sessionId);
    }

    public boolean deleteSession(String sessionId) {
        if (mSessions.remove(sessionId) == null) {
            return false;
        }
        ZoomMessengerUI.getInstance().notifyChatSessionListUpdate();
        return true;
    }

    /**
     * Sends a text in a session: the message is kept in the session at once and the screens hear
     * of it through onConfirm_MessageSent. The message's id, or null when there is no such session,
     * no user or no connection.
     */
    public String sendText(String sessionId, String text) {
        ZoomChatSession session = getSessionById(sessionId);
        if (session == null || mMyself == null || !mConnected || TextUtils.isEmpty(text)) {
            return null;
        }
        String messageId = UUID.randomUUID().toString();
        ZoomMessage message = new ZoomMessage(messageId, mMyself.getJid(), text, System.currentTimeMillis());
        session.addMessage(message);
        ZoomMessengerUI.getInstance().notifyMessageSent(sessionId, messageId, 0);
        return messageId;
    }

    /** The sessions I have, in the order they were opened. */
    public List<ZoomChatSession> getAllSessions() {
        return new ArrayList<>(mSessions.values());
    }

    /**
     * Tries to decrypt a message that waits for its key. The messages are kept in plain form here,
     * so there is nothing to decrypt: 0 when the message is there, 1 when it is not.
     */
    public int e2eTryDecodeMessage(String sessionId, String messageId) {
        ZoomChatSession session = findSessionById(sessionId);
        return session != null && session.getMessageById(messageId) != null ? 0 : 1;
    }

    /** My end-to-end encryption option (0 off). */
    public int e2eGetMyOption() {
        return mE2EMyOption;
    }

    /** My chat option (2 hides link previews). */
    public int imChatGetOption() {
        return mIMChatOption;
    }

    /** My alert setting for incoming messages ({@link #BLOCK_ALL_NONE} or {@link #BLOCK_ALL_ALL}). */
    public int blockAll_Get() {
        return mBlockAll;
    }

    public void blockAll_Set(int value) {
        mBlockAll = value;
    }

    public boolean blockUserIsBlocked(String jid) {
        return jid != null && mBlockedJids.contains(jid);
    }

    public void addPersonalBuddyGroup(MMZoomBuddyGroup group) {
        mBuddyGroups.put(group.getXmppGroupID(), group);
        ZoomMessengerUI.getInstance().notifyBuddyListUpdated();
    }

    /** The contact groups, in the order they were made. */
    public List<MMZoomBuddyGroup> getPersonalBuddyGroups() {
        return new ArrayList<>(mBuddyGroups.values());
    }

    /** Takes a buddy out of my contacts and out of my contact groups; false for an unknown buddy. */
    public boolean removeBuddy(String jid) {
        if (jid == null || (mMyself != null && jid.equals(mMyself.getJid())) || mBuddies.remove(jid) == null) {
            return false;
        }
        for (MMZoomBuddyGroup group : mBuddyGroups.values()) {
            group.removeBuddy(jid);
        }
        ZoomMessengerUI.getInstance().notifyRemoveBuddy(jid, 0);
        ZoomMessengerUI.getInstance().notifyBuddyListUpdated();
        return true;
    }

    public MMZoomBuddyGroup getBuddyGroupByXmppId(String groupId) {
        return groupId == null ? null : mBuddyGroups.get(groupId);
    }

    /** Deletes a contact group the user made; false for another kind or an unknown group. */
    public boolean deletePersonalBuddyGroup(String groupId) {
        MMZoomBuddyGroup group = getBuddyGroupByXmppId(groupId);
        if (group == null || group.getType() != MMZoomBuddyGroup.TYPE_PERSONAL) {
            return false;
        }
        mBuddyGroups.remove(groupId);
        ZoomMessengerUI.getInstance().notifyBuddyListUpdated();
        return true;
    }

    /** Takes the buddies out of a contact group the user made; false when none was in it. */
    public boolean removeBuddyToPersonalBuddyGroup(List<String> jids, String groupId) {
        MMZoomBuddyGroup group = getBuddyGroupByXmppId(groupId);
        if (group == null || jids == null) {
            return false;
        }
        boolean removed = false;
        for (String jid : jids) {
            removed |= group.removeBuddy(jid);
        }
        if (removed) {
            ZoomMessengerUI.getInstance().notifyBuddyListUpdated();
        }
        return removed;
    }

    /** Keeps a contact request from this jid; the screens hear of it through ZoomMessengerUI. */
    public void addSubscribeRequest(String jid, String hint) {
        int index = mSubscribeRequests.isEmpty() ? 0 : mSubscribeRequests.get(mSubscribeRequests.size() - 1).getRequestIndex() + 1;
        mSubscribeRequests.add(new ZoomSubscribeRequest(index, jid, hint));
        ZoomMessengerUI.getInstance().notifySubscribeRequestUpdated(getContactRequestsSessionID());
    }

    public int getSubscribeRequestCount() {
        return mSubscribeRequests.size();
    }

    public ZoomSubscribeRequest getSubscribeRequestAt(int position) {
        return position >= 0 && position < mSubscribeRequests.size() ? mSubscribeRequests.get(position) : null;
    }

    /** Deletes the contact request of this index (not position); false when there is none. */
    public boolean deleteSubscribeRequest(int requestIndex) {
        for (int i = 0; i < mSubscribeRequests.size(); i++) {
            if (mSubscribeRequests.get(i).getRequestIndex() == requestIndex) {
                mSubscribeRequests.remove(i);
                ZoomMessengerUI.getInstance().notifySubscribeRequestUpdated(getContactRequestsSessionID());
                return true;
            }
        }
        return false;
    }

    /** How many contact requests the user has not seen. */
    public int getUnreadRequestCount() {
        int count = 0;
        for (ZoomSubscribeRequest request : mSubscribeRequests) {
            if (!request.isRead()) {
                count++;
            }
        }
        return count;
    }

    public String getContactRequestsSessionID() {
        return CONTACT_REQUESTS_SESSION_ID;
    }

    /** Pins a message on top of its session and keeps it in the session's pin history. */
    public void pinMessage(String sessionId, IMProtos.PinMessageInfo info) {
        ZoomChatSession session = getSessionById(sessionId);
        if (session == null || info == null) {
            return;
        }
        session.setTopPinMessage(info);
        List<IMProtos.PinMessageInfo> history = mPinHistory.get(sessionId);
        if (history == null) {
            history = new ArrayList<>();
            mPinHistory.put(sessionId, history);
        }
        history.add(0, info);
    }

    /** The pin history of a session already at hand, newest first; null when none was kept. */
    public List<IMProtos.PinMessageInfo> getCachedPinMessageHistory(String sessionId) {
        List<IMProtos.PinMessageInfo> history = mPinHistory.get(sessionId);
        return history == null ? null : new ArrayList<>(history);
    }

    /**
     * Asks for up to count pins of a session, starting at offset. The answer comes through
     * Indicate_QueryPinMessageHistory with the returned request id; null for an unknown session.
     */
    public String queryPinMessageHistory(String sessionId, long offset, int count) {
        if (findSessionById(sessionId) == null) {
            return null;
        }
        String requestId = UUID.randomUUID().toString();
        List<IMProtos.PinMessageInfo> history = mPinHistory.get(sessionId);
        List<IMProtos.PinMessageInfo> page = new ArrayList<>();
        long next = 0;
        if (history != null) {
            int from = (int) Math.min(offset, history.size());
            int to = Math.min(from + count, history.size());
            page.addAll(history.subList(from, to));
            next = to < history.size() ? to : 0;
        }
        ZoomMessengerUI.getInstance().notifyQueryPinMessageHistory(requestId, 0, sessionId, page, next);
        return requestId;
    }

    /** Takes the pin of the message sent at serverTime out of the session's pin history; null when none. */
    IMProtos.PinMessageInfo removePinFromHistory(String sessionId, long serverTime) {
        List<IMProtos.PinMessageInfo> history = mPinHistory.get(sessionId);
        if (history == null) {
            return null;
        }
        for (int i = 0; i < history.size(); i++) {
            if (history.get(i).getMessage().getSvrTime() == serverTime) {
                return history.remove(i);
            }
        }
        return null;
    }

    /** The threads of the sessions: messages with their comments. */
    public ThreadDataProvider getThreadDataProvider() {
        return mThreadDataProvider;
    }

    /** Remembers that the user saw the tip shown after hiding a pinned message. */
    public void setPoppedTipsAfterHideTopPinMessage() {
        mPoppedTipsAfterHideTopPinMessage = true;
    }

    public boolean isPoppedTipsAfterHideTopPinMessage() {
        return mPoppedTipsAfterHideTopPinMessage;
    }
}
