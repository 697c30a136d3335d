package com.belrozo.videobox.confapp;

/**
 * What the renderer units share: their place, visibility, name and scene, and whether they run.
 */
public abstract class AbsRendererUnit implements IRendererUnit {

    protected RendererUnitInfo mUnitInfo;
    protected boolean mVisible = true;
    protected boolean mPaused;
    protected boolean mCreated;
    protected String mUnitName = "";
    protected Object mVideoScene;

    protected AbsRendererUnit(RendererUnitInfo unitInfo) {
        mUnitInfo = unitInfo;
    }

    @Override
    public int getLeft() {
        return mUnitInfo == null ? 0 : mUnitInfo.left;
    }

    @Override
    public int getTop() {
        return mUnitInfo == null ? 0 : mUnitInfo.top;
    }

    @Override
    public int getWidth() {
        return mUnitInfo == null ? 0 : mUnitInfo.width;
    }

    @Override
    public int getHeight() {
        return mUnitInfo == null ? 0 : mUnitInfo.height;
    }

    /** Moves the unit. */
    public void updateUnitInfo(RendererUnitInfo unitInfo) {
        mUnitInfo = unitInfo;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setUnitName(String name) {
        mUnitName = name == null ? "" : name;
    }

    public String getUnitName() {
        return mUnitName;
    }

    /** The scene the unit belongs to. */
    public void setVideoScene(Object scene) {
        mVideoScene = scene;
    }

    public void onCreate() {
        mCreated = true;
    }

    public boolean isCreated() {
        return mCreated;
    }

    @Override
    public void onGLViewSizeChanged(int width, int height) {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void pause() {
        mPaused = true;
    }

    @Override
    public void resume() {
        mPaused = false;
    }

    @Override
    public void onDestroy() {
        mCreated = false;
    }

    /** Whether the touch falls on the unit. */
    protected boolean contains(android.view.MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return mVisible && x >= getLeft() && x < getLeft() + getWidth() && y >= getTop() && y < getTop() + getHeight();
    }
}
