/*
 * Keeps the whole text in a StringBuffer and forwards each call to it, so out-of-range positions
 * throw with StringBuffer's exceptions.
 */
package com.lanrobex.office.wio.docmodel.tree;

import com.lanrobex.office.wio.docmodel.ITextContent;

public class TextContentMemoryImpl implements ITextContent {
	public static final long serialVersionUID = -1820844913287429052L;

	public StringBuffer buffer = new StringBuffer();

	@Override
	public void appendText(CharSequence text) {
		buffer.append(text);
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
	public String getString(int paraStart, int length) {
		// The second argument is a length, turned into substring's exclusive end: (3, 4) returns
		// chars 3 to 6.
		return buffer.substring(paraStart, length+paraStart);
	}

	@Override
	public int getTextLength() {
		return buffer.length();
	}

	@Override
	public void appendText(CharSequence text, int start) {
		this.buffer.append(text, start, text.length());
	}

}
