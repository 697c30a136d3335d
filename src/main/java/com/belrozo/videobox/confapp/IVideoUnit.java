package com.belrozo.videobox.confapp;

/**
 * A unit that shows a participant's video.
 */
public interface IVideoUnit extends IRendererUnit {

    /** The participant shown (their node id); 0 when none. */
    long getUser();

    /** Shows nobody any more. */
    void removeUser();
}
