/*
 * Places a document shape on the canvas through one transform matrix built from the shape's
 * offset, size, rotation, flip flags and wrap type, each scaled by the enclosing group's scale.
 * The constructor reads the document position only for shapes outside a group and then builds the
 * matrix. editBegin, editEnd and update rebuild it, and edit mode leaves out flips and rotation.
 * At this level draw only concatenates the matrix, so content drawn afterwards is in the shape's
 * local coordinates. The parent layout is assigned once and handed on to subclasses as a view.
 */
package com.lanrobex.office.word.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.util.Utils;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.List;

public abstract class AbstractGeometryDrawable extends WordDrawable {
	public int shapeId = -1;
	public Shape shape;
	public IWordDocument wordDocument;
	public WordImageLoader imgLoader;
	/**
	 * Supplies the multipliers applied to offsets and sizes; for a shape outside any group this is
	 * the identity provider from createScaleProvider.
	 */
	public IGroupScaleProvider groupScale;
	
	/**
	 * While true, comuteMatrix builds a matrix without flips or rotation.
	 */
	public boolean inEditMode = false;
	
	public boolean isInGroup = false;
	
	/**
	 * Set only for shapes outside a group; group members keep 0 and are placed by their offsets
	 * instead.
	 */
	public float wordX;
	public float wordY;
	
	public Matrix matrix;
	
	public WordLayout parentWordLayout = null;
	
	public abstract void setParentWordView(WordViewImplBase parentWordView);
	
	public abstract List<AbstractGeometryDrawable> getChildDrawables();
	
	public abstract WordLayout getLayout();
	
	public abstract SingleGeometryDrawable getSingleGeometryDrawableForLocation(int x , int y); 
	
	public AbstractGeometryDrawable( int shapeId, Shape shape,
            IWordDocument wordDocument, WordImageLoader imgloader, IGroupScaleProvider groupScale, boolean isInGroup) {
		super();
		this.shapeId = shapeId;
		this.shape = shape;
		this.wordDocument = wordDocument;
		this.imgLoader = imgloader;
		this.groupScale = groupScale;
		this.isInGroup = isInGroup;

		// A group member's position comes from its offset in the parent group's coordinates, so
		// the document position is not read.
		if(!isInGroup) {
			this.wordX = shape.WordX();
			this.wordY = shape.WordY();
		}
		
		this.matrix = new Matrix();
		
		// Must run after wordX, wordY and isInGroup are assigned, because the matrix is built from
		// them.
		comuteMatrix();
	}

	/**
	 * Rebuilds from reset on every call in a fixed order: flip about the local centre, translate,
	 * rotate about the translated centre, then for Inline and TopAndBottom a centring shift. With
	 * width 100 and a horizontal flip, postScale(-1, 1, 50, 0) maps x=0 to 100 and x=100 to 0, so
	 * the shape stays inside its 0..100 box.
	 */
	private void comuteMatrix() {
		float offsetX = (float)(shape.OffsetX() * getParentGroupXScale());
		float offsetY = (float)(shape.OffsetY() * getParentGroupYScale());
		
		float width = (float)(shape.Width() * getParentGroupXScale());
		float height = (float)(shape.Height() * getParentGroupYScale());
		
		float rotation = shape.Rotaion();
		
		matrix.reset();
		
		// The flip is skipped for zero width and in edit mode.
		if(shape.HorizontalFlip() && width>0 && !inEditMode) {
			matrix.postScale(-1, 1, width/2, 0);
		}
		
		if(shape.VerticalFlip() && height>0 && !inEditMode) {
			matrix.postScale(1, -1, 0, height/2);
		}
		
		if(isInGroup) {
			matrix.postTranslate(offsetX, offsetY);
			if(!inEditMode) {
				matrix.postRotate(rotation, offsetX + width/2, offsetY + height/2);
			}
		} else {
			ShapeAroundType shapeAroundType = shape.AroundType();
			
			// These wrap types are anchored at the document position; every other wrap type is
			// translated by its offset.
			if(ShapeAroundType.LineInTextBelow == shapeAroundType || 
					ShapeAroundType.FloatOverText == shapeAroundType ||
					ShapeAroundType.Square == shapeAroundType ||
					ShapeAroundType.Tight == shapeAroundType ||
					ShapeAroundType.Through == shapeAroundType) {
				
				matrix.postTranslate(wordX, wordY);
				if(!inEditMode) {
					matrix.postRotate(rotation, wordX + width/2, wordY + height/2);
				}
			} else {
				matrix.postTranslate(offsetX, offsetY);
				if(!inEditMode) {
					matrix.postRotate(rotation, offsetX + width/2, offsetY + height/2);
				}
			}
		}
		
		if(!isInGroup) {
			ShapeAroundType shapeAroundType = shape.AroundType();
			// Inline and TopAndBottom shapes are shifted so their centre lands on the centre of
			// ShapeBounds at the document position: with wordX 10, bounds width 200, offsetX 0 and
			// width 100, the total x translation is 0 + (10 + 100 - 50) = 60.
			if(ShapeAroundType.Inline == shapeAroundType || ShapeAroundType.TopAndBottom == shapeAroundType) {
				Rectangle bounds = shape.ShapeBounds();
				
				float dx = wordX + bounds.width / 2 -(offsetX + width / 2) ; // L + W / 2
				float dy = wordY + bounds.height / 2 - (offsetY + height / 2); // T + H / 2
				
				matrix.postTranslate(dx, dy);
			}
		}
	}
	
