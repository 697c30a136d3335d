/*
 * Provides static unit conversions between EMUs, points, pixels, density-independent pixels and
 * alpha bytes.
 */
package com.lanrobex.office;

import com.lanrobex.build.DebugConfig;

/** 
 * The helper class to do all kinds of unit converts.
 */
public final class Units
{
	public static final int POINT_DPI = 96;
	
	public static final int EMUS_PER_INCH = 914400;

	public static final int EMUS_PER_CM = 360000;

	public static final int EMUS_PER_PT = 127;

	/**
	 * 96 × 75 = 7200 units per inch, which is 100 per point, the scale that ONE_POINT uses. So
	 * pointToPx and pxToPoint work in hundredths of a point.
	 */
	public static final int PT_PER_INCH = POINT_DPI * 75;
	
	public static final int PC_DPI = 96;
	
	public static final int MASTER_DPI = 576;
	
	/**
	 * Angles use 60000 units per degree and percentages 100000 per whole, so 50% is 50000.
	 */
	public static final int ONE_DEGREE = 60000;

	public static final float ONE_DEGREE_F = 60000;

	public static final int HUNDRED_PERCENT = 100000;

	public static final float HUNDRED_PERCENT_F = 100000;
	
	public static final int ONE_PERCENT = 1000;

	public static final float ONE_PERCENT_F = 1000;

	public static final int ONE_POINT = 100;

	public static final float ONE_POINT_F = 100;
	
	public static final int ALPHA = 255;

	public static final int emusToPoint(int emus)
	{
		// Integer division truncates toward zero: 254 EMUs give 2 points.
		return emus / EMUS_PER_PT;
	}
	
	public static final int pointToEmus(int points)
	{
		return points * EMUS_PER_PT;
	}
	
	public static final float dipToPx(int dip, float densityScale)
	{
		// Divides by 160, so dip 10 with densityScale 320 gives 20.
		return dip * densityScale / 160;
	}

	public static final float emusToPx(int emus, float dpi)
	{
		// The product is computed in float, so a large EMU value does not overflow int: 914400 at
		// dpi 96 gives 96.
		return emus * dpi / EMUS_PER_INCH;
	}

	public static final float emusToPx(long emus, float dpi)
	{
		return emus * dpi / EMUS_PER_INCH ;
	}

	public static final float pointToPx(int pt, float dpi)
	{
		// With the hundredths scale, pt 1200 at dpi 96 gives 1200 × 96 / 7200 = 16 px.
		return pt * dpi / PT_PER_INCH;
	}
	
	public static final int pxToPoint(float px, float dpi)
	{
		// The cast truncates, so the pixel-to-point round trip can lose up to one unit.
		return (int) (px * PT_PER_INCH / dpi);
	}
	
	public static final int pxToEmus(float px, float dpi)
	{
		return (int) (px * EMUS_PER_INCH / dpi);
	}
	
	public static final int alpha(float alpha)
	{
		// Values outside 0..1 are logged and clamped before scaling.
		if(alpha < 0){
			DebugConfig.w("Alpha value : " + alpha);
			alpha = 0;
		}
		else if(alpha > 1){
			DebugConfig.w("Alpha value : " + alpha);
			alpha = 1;
		}
		// The result truncates: 0.5 gives 255 × 0.5 = 127.5, which becomes 127.
		return (int) (ALPHA * alpha);
	}
}
