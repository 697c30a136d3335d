/*
 * Holds the character-position range from start to end and the nesting level shared by tables,
 * rows and cells. offset moves both ends by the same delta, while setStart and setEnd change one
 * end alone.
 */
package com.lanrobex.office.word.content;

public abstract class TableObject extends Block {

	public int mEnd;

	public int mNestingLevel;

	public int mStart;

	public TableObject(final int cpStart, final int cpEnd, final int nestingLevel) {
		mStart = cpStart;
		mEnd = cpEnd;
		this.mNestingLevel = nestingLevel;
	}

	@Override
	public int end() {
		return mEnd;
	}

	public int nestingLevel() {
		return mNestingLevel;
	}

	@Override
	public void offset(final int delta) {
		mStart += delta;
		mEnd += delta;
	}

	public void setEnd(final int end) {
		this.mEnd = end;
	}

	public void setStart(final int start) {
		this.mStart = start;
	}

	@Override
	public int start() {
		return mStart;
	}

}
