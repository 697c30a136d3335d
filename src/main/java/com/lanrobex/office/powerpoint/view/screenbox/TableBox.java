/*
 * Lays out a table as one vector of cell boxes in text-flow order, with m_table listing each row's
 * cell indexes in ascending order. Per-row height, width and text length are cached in parallel
 * arrays, where INVALID_VALUE means the value must be recomputed. A table is built by calling
 * addCellsAt to set the insert position, then addCell for each cell and endRow to close or split a
 * row. MergeRange objects record vertical merges and are shifted whenever an insert moves cell
 * indexes. TableBoxIterator walks cells while tracking their offset in the flattened text, and
 * TableSelectionIterator walks a rectangular selection. Lookups by coordinate, text offset or
 * index combine row heights with cell widths, and lower merged cells use the width of the merge's
 * top cell.
 */
package com.lanrobex.office.powerpoint.view.screenbox;

import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.properties.ElementPropertiesBase;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.TableCellProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.ext.VMergeEnum;
import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.util.ref.TypeRef;

import java.lang.reflect.Array;
import java.util.ListIterator;
import java.util.Vector;

import com.google.common.base.Preconditions;
import support.util.debug.check.Checks;

/**
 * Because cells are contiguous in m_cells and rows follow each other, the first index of a row is
 * enough to find where the row starts and ends; most lookups below rely on that.
 */
public class TableBox extends BaseBox {
	/**
	 * Sorted list of the indexes of the cells that form one vertical merge.
	 */
	public class MergeRange {
		/**
		 * Add keeps this vector in ascending order, so GetTopCellIndex reads the smallest index
		 * and GetBottomCellIndex the largest.
		 */
		public Vector<Integer> m_range;

		/**
		 * Finds the position at which the given cell index should be inserted
		 * to keep the range sorted, or -1 if it belongs at the end.
		 */
		private int FindPosForCell(int cellIndex) {
			// Binary search that narrows [l, h] until the two bounds are adjacent, then returns l
			// if its value is at least cellIndex, otherwise h if its value is, otherwise -1.
			// Example: range [3, 7, 12] and cellIndex 9: middle 1 holds 7 < 9 so l = 1; now h - l
			// = 1, 7 < 9 and 12 >= 9, so 2 is returned and 9 goes before 12. With cellIndex 15
			// both values are smaller and -1 is returned. An equal value returns its own position.
			int l = 0;
			int h = m_range.size() - 1;
			do {
				if ((h - l) <= 1) {
					if (m_range.get(l) < cellIndex) {
						if (m_range.get(h) < cellIndex) {
							return -1;
						}
						return h;
					} else {
						return l;
					}
				}
				int middle = (h + l) / 2;
				int middleV = m_range.get(middle);
				if (middleV > cellIndex) { // lower
					h = middle;
				} else if (middleV < cellIndex) { // higher
					l = middle;
				} else { // equals
					return middle;
				}
			} while (l < h);
			if (m_range.get(l) >= cellIndex) {
				return l;
			} else {
				return l + 1;
			}
		}

		public MergeRange(int cellIndex) {
			m_range = new Vector<Integer>();
			m_range.add(Integer.valueOf(cellIndex));
		}

		/**
		 * An index already in the range is found at its own position by FindPosForCell, so it is
		 * inserted a second time just before the existing entry.
		 */
		public void Add(int cellIndex) {
			int insertPos = FindPosForCell(cellIndex);
			if (insertPos != -1) {
				m_range.insertElementAt(cellIndex, insertPos);
			} else {
				m_range.add(Integer.valueOf(cellIndex));
			}
		}

		/**
		 * A result of -1 fails the range check, so any index above the bottom cell reports false
		 * without reading the vector.
		 */
		public boolean ContainsCell(int cellIndex) {
			int pos = FindPosForCell(cellIndex);
			if (pos >= 0 && pos < m_range.size()
					&& m_range.get(pos) == cellIndex) {
				return true;
			}
			return false;
		}

		public int GetBottomCellIndex() {
			return m_range.get(m_range.size() - 1);
		}

		public int GetTopCellIndex() {
			return m_range.get(0);
		}

		/**
		 * Shifts the indexes of all cells starting with the given one.
		 * 
		 * @param fromIndex
		 *            - index from which to shift
		 * @param shift
		 *            - amount of the shift (may be negative)
		 */
		public void ShiftFromIndex(int fromIndex, int shift) {
			// Shifting starts at the first entry that is at least fromIndex, and every entry from
			// there on moves by the same amount, so the range stays sorted. Example: [3, 7, 12]
			// shifted from 7 by 1 gives [3, 8, 13]. A result of -1 means every entry is below
			// fromIndex and nothing changes.
			int pos = FindPosForCell(fromIndex);
			if (pos == -1) {
				return;
			}
			int count = m_range.size();
			for (int i = pos; i < count; i++) {
				Integer v = m_range.get(i) + shift;
				m_range.set(i, v);
			}
		}

	}

	/**
	 * Walks the cells of a rectangular selection row by row.
	 */
	public class TableSelectionIterator {
		/**
		 * _textOffset and _textLength describe the cell most recently visited by next(); the _next
		 * fields describe the cell that next() will visit.
		 */
		public int _textLength;
		public int _textOffset;
		public int _currentRow;
		public int _lastRow;
		public int _selLeft;
		public int _selRight;
		public int _nextCell;
		public int _nextXOffset;
		public int _nextTextOffset;

		/**
		 * The cells are swapped so that startCell <= endCell, and the horizontal span is the union
		 * of the two cells' extents. Example: the start cell at x 0 with width 100 and the end
		 * cell at x 200 with width 50 give _selLeft 0 and _selRight 250.
		 */
		public TableSelectionIterator(int startCell, int endCell) {
			if (endCell < startCell) {
				int t = endCell;
				endCell = startCell;
				startCell = t;
			}
			_currentRow = GetRowIndexPrv(startCell);
			_lastRow = GetRowIndexPrv(endCell);
			int xStart, xEnd;
			xStart = GetXOffset(_currentRow, startCell);
			xEnd = GetXOffset(_lastRow, endCell);

			int wStart = xStart + m_cells.get(startCell).Width();
			int wEnd = xEnd + m_cells.get(endCell).Width();
			_selLeft = (xStart < xEnd ? xStart : xEnd);
			_selRight = (wStart < wEnd ? wEnd : wStart);
			// Finds the cell of the first row that covers _selLeft; x receives that cell's left
			// edge, which becomes the starting x for hasNext.
			IntRef x = TypeRef.of(0);
			_nextCell = GetCellInRowByX(_currentRow, _selLeft, x);
			_nextXOffset = x.value;
			_nextTextOffset = getCellOffset(_nextCell);
		}

		public int getTextLength() {
			return _textLength;
		}

		public int getTextOffset() {
			return _textOffset;
		}

		/**
		 * After the last row has been passed, next() leaves _nextXOffset at or beyond _selRight,
		 * so this then returns false.
		 */
		public boolean hasNext() {
			return _nextXOffset < _selRight;
		}

