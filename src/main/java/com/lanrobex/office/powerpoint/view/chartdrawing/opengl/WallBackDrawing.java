/*
 * Supplies the back wall's axes, gridline extents and line makers to WallDrawingBase. Main
 * gridlines follow the Y axis over the model height, and sub gridlines follow the X axis over the
 * model width. Both line makers get the negated model depth as their last argument.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartGraphicsModel;

import javax.annotation.Nonnull;

public class WallBackDrawing extends WallDrawingBase {
	public IChartGraphicsModel model;

	public WallBackDrawing(@Nonnull IChart3DContext workspace,
			@Nonnull IChartAxisWrapper chartAxises, @Nonnull ChartSeriesContainer data) {
		super(workspace, chartAxises, data);
		// The graphics model is read once here; every size below comes from this same model.
		model = workspace.getGraphicsModel();
	}

	@Override
	public IChartAxis getMainAxis() {
		return chartAxises.getYAxis();
	}

	@Override
	public float getMainGridlineMaxDistance() {
		return model.getModelHeight();
	}

	@Override
	public LineVertextMaker getMainGridlineVertextMaker() {
		// Horizontal lines are given the span 0 to model width.
		return new XYHorizontalLineVertextMaker(0, model.getModelWidth(), -model.getModelDepth());
	}

	@Override
	public IChartAxis getSubAxis() {
		return chartAxises.getXAxis();
	}

	@Override
	public float getSubGridlineMaxDistance() {
		return model.getModelWidth();
	}

	@Override
	public LineVertextMaker getSubGridlineVertextMaker() {
		// Vertical lines are given model height and 0 as their span.
		return new XYVerticalLineVertextMaker(model.getModelHeight(), 0, -model.getModelDepth());
	}
}
