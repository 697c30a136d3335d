/*
 * Shows a checkbox as an image whose picture follows a checked flag held in the view and exposed
 * through Checkable. onCreateDrawableState merges that flag into the drawable state, so calling
 * refreshDrawableState after each change makes the current state-list drawable pick its image. The
 * default image comes from theme SVG icons. Countable mode swaps in a state list whose checked
 * image is a round text drawable showing a number set through setCheckedNum. A click toggles the
 * flag unless turned off with enableToggleOnClick, and each real change notifies the listener and
 * may play a short scale bounce.
 */
package com.drarezo.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.animation.DecelerateInterpolator;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.drarezo.drawable.TextDrawable;
import com.drarezo.ui.R;

import skin.theme.SvgThemeHelper;

public class McCheckBox extends AppCompatImageView implements Checkable {

    /**
     * Receives each actual change of the checked flag; setting the same value again does not call
     * it.
     */
    public OnCheckChangeListener mOnCheckChangeListener;

    /**
     * Merged into the drawable state while checked, so that selector entries keyed on
     * state_checked respond.
     */
    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    /**
     * mCountable chooses between the number drawable and singleCheckDrawable; change it only
     * through setCountable so that the image is swapped as well.
     */
    public boolean mCountable;
    public boolean mChecked;
    /**
     * Created by createBackgroundDrawable, so it stays null until countable mode has been switched
     * on once; setCheckedNum writes the number into it.
     */
    public TextDrawable textDrawable;
    /**
     * The theme icon drawable saved at construction, so that countable mode can be switched off
     * again.
     */
    public Drawable singleCheckDrawable;
    public boolean enableToggleOnClick = true;

    public McCheckBox(Context context) {
        this(context, null);
    }

    public McCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public McCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // Wraps the context in the McCheckBox style so its attributes resolve even when the
        // caller's theme does not define them.
        super(new ContextThemeWrapper(context, R.style.MCUI_Widget_McCheckBox), attrs, defStyleAttr);
        setImageDrawable(getThemeDefaultDrawable());
        setClickable(true);
        // Keeps the same instance that was just set, both to restore it later and to size the
        // number drawable.
        singleCheckDrawable = getDrawable();
    }


    // Countable mode: the checked state shows the selection number drawn on a text drawable
    private Drawable createBackgroundDrawable() {
        StateListDrawable selector = new StateListDrawable();
        selector.setBounds(new Rect(0, 0, singleCheckDrawable.getIntrinsicWidth(), singleCheckDrawable.getIntrinsicHeight()));
        // Starts with empty text that setCheckedNum fills in; the round fill takes the theme main
        // color as it is at the time of this call.
        textDrawable = TextDrawable.builder()
                .beginConfig()
                .withBorder(2, getResources().getColor(R.color.view_foreground))
                .textColor(Color.WHITE)
                .width(singleCheckDrawable.getIntrinsicWidth())
                .height(singleCheckDrawable.getIntrinsicHeight())
                .bold()
                .endConfig()
                .buildRound("", SvgThemeHelper.INSTANCE.getThemeMainColor());
        // The selected and checked entries come before the disabled one, so a disabled but checked
        // box still shows its number.
        selector.addState(new int[]{android.R.attr.state_selected}, textDrawable);
        selector.addState(new int[]{android.R.attr.state_checked}, textDrawable);
        Drawable disable = ContextCompat.getDrawable(getContext(), R.drawable.mc_ui_ic_disable);
        selector.addState(new int[]{-android.R.attr.state_enabled}, disable);
        Drawable uncheck = ContextCompat.getDrawable(getContext(), R.drawable.mc_ui_ic_uncheck);
        selector.addState(new int[]{}, uncheck);
        return selector;
    }


    public void enableToggleOnClick(boolean enableToggleOnClick) {
        this.enableToggleOnClick = enableToggleOnClick;
    }

    /**
     * Each entry pairs the enabled flag with either selected or checked, giving every
     * enabled/checked combination its own icon; the empty set at the end is a catch-all.
     */
    public Drawable getThemeDefaultDrawable() {
        StateListDrawable selector = new StateListDrawable();
        Drawable checked = SvgThemeHelper.INSTANCE.getSvgDrawable(getContext(), "icon-xuanzhong1");
        selector.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, checked);
        selector.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_enabled}, checked);
        Drawable disableChecked = SvgThemeHelper.INSTANCE.getSvgDrawable(getContext(), "icon-xuanzhong2");
        selector.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_selected}, disableChecked);
        selector.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, disableChecked);
        Drawable disableUnchecked = SvgThemeHelper.INSTANCE.getSvgDrawable(getContext(), "icon-xuanzhong3");
        selector.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_selected}, disableUnchecked);
        selector.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, disableUnchecked);
        Drawable unchecked = SvgThemeHelper.INSTANCE.getSvgDrawable(getContext(), "icon-xuanzhong4");
        selector.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_selected}, unchecked);
        selector.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, unchecked);
        selector.addState(new int[]{}, unchecked);
        return selector;
    }

    /**
     * Entry point for Checkable, and it always animates when the box becomes checked.
     */
    @Override public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * Example in countable mode: setCheckedNum(3) on an unchecked box sets the text to "3" and
     * checks it with the bounce, and a later setCheckedNum(4) only redraws because the flag does
     * not change. Outside countable mode, any index above 0 simply checks the box. In both modes,
     * an index of 0 or less unchecks it.
     */
    public void setCheckedNum(int index) {
        if (!mCountable) {
            setChecked(index > 0);
        } else if (index < 1) {
            setChecked(false);
        } else {
            textDrawable.setText(String.valueOf(index));
            // setChecked returns early when the box is already checked, so the new number needs an
            // explicit invalidate.
            if (isChecked()) {
                invalidate();
            } else {
                setChecked(true);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    /**
     * Acts only on a real mode change, so repeated calls do not rebuild the number drawable and
     * lose its text.
     */
    public void setCountable(boolean countable) {
        if (mCountable != countable) {
            mCountable = countable;
            if (countable) {
                setImageDrawable(createBackgroundDrawable());
            } else {
                setImageDrawable(singleCheckDrawable);
            }
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserve one extra slot for the checked state
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            ImageView.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }


    /**
     * Toggles before calling super, so click listeners already see the new checked state.
     */
    @Override
    public boolean performClick() {
        if (enableToggleOnClick) {
            toggle();
        }
        return super.performClick();
    }


    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.mOnCheckChangeListener = listener;
    }

    /**
     * Refreshes the drawable state before notifying, so a listener sees the new image state. The
     * bounce scales from 0.8 through 1.2 and back to 1.0 over 300 ms, and it plays only when the
     * box becomes checked.
     */
    public void setChecked(boolean checked, boolean animate) {
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
            if (mOnCheckChangeListener != null) {
                mOnCheckChangeListener.onCheckChange(this, checked);
            }
            if (checked && animate) {
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1.0f, 1.2f, 1.0f);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1.0f, 1.2f, 1.0f);
                animatorSet.setDuration(300);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(animatorX).with(animatorY);
                animatorSet.start();
            }
        }
    }

    /**
     * Called only when the checked flag actually changes, whether through clicks, toggle,
     * setChecked or setCheckedNum.
     */
    public interface OnCheckChangeListener {
        void onCheckChange(McCheckBox checkBox, boolean isChecked);
    }
}