		/**
		 * The loop repeats while the visited cell is a lower part of a vertical merge (its first
		 * merge cell is another index), so the text fields end up describing a cell that starts a
		 * merge or is unmerged. The loop also stops once the last selected row has been passed.
		 */
		public void next() {
			boolean hasMerged;
			for (;;) {
				TableCellBox cell = m_cells.get(_nextCell);
				int mergedCell;
				if (cell.IsMerged()) {
					mergedCell = cell.getFirstMergeCellIndex();
					hasMerged = (mergedCell != _nextCell);
				} else {
					hasMerged = false;
					mergedCell = _nextCell;
				}
				_textOffset = _nextTextOffset;
				_textLength = cell.Length();
				_nextTextOffset += _textLength;
				// Lower merge cells take the width of the merge's first cell, which keeps the x
				// walk aligned with the rows above.
				_nextXOffset += m_cells.get(mergedCell).Width();
				if (_nextXOffset < _selRight) {
					_nextCell++;
				} else {
					if (++_currentRow > _lastRow) {
						break;
					}
					// The cells between the last selected cell of this row and the first selected
					// cell of the next row still take up text. Example: after cell 6, with the
					// next row's selection starting at cell 9, the lengths of cells 7 and 8 are
					// added so that _nextTextOffset stays the flow offset of cell 9.
					int nextFirstOnNextRow = _nextCell + 1;
					// Move to the first selected cell of the next row
					IntRef xOffset = TypeRef.of(0);
					_nextCell = GetCellInRowByX(_currentRow, _selLeft, xOffset);
					_nextXOffset = xOffset.value;
					for (; nextFirstOnNextRow < _nextCell; nextFirstOnNextRow++) {
						_nextTextOffset += m_cells.get(nextFirstOnNextRow)
								.Length();
					}
				}
				if (!hasMerged) {
					break;
				}
			}
		}
	}

	/**
	 * Top-left position of a cell relative to the table, filled by GetCellCoords.
	 */
	public static class CellCoords {
		public int x, y;
	}

	/**
	 * Iterator over the cells of the table.
	 */
	public class TableBoxIterator implements BaseBoxIterator {

		/**
		 * _cellIndex is a cursor in the style of ListIterator: next() returns the cell at
		 * _cellIndex and previous() returns the cell at _cellIndex - 1. _cellSize holds the length
		 * of the cell last returned by next() and is added to _textOffset only on the following
		 * step, so between steps _textOffset is the offset of that returned cell.
		 */
		public int _cellIndex;
		public int _cellSize;
		public int _textOffset;
		/**
		 * Index of the last returned cell, used to update the row data
		 */
		public int _lastReturnedCellIndex = -1;
		public int _textLength;

		/** Direction of the last step */
		public int _nextPrevState = 0;
		public ListIterator<TableCellBox> _iterator;
		public static final int PREV = 0x02;
		public static final int NEXT = 0x01;
		public static final int NOT_INITED = 0x00;

		/**
		 * Holds the table lock while creating the list iterator and computing the text offset with
		 * getCellOffset, which walks the cached row lengths.
		 */
		public TableBoxIterator(int index) {
			synchronized (TableBox.this) {
				this._cellIndex = index;
				this._iterator = m_cells.listIterator(index);
				this._textOffset = getCellOffset(index);
				this._nextPrevState = NOT_INITED;
				this._cellSize = 0;
			}
		}

		/**
		 * Takes the text offset from the caller, so getCellOffset is skipped; Clone relies on this
		 * to copy a position.
		 */
		public TableBoxIterator(int index, int textOffset) {
			synchronized (TableBox.this) {
				this._cellIndex = index;
				this._iterator = m_cells.listIterator(index);
				this._textOffset = textOffset;
				this._nextPrevState = NOT_INITED;
				this._cellSize = 0;
			}
		}

		@Override
		public BaseBoxIterator Clone() {
			// Only the cursor and the offset are copied; the clone starts in the NOT_INITED state
			// with _cellSize 0, so getYOffset or set on it assert until it is stepped.
			BaseBoxIterator itr = new TableBoxIterator(_cellIndex, _textOffset);
			return itr;
		}

		@Override
		public BaseBox getNext() {
			// Returns the cell at the cursor without moving it, after folding any pending
			// _cellSize into _textOffset so the offset matches that cell.
			_textOffset += _cellSize;
			_cellSize = 0;
			TableCellBox elem = m_cells.get(_cellIndex);
			_lastReturnedCellIndex = _cellIndex;
			elem._cellIndexInTable = _cellIndex;
			_nextPrevState = PREV;
			return elem;
		}

		public int getTextLength() {
			return _textLength;
		}

		@Override
		public int getTextOffset() {
			return _textOffset;
		}

		@Override
		public int getYOffset() {
			// After next() the current cell sits one before the cursor; after previous() or
			// getNext() it sits at the cursor.
			Checks.assertState(_nextPrevState != NOT_INITED);
			if (_nextPrevState == NEXT) {
				return GetCellYOffset(_cellIndex - 1);
			} else {
				return GetCellYOffset(_cellIndex);
			}
		}

		@Override
		public boolean hasNext() {
			return _iterator.hasNext();
		}

		@Override
		public boolean hasPrevious() {
			return _iterator.hasPrevious();
		}

		@Override
		public int nextIndex() {
			return _cellIndex;
		}

		/**
		 * Called after the cell last returned has changed its extent: a vertical change recomputes
		 * the row height at once, and a horizontal change invalidates the row width and, through
		 * InvalidateRowWidth, the table width.
		 */
		@Override
		public void notifyExtendChanged(int deltaX, int deltaY) {
			int rowIndex = GetRowIndexPrv(_lastReturnedCellIndex);
			if (rowIndex < 0) {
				return;
			}
			if (deltaY != 0) { // row height has to be recalculated
				RecalculateRowHeight(rowIndex);
			}
			if (deltaX != 0) { // row width has to be recalculated
				InvalidateRowWidth(rowIndex);
			}
		}

		/**
		 * The row's cached length is dropped, the cursor's offset is recomputed from scratch, and
		 * the table total is adjusted by delta instead of being recounted.
		 */
		@Override
		public void notifyTextSizeChanged(int delta) {
			synchronized (TableBox.this) {
				int rowIndex = GetRowIndexPrv(_lastReturnedCellIndex);
				if (rowIndex >= 0) {
					InvalidateRowLength(rowIndex);
				}
				_textOffset = getCellOffset(_cellIndex);
				m_textSize += delta;
			}
		}

		@Override
		public int previousIndex() {
			return _cellIndex - 1;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(BaseBox e) {
			throw new UnsupportedOperationException();
		}

		/**
		 * Example: the cursor at cell 3 after the cell at offset 10 with length 5 returned by
		 * next(); calling next() returns cell 3, moves _textOffset to 15 and keeps its length in
		 * _cellSize for the next step.
		 */
		@Override
		public BaseBox next() {
			synchronized (TableBox.this) {
				TableCellBox curr = _iterator.next();
				curr._cellIndexInTable = _cellIndex;
				_lastReturnedCellIndex = _cellIndex;
				_cellIndex++;
				_textOffset += _cellSize;
				_textLength = curr.Length();
				_cellSize = _textLength;
				_nextPrevState = NEXT;
				return curr;
			}
		}

		@Override
		public BaseBox previous() {
			synchronized (TableBox.this) {
				// _textOffset is first moved past any cell returned by next() and then back by
				// this cell's length, which gives this cell's start. _cellSize is set to 0 because
				// nothing is pending afterwards.
				TableCellBox curr = _iterator.previous();
				_cellIndex--;
				curr._cellIndexInTable = _cellIndex;
				_lastReturnedCellIndex = _cellIndex;
				_textOffset += _cellSize;
				_cellSize = _textLength = curr.Length();
				_textOffset -= _cellSize;
				_cellSize = 0;
				_nextPrevState = PREV;
				return curr;
			}
		}

		@Override
		public void set(BaseBox e) {
			synchronized (TableBox.this) {
				Checks.assertState(_nextPrevState != NOT_INITED);
				// The delta is added now because _cellSize still holds the old length, so the next
				// step lands after the new text. Example: a cell at offset 10 growing from length
				// 5 to 8 sets _textOffset to 13, and the next next() adds 5 to reach 18.
				if (_nextPrevState == NEXT) { // replacing the previous cell
					TableCellBox prevCurr = m_cells.get(_cellIndex - 1);
					int delta = e.Length() - prevCurr.Length();
					_textOffset += delta;
					m_textSize += delta;
				}
				_iterator.set((TableCellBox) e);
			}
		}
	}

