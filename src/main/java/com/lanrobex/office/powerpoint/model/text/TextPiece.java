/*
 * Marks a slice of a shared text buffer by start offset and length, without copying characters;
 * every read takes an index relative to the slice and adds start before reaching the buffer. The
 * two copy constructors cut new pieces that share the same buffer.
 */
package com.lanrobex.office.powerpoint.model.text;

import java.io.DataOutputStream;
import java.io.Serializable;

import com.google.common.base.Preconditions;
import shared.util.base.check.Checks;

public class TextPiece implements ITextObject, Serializable {

	public static final long serialVersionUID = -8101319518237753064L;
	public ITextContent textContent;
	public int start;
	public int length;

	public TextPiece(ITextContent textContent, int start, int length) {
		this.textContent = textContent;
		this.start = start;
		this.length = length;
	}

	public char charAt(int index) {
		Checks.checkIndexNamed(index, length, "index");
		return textContent.charAt(index + start);
	}

	public void check() {
	}

	public void dump(DataOutputStream out, String prefix) throws Exception {
		out.writeChars(prefix + "Length : " + length + "\r\n");
		out.writeChars(prefix + getString(0, length) + "\r\n");

	}

	/**
	 * @param dst
	 *            The destination array
	 */
	public void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin) {
		Checks.checkIndex(dstBegin, dst.length);
		Checks.checkRange(srcBegin, srcEnd, length);
		Preconditions.checkArgument(srcEnd - srcBegin <= dst.length - dstBegin);
		textContent.getChars(srcBegin + start, srcEnd + start, dst, dstBegin);
	}

	public String getString(int begin, int end) {
		Checks.checkRange(begin, end, length);
		// The buffer takes a length, not an end: with start 10, begin 2 and end 5, three
		// characters are read from offset 12.
		return textContent.getString(start + begin, end - begin);
	}

	@Override
	public int getTextLength() {
		return length;
	}

	public void incrementLength(int lengthIncrement) {
		length += lengthIncrement;
	}

	@Override
	public String toString() {
		return getString(0, length);
	}

	/**
	 * Keeps the suffix from startIdx: source start 10, length 8 and startIdx 3 give start 13,
	 * length 5; startIdx must be below the source length, so the piece is never empty.
	 */
	public TextPiece(TextPiece source, int startIdx) {
		super();
		Checks.checkIndex(startIdx, source.length);
		textContent = source.textContent;
		start = source.start + startIdx;
		length = source.length - startIdx;
	}

	/**
	 * Length must be positive and must stay inside the source piece.
	 */
	public TextPiece(TextPiece source, int startIdx, int length) {
		super();
		Checks.checkIndex(startIdx, source.length);
		Checks
				.checkArgumentNamed(length > 0 && startIdx + length <= source.length, "length");
		textContent = source.textContent;
		start = source.start + startIdx;
		this.length = length;
	}


}
