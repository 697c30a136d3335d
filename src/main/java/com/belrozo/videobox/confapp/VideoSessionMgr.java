package com.belrozo.videobox.confapp;

import com.belrozo.nydus.VideoSize;

/**
 * My video in the meeting: whether it is started or previewed, and its size; it also makes the
 * pictures scenes draw.
 */
public class VideoSessionMgr {

    private boolean mVideoStarted;
    private boolean mPreviewing;
    private VideoSize mMyVideoSize = new VideoSize(16, 9);

    public boolean isVideoStarted() {
        return mVideoStarted;
    }

    public boolean isPreviewing() {
        return mPreviewing;
    }

    /** The size of my video as it is sent. */
    public VideoSize getMyVideoSize() {
        return new VideoSize(mMyVideoSize.width, mMyVideoSize.height);
    }

    /** Whether two node ids show the same video (the same participant). */
    public boolean isSameVideo(long user1, long user2) {
        return user1 != 0 && user1 == user2;
    }

    /** Makes a picture to be drawn at the place given. */
    public GLImage createGLImage(RendererUnitInfo unitInfo) {
        return new GLImage(unitInfo);
    }

    void setVideoState(boolean started, boolean previewing, VideoSize size) {
        mVideoStarted = started;
        mPreviewing = previewing;
        if (size != null) {
            mMyVideoSize = size;
        }
    }
}
