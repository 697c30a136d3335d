/*
 * Text view placed inside a shape: it wraps the shape's text-box document as a WordDoc, lays that
 * text out at the size of the text box reported by the owning SingleGeometryDrawable, and draws it
 * shifted to that box's corner. layout must run again after the shape geometry changes so the box
 * size is current. When the drawable reports no text box, layout stops early and onDraw draws
 * nothing.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.entity.WordContext;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.view.WordImageLoader;

public class RenderShapeText extends WordShapeViewImpl {
	public WordLayout mLayout = null;
	public Rect mPaddings = new Rect();
	public SingleGeometryDrawable geometryDrawable = null;
	/**
	 * Text box read by the last layout call; it becomes null when the drawable had no text box.
	 */
	public Rectangle txbxRect;
	public RenderShapeText(SingleGeometryDrawable geometryDrawable, IndexedTextDocument doc, WordImageLoader imageLoader) {
		super(WordContext.getInstance()
				.applicationContext(), imageLoader);
		// The wrapped document is what mainLayout lays out and what getCursorLine passes to the
		// layout.
		this.document = WordDoc.wrap(doc.getWordDocument(), doc);
		this.geometryDrawable = geometryDrawable;
	}

	public WordLayout wordLayout() {
		return mLayout;
	}

	public SingleGeometryDrawable getGeometryDrawable() {
		return geometryDrawable;
	}

	public Rect paddings() {
		return mPaddings;
	}

	public void getCursorLine(int cp, Rect caretRect, WordImageLoader imageLoader) {
		mLayout.getCursorLine(cp, caretRect, document, imageLoader);
	}


	/**
	 * The main layout takes the width and height of the drawable's text box, so call this again
	 * after the shape geometry changes. An interrupted layout is logged and the interrupt status is kept.
	 */
	public void layout()
	{
		txbxRect = geometryDrawable.getRealTxbxRect();
		if (txbxRect == null) {
			return;
		}
		mainLayout.setWidth(txbxRect.getWidth());
		mainLayout.setHeight(txbxRect.getHeight());
		try {
			mainLayout.layout(document, imageLoader);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Save and restore wrap the translation so the caller's canvas transform is unchanged,
		// even when no text box exists and nothing is drawn.
		canvas.save();
		Rectangle realTxbxRect = geometryDrawable.getRealTxbxRect();
		if(realTxbxRect!=null){
			// Moves the origin to the text box corner so the inherited drawing is placed relative
			// to the box.
			canvas.translate(
					realTxbxRect.getX() ,
					realTxbxRect.getY() );
			super.onDraw(canvas);
		}
		canvas.restore();
	}

}
