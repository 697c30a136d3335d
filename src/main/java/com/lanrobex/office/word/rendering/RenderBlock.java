/*
 * Abstract base for vertically stacked layout blocks, placed by a mutable top offset, with bottom
 * derived from top plus the subclass height so VerticalObject.Finder can binary-search blocks by
 * y. Subclasses supply the lines, caret rectangle, span lookup, selection rectangles and hit
 * testing by character position, each given the document and image loader. The as/is helpers
 * downcast to the paragraph or table subclass.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Rect;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.rendering.table.RenderTable;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.List;

public abstract class RenderBlock extends AbstractRenderObject implements
		VerticalObject, MemorySaver {
	/**
	 * Vertical position of the block; bottom() adds height() to it, so changing it moves both
	 * edges together.
	 */
	public int mTop;

	@Override
	public final int top() {
		return mTop;
	}

	public abstract List<Line> lines();

	public abstract void getCursorLine(int cp, Rect rect, WordDoc doc,
			WordImageLoader imageLoader);

	@Override
	public final int bottom() {
		return mTop + height();
	}

	public abstract RenderSpan getRenderSpanForCP(int cp, WordDoc doc,
			WordImageLoader imageLoader);

	public abstract void addSelectionRect(CPRange selectionRange,
			List<Rect> rects, WordDoc doc, WordImageLoader imageLoader);

	public abstract int getCPForLocation(int x, int y, WordDoc doc,
			WordImageLoader imageLoader);

	public abstract void lazyLayoutForMemorySaving(WordDoc doc,
			WordImageLoader imageLoader);

	public final void setTop(final int top) {
		mTop = top;
	}

	/**
	 * Shifts the block by a delta, e.g. top 100 with dTop -20 gives 80, and bottom moves by the
	 * same 20 because height is unchanged.
	 */
	public final void offsetTop(final int dTop) {
		mTop += dTop;
	}

	/**
	 * Returns null rather than throwing for a non-table block, so callers must check the result or
	 * call isTable first.
	 */
	public final RenderTable asTable() {
		if (this instanceof RenderTable) {
			return (RenderTable) this;
		} else {
			return null;
		}
	}

	public final RenderParagraph asParagraph() {
		if (this instanceof RenderParagraph) {
			return (RenderParagraph) this;
		} else {
			return null;
		}
	}

	public final boolean isTable() {
		return this instanceof RenderTable;
	}

	public final boolean isParagraph() {
		return this instanceof RenderParagraph;
	}

	public abstract void setSpacingAfter(int afterSpacing);

	public abstract int spacingAfter();

}
