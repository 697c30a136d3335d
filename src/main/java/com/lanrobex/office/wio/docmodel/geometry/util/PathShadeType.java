/*
 * Names the area a path shade follows: shape, circle or rectangle.
 */
package com.lanrobex.office.wio.docmodel.geometry.util;

public enum PathShadeType
{
	/**
	 * 'Shape'
	 */
	Shape,
	
	/**
	 * 'Circle'
	 */
	Circle,
	
	/**
	 * 'Rectangle'
	 */
	Rectangle
}
