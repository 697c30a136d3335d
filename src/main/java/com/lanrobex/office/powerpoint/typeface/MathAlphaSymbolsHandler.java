package com.lanrobex.office.powerpoint.typeface;

import javax.annotation.Nonnull;

public class MathAlphaSymbolsHandler implements TypefaceMappingHandler {

	public final static int RANGE_MIN = 0x1D400;
	public final static int RANGE_MAX = 0x1D7FF;
	public final static int REINDEX_BASE = 0xE000;

	@Override
	@Nonnull
	public String process(@Nonnull String text) {
		int len = text.length();

		StringBuilder sb = new StringBuilder(len);

		for (int i = 0; i < len; i++) {

			char ch = text.charAt(i);

			if (Character.isHighSurrogate(ch)) {
				int codePoint = text.codePointAt(i);

				// moves the range so that RANGE_MIN lands on REINDEX_BASE
				if (codePoint >= RANGE_MIN && codePoint <= RANGE_MAX) {
					// 0x1D400 maps to 0xE000 and 0x1D7FF to 0xE3FF. The result lies in the BMP, so
					// toChars yields a single char.
					codePoint -= RANGE_MIN - REINDEX_BASE;
				}

				sb.append(Character.toChars(codePoint));

				// Skips the low surrogate, if any, that codePointAt has already consumed.
				i += Character.charCount(text.codePointAt(i)) - 1;

			} else {
				sb.append(ch);
			}
		}
		
		return sb.toString();
	}

}
