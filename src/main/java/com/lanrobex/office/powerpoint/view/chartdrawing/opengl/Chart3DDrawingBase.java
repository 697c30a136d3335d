/*
 * Base for chart parts drawn through the OpenGL ES GL10 interface or on an Android Canvas. Each
 * drawing keeps its chart context and follows the order onCreate, then onDraw calls, then
 * onDestroy; a CloseGuard is opened in onCreate and closed in onDestroy. The helpers set the GL
 * current color and line width from themed fill and line styles, and wrap primitive arrays in NIO
 * buffers through BufferUtil.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeStyleColorOverride;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.opengl.BufferUtil;
import com.lanrobex.office.util.CloseGuard;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import javax.annotation.Nonnull;

public abstract class Chart3DDrawingBase implements IChart3DDrawing {

	public IChartContext drawingContex;
	
	public CloseGuard closeGuard;

	public Chart3DDrawingBase(@Nonnull IChartContext drawingContex) {
		this.drawingContex = drawingContex;
		this.closeGuard = CloseGuard.get();
	}

	public ShortBuffer createBuffer(short[] paramArrayOfShort) {
		return BufferUtil.createBuffer(paramArrayOfShort);
	}

	/**
	 * On garbage collection this warns through the guard if onCreate ran without a later
	 * onDestroy, then calls onDestroy anyway; super.finalize runs even if either step throws.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			if (closeGuard != null) {
				closeGuard.warnIfOpen();
			}
			onDestroy();
		} finally {
			super.finalize();
		}
	}

	@Override
	public void onCreate(GL10 gl) {
		// The string names the method that closes the guard, so subclasses overriding onCreate or
		// onDestroy must call super to keep the guard paired.
		closeGuard.open("onDestroy");
	}

	@Override
	public void onDestroy() {
		closeGuard.close();
	}

	@Override
	public void onDraw(GL10 gl) {

	}

	@Override
	public void onDraw(Canvas canvas) {

	}

	/**
	 * The fill is resolved against the context theme, and if the style carries its own color the
	 * scheme is wrapped in ColorSchemeStyleColorOverride first. Only a solid fill gives its own
	 * color, scaled from 0-255 to 0-1 with alpha forced to 1, so 0xFF336699 becomes 0.2, 0.4, 0.6,
	 * 1.0; any other fill sets opaque red.
	 */
	public void setFillPropertyInGL(@Nonnull GL10 gl, @Nonnull ThemedFillProperty themedFillProperty, @Nonnull IChartContext context) {
		final FillProperty fill = themedFillProperty.getFillProperty(context.getTheme());
		final ColorProperty styleColor = themedFillProperty.getStyleColor();
		ColorScheme colorScheme = context.getColorScheme();
		if(styleColor != null) {
			colorScheme = new ColorSchemeStyleColorOverride(colorScheme, styleColor);
		}
		if(FillProperty.SolidFill.class.isInstance(fill)) {
			final FillProperty.SolidFill solidFill = (FillProperty.SolidFill) fill;
			final int color = solidFill.getFillColor().getARGB(colorScheme);
			gl.glColor4f(Color.red(color) / 255.0f, Color.green(color) / 255.0f, Color.blue(color) / 255.0f, 1.0f);
		} else {
			gl.glColor4f(1.0f, 0.0f, 0.0f, 1.0f);
		}
	}
	
	/**
	 * Color is resolved as in setFillPropertyInGL, but the solid color keeps its alpha channel and
	 * a non-solid fill falls back to opaque mid gray. The line width is first passed through
	 * getPixelInEMUSExtract of the graphics context.
	 */
	public void setLinePropertiesInGL(@Nonnull GL10 gl, @Nonnull ThemedLineProperties themedLineProperties, @Nonnull IChartContext context) {
		final LinePropertiesGetter lineProperties = themedLineProperties.getLineProperties(context.getTheme());
		final ColorProperty styleColor = themedLineProperties.getStyleColor();
		ColorScheme colorScheme = context.getColorScheme();
		if(styleColor != null) {
			colorScheme = new ColorSchemeStyleColorOverride(colorScheme, styleColor);
		}
		gl.glLineWidth(context.getGraphicsContext().getPixelInEMUSExtract(lineProperties.getWidth()));
		final FillProperty fill = lineProperties.getFill();
		if(FillProperty.SolidFill.class.isInstance(fill)) {
			final FillProperty.SolidFill solidFill = (FillProperty.SolidFill) fill;
			final int color = solidFill.getFillColor().getARGB(colorScheme);
			gl.glColor4f(Color.red(color) / 255.0f, Color.green(color) / 255.0f, Color.blue(color) / 255.0f, Color.alpha(color) / 255.0f);
		} else {
			gl.glColor4f(0.5f, 0.5f, 0.5f, 1.0f);
		}
	}

	public IntBuffer createBuffer(int[] colorArrays) {
		return BufferUtil.createBuffer(colorArrays);
	}

	public FloatBuffer createBuffer(float[] colorArrays) {
		return BufferUtil.createBuffer(colorArrays);
	}

}
