/*
 * Holds the graphics context, theme, colour scheme and chart style given at construction and
 * returns them through the IChartContext getters; because the fields are public, a reassigned
 * field is what the getters then return.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class ChartDrawingContext implements IChartContext {

	public GraphicsContext graphicsContext;
	public Theme theme;
	public ColorScheme colorScheme;
	public IChartStyle chartStyle;

	/**
	 * Stores the references as given, so a null argument is later returned as null.
	 */
	public ChartDrawingContext(GraphicsContext graphicsContext, Theme theme, ColorScheme colorScheme,
			IChartStyle chartStyle) {
		this.graphicsContext = graphicsContext;
		this.theme = theme;
		this.colorScheme = colorScheme;
		this.chartStyle = chartStyle;
	}

	@Override
	public GraphicsContext getGraphicsContext() {
		return this.graphicsContext;
	}

	@Override
	public Theme getTheme() {
		return this.theme;
	}

	@Override
	public ColorScheme getColorScheme() {
		return this.colorScheme;
	}

	@Override
	public IChartStyle getChartStyle() {
		return this.chartStyle;
	}

}
