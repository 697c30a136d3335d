/*
 * Maps each named theme slot to a color property. ColorSchemeReference lets an object expose the
 * scheme that its colors resolve against.
 */
package com.lanrobex.office.wio.docmodel.color;

public interface ColorScheme {
	
	public static enum ColorSchemeEnum {
		Accent1, Accent2, Accent3, Accent4, Accent5, Accent6, Text1, Text2,
		Background1, Background2, Light1, Light2, Dark1, Dark2,
		HyperlinkFollowed, Hyperlink, StyleColor, TextColor;
	}
	
	ColorPropertyExt getSchemeColor(ColorSchemeEnum index);
	
	public static interface ColorSchemeReference {
		ColorScheme getColorScheme();
	}
}
