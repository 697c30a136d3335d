package com.drarezo.session.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A small badge (a number in a circle, or a plain dot) bound beside or over a target view:
 * bindToTargetView wraps the target in a layout holding both.
 */
public class BadgeHelper extends View {

    /** A number in a circle. */
    public static final int TYPE_NUMBER = 0;
    /** A plain dot. */
    public static final int TYPE_POINT = 1;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final float density;

    private int badgeType = TYPE_NUMBER;
    private int badgeNumber;
    private boolean overlap;
    private boolean centerVertical;
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;

    public BadgeHelper(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
    }

    public BadgeHelper setBadgeType(int type) {
        badgeType = type;
        return this;
    }

    public BadgeHelper setBadgeColor(int color) {
        backgroundPaint.setColor(color);
        return this;
    }

    /** Margins in dp around the badge. */
    public BadgeHelper setBadgeMargins(int left, int top, int right, int bottom) {
        leftMargin = (int) (left * density);
        topMargin = (int) (top * density);
        rightMargin = (int) (right * density);
        bottomMargin = (int) (bottom * density);
        return this;
    }

    public BadgeHelper setBadgeCenterVertical() {
        centerVertical = true;
        return this;
    }

    /** true: the badge sits on the target's top-right corner; false: beside the target. */
    public BadgeHelper setBadgeOverlap(boolean overlap) {
        this.overlap = overlap;
        return this;
    }

    /** The number shown; 0 or less hides the badge. */
    public void setBadgeNumber(int number) {
        badgeNumber = number;
        setVisibility(number > 0 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    /** Puts the badge next to (or over) the target, in the target's place in its parent. */
    public void bindToTargetView(View target) {
        ViewParent viewParent = target.getParent();
        if (!(viewParent instanceof ViewGroup) || getParent() != null) {
            return;
        }
        ViewGroup parent = (ViewGroup) viewParent;
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        ViewGroup container;
        if (overlap) {
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = centerVertical ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.END | Gravity.TOP;
            lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            frame.addView(this, lp);
            container = frame;
        } else {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(centerVertical ? Gravity.CENTER_VERTICAL : Gravity.TOP);
            row.addView(target, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            row.addView(this, lp);
            container = row;
        }
        parent.addView(container, index, targetParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (badgeType == TYPE_NUMBER) {
            String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            int height = (int) (16 * density);
            int width = Math.max(height, textBounds.width() + (int) (8 * density));
            setMeasuredDimension(width, height);
        } else {
            int size = (int) (8 * density);
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        canvas.drawRoundRect(0, 0, width, height, radius, radius, backgroundPaint);
        if (badgeType == TYPE_NUMBER) {
            String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, width / 2f, baseline, textPaint);
        }
    }
}
