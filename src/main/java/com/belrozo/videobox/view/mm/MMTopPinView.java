package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The bar over a chat that shows the message pinned on top.
 */
public class MMTopPinView extends AppCompatTextView {

    public MMTopPinView(Context context) {
        super(context);
    }

    public MMTopPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(CharSequence pinnedText) {
        setText(pinnedText);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
