/*
 * Draws the floor gridlines in the plane y = 0 for the X and Z axes. X ticks become lines from z =
 * 0 back to z = -depth, spread over 0 to width. Z ticks become lines across 0 to width, spread
 * over 0 to -depth.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartGraphicsModel;

import javax.annotation.Nonnull;

/**
 * Draw the xz wall/floor
 *
 */
public class WallFloorDrawing extends WallDrawingBase {
	public IChartGraphicsModel model;
	
	public WallFloorDrawing(@Nonnull IChart3DContext drawingContex,
			@Nonnull IChartAxisWrapper chartAxises,
			@Nonnull ChartSeriesContainer seriesContainer) {
		super(drawingContex, chartAxises, seriesContainer);
		this.model = drawingContex.getGraphicsModel();
	}
	
	@Override
	public LineVertextMaker getMainGridlineVertextMaker() {
		return new XZVerticalLineVertextMaker(0, -model.getModelDepth(), 0f);
	}

	@Override
	public float getMainGridlineMaxDistance() {
		return model.getModelWidth();
	}

	@Override
	public LineVertextMaker getSubGridlineVertextMaker() {
		return new XZHorizontalLineVertextMaker(0f, model.getModelWidth(), 0f);
	}

	@Override
	public float getSubGridlineMaxDistance() {
		// Negative so that depth ticks fall at negative z. With depth 2, a tick halfway along the
		// range lands at z = -1.
		return -model.getModelDepth();
	}

	@Override
	public IChartAxis getMainAxis() {
		return this.chartAxises.getXAxis();
	}

	@Override
	public IChartAxis getSubAxis() {
		return this.chartAxises.getZAxis();
	}
}
