package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * This color scheme is backed by another color scheme.
 * Just difference is it provides a way to override the Text Color in a certain context
 *
 */
public class ColorSchemeTextColorOverride implements ColorScheme,
		Serializable {
	public static final long serialVersionUID = -7500652178776495441L;
	public ColorScheme scheme;
	public ColorPropertyExt textColor;

	/**
	 * textColor is returned exactly as given, so it must be non-null to keep getSchemeColor from
	 * returning null.
	 */
	public ColorSchemeTextColorOverride(ColorScheme scheme,
			@Nonnull ColorPropertyExt textColor) {
		super();
		this.scheme = scheme;
		this.textColor = textColor;
	}

	@Override
	public ColorPropertyExt getSchemeColor(ColorSchemeEnum cse) {
		// Intercepted before delegating, so when overrides are nested, the outermost TextColor
		// wins over inner ones and over ColorSchemeImpl's DARK.
		if (cse == ColorSchemeEnum.TextColor) {
			return textColor;
		}
		return scheme.getSchemeColor(cse);
	}
}
