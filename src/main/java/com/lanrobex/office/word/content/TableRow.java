/*
 * Builds one table row. populate reads the row's minimum height, then splits the row's range into
 * consecutive cells, each as long as the cell length the document reports at its start. Each cell
 * is populated from its own properties before it is added. Cells keep document order and point
 * back to this row, which points back to its table.
 */
package com.lanrobex.office.word.content;

import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.word.rendering.table.RenderTableRow;
import com.lanrobex.office.word.util.AUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Model for table row.
 */
public class TableRow extends TableObject {

	public final List<TableCell> mCells = new ArrayList<TableCell>();

	public Table mTable;

	/**
	 * Minimum height from the row properties, 0 until populate runs.
	 */
	public int mRawMinHeight = 0;

	public RenderTableRow mRenderRow = new RenderTableRow(this);

	public TableRow(final Table table, final int start, final int end, final int lv) {
		super(start, end, lv);
		this.mTable = table;
	}

	private void addCell(final TableCell cell) {
		mCells.add(cell);
	}

	/**
	 * Read-only view of the list; the cells themselves can still be changed.
	 */
	public List<TableCell> cells() {
		return Collections.unmodifiableList(mCells);
	}

	public TableCell firstCell() {
		return AUtils.first(mCells);
	}

	public TableCell lastCell() {
		return AUtils.last(mCells);
	}

	public void populate(final WordDoc doc) {
		int cpStart = start();
		int cpEnd = end();
		final int lv = nestingLevel();

		final TableRowProperties rowProps = doc.rowProps(cpStart, lv);
		mRawMinHeight = rowProps.minHeight();

		// Each cell starts where the previous one ended, and the loop stops once a cell reaches or
		// passes the row's end.
		for (int cp = cpStart, cpCellStart, cpCellEnd; cp < cpEnd; cp = cpCellEnd) {
			cpCellStart = cp;
			cpCellEnd = cpCellStart + doc.tableCellLength(cpCellStart, lv);

			final TableCell cell = new TableCell(this, cpCellStart, cpCellEnd, lv);
			cell.populate(doc);
			addCell(cell);
		}
	}

	public int rawMinHeight() {
		return mRawMinHeight;
	}

	public RenderTableRow renderer() {
		return mRenderRow;
	}

	public Table table() {
		return mTable;
	}

	@Override
	public String toString() {
		// Prints the row's range and level, then each cell followed by " | ", inside braces.
		StringBuilder sb = new StringBuilder(String.format("  TableRow[cp:[%4d,%4d), lv:%1d] {", start(), end(),
				nestingLevel()));
		for (TableCell cell : mCells) {
			sb.append(cell);
			sb.append(" | ");
		}
		sb.append("}");

		return sb.toString();
	}

}
