package com.lanrobex.office.wio.docmodel.style;

/**
 * Categories of fonts by script.
 * 
 */
public enum FontType {
	
	/**
	 * Adding or reordering constants changes ordinal() values.
	 */
	LATIN,
	EAST_ASIAN,
	COMPLEX_SCRIPT,
	Symbol

}
