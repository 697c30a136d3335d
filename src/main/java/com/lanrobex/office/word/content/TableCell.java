/*
 * Holds one table cell's data read from its cell properties: raw widths, grid span, vertical
 * alignment, borders and vertical-merge flags. Table fills in the rest later: row, cell and grid
 * indices, paddings and shading. A vertical merge is linked through one list shared by every cell
 * in the chain. markVerticalMergeFirst creates that list, appendVerticalMergeContinueCell adds a
 * cell and gives it the same list, and disableVerticalMerge drops one cell's flags and reference.
 * Border describes one line by a style code and an ARGB color and can draw itself on a Canvas.
 */
package com.lanrobex.office.word.content;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.SparseArray;

import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.word.rendering.table.RenderTableCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for table cell.
 */
public class TableCell extends TableObject {

	/**
	 * Immutable border value; NIL and NO_BORDER are the shared instances checked by identity in
	 * draw, toProperty and toString.
	 */
	public static class Border {
		/** Nil border. */
		public static final Border NIL = new Border(0xFF, 0xFF000000);
		/** None border. */
		public static final Border NO_BORDER = new Border(0, 0x00);

		public final int mStyle;
		public final int mColor;

		/**
		 * Maps style codes to dash patterns. A style missing from the map gets null, which clears
		 * the path effect and draws a solid line.
		 */
		public static final SparseArray<DashPathEffect> sDashEffects = new SparseArray<DashPathEffect>();
		static {
			sDashEffects.put(6, new DashPathEffect(new float[]{1, 1}, 0));
			sDashEffects.put(7, new DashPathEffect(new float[]{4, 4}, 0));
			sDashEffects.put(8, new DashPathEffect(new float[]{7, 2, 2, 2}, 0));
			sDashEffects.put(9, new DashPathEffect(new float[]{6, 2, 2, 2, 2, 2}, 0));
			sDashEffects.put(22, new DashPathEffect(new float[]{4, 1}, 0));
		}

		public Border(int style, int color) {
			mStyle = style;
			mColor = color;
		}

		public void draw(Canvas canvas, int startX, int startY, int stopX, int stopY, Paint paint) {
			// Only the shared NO_BORDER instance is skipped; NIL still draws, in opaque black. The
			// earlier path effect is restored so a shared Paint keeps its dash setting, though its
			// color stays changed.
			if (this == NO_BORDER) {
				return;
			}
			paint.setColor(mColor);
			PathEffect saved = paint.getPathEffect();
			paint.setPathEffect(sDashEffects.get(mStyle));
			canvas.drawLine(startX, startY, stopX, stopY, paint);
			paint.setPathEffect(saved);
		}

		/**
		 * Compares values, not identity, so any Border with style 0xFF and color 0xFF000000 counts
		 * as nil.
		 */
		public boolean isNilBorder() {
			return mStyle == NIL.mStyle && mColor == NIL.mColor;
		}

		public boolean isNoneBorder() {
			return mStyle == NO_BORDER.mStyle && mColor == NO_BORDER.mColor;
		}

		/**
		 * Every border other than the two shared ones becomes a property with its own style, a
		 * fixed width argument of 4 and its color.
		 */
		public BorderProperty toProperty() {
			if (this == NIL) {
				return BorderProperty.NIL_BORDER;
			} else if (this == NO_BORDER) {
				return BorderProperty.NONE_BORDER;
			} else {
				return BorderProperty.create(mStyle, 4, ColorProperty.create(mColor));
			}
		}

		@Override
		public String toString() {
			if (this == NIL) {
				return "null";
			} else if (this == NO_BORDER) {
				return "none";
			} else {
				// Example: style 6 with color 0xFF000000 prints as [06,FF000000].
				return String.format("[%02X,%08X]", mStyle, mColor);
			}
		}
	}

	public enum VerticalAlign {
		TOP, CENTER, BOTTOM
	}

	public TableRow mRow;

	/** Cell spanned grid width. */
	public int mGridSpan;
	/** Index in the grid. */
	public int mGridIndex;
	/** Has the grid index been set? */
	public boolean mGridIndexSet = false;

	/** Width of the grid of this cell. */
	public int mRawGridWidth = 0;
	/** Suggested width of this cell. */
	public int mRawSuggestedWidth;

	/**
	 * Raw paddings (aka margin).
	 */
	public final Rect mRawPaddings = new Rect();

	public int mShadePattern;

	public int mShadeForeColor;

	public int mShadeBackColor;

	// True if first cell in a vertical merge chain.
	public boolean mVMergeFirst;
	// True if not first but continued from last cell.
	public boolean mVMergeContinue;

	// True if last cell in a vertical merge chain.
	public boolean mVMergeLast = false;

	/**
	 * The same list object in every cell of one chain, first cell first, or null when the cell is
	 * not merged.
	 */
	public List<TableCell> mVMergeChain = null;

	public int mRowIndex;
	public int mCellIndex;
	public VerticalAlign mVerticalAlign;
	public RenderTableCell mRenderCell = new RenderTableCell(this);

	public Border[] mBorders;

