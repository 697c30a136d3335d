/*
 * Abstract base that stores the bar direction, grouping and bar data point model for
 * IDataPointBarChartView implementations, keeping the constructor arguments as given without
 * checking them.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.properties.ext.BarGrouping;

public abstract class DataPointBarChartView implements IDataPointBarChartView {

	public BarDirection direction;

	public BarGrouping grouping;

	public IBarChartDataPointModel dataPointModel;

	public DataPointBarChartView(BarDirection direction, BarGrouping grouping, IBarChartDataPointModel dataPointModel) {
		this.direction = direction;
		this.grouping = grouping;
		this.dataPointModel = dataPointModel;
	}

}
