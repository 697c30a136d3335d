package com.belrozo.videobox.confapp;

/**
 * A participant of the meeting: the id the meeting gives them and their name.
 */
public class CmmUser {

    private final long mNodeId;
    private String mScreenName;
    private boolean mHost;
    private boolean mCoHost;
    private boolean mBOModerator;
    private String mUserGUID;
    private ConfAppProtos.CmmVideoStatus mVideoStatus;
    private boolean mPureCallIn;
    private boolean mH323;

    public CmmUser(long nodeId, String screenName) {
        mNodeId = nodeId;
        mScreenName = screenName;
    }

    public long getNodeId() {
        return mNodeId;
    }

    public String getScreenName() {
        return mScreenName;
    }

    /** The participant's unique id (their account's GUID; null for a guest). */
    public String getUserGUID() {
        return mUserGUID;
    }

    void setUserGUID(String userGUID) {
        mUserGUID = userGUID;
    }

    /** The participant's video; null before the meeting told it. */
    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
        return mVideoStatus;
    }

    void setVideoStatus(ConfAppProtos.CmmVideoStatus status) {
        mVideoStatus = status;
    }

    /** Whether the participant only dialled in by phone. */
    public boolean isPureCallInUser() {
        return mPureCallIn;
    }

    /** Whether the participant is a room system (H.323/SIP). */
    public boolean isH323User() {
        return mH323;
    }

    void setConnection(boolean pureCallIn, boolean h323) {
        mPureCallIn = pureCallIn;
        mH323 = h323;
    }

    public boolean isHost() {
        return mHost;
    }

    public boolean isCoHost() {
        return mCoHost;
    }

    /** Whether I am the host or a co-host. */
    public boolean isHostCoHost() {
        return mHost || mCoHost;
    }

    /** Whether the participant moderates the breakout rooms (without being host). */
    public boolean isBOModerator() {
        return mBOModerator;
    }

    void setBOModerator(boolean moderator) {
        mBOModerator = moderator;
    }

    void setRoles(boolean host, boolean coHost) {
        mHost = host;
        mCoHost = coHost;
    }

    void setScreenName(String screenName) {
        mScreenName = screenName;
    }
}
