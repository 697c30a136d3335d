/*
 * A placeholder drawable for a span image taller than its line. It records the render span,
 * document, image loader and a bound for the layout, but draws nothing itself and always reports
 * layer level 0.
 */
package com.lanrobex.office.word.content;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.word.rendering.WordDrawable;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.view.WordImageLoader;

/**
 * Drawable{@link WordDrawable}用于span中显示边界超过行高的图片，其布局行为类似于浮动图形。
 * 
 */
public class SpanImageDrawable extends WordDrawable {

	public RenderSpan mImageRenderSpan;
	public WordImageLoader mWordImageLoader;
	public WordDoc mWordDoc;
	public Rect mImageBound;


	public SpanImageDrawable(RenderSpan renderSpan,WordDoc doc,WordImageLoader wordImageLoader) {
		mImageRenderSpan = renderSpan;
		mWordImageLoader = wordImageLoader;
		mWordDoc = doc;
	}

	@Override
	public int getLayerLevel() {
		return 0;
	}

	@Override
	public void draw(Canvas canvas) {
	}


	
	public int imageId(){
		// Read through the render span on each call, so it follows whatever span the render span
		// holds.
		return mImageRenderSpan.span().imageId();
	}

	public void setBound(Rect bound){
		// Stores the given Rect by reference, so later changes to it by the caller show through.
		mImageBound = bound;
	}

}
