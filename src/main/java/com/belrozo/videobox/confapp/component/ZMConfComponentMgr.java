package com.belrozo.videobox.confapp.component;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.video.SceneHost;

/**
 * The parts of the meeting window the others reach: the host of its video scenes.
 */
public class ZMConfComponentMgr {

    private static final ZMConfComponentMgr sInstance = new ZMConfComponentMgr();

    @Nullable
    private SceneHost mAbsVideoSceneMgr;

    public static ZMConfComponentMgr getInstance() {
        return sInstance;
    }

    /** The host of the meeting window's video scenes; null while no window shows any. */
    @Nullable
    public SceneHost getAbsVideoSceneMgr() {
        return mAbsVideoSceneMgr;
    }

    public void setAbsVideoSceneMgr(@Nullable SceneHost sceneHost) {
        mAbsVideoSceneMgr = sceneHost;
    }
}
