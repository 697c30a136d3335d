package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import us.zoom.androidlib.utils.ZmKeyboardUtils;

/**
 * The area of a search screen: a scroll gesture over it closes the keyboard, so that the results
 * can be seen. The touch still goes on to the views inside.
 */
public class GestureScrollSearchView extends FrameLayout {

    private final int mTouchSlop;
    private float mDownY;

    public GestureScrollSearchView(Context context) {
        this(context, null);
    }

    public GestureScrollSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
            View focus = findFocus();
            if (focus != null) {
                ZmKeyboardUtils.closeSoftKeyboard(getContext(), focus);
            }
        }
        return false;
    }
}
