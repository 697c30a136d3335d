/*
 * Chart kinds, with a separate constant for some 3D variants.
 */
package com.lanrobex.office.powerpoint.model.chartspace;

public enum ChartType {
	AreaChart,
	Area3DChart,
	LineChart,
	Line3DChart,
	StockChart,
	RadarChart,
	ScatterChart,
	PieChart,
	Pie3DChart,
	DoughnutChart,
	BarChart,
	Bar3DChart,
	OfPieChart,
	SurfaceChart, Surface3DChart, BubbleChart
}
