/*
 * Builds a table model from a document's character positions. populate splits the table's range
 * into rows and each row into cells. It then settles a column grid, links vertically merged cells,
 * and resolves margins, shading and borders by falling back from cell to row to table to table
 * style. The grid comes from the table properties when their column count matches the widest row's
 * total span, and otherwise from the cells' raw widths. Grid indices must be set before
 * normalizeVerticalMerges or cellInSameGrid runs, because gridIndex throws until then.
 */
package com.lanrobex.office.word.content;

import android.graphics.Rect;

import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.style.TableStyle;
import com.lanrobex.office.word.rendering.table.RenderTable;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.util.MUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Table extends TableObject {

	/**
	 * Rows in document order, added only by populate through addRow; nothing here clears the list.
	 */
	public final List<TableRow> mRows = new ArrayList<TableRow>();

	/**
	 * Created once per table and bound to this table for rendering.
	 */
	public final RenderTable mRenderTable = new RenderTable(this);

	/**
	 * Width of each grid column, or null when no grid could be settled; hasGrid() tests exactly
	 * this.
	 */
	public List<Integer> mRawGrid = null;

	public Table(final int cpStart, final int cpEnd, final int nestingLevel) {
		super(cpStart, cpEnd, nestingLevel);
	}

	private void addRow(final TableRow row) {
		mRows.add(row);
	}

	/**
	 * Builds the grid from the cells' raw grid widths, then assigns grid index
	 * and grid span to every cell. A cell whose raw width exceeds the grid
	 * column at its index spans further columns until its width is covered.
	 * 
	 * @return Grid.
	 */
	private List<Integer> buildRawGridFromCellRawGridWidth() {
		// Column edges as offsets from the table's left edge, starting at 0.
		List<Integer> boundaries = new ArrayList<Integer>();
		boundaries.add(0);

		// Each row's running sum of cell widths adds an edge, skipping duplicates, so rows that
		// share an edge share one boundary.
		for (TableRow row : mRows) {
			int left = 0, right;
			for (TableCell cell : row.cells()) {
				right = left + cell.rawGridWidth();
				if (!boundaries.contains(right)) {
					boundaries.add(right);
				}
				left = right;
			}
		}
		// Sorting is needed because edges arrive row by row, not by position.
		Collections.sort(boundaries);

		// Each column is the gap between neighbouring edges. Example: one row with widths 100 and
		// 200, and another with one cell of 300, give edges 0, 100, 300 and grid [100, 200].
		List<Integer> grid = new ArrayList<Integer>();
		for (int i = 0, n = boundaries.size() - 1; i < n; i++) {
			grid.add(boundaries.get(i + 1) - boundaries.get(i));
		}

		// Second pass: each cell starts at the column right after the previous cell's span.
		for (TableRow row : mRows) {
			int gridIdx = 0, gridSpan, left;
			for (TableCell cell : row.cells()) {
				cell.setGridIndex(gridIdx);
				left = cell.rawGridWidth();

				gridSpan = 1;
				// With grid [100, 200], a 300-wide cell at index 0 exceeds 100 and leaves 200. It
				// then takes column 1, which brings the remainder to 0, and ends with span 2. A
				// cell that fits its column, or whose index is past the grid, keeps span 1.
				if (gridIdx < grid.size() && left > grid.get(gridIdx)) {
					left -= grid.get(gridIdx);

					// The loop also ends at the last column, so a span never reaches past the
					// grid.
					for (int idx = gridIdx + 1; idx < grid.size(); idx++) {
						gridSpan++;
						left -= grid.get(idx);

						if (left <= 0) {
							break;
						}
					}
				}
				cell.setGridSpan(gridSpan);
				gridIdx += gridSpan;
			}
		}
		// Grid indices are set by this point, which the merge linking needs.
		normalizeVerticalMerges();

		return grid;
	}

	/**
	 * Cells line up vertically only if they start at the same column and cover the same number of
	 * columns. Both need grid indices set, or gridIndex throws IllegalStateException.
	 */
	public static boolean cellInSameGrid(TableCell cell1, TableCell cell2) {
		return cell1.gridIndex() == cell2.gridIndex() && cell1.gridSpan() == cell2.gridSpan();
	}

	/**
	 * Fills each of the six row border slots still nil with the table's border for that slot,
	 * changing the array in place; explicit row borders are kept.
	 */
	private void updateRowBorders(TableCell.Border[] borders, TableCell.Border[] tblBorders) {
		if (borders[0].isNilBorder())
			borders[0] = tblBorders[0];
		if (borders[1].isNilBorder())
			borders[1] = tblBorders[1];
		if (borders[2].isNilBorder())
			borders[2] = tblBorders[2];
		if (borders[3].isNilBorder())
			borders[3] = tblBorders[3];
		if (borders[4].isNilBorder())
			borders[4] = tblBorders[4];
		if (borders[5].isNilBorder())
			borders[5] = tblBorders[5];
	}

	private void updateTblBorders(TableProperties tableProperties, WordDoc doc,
			TableCell.Border[] outerTblBorders, Rect defaultCellMargins) {
		// Property 0 holds the table style id, with -1 meaning no style; without a style, or with
		// an id that finds none, nothing changes.
		int id = tableProperties.getIntProperty(0, -1);
		if (id != -1) {
			TableStyle tblStyle = (TableStyle) doc.wordDocument().getStyles().getStyle(id);
			if (tblStyle != null) {
				TableStyle.TableFormat tableFormat = tblStyle.getWholeTableFormat();
				Rect rect = new Rect();

				// The style's table, row and cell properties are tried in that order. Each fills
				// only slots still nil, so the first one that sets a slot wins.
				if (tableFormat.getTableProps() != null) {
					TableCell.Border[] innerTblBorders = ((TableProperties) tableFormat.getTableProps())
							.getBorders();
					if (outerTblBorders[0].isNilBorder())
						outerTblBorders[0] = innerTblBorders[0];
					if (outerTblBorders[1].isNilBorder())
						outerTblBorders[1] = innerTblBorders[1];
					if (outerTblBorders[2].isNilBorder())
						outerTblBorders[2] = innerTblBorders[2];
					if (outerTblBorders[3].isNilBorder())
						outerTblBorders[3] = innerTblBorders[3];
					if (outerTblBorders[4].isNilBorder())
						outerTblBorders[4] = innerTblBorders[4];
					if (outerTblBorders[5].isNilBorder())
						outerTblBorders[5] = innerTblBorders[5];

					((TableProperties) tableFormat.getTableProps()).getCellPaddings(rect, -1);
					MUtils.replaceIfAbsent(defaultCellMargins, -1, rect);
				}

				if (tableFormat.getRowProps() != null) {
					TableCell.Border[] innerTblBorders = ((TableRowProperties) tableFormat.getRowProps())
							.getBorders();
					if (outerTblBorders[0].isNilBorder())
						outerTblBorders[0] = innerTblBorders[0];
					if (outerTblBorders[1].isNilBorder())
						outerTblBorders[1] = innerTblBorders[1];
					if (outerTblBorders[2].isNilBorder())
						outerTblBorders[2] = innerTblBorders[2];
					if (outerTblBorders[3].isNilBorder())
						outerTblBorders[3] = innerTblBorders[3];
					if (outerTblBorders[4].isNilBorder())
						outerTblBorders[4] = innerTblBorders[4];
					if (outerTblBorders[5].isNilBorder())
						outerTblBorders[5] = innerTblBorders[5];
				}

				if (tableFormat.getCellProps() != null) {
					TableCell.Border[] innerTblBorders = ((CellProperties) tableFormat.getCellProps())
							.getBorders();
					if (outerTblBorders[0].isNilBorder())
						outerTblBorders[0] = innerTblBorders[0];
					if (outerTblBorders[1].isNilBorder())
						outerTblBorders[1] = innerTblBorders[1];
					if (outerTblBorders[2].isNilBorder())
						outerTblBorders[2] = innerTblBorders[2];
					if (outerTblBorders[3].isNilBorder())
						outerTblBorders[3] = innerTblBorders[3];
					if (outerTblBorders[4].isNilBorder())
						outerTblBorders[4] = innerTblBorders[4];
					if (outerTblBorders[5].isNilBorder())
						outerTblBorders[5] = innerTblBorders[5];
				}
			}
		}
	}

	/**
	 * Scans rows in order and returns the first cell, in the first row containing cp, whose range
	 * holds cp. If such a row has no matching cell, later rows are still searched. Returns null
	 * when nothing matches.
	 */
	public TableCell findCellByCP(final int cp) {
		TableCell tableCell = null;

		rowLoop: for (TableRow row : mRows) {
			if (row.contains(cp)) {
				for (TableCell cell : row.cells()) {
					if (cell.contains(cp)) {
						tableCell = cell;
						break rowLoop;
					}
				}
			}
		}
		return tableCell;
	}

	public boolean hasGrid() {
		return mRawGrid != null;
	}

	/**
	 * Collects start cells row by row, so every start is seen before the continue cells below it.
	 */
	public void normalizeVerticalMerges() {
		List<TableCell> startCells = new ArrayList<TableCell>();
		for (TableRow row : mRows) {
			for (TableCell cell : row.cells()) {
				// Filter out non-vertical-merge cells.
				if (!cell.verticalMerge()) {
					continue;
				}

				// First cell in the vertical merge.
				if (cell.verticalMergeFirst()) {
					startCells.add(cell);
					continue;
				}

				// Find the original first cell.
				TableCell firstCell;
				boolean any = false;
				// Searches newest start first, so a later start in the same columns takes over.
				// Example: starts in rows 0 and 3, both at column 2 with span 1; a continue in row
				// 4 joins row 3's chain.
				for (int i = startCells.size() - 1; i >= 0; i--) {
					firstCell = startCells.get(i);

					if (cellInSameGrid(firstCell, cell)) {
						firstCell.appendVerticalMergeContinueCell(cell);
						any = true;
						break;
					}
				}

				// A continue cell with no matching start loses its merge flags and acts as a plain
				// cell.
				if (!any) {
					cell.disableVerticalMerge();
				}
			}
		}

		// A chain holding only its start is dissolved; otherwise its last element, the lowest cell
		// added, is flagged as last.
		for (TableCell firstCell : startCells) {
			List<TableCell> chain = firstCell.verticalMergeChain();
			if (chain.size() == 1) {
				firstCell.disableVerticalMerge();
				continue;
			}

			TableCell lastCell = AUtils.last(chain);
			lastCell.markVerticalMergeLast();
		}
	}

	public void populate(final WordDoc doc) {
		int cpStart = start();
		int cpEnd = end();
		final int lv = nestingLevel();
		boolean hasRawGridWidth = false;
		int maxGridSpan = 0;

		// Each row runs from cp for the row length the document reports at this nesting level, and
		// the next row starts where it ends.
		for (int cp = cpStart, cpRowStart, cpRowEnd, i = 0; cp < cpEnd; cp = cpRowEnd, i++) {
			cpRowStart = cp;
			cpRowEnd = cpRowStart + doc.tableRowLength(cpRowStart, lv);

			TableRow row = new TableRow(this, cpRowStart, cpRowEnd, lv);
			row.populate(doc);
			addRow(row);

			// gridSpan sums the spans of one row's cells, so maxGridSpan ends as the widest row's
			// column count. Example: spans 1, 2, 1 give 4.
			int gridSpan = 0, j = 0;
			for (TableCell cell : row.cells()) {
				gridSpan += cell.gridSpan();
				if (cell.rawGridWidth() > 0) {
					hasRawGridWidth = true;
				}

				// Zero-based position of the row in the table and of the cell in its row.
				cell.setRowIndex(i);
				cell.setCellIndex(j);
				j++;
			}
			maxGridSpan = Math.max(gridSpan, maxGridSpan);
		}

		TableProperties tableProps = doc.tableProps(cpStart, lv);
		// A stored grid is used only if its column count equals maxGridSpan. Otherwise mRawGrid is
		// null, grid indices stay unset and merges are not linked. Without a stored grid, raw cell
		// widths build one if any cell has a positive width.
		if (tableProps.hasGrid()) {
			mRawGrid = tableProps.rawGrid();
			if (mRawGrid.size() != maxGridSpan) {
				mRawGrid = null;
			} else {
				// A cell's grid index is the sum of the spans before it in the row. Example: spans
				// 2, 1 give indices 0 and 2.
				for (TableRow row : mRows) {
					int gridIdx = 0;
					for (TableCell cell : row.cells()) {
						cell.setGridIndex(gridIdx);
						gridIdx += cell.gridSpan();
					}
				}
				normalizeVerticalMerges();
			}
		} else if (hasRawGridWidth) {
			mRawGrid = buildRawGridFromCellRawGridWidth();
		}

		// Table-level default paddings, read with -1 for sides not given; replaceIfAbsent then
		// supplies 108 left and right and 0 top and bottom.
		Rect defaultCellMargins = new Rect();
		tableProps.getCellPaddings(defaultCellMargins, -1);
		MUtils.replaceIfAbsent(defaultCellMargins, -1, new Rect(108, 0, 108, 0));

		Rect tmpMargins = new Rect();
		// -1 is the pattern returned when the table sets none; below, it also marks a cell without
		// its own shading.
		final int tblShadePattern = tableProps.shadePattern(-1);
		final int tblShadeForeColor = tableProps.shadeForeColor();
		final int tblShadeBackColor = tableProps.shadeBackColor();
		TableCell.Border[] tblBorders = tableProps.getBorders();
		// tblBorders is filled in place from the table style before any row or cell reads it.
		updateTblBorders(tableProps, doc, tblBorders, defaultCellMargins);

		final int nRows = mRows.size();
		for (int i = 0; i < nRows; i++) {
			TableRow row = mRows.get(i);
			List<TableCell> cells = row.cells();

			// Row borders fall back slot by slot to the table borders and are written back to the
			// row properties.
			TableRowProperties rowProps = doc.rowProps(row.start(), row.nestingLevel());
			TableCell.Border[] rowBorders = rowProps.getBorders();
			updateRowBorders(rowBorders, tblBorders);
			rowProps.updateBorders(rowBorders);

			final int nCells = cells.size();
			for (int j = 0; j < nCells; j++) {
				TableCell cell = cells.get(j);
				CellProperties cellProps = doc.cellProps(cell.start(), cell.nestingLevel());

				// Cell paddings fall back to the table defaults, are stored on the cell and are
				// written back to the cell properties.
				cellProps.getPaddings(tmpMargins, -1);
				MUtils.replaceIfAbsent(tmpMargins, -1, defaultCellMargins);
				cell.setRawPaddings(tmpMargins);
				cellProps.updatePaddings(tmpMargins);

				// A cell without its own pattern takes all three table shading values. Otherwise
				// it keeps its own pattern and colors, including when both patterns are -1.
				int shadePattern = cellProps.shadePattern(-1);
				if (shadePattern == -1 && tblShadePattern != -1) {
					cell.setShadePattern(tblShadePattern);
					cell.setShadeForeColor(tblShadeForeColor);
					cell.setShadeBackColor(tblShadeBackColor);
				} else {
					cell.setShadePattern(shadePattern);
					cell.setShadeForeColor(cellProps.shadeForeColor());
					cell.setShadeBackColor(cellProps.shadeBackColor());
				}

				// Row borders are offered to every edge of each cell. Table borders reach only
				// cells on the outer edge, with flags for first column, first row, last column and
				// last row.
				TableCell.Border[] cellBorders = cell.borders();
				// Row-level borders.
				MUtils.applyParentBordersToCells(true, true, true, true, rowBorders, cellBorders);
				// Table-level borders.
				MUtils.applyParentBordersToCells(j == 0, i == 0, j == nCells - 1, i == nRows - 1, tblBorders,
						cellBorders);
				// The merged cell borders go back into the cell properties.
				cellProps.updateBorders(cellBorders);
			}
		}
	}

	public List<Integer> rawGrid() {
		return mRawGrid;
	}

	public RenderTable renderer() {
		return mRenderTable;
	}

	/**
	 * Read-only view of the list; the rows themselves can still be changed.
	 */
	public List<TableRow> rows() {
		return Collections.unmodifiableList(mRows);
	}

	@Override
	public String toString() {
		// Prints "Table[cp:[start,end), lv:level]", then one line per row inside braces.
		StringBuilder sb = new StringBuilder(String.format("Table[cp:[%d,%d), lv:%d]\n{\n", start(), end(),
				nestingLevel()));

		for (TableRow row : mRows) {
			sb.append(row);
			sb.append("\n");
		}
		sb.append("}");

		return sb.toString();
	}

}
