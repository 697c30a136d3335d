package com.lanrobex.office;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps characters of the symbol fonts (Symbol, Wingdings), which documents store either as the
 * font's own code or in the private use area U+F000 to U+F0FF, to the Unicode characters that
 * look like them, so the text can be shown with any font. Characters without an entry are kept.
 */
public final class SymbolFontsMappins {

	public static final Map<Integer, Character> SYMBOL = new HashMap<Integer, Character>();
	public static final Map<Integer, Character> WINGDINGS = new HashMap<Integer, Character>();

	static {
		// Symbol: bullets, arrows and the Greek letters
		SYMBOL.put(0xB7, '\u2022');
		SYMBOL.put(0xA7, '\u2663');
		SYMBOL.put(0xA8, '\u2666');
		SYMBOL.put(0xA9, '\u2665');
		SYMBOL.put(0xAA, '\u2660');
		SYMBOL.put(0xAB, '\u2194');
		SYMBOL.put(0xAE, '\u2192');
		SYMBOL.put(0xAC, '\u2190');
		SYMBOL.put(0xAD, '\u2191');
		SYMBOL.put(0xAF, '\u2193');
		SYMBOL.put(0xB0, '\u00B0');
		SYMBOL.put(0xB1, '\u00B1');
		SYMBOL.put(0xB4, '\u00D7');
		SYMBOL.put(0xB8, '\u00F7');
		SYMBOL.put(0xD6, '\u221A');
		SYMBOL.put(0xE0, '\u25CA');
		String greekUpper = "\u0391\u0392\u03A7\u0394\u0395\u03A6\u0393\u0397\u0399\u03D1\u039A\u039B\u039C\u039D\u039F\u03A0\u0398\u03A1\u03A3\u03A4\u03A5\u03C2\u03A9\u039E\u03A8\u0396";
		String greekLower = "\u03B1\u03B2\u03C7\u03B4\u03B5\u03C6\u03B3\u03B7\u03B9\u03D5\u03BA\u03BB\u03BC\u03BD\u03BF\u03C0\u03B8\u03C1\u03C3\u03C4\u03C5\u03D6\u03C9\u03BE\u03C8\u03B6";
		for (int i = 0; i < 26; i++) {
			SYMBOL.put(0x41 + i, greekUpper.charAt(i));
			SYMBOL.put(0x61 + i, greekLower.charAt(i));
		}
		// Wingdings: the shapes used as bullets
		WINGDINGS.put(0x6C, '\u25CF');
		WINGDINGS.put(0x6D, '\u274D');
		WINGDINGS.put(0x6E, '\u25A0');
		WINGDINGS.put(0x6F, '\u25A1');
		WINGDINGS.put(0x70, '\u25A1');
		WINGDINGS.put(0x71, '\u2751');
		WINGDINGS.put(0x72, '\u2752');
		WINGDINGS.put(0x73, '\u2B27');
		WINGDINGS.put(0x74, '\u29EB');
		WINGDINGS.put(0x75, '\u25C6');
		WINGDINGS.put(0x76, '\u2756');
		WINGDINGS.put(0x77, '\u2B25');
		WINGDINGS.put(0x9F, '\u2022');
		WINGDINGS.put(0xA1, '\u25CB');
		WINGDINGS.put(0xA7, '\u25AA');
		WINGDINGS.put(0xA8, '\u25FB');
		WINGDINGS.put(0xD8, '\u27A2');
		WINGDINGS.put(0xDF, '\u2B05');
		WINGDINGS.put(0xE0, '\u2B95');
		WINGDINGS.put(0xE8, '\u2794');
		WINGDINGS.put(0xF0, '\u21E8');
		WINGDINGS.put(0xFB, '\u2717');
		WINGDINGS.put(0xFC, '\u2714');
		WINGDINGS.put(0xFD, '\u2612');
		WINGDINGS.put(0xFE, '\u2611');
	}

	private SymbolFontsMappins() {
	}

	/** The text with the characters of the named symbol font replaced; other fonts keep the text. */
	public static String convertString(String text, String fontName) {
		if (text == null || fontName == null) {
			return text;
		}
		String font = fontName.trim().toLowerCase(Locale.US);
		Map<Integer, Character> table;
		if (font.equals("symbol")) {
			table = SYMBOL;
		} else if (font.startsWith("wingdings")) {
			table = WINGDINGS;
		} else {
			return text;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int code = (c >= 0xF000 && c <= 0xF0FF) ? c - 0xF000 : c;
			Character mapped = code <= 0xFF ? table.get(code) : null;
			sb.append(mapped != null ? mapped : c);
		}
		return sb.toString();
	}
}
