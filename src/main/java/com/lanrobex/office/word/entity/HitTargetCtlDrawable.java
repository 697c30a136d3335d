/*
 * Draws the handles for the current hit target by passing itself to the view's status object,
 * which does the painting. set() must be called with a target before draw, and nothing is drawn
 * while that target has no view. It keeps the handle drawable's intrinsic size, plus ten handle
 * rects and ten show flags, the same count as AnchorPositions.
 */
package com.lanrobex.office.word.entity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.word.rendering.WordDrawable;
import com.lanrobex.office.word.view.WordViewImplBase;

public class HitTargetCtlDrawable extends WordDrawable {

    public Drawable mExpandPoint;
    public int mExpandPointWidth;
    public int mExpandPointHeight;
    public final Rect mExpandRect[] = new Rect[10];
    public final boolean drawExpandPoint[] = { true, true, true, true, true,
            true, true, true, true, true };

    public final Paint mHitImagePaint = new Paint();

    public HitTargetCtlDrawable(Drawable pointDrawable) {
        mExpandPoint = pointDrawable;
        mExpandPointWidth = mExpandPoint.getIntrinsicWidth();
        mExpandPointHeight = mExpandPoint.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // Dereferences hitTarget directly, so a null target here throws.
        final WordViewImplBase wordView = hitTarget.getWordView();
        if (wordView != null) {
            wordView.wordViewStatus().drawHitTargetCtlDrawable(canvas, this);
        }
    }

    public HitTarget hitTarget;

    public void set(HitTarget hit) {
        hitTarget = hit;
    }

    @Override
    public int getLayerLevel() {
        return 0;
    }

}
