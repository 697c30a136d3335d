package com.belrozo.videobox.view.video;

/**
 * The renderer the scenes of a host draw with: initialized once its surface has a size.
 */
public class VideoRenderer {

    private int mWidth;
    private int mHeight;

    public boolean isInitialized() {
        return mWidth > 0 && mHeight > 0;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /** The surface got its size: the host's scenes are told. */
    public void onSurfaceChanged(SceneHost host, int width, int height) {
        mWidth = width;
        mHeight = height;
        if (host != null) {
            for (AbsVideoScene scene : host.scenes) {
                scene.onRendererSizeChanged(this, width, height);
            }
        }
    }
}
