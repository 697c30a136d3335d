package com.belrozo.videobox.confapp.meeting.scene;

/**
 * The area a render unit takes in the render view: left, top, width and height.
 */
public class ZmRenderUnitArea {

    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public ZmRenderUnitArea(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
