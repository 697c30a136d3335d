/*
 * Wraps a shape's geometry drawable as a floating object in the word layout, and answers the
 * wrap-mode, anchor-offset and relative-positioning questions by reading the drawable's shape and
 * its wrap properties. The layout places it through computeBounds and moves it through
 * offsetBounds. Both keep the drawable and mShapePosition at the same top-left corner, and
 * internalBounds reads that corner back. Drawing and drawable creation are passed straight to the
 * wrapped drawable.
 */
package com.lanrobex.office.word.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.word.rendering.AbstractGeometryDrawable;
import com.lanrobex.office.word.rendering.WordLayout;

public class ShapeFloatable extends Floatable {

	/**
	 * Source of all shape data here; every query reads it through getShape(), so it must be
	 * non-null before any override is called.
	 */
	public AbstractGeometryDrawable mShapeDrawable;
	/**
	 * Top-left corner last given to the drawable, starting at (0, 0); internalBounds offsets the
	 * shape's size by it.
	 */
	public Point mShapePosition = new Point(0, 0);

	public ShapeFloatable(Span start, AbstractGeometryDrawable shapeWrap) {
		super(start);
		mShapeDrawable = shapeWrap;
	}

	@Override
	public String getId() {
		// Keyed on the span's start offset, so a span starting at 42 gives "shape-42".
		return "shape-" + mSpan.start();
	}

	@Override
	public boolean isWrapSquare() {
		return mShapeDrawable.getShape().isWrapSquare();
	}

	@Override
	public boolean isWrapThrough() {
		return mShapeDrawable.getShape().isWrapThrough();
	}

	@Override
	public boolean isWrapTight() {
		return mShapeDrawable.getShape().isWrapTight();
	}

	@Override
	public boolean isWrapTopAndBottom() {
		return mShapeDrawable.getShape().isWrapTopAndBottom();
	}

	@Override
	public boolean isWrapLineInTextBelow() {
		return mShapeDrawable.getShape().isWrapLineInTextBelow();
	}

	@Override
	public boolean isWrapFloatOverText() {
		return mShapeDrawable.getShape().isWrapFloatOverText();
	}

	@Override
	public float WordX() {
		return mShapeDrawable.getShape().WordX();
	}

	@Override
	public float WordY() {
		return mShapeDrawable.getShape().WordY();
	}

	@Override
	public long[] getOffset() {
		// Two-element array: index 0 is the X offset and index 1 the Y offset, as the shape
		// reports them.
		return new long[] { mShapeDrawable.getShape().OffsetX(), mShapeDrawable.getShape().OffsetY() };
	}

	@Override
	public ShapeAroundType getShapeAroundType() {
		return (ShapeAroundType) mShapeDrawable.getShape().getShapeTransform().getAroundType().getValue();
	}

	@Override
	public boolean isWrapInline() {
		return mShapeDrawable.getShape().isWrapInline();
	}

	@Override
	public boolean isHRelativeFromCharacter() {
		boolean ret = false;
		// Each wrap mode stores its positioning in its own WrapProperty subtype, so the cast must
		// match the case; an around type not listed here leaves the result false.
		switch (mShapeDrawable.getShape().AroundType()) {
		case Square: {
			ret = ((WrapProperty.WrapSquare) mShapeDrawable.getShape().getShapeWrap()).getPositionH().getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;
		}
		case Tight: {
			ret = ((WrapProperty.WrapTight) mShapeDrawable.getShape().getShapeWrap()).getPositionH().getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;
		}
		case Through: {
			ret = ((WrapProperty.WrapThrough) mShapeDrawable.getShape().getShapeWrap()).getPositionH().getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;
		}
		case TopAndBottom: {
			ret = ((WrapProperty.WrapTopAndBottom) mShapeDrawable.getShape().getShapeWrap()).getPositionH().getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;
		}
		case LineInTextBelow: {
			ret = ((WrapProperty.WrapLineInTextBelow) mShapeDrawable.getShape().getShapeWrap()).getPositionH().getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;
		}
		case FloatOverText: {
			ret = ((WrapProperty.WrapFloatOverText) mShapeDrawable.getShape().getShapeWrap()).getPositionH().getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;
		}
		}
		return ret;
	}

