/*
 * Renders one table cell: layout() builds a WordLayout for the cell's text inside its padded
 * width. draw paints the shading background, then the text shifted by the left padding and by an
 * offset taken from the cell's vertical alignment. Hit tests, cursor and selection queries apply
 * the same shift, so layout results and drawn positions agree. The row renderer sets left, width
 * and height, and reads back clientHeight, the content height plus top and bottom padding. Cells
 * that continue a vertical merge are not laid out, and while the layout is null no background or
 * text is drawn.
 */
package com.lanrobex.office.word.rendering.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.TableCell;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.AbstractRenderObject;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.view.Selection;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.List;

public class RenderTableCell extends AbstractRenderObject {

	/**
	 * Debugging flags.
	 */
	public final boolean DEBUG_LAYOUT = false;
	public final boolean DEBUG_DRAW = false;

	public final TableCell mCell;
	/**
	 * Height the content needs, including top and bottom padding; height() is the size the row
	 * finally assigns.
	 */
	public int mClientHeight;
	public WordLayout mLayout;

	/**
	 * X position inside the row, set by the row before layout.
	 */
	public int mLeft;
	public boolean mWidthSet = false;

	/**
	 * Table cells might have padding.
	 */
	public Rect mPaddings = new Rect();

	public RenderTableCell(TableCell cell) {
		this.mCell = cell;
	}

	private int computeLayoutHorizontalTranslation() {
		Rect p = paddings();
		return p.left;
	}

	/**
	 * Example: height 100 with paddings 5 and 5 gives a client height of 90; a layout 40 high then
	 * starts at 5 for top alignment, 5+25=30 for CENTER and 5+50=55 for BOTTOM.
	 */
	private int computeLayoutVerticalTranslation() {
		Rect paddings = paddings();
		int result = paddings.top;
		final int layoutHeight = mLayout.height();
		final int clientHeight = height() - paddings.top - paddings.bottom;
		TableCell.VerticalAlign verticalAlign = mCell.verticalAlign();
		if (verticalAlign == TableCell.VerticalAlign.CENTER) {
			result += (clientHeight - layoutHeight) / 2;
		} else if (verticalAlign == TableCell.VerticalAlign.BOTTOM) {
			result += clientHeight - layoutHeight;
		}
		return result;
	}

	private void drawBackground(Canvas canvas, TextPaint paint) {
		if (paint.useGlobalColor) {
			return; // use global theme instead
		}
		final int width = width();
		final int height = height();

		// The back color always fills the whole cell first; a valid pattern then overlays the fore
		// color on top of it.
		paint.setColor(mCell.shadeBackColor());
		canvas.drawRect(0, 0, width, height, paint);

		final int shadePattern = mCell.shadePattern();

		if (shadePattern <= 0) { // if missing or invalid
			return;
		}

		float[] patterns = { 0.00F, 1.00F, 0.05F, 0.10F, 0.20F, 0.25F, 0.30F, 0.40F, 0.50F, 0.60F, 0.70F, 0.75F, 0.80F,
				0.90F, 0.30F, 0.30F, 0.30F, 0.30F, 0.30F, 0.75F, 0.15F, 0.15F, 0.15F, 0.15F, 0.40F, 0.15F, 0.00F, 0.00F,
				0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.25F, 0.75F, 0.125F, 0.15F, 0.175F, 0.225F, 0.275F,
				0.325F, 0.35F, 0.375F, 0.425F, 0.45F, 0.475F, 0.525F, 0.55F, 0.575F, 0.625F, 0.65F, 0.675F, 0.725F,
				0.775F, 0.825F, 0.85F, 0.875F, 0.925F, 0.95F, 0.975F };

		// Only indices inside the 62-entry table draw an overlay, with the entry scaled to an
		// alpha of 0 to 255, e.g. 0.50 gives 127.
		if (shadePattern < 62) {
			paint.setColor(mCell.shadeForeColor());
			paint.setAlpha((int) (patterns[shadePattern] * 255));
			canvas.drawRect(0, 0, width, height, paint);
		}

	}

	private void drawContents(Canvas canvas, TextPaint paint, WordDoc doc, WordImageLoader wil) {
		canvas.save();

		mLayout.draw(canvas, paint, doc, wil, mCell.nestingLevel(), mCell);

		canvas.restore();

	}

	public void addSelectionRect(CPRange selectionRange, List<Rect> rects, WordDoc doc, WordImageLoader wil) {
		if (!intersects(selectionRange)) {
			return;
		}

		// A selection covering the whole cell highlights the full cell box, padding included;
		// otherwise only the text rects are added, moved into cell coordinates.
		if (selectionRange.containsAll(start(), end())) {
			rects.add(new Rect(0, 0, width(), height()));
		} else {
			mLayout.getSelectionRects(selectionRange, rects, doc, wil);
			int dx = computeLayoutHorizontalTranslation();
			int dy = computeLayoutVerticalTranslation();
			for (Rect r : rects) {
				r.offset(dx, dy);
			}
		}
	}

	public int clientHeight() {
		return mClientHeight;
	}

