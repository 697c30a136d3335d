/*
 * Base for the preview drawn while a hit target is dragged. Hit targets set its moving flag on
 * each change, with HitGeometry passing false for a plain move. It also carries the rotation and
 * flip for subclasses, which must supply setBounds.
 */
package com.lanrobex.office.word.entity;

import android.graphics.Rect;

import com.lanrobex.office.word.rendering.WordDrawable;

public abstract class MovingDrawable extends WordDrawable {
    public boolean moving = false;
    public float degrees = 0;

    public boolean isMoving() {
        return moving;
    }

    public void moving(boolean b) {
        moving = b;
    }

    public abstract void setBounds(final Rect bounds);

    public void commit() {
    }

    public void setRotate(float degrees) {
        this.degrees = degrees;
    }

    public FlipInfo mFlipInfo = null;

    public void setFlip(FlipInfo flipInfo) {
        mFlipInfo = flipInfo;
    }

    @Override
    public int getLayerLevel() {
        return 0;
    }

}
