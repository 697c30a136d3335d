package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messenger's data messages (group properties, pinned messages, contact-request and link
 * answers) as the engine hands them over: fixed values read through getters.
 */
public final class IMProtos {

    private IMProtos() {
    }

    /** The properties of a group or channel. */
    public static final class zGroupProperty {
        private final boolean isPublic;
        private final boolean isRestrictSameOrg;
        private final boolean isNewMemberCanSeeMessageHistory;
        private final boolean isMuc;
        private final boolean isExternalUsersCanAddExternalUsers;
        private final int announceType;
        private final List<String> announcers;

        public zGroupProperty(boolean isPublic, boolean isRestrictSameOrg, boolean isNewMemberCanSeeMessageHistory,
                boolean isMuc, boolean isExternalUsersCanAddExternalUsers, int announceType, List<String> announcers) {
            this.isPublic = isPublic;
            this.isRestrictSameOrg = isRestrictSameOrg;
            this.isNewMemberCanSeeMessageHistory = isNewMemberCanSeeMessageHistory;
            this.isMuc = isMuc;
            this.isExternalUsersCanAddExternalUsers = isExternalUsersCanAddExternalUsers;
            this.announceType = announceType;
            this.announcers = announcers == null ? Collections.<String>emptyList() : new ArrayList<>(announcers);
        }

        public boolean getIsPublic() {
            return isPublic;
        }

        public boolean getIsRestrictSameOrg() {
            return isRestrictSameOrg;
        }

        public boolean getIsNewMemberCanSeeMessageHistory() {
            return isNewMemberCanSeeMessageHistory;
        }

        public boolean getIsMuc() {
            return isMuc;
        }

        public boolean getIsExternalUsersCanAddExternalUsers() {
            return isExternalUsersCanAddExternalUsers;
        }

        public int getAnnounceType() {
            return announceType;
        }

        public List<String> getAnnouncersList() {
            return Collections.unmodifiableList(announcers);
        }
    }

    /** A message as a pin refers to it: its guid and server time. */
    public static final class MessageInfo {
        private final String guid;
        private final long svrTime;
        private final String session;

        public MessageInfo(String guid, long svrTime, String session) {
            this.guid = guid;
            this.svrTime = svrTime;
            this.session = session;
        }

        public String getGuid() {
            return guid;
        }

        public long getSvrTime() {
            return svrTime;
        }

        public String getSession() {
            return session;
        }
    }

    /** A pinned message and who pinned it. */
    public static final class PinMessageInfo {
        private final MessageInfo message;
        private final String pinner;
        private final long pinTime;

        public PinMessageInfo(MessageInfo message, String pinner, long pinTime) {
            this.message = message;
            this.pinner = pinner;
            this.pinTime = pinTime;
        }

        public MessageInfo getMessage() {
            return message;
        }

        public String getPinner() {
            return pinner;
        }

        public long getPinTime() {
            return pinTime;
        }
    }

    /** A list of pinned messages. */
    public static final class PinMessageInfoList {
        private final List<PinMessageInfo> pinMessageInfo;

        public PinMessageInfoList(List<PinMessageInfo> pins) {
            this.pinMessageInfo = pins == null ? Collections.<PinMessageInfo>emptyList() : new ArrayList<>(pins);
        }

        public int getPinMessageInfoCount() {
            return pinMessageInfo.size();
        }

        public PinMessageInfo getPinMessageInfo(int index) {
            return pinMessageInfo.get(index);
        }

        public List<PinMessageInfo> getPinMessageInfoList() {
            return Collections.unmodifiableList(pinMessageInfo);
        }
    }

    /** The answer to pinning, unpinning or removing pins in a session (result 0 is success). */
    public static final class PinMessageCallBackInfo {
        private final int result;
        private final String sessionID;
        private final PinMessageInfoList pinMsgs;
        private final boolean hasRemovedTop;
        private final String removedTopMsgID;

        public PinMessageCallBackInfo(int result, String sessionID, PinMessageInfoList pinMsgs, boolean hasRemovedTop,
                String removedTopMsgID) {
            this.result = result;
            this.sessionID = sessionID;
            this.pinMsgs = pinMsgs == null ? new PinMessageInfoList(null) : pinMsgs;
            this.hasRemovedTop = hasRemovedTop;
            this.removedTopMsgID = removedTopMsgID;
        }

        public int getResult() {
            return result;
        }

        public String getSessionID() {
            return sessionID;
        }

        public PinMessageInfoList getPinMsgs() {
            return pinMsgs;
        }

        public boolean getHasRemovedTop() {
            return hasRemovedTop;
        }

        public String getRemovedTopMsgID() {
            return removedTopMsgID;
        }
    }

    /** A contact request or its answer that came by e-mail. */
    public static final class SubscriptionReceivedParam {
        private final String jid;
        private final String email;

        public SubscriptionReceivedParam(String jid, String email) {
            this.jid = jid;
            this.email = email;
        }

        public String getJid() {
            return jid;
        }

        public String getEmail() {
            return email;
        }
    }

    /** The answer to a group change: the request, the group and the result (0 is success). */
    public static final class GroupCallBackInfo {
        private final String reqID;
        private final String groupID;
        private final String groupName;
        private final int result;

        public GroupCallBackInfo(String reqID, String groupID, String groupName, int result) {
            this.reqID = reqID;
            this.groupID = groupID;
            this.groupName = groupName;
            this.result = result;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getReqID() {
            return reqID;
        }

        public String getGroupID() {
            return groupID;
        }

        public int getResult() {
            return result;
        }
    }

    /** The preview the engine made of a link in a message. */
    public static final class CrawlLinkResponse {
        private final String sessionId;
        private final String msgGuid;

        public CrawlLinkResponse(String sessionId, String msgGuid) {
            this.sessionId = sessionId;
            this.msgGuid = msgGuid;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getMsgGuid() {
            return msgGuid;
        }
    }
}