	@Override
	public void draw(Canvas canvas, TextPaint paint, WordDoc doc, WordImageLoader wil) {
		if (mLayout != null) {
			// Background rectangles are filled without anti-aliasing, and text is drawn with it
			// on.
			paint.setAntiAlias(false);
			drawBackground(canvas, paint);
			paint.setAntiAlias(true);
			canvas.save();

			canvas.translate(computeLayoutHorizontalTranslation(), computeLayoutVerticalTranslation());

			drawContents(canvas, paint, doc, wil);

			canvas.restore();
		}

	}

	/**
	 * Each edge is drawn with the cell's own border (left, top, right, bottom; NO_BORDER draws
	 * nothing). Left and right edges are always drawn. The first cell of a vertical merge draws
	 * its top edge, the last draws its bottom edge, and middle cells draw neither.
	 */
	public void drawBorders(Canvas canvas, Paint paint) {
		// Width, height of actual bitmap
		final int width = width();
		final int height = height();

		TableCell.Border[] borders = mCell.borders();

		boolean topBordersEnable = true, bottomBordersEnable = true;

		/*
		 * For some reason vertical merges in the middle have no borders, at
		 * all. So we don't draw them.
		 */

		topBordersEnable = mCell.verticalMergeFirst();
		bottomBordersEnable = mCell.verticalMergeLast();
		// A cell that neither starts nor continues a merge draws both edges.
		if (!topBordersEnable && !mCell.verticalMergeContinue()) {
			topBordersEnable = true;
			bottomBordersEnable = true;
		}

		// On Android a stroke width of 0 draws hairlines one pixel wide, whatever the canvas
		// scale.
		paint.setStrokeWidth(0);
		borders[0].draw(canvas, 0, 0, 0, height, paint);
		if (topBordersEnable) {
			borders[1].draw(canvas, 0, 0, width, 0, paint);
		}
		borders[2].draw(canvas, width, 0, width, height, paint);
		if (bottomBordersEnable) {
			borders[3].draw(canvas, 0, height, width, height, paint);
		}

	}

	@Override
	public int end() {
		return mCell.end();
	}

	public int getCPForLocation(int x, int y, WordDoc doc, WordImageLoader wil) {
		// Undoes the drawing translation so the point is in the layout's own coordinates.
		int cx = x - computeLayoutHorizontalTranslation();
		int cy = y - computeLayoutVerticalTranslation();

		return mLayout.getCPForLocation(cx, cy, doc, wil);
	}

	public void getCursorLine(int cp, Rect rect, WordDoc doc, WordImageLoader wil) {
		if (!contains(cp)) {
			return;
		}
		mLayout.getCursorLine(cp, rect, doc, wil);
		rect.offset(computeLayoutHorizontalTranslation(), computeLayoutVerticalTranslation());

	}

	/**
	 * Returns the cell's only layout, whatever cp is.
	 */
	public WordLayout getLayoutForCP(int cp) {
		return mLayout;
	}

	public RenderParagraph getRenderParagraphForCP(int cp) {
		if (mLayout == null) {
			return null;
		}
		return mLayout.getRenderParagraphForCP(cp);
	}

	@Override
	public void layout(WordDoc doc, WordImageLoader wil) {

		if (!mWidthSet) {
			throw new IllegalStateException("Width must be set via setWidth(float width) before layout().");
		}

		final int cellWidth = width();

		// continued vertical merges are not laid out themselves
		if (mCell.verticalMergeContinue()) {
			return;
		}

		// layout paragraph

		mLayout = WordLayout.newWebLayout(mCell.start(), mCell.end(), mCell.nestingLevel());

		// The inner width also leaves room for the paragraph end mark: a cell 200 wide with
		// paddings 10 and 10 and a mark 8 wide lays out its text in 172.
		final int endMarkerWidth = wil.getParagraphEndMark().getIntrinsicWidth();

		// Writes the converted paddings into mPaddings in place; paddings() returns that same
		// Rect.
		UnitUtils.cellPaddingsToPixels(mCell.rawPaddings(), mPaddings);

		final Rect paddings = paddings();

		int w = cellWidth - paddings.left - paddings.right - endMarkerWidth;
		mLayout.setWidth(w);
		try {
			mLayout.layout(doc, wil);
		} catch (InterruptedException e) {
			// Keeps the thread's interrupt flag set, and leaves mClientHeight as any earlier
			// layout left it.
			Thread.currentThread().interrupt();
			return;
		}

		// The row compares this value across its cells to choose its own height.
		final int clientHeight = mLayout.height() + paddings.top + paddings.bottom;

		mClientHeight = clientHeight;
	}

	public int left() {
		return mLeft;
	}

	public void normalizeSelection(Selection selection) {
		mLayout.normalizeSelection(selection);
	}

	@Override
	public void offset(int offset) {
		mCell.offset(offset);
		// A cell that was never laid out has no layout to shift.
		if (mLayout != null) {
			mLayout.offset(offset);
		}
	}

	public Rect paddings() {
		return mPaddings;
	}

	public void setLeft(int left) {
		this.mLeft = left;
	}

	@Override
	public void setWidth(int width) {
		super.setWidth(width);
		mWidthSet = true;
	}

	@Override
	public int start() {
		return mCell.start();
	}

	public TableCell tableCell() {
		return mCell;
	}

	public WordLayout wordLayout() {
		return mLayout;
	}
}
