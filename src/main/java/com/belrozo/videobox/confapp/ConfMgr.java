package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

/**
 * The meeting in progress: its context, its participants and me among them.
 * <p>
 * A stand-in for the core's native engine, which is not part of this application: a meeting that
 * the SDK joins once the engine has started ({@link Mainboard}) is connected here with me as its
 * only participant; no sound, video or conferencing server is reached.
 */
public class ConfMgr {

    private static final ConfMgr sInstance = new ConfMgr();

    private CmmConfContext mConfContext;
    private final Map<Long, CmmUser> mUsers = new LinkedHashMap<>();
    private long mMyNodeId;
    private boolean mJoinDisclaimerAgreed;
    private boolean mAllowAskQuestionAnonymously;
    private final CmmConfStatus mConfStatus = new CmmConfStatus();
    private final VideoSessionMgr mVideoSessionMgr = new VideoSessionMgr();
    public static final int CONF_INST_MAIN = 1;
    public static final int CONF_INST_BREAKOUT = 2;
    private int mConfInstType = CONF_INST_MAIN;
    private boolean mPutOnHoldOnEntry;
    private boolean mPutOnHoldOnEntryLocked;
    private boolean mShareLocked;
    private boolean mDisabledAttendeeUnmuteSelf;
    private boolean mAllowRename = true;
    private final com.belrozo.videobox.confapp.qa.ZoomQAComponent mQAComponent = new com.belrozo.videobox.confapp.qa.ZoomQAComponent();
    private boolean mAllowAttendeeViewAllQuestion;
    private boolean mAllowAttendeeUpvoteQuestion;
    private boolean mAllowAttendeeAnswerQuestion;
    private String mLeaveReason;
    private final RecordMgr mRecordMgr = new RecordMgr();

    public static ConfMgr getInstance() {
        return sInstance;
    }

    /** Whether a meeting is connected: the engine runs and the meeting's context came. */
    public boolean isConfConnected() {
        return Mainboard.getMainboard().isInitialized() && mConfContext != null;
    }

    /** The context of the meeting in progress; null without one. */
    public CmmConfContext getConfContext() {
        return isConfConnected() ? mConfContext : null;
    }

    public String getMeetingTopic() {
        CmmConfContext context = getConfContext();
        return context == null ? null : context.getMeetingTopic();
    }

    /** Renames the meeting in progress; false without one or for an empty topic. */
    public boolean setMeetingTopic(String topic) {
        CmmConfContext context = getConfContext();
        if (context == null || topic == null || topic.isEmpty()) {
            return false;
        }
        context.setMeetingTopic(topic);
        return true;
    }

    /**
     * Sends a command about a participant to the meeting (34 make host, ...); false without a
     * meeting or for an unknown participant.
     */
    public boolean handleUserCmd(int cmd, long nodeId) {
        return getUserById(nodeId) != null;
    }

    /** The recording of the meeting in progress; null without one. */
    public RecordMgr getRecordMgr() {
        return isConfConnected() ? mRecordMgr : null;
    }

    /** Whether I only watch the meeting (a webinar's attendee): true while I am no participant. */
    public boolean isViewOnlyMeeting() {
        return isConfConnected() && getMyself() == null;
    }

    public CmmUser getUserById(long nodeId) {
        return isConfConnected() ? mUsers.get(nodeId) : null;
    }

    /** The participants of the meeting in progress, me included; empty without one. */
    public CmmUserList getUserList() {
        return new CmmUserList(isConfConnected() ? new ArrayList<>(mUsers.values()) : new ArrayList<CmmUser>());
    }

    /**
     * Puts a participant out of the meeting; only the host or a co-host may, and not themselves.
     * False when that is not allowed or there is no such participant.
     */
    public boolean expelUser(long nodeId) {
        CmmUser me = getMyself();
        if (me == null || !(me.isHost() || me.isCoHost()) || nodeId == mMyNodeId || getUserById(nodeId) == null) {
            return false;
        }
        mUsers.remove(nodeId);
        return true;
    }

