/*
 * Wraps another scheme and answers TextColor with the given color; every other entry, StyleColor
 * included, goes to the wrapped scheme.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

import javax.annotation.Nonnull;

public class ColorSchemeTextColorOverride implements ColorScheme {

	public ColorScheme scheme;

	public ColorProperty textColor;

	public ColorSchemeTextColorOverride(ColorScheme scheme, @Nonnull ColorProperty textColor) {
		this.scheme = scheme;
		this.textColor = textColor;
	}

	@Override
	public ColorProperty getSchemeColor(ColorSchemeEnum scheme) {
		if (scheme == ColorSchemeEnum.TextColor) {
			return textColor;
		} else {
			// this is needed because the parameter shadows the field.
			return this.scheme.getSchemeColor(scheme);
		}
	}

}
