/*
 * Resolves a themed fill once, at construction, against the chart context's theme and color
 * scheme, and picks a strategy that applies that fill to a GL10 context around drawing. When the
 * themed fill has a style color, the scheme is wrapped so that color overrides it. A null or
 * no-fill result leaves the strategy unset, so callers must check hasFill() before
 * beforeDraw/afterDraw, which throw otherwise. Solid fills set the current GL color, and other
 * fill kinds leave GL state unchanged.
 */
package com.lanrobex.office.powerpoint.view.shader;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeStyleColorOverride;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;

import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL fill property.
 */
public class FillPropertyOpenGLShader {

	/**
	 * Paired hooks: beforeDraw runs before the geometry is drawn and afterDraw runs after it.
	 */
	private static interface FillShader {
		void beforeDraw(GL10 gl);
		void afterDraw(GL10 gl);
	}

	/**
	 * Used for filled kinds other than solid, so drawing proceeds with whatever GL color is
	 * already current.
	 */
	private static class EmptyFillShader implements FillShader {

		@Override
		public void beforeDraw(GL10 gl) {
		}

		@Override
		public void afterDraw(GL10 gl) {
		}

	}

	private static class SolidFillShader implements FillShader {

		private FillProperty.SolidFill solidFill;
		private ColorScheme colorScheme;

		public SolidFillShader(FillProperty.SolidFill solidFill, ColorScheme colorScheme) {
			this.solidFill = solidFill;
			this.colorScheme = colorScheme;
		}

		@Override
		public void beforeDraw(GL10 gl) {
			ColorProperty colorProperty = this.solidFill.getFillColor();
			int argb = colorProperty.getARGB(colorScheme);
			// Alpha is forced to 1.0, so argb 0x80FF0000 gives (1, 0, 0, 1) and drops the source
			// transparency.
			gl.glColor4f(Color.red(argb) / 255.0f, Color.green(argb) / 255.0f, Color.blue(argb) / 255.0f, 1.0f);
		}

		@Override
		public void afterDraw(GL10 gl) {
			// Do nothing.
		}

	}

	private FillShader shader;
	private boolean hasFill;

	public FillPropertyOpenGLShader(ThemedFillProperty fillProperty, IChartContext chartContext) {
		FillProperty property = fillProperty.getFillProperty(chartContext.getTheme());
		ColorProperty styleColor = fillProperty.getStyleColor();

		ColorScheme colorScheme = chartContext.getColorScheme();
		colorScheme = (styleColor == null ? colorScheme : new ColorSchemeStyleColorOverride(colorScheme, styleColor));

		// In this branch the shader field stays null, which is why the public draw hooks guard on
		// hasFill first.
		if (property == null || FillProperty.NoFill.class.isInstance(property)) {
			this.hasFill = false;
		} else {
			this.hasFill = true;
			if (FillProperty.SolidFill.class.isInstance(property)) {
				this.shader = new SolidFillShader((FillProperty.SolidFill) property, colorScheme);
			} else {
				this.shader = new EmptyFillShader();
			}
		}
	}

	public boolean hasFill() {
		return this.hasFill;
	}

	public void beforeDraw(GL10 gl) {
		if (!this.hasFill) {
			// Throwing here stops a null shader dereference when the fill resolved to none.
			throw new IllegalStateException("No Fill");
		}
		this.shader.beforeDraw(gl);
	}

	public void afterDraw(GL10 gl) {
		if (!this.hasFill) {
			throw new IllegalStateException("No Fill");
		}
		this.shader.afterDraw(gl);
	}


}
