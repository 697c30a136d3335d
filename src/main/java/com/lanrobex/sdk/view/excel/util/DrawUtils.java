package com.lanrobex.sdk.view.excel.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class DrawUtils {
	/**
	 * All calls share this instance, and drawCenteredText overwrites it on each call.
	 */
	public static Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();
	
	/**
	 * Draws centered text.
	 *
	 * @param canvas the canvas to draw on or into
	 * @param paint the paint for the text
	 * @param text the text string
	 * @param r the rectangle to draw in
	 */
	public static void drawCenteredText(final Canvas canvas, final Paint paint, final String text, final Rect r) {
	
		// Adding 0.5 before the cast rounds the measured width to the nearest pixel.
		int w = (int) (paint.measureText(text) + 0.5);
	
		paint.getFontMetricsInt(fontMetricsInt);
		int h = fontMetricsInt.descent - fontMetricsInt.ascent;
		// Text wider or taller than the rectangle is clamped to start at its left or top edge. For
		// example, width 100 and text 40 give x = 31.
		int x = (r.width() - w + 2) / 2;
		if (x < 0) {
			x = 0;
		}
		int y = (r.height() - h + 2) / 2;
		if (y < 0) {
			y = 0;
		}
		// ascent is negative, so subtracting it moves the baseline down until the text's top sits
		// at y.
		y += -fontMetricsInt.ascent;
		canvas.drawText(text, x + r.left, y + r.top, paint);
	
	}
	
	
	/**
	 * Draws clipped text.
	 *
	 * @param canvas the canvas to draw on or into
	 * @param paint the paint for the text
	 * @param text the text string
	 * @param r the rectangle to draw in
	 */
	public static void drawClipedText(final Canvas canvas, final Paint paint, final String text, final Rect r) {
	
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		
		// The baseline goes one ascent below r.top, so the text's top lines up with the
		// rectangle's top.
		canvas.drawText(text, r.left, r.top - fm.ascent, paint);
	
	}
}
