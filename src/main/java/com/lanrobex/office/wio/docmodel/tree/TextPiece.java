/*
 * Describes a slice of a shared ITextContent by start offset and length. charAt, getChars and
 * getString add start to each index after checking it against length. The copy constructors take
 * offsets relative to another piece, so split pieces share the same content.
 */
package com.lanrobex.office.wio.docmodel.tree;

import com.lanrobex.office.wio.docmodel.ITextContent;
import com.lanrobex.office.wio.docmodel.ITextObject;

import javax.annotation.Nonnull;

import com.google.common.base.Preconditions;
import shared.util.base.check.Checks;
public class TextPiece implements ITextObject {

	public static final long serialVersionUID = 3300795579420306771L;
	
	public ITextContent content;
	public int start;
	public int length;

	public TextPiece(@Nonnull TextPiece another, int start) {
		Checks.checkOffset(start, another.length, "TextPiece start offset");
		this.content = another.content;
		// Offsets add up: splitting a piece with start 10 and length 5 at 2 gives start 12 and
		// length 3.
		this.start = another.start + start;
		this.length = another.length - start;
	}

	public TextPiece(@Nonnull TextPiece another, int start, int length) {
		Checks.checkOffset(start, another.length, "TextPiece start offset");
		// The slice must be non-empty and must lie wholly inside the source piece.
		Preconditions.checkArgument(length > 0 && start + length <= another.length, "length");
		this.content = another.content;
		this.start = another.start + start;
		this.length = length;
	}
	

	public TextPiece(ITextContent content, int start, int length) {
		this.content = content;
		this.start = start;
		this.length = length;
	}

	@Override
	public int getTextLength() {
		return length;
	}
	
	public void check() {
		// 无需检查
	}

	/**
	 * 获得指定的字符。
	 *
	 * @param index Text Piece中的偏移
	 */
	public char charAt(int index) {
		Checks.checkOffset(index, length, "Text offset");
		return content.charAt(index + start);
	}

	/**
	 * 获得一部分文字。
	 *
	 * @param srcBegin 开始
	 * @param srcEnd   结束
	 */
	public void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin) {
		Checks.checkOffset(dstBegin, dst.length, "Destination offset");
		Checks.checkRange(srcBegin, srcEnd, length);
		Preconditions.checkState(srcEnd - srcBegin <= dst.length - dstBegin);
		content.getChars(srcBegin + start, srcEnd + start, dst, dstBegin);
	}

	/**
	 * 返回一部分文字。
	 *
	 * @param beginIndex 开始位置
	 * @param endIndex   结束位置
	 */
	public String getString(int beginIndex, int endIndex) {
		Checks.checkRange(beginIndex, endIndex, length);
		// The second argument is a length, endIndex-beginIndex, not an end offset.
		return content.getString(start + beginIndex, endIndex - beginIndex);
	}
	
	@Override
	public String toString() {
		return getString(0, length);
	}

	public void incrementLength(int delta) {
		// Only this piece changes; an enclosing TextNodeBase's ends must be shifted separately,
		// for example with incrementEnds.
		length += delta;
	}
}
