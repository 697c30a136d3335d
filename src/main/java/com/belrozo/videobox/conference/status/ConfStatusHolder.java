package com.belrozo.videobox.conference.status;

/**
 * What the immersive layout is shown over: nothing special (0), shared content (1, its
 * background stays transparent) or a virtual background (2, drawn only when allowed).
 */
public class ConfStatusHolder {

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_OVER_SHARE = 1;
    public static final int STATUS_OVER_BACKGROUND = 2;

    private static final ConfStatusHolder sInstance = new ConfStatusHolder();

    private int mStatus = STATUS_NORMAL;

    public static ConfStatusHolder getInstance() {
        return sInstance;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
