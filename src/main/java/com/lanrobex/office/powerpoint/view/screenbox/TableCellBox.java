/*
 * Extends the vertical layout with cell margins, borders, an optional fixed size and an optional
 * merge range. Margins are applied in both directions: GetChild(x, y) takes them off hit-test
 * coordinates before the parent search, TableCellBoxIterator adds the top margin back to the y
 * offsets it reports, and Width()/Height() add them to the content size unless a fixed size is
 * set.
 */
package com.lanrobex.office.powerpoint.view.screenbox;

import java.util.ListIterator;

public class TableCellBox extends VerticalLayoutBox {
	
	/**
	 * Zero or less, including the default -1, means no fixed size, because Width() and Height()
	 * use these values only when they are positive.
	 */
	public int _fixedHeight = -1;

	public int _fixedWidth = -1;

	/**
	 * Null means the cell is not merged, and the merge index getters then return -1.
	 */
	public TableBox.MergeRange _merge = null;
	
	public int _leftBorder = 1;
	
	public int _leftMargin = 0;
	
	public int _rightBorder = 1;
	
	public int _rightMargin = 0;
	
	public int _topBorder = 1;
	
	public int _topMargin = 0;
	
	public int _bottomBorder = 1;
	
	public int _bottomMargin = 0;
	
	public int _cellIndexInTable;

	@Override
	public synchronized void clear() {
		super.clear();
		
		// Only the merge range is reset; margins, borders, fixed sizes and the cell index keep
		// their values.
		_merge = null;
	}
	
	public int getBottomBorder() {
		return _bottomBorder;
	}
	
	public int getBottomMargin() {
		return _bottomMargin;
	}
	
	public int getFirstMergeCellIndex() {
		if(_merge != null){
			return _merge.GetTopCellIndex();
		}
		else{
			return -1;
		}
	}
	
	public int getFixedWidth() {
		return _fixedWidth;
	}
	
	public int getLastMergeCellIndex() {
		if(_merge != null){
			return _merge.GetBottomCellIndex();
		}
		else{
			return -1;
		}
	}
	
	public int getLeftBorder() {
		return _leftBorder;
	}
	
	public int getLeftMargin() {
		return _leftMargin;
	}
	
	public int getRightBorder() {
		return _rightBorder;
	}
	
	public int getRightMargin() {
		return _rightMargin;
	}
	
	public int getTopBorder() {
		return _topBorder;
	}
	
	public int getTopMargin() {
		return _topMargin;
	}

	public boolean IsMerged() {
		return _merge != null;
	}
	
	public void setBottomBorder(float bottomBorder) {
		// Rounds half up for non-negative values: 2.5 becomes 3 and 2.4 becomes 2; the same
		// rounding is used by every border and margin setter.
		_bottomBorder = (int) (bottomBorder + 0.5);
	}

	public void setBottomMargin(float bottomMargin) {
        _bottomMargin = (int) (bottomMargin + 0.5);
	}

	public void setFixedWidth(int newWidth) {
		_fixedWidth = newWidth;
	}
	
	/**
	 * Stores a fixed height rather than a content height; when it is positive, Height() returns it
	 * as is, without adding margins.
	 */
	public void setHeight(int newHeight) {
		_fixedHeight = newHeight;
	}

	public void setLeftBorder(float leftBorder) {
		_leftBorder = (int) (leftBorder + 0.5);
	}
	
	public void setLeftMargin(float leftMargin) {
        _leftMargin = (int) (leftMargin + 0.5);
	}

	public void setRightBorder(float rightBorder) {
		_rightBorder = (int) (rightBorder + 0.5);
	}
	
	public void setRightMargin(float rightMargin) {
        _rightMargin = (int) (rightMargin + 0.5);
	}

	public void setTopBorder(float topBorder) {
		_topBorder = (int) (topBorder + 0.5);
	}
	
	public void setTopMargin(float topMargin) {
        _topMargin = (int) (topMargin + 0.5);
	}
	
	@Override
	public synchronized VerticalLayoutIterator GetChild(int x, int y) {
		// A point inside the top or left margin is clamped to 0, so it is searched as the
		// content's top or left edge.
		y -= _topMargin;
		if(y < 0){
			y = 0;
		}
		x -= _leftMargin;
		if(x < 0){
			x = 0;
		}
		return super.GetChild(x, y);
	}
	
	@Override
	public int Height() {
		// For example, a content height of 40 with top and bottom margins of 5 gives 50, while a
		// fixed height of 60 gives 60 whatever the content.
		return _fixedHeight > 0 ?
				_fixedHeight : super.Height() + _topMargin + _bottomMargin;
	}
	
	public class TableCellBoxIterator extends VerticalLayoutIterator {
		public TableCellBoxIterator(
				ListIterator<com.lanrobex.office.powerpoint.view.screenbox.VerticalLayoutBox.BoxGroup> groupIterator,
				BoxGroup group,
				ListIterator<BaseBox> boxIterator, int yOffset, int textOffset) {
				super(groupIterator, group, boxIterator, yOffset, textOffset);
		}

		@Override
		public int getYOffset() {
			// The parent measures offsets from the top of the content, so the top margin is added
			// to turn them into cell coordinates.
			return super.getYOffset() + _topMargin;
		}

	}
	
	@Override
	public TableCellBoxIterator createIterator(
			ListIterator<com.lanrobex.office.powerpoint.view.screenbox.VerticalLayoutBox.BoxGroup> groupIterator,
			BoxGroup group, ListIterator<BaseBox> boxIterator, int yOffset,
			int textOffset) {
		return new TableCellBoxIterator(groupIterator, group, boxIterator, yOffset, textOffset);
	}
	
	@Override
	public int Type() {
		return TABLE_CELLBOX;
	}
	
	@Override
	public int Width() {
		return _fixedWidth > 0 ?
				_fixedWidth : super.Width() + _leftMargin + _rightMargin;
	}
}
