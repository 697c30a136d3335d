package com.belrozo.nydus;

/**
 * The size of a video in pixels.
 */
public class VideoSize {

    public int width;
    public int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