	/**
	 * Maximum of all row widths, computed lazily by Width() and reset by InvalidateRowWidth.
	 */
	public int m_tableWidth = INVALID_VALUE;
	/**
	 * Length of the text flow of the table
	 */
	public int m_textSize = INVALID_VALUE;
	/**
	 * Size of the scratch arrays in RecreateMerges, so it also bounds how many cells per row that
	 * method can track.
	 */
	public static final int MAX_NUMBER_OF_COLUMNS = 64;

	public static final int INVALID_VALUE = -1;

	/**
	 * Created by the first NewMerge call and null until then; ShiftMerges and clear accept null.
	 */
	public Vector<MergeRange> m_merges;

	/**
	 * Whether the next cell has to be inserted into a new row
	 */
	public boolean m_insertInNewRow = true;

	/**
	 * Created by the first addCell, and set back to null by clear.
	 */
	public Vector<TableCellBox> m_cells;
	/**
	 * Cell indexes of every row
	 */
	public int m_table[][];
	/**
	 * Parallel caches indexed by row: lengths and widths use INVALID_VALUE to request
	 * recomputation, and heights are written by RecalculateRowHeight.
	 */
	public int m_rowHeights[];
	public int m_rowWidths[];
	public int m_rowLengths[];

	/** Position at which the next cell is inserted */
	public int m_insertPosition = 0;
	/**
	 * Number of rows, kept equal to m_table.length by addCell and endRow.
	 */
	public int m_rows;

	/**
	 * Three cases: the first cell ever creates a one-cell table; m_insertInNewRow opens a new row
	 * at the insert position; otherwise the cell joins the row holding the insert position. Each
	 * case records the cell's index in _cellIndexInTable and advances m_insertPosition.
	 */
	public void addCell(TableCellBox pCell) {
		Checks.assertState(m_insertPosition != INVALID_VALUE);
		if (m_table != null) {
			if (m_insertInNewRow) {
				int position = this.m_insertPosition;
				// The new row goes just after the row of the cell before the insert position.
				// Example: rows [0, 1] and [2, 3] with insert position 2 put the new row at index
				// 1.
				int rowIdx = position <= 0 ? 0 : GetRowIndexPrv(position - 1) + 1;

				int cells[] = new int[1];
				// Merge and row indexes are shifted before the insert, so every cell at or after
				// the insert position keeps its merge and row entries in step with its new index.
				ShiftMerges(m_insertPosition, 1);
				// INVALID_VALUE matches no row, so every row has its indexes at or after the
				// insert position raised by one.
				ShiftRows(m_insertPosition, 1, INVALID_VALUE);
				m_cells.add(m_insertPosition, pCell);
				cells[0] = m_insertPosition;
				// Grow the row arrays by one row
				int[][] newTable = new int[m_rows + 1][];
				int[] newRowHeights = new int[m_rows + 1];
				int[] newRowWidths = new int[m_rows + 1];
				int[] newRowLenghts = new int[m_rows + 1];

				// Rows before rowIdx are copied, the new one-cell row takes slot rowIdx, and later
				// rows move down one slot; every row length is marked INVALID_VALUE.
				for (int i = 0; i < m_rows; i++) {
					if (i < rowIdx) {
						newTable[i] = m_table[i];
						newRowHeights[i] = m_rowHeights[i];
						newRowWidths[i] = m_rowWidths[i];
						newRowLenghts[i] = INVALID_VALUE;
					} else if (i == rowIdx) { // insert the new row here
						newTable[i] = cells;
						newTable[i + 1] = m_table[i];
						newRowLenghts[i] = INVALID_VALUE;
					} else {
						newTable[i + 1] = m_table[i];
						newRowHeights[i + 1] = m_rowHeights[i];
						newRowWidths[i + 1] = m_rowWidths[i];
						newRowLenghts[i + 1] = INVALID_VALUE;
					}
				}
				// When the row is appended after the last one, the loop never reaches i == rowIdx,
				// so the new row is placed here.
				if (rowIdx == m_rows) {
					newTable[rowIdx] = cells;
				}
				m_rows++;
				m_table = newTable;
				m_rowHeights = newRowHeights;
				m_rowWidths = newRowWidths;
				m_rowLengths = newRowLenghts;
				pCell._cellIndexInTable = m_insertPosition;
				m_insertPosition++;
				// Following addCell calls join this new row until endRow decides otherwise.
				m_insertInNewRow = false;
			} else {
				int position = this.m_insertPosition;
				int row = 0;
				if (position > 0) {
					// The row holding the current insert index receives the cell; ShiftRows skips
					// it because the loop below rebuilds it with its own +1 shift.
					row = GetRowIndexPrv(position);
				}
				ShiftMerges(m_insertPosition, 1);
				ShiftRows(m_insertPosition, 1, row);
				m_cells.add(m_insertPosition, pCell);
				int cellsInRow = m_table[row].length;
				int[] cells = new int[cellsInRow + 1];
				boolean didInsert = false;
				// Indexes below the insert position are copied, the one equal to it gives its slot
				// to the new cell and moves one slot right raised by one, and larger ones move one
				// slot right raised by one. Example: row [4, 5, 6] with insert 5 becomes [4, 5, 6,
				// 7]. When no index matches, as in row [4, 5] with insert 6, the new index goes
				// last, giving [4, 5, 6].
				for (int i = 0; i < cellsInRow; i++) {
					if (m_table[row][i] < m_insertPosition) {
						cells[i] = m_table[row][i];
					} else {
						if (m_table[row][i] != m_insertPosition) {
							cells[i + 1] = m_table[row][i] + 1;
							continue;
						} else {
							cells[i] = m_insertPosition;
							cells[i + 1] = m_table[row][i] + 1;
							didInsert = true;
						}
					}
				}
				if (!didInsert) {
					cells[cellsInRow] = m_insertPosition;
				}
				pCell._cellIndexInTable = m_insertPosition++;
				m_table[row] = cells;
			}
		} else {
			// The table is created by the first cell only, which must be inserted at position 0.
			Checks.assertState(m_insertPosition == 0);
			// First cell of the table: create the first row
			m_table = (int[][]) Array.newInstance(int.class, 1, 1);
			m_rowHeights = new int[1];
			m_rowWidths = new int[1];
			m_rowLengths = new int[1];
			m_rowLengths[0] = INVALID_VALUE;
			m_rows = 1;
			m_table[0][0] = 0;
			m_cells = new Vector<TableCellBox>();
			m_cells.add(0, pCell);
			m_insertPosition++;
			m_insertInNewRow = false;
			pCell._cellIndexInTable = 0;
		}
	}

	/**
	 * Points the insert position at the iterator's cursor, or at the start when position is null;
	 * addCell and endRow then insert from there.
	 */
	public void addCellsAt(TableBoxIterator position) {
		if (position != null) {
			m_insertPosition = position._cellIndex;
		} else {
			m_insertPosition = 0;
		}

	}

