package com.lanrobex.office.powerpoint.component.enumeration;

/**
 * How text that runs past the horizontal bounds of a shape is handled.
 */
public enum TextHorizentalOverflow {
	/**
	 * Word wraps text on word boundares and allows text to flow outside the bounds of a shape Display animation is an exception.
	 */
	Overflow,

	/**
	 * Any text that will not fit within the bounds of a shape will be clipped Animation is an exception.
	 */
	Clip;
}
