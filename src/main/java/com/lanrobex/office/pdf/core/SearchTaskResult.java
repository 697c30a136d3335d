/*
 * Carries one search hit (the text, its page number and the highlight rectangles) and keeps one
 * shared result in a static slot that set replaces and get reads.
 */
package com.lanrobex.office.pdf.core;

import android.graphics.RectF;

public class SearchTaskResult
{
	public static SearchTaskResult singleton;

	public final int pageNumber;
	public final RectF[] searchBoxes;
	public final String txt;

	public SearchTaskResult(String _txt, int _pageNumber, RectF[] _searchBoxes) {
		txt = _txt;
		pageNumber = _pageNumber;
		searchBoxes = _searchBoxes;
	}

	/**
	 * Returns null until set has been called; each set overwrites the earlier result.
	 */
	public static SearchTaskResult get() {
		return singleton;
	}

	public static void set(SearchTaskResult r) {
		singleton = r;
	}
}
