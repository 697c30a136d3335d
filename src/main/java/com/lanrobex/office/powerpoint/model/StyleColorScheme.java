/*
 * Wraps another color scheme and replaces one slot: a StyleColor lookup returns styleColor, and
 * every other slot is delegated to the wrapped scheme.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

public class StyleColorScheme implements ColorScheme {

	public ColorScheme scheme;
	public ColorProperty styleColor;
	
	public StyleColorScheme(ColorScheme scheme, ColorProperty styleColor) {
		this.scheme = scheme;
		this.styleColor = styleColor;
	}
	
	@Override
	public ColorProperty getSchemeColor(ColorSchemeEnum schemeColor) {
		if (schemeColor == ColorSchemeEnum.StyleColor) {
			return styleColor;
		} else {
			return scheme.getSchemeColor(schemeColor);
		}
	}

}
