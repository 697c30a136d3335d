/*
 * Crossing rule that picks a value by enum: zero, or the series' maximum or minimum value, e.g.
 * Maximum returns series.getMaxSeriesValue().
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisCrossesPosition;

public class ChartAxisCrossesPosition implements IChartAxisCrossesPosition { 
	
	public enum Crosses {
		AxisCrossesAtZero,
		Maximum,
		Minimum
	}
	
	public Crosses crosses;
	
	public ChartAxisCrossesPosition(Crosses crosses) {
		this.crosses = crosses;
	}

	@Override
	public double crossesAt(ChartSeriesContainer series) {
		// A null crosses throws NullPointerException here; the throw after the switch is only
		// there so every path returns or throws.
		switch (crosses) {
		case AxisCrossesAtZero:
			return 0.0;
		case Maximum:
			return series.getMaxSeriesValue();
		case Minimum:
			return series.getMinSeriesValue();
		}
		// Unreachable
		throw new RuntimeException("Unreachable state");
	}
}
