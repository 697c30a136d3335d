/*
 * Read-only view of a slice of another CharSequence in reverse order, without copying characters.
 */
package com.lanrobex.util;

public class CharSequenceReverse implements CharSequence {

	public CharSequence _seq;
	public int _len;
	public int _start;

	public CharSequenceReverse() {
	}

	public CharSequenceReverse(CharSequence seq) {
		set(seq);
	}

	public CharSequenceReverse(CharSequence seq, int start, int len) {
		set(seq, start, len);
	}

	@Override
	public char charAt(int index) {
		// Index 0 maps to the slice's last char: over "abcde", index 0 reads 'e'.
		return _seq.charAt(_start + _len - 1 - index);
	}

	@Override
	public int length() {
		return _len;
	}

	public void set(CharSequence seq) {
		set(seq, 0, seq.length());
	}

	public void set(CharSequence seq, int start, int len) {
		_seq = seq;
		_start = start;
		_len = len;
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		// With "abcde" seen as "edcba", subSequence(1,3) takes underlying start 2, length 2
		// ("cd"), which reads back as "dc".
		return new CharSequenceReverse(_seq, _start + _len - end, end - start);
	}

}
