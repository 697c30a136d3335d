package com.belrozo.videobox.confapp;

/**
 * The status of the meeting in progress: whether it is locked, and what participants may do.
 * The attendees' chat privilege: 1 everyone, 3 the host only, 4 no one, 5 the host and everyone
 * publicly.
 */
public class CmmConfStatus {

    private boolean mConfLocked;
    private boolean mAvatarAllowed = true;
    private boolean mStartVideoDisabled;
    private boolean mAllowRaiseHand = true;
    private int mAttendeeChatPriviledge = 1;

    /** Whether two node ids are the same participant. */
    public boolean isSameUser(long user1, long user2) {
        return user1 == user2;
    }

    public boolean isConfLocked() {
        return mConfLocked;
    }

    void setConfLocked(boolean locked) {
        mConfLocked = locked;
    }

    public boolean isAvatarAllowed() {
        return mAvatarAllowed;
    }

    void setAvatarAllowed(boolean allowed) {
        mAvatarAllowed = allowed;
    }

    public boolean isStartVideoDisabled() {
        return mStartVideoDisabled;
    }

    void setStartVideoDisabled(boolean disabled) {
        mStartVideoDisabled = disabled;
    }

    public boolean isAllowRaiseHand() {
        return mAllowRaiseHand;
    }

    void setAllowRaiseHand(boolean allow) {
        mAllowRaiseHand = allow;
    }

    public int getAttendeeChatPriviledge() {
        return mAttendeeChatPriviledge;
    }

    /** Sets who attendees may chat with; false for a value that is no privilege. */
    public boolean changeAttendeeChatPriviledge(int priviledge) {
        if (priviledge != 1 && priviledge != 3 && priviledge != 4 && priviledge != 5) {
            return false;
        }
        mAttendeeChatPriviledge = priviledge;
        return true;
    }
}
