/*
 * Draws the side-wall gridlines in the plane x = 0 for the Y and Z axes. Y ticks become lines from
 * z = 0 to z = -depth, spread over 0 to height. Z ticks become lines from y = height down to 0,
 * spread over 0 to -depth.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartGraphicsModel;

import javax.annotation.Nonnull;

/**
 * Draw the yz wall
 *
 */
public class WallSideDrawing extends WallDrawingBase{

	public IChartGraphicsModel model;
	
	public WallSideDrawing(@Nonnull IChart3DContext drawingContex,
			@Nonnull IChartAxisWrapper chartAxises,
			@Nonnull ChartSeriesContainer seriesContainer) {
		super(drawingContex, chartAxises, seriesContainer);
		this.model = drawingContex.getGraphicsModel();
	}
	
	@Override
	public LineVertextMaker getMainGridlineVertextMaker() {

		return new YZHorizontalLineVertextMaker(0, -model.getModelDepth(), 0f);
	}

	@Override
	public float getMainGridlineMaxDistance() {
		return model.getModelHeight();
	}

	@Override
	public LineVertextMaker getSubGridlineVertextMaker() {
		// The start is the top and the end is the bottom, so each segment is listed top first.
		// GL_LINES draws the same segment in either order.
		return new YZVerticalLineVertextMaker(model.getModelHeight(), 0f, 0f);
	}

	@Override
	public float getSubGridlineMaxDistance() {
		return -model.getModelDepth();
	}

	@Override
	public IChartAxis getMainAxis() {
		return this.chartAxises.getYAxis();
	}

	@Override
	public IChartAxis getSubAxis() {
		return this.chartAxises.getZAxis();
	}

}
