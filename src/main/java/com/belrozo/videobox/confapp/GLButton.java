package com.belrozo.videobox.confapp;

import android.view.MotionEvent;

/**
 * A button a scene draws; a tap on it runs its action.
 */
public class GLButton extends AbsRendererUnit {

    private Runnable mOnClick;

    public GLButton(RendererUnitInfo unitInfo) {
        super(unitInfo);
    }

    public void setOnClickListener(Runnable onClick) {
        mOnClick = onClick;
    }

    /** A touch lifted on the button runs its action; true when the touch was on it. */
    public boolean onTouchEvent(MotionEvent event) {
        if (!contains(event)) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mOnClick != null) {
            mOnClick.run();
        }
        return true;
    }
}