	@Override
	public boolean isVRelativeFromCharacter() {
		boolean ret = false;
		// Mirrors isHRelativeFromCharacter but reads the vertical positioning, and yields true
		// only when it is relative from Line.
		switch (mShapeDrawable.getShape().AroundType()) {
		case Square: {
			ret = ((WrapProperty.WrapSquare) mShapeDrawable.getShape().getShapeWrap()).getPositionV().getRelativeFrom().getValue() == VerticalRelativePositioning.Line;
			break;
		}
		case Tight: {
			ret = ((WrapProperty.WrapTight) mShapeDrawable.getShape().getShapeWrap()).getPositionV().getRelativeFrom().getValue() == VerticalRelativePositioning.Line;
			break;
		}
		case Through: {
			ret = ((WrapProperty.WrapThrough) mShapeDrawable.getShape().getShapeWrap()).getPositionV().getRelativeFrom().getValue() == VerticalRelativePositioning.Line;
			break;
		}
		case TopAndBottom: {
			ret = ((WrapProperty.WrapTopAndBottom) mShapeDrawable.getShape().getShapeWrap()).getPositionV().getRelativeFrom().getValue() == VerticalRelativePositioning.Line;
			break;
		}
		case LineInTextBelow: {
			ret = ((WrapProperty.WrapLineInTextBelow) mShapeDrawable.getShape().getShapeWrap()).getPositionV().getRelativeFrom().getValue() == VerticalRelativePositioning.Line;
			break;
		}
		case FloatOverText: {
			ret = ((WrapProperty.WrapFloatOverText) mShapeDrawable.getShape().getShapeWrap()).getPositionV().getRelativeFrom().getValue() == VerticalRelativePositioning.Line;
			break;
		}
		}
		return ret;
	}

	@Override
	public Drawable createDrawable(Context context) {
		return mShapeDrawable.createDrawableFromShape(context);
	}

	@Override
	public void draw(Canvas canvas) {
		// 由外部直接绘制该图形
		mShapeDrawable.draw(canvas);
	}

	@Override
	public void computeBounds(int realLeft, int realTop, int internalXOffset) {
		// The size comes from the drawable, so width and height are size[0] and size[1] added to
		// the given corner: a corner of (10, 20) and a size of 100 by 50 give bounds (10, 20, 110,
		// 70).
		long[] size = mShapeDrawable.getSize();
		mBounds = new RectF(realLeft, realTop, realLeft + size[0], realTop + size[1]);
		// Moves the drawable and records the same corner so that internalBounds and later drawing
		// agree with mBounds.
		mShapeDrawable.update(realLeft, realTop);
		mShapePosition.set(realLeft, realTop);
	}

	/*
	 * 浮动Shape在offsetBounds的时候，包含在它内部的ShapeLayout的相对位置应该改变
	 */
	@Override
	public RectF offsetBounds(int deltaX, int deltaY) {
		// The superclass shifts the bounds; mBounds is then read again, truncated to int, and
		// pushed to the drawable and mShapePosition so that they follow the move.
		RectF offsetBound = super.offsetBounds(deltaX, deltaY);
		mShapeDrawable.update((int) mBounds.left, (int) mBounds.top);
		mShapePosition.set((int) mBounds.left, (int) mBounds.top);
		return offsetBound;
	}

	/*
	 * 设置了图形内部边界（包括了左边界）
	 */
	@Override
	public Rect internalBounds() {
		Rectangle bounds = mShapeDrawable.getShape().ShapeBounds();
		// Starts at the origin with the shape's own size, truncated to int, and is then moved to
		// the stored corner: a 100.7 by 50 shape at (30, 40) gives Rect(30, 40, 130, 90).
		Rect rect = new Rect(0, 0, (int) bounds.width, (int) bounds.height);
		rect.offset(mShapePosition.x, mShapePosition.y);
		return rect;
	}

	@Override
	public int getLayerLevel() {
		// Layer order follows the around type, so changing the wrap mode can move the shape above
		// or below the text.
		return getShapeAroundType().layerLevel();
	}

	@Override
	public WordLayout getInnerWordLayout() {
		return mShapeDrawable.getLayout();
	}

	@Override
	public WordLayout getOwnerLayout() {
		return mShapeDrawable.getParentWordLayout();
	}

	public AbstractGeometryDrawable getGeometryDrawable() {
		return mShapeDrawable;
	}

	@Override
	public String toString() {
		return String.format("ShapeFloatable layerLevel:%d", getLayerLevel());
	}
}
