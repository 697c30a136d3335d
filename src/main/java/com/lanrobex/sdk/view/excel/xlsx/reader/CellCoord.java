/*
 * Parses an uppercase A1-style reference such as "AB12" or "$C$5" into a one-based column (left)
 * and row (top). It also records where parsing stopped, so the text after a ':' can be read next;
 * any other character leaves valid false.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class CellCoord {
	public int left = 0, top = 0;
	public String text;
	public boolean valid;
	public int endPosInStr = 0;

	public CellCoord(String s) {
		text = s;
		valid = false;

		init();
	}

	public void init() {
		boolean error = false;
		int ArgVal = 0, RowVal = 0;
		boolean inRowVal = false;
		char c;
		int i = 0, len = text.length();
		while (i < len) {
			c = text.charAt(i);
			if (inRowVal) {
				if (c < '0' || c > '9') {
					if (c != ':') {
						error = true;
						break;
					}
					break;
				} else {
					RowVal = RowVal * 10 + (c - '0');
				}
			} else if (c >= 'A' && c <= 'Z') {
				// Letters form a base-26 number with A = 1, so "AB" gives 1 * 26 + 2 = 28.
				ArgVal = ArgVal * 26 + (c - 'A' + 1);
			} else if (c >= '0' && c <= '9') {
				inRowVal = true;
				continue; // не увеличиваем i
			} else if (c == '$') {
				if (i != 0) {
					inRowVal = true;
				}
			} else {
				error = true;
				break;
			}
			i++;
		}

		if (!error) {
			left = ArgVal;
			top = RowVal;
			endPosInStr = i;
			valid = true;
		}
	}
}
