package com.belrozo.videobox.ptapp.mm;

/**
 * One chat message of a session: its id, sender, body, state, and where it stands in a thread.
 */
public class ZoomMessage {

    private final String mMessageID;
    private final String mSenderID;
    private final String mBody;
    private final long mServerSideTime;
    private int mMessageState;
    private String mThreadID;
    private int mTotalCommentsCount;
    private boolean mPlayed;

    public ZoomMessage(String messageID, String senderID, String body, long serverSideTime) {
        mMessageID = messageID;
        mSenderID = senderID;
        mBody = body;
        mServerSideTime = serverSideTime;
    }

    public String getMessageID() {
        return mMessageID;
    }

    public String getSenderID() {
        return mSenderID;
    }

    public String getBody() {
        return mBody;
    }

    public long getServerSideTime() {
        return mServerSideTime;
    }

    public int getMessageState() {
        return mMessageState;
    }

    public void setMessageState(int state) {
        mMessageState = state;
    }

    /** The id of the thread this message comments on; null for a thread's own first message. */
    public String getThreadID() {
        return mThreadID;
    }

    public void setThreadID(String threadID) {
        mThreadID = threadID;
    }

    public boolean isComment() {
        return mThreadID != null && !mThreadID.equals(mMessageID);
    }

    public int getTotalCommentsCount() {
        return mTotalCommentsCount;
    }

    void setTotalCommentsCount(int count) {
        mTotalCommentsCount = count;
    }

    public boolean isPlayed() {
        return mPlayed;
    }

    /** Marks a voice message as played or not; true when the mark changed. */
    public boolean setAsPlayed(boolean played) {
        if (mPlayed == played) {
            return false;
        }
        mPlayed = played;
        return true;
    }
}