	/**
	 * Recomputes every row's height, width and text length from the cells and asserts that the
	 * caches match; the table width is checked only when it is cached.
	 */
	@Override
	public void checkOk() {
		int w = 0;
		int textSize = 0;
		for (int i = 0; i < m_table.length; i++) {
			int width = 0;
			int[] rIndexes = m_table[i];
			int height = 0;
			for (int j = 0; j < rIndexes.length; j++) {
				int cIndex = rIndexes[j];
				TableCellBox pCell = m_cells.get(cIndex);
				pCell.checkOk();
				height = Math.max(height, pCell.Height());
				if (width != INVALID_VALUE) {
					// Lower cells of a merge count the width of the merge's first cell, the same
					// rule RecalculateRowWidth uses.
					width += (pCell.IsMerged() && pCell
							.getFirstMergeCellIndex() != cIndex ? m_cells.get(
							pCell.getFirstMergeCellIndex()).Width() : pCell
							.Width());
				}
				textSize += pCell.Length();
			}
			Checks.assertState(m_rowHeights[i] == height);
			Checks.assertState(m_rowWidths[i] == width);
			w = Math.max(w, width);
		}

		Checks.assertState(m_tableWidth == INVALID_VALUE || w == m_tableWidth);

		Checks.assertState(textSize == m_textSize);
	}

	/**
	 * Only cells and merges are dropped; m_table and the row caches are kept, and with m_cells
	 * null getCellOffset returns 0 and GetChild returns null.
	 */
	@Override
	public void clear() {
		if (m_merges != null) {
			m_merges.clear();
			m_merges = null;
		}
		if (m_cells != null) {
			m_cells.clear();
			m_cells = null;
		}
	}

	/**
	 * Ends the current row; splits it at the insert position if needed.
	 */
	public void endRow() {
		// A negative insert position means no insertion is in progress.
		if (m_insertPosition < 0) {
			return;
		}
		// Example: row [4, 5, 6, 7] with insert position 6 gives numElements 2, so the row is
		// split into [4, 5] and [6, 7]. When every cell of the row precedes the insert position,
		// the row is complete and the next addCell starts a new row. The row is the one of the
		// last added cell, just before the insert position.
		int rowIdx = GetRowIndexPrv(m_insertPosition - 1);
		Checks.assertState(rowIdx != INVALID_VALUE);
		int offset = m_table[rowIdx][0];
		int numElements = m_insertPosition - offset;
		Checks.assertState(numElements > 0);
		if (numElements != m_table[rowIdx].length) {
			m_insertInNewRow = false;
			int[][] newTable = new int[m_rows + 1][];
			int[] newRowHeights = new int[m_rows + 1];
			int[] newRowWidths = new int[m_rows + 1];
			int[] newRowLenghts = new int[m_rows + 1];
			// Rows before rowIdx are copied, rowIdx splits into the cells before the insert
			// position and the rest, and later rows move down one slot; all row lengths are marked
			// INVALID_VALUE.
			for (int i = 0; i < m_rows; i++) {
				if (i < rowIdx) {
					newTable[i] = m_table[i];
					newRowHeights[i] = m_rowHeights[i];
					newRowWidths[i] = m_rowWidths[i];
					newRowLenghts[i] = INVALID_VALUE;
				} else if (i == rowIdx) { // split this row in two
					newRowLenghts[i] = INVALID_VALUE;
					int[] cells = new int[numElements];
					for (int k = 0; k < numElements; k++) {
						cells[k] = m_table[rowIdx][k];
					}
					newTable[i] = cells;
					int rest = m_table[rowIdx].length - numElements;
					cells = new int[rest];
					for (int k = 0; k < rest; k++) {
						cells[k] = m_table[rowIdx][k + numElements];
					}
					newTable[i + 1] = cells;
					numElements = rest;
				} else {
					newTable[i + 1] = m_table[i];
					newRowHeights[i + 1] = m_rowHeights[i];
					newRowWidths[i + 1] = m_rowWidths[i];
					newRowLenghts[i + 1] = INVALID_VALUE;
				}
			}
			m_rows++;
			m_table = newTable;
			m_rowHeights = newRowHeights;
			m_rowWidths = newRowWidths;
			m_rowLengths = newRowLenghts;
		} else {
			m_insertInNewRow = true;
		}
	}

	/**
	 * Creates the list on first use and registers a one-cell range; further cells join the range
	 * through MergeRange.Add.
	 */
	public MergeRange NewMerge(int cellIndex) {
		if (m_merges != null) {
			MergeRange merge = new MergeRange(cellIndex);
			m_merges.add(merge);
			return merge;
		}
		m_merges = new Vector<MergeRange>();
		MergeRange merge = new MergeRange(cellIndex);
		m_merges.add(merge);
		return merge;
	}

	/**
	 * Sums all cell lengths into m_textSize; with no cells the size is 0.
	 */
	public int RecalculateLength() {
		m_textSize = 0;
		if (m_cells == null) {
			return m_textSize;
		}
		for (int i = 0; i < m_cells.size(); i++) {
			TableCellBox e = m_cells.get(i);
			m_textSize += e.Length();
		}
		return m_textSize;
	}

	/**
	 * Recalculates the height of a row. A merged cell counts only on its
	 * bottom row, minus the heights of the rows above.
	 */
	public void RecalculateRowHeight(int row) {
		if (row < 0 || row > m_rows) {
			return;
		}
		int i = 0;
		int max = 0;
		for (i = 0; i < m_table[row].length; i++) {
			int cIndex = m_table[row][i];
			TableCellBox pCell = m_cells.get(cIndex);
			int height = 0;
			if (pCell.IsMerged()) {
				if (pCell._merge.GetBottomCellIndex() != cIndex) {
					continue;
				}
				cIndex = pCell._merge.GetTopCellIndex();
				pCell = m_cells.get(cIndex);
				height = pCell.Height();

				int rIndex = GetRowIndexPrv(cIndex);
				// Rows above must already hold their current heights, since they are subtracted
				// here. Example: a top cell of height 120 spanning rows 2 and 3, with row 2 at
				// height 50, needs 70 from row 3.
				while (rIndex < row) {
					height -= m_rowHeights[rIndex++];
				}
			} else {
				height = pCell.Height();
			}
			if (height > max) {
				max = height;
			}
		}
		this.m_rowHeights[row] = max;
	}

	public void RecalculateRowHeightByIndex(int pos) {
		int row = GetRowIndexPrv(pos);
		if (row != -1) {
			RecalculateRowHeight(row);
		}
	}

	public void InvalidateRowLength(int row) {
		if (row < 0 || row > m_rows) {
			return;
		}
		m_rowLengths[row] = INVALID_VALUE;
	}

	/**
	 * Any value <= 0, including a genuinely empty row, triggers recomputation, so empty rows are
	 * recounted on every call.
	 */
	public int RowLength(int row) {
		Checks.assertTrue(row >= 0);
		Checks.assertTrue(row < m_rows);
		int l = m_rowLengths[row];
		if (l <= 0) {
			RecalculateRowLength(row);
			l = m_rowLengths[row];
		}
		return l;
	}

