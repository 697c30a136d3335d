/*
 * Base for a selectable object with a bound, such as an image, floatable or shape, that sits at
 * one cp in the text. Gestures resize, move, flip and rotate the shared bound, angle and FlipInfo
 * in place, and subclasses override the commit methods to push the final result to the view.
 * Control points are cached from a flat coordinate array for handle hit tests.
 */
package com.lanrobex.office.word.entity;

import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.util.HitTargetCtlUtils;
import com.lanrobex.office.word.view.WordViewImplBase;

/**
 * 表示有边界包括大小、位置、形变等属性信息的部分，如图片，浮动图片，形状等
 */
public abstract class HitTarget extends CPRange {
    public int start;

    public int end;

    public Span span;

    /**
     * A widget-space rect that edits, moves and flips all change in place; getBound returns this
     * same object, not a copy.
     */
    public Rect bound = new Rect();

    public Point[] mCtlPoints = null;

    public WordViewImplBase mWordView;

    /**
     * degree is the angle as set, and deltaRotate is the pending change that
     * HitGeometry.commitRotate sends to the view.
     */
    public float degree = 0;

    public float deltaRotate = 0;

    public FlipInfo mFlipInfo = new FlipInfo();

    public HitTarget(int cp, Span span) {

        // The target covers exactly one cp, start to start+1, and offset shifts both ends
        // together.
        this.start = cp;

        this.end = cp + 1;

        this.span = span;
    }

    /**
     * 按方向修改边界的大小
     *
     * @param editDirection
     *            :左上，右下，左中，等方向
     * @param x
     *            : x方向新的大小
     * @param y
     *            ：y方向新的大小
     */
    private void internalEditBound(ExpandPosition editDirection, int x, int y) {
        // Only the magnitudes count, so dragging past the opposite edge never inverts the rect;
        // the handle's edges move while the opposite ones stay fixed. For example, TopLeft with
        // x=50 and y=30 turns (100,100,200,200) into (150,170,200,200).
        x = Math.abs(x);
        y = Math.abs(y);
        switch (editDirection) {
            case TopLeft:
                bound.left = bound.right - x;
                bound.top = bound.bottom - y;
                break;
            case TopMid:
                bound.top = bound.bottom - y;
                break;
            case TopRight:
                bound.right = bound.left + x;
                bound.top = bound.bottom - y;
            case BottomLeft:
                bound.left = bound.right - x;
                bound.bottom = bound.top + y;
                break;
            case BottomMid:
                bound.bottom = bound.top + y;
                break;

            case BottomRight:
                bound.bottom = bound.top + y;
                bound.right = bound.left + x;
                break;
            case LeftMid:
                bound.left = bound.right - x;
                break;
            case RightMid:
                bound.right = bound.left + x;
                break;
            default:
                break;
        }
    }

    public void ctlPoints(final float[] pts) {
        // Replaces the cached points from a flat coordinate array; ctlPoints() returns this array,
        // which is null until the first call.
        mCtlPoints = HitTargetCtlUtils.computeCtlPoints(pts);
    }

    public void commitBound() {
    }

    /**
     * Any resize clears a pending flip, so subclasses commit the result as a plain size change.
     * None returns early, and Center and Rotate fall to the default, so the bound stays as it was.
     */
    public void editBound(ExpandPosition editDirection, int x, int y) {
        if (!editDirection.isExpandable()) {
            return;
        }
        switch (editDirection) {
            case LeftMid:
            case RightMid:
            case TopLeft:
            case TopMid:
            case TopRight:
            case BottomLeft:
            case BottomMid:
            case BottomRight:
                mFlipInfo.reset();
                internalEditBound(editDirection, x, y);
                break;
            default:
                break;
        }
    }

    public void commitMove() {
    }

    public void commitRotate() {
    }

    @Override
    public int end() {
        return end;
    }

    public Rect getBound() {
        return bound;
    }

    public float getDegree() {
        return degree;
    }

    public float getDeltaRotate() {
        return deltaRotate;
    }

    public FlipInfo getFlipInfo() {
        return mFlipInfo;
    }

    public Span getSpan() {
        return span;
    }

    public WordViewImplBase getWordView() {
        return mWordView;
    }

    /**
     * Width becomes |deltaX| from the handle's side. Because y is passed as 0, only LeftMid and
     * RightMid leave the height as it was.
     */
    public void horizontalFlip(ExpandPosition dirction, int deltaX) {
        mFlipInfo.set(FlipInfo.FlipType.HORIZONTAL_FLIP);
        internalEditBound(dirction, deltaX, 0);
    }

    public void move(int x, int y) {
        // Shifts the bound without resizing it; subclasses add the moving-drawable update.
        bound.offset(x, y);
    }

    public boolean needDraw() {
        return mCtlPoints == null || getBound().isEmpty();
    }

    @Override
    public void offset(int cp) {
        start += cp;
        end += cp;
    }

    public void setBound(Rect mShapeDrawableBound) {
        // Copies the values, so later changes to the caller's Rect do not reach this bound.
        bound.set(mShapeDrawableBound);
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public void setDeltaRotate(float deltaRotate) {
        this.deltaRotate = deltaRotate;
    }

    public void setWordView(WordViewImplBase WordView) {
        mWordView = WordView;
    }

    @Override
    public int start() {
        return start;
    }

    public void verticalFlip(ExpandPosition dirction, int deltaY) {
        mFlipInfo.set(FlipInfo.FlipType.VERTICAL_FLIP);
        // Height becomes |deltaY|. Because x is passed as 0, only TopMid and BottomMid leave the
        // width as it was.
        internalEditBound(dirction, 0, deltaY);
    }

    public Point[] ctlPoints() {
        return mCtlPoints;
    }

    public double degree() {
        return 0;
    }

    public static class HitTargetNone extends HitTarget {
        /**
         * A target with a null span and an empty bound; newInstance places it at cp 0, covering 0
         * to 1.
         */
        public HitTargetNone(int cp) {
            super(cp, null);
            bound.setEmpty();
        }

        public static HitTargetNone newInstance() {
            return new HitTargetNone(0);
        }
    }
}
