/*
 * Holds unit constants and static conversions between pixels, points, EMUs and density-independent
 * pixels. Point values here are hundredths of a point: PT_PER_INCH is 7200 and ONE_POINT is 100.
 * EMUS_PER_PT, 127, is therefore EMUs per hundredth of a point.
 */
package com.lanrobex.office.wio.docmodel.geometry.util;

import android.util.DisplayMetrics;

public final class Units
{
	/**
	 * 914400 / 7200 = 127, which matches EMUS_PER_PT, and 360000 × 2.54 = 914400.
	 */
	public static final int EMUS_PER_INCH = 914400;
	public static final int EMUS_PER_CM = 360000;
	public static final int TWIPS_PER_PT = 20;
	public static final int EMUS_PER_PT = 127;
	public static final int PC_DPI = 96;
	public static final int MASTER_DPI = 96 * 6;
	public static final int PT_PER_INCH = 7200;
	public static final int POINT_DPI = 96;
	public static final int ONE_POINT = 100;
	public static final float ONE_POINT_F = 100.0f;
	public static final int ONE_DEGREE = 60000;
	public static final float ONE_DEGREE_F = 60000.0f;
	public static final int ONE_PERCENT = 1000;
	public static final float ONE_PERCENT_F = 1000.0f;
	public static final int HUNDRED_PERCENT = 100000;
	public static final float HUNDRED_PERCENT_F = 100000.0f;
	public static final int ALPHA = 255;

	/**
	 * Scales a fraction from 0 to 1 into the range 0 to 255, truncating: 0.5 gives 127.
	 */
	public static final int alpha(float percentage) {
		return (int) (percentage * ALPHA);
	}

	public static final int pxToPoint(float pixels, float dpi)
	{
		// At 96 dpi, 96 px gives 96 × 7200 / 96 = 7200, which is one inch in hundredths of a
		// point. The cast truncates toward zero.
		return (int) (pixels * PT_PER_INCH / dpi);
	}

	public static final float pointToPx(int point, float dpi)
	{
		return (float) (point * dpi / PT_PER_INCH);
	}

	public static final int emusToPoint(int emus)
	{
		// Integer division truncates: 12700 EMUs gives 100, which is one point, and 126 gives 0.
		return (emus / EMUS_PER_PT);
	}

	public static final int pointToEmus(int point)
	{
		// The int product wraps once point passes 16909320.
		return (point * EMUS_PER_PT);
	}

	public static final int pxToEmus(float pixels, float dpi)
	{
		// At 96 dpi, 48 px gives 48 × 914400 / 96 = 457200 EMUs, which is half an inch.
		return (int) (pixels * EMUS_PER_INCH / dpi);
	}

	public static final float emusToPx(int emus, float dpi)
	{
		// This is the inverse of pxToEmus: 457200 EMUs at 96 dpi gives 48 px.
		return (float) emus * dpi / EMUS_PER_INCH;
	}
	
	public static final float emusToPx(long emus, float dpi)
	{
		return emus * dpi / EMUS_PER_INCH;
	}

	public static final float dipToPx(int dip, float dpi)
	{
		// DENSITY_DEFAULT is 160, so 10 dip at 320 dpi gives 20 px.
		return dip * dpi / DisplayMetrics.DENSITY_DEFAULT;
	}
}
