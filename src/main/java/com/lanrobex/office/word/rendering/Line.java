/*
 * Base for one vertically stacked layout line covering a character range. It holds the line's top,
 * margins, owning paragraph and the greatest height it may grow to, while subclasses supply the
 * actual height. The type tests return false here, so asTextLine and asTableLine yield null unless
 * a subclass overrides the matching test.
 */
package com.lanrobex.office.word.rendering;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.rendering.paragraph.TextLine;
import com.lanrobex.office.word.rendering.table.TableLine;

public abstract class Line extends CPRange implements VerticalObject {

	public int mTop;
	/**
	 * Room available below the top before the next obstacle; LineMaker sets it from the nearest
	 * float below.
	 */
	public int mMaxHeight;
	public int mMarginTop;
	public int mMarginBottom;
	public RenderParagraph parent;
	
	/**
	 * Supplied by the subclass; bottom adds it to the top.
	 */
	public abstract int height();
	@Override
	public int top() {
		return mTop;
	}
	
	@Override
	public int bottom() {
		return top() + height();
	}
	
	public int maxHeight() {
		return mMaxHeight;
	}

	public void setMaxHeight(int height) {
		mMaxHeight = height;
	}
	
	public int marginTop() {
		return mMarginTop;
	}
	
	public void setMarginTop(int height) {
		mMarginTop = height;
	}
	
	public int marginBottom() {
		return mMarginBottom;
	}
	
	public void setMarginBottom(int height) {
		mMarginBottom = height;
	}
	
	public RenderParagraph parent() {
		return parent;
	}
	
	public void setParent(RenderParagraph paragraph) { 
		parent = paragraph;
	}
	
	public void setTop(int top) {
		mTop = top;
	}

	public boolean isTextLine() {
		return false;
	}

	public TextLine asTextLine() {
		// The cast is evaluated only when isTextLine is true, so it cannot fail on other
		// subclasses.
		return isTextLine() ? (TextLine) this : null;
	}

	public boolean isTableLine() {
		return false;
	}

	public TableLine asTableLine() {
		return isTableLine() ? (TableLine) this : null;
	}

	public static TextLine newTextLine(int paraNo, int indentation) {
		return new TextLine(paraNo, indentation);
	}

	public static TableLine newTableLine() {
		return new TableLine();
	}
}
