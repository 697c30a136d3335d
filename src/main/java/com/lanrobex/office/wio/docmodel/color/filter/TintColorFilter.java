/*
 * Moves each channel, as given by rgbToCrgb, toward 100000 by the factor value / 100000, then
 * turns the results back into channels with crgbToRgb.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class TintColorFilter extends ColorFilter {
	public int value;

	public TintColorFilter( int value) {
		this.value = value;
	}

	@Override
	public int filter( int color ) {
		double cr = rgbToCrgb( Color.red(color));
		double cg = rgbToCrgb( Color.green(color) );
		double cb = rgbToCrgb( Color.blue(color) );
		// Only a value from 0 to 100000 applies; e.g. channel 40000 at value 50000 becomes 100000
		// - 60000 * 0.5 = 70000, value 100000 keeps it and value 0 gives 100000.
		if ( value >= 0 && value <= 100000.0F ) {
			cr = ( int ) ( 100000.0 - ( 100000.0 - cr ) * ( value / 100000.0F ) );
			cg = ( int ) ( 100000.0 - ( 100000.0 - cg ) * ( value / 100000.0F ) );
			cb = ( int ) ( 100000.0 - ( 100000.0 - cb ) * ( value / 100000.0F ) );
		}
		return Color.rgb( crgbToRgb( cr ), crgbToRgb( cg ), crgbToRgb( cb ) );
	}
	
	@Override
	public TintColorFilter clone() throws CloneNotSupportedException{
		return new TintColorFilter(value);
	}

}
