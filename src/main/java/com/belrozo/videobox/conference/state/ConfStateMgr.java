package com.belrozo.videobox.conference.state;

/**
 * State of the meeting window that its parts share: whether switching between video scenes is
 * locked (while a scene change runs or the window forbids it).
 */
public class ConfStateMgr {

    private static final ConfStateMgr sInstance = new ConfStateMgr();

    private boolean mSceneSwitchLocked;

    public static ConfStateMgr getInstance() {
        return sInstance;
    }

    public boolean isSceneSwitchLocked() {
        return mSceneSwitchLocked;
    }

    public void setSceneSwitchLocked(boolean locked) {
        mSceneSwitchLocked = locked;
    }
}
