package com.branoro.serviceno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bubble of a service-number chat message: the message's content view (text, image, card) is
 * put inside it; the layout gives it its bubble background and padding.
 */
public class ChatBubbleLayout extends FrameLayout {

    public ChatBubbleLayout(Context context) {
        super(context);
    }

    public ChatBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatBubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