    /**
     * The user's answer to the meeting's disclaimer: the join goes on only after an agree. False
     * without a meeting.
     */
    public boolean agreeJoinMeetingDisclaimer(boolean agree) {
        if (!isConfConnected()) {
            return false;
        }
        mJoinDisclaimerAgreed = agree;
        return true;
    }

    public boolean isJoinDisclaimerAgreed() {
        return mJoinDisclaimerAgreed;
    }

    /**
     * Tells the meeting why I leave it ("1": I did not agree to its disclaimer, ...); shown to the
     * others when shown is true.
     */
    public void notifyConfLeaveReason(String reason, boolean shown) {
        mLeaveReason = reason;
    }

    public String getConfLeaveReason() {
        return mLeaveReason;
    }

    /** Ends the meeting for everybody (only its host may); false otherwise. */
    public boolean endConference() {
        CmmUser me = getMyself();
        if (me == null || !me.isHost()) {
            return false;
        }
        for (Long nodeId : new ArrayList<>(mUsers.keySet())) {
            if (nodeId != mMyNodeId) {
                mUsers.remove(nodeId);
            }
        }
        return true;
    }

    /**
     * The SDK joined the meeting of that number under my name, as its host or not: it is the
     * meeting in progress (a number of digits is its meeting item's number).
     */
    public void joinConference(String meetingNumber, String myName, boolean host) {
        mUsers.clear();
        mMyNodeId = 1;
        mConfContext = new CmmConfContext(meetingNumber, null, meetingNumber.matches("\\d{1,18}")
                ? new MeetingInfoProtos.MeetingInfoProto(Long.parseLong(meetingNumber), meetingNumber, null, null, null, 0, 0, 0, null) : null);
        mUsers.put(mMyNodeId, new CmmUser(mMyNodeId, myName));
        mUsers.get(mMyNodeId).setRoles(host, false);
    }

    /** Leaves the meeting in progress: its context and participants go. */
    public void leaveConference() {
        mConfContext = null;
        mUsers.clear();
        mJoinDisclaimerAgreed = false;
    }

