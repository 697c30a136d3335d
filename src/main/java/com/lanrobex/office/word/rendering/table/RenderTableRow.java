package com.lanrobex.office.word.rendering.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.TableCell;
import com.lanrobex.office.word.content.TableRow;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.AbstractRenderObject;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.VerticalObject;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders one table row: places its cells left to right and sets a common row height.
 */
public class RenderTableRow extends AbstractRenderObject implements VerticalObject {

	public final TableRow mRow;
	public int mTop;

	public RenderTableRow(TableRow row) {
		mRow = row;
	}

	public void addSelectionRect(CPRange selectionRange, List<Rect> rects, WordDoc doc, WordImageLoader wil) {
		if (!intersects(selectionRange)) {
			return;
		}

		List<Rect> rl = new ArrayList<Rect>();

		List<TableCell> l = new ArrayList<TableCell>();
		for (TableCell cell : mRow.cells()) {
			if (cell.intersects(selectionRange)) {
				l.add(cell);
			}
		}

		for (TableCell cell : l) {
			RenderTableCell tc = cell.renderer();
			// Continuation cells add no rectangle. rl is cleared after each cell, so each cell's
			// rectangles are shifted only by that cell's left edge.
			if (!cell.verticalMergeContinue()) {
				if (cell.intersects(selectionRange)) {
					tc.addSelectionRect(selectionRange, rl, doc, wil);
				} else {
					rl.add(new Rect(0, 0, tc.width(), tc.height()));
				}

				if (!rl.isEmpty()) {
					for (Rect r : rl) {
						r.offset(tc.left(), 0);
					}
					rects.addAll(rl);
					rl.clear();
				}
			}
		}
	}

	@Override
	public int bottom() {
		return top() + height();
	}

	@Override
	public void draw(Canvas canvas, TextPaint paint, WordDoc doc, WordImageLoader wil) {
		// Leaves the canvas translated by the full row width; callers must save and restore around
		// this call.
		for (TableCell cell : mRow.cells()) {
			RenderTableCell trc = cell.renderer();
			trc.draw(canvas, paint, doc, wil);
			canvas.translate(trc.width(), 0);
		}
	}

	public void drawBorders(Canvas canvas, Paint paint) {
		for (TableCell cell : mRow.cells()) {
			RenderTableCell trc = cell.renderer();

			trc.drawBorders(canvas, paint);

			canvas.translate(trc.width(), 0);
		}
	}

	@Override
	public int end() {
		return mRow.end();
	}

	@Override
	public void layout(WordDoc doc, WordImageLoader wil) {
		int thisRowWidth = 0;
		int thisRowHeight = 0;

		List<TableCell> finalVerticalMerges = new ArrayList<TableCell>();

		for (TableCell cell : mRow.cells()) {

			RenderTableCell renderCell = cell.renderer();

			// unsurprisingly, all cells in a vertical merge have
			// equal grid indexes
			final int gridWidth = mRow.table().renderer().computeGridWidth(cell.gridIndex(), cell.gridSpan());

			// A cell's left edge is the total width of the cells before it.
			renderCell.setLeft(thisRowWidth);
			renderCell.setWidth(gridWidth);
			renderCell.layout(doc, wil);
			thisRowWidth += renderCell.width();

			/*
			 * Note the row height as the GREATEST CELL HEIGHT. This frugal
			 * handling of "next" vertical merges must be validated with reality
			 * soon (xxx) Imagine the case where the overflow is not spanned, or
			 * such vertical merges are several rows high.
			 */

			if (cell.verticalMerge() && !cell.verticalMergeLast()) {
				/*
				 * the height computation can always be ignored for vertical
				 * merges that are not last AFAICT.
				 */
				continue;
			}

			int h = renderCell.clientHeight();
			if (cell.verticalMergeLast()) {
				finalVerticalMerges.add(cell);
				/*
				 * compute required height as current height minus the whole
				 * content of the other overflowing cells
				 */
				List<TableCell> chain = cell.verticalMergeChain();
				final int heightOfOverflows = chain.size() - 1;

				int heightOfSpannedCells = 0;

				for (int i = 0; i < heightOfOverflows; i++) {
					heightOfSpannedCells += chain.get(i).row().renderer().height();
				}

				// The last cell of a merge needs only what the first cell's content leaves over
				// after the rows above: 120 needed with rows of 40 and 50 leaves 30, clamped at 0.
				h = Math.max(0, AUtils.first(chain).renderer().clientHeight() - heightOfSpannedCells);
			}
			thisRowHeight = Math.max(h, thisRowHeight);

		}
		setWidth(thisRowWidth);
		setHeight(thisRowHeight);

		// Runs after setHeight because setHeight gives every cell the row height; the first cell
		// of each finished merge then gets the sum of the chain's heights instead.
		for (TableCell cell : finalVerticalMerges) {
			int extraHeight = 0;
			for (TableCell vmCell : cell.verticalMergeChain()) {
				extraHeight += vmCell.renderer().height();
			}
			AUtils.first(cell.verticalMergeChain()).renderer().setHeight(extraHeight);
		}
		/*
		 * the cells that finally resulted in a vertical merge must add their
		 * height to themselves, since otherwise our TableLine layout cannot
		 * compute overlap (the overlap stuff relies on height). What we duely
		 * do.
		 */

	}

	@Override
	public void offset(int offset) {
		mRow.offset(offset);
		for (TableCell cell : mRow.cells()) {
			RenderTableCell tcr = (RenderTableCell) cell.renderer();
			tcr.offset(offset);
		}
	}

	@Override
	public void setHeight(int height) {

		// The row is never shorter than its raw minimum height, and every cell takes the same
		// height.
		int h = Math.max(UnitUtils.rowHeightToPixels(mRow.rawMinHeight()), height);
		super.setHeight(h);

		// all cells span my complete height.
		for (TableCell cell : mRow.cells()) {
			cell.renderer().setHeight(h);
		}
	}

	public void setTop(int top) {
		mTop = top;
	}

	@Override
	public int start() {
		return mRow.start();
	}

	@Override
	public int top() {
		return mTop;
	}

}
