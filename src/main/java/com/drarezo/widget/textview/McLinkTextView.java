package com.drarezo.widget.textview;

import android.content.Context;
import android.text.Spannable;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarezo.widget.link.McLinkMovementMethod;

/**
 * A text view whose links (given, or found in the text by {@link #setAutoLinkMaskCompat}) open
 * on tap, in the link colour, while taps and long presses elsewhere act on the view.
 */
public class McLinkTextView extends AppCompatTextView {

    /** Web addresses, e-mail addresses and phone numbers. */
    public static final int AUTO_LINK_MASK_REQUIRED = Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS;

    private int autoLinkMask;
    /** When set, touches that hit no link go to the parent (see {@link #setNeedForceEventToParent}). */
    private boolean needForceEventToParent;

    public McLinkTextView(Context context) {
        super(context);
    }

    public McLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        takeAutoLinkMask();
    }

    public McLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        takeAutoLinkMask();
    }

    /** The layout's android:autoLink kinds are found by this view itself (its links open on tap, see onTouchEvent). */
    private void takeAutoLinkMask() {
        int mask = getAutoLinkMask();
        if (mask != 0) {
            setAutoLinkMask(0);
            setAutoLinkMaskCompat(mask);
        }
    }

    /**
     * When true, a touch that hits no link is left to the parent (e.g. the chat bubble the text
     * sits in), so its click and long press work over the text too.
     */
    public void setNeedForceEventToParent(boolean needForceEventToParent) {
        this.needForceEventToParent = needForceEventToParent;
    }

    public void setLinkColor(int color) {
        setLinkTextColor(color);
    }

    /** Finds links of these kinds in the text (0 for none), now and whenever the text is set. */
    public void setAutoLinkMaskCompat(int mask) {
        autoLinkMask = mask;
        applyLinks();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        applyLinks();
    }

    private void applyLinks() {
        if (autoLinkMask != 0 && getText() instanceof Spannable) {
            Linkify.addLinks((Spannable) getText(), autoLinkMask);
        } else if (autoLinkMask != 0 && getText() != null && getText().length() > 0) {
            android.text.SpannableString spannable = new android.text.SpannableString(getText());
            if (Linkify.addLinks(spannable, autoLinkMask)) {
                super.setText(spannable, BufferType.SPANNABLE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getText() instanceof Spannable && McLinkMovementMethod.findSpan(this, (Spannable) getText(), event) != null) {
            return McLinkMovementMethod.getInstance().onTouchEvent(this, (Spannable) getText(), event);
        }
        if (needForceEventToParent) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
