package com.belrozo.videobox.ptapp.mm;

/**
 * A pending contact request: who asked, with what note, and its index in the messenger's list.
 */
public class ZoomSubscribeRequest {

    private final int mRequestIndex;
    private final String mRequestJid;
    private final String mHint;
    private boolean mRead;

    public ZoomSubscribeRequest(int requestIndex, String requestJid, String hint) {
        mRequestIndex = requestIndex;
        mRequestJid = requestJid;
        mHint = hint;
    }

    public int getRequestIndex() {
        return mRequestIndex;
    }

    public String getRequestJid() {
        return mRequestJid;
    }

    public String getHint() {
        return mHint;
    }

    public boolean isRead() {
        return mRead;
    }

    void setRead(boolean read) {
        mRead = read;
    }
}
