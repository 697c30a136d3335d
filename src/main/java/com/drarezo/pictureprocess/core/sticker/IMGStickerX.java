package com.drarezo.pictureprocess.core.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * The base of a sticker laid on an image being edited: it takes up {@link #frame} (in the image's
 * coordinates) and draws itself there. Subclasses size the frame to their content with
 * {@link #setSize} and draw into it in {@link #onDraw}.
 */
public abstract class IMGStickerX {

    /** Where the sticker stands on the image; its size follows {@link #setSize}. */
    public final RectF frame = new RectF();

    protected IMGStickerX() {
    }

    /** Keeps the frame's top-left corner and gives it this size. */
    public void setSize(float width, float height) {
        frame.set(frame.left, frame.top, frame.left + width, frame.top + height);
    }

    /** Draws the sticker onto the image's canvas; the base draws nothing. */
    public void onDraw(Canvas canvas) {
    }
}
