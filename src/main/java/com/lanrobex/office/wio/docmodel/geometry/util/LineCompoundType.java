package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * A stroke drawn as one, two or three parallel lines. Order fixes ordinal().
 */
public enum LineCompoundType
{
	/**
	 * 'Single Line'
	 */
	SINGLE_LINE,
	
	/**
	 * 'Two Lines of the Same Width'
	 */
	DOUBLE_LINES,
	
	/**
	 * 'Two Lines with a Thick Line First'
	 */
	THICK_THIN_LINES,
	
	/**
	 * 'Two Lines with a Thin Line First'
	 */
	THIN_THICK_LINES,
	
	/**
	 * 'Three Lines: Thin, Thick, Thin'
	 */
	THIN_THICK_THIN_LINES
}
