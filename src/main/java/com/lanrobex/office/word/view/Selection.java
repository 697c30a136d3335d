/*
 * Holds a half-open character range [mStart, mEnd) as a mutable selection and grows or shrinks it.
 * extend and intersect reject reversed input, while set reorders it. normalize first lets the
 * layout adjust the range, then widens it so ranges from the document's ranges tree that straddle
 * either edge are taken in whole.
 */
package com.lanrobex.office.word.view;

import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

/**
 * This class is used to store and modify the range of selection, it also
 * provides methods to calculate result of some document-related operations.
 *
 */
public class Selection extends CPRange {
	
	public static final boolean DEBUG = false;

	public Selection() {
	}

	/**
	 * Widens to the union of both bounds; e.g. [5, 10) extended by [8, 20) becomes [5, 20). While
	 * mStart is still -1 the min keeps it at -1.
	 */
	public void extend(int start, int end) {
		if (start > end) {
			throw new IllegalArgumentException("wrong range: [" + start + ", " + end + ")");
		}
		mStart = Math.min(start, mStart);
		mEnd = Math.max(end, mEnd);
	}

	/**
	 * Narrows to the overlap after checking that one exists; e.g. [5, 20) intersected with [10,
	 * 30) becomes [10, 20).
	 */
	public void intersect(int start, int end) {
		if (start > end) {
			throw new IllegalArgumentException("wrong range: [" + start + ", " + end + ")");
		}
		if (!this.intersects(start, end)) {
			throw new IllegalArgumentException(this + " has no intersection with given selection [" + start + ", " + end + ")");
		}
		mStart = Math.max(start, mStart);
		mEnd = Math.min(end, mEnd);
	}

	public void normalize(WordDoc wordDoc, WordLayout layout) {
		layout.normalizeSelection(this);
		final Selection sel = this;
		int current;
		// check start point
		current = sel.start();
		// For each range holding the first character whose end lies inside the selection, the
		// start moves back to that range's start; e.g. [5, 20) with a range [3, 12) becomes [3,
		// 20).
		if (current < sel.end()) {
			RangesTree.Range[] ranges = wordDoc.getContainingRanges(current);
			for (RangesTree.Range r : ranges) {
				if (sel.contains(r.getEnd())) {
					sel.extend(r.getStart(), sel.end());
				}
			}
		}
		// check end point
		current = sel.end() - 1;
		// Mirror check at the last character mEnd - 1: a containing range that starts inside the
		// selection pulls mEnd out to its end. Both checks are skipped for an empty selection.
		if (current >= sel.start()) {
			RangesTree.Range[] ranges = wordDoc.getContainingRanges(current);
			for (RangesTree.Range r : ranges) {
				final int start = r.getStart();
				if (sel.contains(start - 1)) {
					sel.extend(sel.start(), r.getEnd());
				}
			}
		}
	}
	
	public Selection(int start, int end) {
		mStart = start;
		mEnd = end;
	}
	
	public Selection(Selection from) {
		mStart = from.mStart;
		mEnd = from.mEnd;
	}

	@Override
	public int start() {
		return mStart;
	}

	@Override
	public int end() {
		return mEnd;
	}

	/**
	 * Shifting by a delta is rejected for every Selection.
	 */
	@Override
	public void offset(int delta) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Accepts endpoints in either order; e.g. set(12, 4) gives [4, 12).
	 */
	public void set(int start, int end) {
		mStart = Math.min(start, end);
		mEnd = Math.max(start, end);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(Selection.class.getSimpleName());
		sb.append("[");
		sb.append(mStart);
		sb.append(", ");
		sb.append(mEnd);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Both bounds stay -1 until set or a bounded constructor assigns them.
	 */
	public int mStart = -1;
	public int mEnd = -1;
}
