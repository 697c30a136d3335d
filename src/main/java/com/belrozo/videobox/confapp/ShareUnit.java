package com.belrozo.videobox.confapp;

/**
 * What a participant shares, as a scene draws it: who shares (their node id and name) and where.
 */
public class ShareUnit extends AbsRendererUnit {

    private long mUserId;
    private String mUserName = "";

    public ShareUnit(RendererUnitInfo unitInfo) {
        super(unitInfo);
    }

    /** Shows the share of the participant. */
    public void setShareUser(long userId) {
        mUserId = userId;
        CmmUser user = userId == 0 ? null : ConfMgr.getInstance().getUserById(userId);
        mUserName = user == null || user.getScreenName() == null ? "" : user.getScreenName();
    }

    public long getUserId() {
        return mUserId;
    }

    /** The name of who shares; empty when nobody does. */
    public String getUser() {
        return mUserName;
    }
}
