/*
 * Draws a group shape as a tree of child drawables, one for each child shape that is a single
 * shape or a group, in the child order. The group passes itself as each child's scale provider and
 * marks each child as a group member. Its scale is its own size divided by its child coordinate
 * extent, multiplied by the parent's scale, so the scales of nested groups compound. draw applies
 * the group matrix, then the child-offset translation, then each child's own matrix inside its own
 * save and restore. Layout, view, normalDraw and hit tests are passed on to the children.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.ArrayList;
import java.util.List;

public class GroupGeometryDrawable extends AbstractGeometryDrawable implements IGroupScaleProvider{
	/**
	 * List order is both drawing order and hit-test priority.
	 */
	public List<AbstractGeometryDrawable> childDrawables;
	
	/**
	 * Translates by the negated, scaled child offset so that the child coordinate origin lines up
	 * with the group's origin.
	 */
	public Matrix childMatrix;
	
	public double childXScale;
	public double childYScale;

	public GroupGeometryDrawable(int shapeId, Shape shape,
			IWordDocument wordDocument, WordImageLoader imgLoader, IGroupScaleProvider groupScale, boolean isChild) {
		super(shapeId, shape, wordDocument, imgLoader, groupScale, isChild);
		
		// Must run before the children are built, because each child constructor computes its
		// matrix through this group's getGroupXScale and getGroupYScale, which read childXScale
		// and childYScale.
		computeGroupScale();
		childDrawables = new ArrayList<AbstractGeometryDrawable>();
		childMatrix = new Matrix();
		
		// Child shapes that are neither single nor group get no drawable. Each child is given the
		// group's shapeId.
		for(Shape childShape : this.shape.getChildren()) {
			if(childShape.isSingleShape()) {
				SingleGeometryDrawable singleGeometryDrawable = new SingleGeometryDrawable(
						shapeId, childShape, wordDocument, imgLoader, this, true);
				this.childDrawables.add(singleGeometryDrawable);
			} else if (childShape.isGroupShape()) {
				GroupGeometryDrawable groupGeometryDrawable = new GroupGeometryDrawable(
						shapeId, childShape, wordDocument, imgLoader, this, true);
				this.childDrawables.add(groupGeometryDrawable);
			}
		}
		
		comuteChildMatrix();
	}

	/**
	 * Ratio of the group's size to its child coordinate extent: width 2000 over child width 1000
	 * gives 2.0. A zero extent falls back to 1 to avoid dividing by zero.
	 */
	private void computeGroupScale() {
		TransformProperty transformProperty = shape.getShapeTransform();
		
		long W = transformProperty.getWidth().getValue();
		long H = transformProperty.getHeight().getValue();
		long cx = transformProperty.getChildWidth().getValue();
		long cy = transformProperty.getChildHeight().getValue();
		
		if(cx != 0) {
			childXScale = (double)W / cx;
		} else {
			childXScale = 1.0;
		}
		
		if(cy != 0) {
			childYScale = (double)H / cy;
		} else {
			childYScale = 1;
		}
	}
	
	private void comuteChildMatrix() {
		// Child offset 500 at a group scale of 2 becomes a translation of -1000.
		float offsetX = (float)(shape.ChildOffsetX() * getGroupXScale());
		float offsetY = (float)(shape.ChildOffsetY() * getGroupYScale());

		this.childMatrix.setTranslate(-offsetX, -offsetY);
	}

	@Override
	public void draw(Canvas canvas) {
		// The outer save keeps the group matrix from leaking, the second isolates childMatrix, and
		// the per-child save is needed because each child's draw concatenates without restoring.
		canvas.save();
		super.draw(canvas);
		
		canvas.save();
		canvas.concat(this.childMatrix);
		
		for(AbstractGeometryDrawable childDrawable : this.childDrawables) {
			canvas.save();
			childDrawable.draw(canvas);
			canvas.restore();
		}
		canvas.restore();
		canvas.restore();
	}
	
	

	@Override
	public double getGroupXScale() {
		// Compounds with the parent: a parent scale of 0.5 times a child scale of 2 gives 1.
		return getParentGroupXScale() * childXScale;
	}

	@Override
	public double getGroupYScale() {
		return getParentGroupYScale() * childYScale;
	}

	@Override
	public void normalDraw() {
		for(AbstractGeometryDrawable child : childDrawables) {
			child.normalDraw();
		}
	}

	@Override
	public void setParentWordView(WordViewImplBase parentWordView) {
		for (AbstractGeometryDrawable child : childDrawables) {
			child.setParentWordView(parentWordView);
		}
	}

	@Override
	public SingleGeometryDrawable getSingleGeometryDrawableForLocation(int x,
			int y) {
		// The first child in list order that reports a hit wins; null when no child reports a hit.
		for(AbstractGeometryDrawable child : childDrawables) {
			SingleGeometryDrawable geometryDrawable = child.getSingleGeometryDrawableForLocation(x, y);
			if(geometryDrawable != null) {
				return geometryDrawable;
			}
		}
		return null;
	}
	
	@Override
	public AbstractGeometryDrawable setParentWordLayout(WordLayout parentWordLayout) {
		super.setParentWordLayout(parentWordLayout);
		
		// Each child receives the layout as well; the set-once rule applies separately to every
		// child.
		for(AbstractGeometryDrawable child : childDrawables) {
			child.setParentWordLayout(parentWordLayout);
		}
		return this;
	}
	
	@Override
	public WordLayout getLayout() {
		// Groups have no layout of their own.
		return null;
	}

	@Override
	public List<AbstractGeometryDrawable> getChildDrawables() {
		return childDrawables;
	}
}
