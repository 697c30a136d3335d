package com.drarezo.session.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The hold-to-talk button of the voice panel. Pressing asks the listener to start; while held,
 * moves are reported, a per-second timer runs (up to the maximum, when the timer listener's
 * onFinish is called), and releasing cancels when the listener says the finger is in the cancel
 * zone, else finishes. {@link #finish()} ends a press from code as a normal finish.
 */
public class VoiceRecognizeImage extends AppCompatImageView {

    /** the press of the button */
    public interface OnAudioRecognizeListener {
        /** the press began; false refuses it (nothing more is reported for this press) */
        boolean startRecognize();

        /** released in the cancel zone */
        void cancelRecognize();

        /** released outside the cancel zone, or finished from code */
        void finishRecognize();

        /** whether a release at this vertical position (relative to the button) cancels */
        boolean isCancel(float y);

        /** the finger moved to this vertical position (relative to the button) */
        void onMove(float y);
    }

    /** the timer of a press, counting whole seconds */
    public interface OnTimerListener {
        /** the maximum time was reached */
        void onFinish();

        /** the timer started at position (seconds) */
        void onStart(long position);

        /** the press ended (released, cancelled or finished) */
        void onStop();

        /** time seconds have passed of at most second */
        void onTime(long time, long second);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnAudioRecognizeListener recognizeListener;
    private OnTimerListener timerListener;
    private long maxSeconds = 60;
    private long elapsed;
    private boolean recognizing;
    private ColorStateList normalTint;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recognizing) {
                return;
            }
            elapsed++;
            if (timerListener != null) {
                timerListener.onTime(elapsed, maxSeconds);
            }
            if (elapsed >= maxSeconds) {
                if (timerListener != null) {
                    timerListener.onFinish();
                } else {
                    finish();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public VoiceRecognizeImage(Context context) {
        super(context);
    }

    public VoiceRecognizeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRecognizeImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAudioRecognizeListener(OnAudioRecognizeListener listener) {
        this.recognizeListener = listener;
    }

    /** the timer listener and the longest press, in seconds */
    public void setOnTimerFinishListener(long maxSeconds, OnTimerListener listener) {
        this.maxSeconds = maxSeconds <= 0 ? 60 : maxSeconds;
        this.timerListener = listener;
    }

    /** the tint of the button while it is held */
    public void setPressedColor(int color) {
        if (normalTint == null) {
            normalTint = getImageTintList();
        }
        if (recognizing) {
            setImageTintList(ColorStateList.valueOf(color));
        }
        pressedColor = color;
    }

    private Integer pressedColor;

    public boolean isRecognizing() {
        return recognizing;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (recognizeListener != null && recognizeListener.startRecognize()) {
                    begin();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recognizing && recognizeListener != null) {
                    recognizeListener.onMove(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (recognizing) {
                    boolean cancel = recognizeListener != null && recognizeListener.isCancel(event.getY());
                    end(cancel);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (recognizing) {
                    end(true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void begin() {
        recognizing = true;
        elapsed = 0;
        setPressed(true);
        if (pressedColor != null) {
            if (normalTint == null) {
                normalTint = getImageTintList();
            }
            setImageTintList(ColorStateList.valueOf(pressedColor));
        }
        if (timerListener != null) {
            timerListener.onStart(0);
        }
        handler.postDelayed(tick, 1000);
    }

    private void end(boolean cancel) {
        recognizing = false;
        handler.removeCallbacks(tick);
        setPressed(false);
        if (pressedColor != null) {
            setImageTintList(normalTint);
        }
        if (timerListener != null) {
            timerListener.onStop();
        }
        if (recognizeListener != null) {
            if (cancel) {
                recognizeListener.cancelRecognize();
            } else {
                recognizeListener.finishRecognize();
            }
        }
    }

    /** ends the current press as a normal finish (nothing happens when not pressed) */
    public void finish() {
        if (recognizing) {
            end(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recognizing) {
            end(true);
        }
    }
}
