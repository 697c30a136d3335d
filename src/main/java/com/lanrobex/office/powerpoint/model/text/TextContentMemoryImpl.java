/*
 * Keeps text in a single in-memory StringBuffer that only grows by appending; every read goes
 * straight to the buffer by absolute offset.
 */
package com.lanrobex.office.powerpoint.model.text;

public class TextContentMemoryImpl implements ITextContent {
	public StringBuffer buffer;

	public static final long serialVersionUID = -8107169115261145593L;

	public TextContentMemoryImpl() {
		super();
		this.buffer = new StringBuffer();
	}

	@Override
	public void appendText(CharSequence sequence) {
		buffer.append(sequence);
	}

	@Override
	public char charAt(int index) {
		return buffer.charAt(index);
	}

	@Override
	public void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin) {
		buffer.getChars(srcBegin, srcEnd, dst, dstBegin);
	}

	@Override
	public String getString(int offset, int length) {
		// Turns (offset, length) into the buffer's (begin, end) form: offset 3 and length 4 return
		// characters 3 to 6.
		return buffer.substring(offset, length + offset);
	}

	@Override
	public int getTextLength() {
		return buffer.length();
	}

	@Override
	public void appendText(CharSequence sequence, int start) {
		// Appends only the tail of the sequence, from start to its end.
		buffer.append(sequence, start, sequence.length());
	}

}
