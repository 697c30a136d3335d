/*
 * Turns raw touch events on a view into click, drag and two-finger zoom callbacks on an
 * OnTouchListener. onTouch routes each action to a handler, and the handlers share mTouchMode as a
 * small state machine: a down enters CLICK, moving more than 10 pixels switches to DRAG, a second
 * pointer switches to ZOOM, and an up reports the end of the active mode before returning to NONE.
 * Drag and zoom callbacks carry deltas and ratios measured since the previous move, so the
 * receiver has to accumulate them.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

/**
 * 沉浸模式下的TouchEvent加工处理类
 * 识别点击、拖拽、缩放等自定义事件
 */
public class ZmImmersiveTouchEventHandler implements View.OnTouchListener {

    public static final String TAG = "ZmImmersiveTouchEventHandler";

    @NonNull
    public TouchMode mTouchMode = TouchMode.NONE;

    public long mDownTime;

    public float mDownX;

    public float mDownY;

    public float mLastDragX;

    public float mLastDragY;

    public double mLast2PointerDistance;

    @Nullable
    public OnTouchListener mListener;

    public interface OnTouchListener {
        void onClick(float x, float y);

        void onDragBegan(float x, float y);

        void onDragging(float dx, float dy);

        void onDragFinished();

        void onZoomBegan(float x, float y);

        void onZooming(double ratio, float focusX, float focusY);

        void onZoomFinished();
    }


    public enum TouchMode {
        NONE,
        CLICK,
        DRAG,
        ZOOM
    }

    /**
     * With no listener set the event is not consumed; otherwise every event is consumed, including
     * actions this handler ignores.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mListener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture first closes out any mode left from the previous one, for instance
                // after an ACTION_CANCEL, which is ignored below. A leftover CLICK therefore still
                // fires onClick before the reset.
                onActionUp(event);
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onActionPointerDown(event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event);
                break;
            // ACTION_POINTER_UP and ACTION_CANCEL fall here, so lifting one of two fingers keeps
            // ZOOM until the final ACTION_UP.
            default:
                break;
        }
        return true;
    }

    private void onActionDown(@NonNull MotionEvent event) {
        mTouchMode = TouchMode.CLICK;
        mDownTime = System.currentTimeMillis();
        mLastDragX = mDownX = event.getX();
        mLastDragY = mDownY = event.getY();
    }

    private void onActionUp(@NonNull MotionEvent event) {
        if (mListener == null || mTouchMode == TouchMode.NONE) {
            return;
        }
        if (mTouchMode == TouchMode.CLICK) {
            mListener.onClick(mDownX, mDownY);
        } else if (mTouchMode == TouchMode.DRAG) {
            mLastDragX = 0f;
            mLastDragY = 0f;
            mListener.onDragFinished();
        } else if (mTouchMode == TouchMode.ZOOM) {
            mLast2PointerDistance = 0d;
            mListener.onZoomFinished();
        }
        mTouchMode = TouchMode.NONE;
    }

    private void onActionMove(@NonNull MotionEvent event) {
        if (mListener == null) {
            return;
        }
        if (mTouchMode == TouchMode.CLICK) {
            float x = event.getX();
            float y = event.getY();

            float dx = x - mDownX;
            float dy = y - mDownY;

            // Moving more than 10 pixels along either axis turns the press into a drag. From a
            // down at (100,100), a move to (105,112) gives dy=12 and starts DRAG, reported at the
            // down point.
            if (Math.abs(dx) > 10f || Math.abs(dy) > 10f) {
                // change to drag mode
                mTouchMode = TouchMode.DRAG;
                mListener.onDragBegan(mDownX, mDownY);
            }
        } else if (mTouchMode == TouchMode.DRAG) {
            float x = event.getX();
            float y = event.getY();
            // 按住拖拽
            float dx = x - mLastDragX;
            float dy = y - mLastDragY;

            mListener.onDragging(dx, dy);
            mLastDragX = x;
            mLastDragY = y;
        } else if (mTouchMode == TouchMode.ZOOM && event.getPointerCount() >= 2) {
            float index0X = event.getX(0);
            float index0Y = event.getY(0);
            float index1X = event.getX(1);
            float index1Y = event.getY(1);

            // 双指操作
            double new2PointerDistance = Math.sqrt(Math.pow(index1X - index0X, 2) + Math.pow(index1Y - index0Y, 2));
            // The ratio is incremental: distances of 200 then 220 give 1.1, and the next move is
            // compared with 220, not with the starting distance.
            double ratio = new2PointerDistance / mLast2PointerDistance;

            float focusX = (index0X + index1X) / 2f;
            float focusY = (index0Y + index1Y) / 2f;
            // A zero new distance gives a ratio of 0, which is replaced by 1 so the listener sees
            // no scale change.
            if (ratio <= 0d) {
                ZMLog.i(TAG, "scale <= 0, scale=" + ratio + ", new2PointerDistance=" +
                        new2PointerDistance + ", mLast2PointerDistance=" + mLast2PointerDistance);
                ratio = 1d;
            }
            mListener.onZooming(ratio, focusX, focusY);
            mLast2PointerDistance = new2PointerDistance;
        }
    }

    private void onActionPointerDown(@NonNull MotionEvent event) {
        if (mListener == null) {
            return;
        }
        // A drag in progress is finished before the zoom starts, so the listener gets
        // onDragFinished ahead of onZoomBegan.
        if (mTouchMode == TouchMode.DRAG) {
            mListener.onDragFinished();
        }
        mTouchMode = TouchMode.ZOOM;
        float index0X = event.getX(0);
        float index0Y = event.getY(0);
        float index1X = event.getX(1);
        float index1Y = event.getY(1);
        mLast2PointerDistance = Math.sqrt(Math.pow(index1X - index0X, 2) + Math.pow(index1Y - index0Y, 2));

        // The zoom start is reported at the first pointer's position, while onZooming reports the
        // midpoint of the two pointers.
        mListener.onZoomBegan(event.getX(0), event.getY(0));
    }

    public void setTouchListener(@NonNull OnTouchListener listener) {
        mListener = listener;
    }
}
