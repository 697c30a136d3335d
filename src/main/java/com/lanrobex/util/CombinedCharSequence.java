/*
 * Joins two CharSequences into one view, routing each index to the first or second by the first's
 * length, which is read once at construction.
 */
package com.lanrobex.util;

public class CombinedCharSequence implements CharSequence {
	public int _firstLen;

	public CharSequence _first;

	public CharSequence _second;

	public CombinedCharSequence(CharSequence c1, CharSequence c2) {
		_first = c1;
		_second = c2;
		_firstLen = _first.length();
	}

	@Override
	public char charAt(int index) {
		if (index < _firstLen) {
			return _first.charAt(index);
		} else {
			return _second.charAt(index - _firstLen);
		}
	}

	@Override
	public int length() {
		return _firstLen + _second.length();
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		// With "abc" + "de", subSequence(1,3) has end equal to the first length, so it reaches the
		// last branch and joins "bc" with an empty slice of the second.
		if (end < _firstLen) {
			return _first.subSequence(start, end);
		} else if (start >= _firstLen) {
			return _second.subSequence(start - _firstLen, end - _firstLen);
		} else {
			return new CombinedCharSequence(_first.subSequence(start, _firstLen), _second.subSequence(0, end - _firstLen));
		}
	}
}
