package com.lanrobex.office.powerpoint.component.enumeration;

public enum TextVertical {
	/**
	 * All MS Word Layout text flows horizontally from left to right
	 * 
	 */
	Horizontal,
	/**
	 * All MS Word Layout text flows vertically. Each line of text is rotated 90° clockwise.
	 */
	Vertical,
	/**
	 * All MS Word Layout text flows vertically. Each line of text is rotated 270 degrees clockwise. 
	 */
	Vertical270,

	/**
	 * Text flows vertically. Each line of text is rotated 270 degrees (clockwise). If the host language is EastAsian, then the layout of the document is vertical with each line flowing from left-to-right.
	 */
	EastAsianVertical,

	/**
	 * This text flows vertically where every line of text is 270 degrees rotated (clockwise) and such that characters are not rotated
	 * 
	 */
	MongolianVerticl,

	/**
	 * Text flows vertically. Every text line appears rotated 90 degrees clockwise; this vertical orientation also affects layout.
	 * 
	 */
	WordArtVertical,

	WordArtVerticalRightToLeft
}
