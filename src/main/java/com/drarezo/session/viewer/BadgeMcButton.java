/*
 * Composite view that inflates the badge button layout into itself and exposes its McButton and
 * its recall image. Every constructor calls init after super, so both fields are set whichever
 * constructor is used.
 */
package com.drarezo.session.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarezo.sticker.ui.McButton;
import com.mobile.boe.R;

public class BadgeMcButton extends RelativeLayout {

    public McButton mcButton;
    public ImageView recallImage;

    public BadgeMcButton(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Because this view is passed as the root, the layout is attached to it and the returned
        // view is this view itself.
        View view = RelativeLayout.inflate(getContext(), R.layout.badge_button_layout, this);
        mcButton = view.findViewById(R.id.custom_button);
        recallImage = view.findViewById(R.id.badge_call_image);
    }

    public McButton getMcButton() {
        return mcButton;
    }

    public ImageView getRecallImage() {
        return recallImage;
    }

    public BadgeMcButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeMcButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
