package com.lanrobex.office.wio.docmodel.properties;

/**
 * Color property that also holds additional information that relates to a source theme,
 * including color key, shade value and tint value.
 * 
 */
public class ThemedColorProperty extends ColorProperty {

	public static final long serialVersionUID = 2016454344491269971L;

	/**
	 * Declared constants.
	 */
	public final static int TINT_DEFAULT = 0;
	public final static int SHADE_DEFAULT = 255;
	
	/**
	 * Color key from theme color-map.
	 */
	public String _colorName;
	
	/**
	 * Int, shade value formed of two hex digits.
	 */
	public int _shade;
	
	/**
	 * Int, tint value formed of two hex digits.
	 */
	public int _tint;
	
	/**
	 * argb is the resolved color. The other arguments only record where it came from in the theme.
	 */
	public ThemedColorProperty(int argb, String colorName, int shade, int tint) {
		super(argb);
		_colorName = colorName;
		_shade = shade;
		_tint = tint;
	}
	
	public String getColorName() {
		return _colorName;
	}
	
	public int getShade() {
		return _shade;
	}
	
	public int getTint() {
		return _tint;
	}
}
