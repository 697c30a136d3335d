/*
 * Bar chart context that returns its models as bar-specific types by downcasting what the parent
 * stores. The constructor accepts only those types, so the casts hold unless the parent's public
 * model fields are later set to other types.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;

public class BarChart3DDrawingContext extends Chart3DDrawingContext implements
		IBarChart3DContext {

	public BarChart3DDrawingContext(IChartContext drawingContex, IBarChartGraphicsModel graphicsSizeModel, IBarChartDataPointModel dataPointModel) {
		super(drawingContex, graphicsSizeModel, dataPointModel);
	}

	@Override
	public IBarChartDataPointModel getDataPointModel() {
		return (IBarChartDataPointModel) super.getDataPointModel();
	}

	@Override
	public IBarChartGraphicsModel getGraphicsModel() {
		return (IBarChartGraphicsModel) super.getGraphicsModel();
	}

}
