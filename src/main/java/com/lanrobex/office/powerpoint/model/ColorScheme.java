package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

/**
 * Class representing the theme colors.
 */
public interface ColorScheme {

	/**
	 * ColorSchemeImpl stores no StyleColor or TextColor value. The override wrappers supply them;
	 * otherwise ColorSchemeImpl returns DARK.
	 */
	enum ColorSchemeEnum {
		Accent1, Accent2, Accent3, Accent4, Accent5, Accent6, Text1, Text2, Background1,

		Background2, Light1, Light2, Dark1, Dark2,

		HyperlinkFollowed, Hyperlink,

		StyleColor, TextColor
	}

	/**
	 * A link/reference between ColorScheme for inherit purpose.
	 * 
	 * Check {@link ColorSchemeInherite}
	 * 
	 */
	interface ColorSchemeReference {
		ColorScheme getColorScheme();
	}

	/**
	 * Returns the color for the given scheme entry.
	 */
	ColorProperty getSchemeColor(ColorSchemeEnum scheme);
}
