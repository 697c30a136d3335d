/*
 * Multiplies each channel, as given by rgbToCrgb, by value / 100000 and turns the products back
 * into channels with crgbToRgb.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class ShadeColorFilter extends ColorFilter {
	public int value;

	public ShadeColorFilter( int value) {
		this.value = value;
	}

	@Override
	public int filter( int color ) {
		double cr = rgbToCrgb( Color.red(color));
		double cg = rgbToCrgb( Color.green(color) );
		double cb = rgbToCrgb( Color.blue(color) );
		// Only a value from 0 to 100000 applies; any other leaves the channels as converted. The
		// int cast truncates, e.g. 12345 at value 50000 gives 6172.
		if ( value >= 0 && value <= 100000 ) {
			cr = ( int ) ( cr * ( value / 100000.0 ) );
			cg = ( int ) ( cg * ( value / 100000.0 ) );
			cb = ( int ) ( cb * ( value / 100000.0 ) );
		}
		return Color.rgb( crgbToRgb( cr ), crgbToRgb( cg ), crgbToRgb( cb ) );
	}
	
	@Override
	public ShadeColorFilter clone() throws CloneNotSupportedException{
		return new ShadeColorFilter(value);
	}

}
