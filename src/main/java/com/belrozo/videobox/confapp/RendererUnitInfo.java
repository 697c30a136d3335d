package com.belrozo.videobox.confapp;

/**
 * Where a unit is drawn in the render view: its left and top offsets, width and height.
 */
public class RendererUnitInfo {

    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public RendererUnitInfo(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