	public Drawable createDrawableFromShape(Context context) {
		return Utils.createDrawableFromShape(shapeId, shape, context, wordDocument, imgLoader);
	}
	
	@Override
	public void draw(Canvas canvas){
		// Does not save or restore the canvas, so the caller must wrap this call to keep the
		// matrix from affecting later drawing.
		canvas.concat(matrix);
	}
	
	/**
	 * Identity scale of 1 on both axes, for shapes that are not inside a group.
	 */
	public static IGroupScaleProvider createScaleProvider() {
		return new IGroupScaleProvider() {
			
			@Override
			public double getGroupYScale() {
				return 1;
			}
			
			@Override
			public double getGroupXScale() {
				return 1;
			}
		};
	}
	
	public double getParentGroupXScale() {
		return groupScale.getGroupXScale();
	}
	
	public double getParentGroupYScale() {
		return groupScale.getGroupYScale();
	}

	public abstract void normalDraw();
	
	public void editBegin() {
		this.inEditMode = true;
		comuteMatrix();
	}
	
	public void editEnd() {
		this.inEditMode = false;
		comuteMatrix();
	}
	
	/**
	 * Only a shape outside a group takes the new position and writes it back to the shape; a group
	 * member ignores x and y, but its matrix is still rebuilt.
	 */
	public void update(int x , int y) {
		if(!isInGroup) {
			this.wordX = x;
			this.wordY = y;
			
			this.shape.updateLeftTop(wordX, wordY);
		}
		
		comuteMatrix();
	}
	
	/**
	 * Reads the wrap type through the shape's transform property and returns it.
	 */
	public ShapeAroundType getShapeAroundType() {
		ShapeAroundType shapeAroundType = shape.getShapeTransform().getAroundType()
				.getValue();
		return shapeAroundType;
	}
	
	@Override
	public int getLayerLevel() {
		// Drawing layer comes from the wrap type.
		return getShapeAroundType().layerLevel();
	}

	public int getShapeId() {
		return shapeId;
	}

	public Shape getShape() {
		return shape;
	}
	
	public long[] getSize() {
		// Two entries: bounds width, then bounds height.
		return new long[]{shape.ShapeBounds().width, shape.ShapeBounds().height};
	}

	public WordLayout getParentWordLayout() {
		return this.parentWordLayout;
	}

	/**
	 * The layout can be set only once: a null argument or a second call changes nothing, and
	 * setParentWordView runs only on the first assignment. Returns this so calls can be chained.
	 */
	public AbstractGeometryDrawable setParentWordLayout(
			WordLayout parentWordLayout) {
		if (this.parentWordLayout == null) {
			if (parentWordLayout != null) {
				this.parentWordLayout = parentWordLayout;
				setParentWordView(parentWordLayout.getWordView());
			}
		}
		return this;
	}

	@Override
	public String toString() {
		return String.format("AbstractGeometryDrawable ShapeAroundType[%s],WordX[%f],WordY[%f]" , getShapeAroundType().toString() , wordX , wordY);
	}
}
