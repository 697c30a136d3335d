/*
 * Wraps the list of series for one chart and derives axis input from it: category labels, series
 * names, numeric value rows and value extremes. Most methods cast each entry to ChartSeries, so
 * any other IChartSeries implementation throws ClassCastException there. getMaxSeriesValue and
 * getMinSeriesValue use only the interface.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;

import java.util.List;

public class ChartSeriesContainer {

	public List<IChartSeries> chartSeries;

	public ChartSeriesContainer(List<IChartSeries> chartSeries) {
		this.chartSeries = chartSeries;
	}

	/**
	 * get the String[]type of the xaxis
	 */
	public String[] getCategoriesData() {
		// 找出类别数据最长的序列
		int maxName = 0;
		int maxLength = 0;
		// Picks the series with the most category labels; on a tie the earliest wins because the
		// comparison is strict, and if no series has labels, or the list is empty, the fallback
		// {"1", "2", "3"} is returned.
		for (int j = 0; j < chartSeries.size(); j++) {
			final String[] categoryData = ((ChartSeries) chartSeries.get(j))
					.getCategoryData();
			if (categoryData != null && maxLength < categoryData.length) {
				maxLength = categoryData.length;
				maxName = j;
			}
		}

		String[] getCategoriesData = chartSeries.isEmpty() ? null
				: ((ChartSeries) chartSeries.get(maxName)).getCategoryData();
		if (getCategoriesData == null) {
			getCategoriesData = new String[3];
			getCategoriesData[0] = "1";
			getCategoriesData[1] = "2";
			getCategoriesData[2] = "3";

		}
		return getCategoriesData;

	}

	public List<IChartSeries> getChartSeries() {
		return chartSeries;
	}

	public int getMaxSeriesIndex() {
		// An empty list returns Integer.MIN_VALUE.
		int index = Integer.MIN_VALUE;
		for (final IChartSeries chartSer : chartSeries) {
			final ChartSeries chartSeri = (ChartSeries) chartSer;
			if (index < chartSeri.getIndex()) {
				index = chartSeri.getIndex();
			}

		}
		return index;
	}

	public double getMaxSeriesValue() {

		// Starting at 1, the result never drops below 1; series maxima {0.4, 0.7} still give 1.
		double maxvalue = 1;
		if (chartSeries != null) {

			for (int i = 0; i < chartSeries.size(); i++) {
				IChartSeries chartSeri = chartSeries.get(i);
				if (maxvalue < chartSeri.getMaxValue()) {
					maxvalue = chartSeri.getMaxValue();
				}

			}
		}
		return maxvalue;

	}

	/**
	 * 获取图表系列数据的最小值
	 */
	public double getMinSeriesValue() {
		// Starting at 100, the result never exceeds 100; series minima {120, 150} still give 100.
		double minvalue = 100;
		if (chartSeries != null) {

			for (int i = 0; i < chartSeries.size(); i++) {
				IChartSeries chartSeri = chartSeries.get(i);
				if (minvalue > chartSeri.getMinValue()) {
					minvalue = chartSeri.getMinValue();
				}

			}
		}
		return minvalue;

	}

	/**
	 * get the String[]type of the yaxis
	 */
	public String[] getSerieData() {
		// Each slot holds the first name of that series, or null if it has none; an empty list
		// gives {""} instead of an empty array.
		final String[] soledName = new String[chartSeries.size()];
		if (soledName.length == 0) {
			String[] indexString = { "" };
			return indexString;
		}

		for (int i = 0; i < chartSeries.size(); i++) {

			final String[] CategoryData = ((ChartSeries) chartSeries.get(i)).getSerieData();

			if (CategoryData != null && CategoryData.length > 0) {
				soledName[i] = CategoryData[0];
			}
		}

		return soledName;
	}

	/**
	 * get the yaxis of double type
	 */
	public double[][] getSeriesData() {
		// A null list element gets the one-value row {0.0}; a series without a number provider
		// gives a null row.
		final double[][] data = new double[chartSeries.size()][];

		for (int i = 0; i < chartSeries.size(); i++) {
			final ChartSeries series = (ChartSeries) chartSeries.get(i);
			if (series != null) {
				data[i] = series.getData();
			} else {
				double[] da = new double[1];
				data[i] = da;
			}
		}
		return data;
	}

}
