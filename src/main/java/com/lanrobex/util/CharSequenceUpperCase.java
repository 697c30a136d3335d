/*
 * Presents a range of a CharSequence as upper case, mapping each char on demand through its code
 * point instead of building a new string.
 */
package com.lanrobex.util;

/**
 * 把一个CharSequence转换为大写。如果用户不需要初始的seq,可采取此方案。 过程中，没有多次的String copy。
 * 
 */
public class CharSequenceUpperCase implements CharSequence {

	public CharSequence _seq;
	public int _start;
	public int _end;
	/**
	 * Scratch space for the one or two UTF-16 units of a mapped code point, reused by every charAt
	 * call on this instance.
	 */
	public char[] _tempCharArray = new char[2];

	public CharSequenceUpperCase() {
	}

	public CharSequenceUpperCase(CharSequence seq) {
		set(seq);
	}

	public CharSequenceUpperCase(CharSequence seq, int start, int end) {
		set(seq, start, end);
	}

	@Override
	public char charAt(int index) {
		char ch = _seq.charAt(index);

		// A char that starts a code point is mapped whole, so 'a' becomes 'A'; a result needing a
		// different number of units than the original is discarded and the original char returned.
		if (!Character.isLowSurrogate(ch)) {

			int codePoint = Character.codePointAt(_seq, index);

			int originCharCount = Character.charCount(codePoint);
			codePoint = Character.toUpperCase(codePoint);

			if (Character.charCount(codePoint) == originCharCount) {
				Character.toChars(codePoint, _tempCharArray, 0);
				return _tempCharArray[0];
			} else {
				return ch;
			}
		} else {
			// A low surrogate is mapped through the pair starting one index back, returning the
			// second unit of the upper-cased pair, only when that index is not before _start.
			if (index - 1 >= _start) {
				int codePoint = Character.codePointAt(_seq, index - 1);
				if (Character.charCount(codePoint) == 2) {
					codePoint = Character.toUpperCase(codePoint);
					if (Character.charCount(codePoint) == 2) {
						Character.toChars(codePoint, _tempCharArray, 0);
						return _tempCharArray[1];
					}
				}
			}

		}

		return ch;
	}

	@Override
	public int length() {
		return _end - _start;
	}

	public void set(CharSequence seq) {
		set(seq, 0, seq.length());
	}

	public void set(CharSequence seq, int start, int end) {
		_seq = seq;
		_start = start;
		_end = end;
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return new CharSequenceUpperCase(_seq, start, end);
	}

}
