/*
 * Drag preview for a floating object. It draws the floatable's own drawable, created on the first
 * draw and reused afterwards, stretched to the latest bounds.
 */
package com.lanrobex.office.word.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.word.content.Floatable;

public class MovingFloatable extends MovingDrawable{
	public Context context;
	public Drawable mDrawable = null;
	public Floatable mFloatable;
    public Rect mShapeDrawableBound = new Rect();
	public MovingFloatable(Context context,Floatable floatable) {
		this.context = context;
		this.mFloatable = floatable;
	}

	@Override
	public void draw(Canvas canvas) {
		if(mDrawable == null){
			mDrawable = mFloatable.createDrawable(context);
		}
		mDrawable.setBounds(mShapeDrawableBound);
		mDrawable.draw(canvas);
	}

	@Override
	public void setBounds(Rect bounds) {
		// Keeps the caller's Rect itself rather than copying it, so later changes to that Rect
		// show on the next draw.
		this.mShapeDrawableBound = bounds;
	}

	@Override
	public void setRotate(float degrees) {
	}
	
}
