/*
 * Crossing rule that always gives the fixed position from its constructor and ignores the series
 * passed in.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisCrossesPosition;

public class ChartAxisCrossesAtPosition implements IChartAxisCrossesPosition {

	public double position;
	
	public ChartAxisCrossesAtPosition(double position) {
		this.position = position;
	}
	
	@Override
	public double crossesAt(ChartSeriesContainer series) {
		return position;
	}

}
