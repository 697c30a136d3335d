/*
 * Converts between points, twips and screen pixels using the display's scaled density times a zoom
 * factor. One point maps to two pixels times scaleFactor. The constructor starts at 75 percent
 * zoom.
 */
package com.lanrobex.sdk.view.excel.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class UnitsConverter {


	public DisplayMetrics displayMetrics;
	public float scaleFactor;

	public UnitsConverter(Context context){
		super();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		scaleFactor = displayMetrics.scaledDensity;

        setZoom(75);
	}

	public int fontHeightFromPoints(int pointsHeight){
		return pointsToPixels(pointsHeight);
	}

	public final int pixelsToPoints(int pixels){
		// The right shift halves and floors, so 31 pixels at scaleFactor 1.5 give 15 / 1.5 = 10
		// points.
		return (int) ((pixels >> 1) / scaleFactor);
	}

	public int pixelsToTwips(int pixels){
		return 20 * pixelsToPoints(pixels);
	}

	public final int pointsToPixels(int points){
		return (int) ((points << 1) * scaleFactor);
	}

	public void setZoom(int zoomPercent){
		scaleFactor = displayMetrics.scaledDensity * zoomPercent / 100f;
	}

	public int twipsToPixels(int twips){
		// Adding 10 rounds to the nearest point: with scaleFactor 1.5, 210 twips become 11 points,
		// then 33 pixels.
		return pointsToPixels((twips+10)/20);
	}

}