	/**
	 * Recalculates the text length of a row
	 */
	public void RecalculateRowLength(int row) {
		// Sums every cell from the row's first index up to the next row's first index, or to the
		// end of m_cells for the last row, which relies on each row's cells being contiguous.
		if (row < 0 || row > m_rows) {
			return;
		}
		int i = 0;
		int len = 0;
		int[] rIndexes = m_table[row];
		int offset = rIndexes[0];
		int numRows = this.m_rows;
		int end = row >= (--numRows) ? m_cells.size()
				: m_table[row + 1][0];
		for (i = offset; i < end; i++) {
			TableCellBox e = m_cells.elementAt(i);
			len += e.Length();
		}
		m_rowLengths[row] = len;
	}

	/**
	 * The table width is the maximum over rows, so it is dropped together with the row width.
	 */
	public void InvalidateRowWidth(int row) {
		if (row < 0 || row > m_rows) {
			return;
		}
		m_rowWidths[row] = INVALID_VALUE;
		m_tableWidth = INVALID_VALUE;
	}

	public int RowWidth(int row) {
		Checks.checkIndex(row, m_rows);
		int w = m_rowWidths[row];
		if (w == INVALID_VALUE) {
			RecalculateRowWidth(row);
			w = m_rowWidths[row];
		}
		return w;
	}

	/**
	 * Recalculates the width of a row
	 */
	public void RecalculateRowWidth(int row) {
		// Lower merge cells add the width of the merge's top cell, so a spanned column still
		// counts in the rows below. Example: cells of widths 100 and 50 plus a lower merge cell
		// whose top has width 80 give 230.
		if (row < 0 || row > m_rows) {
			return;
		}
		int i = 0;
		int w = 0;
		int[] rIndexes = m_table[row];
		int offset = rIndexes[0];
		int numRows = m_rows;
		int end = row < (--numRows) ? m_table[row + 1][0]
				: m_cells.size();
		for (i = offset; i < end; i++) {
			TableCellBox e = m_cells.elementAt(i);
			if (e.IsMerged()) {
				e = m_cells.elementAt(e._merge.GetTopCellIndex());
			}
			w += e.Width();
		}
		m_rowWidths[row] = w;
	}

	/**
	 * Recalculates the row height, keeping it at least the given value.
	 */
	public void RecalculateRowHeight(int row, int y) {
		// Keeps the row at least y high even if no cell needs that much.
		RecalculateRowHeight(row);
		m_rowHeights[row] = Math.max(this.m_rowHeights[row], y);
	}

	/**
	 * Rebuilds the vertical merges from the cell properties of the table
	 * shape, matching cells to the row above by their accumulated widths or
	 * grid spans.
	 */
	public void RecreateMerges(int offset, int depth, TableShape table) {
		int prevRow[] = new int[MAX_NUMBER_OF_COLUMNS];
		int prevRowH[] = new int[MAX_NUMBER_OF_COLUMNS];
		int currRow[] = new int[MAX_NUMBER_OF_COLUMNS];
		int currRowH[] = new int[MAX_NUMBER_OF_COLUMNS];
		for (int r = 0; r < m_table.length; r++) {
			int[] row = m_table[r];
			int currT = 0;
			int currH = 0;
			int sumH = 0;
			int sum = 0;
			for (int c = 0; c < row.length; c++) {
				int cIndex = row[c];
				TableCellBox cell = m_cells.get(cIndex);
				ElementPropertiesBase locProps = table.getLevelPropertiesAt(
						offset, depth, ElementPropertiesType.TableCellProperties);
				offset += cell.Length();
				EnumProperty p = (EnumProperty) locProps.getProperty(TableCellProperties.VMerge);
				if (p != null) {
					if (p.getValue() != VMergeEnum.SUBMERGED) {
						if (p.getValue() == VMergeEnum.FIRSTMERGED
								&& cell._merge == null) {
							cell._merge = NewMerge(cIndex);
						}
					} else {
						int savedT;
						// With no width-based match (currT is -1) the lookup falls back to the
						// grid-span position, or to the same column position c; savedT keeps the
						// width cursor so it is restored after the lookup.
						if (currT == -1) {
							savedT = currT;
							if (currH != -1) {
								Checks.assertState(prevRowH[currH] == sumH);
								currT = currH;
							} else {
								currT = c;
							}
						} else {
							// Moves right in the previous row while that row's left edge is still
							// left of this cell's edge.
							while (sum > prevRow[currT] && prevRow[currT] > 0) {
								currT++;
							}
							savedT = currT;
						}
						TableCellBox topCell = m_cells.get(m_table[r - 1][currT]);
						// A cell already in a merge must belong to the same range as the cell
						// above it.
						Checks.assertState(!cell.IsMerged() || cell._merge == topCell._merge);
						if (cell._merge == null) {
							cell._merge = topCell._merge;
							cell._merge.Add(cIndex);
						}
						currT = savedT;
					}
				}
				currRow[c] = sum;
				if (sum >= 0) {
					WidthProperty wProp = (WidthProperty) locProps
							.getProperty(TableCellProperties.Width);
					// Only widths of type 2 are summed; any other or missing width sets sum and
					// currT to -1, and later cells of the row then use grid positions.
					if (wProp != null && wProp.getType() == 2) {
						sum += wProp.getValue();
						if (currT != -1 && sum > prevRow[currT]) {
							currT++;
							if (prevRow[currT] == -1) {
								currT = -1;
							}
						}
					} else {
						sum = -1;
						currT = -1;
					}
				}
				currRowH[c] = sumH;

				if (sumH >= 0) {
					// GridSpan is read with a default of 1; currRowH and prevRowH track left
					// edges counted this way.
					sumH += locProps.getIntProperty(TableCellProperties.GridSpan, 1);
					if (currH != -1 && sumH > prevRowH[currH]) {
						currH++;
						if (prevRowH[currH] == -1) {
							currH = -1;
						}
					}
				}

			}
			// The current row becomes the previous one
			int[] t = currRow;
			currRow = prevRow;
			prevRow = t;
			t = currRowH;
			currRowH = prevRowH;
			prevRowH = t;
		}
	}

	/**
	 * Each range shifts only its entries at or after fromIndex, so ranges stay sorted.
	 */
	private void ShiftMerges(int fromIndex, int shift) {
		if (m_merges != null) {
			int count = m_merges.size();
			for (int i = 0; i < count; i++) {
				MergeRange m = m_merges.get(i);
				m.ShiftFromIndex(fromIndex, shift);
			}
		}
	}

	/**
	 * Shifts the cell indexes from the given one on in every row except skipRow.
	 */
	private void ShiftRows(int fromIndex, int shift, int skipRow) {
		for (int r = 0; r < m_rows; r++) {
			if (r == skipRow) {
				continue;
			}
			for (int k = 0; k < m_table[r].length; k++) {
				if (m_table[r][k] >= fromIndex) {
					m_table[r][k] += shift;
				}
			}
		}
	}

	/**
	 * Text offset of the given cell within the table's text flow.
	 */
	private int getCellOffset(int cellIndex) {
		if (m_cells == null) {
			return 0;
		}
		int size = m_cells.size();
		int row = 1;
		int offset = 0;
		for (; row < m_rows && m_table[row][0] <= cellIndex; row++) {
			offset += RowLength(row - 1);
		}
		row--;
		int end = cellIndex < size ? cellIndex : size;
		for (int i = m_table[row][0]; i < end; i++) {
			offset += m_cells.get(i).Length();
		}
		return offset;
	}

