/*
 * Names how a shader fills space past its bounds: clamp, mirror or repeat.
 */
package com.lanrobex.office.wio.docmodel.geometry.util;

public enum ShaderTileMode
{
	/**
	 * 'Clamp'
	 */
	Clamp,
	
	/**
	 * 'Mirror'
	 */
	Mirror,
	
	/**
	 * 'Repeat'
	 */
	Repeat
}
