/*
 * Draws a button whose background is built in code from a corner radius, an optional border and
 * three fill colors, not from a drawable resource. The constructor reads these values from styled
 * attributes, with the theme main color from SvgThemeHelper as the fallback, and then builds a
 * state list of rounded shapes. Each setter stores one field and rebuilds the whole background, so
 * setting several properties rebuilds it once per call. wrapThemeColorStyle applies theme colors
 * through those same setters and picks an outlined or a filled look depending on whether a border
 * is set.
 */
package com.drarezo.widget;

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

import skin.theme.SvgThemeHelper;

public class McButton extends AppCompatButton {

    /**
     * Corner radius and border width are in pixels; a border width of 0 or less draws no stroke.
     */
    public int radius;
    public int borderWidth;


    public int disableBackgroundColor;
    public int borderColor;

    public int backgroundColor;
    public int selectedBackgroundColor;


    public McButton(Context context) {
        this(context, null);
    }

    public McButton(Context context, AttributeSet attrs) {
        // Passes the McButtonStyle theme attribute so that a theme can supply defaults ahead of
        // the library style used below.
        this(context, attrs, R.attr.McButtonStyle);
    }

    public McButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values resolve in this order: XML attrs, then the style named by defStyleAttr, then
        // MCUI_Widget_McButton.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.McButton, defStyleAttr, R.style.MCUI_Widget_McButton);
        radius = ta.getDimensionPixelSize(R.styleable.McButton_McButtonRadius, 0);
        borderWidth = ta.getDimensionPixelSize(R.styleable.McButton_McButtonBorderWidth, 0);
        borderColor = ta.getColor(R.styleable.McButton_McButtonBorderColor, SvgThemeHelper.INSTANCE.getThemeMainColor());
        backgroundColor = ta.getColor(R.styleable.McButton_McButtonBackground, SvgThemeHelper.INSTANCE.getThemeMainColor());
        // The selected and disabled fills default to the normal fill, so without them every state
        // looks the same.
        selectedBackgroundColor = ta.getColor(R.styleable.McButton_McButtonSelectedBackground, backgroundColor);
        disableBackgroundColor = ta.getColor(R.styleable.McButton_McButtonDisableBackground, backgroundColor);
        ta.recycle();
        setBackground(createBackgroundDrawable());
    }


    /**
     * StateListDrawable uses the first entry that matches, in insertion order. Pressed and
     * selected therefore win over disabled, so a disabled but selected button shows the selected
     * fill. The empty state set is added last and catches everything else.
     */
    private Drawable createBackgroundDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();

        // One shape instance is shared by the pressed and the selected entries.
        Drawable selector = createShapeDrawable(selectedBackgroundColor);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selector);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selector);

        Drawable disable = createShapeDrawable(disableBackgroundColor);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disable);

        Drawable normal = createShapeDrawable(backgroundColor);
        stateListDrawable.addState(new int[]{}, normal);

        return stateListDrawable;
    }

    /**
     * Builds a new GradientDrawable on each call, so every state gets its own fill while all
     * states share the same radius and border.
     */
    private Drawable createShapeDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth, borderColor);
        }
        return drawable;
    }

    /**
     * Overrides View.setBackgroundColor so that it changes only the normal fill and keeps the
     * rounded, stateful background instead of replacing it with a flat color.
     */
    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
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

    /**
     * An outlined button (border width above 0) keeps its fills and takes the theme color on its
     * border and text. A filled button takes theme-derived normal, selected and disabled fills
     * with white text. Each setter rebuilds the background, so the filled branch rebuilds it three
     * times.
     */
    public void wrapThemeColorStyle() {
        if(borderWidth>0){
            setBorderColor(SvgThemeHelper.INSTANCE.getThemeMainColor());
            setTextColor(SvgThemeHelper.INSTANCE.getThemeMainColor());
        }else {
            setBackgroundColor(SvgThemeHelper.INSTANCE.getThemeMainColor());
            setSelectedBackgroundColor(SvgThemeHelper.INSTANCE.getBlendedSubtleColor());
            setDisableBackgroundColor(SvgThemeHelper.INSTANCE.getBlendedMainColor());
            setTextColor(Color.WHITE);
        }
    }
}
