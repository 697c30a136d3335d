/*
 * Holds the measured results of one laid-out row as plain values that callers set through the
 * setters and read back through the getters or the BaseBox accessors. It is a leaf: both GetChild
 * overloads return null, so BaseBox.free() only calls the empty clear(), and Type() reports
 * ROWBOX.
 */
package com.lanrobex.office.powerpoint.view.screenbox;

import junit.framework.Assert;

public class RowBox extends BaseBox {
	
	public int _baselineOffset;

	public int _width;

	public int _height;

	/**
	 * Text length of the row, written by setLength and returned by Length(); VerticalLayoutBox
	 * sums these lengths into its group and box text totals.
	 */
	public int _textSize;
	
	public int _widthWithLastSpaces;
	
	public int _lengthWithoutSpaces;

	/**
	 * May be null; toString then prints "null" instead of calling into it.
	 */
	public ListItemInfo _listItemInfo;
	
	public int getBaseLineOffset() {
		return _baselineOffset;
	}
	
	public int getLengthWithoutSpaces() {
		return _lengthWithoutSpaces;
	}

	public ListItemInfo getListItemInfo(){
		return _listItemInfo;
	}

	public int getWidthWithLastSpaces() {
		return _widthWithLastSpaces;
	}

	public void setBaseLineOffset(int baselineOffset) {
		_baselineOffset = baselineOffset;
	}

	public void setHeight(int height) {
		_height = height;
	}

	public void setLength(int length) {
		_textSize = length;
	}
	
	public void setLengthWithoutSpaces(int newLength) {
		_lengthWithoutSpaces = newLength;
	}

	public void setListItemInfo(ListItemInfo listItemInfo) {
		_listItemInfo = listItemInfo;
	}

	public void setWidth(int width) {
		_width = width;
	}

	public void setWidthWithLastSpaces(int width) {
		_widthWithLastSpaces = width;
	}
	
	@Override
	public void clear() {
		
	}
	
	@Override
	public int Width() {
		return _width;
	}

	@Override
	public int Height() {
		return _height;
	}

	@Override
	public int Length() {
		return _textSize;
	}

	@Override
	public int Type() {
		return ROWBOX;
	}
	
	@Override
	public BaseBoxIterator GetChild(int textOffset) {
		return null;
	}

	@Override
	public BaseBoxIterator GetChild(int x, int y) {
		return null;
	}
	
	@Override
	public void checkOk() {
		
		// A row must cover at least one character and must not have a negative height, so a
		// zero-length row fails here when a parent's checkOk checks each child.
		Assert.assertTrue(_height >= 0 && _textSize > 0);
	}
	
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		str.append(RowBox.class.getSimpleName());
		str.append(" [");
		str.append("Length=").append(_textSize);
		str.append(',');
		str.append("LengthWithouSpaces=").append(_lengthWithoutSpaces);
		str.append(',');
		str.append("Width=").append(_width);
		str.append(',');
		str.append("WidthLastSpaces=").append(_widthWithLastSpaces);
		str.append(',');
		str.append("Height=").append(_height);
		str.append(',');
		str.append("BaselineOffset=").append(_baselineOffset);
		str.append(',');
		str.append("ListItemInfo=").append(_listItemInfo == null ? "null" : _listItemInfo.toString());
		str.append(']');
		
		return str.toString();
	}
}