	/**
	 * Finds the cell at the given coordinates
	 * 
	 * @return index of the cell (the top cell for merged cells)
	 */
	public int FindCell(int x, int y) {
		if (m_cells == null || m_table == null) {
			return INVALID_VALUE;
		}
		int row;
		int i = 0;
		int w = 0;
		int off = 0;
		for (row = 0; row < m_rows; row++) {
			off += m_rowHeights[row];
			if (off > y) {
				break;
			}
		}
		int offset = m_table[row][0];
		int end;
		if (row >= m_rows - 1) {
			end = m_cells.size();
		} else {
			end = m_table[row + 1][0];
		}
		for (i = offset; i < end; i++) {
			w += GetCellWidth(i);
			if (w > x) {
				break;
			}
		}
		TableCellBox p = m_cells.get(i);
		if (p.IsMerged()) {
			i = p._merge.GetTopCellIndex();
		}
		return i;
	}

	/**
	 * Finds the cell of the row that covers the given height within the row.
	 */
	private int FindCellInRow(int row, int y) {
		int start = m_table[row][0];
		int end = row < m_rows - 1 ? m_table[row + 1][0] : m_cells.size();
		for (int i = start; i < end; i++) {
			TableCellBox cell = m_cells.elementAt(i);
			int cellIndex;
			int height;
			if (cell.IsMerged()) {
				cellIndex = cell._merge.GetTopCellIndex();
				TableCellBox topCell = m_cells.elementAt(cellIndex);
				height = topCell.Height();
				for (int r = GetRowIndexPrv(cellIndex); r < row; r++) {
					height -= m_rowHeights[r];
				}
			} else {
				height = cell.Height();
				cellIndex = i;
			}
			if (height > y) {
				return cellIndex;
			}
		}
		return -1;
	}

	/**
	 * Finds the cell above or below the given one that starts at the same x.
	 * Without exactOnly the last cell checked is returned when none matches.
	 */
	private int FindNextCellUpOrDown(int cellIndex, boolean up, boolean exactOnly) {
		int row = GetRowIndexPrv(cellIndex);
		if (up) {
			if (row <= 0) {
				return -1;
			}
		} else if (row >= m_rows - 1) {
			return -1;
		}
		int length = m_table[row].length;
		int x = 0;
		int current = 0;
		for (int i = 0; i < length; i++) {
			current = m_table[row][i];
			if (current == cellIndex) {
				break;
			}
			x += GetCellWidth(current);
		}
		if (up) {
			row--;
		} else {
			row++;
		}
		int nextLength = m_table[row].length;
		int nextX = 0;
		for (int i = 0; i < nextLength; i++) {
			current = m_table[row][i];
			if (nextX == x) {
				return current;
			}
			if (nextX > x) {
				break;
			}
			nextX += GetCellWidth(current);
		}
		if (!exactOnly) {
			return current;
		}
		return -1;
	}

	/**
	 * y is measured from the top of row start; a y past the last row returns m_rows.
	 */
	public int FindRow(int start, int y) {
		int row;
		int off = 0;
		for (row = start; row < m_rows; row++) {
			off += m_rowHeights[row];
			if (off > y) {
				break;
			}
		}
		return row;
	}

	public TableCellBox GetCell(int i) {
		return m_cells.get(i);
	}

	/**
	 * y is the sum of the heights of the rows above, and x is the sum of the merge-aware widths of
	 * the earlier cells in the row.
	 */
	public CellCoords GetCellCoords(int i) {
		int row = GetRowIndexPrv(i);
		int offset = m_table[row][0];
		CellCoords coords = new CellCoords();
		for (int j = 0; j < row; j++) {
			coords.y += m_rowHeights[j];
		}
		for (int j = offset; j < i; j++) {
			coords.x += GetCellWidth(j);
		}
		return coords;
	}

	public CellCoords GetCellCoords(TableCellBox cell) {
		Preconditions.checkNotNull(cell);
		if (m_cells != null) {
			int i = GetCellIndex(cell);
			if (i < 0) {
				throw new IndexOutOfBoundsException();
			}
			return GetCellCoords(i);
		} else {
			// With no cells the coordinates are (0, 0).
			return new CellCoords();
		}
	}

	/**
	 * Relies on _cellIndexInTable being kept current by addCell and the iterators; the assertion
	 * checks that the stored index points back to the same box.
	 */
	public int GetCellIndex(TableCellBox cell) {
		Checks.assertTrue(cell == m_cells.get(cell._cellIndexInTable));
		return cell._cellIndexInTable;
	}

	/** Returns the height occupied by the cell, taking merges into account */
	private int GetCellOutHeightPrv(int index, TableCellBox cell) {
		// A merged cell spans every row from its first to its last merge cell. Example: a merge
		// over rows 1 to 3 with heights 20, 30 and 25 occupies 75.
		if (cell.IsMerged()) {
			int startMerged = cell.getFirstMergeCellIndex(), endMerged = cell
					.getLastMergeCellIndex(), startRow = GetRowIndexPrv(startMerged), endRow = GetRowIndexPrv(endMerged);
			int h = 0;
			do {
				h += GetRowHeight(startRow);
			} while (++startRow <= endRow);
			return h;
		}
		return GetRowHeight(GetRowIndexPrv(index));
	}

	public int GetCellOutHeight(TableCellBox cell) {
		return GetCellOutHeightPrv(GetCellIndex(cell), cell);
	}

	public int GetCellOutHeight(TableBoxIterator position) {
		return GetCellOutHeightPrv(position._cellIndex,
				m_cells.get(position._cellIndex));
	}

	/**
	 * Returns the width of the cell; merged cells use the width of their top
	 * cell.
	 */
	public int GetCellWidth(int index) {
		TableCellBox vCell = m_cells.elementAt(index);
		if (vCell == null) {
			throw new IllegalStateException();
		}
		if (vCell.IsMerged()) {
			int iMergedIndex = vCell._merge.GetTopCellIndex();
			if (index != iMergedIndex) {
				vCell = m_cells.elementAt(iMergedIndex);
			}
		}
		return vCell.Width();
	}

	/** Returns the y offset of the row containing the cell */
	public int GetCellYOffset(int index) {
		int row = GetRowIndexPrv(index);
		int h = 0;
		int i = 0;
		for (i = 0; i < row; i++) {
			h += m_rowHeights[i];
		}
		return h;
	}

	@Override
	public TableBoxIterator GetChild(int offset) {
		if (m_cells != null) {
			int off = 0;
			for (int i = 0; i < m_cells.size(); i++) {
				off += m_cells.elementAt(i).Length();
				if (off > offset) {
					return new TableBoxIterator(i);
				}
			}
			return null;
		}
		return null;
	}

	@Override
	public BaseBoxIterator GetChild(int x, int y) {
		int cellIndex = FindCell(x, y);
		if (cellIndex != -1) {
			return new TableBoxIterator(cellIndex);
		}
		return null;
	}

	public BaseBoxIterator GetChildByY(int y) {

		int row;
		int i = 0;
		int off = 0;
		for (row = 0; row < m_rows; row++) {

			off += m_rowHeights[row];
			if (off > y) {
				break;
			}
		}
		// Converts y to a position relative to the top of the found row.
		y -= (off - m_rowHeights[row]);
		int offset = m_table[row][0];
		int end = m_table[row][m_table[row].length - 1] + 1;
		for (i = offset; i <= end; i++) {
			TableCellBox cell = m_cells.get(i);

			if (cell.IsMerged()) {
				int mergedCellIndex = cell.getFirstMergeCellIndex();
				if (mergedCellIndex != i) {
					int topRow = GetRowIndexPrv(mergedCellIndex);
					int mergedcHeight = 0;
					for (int r = topRow; r >= row; r++) {
						mergedcHeight += m_rowHeights[r];
					}
					if (mergedcHeight + y < m_cells.get(mergedCellIndex)
							.Height()) {
						i = mergedCellIndex;
						break;
					} else {
						continue;
					}
				} else if (cell.Height() > y) {
					break;
				}
			} else if (cell.Height() <= y) {
				break;
			}
		}
		TableBoxIterator it = new TableBoxIterator(i == end ? i - 1 : i);
		return it;

	}