    /**
     * Reports participants of the meeting to the service: the issues (bits), the reporter's e-mail
     * (for a guest) and the paths of pictures attached. False without a meeting or without any of
     * the participants in it.
     */
    public boolean reportParticipants(java.util.Collection<Long> nodeIds, int issues, String email,
                                      java.util.List<String> images) {
        if (!isConfConnected()) {
            return false;
        }
        for (Long nodeId : nodeIds) {
            if (getUserById(nodeId) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Changes a setting of the meeting: 58/59 lock or unlock it, 82/83 let only the host share or
     * everybody, 88/89 allow or forbid unmuting oneself, 91/94 allow or forbid renaming oneself,
     * 113/114 (webinar) and 115/116 allow or forbid starting one's video, 123/124 allow or forbid
     * anonymous questions, 125/126 attendees see all questions or only answered ones, 127/128
     * allow or forbid upvotes, 129/130 allow or forbid attendees' answers, 131/132 allow or forbid
     * raising hands, 133/134 show or hide profile pictures. False without a meeting, or for a
     * command not handled here.
     */
    public boolean handleConfCmd(int cmd) {
        if (!isConfConnected()) {
            return false;
        }
        switch (cmd) {
            case 123:
            case 124:
                mAllowAskQuestionAnonymously = cmd == 123;
                return true;
            case 125:
            case 126:
                mAllowAttendeeViewAllQuestion = cmd == 125;
                return true;
            case 127:
            case 128:
                mAllowAttendeeUpvoteQuestion = cmd == 127;
                return true;
            case 129:
            case 130:
                mAllowAttendeeAnswerQuestion = cmd == 129;
                return true;
            case 58:
            case 59:
                mConfStatus.setConfLocked(cmd == 58);
                return true;
            case 82:
            case 83:
                mShareLocked = cmd == 82;
                return true;
            case 88:
            case 89:
                mDisabledAttendeeUnmuteSelf = cmd == 89;
                return true;
            case 91:
            case 94:
                mAllowRename = cmd == 91;
                return true;
            case 113:
            case 114:
            case 115:
            case 116:
                mConfStatus.setStartVideoDisabled(cmd == 114 || cmd == 116);
                return true;
            case 131:
            case 132:
                mConfStatus.setAllowRaiseHand(cmd == 131);
                return true;
            case 133:
            case 134:
                mConfStatus.setAvatarAllowed(cmd == 133);
                return true;
            default:
                return false;
        }
    }

    /**
     * Suspends all participants' activities: the meeting is locked, only the host may share,
     * nobody may unmute themselves and nobody may chat. False without a meeting or when I am
     * neither host nor co-host.
     */
    public boolean suspendMeeting() {
        CmmUser me = getMyself();
        if (me == null || !me.isHostCoHost()) {
            return false;
        }
        handleConfCmd(58);
        handleConfCmd(82);
        handleConfCmd(89);
        mConfStatus.changeAttendeeChatPriviledge(4);
        return true;
    }

    /** The questions and attendees of a webinar in progress; null without one. */
    public com.belrozo.videobox.confapp.qa.ZoomQAComponent getQAComponent() {
        CmmConfContext context = getConfContext();
        return context != null && context.isWebinar() ? mQAComponent : null;
    }

    /** My video in the meeting in progress; null without one. */
    public VideoSessionMgr getVideoObj() {
        return isConfConnected() ? mVideoSessionMgr : null;
    }

    /** The instance of the meeting I am in: the main meeting or a breakout room. */
    public int getConfInstType() {
        return mConfInstType;
    }

    /** The meeting's status (locks and permissions); null without a meeting. */
    public CmmConfStatus getConfStatusObj() {
        return isConfConnected() ? mConfStatus : null;
    }

    /** Whether participants join into the waiting room. */
    public boolean isPutOnHoldOnEntryOn() {
        return mPutOnHoldOnEntry;
    }

    /** Whether the account's administrator locked the waiting room setting. */
    public boolean isPutOnHoldOnEntryLocked() {
        return mPutOnHoldOnEntryLocked;
    }

    /** Turns the waiting room on or off; false without a meeting or when it is locked. */
    public boolean setPutOnHoldOnEntry(boolean on) {
        if (!isConfConnected() || mPutOnHoldOnEntryLocked) {
            return false;
        }
        mPutOnHoldOnEntry = on;
        return true;
    }

    /** Whether only the host may share. */
    public boolean isShareLocked() {
        return mShareLocked;
    }

    /** Whether participants may not unmute themselves. */
    public boolean disabledAttendeeUnmuteSelf() {
        return mDisabledAttendeeUnmuteSelf;
    }

    /** Whether participants may rename themselves. */
    public boolean isAllowRename() {
        return mAllowRename;
    }

    /** Whether a webinar's attendees may chat. */
    public boolean isAllowAttendeeChat() {
        CmmConfContext context = getConfContext();
        return context != null && !context.isChatOff() && mConfStatus.getAttendeeChatPriviledge() != 4;
    }

    public boolean isAllowAskQuestionAnonymously() {
        return mAllowAskQuestionAnonymously;
    }

    public boolean isAllowAttendeeViewAllQuestion() {
        return mAllowAttendeeViewAllQuestion;
    }

    public boolean isAllowAttendeeUpvoteQuestion() {
        return mAllowAttendeeUpvoteQuestion;
    }

    public boolean isAllowAttendeeAnswerQuestion() {
        return mAllowAttendeeAnswerQuestion;
    }

    /** Me as a participant of the meeting in progress; null without one. */
    public CmmUser getMyself() {
        return getUserById(mMyNodeId);
    }
}
