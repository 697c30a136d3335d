package com.belrozo.videobox.confapp;

/**
 * A participant's video in a scene, or their avatar while their video is off.
 */
public class VideoUnit extends AbsRendererUnit implements IVideoUnit {

    private long mUser;
    private boolean mShowingVideo;

    public VideoUnit(RendererUnitInfo unitInfo) {
        super(unitInfo);
    }

    /** Shows the participant. */
    public void setUser(long user) {
        mUser = user;
        onUserVideoStatus();
    }

    @Override
    public long getUser() {
        return mUser;
    }

    @Override
    public void removeUser() {
        mUser = 0;
        mShowingVideo = false;
    }

    /** Whether the video (not the avatar) is shown. */
    public boolean isShowingVideo() {
        return mShowingVideo;
    }

    /** The participant's video went on or off: the video shows while they send it. */
    public void onUserVideoStatus() {
        CmmUser user = mUser == 0 ? null : ConfMgr.getInstance().getUserById(mUser);
        ConfAppProtos.CmmVideoStatus status = user == null ? null : user.getVideoStatusObj();
        mShowingVideo = status != null && status.getIsSending();
    }

    /** The participant's picture changed: shown again while their video is off. */
    public void updateAvatar() {
        onUserVideoStatus();
    }
}
