package com.drarezo.session.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mobile.boe.R;

/**
 * The recording state shown over the middle of the chat while a voice is recorded: the
 * countdown of the last seconds, or (state 2) that the recording was too short, which hides
 * itself after a moment.
 */
public final class AudioRecordStateView {

    /** recording */
    public static final int STATE_RECORDING = 0;
    /** finger in the cancel zone */
    public static final int STATE_CANCEL = 1;
    /** too short, not sent */
    public static final int STATE_TOO_SHORT = 2;

    private static final int TAG_KEY = R.id.p_session_audio_record_state;

    private AudioRecordStateView() {
    }

    private static TextView view(Activity activity, boolean create) {
        if (activity == null || activity.isFinishing()) return null;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return null;
        Object tag = content.getTag(TAG_KEY);
        if (tag instanceof TextView) return (TextView) tag;
        if (!create) return null;
        TextView text = new TextView(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xB3000000);
        bg.setCornerRadius(8 * density);
        text.setBackground(bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        content.addView(text, lp);
        content.setTag(TAG_KEY, text);
        return text;
    }

    public static void show(Activity activity, int state) {
        TextView text = view(activity, true);
        if (text == null) return;
        text.removeCallbacks((Runnable) text.getTag());
        switch (state) {
            case STATE_TOO_SHORT:
                text.setText(R.string.p_session_audio_record_too_short);
                Runnable hide = () -> hide(activity);
                text.setTag(hide);
                text.postDelayed(hide, 1000);
                break;
            case STATE_CANCEL:
                text.setText(R.string.p_session_audio_record_release_cancel);
                break;
            default:
                text.setText(R.string.p_session_audio_record_slide_cancel);
                break;
        }
        text.setVisibility(View.VISIBLE);
    }

    /** shows how many of second seconds are left after time */
    public static void showCountDown(Activity activity, long time, long second) {
        TextView text = view(activity, true);
        if (text == null) return;
        text.removeCallbacks((Runnable) text.getTag());
        long left = Math.max(second - time, 0);
        text.setText(String.valueOf(left));
        text.setVisibility(View.VISIBLE);
    }

    public static void hide(Activity activity) {
        TextView text = view(activity, false);
        if (text != null) {
            text.setVisibility(View.GONE);
        }
    }
}
