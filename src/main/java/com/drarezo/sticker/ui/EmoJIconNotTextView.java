/*
 * A plain AppCompatTextView subclass that adds no behavior of its own and only passes its
 * constructor arguments to the superclass.
 */
package com.drarezo.sticker.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class EmoJIconNotTextView extends AppCompatTextView {

    public EmoJIconNotTextView(@NonNull Context context) {
        super(context);
    }

    /**
     * This two-argument constructor lets the view be inflated from XML layouts.
     */
    public EmoJIconNotTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
