/*
 * Lays out and draws a table as one block: layout() first builds a per-column pixel grid, then
 * stacks each row's renderer from top to bottom. The grid is either converted from the table's
 * stored grid or split evenly from a width given through setWidth. Each row asks computeGridWidth
 * for its cells' widths. Drawing, hit testing, cursor and selection queries go through the
 * TableLine added with addLine, shifting coordinates between table and line space. finish() must
 * follow addLine, because it lays out the first line and takes the block height from it.
 */
package com.lanrobex.office.word.rendering.table;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Table;
import com.lanrobex.office.word.content.TableCell;
import com.lanrobex.office.word.content.TableRow;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.Line;
import com.lanrobex.office.word.rendering.MemorySaver;
import com.lanrobex.office.word.rendering.RenderBlock;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.VerticalObject;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RenderTable extends RenderBlock {

	public static final boolean DEBUG_LAYOUT = false;
	/**
	 * Sum of the row heights from the last layout(); each row's top is the running total before
	 * it.
	 */
	public int mContentHeight;
	public Table mTable;

	/**
	 * List of table-pixel sizes for {@link Table} grid elements. Index i
	 * corresponds to column i. This field is null before laying out this
	 * renderer.
	 */
	public List<Integer> mPixelGrid;

	/**
	 * Set by setWidth; layout() refuses to run without it when the table has no stored grid.
	 */
	public boolean mWidthSet = false;

	/**
	 * Holds at most one line, as addLine enforces.
	 */
	public final List<TableLine> mTableLines = new ArrayList<TableLine>();

	public RenderTable(Table table) {
		this.mTable = table;
	}

	/**
	 * build a pixel grid for equally distributed columns (cells) for the
	 * current width of the table.
	 * 
	 * This strategy is applied when no grid information is present.
	 */
	private void buildPixelGridForTableWidth() {
		final int tableWidth = width();

		int columnCount = 0;

		// Gives each cell its starting grid column in its row; the widest row, counting spans,
		// sets the column count.
		for (final TableRow row : mTable.rows()) {
			int column = 0;
			for (final TableCell cell : row.cells()) {
				cell.setGridIndex(column);
				column += cell.gridSpan();
			}
			columnCount = Math.max(column, columnCount);
		}

		// Create equally distributed
		final int cellWidth = (int) (tableWidth * 1f / columnCount);
		List<Integer> result = AUtils.createAndFill(columnCount, cellWidth);
		final int resultSum = AUtils.sum(result);

		// if there are pixel rounding errors, adjust the first column
		if (resultSum != tableWidth) {
			result.set(0, cellWidth + (tableWidth - resultSum));
		}

		mPixelGrid = result;

		mTable.normalizeVerticalMerges();

	}

	/**
	 * build a pixel grid for cells which sizes are defined via the
	 * {@link Table} grid info.
	 */
	private void buildPixelGridFromRawGrid() {
		if (mTable.hasGrid()) {
			mPixelGrid = toPixelGrid(mTable.rawGrid());
		} else {
			throw new IllegalStateException("no table grid information");
		}
	}

	/**
	 * Converts each stored grid width to pixels through UnitUtils, keeping column order.
	 */
	public static List<Integer> toPixelGrid(List<Integer> rawGrid) {
		int count = rawGrid.size();

		List<Integer> result = new ArrayList<Integer>(count);

		for (int i = 0; i < count; i++) {
			result.add(UnitUtils.cellWidthToPixels(rawGrid.get(i)));
		}

		return result;
	}

	public void addLine(TableLine line) {
		// A second line is rejected, so every loop over mTableLines sees one element at most.
		if (mTableLines.size() > 0) {
			throw new IllegalArgumentException("must be only one line for each table in current version");
		}
		mTableLines.add(line);
	}

	@Override
	public void addSelectionRect(CPRange selectionRange, List<Rect> rects, WordDoc doc, WordImageLoader wil) {
		for (TableLine l : mTableLines) {
			if (!l.intersects(selectionRange)) {
				continue;
			}
			List<Rect> rl = new ArrayList<Rect>();
			l.addSelectionRect(selectionRange, rl, doc, wil);
			for (Rect r : rl) {
				// Line rects are relative to the line, so they are shifted by both the line's top
				// and this block's top.
				r.offset(0, this.top() + l.top());
			}
			rects.addAll(rl);
		}
	}

	public int computeGridWidth(int gridIndex, int gridSpan) {
		final List<Integer> grid = mPixelGrid;
		if (grid == null) {
			throw new NullPointerException("grid not initialized");
		}

		final int length = grid.size();

		int result = 0;
		// Adds the widths of the spanned columns; columns past the grid end count as zero, e.g.
		// grid [100,150,200] with index 1 and span 3 gives 350.
		for (int i = 0; i < gridSpan; i++) {
			int column = gridIndex + i;
			if (column < length) {
				result += mPixelGrid.get(column);
			}
		}
		return result;
	}

	public int contentHeight() {
		return mContentHeight;
	}

	@Override
	public void draw(final Canvas canvas, final TextPaint paint, final WordDoc doc, final WordImageLoader wil) {
		for (TableLine l : mTableLines) {
			// Save and restore keep any transform a line applies from reaching the next one.
			canvas.save();
			l.draw(canvas, paint, doc, wil);
			canvas.restore();
		}
	}

	@Override
	public int end() {
		return mTable.end();
	}

	public void finish() {
		// Expects addLine to have been called; the block's height is the bottom of that line.
		TableLine tl = AUtils.first(mTableLines);
		tl.layout(mTable);

		setHeight(tl.top() + tl.height());
	}

	@Override
	public int getCPForLocation(int x, int y, WordDoc doc, WordImageLoader wil) {
		// Picks the line at y, then passes y in that line's own coordinates.
		int index = VerticalObject.Finder.getObjectForVertical(y, mTableLines);
		TableLine l = mTableLines.get(index);
		return l.getCPForLocation(x, y - l.top(), doc, wil);
	}

	@Override
	public void getCursorLine(final int cp, final Rect rect, final WordDoc doc, final WordImageLoader wil) {
		for (TableLine l : mTableLines) {
			if (l.contains(cp)) {
				l.getCursorLine(cp, rect, doc, wil);
				rect.offset(0, l.top());
			}
		}
	}

	@Override
	public RenderSpan getRenderSpanForCP(int cp, WordDoc doc, WordImageLoader wil) {
		for (TableLine l : mTableLines) {
			if (l.contains(cp)) {
				// The cell owning cp answers through its own WordLayout; when no cell is found the
				// result is null.
				TableCell cell = mTable.findCellByCP(cp);
				if (cell == null) {
					return null;
				}
				RenderTableCell cellRenderer = cell.renderer();
				WordLayout wLayout = cellRenderer.wordLayout();
				return wLayout.getRenderSpanForCp(cp, doc, wil);
			}
		}
		return null;
	}

	@Override
	public void layout(WordDoc doc, WordImageLoader wil) {
		if (!(mTable.hasGrid() || mWidthSet)) {
			throw new IllegalStateException("Width must be set via "
					+ "setWidth(float width) before layout().");
		}

		// The grid must exist before rows lay out, since each row reads its cell widths from
		// computeGridWidth.
		if (mTable.hasGrid()) {
			buildPixelGridFromRawGrid();
		} else {
			buildPixelGridForTableWidth();
		}

		int maxRowWidth = 0;
		mContentHeight = 0;

		for (TableRow row : mTable.rows()) {
			RenderTableRow renderTableRow = row.renderer();
			// Rows are stacked, so each one starts where the rows before it end.
			renderTableRow.setTop(mContentHeight);
			renderTableRow.layout(doc, wil);

			maxRowWidth = Math.max(renderTableRow.width(), maxRowWidth);
			int h = renderTableRow.height();
			mContentHeight += h;
		}

		// The table width becomes that of the widest row, which can differ from any width set
		// before layout.
		this.setWidth(maxRowWidth);
	}

	@Override
	public List<Line> lines() {
		List<Line> result = new ArrayList<Line>();
		// Returns a read-only copy, so callers cannot change mTableLines through it.
		result.addAll(mTableLines);
		return Collections.unmodifiableList(result);
	}

	@Override
	public void offset(int offset) {
		mTable.offset(offset);
		for (TableRow row : mTable.rows()) {
			row.renderer().offset(offset);
		}
	}

	public void reset() {
		mTableLines.clear();
	}

	@Override
	public void lazyLayoutForMemorySaving(WordDoc doc, WordImageLoader wil) {

	}

	@Override
	public void saveMemory() {
		for (final TableRow row : mTable.rows()) {
			for (final TableCell cell : row.cells()) {
				// Cells with no layout, such as continued vertical merges that were never laid
				// out, are skipped.
				final MemorySaver layout = cell.renderer().wordLayout();
				if (layout != null) {
					layout.saveMemory();
				}
			}
		}
	}

	@Override
	public void setSpacingAfter(int spacingAfter) {
		// With one line at most, this and spacingAfter() write and read the same line's bottom
		// margin.
		AUtils.last(mTableLines).setMarginBottom(spacingAfter);
	}

	@Override
	public void setWidth(int width) {
		super.setWidth(width);
		mWidthSet = true;
	}

	@Override
	public int spacingAfter() {
		return AUtils.first(mTableLines).marginBottom();
	}

	@Override
	public int start() {
		return mTable.start();
	}

	public Table table() {
		return mTable;
	}

}
