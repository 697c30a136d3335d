/*
 * A button that draws its own background: a StateListDrawable of rounded GradientDrawables, one
 * each for the pressed/selected, disabled and normal states, with an optional border. Colors come
 * from XML attributes and fall back to the skin's main color from SkinSvgHelper. Every setter
 * stores its value and rebuilds the whole background, so a change in one field also picks up the
 * others. wrapThemeColorStyle() re-applies the skin colors as either an outlined or a filled
 * style.
 */
package com.drarezo.sticker.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

import com.drarezo.ui.R;

import app.theme2.SkinSvgHelper;

public class McButton extends AppCompatButton {
    public int backgroundColor;
    public int selectedBackgroundColor;
    public int disableBackgroundColor;
    public int radius;
    public int borderWidth;
    public int borderColor;

    public McButton(Context context) {
        this(context, null);
    }

    public McButton(Context context, AttributeSet attrs) {
        // Uses R.attr.McButtonStyle as the default style attribute, so a theme can style every
        // McButton at once.
        this(context, attrs, R.attr.McButtonStyle);
    }

    public McButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When neither the XML nor the theme attribute sets a value, the MCUI_Widget_McButton
        // style supplies the defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.McButton, defStyleAttr, R.style.MCUI_Widget_McButton);
        radius = ta.getDimensionPixelSize(R.styleable.McButton_McButtonRadius, 0);
        borderWidth = ta.getDimensionPixelSize(R.styleable.McButton_McButtonBorderWidth, 0);
        borderColor = ta.getColor(R.styleable.McButton_McButtonBorderColor, SkinSvgHelper.INSTANCE.getCurrentMainColor(context));
        backgroundColor = ta.getColor(R.styleable.McButton_McButtonBackground, SkinSvgHelper.INSTANCE.getCurrentMainColor(context));
        // Selected and disabled colors default to backgroundColor, so they must be read after it;
        // if unset, those states look the same as normal.
        selectedBackgroundColor = ta.getColor(R.styleable.McButton_McButtonSelectedBackground, backgroundColor);
        disableBackgroundColor = ta.getColor(R.styleable.McButton_McButtonDisableBackground, backgroundColor);
        // The TypedArray is recycled once all values are copied into fields, before the background
        // is built from them.
        ta.recycle();
        setBackground(createBackgroundDrawable());
    }

    private Drawable createBackgroundDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();


        // pressed, selected
        Drawable pressed = createShapeDrawable(selectedBackgroundColor);
        // A StateListDrawable uses the first entry that matches, so order matters. A pressed or
        // selected button shows this color even when it is also disabled.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressed);

        // disabled
        Drawable disabled = createShapeDrawable(disableBackgroundColor);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);

        // default
        Drawable normal = createShapeDrawable(backgroundColor);
        // The empty state set matches every state, so it must come last as the fallback; placed
        // first, it would hide all other entries.
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }


    private Drawable createShapeDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        // A border width of zero or less draws no stroke at all.
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth, borderColor);
        }
        return drawable;
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Overrides View.setBackgroundColor to change only the normal fill, instead of replacing
        // the state drawable with a flat color.
        backgroundColor = color;
        setBackground(createBackgroundDrawable());
    }

    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
        setBackground(createBackgroundDrawable());
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        setBackground(createBackgroundDrawable());
    }

    public void setDisableBackgroundColor(@ColorInt int disableBackgroundColor) {
        this.disableBackgroundColor = disableBackgroundColor;
        setBackground(createBackgroundDrawable());
    }

    public void setRadius(int radius) {
        this.radius = radius;
        setBackground(createBackgroundDrawable());
    }

    public void setSelectedBackgroundColor(@ColorInt int selectedBackgroundColor) {
        this.selectedBackgroundColor = selectedBackgroundColor;
        setBackground(createBackgroundDrawable());
    }

    public void wrapThemeColorStyle() {
        // A positive border width is treated as the outlined style: border and text take the main
        // color. Otherwise the button is filled with the main color, uses shadow and main blends
        // for the selected and disabled states, and has white text.
        if (borderWidth > 0) {
            setBorderColor(SkinSvgHelper.INSTANCE.getCurrentMainColor(getContext()));
            setTextColor(SkinSvgHelper.INSTANCE.getCurrentMainColor(getContext()));
        } else {
            setBackgroundColor(SkinSvgHelper.INSTANCE.getCurrentMainColor(getContext()));
            setSelectedBackgroundColor(SkinSvgHelper.INSTANCE.getBlendedShadowColor());
            setDisableBackgroundColor(SkinSvgHelper.INSTANCE.getBlendedMainColor());
            setTextColor(Color.WHITE);
        }
    }
}
