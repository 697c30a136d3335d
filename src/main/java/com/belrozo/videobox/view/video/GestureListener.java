package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

/**
 * Touch, scroll, tap, fling and gesture-end callbacks for a scene.
 */
public interface GestureListener {
    void onTouch(MotionEvent event);

    void onScroll(float dx, float dy);

    /**
     * Returns whether the tap was handled.
     */
    boolean onSingleTap(MotionEvent event);

    /** A gesture began. */
    void onGestureStart();

    void onGestureEnd();

    /** A touch that the gesture detection did not take. */
    void onTouchEvent2(MotionEvent event);

    void onFling(float dx, float dy);
}
