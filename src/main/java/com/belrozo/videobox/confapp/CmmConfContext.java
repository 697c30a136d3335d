package com.belrozo.videobox.confapp;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

/**
 * What the server told about the meeting in progress: its topic and its pages.
 */
public class CmmConfContext {

    private String mMeetingTopic;
    private String mRecordingManagementURL;
    private MeetingInfoProtos.MeetingInfoProto mMeetingItem;
    private boolean mWebinar;
    private boolean mGuest;
    private boolean mQALocked;
    private boolean mVideoCompanionMode;
    private boolean mOriginalHost;
    private boolean mRenameEnabled = true;
    private boolean mRenameLocked;
    private boolean mScreenShareDisabled;
    private boolean mShareSettingTypeLocked;
    private boolean mShowUserAvatarDisabled;
    private boolean mWaitingRoomSupported;
    private boolean mChatOff;
    private boolean mSuspendMeetingEnabled;

    public CmmConfContext(String meetingTopic, String recordingManagementURL, MeetingInfoProtos.MeetingInfoProto meetingItem) {
        mMeetingTopic = meetingTopic;
        mRecordingManagementURL = recordingManagementURL;
        mMeetingItem = meetingItem;
    }

    public boolean isWebinar() {
        return mWebinar;
    }

    void setWebinar(boolean webinar) {
        mWebinar = webinar;
    }

    /** Whether I take part without being signed in. */
    public boolean amIGuest() {
        return mGuest;
    }

    void setGuest(boolean guest) {
        mGuest = guest;
    }

    /**
     * Whether the meeting lets the host change if attendees see all questions; false when the
     * account's administrator locked it.
     */
    public boolean isAllowAttendeeViewAllQuestionChangable() {
        return !mQALocked;
    }

    /** Whether the meeting lets the host change if attendees may upvote questions. */
    public boolean isAllowAttendeeUpvoteQuestionChangable() {
        return !mQALocked;
    }

    /** Whether the meeting lets the host change if attendees may answer questions. */
    public boolean isAllowAttendeeAnswerQuestionChangable() {
        return !mQALocked;
    }

    /** Whether I am the host the meeting was scheduled by (not one made host during it). */
    public boolean getOrginalHost() {
        return mOriginalHost;
    }

    /** Whether the meeting's settings let participants rename themselves at all. */
    public boolean isAllowParticipantRenameEnabled() {
        return mRenameEnabled;
    }

    /** Whether the account's administrator locked the rename setting. */
    public boolean isAllowParticipantRenameLocked() {
        return mRenameLocked;
    }

    /** Whether the account's administrator turned screen sharing off. */
    public boolean isScreenShareDisabled() {
        return mScreenShareDisabled;
    }

    /** Whether the account's administrator locked who may share. */
    public boolean isShareSettingTypeLocked() {
        return mShareSettingTypeLocked;
    }

    /** Whether the account's administrator hid participants' profile pictures. */
    public boolean isShowUserAvatarDisabled() {
        return mShowUserAvatarDisabled;
    }

    /** Whether the meeting has a waiting room that participants may be put in on entry. */
    public boolean supportPutUserinWaitingListUponEntryFeature() {
        return mWaitingRoomSupported;
    }

    /** Whether the meeting's chat is off. */
    public boolean isChatOff() {
        return mChatOff;
    }

    /** Whether the host may suspend all participants' activities. */
    public boolean isSuspendMeetingEnabled() {
        return mSuspendMeetingEnabled;
    }

    /**
     * Whether this device joined as the video companion of a room (it shows the room's meeting
     * but takes no part in paging through it).
     */
    public boolean isInVideoCompanionMode() {
        return mVideoCompanionMode;
    }

    void setQALocked(boolean locked) {
        mQALocked = locked;
    }

    /** Whether I take part signed in to an account (not as a guest). */
    public boolean isLoginUser() {
        return !mGuest;
    }

    /** The meeting as it was scheduled; null when the server gave none. */
    public MeetingInfoProtos.MeetingInfoProto getMeetingItem() {
        return mMeetingItem;
    }

    public String getMeetingTopic() {
        return mMeetingTopic;
    }

    void setMeetingTopic(String topic) {
        mMeetingTopic = topic;
    }

    /** The page where the meeting's recordings are managed; null when there is none. */
    public String getRecordingManagementURL() {
        return mRecordingManagementURL;
    }
}