	public BaseBoxIterator GetChildInRowByX(int row, int x, IntRef offset) {
		int i = GetCellInRowByX(row, x, offset);
		return new TableBoxIterator(i);
	}

	/**
	 * Finds the cell of the row that covers the given x coordinate
	 * 
	 * @param row
	 *            - row
	 * @param xOrigin
	 *            - x coordinate to search for
	 * @param offset
	 *            - receives the x offset of the found cell, may be null
	 * @return index of the cell (the first merge cell for merged cells)
	 */
	private int GetCellInRowByX(int row, int xOrigin, IntRef offset) {
		int offsetInCells = m_table[row][0];
		int end = m_table[row][m_table[row].length - 1] + 1;
		TableCellBox cell;
		int mergedCellIndex = 0, w = 0;
		cell = null;
		for (int i = offsetInCells; i < end; i++) {
			cell = m_cells.get(i);
			mergedCellIndex = i;
			if (cell.IsMerged()) {
				int mergedIndex = cell.getFirstMergeCellIndex();
				if (mergedIndex != mergedCellIndex) {
					mergedCellIndex = mergedIndex;
					cell = m_cells.get(mergedCellIndex);
				}
			}
			w += cell.Width();
			if (w > xOrigin) {
				break;
			}
		}
		if(offset != null)	offset.value = w - cell.Width();
		return mergedCellIndex;
	}

	public TableBoxIterator GetIterator(TableCellBox ptu) {
		if (ptu != null) {
			int i = GetCellIndex(ptu);
			TableBoxIterator it = new TableBoxIterator(i);
			return it;
		}
		return null;
	}

	public TableBoxIterator getIterator(int index) {
		return new TableBoxIterator(index);
	}

	/**
	 * The cursor is placed at the last cell, so next() returns it.
	 */
	public BaseBoxIterator GetLastChild() {
		if (m_cells != null) {
			int cellsSize = m_cells.size();
			return new TableBoxIterator(cellsSize - 1);
		}
		return null;
	}

	/**
	 * Sums the heights from the cursor's row to the end and subtracts the cell's height, except
	 * for a lower merge cell, which returns the whole sum. getNext also moves the iterator into
	 * the PREV state and folds _cellSize into its offset.
	 */
	public int GetOffsetToEnd(TableBoxIterator position) {
		int row = GetRowIndex(position);
		int h = 0;
		for (int i = row; i < m_rows; i++) {
			h += m_rowHeights[i];
		}
		TableCellBox cell = (TableCellBox) position.getNext();
		int cellHeight = 0;
		if (cell.IsMerged()) {
			if (position._cellIndex != cell._merge.GetTopCellIndex()) {
				return h;
			}
			cellHeight = cell.Height();
		} else {
			cellHeight = cell.Height();
		}
		return h - cellHeight;
	}

	public int GetOffsetToEndFromRow(int row) {
		int h = 0;
		for (int i = row; i < m_rows; i++) {
			h += m_rowHeights[i];
		}
		return h;
	}

	/**
	 * Sum of the heights of the rows above the cursor's row.
	 */
	public int GetOffsetToStart(TableBoxIterator position) {
		int row = GetRowIndex(position);
		int h = 0;
		for (int i = row - 1; i >= 0; i--) {
			h += m_rowHeights[i];
		}
		return h;

	}

	public int GetOffsetToStartFromRow(int row) {
		int h = 0;
		for (int i = row - 1; i >= 0; i--) {
			h += m_rowHeights[i];
		}
		return h;
	}

	public int GetRowHeight(int row) {
		Checks.checkIndex(row, m_rows);
		return m_rowHeights[row];
	}

	/**
	 * Returns the index of the row containing the cell
	 */
	public int GetRowIndex(TableCellBox cell) {
		int pos = -1;
		int cIndex = GetCellIndex(cell);
		if (cIndex != INVALID_VALUE) {
			pos = GetRowIndexPrv(cIndex);
		}
		return pos;
	}

	public int GetRowIndex(TableBoxIterator position) {
		return GetRowIndexPrv(position._cellIndex);
	}

	/**
	 * A y beyond the total height returns m_rows.
	 */
	public int GetRowIndexByY(int y) {

		int row;
		int off = 0;
		for (row = 0; row < m_rows; row++) {
			off += m_rowHeights[row];
			if (off > y) {
				break;
			}
		}
		return row;
	}

	/**
	 * Binary search for the row containing the cell with the given index.
	 */
	public int GetRowIndexPrv(int pos) {
		if (m_table == null) {
			return -1;
		}
		int l = 0;
		int h = 0;
		h = m_rows - 1;
		do {
			if ((h - l) <= 1) {
				return m_table[h][0] <= pos ? h : l;

			}

			int middle = (h + l) / 2;
			int middleV = m_table[middle][0];
			if (middleV > pos) { // lower
				h = middle;
			} else if (middleV < pos) { // higher
				l = middle;
			} else { // equals
				return middle;
			}
		} while (l < h);
		return l;
	}

	public int GetRowOffset(int row) {
		Checks.assertTrue(row < m_rows);
		int offset = 0;
		for (int i = 0; i < row; i++) {
			offset += m_rowHeights[i];
		}
		return offset;
	}

	/**
	 * Difference between the two rows' heights, not between their positions.
	 */
	public int GetRowsYDiff(int row1, int row2) {
		int h1 = m_rowHeights[row1];
		int h2 = m_rowHeights[row2];
		return h2 - h1;

	}

	/**
	 * Returns the x offset of the cell within its row; merged cells use the
	 * width of their top cell.
	 */
	public int GetXOffset(int row, int offset) {
		int x = 0;
		int cellOffset, cell;
		cellOffset = m_table[row][0];
		TableCellBox c;
		for (cell = cellOffset; cell < offset; cell++) {
			c = m_cells.get(cell);
			if (c.IsMerged()) {
				int mergeOffset = c._merge.GetTopCellIndex();
				if (mergeOffset != cell) {
					c = m_cells.get(mergeOffset);
				}
			}
			x += c.Width();
		}
		return x;
	}

	public int GetXOffset(TableBoxIterator position) {
		return GetXOffset(GetRowIndex(position), position._cellIndex);
	}

	/**
	 * Finds the cell above (negative offset) or below (positive offset) the
	 * given one; the offset is updated relative to the found row.
	 */
	public BaseBoxIterator GetChild(TableBoxIterator position, IntRef xOffset) {
		TableCellBox elem = (TableCellBox) position.getNext();
		int row = GetRowIndex(position);
		Checks.assertState(row != INVALID_VALUE);
		int cellHeight = elem.Height();
		if (xOffset.value < 0) {
			int yOffset = -xOffset.value;
			cellHeight = yOffset;
			// Walk up through the rows above
			for (row--; row >= 0; row--) {
				cellHeight = m_rowHeights[row];
				if (cellHeight > yOffset) {
					break;
				}
				yOffset -= cellHeight;
			}
			if (cellHeight > yOffset) {
				int dy = cellHeight - yOffset;
				int cell = FindCellInRow(row, dy);
				Checks.assertState(cell != -1);

				xOffset.value = -yOffset;
				return new TableBoxIterator(cell);
			}

			return null;
		}
		int yOffset = cellHeight + xOffset.value;
		cellHeight = 0;
		for (; row <= m_rows; row++) {
			cellHeight = m_rowHeights[row];
			if (cellHeight > yOffset) {
				break;
			}
			yOffset -= cellHeight;
		}
		if (cellHeight > yOffset) {
			int cell = FindCellInRow(row, yOffset);
			Checks.assertState(cell != -1);

			xOffset.value = yOffset;
			return new TableBoxIterator(cell);
		}
		return null;
	}

