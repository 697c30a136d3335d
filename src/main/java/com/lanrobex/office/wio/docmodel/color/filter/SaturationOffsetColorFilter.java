/*
 * Shifts a color's saturation by a fixed amount: the color goes from packed int to RGB to HSL, an
 * offset is added to saturation, and the result is converted back and repacked with the input's
 * alpha.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

public class SaturationOffsetColorFilter extends ColorFilter {
	public double percent;

	public SaturationOffsetColorFilter( double percent ) {
		this.percent = percent;
	}

	@Override
	public int filter( int color ) {
		HSL hsl = ColorUtils.RGB2HSL( new RGB( Color.red(color), Color.green(color), Color.blue(color) ) );
		// The offset is percent * 255 / 100000, so percent 100000 adds 255 and -20000 subtracts
		// 51.
		hsl.setS( hsl.getS() + percent * 255.0 / 100000.0 );
		RGB r = ColorUtils.HSL2RGB( hsl );
		return Color.argb( Color.alpha( color ), r.red, r.green, r.blue );
	}
	
	@Override
	public SaturationOffsetColorFilter clone() throws CloneNotSupportedException{
		return new SaturationOffsetColorFilter(percent);
	}

}
