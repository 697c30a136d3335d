package com.lanrobex.office.word.rendering.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Table;
import com.lanrobex.office.word.content.TableCell;
import com.lanrobex.office.word.content.TableRow;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.Line;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.VerticalObject;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The line a table takes in its layout: the table's rows stacked below the top margin. Positions
 * given to and returned by the methods are relative to the line's top (x to the table's left).
 */
public class TableLine extends Line {

	public Table mTable;
	public int mContentHeight;

	/** Takes the table, whose rows are already laid out, and its height. */
	public void layout(Table table) {
		mTable = table;
		mContentHeight = table.renderer().contentHeight();
	}

	public Table table() {
		return mTable;
	}

	@Override
	public int height() {
		return marginTop() + mContentHeight + marginBottom();
	}

	@Override
	public int start() {
		return mTable != null ? mTable.start() : 0;
	}

	@Override
	public int end() {
		return mTable != null ? mTable.end() : 0;
	}

	/** The table is offset by its renderer. */
	@Override
	public void offset(int delta) {
	}

	@Override
	public boolean isTableLine() {
		return true;
	}

	private List<RenderTableRow> rows() {
		List<RenderTableRow> rows = new ArrayList<RenderTableRow>();
		if (mTable != null) {
			for (TableRow row : mTable.rows()) {
				rows.add(row.renderer());
			}
		}
		return rows;
	}

	/**
	 * Draws the rows and then their borders; the canvas is at the table block's top-left, so the
	 * line's top is added here. RenderTable.draw saves and restores the canvas around this call.
	 */
	public void draw(Canvas canvas, TextPaint paint, WordDoc doc, WordImageLoader wil) {
		canvas.translate(0, top() + marginTop());
		List<RenderTableRow> rows = rows();
		for (RenderTableRow row : rows) {
			canvas.save();
			canvas.translate(0, row.top());
			row.draw(canvas, paint, doc, wil);
			canvas.restore();
		}
		Paint borderPaint = new Paint();
		for (RenderTableRow row : rows) {
			canvas.save();
			canvas.translate(0, row.top());
			row.drawBorders(canvas, borderPaint);
			canvas.restore();
		}
	}

	public void addSelectionRect(CPRange selectionRange, List<Rect> rects, WordDoc doc, WordImageLoader wil) {
		for (RenderTableRow row : rows()) {
			List<Rect> rl = new ArrayList<Rect>();
			row.addSelectionRect(selectionRange, rl, doc, wil);
			for (Rect r : rl) {
				r.offset(0, marginTop() + row.top());
			}
			rects.addAll(rl);
		}
	}

	/** The character at (x, y), y relative to the line's top. */
	public int getCPForLocation(int x, int y, WordDoc doc, WordImageLoader wil) {
		List<RenderTableRow> rows = rows();
		if (rows.isEmpty()) {
			return start();
		}
		int ry = y - marginTop();
		int index = VerticalObject.Finder.getObjectForVertical(ry, rows);
		index = Math.max(0, Math.min(index, rows.size() - 1));
		RenderTableRow row = rows.get(index);
		List<TableCell> cells = mTable.rows().get(index).cells();
		TableCell hit = null;
		for (TableCell cell : cells) {
			RenderTableCell rc = cell.renderer();
			hit = cell;
			if (x < rc.left() + rc.width()) {
				break;
			}
		}
		if (hit == null) {
			return row.start();
		}
		RenderTableCell rc = hit.renderer();
		return rc.getCPForLocation(x - rc.left(), ry - row.top(), doc, wil);
	}

	/** The caret rectangle of cp, relative to the line's top. */
	public void getCursorLine(int cp, Rect rect, WordDoc doc, WordImageLoader wil) {
		if (mTable == null) {
			return;
		}
		TableCell cell = mTable.findCellByCP(cp);
		if (cell == null) {
			return;
		}
		RenderTableCell rc = cell.renderer();
		rc.getCursorLine(cp, rect, doc, wil);
		rect.offset(rc.left(), marginTop() + cell.row().renderer().top());
	}
}
