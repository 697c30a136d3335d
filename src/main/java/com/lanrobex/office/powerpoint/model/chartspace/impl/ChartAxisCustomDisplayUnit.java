/*
 * Display unit that returns whatever divisor it was given at construction. No check rejects zero
 * or negative values.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisDisplayUnits;

public class ChartAxisCustomDisplayUnit implements IChartAxisDisplayUnits {
	
	public ChartAxisCustomDisplayUnit(double displayUnit) {
		super();
		this.displayUnit = displayUnit;
	}

	public double displayUnit;

	@Override
	public double getDisplayUnits() {
		return displayUnit;
	}
	
	
	
}
