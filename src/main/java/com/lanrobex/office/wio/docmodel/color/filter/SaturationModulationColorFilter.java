/*
 * Scales a color's saturation: the color goes from packed int to RGB to HSL, its saturation is
 * multiplied, and the result goes back to RGB and is repacked with the input's alpha.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

public class SaturationModulationColorFilter extends ColorFilter {
	public double percent;

	public SaturationModulationColorFilter( double percent ) {
		this.percent = percent;
	}

	@Override
	public int filter( int color ) {
		HSL hsl = ColorUtils.RGB2HSL( new RGB( Color.red(color), Color.green(color), Color.blue(color) ) );
		// percent counts thousandths of a percent: 50000 halves saturation and 100000 keeps it.
		hsl.setS( hsl.getS() * percent / 100000.0 );
		RGB r = ColorUtils.HSL2RGB( hsl );
		return Color.argb( Color.alpha( color ), r.red, r.green, r.blue );
	}
	
	@Override
	public SaturationModulationColorFilter clone() throws CloneNotSupportedException{
		return new SaturationModulationColorFilter(percent);
	}

}
