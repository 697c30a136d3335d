/*
 * Hit target for a shape. Drag changes to the inherited bound, angle or flip each tell the view's
 * moving drawable true for a resize or rotation and false for a plain move. Commit methods then
 * hand the final size, flip, position or rotation delta to the view, and setShape seeds degree
 * from the shape's rotation.
 */
package com.lanrobex.office.word.entity;

import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.view.WordViewImplBase;

public class HitGeometry extends HitTarget {
    public HitGeometry(WordViewImplBase wordView, int cp, Span span) {
        super(cp, span);
        mWordView = wordView;
    }

    public Shape shape;

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
        setDegree(shape.Rotaion());
    }

    private void internalCommitBound() {
        internalCommitBound(true);
    }

    @Override
    public void commitBound() {
        // editBound resets the flip, so a flip is pending only when the last edit came through
        // horizontalFlip or verticalFlip.
        if (mFlipInfo.noneFlip()) {
            mWordView.editGeometryBound(span, getBound().width(),
                    getBound().height());
        } else {
            commitFlip();
        }
    }

    public void commitFlip() {
        mWordView.flipGeometry(span, mFlipInfo, getBound().width(),
                getBound().height());
    }

    @Override
    public void commitMove() {
        // Unlike the image and floatable versions, x comes from the up arrow's centre and not from
        // the bound's centre.
        int xWidget = mWordView.mCopyPasteArrowUp.getBounds().centerX();
        int yWidget = mWordView.mCopyPasteArrowUp.getBounds().top - 2;
        int cp = mWordView.getCPForLocation(xWidget, yWidget);
        mWordView.moveGeometry(getSpan(), cp);
    }

    @Override
    public void commitRotate() {
        mWordView.rotateGeometry(span, deltaRotate);
    }

    @Override
    public void editBound(ExpandPosition type, int dx, int dy) {
        super.editBound(type, dx, dy);
        internalCommitBound();
    }

    @Override
    public void move(int dx, int dy) {
        super.move(dx, dy);
        // false marks a plain move, so the drawable can tell it apart from a resize or a rotation,
        // which both pass true.
        internalCommitBound(false);
    }

    @Override
    public void setDeltaRotate(float deltaRotate) {
        super.setDeltaRotate(deltaRotate);
        internalCommitBound();
    }

    private void internalCommitBound(boolean isEditBound) {
        MovingDrawable mMovingDrawable = mWordView.mMovingHitDrawable;
        if (mMovingDrawable != null) {
            mMovingDrawable.moving(isEditBound);
        }
    }
}
