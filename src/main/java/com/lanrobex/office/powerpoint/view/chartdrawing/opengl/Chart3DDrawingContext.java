/*
 * Combines a shared chart context with the graphics and data point models of one 3D chart. Style,
 * color scheme, graphics context and theme are forwarded to the wrapped context on every call,
 * while the two models are returned as stored. Nothing is copied or checked, and the public fields
 * can be replaced at any time.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartDataPointModel;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartGraphicsModel;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class Chart3DDrawingContext implements IChart3DContext {

	/**
	 * Every forwarding getter reads this on each access, so a null base makes them throw
	 * NullPointerException.
	 */
	public IChartContext base;

	public IChartGraphicsModel graphicsModel;

	public IChartDataPointModel dataPointModel;

	public Chart3DDrawingContext(IChartContext drawingContex, IChartGraphicsModel graphicsModel, IChartDataPointModel dataPointModel) {
		base = drawingContex;
		this.graphicsModel = graphicsModel;
		this.dataPointModel = dataPointModel;
	}

	@Override
	public IChartStyle getChartStyle() {
		return base.getChartStyle();
	}

	@Override
	public ColorScheme getColorScheme() {
		return base.getColorScheme();
	}

	@Override
	public IChartDataPointModel getDataPointModel() {
		return dataPointModel;
	}

	@Override
	public GraphicsContext getGraphicsContext() {
		return base.getGraphicsContext();
	}

	@Override
	public IChartGraphicsModel getGraphicsModel() {
		return graphicsModel;
	}

	@Override
	public Theme getTheme() {
		return base.getTheme();
	}

}
