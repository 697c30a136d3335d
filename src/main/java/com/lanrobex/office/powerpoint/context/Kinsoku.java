package com.lanrobex.office.powerpoint.context;

import java.util.Arrays;

/**
 * Characters barred at the start or end of a line. The arrays are held by reference, not copied,
 * so later changes by the caller show through.
 */
public class Kinsoku {
	/**
	 * the list of characters that should not be at the start of a line. 
	 */
	public char[] invalidStartChars;
	/**
	 * the list of characters that should not be at the end of a line.
	 */
	public char[] invalidEndChars;
	public Kinsoku(char[] invalidStartChars, char[] invalidEndChars) {
		super();
		this.invalidStartChars = invalidStartChars;
		this.invalidEndChars = invalidEndChars;
	}
	public char[] getInvalidEndChars() {
		return invalidEndChars;
	}
	public char[] getInvalidStartChars() {
		return invalidStartChars;
	}
	public void setInvalidEndChars(char[] invalidEndChars) {
		this.invalidEndChars = invalidEndChars;
	}
	public void setInvalidStartChars(char[] invalidStartChars) {
		this.invalidStartChars = invalidStartChars;
	}
	@Override
	public String toString() {
		// Arrays.toString prints null for a missing array instead of failing.
		return "Kinsoku [invalidStartChars=" + Arrays.toString(invalidStartChars) + ", invalidEndChars=" + Arrays.toString(invalidEndChars) + "]";
	}
	
	
}
