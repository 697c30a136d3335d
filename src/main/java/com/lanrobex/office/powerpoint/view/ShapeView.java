/*
 * Base view for one shape; it turns the shape's transform, given in EMUs, into a pixel matrix used
 * for both drawing and hit testing. The transform visitor is built over a connection that supplies
 * the shape's transform properties and, while a parent is bound, the parent view's connection.
 * layout must run before onDraw or inBound because both read the matrices that computeMatrix
 * fills. Sizes depend on the graphics context's EMU conversion and on the parent group's scale.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.visitor.TransformVisitor;
import com.lanrobex.office.powerpoint.connection.SoftConnection;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.util.PointF;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Preconditions;

public abstract class ShapeView<T extends Shape> {

	public final GraphicsContext gc;
	public final TransformVisitor transform;
	public Sheet sheet;
	public T shape;

	private class TransformConnection implements SoftConnection<TransformComponent> {

		@Nullable
		@Override
		public SoftConnection<TransformComponent> getParent() {
			// Links to the parent's transform chain only while a parent is bound; otherwise the
			// chain ends here.
			if (parent != null) {
				return parent.transform.getConnection();
			}
			return null;
		}

		@Nonnull
		@Override
		public TransformComponent getElement() {
			return shape.getTransformProperties();
		}

	}

	public IGroupScaleProvider groupScale;
	public Paint debugPaint;
	public Matrix matrix;
	public Matrix inverseMatrix;

	public boolean focus;

	public ShapeView<?> parent;

	public void bind(ShapeView<?> parent) {
		// Only placeholder shapes may be bound; for any other shape, checkState throws
		// IllegalStateException.
		Preconditions.checkState(getShape().isPlaceHolder());
		this.parent = parent;
	}

	public void unbind() {
		parent = null;
	}

	public final GraphicsContext getGraphicsContext() {
		return gc;
	}

	public Sheet getSheet() {
		return sheet;
	}

	public T getShape() {
		return shape;
	}

	public double getParentGroupXScale() {
		return groupScale.getGroupXScale();
	}

	public double getParentGroupYScale() {
		return groupScale.getGroupYScale();
	}

	@Deprecated
	public void invalidate() {

	}

	public ShapeView(GraphicsContext gc, Sheet sheet, T shape, IGroupScaleProvider groupScale) {
		this.gc = gc;
		this.sheet = sheet;
		this.shape = shape;
		this.transform = new TransformVisitor(new TransformConnection());
		this.groupScale = groupScale;
		matrix = new Matrix();
		inverseMatrix = new Matrix();
		debugPaint = new Paint();
		debugPaint.setColor(Color.RED);
		debugPaint.setStyle(Paint.Style.STROKE);
		focus = false;
	}

	/**
	 * Flips first, about the shape's own center, then moves the shape to its offset, then rotates
	 * it about its center in view space. With w = 100, a horizontal flip maps x = 30 to 70. A flip
	 * is skipped on an axis of zero size. The inverse is rebuilt here for inBound.
	 */
	private void computeMatrix() {
		final Coordinate offset = this.transform.getOffset();
		final float left = (float) (gc.getPixelInEMUS(offset.x) * getParentGroupXScale());
		final float top = (float) (gc.getPixelInEMUS(offset.y) * getParentGroupYScale());
		final float w = getWidth();
		final float h = getHeight();
		// Rotation is in 60000ths of a degree, so 5400000 gives 90 and 2730000 gives 45.5.
		final float angle = this.transform.getRotation().intValue() / 60000f;
		matrix.reset();
		if (this.transform.isHorizontalFlip() && w > 0) {
			matrix.postScale(-1, 1, w / 2, 0);
		}

		if (this.transform.isVerticalFlip() && h > 0) {
			matrix.postScale(1, -1, 0, h / 2);
		}

		matrix.postTranslate(left, top);
		matrix.postRotate(angle, left + w / 2, top + h / 2);

		matrix.invert(inverseMatrix);
	}

	public float getWidth() {
		// EMUs are converted to pixels and then multiplied by the parent group's X scale;
		// getHeight does the same on Y.
		return (float) (gc.getPixelInEMUS(this.transform.getExtents().width) * getParentGroupXScale());
	}

	public float getHeight() {
		return (float) (gc.getPixelInEMUS(this.transform.getExtents().heihgt) * getParentGroupYScale());
	}

	public void layout() {
		computeMatrix();
	}

	public boolean inBound(PointF point) {
		// The point is cloned so the caller's point is not moved; the local point must fall in the
		// half-open box [0, w) × [0, h).
		final PointF p = point.clone();
		inverseMatrix.mapPoints(p.point);
		final float x = p.getX();
		final float y = p.getY();
		return x >= 0 && y >= 0 && x < getWidth() && y < getHeight();
	}

	public void onDraw(Canvas canvas) {
		// Subclasses call this before drawing so that later drawing happens in the shape's local
		// space; it does not save the canvas, so the caller must do that.
		canvas.concat(matrix);// 视图坐标系到子坐标系
	}

	public boolean isVisible() {
		return !shape.isHidden();
	}

	/**
	 * 动态修改视图状态
	 */
	public void onStatusChanged() {

	}

	public void cleanFocus() {
		focus = false;
	}

	public void onFocus() {
		focus = true;
	}

	@Override
	public String toString() {
		return "ShapeView [shape=" + shape + "]";
	}
}
