package com.lanrobex.office.powerpoint.view.shader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.PercentageBoundProperty;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.List;

/**
 * Sets up a Paint to fill an area of width by height pixels (from 0, 0) with a fill property:
 * solid colour, gradient, preset pattern or picture. "No fill" makes the paint draw nothing.
 */
public class FillPropertyShader {

	public static final FillPropertyShader INSTANCE = new FillPropertyShader();

	/** Sets up paint for any kind of fill; null and unknown kinds give no fill. */
	public void setFill(Paint paint, FillProperty fill, ColorScheme colorScheme, float width, float height,
			PPTContext pptContext, GraphicsContext graphicsContext) {
		if (fill instanceof FillProperty.SolidFill) {
			setSolidFill(paint, (FillProperty.SolidFill) fill, colorScheme);
		} else if (fill instanceof FillProperty.GradientFill) {
			setGradientFill(paint, (FillProperty.GradientFill) fill, colorScheme, width, height);
		} else if (fill instanceof FillProperty.PatternFill) {
			setPatternFill(paint, (FillProperty.PatternFill) fill, colorScheme, pptContext);
		} else if (fill instanceof FillProperty.BlipFill) {
			setFillShapder(paint, (FillProperty.BlipFill) fill, colorScheme, width, height, pptContext,
					graphicsContext);
		} else {
			setNoFill(paint);
		}
	}

	public void setNoFill(Paint paint) {
		paint.setShader(null);
		paint.setColor(Color.TRANSPARENT);
	}

	public void setSolidFill(Paint paint, FillProperty.SolidFill fill, ColorScheme colorScheme) {
		paint.setShader(null);
		ColorProperty color = fill.getFillColor();
		paint.setColor(color != null ? color.getARGB(colorScheme) : Color.TRANSPARENT);
	}

	/**
	 * Linear gradients run along their angle (in 60000ths of a degree) across the box; path
	 * gradients spread from the centre. Stop positions are in 1000ths of a percent.
	 */
	public void setGradientFill(Paint paint, FillProperty.GradientFill fill, ColorScheme colorScheme, float width,
			float height) {
		List<ColorProperty> colors = fill.getStopColors();
		List<Integer> positions = fill.getStopPositions();
		if (colors == null || colors.isEmpty()) {
			setNoFill(paint);
			return;
		}
		if (colors.size() == 1) {
			paint.setShader(null);
			paint.setColor(colors.get(0).getARGB(colorScheme));
			return;
		}
		int n = colors.size();
		int[] argb = new int[n];
		float[] pos = new float[n];
		for (int i = 0; i < n; i++) {
			argb[i] = colors.get(i).getARGB(colorScheme);
			Integer p = positions != null && i < positions.size() ? positions.get(i) : null;
			pos[i] = p != null ? Math.max(0f, Math.min(1f, p / 100000f)) : (float) i / (n - 1);
		}
		sortStops(argb, pos);
		Shader shader;
		if (fill instanceof FillProperty.LinearGradientFill) {
			FillProperty.LinearGradientFill linear = (FillProperty.LinearGradientFill) fill;
			double angle = linear.getDegree() != null ? linear.getDegree().getValue() / 60000.0 : 0;
			double rad = Math.toRadians(angle);
			float cx = width / 2f;
			float cy = height / 2f;
			// half the extent of the box along the gradient direction
			float half = (float) (Math.abs(Math.cos(rad)) * width + Math.abs(Math.sin(rad)) * height) / 2f;
			float dx = (float) Math.cos(rad) * half;
			float dy = (float) Math.sin(rad) * half;
			shader = new LinearGradient(cx - dx, cy - dy, cx + dx, cy + dy, argb, pos, Shader.TileMode.CLAMP);
		} else {
			float radius = Math.max(1f, (float) Math.hypot(width, height) / 2f);
			// a path gradient's first stop is at the centre of the shape
			shader = new RadialGradient(width / 2f, height / 2f, radius, argb, pos,
					Shader.TileMode.CLAMP);
		}
		paint.setColor(Color.BLACK);
		paint.setShader(shader);
	}

	private static void sortStops(int[] argb, float[] pos) {
		for (int i = 1; i < pos.length; i++) {
			for (int j = i; j > 0 && pos[j - 1] > pos[j]; j--) {
				float p = pos[j];
				pos[j] = pos[j - 1];
				pos[j - 1] = p;
				int c = argb[j];
				argb[j] = argb[j - 1];
				argb[j - 1] = c;
			}
		}
	}

	public void setPatternFill(Paint paint, FillProperty.PatternFill fill, ColorScheme colorScheme,
			PPTContext pptContext) {
		int fg = fill.getFgColor() != null ? fill.getFgColor().getARGB(colorScheme) : Color.BLACK;
		int bg = fill.getBgColor() != null ? fill.getBgColor().getARGB(colorScheme) : Color.WHITE;
		Bitmap pattern = fill.getPatternEnum() != null ? pptContext.getImageLoader().loadPattern(fill.getPatternEnum(), fg, bg)
				: null;
		if (pattern == null) {
			paint.setShader(null);
			paint.setColor(fg);
			return;
		}
		paint.setColor(Color.BLACK);
		paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
	}

	/**
	 * A picture fill: the picture (cropped by its source rectangle) is stretched over the box,
	 * or tiled when the fill is a texture.
	 */
	public void setFillShapder(Paint paint, FillProperty.BlipFill fill, ColorScheme colorScheme, float width,
			float height, PPTContext pptContext, GraphicsContext graphicsContext) {
		BlipResource resource = fill != null && fill.getBlipRef() != null ? pptContext.getBlipResource(fill.getBlipRef())
				: null;
		Bitmap bitmap = null;
		if (resource != null) {
			if (fill.isTexture()) {
				bitmap = pptContext.getImageLoader().loadUnResizedBitmap(graphicsContext, resource, fill.getBlipRef());
			} else {
				bitmap = pptContext.getImageLoader().loadResizedBitmap(graphicsContext, resource, fill.getBlipRef(),
						Math.max(1, (int) width), Math.max(1, (int) height));
			}
		}
		if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
			setNoFill(paint);
			return;
		}
		paint.setColor(Color.BLACK);
		if (fill.isTexture()) {
			paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			return;
		}
		// source rectangle: insets of the picture in 1000ths of a percent
		PercentageBoundProperty src = fill.getSrcRect();
		float l = 0;
		float t = 0;
		float r = 0;
		float b = 0;
		if (src != null) {
			l = src.left / 100000f;
			t = src.top / 100000f;
			r = src.right / 100000f;
			b = src.bottom / 100000f;
		}
		float srcW = bitmap.getWidth() * (1 - l - r);
		float srcH = bitmap.getHeight() * (1 - t - b);
		if (srcW <= 0 || srcH <= 0) {
			setNoFill(paint);
			return;
		}
		Matrix m = new Matrix();
		m.setTranslate(-bitmap.getWidth() * l, -bitmap.getHeight() * t);
		m.postScale(width / srcW, height / srcH);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(m);
		paint.setShader(shader);
	}
}
