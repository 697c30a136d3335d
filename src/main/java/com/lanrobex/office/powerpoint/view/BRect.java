/*
 * Holds an integer rectangle as four edges, with right and bottom exclusive, and edits it in
 * place. set builds the edges from a position and size, move shifts all edges, and intersect clips
 * this rectangle to another one, collapsing it to all zeros when the overlap is empty.
 */
package com.lanrobex.office.powerpoint.view;

public class BRect {
    public int top = 0;
    public int bottom = 0;
    public int left = 0;
    public int right = 0;

    public BRect() {
    }

    public BRect(int left, int top, int right, int bottom) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    public boolean contains(int x, int y) {
        // Right and bottom edges are excluded: for (0,0,10,10), point (10,5) lies outside.
        return x >= left && x < right && y >= top && y < bottom;
    }

    public int height() {
        return bottom - top;
    }

    public void intersect(BRect other) {
        if (other == null) {
            return;
        }
        if (left < other.left) {
            left = other.left;
        }
        if (top < other.top) {
            top = other.top;
        }
        if (right > other.right) {
            right = other.right;
        }
        if (bottom > other.bottom) {
            bottom = other.bottom;
        }
        // Example: (0,0,5,5) intersected with (10,10,20,20) gives left 10 and right 5, which fails
        // isValid, so every edge becomes 0; rectangles that only touch along an edge are zeroed
        // too.
        if (!isValid()) {
            // Make it zero.
            top = 0;
            bottom = 0;
            left = 0;
            right = 0;
        }
    }

    public boolean isValid() {
        // A rectangle whose width or height is zero or negative counts as invalid.
        return left < right && top < bottom;
    }

    public void move(int dx, int dy) {
        left += dx;
        right += dx;
        top += dy;
        bottom += dy;
    }

    // position and size
    public void set(int x, int y, int w, int h) {
        top = y;
        // Example: set(2,3,4,5) gives left 2, right 6, top 3, bottom 8; negative sizes are stored
        // unchanged.
        bottom = y + h;
        left = x;
        right = x + w;
    }

    // current width
    public int width() {
        return right - left;
    }

    // copy
    public void set(BRect o) {
        top = o.top;
        bottom = o.bottom;
        left = o.left;
        right = o.right;
    }
}