	/**
	 * Extends the rows of the given cell until no merged cell crosses the
	 * first or the last row.
	 */
	@Deprecated
	public void getWholeRows(TableBoxIterator position, IntRef firstCell,
			IntRef lastCell) {
		int firstRow = GetRowIndex(position);
		int firstCellIdx = this.m_table[firstRow][0], lastCellIdx = m_cells
				.size() - 1;
		if (firstRow < m_rows - 1) {
			lastCellIdx = this.m_table[firstRow + 1][0] - 1;
		}

		// Each time a merge reaches past the current bounds, the bounds widen to whole rows and
		// the scan restarts, until one pass changes nothing.
		boolean changed = true;
		while (changed) {
			changed = false;
			int tmpIdx = firstCellIdx;
			for (; firstCellIdx <= lastCellIdx; firstCellIdx++) {
				TableCellBox cell = m_cells.elementAt(firstCellIdx);
				if (cell.IsMerged()) {
					int mergeCellIndex = cell._merge.GetTopCellIndex();
					if (mergeCellIndex < tmpIdx) {
						// merge starts above: extend to the start of its row
						int mergeCellRow = GetRowIndexPrv(mergeCellIndex);
						tmpIdx = m_table[mergeCellRow][0];
						changed = true;
					}
					int tmpCellIdx = cell._merge.GetBottomCellIndex();
					if (tmpCellIdx > lastCellIdx) {
						// merge ends below: extend to the end of its row
						int mergeCellRow = GetRowIndexPrv(tmpCellIdx);
						lastCellIdx = mergeCellRow >= (m_rows - 1) ? m_cells
								.size() - 1 : this.m_table[mergeCellRow + 1][0]
								- 1;
						changed = true;
					}
					if (changed) {
						break;
					}
				}
			}
			firstCellIdx = tmpIdx;
		}
		firstCell.value = firstCellIdx;
		lastCell.value = lastCellIdx;
	}

	/**
	 * Returns the first and last cell index of the row containing the cell
	 */
	public void getWholeRow(TableBoxIterator position, IntRef startIndex,
			IntRef endIndex) {
		int row = GetRowIndex(position);
		startIndex.value = m_table[row][0];
		if (row == m_rows - 1) {
			// last row
			endIndex.value = m_cells.size() - 1;
		} else {
			endIndex.value = m_table[row + 1][0] - 1;
		}
	}

	/**
	 * Sum of all row heights; 0 before the first cell.
	 */
	@Override
	public int Height() {
		int h = 0;
		if (m_rowHeights != null) {
			for (int y = 0; y < m_rowHeights.length; y++)
				h += m_rowHeights[y];
		}
		return h;
	}

	public boolean IsCellOnLastRow(TableCellBox cell) {
		return IsCellOnLastRow(cell, GetCellIndex(cell));
	}

	public boolean IsCellOnLastRow(TableCellBox cell, int idx) {
		// A merged cell counts as being on its last merge cell's row.
		int row = GetRowIndexPrv(cell.IsMerged() ? cell.getLastMergeCellIndex()
				: idx);
		return row == m_rows - 1;
	}

	public boolean IsCellOnLastRow(TableBoxIterator position) {
		// With the cursor at the end there is no cell, so the result is false.
		if (position.hasNext()) {
			int idx = position._cellIndex;
			TableCellBox cell = (TableCellBox) position.getNext();

			return IsCellOnLastRow(cell, idx);
		} else {
			return false;
		}
	}

	/**
	 * Checks whether a cell lies in the rectangle spanned by the start and end
	 * cells of a selection.
	 */
	public boolean IsCellSelected(int startIndex, int endIndex,
			int nodeCheckIndex) {
		if (startIndex != endIndex) {
			int startRow = GetRowIndexPrv(startIndex), endRow = GetRowIndexPrv(endIndex), checkRow = GetRowIndexPrv(nodeCheckIndex);
			if (checkRow >= startRow && checkRow <= endRow) {
				if (startRow == endRow) {
					// single row
					return nodeCheckIndex >= startIndex
							&& nodeCheckIndex <= endIndex;
				}
				int xS = GetXOffset(startRow, startIndex), xE = GetXOffset(
						endRow, endIndex);
				int left = xE < xS ? xE : xS;
				int rightEnd = xE + m_cells.get(endIndex).Width();
				int rightStart = xS + m_cells.get(startIndex).Width();
				int right = rightStart > rightEnd ? rightStart : rightEnd;
				int xC = GetXOffset(checkRow, nodeCheckIndex);
				return (xC < right && xC + m_cells.get(nodeCheckIndex).Width() > left);
			}
			return false;
		}
		// single cell
		return nodeCheckIndex == startIndex;
	}

	@Override
	public int Length() {
		if (m_textSize < 0) {
			RecalculateLength();
		}
		return m_textSize;
	}

	public boolean isFirstCellOnRow(TableBoxIterator position) {
		int cellIndex = position._cellIndex;
		int row = GetRowIndexPrv(cellIndex);
		return cellIndex == m_table[row][0];
	}

	/**
	 * The row is taken from rowIndex, not from the cursor; the cell is last when it lies just
	 * before the next row's first cell, or at or after the last cell for the final row.
	 */
	public boolean isLastCellOnRow(int rowIndex, TableBoxIterator position) {
		int cellIndex = position._cellIndex;
		int row = rowIndex + 1;
		if (row < m_rows) {
			return cellIndex == m_table[row][0] - 1;
		}
		return cellIndex >= m_cells.size() - 1;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(TableBox.class.getSimpleName());
		sb.append("(childs:");
		for (int row = 0; row < this.m_rows; row++) {
			sb.append("row ");
			sb.append(row);
			sb.append(" :[");
			for (int cell = 0; cell < m_table[row].length; cell++) {
				sb.append("{");
				sb.append(m_cells.get(m_table[row][cell]).toString());
				sb.append("}");
				sb.append("\n");
			}
			sb.append("]");
			sb.append("\n");
		}
		return sb.toString();
	}

	@Override
	public int Type() {
		return 2;
	}

	@Override
	public int Width() {
		// Computed lazily as the widest row. Example: rows of widths 300 and 250 give 300, kept
		// until InvalidateRowWidth.
		if (m_tableWidth == INVALID_VALUE) {
			// recalculate the widths of all rows
			int w = 0;
			for (int r = 0; r < m_rows; r++) {
				w = Math.max(w, RowWidth(r));
			}
			m_tableWidth = w;
		}
		return m_tableWidth;
	}

	public int getNumberOfCells() {
		return m_cells.size();
	}

	public TableSelectionIterator getSelectionIterator(TableCellBox start,
			TableCellBox end) {
		// The constructor orders the two indexes, so start and end may be given either way round.
		return new TableSelectionIterator(GetCellIndex(start),
				GetCellIndex(end));
	}
}
