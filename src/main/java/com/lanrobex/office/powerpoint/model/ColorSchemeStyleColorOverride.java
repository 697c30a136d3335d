/*
 * Wraps another scheme and answers StyleColor with the color given at construction, passing every
 * other entry to the wrapped scheme. Wrappers can be stacked, for example around a text color
 * override.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

import javax.annotation.Nonnull;

/**
 * Override {@link ColorSchemeEnum#StyleColor} color to the style reference color.
 * 
 */
public class ColorSchemeStyleColorOverride implements ColorScheme {

	public ColorScheme scheme;

	public ColorProperty styleColor;

	public ColorSchemeStyleColorOverride(ColorScheme scheme, @Nonnull ColorProperty styleColor) {
		this.scheme = scheme;
		this.styleColor = styleColor;
	}

	@Override
	public ColorProperty getSchemeColor(ColorSchemeEnum scheme) {
		if (scheme == ColorSchemeEnum.StyleColor) {
			return styleColor;
		} else {
			// this is needed because the parameter shadows the field.
			return this.scheme.getSchemeColor(scheme);
		}
	}

}
