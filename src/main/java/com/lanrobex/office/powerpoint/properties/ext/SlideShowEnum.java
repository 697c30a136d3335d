package com.lanrobex.office.powerpoint.properties.ext;

/**
 * Declaration order sets ordinal() and values() order; append rather than reorder.
 */
public enum SlideShowEnum {
	/** Also known as a talk */
	Present,

	/** Also known as an exhibition - speaker manually controls the show. */
	Browse,
	/**
	 * Continuously loops through all slides until user presses Escape. The user cannot change slides using the keyboard, or the mouse wheel. Only the hyperlinks and buttons can be clicked.
	 */
	Kiosk

}