	public TableCell(final TableRow row, final int cpStart, final int cpEnd, final int lv) {
		super(cpStart, cpEnd, lv);
		this.mRow = row;
	}

	/**
	 * Needs the chain created by markVerticalMergeFirst; with a null chain this throws
	 * NullPointerException. The addition is seen by every cell already sharing the list.
	 */
	public void appendVerticalMergeContinueCell(TableCell cell) {
		mVMergeChain.add(cell);
		cell.setVerticalMergeChain(mVMergeChain);
	}

	public Border[] borders() {
		return mBorders;
	}

	public int cellIndex() {
		return mCellIndex;
	}

	/**
	 * Clears only this cell's reference; other cells holding the same list keep it.
	 */
	public void disableVerticalMerge() {
		mVMergeFirst = false;
		mVMergeContinue = false;
		mVMergeLast = false;
		mVMergeChain = null;
	}

	public int gridIndex() {
		// Guards against reading the default 0 before Table has assigned an index.
		if (!mGridIndexSet) {
			throw new IllegalStateException("grid index must be set before using");
		}
		return mGridIndex;
	}

	public int gridSpan() {
		return mGridSpan;
	}

	public void markVerticalMergeContinue() {
		mVMergeContinue = true;
	}

	public void markVerticalMergeFirst() {
		mVMergeFirst = true;

		// Starts a new chain whose first element is this cell.
		mVMergeChain = new ArrayList<TableCell>();
		mVMergeChain.add(this);
	}

	public void markVerticalMergeLast() {
		mVMergeLast = true;
	}

	public void populate(final WordDoc doc) {
		final CellProperties cellProps = doc.cellProps(start(), nestingLevel());

		mRawGridWidth = cellProps.gridWidth();
		mRawSuggestedWidth = cellProps.suggestedWidth();
		mGridSpan = cellProps.gridSpan();

		// Code 0 means top, 1 center, and any other value bottom.
		int rawVAlign = cellProps.verticalAlign();
		if (rawVAlign == 0) {
			mVerticalAlign = VerticalAlign.TOP;
		} else if (rawVAlign == 1) {
			mVerticalAlign = VerticalAlign.CENTER;
		} else {
			mVerticalAlign = VerticalAlign.BOTTOM;
		}

		// A cell can end up with both flags; Table checks the first flag before the continue flag.
		if (cellProps.vMergeStart()) {
			markVerticalMergeFirst();
		}
		if (cellProps.vMergeContinue()) {
			markVerticalMergeContinue();
		}
		mBorders = cellProps.getBorders();
	}

	public int rawGridWidth() {
		return mRawGridWidth;
	}

	public Rect rawPaddings() {
		return mRawPaddings;
	}

	public RenderTableCell renderer() {
		return mRenderCell;
	}

	public TableRow row() {
		return mRow;
	}

	public int rowIndex() {
		return mRowIndex;
	}

	public void setCellIndex(final int cellIndex) {
		this.mCellIndex = cellIndex;
	}

	public void setGridIndex(final int gridIndex) {
		this.mGridIndex = gridIndex;
		this.mGridIndexSet = true;
	}

	public void setGridSpan(final int gridSpan) {
		this.mGridSpan = gridSpan;
	}

	/**
	 * Copies the values into the cell's own Rect, so later changes to the argument do not reach
	 * it.
	 */
	public void setRawPaddings(final Rect paddings) {
		mRawPaddings.set(paddings);
	}

	public void setRowIndex(final int rowIndex) {
		this.mRowIndex = rowIndex;
	}

	public void setShadeBackColor(int shadeBackColor) {
		mShadeBackColor = shadeBackColor;
	}

	public void setShadeForeColor(int shadeForeColor) {
		mShadeForeColor = shadeForeColor;
	}

	public void setShadePattern(int shadePattern) {
		mShadePattern = shadePattern;
	}

	public void setVerticalMergeChain(List<TableCell> verticalMergeChain) {
		mVMergeChain = verticalMergeChain;
	}

	public int shadeBackColor() {
		return mShadeBackColor;
	}

	public int shadeForeColor() {
		return mShadeForeColor;
	}

	public int shadePattern() {
		return mShadePattern;
	}

	@Override
	public String toString() {
		// Shows grid index, span, V for a merge start, an up arrow for a continue or a blank
		// otherwise, then the suggested width.
		return String.format("%2d + %2d %s, %4d", mGridIndex, mGridSpan, mVMergeFirst ? "V"
				: (mVMergeContinue ? "\u2191" : " "), mRawSuggestedWidth);
	}

	public VerticalAlign verticalAlign() {
		return mVerticalAlign;
	}

	/**
	 * True for starts and continues; the last flag alone does not count.
	 */
	public boolean verticalMerge() {
		return mVMergeFirst || mVMergeContinue;
	}

	public List<TableCell> verticalMergeChain() {
		return mVMergeChain;
	}

	public boolean verticalMergeContinue() {
		return mVMergeContinue;
	}

	public boolean verticalMergeFirst() {
		return mVMergeFirst;
	}

	public boolean verticalMergeLast() {
		return mVMergeLast;
	}

}
