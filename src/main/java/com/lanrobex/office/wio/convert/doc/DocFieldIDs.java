/*
 * Maps the first word of a Word field's instruction text to a numeric field id. The static table
 * is filled once when the class loads and is keyed by exact, case-sensitive keywords. getFieldID
 * skips leading whitespace, cuts out the first run of non-whitespace characters and looks it up.
 * It returns 1 when that word is unknown or the text holds no word.
 */
package com.lanrobex.office.wio.convert.doc;

import java.util.HashMap;

/**
 * This Class contains the Keywords for WORD fields as they are used in the formula-string of a field
 * in the doc-file. The keywords are mapped to their ids.
 */
public class DocFieldIDs 
{
	/**
	 * Public, mutable and shared by all callers. Its ids run from 3 to 95, with 1, 2, 4, 9, 11,
	 * 74, 76–78, 82 and 86 absent, so each fits in a byte.
	 */
	public static HashMap<String, Integer> _keywordMapper = new HashMap<String, Integer>();

	static {
		_keywordMapper.put("REF", 3);
		_keywordMapper.put("FTNREF", 5);
		_keywordMapper.put("SET", 6);
		_keywordMapper.put("IF", 7);
		_keywordMapper.put("INDEX", 8);
		_keywordMapper.put("STYLEREF", 10);
		_keywordMapper.put("SEQ", 12);
		_keywordMapper.put("TOC", 13);
		_keywordMapper.put("INFO", 14);
		_keywordMapper.put("TITLE", 15);
		_keywordMapper.put("SUBJECT", 16);
		_keywordMapper.put("AUTHOR", 17);
		_keywordMapper.put("KEYWORDS", 18);
		_keywordMapper.put("COMMENTS", 19);
		_keywordMapper.put("LASTSAVEDBY", 20);
		_keywordMapper.put("CREATEDATE", 21);
		_keywordMapper.put("SAVEDATE", 22);
		_keywordMapper.put("PRINTDATE", 23);
		_keywordMapper.put("REVNUM", 24);
		_keywordMapper.put("EDITTIME", 25);
		_keywordMapper.put("NUMPAGES", 26);
		_keywordMapper.put("NUMWORDS", 27);
		_keywordMapper.put("NUMCHARS", 28);
		_keywordMapper.put("FILENAME", 29);
		_keywordMapper.put("TEMPLATE", 30);
		_keywordMapper.put("DATE", 31);
		_keywordMapper.put("TIME", 32);
		_keywordMapper.put("PAGE", 33);
		// The keyword ends only at whitespace, so "= A1" matches this entry but "=A1+2" yields the
		// key "=A1+2" and falls back to 1.
		_keywordMapper.put("=", 34);
		_keywordMapper.put("QUOTE", 35);
		_keywordMapper.put("INCLUDE", 36);
		_keywordMapper.put("PAGEREF", 37);
		_keywordMapper.put("ASK", 38);
		_keywordMapper.put("FILLIN", 39);
		_keywordMapper.put("DATA", 40);
		_keywordMapper.put("NEXT", 41);
		_keywordMapper.put("NEXTIF", 42);
		_keywordMapper.put("SKIPIF", 43);
		_keywordMapper.put("MERGEREC", 44);
		_keywordMapper.put("DDE", 45);
		_keywordMapper.put("DDEAUTO", 46);
		_keywordMapper.put("GLOSSARY", 47);
		_keywordMapper.put("PRINT", 48);
		_keywordMapper.put("EQ", 49);
		_keywordMapper.put("GOTOBUTTON", 50);
		_keywordMapper.put("MACROBUTTON", 51);
		_keywordMapper.put("AUTONUMOUT", 52);
		_keywordMapper.put("AUTONUMLGL", 53);
		_keywordMapper.put("AUTONUM", 54);
		_keywordMapper.put("IMPORT", 55);
		_keywordMapper.put("LINK", 56);
		_keywordMapper.put("SYMBOL", 57);
		_keywordMapper.put("EMBED", 58);
		_keywordMapper.put("MERGEFIELD", 59);
		_keywordMapper.put("USERNAME", 60);
		_keywordMapper.put("USERINITIALS", 61);
		_keywordMapper.put("USERADDRESS", 62);
		_keywordMapper.put("BARCODE", 63);
		_keywordMapper.put("DOCVARIABLE", 64);
		_keywordMapper.put("SECTION", 65);
		_keywordMapper.put("SECTIONPAGES", 66);
		_keywordMapper.put("INCLUDEPICTURE", 67);
		_keywordMapper.put("INCLUDETEXT", 68);
		_keywordMapper.put("FILESIZE", 69);
		_keywordMapper.put("FORMTEXT", 70);
		_keywordMapper.put("FORMCHECKBOX", 71);
		_keywordMapper.put("NOTEREF", 72);
		_keywordMapper.put("TOA", 73);
		_keywordMapper.put("MERGESEQ", 75);
		_keywordMapper.put("AUTOTEXT", 79);
		_keywordMapper.put("COMPARE", 80);
		_keywordMapper.put("ADDIN", 81);
		_keywordMapper.put("FORMDROPDOWN", 83);
		_keywordMapper.put("ADVANCE", 84);
		_keywordMapper.put("DOCPROPERTY", 85);
		_keywordMapper.put("CONTROL", 87);
		_keywordMapper.put("HYPERLINK", 88);
		_keywordMapper.put("AUTOTEXTLIST", 89);
		_keywordMapper.put("LISTNUM", 90);
		_keywordMapper.put("HTMLCONTROL", 91);
		_keywordMapper.put("BIDIOUTLINE", 92);
		_keywordMapper.put("ADDRESSBLOCK", 93);
		_keywordMapper.put("GREETINGLINE", 94);
		_keywordMapper.put("SHAPE", 95);

	}

	/**
	 * Returns the id to the first keyword of the given field content.
	 * 
	 * @param fieldContent
	 * @return the id as byte or 1 as default value.
	 */
	public static byte getFieldID(String fieldContent) {
		if (fieldContent == null) {
			// Thrown unconditionally, whether or not assertions are enabled.
			throw new AssertionError();
		}
		// Trace: for "  PAGE \* MERGEFORMAT" the outer loop skips two spaces and the word starts
		// at 2. The inner loop stops at the space at 6, giving "PAGE", which maps to 33.
		int idx = 0;
		while (idx < fieldContent.length()) {
			char firstChar = fieldContent.charAt(idx);
			if (!Character.isWhitespace(firstChar)) {
				int beginningIndex = idx;
				while (++idx < fieldContent.length()) {
					char c = fieldContent.charAt(idx);
					if (Character.isWhitespace(c)) {
						break;
					}
				}
				String keyword = fieldContent.substring(beginningIndex,
						idx);
				// The lookup is case-sensitive, so "page" is not found and yields 1.
				Integer code = _keywordMapper.get(keyword);
				if (code == null) {
					return (byte) 1;
				}
				// Every id in the table is below 128, so byteValue returns it unchanged.
				return code.byteValue();
			}
			idx++;
		}
		// Reached only for empty or all-whitespace text.
		return (byte) 1;
	}
}
