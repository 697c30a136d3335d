package com.belrozo.videobox.confapp;

/**
 * Something a video scene draws in its render view (a video, a picture, a button): where it is,
 * and its life with the view.
 */
public interface IRendererUnit {

    int getLeft();

    int getTop();

    int getWidth();

    int getHeight();

    /** The render view changed size. */
    void onGLViewSizeChanged(int width, int height);

    /** Nothing moves: the unit may do deferred work. */
    void onIdle();

    void pause();

    void resume();

    void onDestroy();
}
