/*
 * Delegates every lookup to whatever scheme the reference returns at call time, so changes there
 * show through without copying.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

public class ColorSchemeInherite implements ColorScheme {

	public ColorSchemeReference colorSchemeRef;

	public ColorSchemeInherite(ColorSchemeReference colorSchemeRef) {
		this.colorSchemeRef = colorSchemeRef;
	}

	@Override
	public ColorProperty getSchemeColor(ColorSchemeEnum scheme) {
		return colorSchemeRef.getColorScheme().getSchemeColor(scheme);
	}
}
