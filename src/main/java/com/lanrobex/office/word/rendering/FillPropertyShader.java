package com.lanrobex.office.word.rendering;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.ColorScheme;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.List;

/**
 * Sets up a paint for the fill of a shape (or of its outline): no fill, a solid colour, a linear
 * or path gradient over the shape's box, a preset pattern, or a picture stretched over the box.
 * Colours are resolved against the theme's colour scheme.
 */
public class FillPropertyShader {

	public void setNoFill(Paint paint) {
		paint.setShader(null);
		paint.setColor(Color.TRANSPARENT);
	}

	public void setSolidFill(Paint paint, FillProperty.SolidFill fill, ColorScheme scheme) {
		paint.setShader(null);
		ColorPropertyExt color = fill.getFillColor();
		paint.setColor(color != null ? color.getARGB(scheme) : Color.WHITE);
	}

	/** Gradient stops over a width x height box; linear fills run at their angle, path fills from the centre. */
	public void setGradientFill(Paint paint, FillProperty.GradientFill fill, ColorScheme scheme, float width,
			float height) {
		List<ColorPropertyExt> stopColors = fill.getStopColors();
		List<Float> stopPositions = fill.getStopPositions();
		int n = stopColors != null ? stopColors.size() : 0;
		if (n == 0) {
			setNoFill(paint);
			return;
		}
		if (n == 1) {
			paint.setShader(null);
			paint.setColor(stopColors.get(0).getARGB(scheme));
			return;
		}
		int[] colors = new int[n];
		float[] positions = new float[n];
		float max = 0;
		for (int i = 0; i < n; i++) {
			colors[i] = stopColors.get(i).getARGB(scheme);
			positions[i] = stopPositions != null && i < stopPositions.size() ? stopPositions.get(i) : i / (float) (n - 1);
			max = Math.max(max, positions[i]);
		}
		// positions may be fractions or thousandths of a percent (0..100000)
		float scale = max > 1 ? 100000f : 1f;
		float last = 0;
		for (int i = 0; i < n; i++) {
			positions[i] = Math.max(last, Math.min(1f, positions[i] / scale));
			last = positions[i];
		}
		Shader shader;
		if (fill instanceof FillProperty.LinearGradientFill) {
			FillProperty.LinearGradientFill linear = (FillProperty.LinearGradientFill) fill;
			double degrees = linear.getDegree() != null ? linear.getDegree().value : 0;
			double a = Math.toRadians(degrees);
			float cx = width / 2f;
			float cy = height / 2f;
			float half = (float) (Math.abs(width * Math.cos(a)) + Math.abs(height * Math.sin(a))) / 2f;
			float dx = (float) Math.cos(a) * half;
			float dy = (float) Math.sin(a) * half;
			shader = new LinearGradient(cx - dx, cy - dy, cx + dx, cy + dy, colors, positions, Shader.TileMode.CLAMP);
		} else {
			float radius = (float) Math.max(1, Math.hypot(width, height) / 2);
			// path gradients run from the centre outwards with the last stop in the middle
			int[] reversed = new int[n];
			float[] revPositions = new float[n];
			for (int i = 0; i < n; i++) {
				reversed[i] = colors[n - 1 - i];
				revPositions[i] = 1f - positions[n - 1 - i];
			}
			shader = new RadialGradient(width / 2f, height / 2f, radius, reversed, revPositions, Shader.TileMode.CLAMP);
		}
		paint.setColor(Color.BLACK);
		paint.setShader(shader);
	}

	/** An 8 x 8 preset pattern in the fill's foreground and background colours, repeated. */
	public void setPatternFill(int shapeId, Paint paint, FillProperty.PatternFill fill, IWordDocument wordDocument,
			WordImageLoader imgLoader, ColorScheme scheme) {
		int fg = fill.getFgColor() != null ? fill.getFgColor().getARGB(scheme) : Color.BLACK;
		int bg = fill.getBgColor() != null ? fill.getBgColor().getARGB(scheme) : Color.WHITE;
		Bitmap bitmap = imgLoader != null ? imgLoader.loadPattern(fill.getPatternEnum(), fg, bg)
				: fill.getPatternEnum().create(fg, bg);
		if (bitmap == null) {
			paint.setShader(null);
			paint.setColor(fg);
			return;
		}
		paint.setColor(Color.BLACK);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
	}

	/**
	 * Sets up fillPaint for the shape's fill (blipPaint for a picture fill, which is stretched over
	 * width x height). Without a fill property the paint keeps its defaults.
	 */
	public void setFillProperty(int shapeId, Paint fillPaint, Paint blipPaint, FillProperty fill, ColorScheme scheme,
			IWordDocument wordDocument, WordImageLoader imgLoader, float width, float height) {
		if (fill == null) {
			return;
		}
		if (fill instanceof FillProperty.NoFill) {
			setNoFill(fillPaint);
		} else if (fill instanceof FillProperty.SolidFill) {
			setSolidFill(fillPaint, (FillProperty.SolidFill) fill, scheme);
		} else if (fill instanceof FillProperty.GradientFill) {
			setGradientFill(fillPaint, (FillProperty.GradientFill) fill, scheme, width, height);
		} else if (fill instanceof FillProperty.PatternFill) {
			setPatternFill(shapeId, fillPaint, (FillProperty.PatternFill) fill, wordDocument, imgLoader, scheme);
		} else if (fill instanceof FillProperty.BlipFill) {
			setNoFill(fillPaint);
			setBlipFill(blipPaint, (FillProperty.BlipFill) fill, wordDocument, imgLoader, width, height);
		} else if (fill instanceof FillProperty.GroupFill) {
			// a picture: its back fill under the picture stretched over the box
			FillProperty.GroupFill group = (FillProperty.GroupFill) fill;
			setFillProperty(shapeId, fillPaint, null, group.getBackFill(), scheme, wordDocument, imgLoader, width, height);
			if (group.getBlipFill() != null) {
				setBlipFill(blipPaint, group.getBlipFill(), wordDocument, imgLoader, width, height);
			}
		}
		if (fill.getFillOpacity() != null) {
			int alpha = (int) ((fill.getFillOpacity().getPercentage() / 100.0) * 255);
			fillPaint.setAlpha(alpha);
		}
	}

	private void setBlipFill(Paint paint, FillProperty.BlipFill fill, IWordDocument wordDocument,
			WordImageLoader imgLoader, float width, float height) {
		if (paint == null || imgLoader == null || wordDocument == null || fill.getBlipRef() == null) {
			return;
		}
		int imageId = fill.getBlipRef().value;
		Bitmap bitmap;
		try {
			bitmap = imgLoader.loadBitmap(imageId, wordDocument.getImage(imageId), null, null);
		} catch (Exception e) {
			bitmap = null;
		} catch (OutOfMemoryError e) {
			bitmap = null;
		}
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			paint.setShader(null);
			return;
		}
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix m = new Matrix();
		m.setScale(width / bitmap.getWidth(), height / bitmap.getHeight());
		shader.setLocalMatrix(m);
		paint.setShader(shader);
	}
}
