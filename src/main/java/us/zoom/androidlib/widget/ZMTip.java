package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A bubble holding a tip's content: a rounded box of one colour with an arrow on one side that
 * points at an anchor view (the tip then sits next to the anchor, on the side the arrow says).
 */
public class ZMTip extends FrameLayout {

    /** The arrow is on the top side: the tip sits below its anchor. */
    public static final int ARROW_UP = 1;
    /** The arrow is on the bottom side: the tip sits above its anchor. */
    public static final int ARROW_DOWN = 2;
    /** The arrow is on the left side: the tip sits right of its anchor. */
    public static final int ARROW_LEFT = 3;
    /** The arrow is on the right side: the tip sits left of its anchor. */
    public static final int ARROW_RIGHT = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mBox = new RectF();
    private int mArrowWidth;
    private int mArrowHeight;
    private int mCornerArcSize;
    private View mAnchor;
    private int mArrowDirection;

    public ZMTip(Context context) {
        super(context);
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFFFFFF);
    }

    /** The colour of the bubble (the box and its arrow). */
    @Override
    public void setBackgroundColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /** The arrow's width along the side it stands on, and how far it sticks out. */
    public void setArrowSize(int width, int height) {
        mArrowWidth = width;
        mArrowHeight = height;
        updatePadding();
    }

    /** The radius of the box's corners; 0 for square corners. */
    public void setCornerArcSize(int size) {
        mCornerArcSize = size;
        invalidate();
    }

    /** The view the arrow points at and the side of the tip the arrow stands on (ARROW_*). */
    public void setAnchor(View anchor, int arrowDirection) {
        mAnchor = anchor;
        mArrowDirection = anchor == null ? 0 : arrowDirection;
        updatePadding();
    }

    public View getAnchor() {
        return mAnchor;
    }

    public int getArrowDirection() {
        return mArrowDirection;
    }

    private void updatePadding() {
        int h = mArrowHeight;
        setPadding(mArrowDirection == ARROW_LEFT ? h : 0, mArrowDirection == ARROW_UP ? h : 0,
                mArrowDirection == ARROW_RIGHT ? h : 0, mArrowDirection == ARROW_DOWN ? h : 0);
        invalidate();
    }

    /**
     * Places the tip in its parent next to its anchor, on the side its arrow says; without an
     * anchor it is centred in the parent.
     */
    public void layoutToAnchor() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        int[] parentPos = new int[2];
        parent.getLocationInWindow(parentPos);
        int x;
        int y;
        if (mAnchor == null) {
            x = (parent.getWidth() - getWidth()) / 2;
            y = (parent.getHeight() - getHeight()) / 2;
        } else {
            int[] anchorPos = new int[2];
            mAnchor.getLocationInWindow(anchorPos);
            int ax = anchorPos[0] - parentPos[0];
            int ay = anchorPos[1] - parentPos[1];
            switch (mArrowDirection) {
                case ARROW_UP:
                    x = ax + (mAnchor.getWidth() - getWidth()) / 2;
                    y = ay + mAnchor.getHeight();
                    break;
                case ARROW_DOWN:
                    x = ax + (mAnchor.getWidth() - getWidth()) / 2;
                    y = ay - getHeight();
                    break;
                case ARROW_LEFT:
                    x = ax + mAnchor.getWidth();
                    y = ay + (mAnchor.getHeight() - getHeight()) / 2;
                    break;
                default:
                    x = ax - getWidth();
                    y = ay + (mAnchor.getHeight() - getHeight()) / 2;
                    break;
            }
        }
        setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
        setY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mBox.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        canvas.drawRoundRect(mBox, mCornerArcSize, mCornerArcSize, mPaint);
        if (mArrowDirection == 0 || mArrowWidth <= 0 || mArrowHeight <= 0) {
            return;
        }
        // The arrow's tip points at the anchor's centre, kept within the box's side.
        float center = arrowCenter();
        float half = mArrowWidth / 2f;
        mPath.reset();
        switch (mArrowDirection) {
            case ARROW_UP:
                mPath.moveTo(center - half, mBox.top);
                mPath.lineTo(center, 0);
                mPath.lineTo(center + half, mBox.top);
                break;
            case ARROW_DOWN:
                mPath.moveTo(center - half, mBox.bottom);
                mPath.lineTo(center, h);
                mPath.lineTo(center + half, mBox.bottom);
                break;
            case ARROW_LEFT:
                mPath.moveTo(mBox.left, center - half);
                mPath.lineTo(0, center);
                mPath.lineTo(mBox.left, center + half);
                break;
            default:
                mPath.moveTo(mBox.right, center - half);
                mPath.lineTo(w, center);
                mPath.lineTo(mBox.right, center + half);
                break;
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    private float arrowCenter() {
        boolean vertical = mArrowDirection == ARROW_UP || mArrowDirection == ARROW_DOWN;
        float size = vertical ? getWidth() : getHeight();
        float center = size / 2f;
        if (mAnchor != null && mAnchor.isAttachedToWindow() && isAttachedToWindow()) {
            int[] mine = new int[2];
            int[] anchor = new int[2];
            getLocationInWindow(mine);
            mAnchor.getLocationInWindow(anchor);
            center = vertical ? anchor[0] - mine[0] + mAnchor.getWidth() / 2f
                    : anchor[1] - mine[1] + mAnchor.getHeight() / 2f;
        }
        float min = mCornerArcSize + mArrowWidth / 2f;
        return Math.max(min, Math.min(center, size - min));
    }
}
