package com.lanrobex.office.powerpoint.component.enumeration;

/**
 * How text that runs past the vertical bounds of a shape is handled; only this axis offers
 * Ellipsis.
 */
public enum TextVerticalOverflow {
	/**
	 * Text flows out of the bounds of a shape
	 */
	Overflow,

	/**
	 * Any text that will not fit within the bounds of a shape will be clipped. Animation is an excemption, since animation an override this setting regardless of this value
	 * 
	 */
	Clip,

	/**
	 * Terminates the text that does not fit in a shape by putting an ellipsis character(...)in the last valid line
	 * 
	 */
	Ellipsis
}
