package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;
import android.view.MotionEvent;

/**
 * A picture a scene draws (a watermark, a background), with its opacity.
 */
public class GLImage extends AbsRendererUnit {

    private Bitmap mBackground;
    private int mAlpha = 255;

    public GLImage(RendererUnitInfo unitInfo) {
        super(unitInfo);
    }

    /** The picture and its opacity (0-255). */
    public void setBackground(Bitmap bitmap, int alpha) {
        mBackground = bitmap;
        mAlpha = alpha;
    }

    public Bitmap getBackground() {
        return mBackground;
    }

    public int getAlpha() {
        return mAlpha;
    }

    /** A picture takes no touches. */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        mBackground = null;
        super.onDestroy();
    }
}
