/*
 * Models a series axis whose settings are how many categories to skip between tick labels and
 * between tick marks, each read as 1 when unset, with ticks taken from the axis scaling's category
 * tick; the nested Builder sets the two skip properties.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.properties.IntProperty;

public class ChartSeriesAxis extends ChartAxis {

	public ChartSeriesAxis(int axisID, int crossAxisID,
			IChartAxis.AxisPosition pos) {
		super(axisID, crossAxisID, pos);
	}

	/** 指定两个连续刻度线标签间隔的类别数。[integer:1,n] */
	public IntProperty tickLabelSkip;

	/** 指定两个连续刻度线之间的分类间隔数。[integer:1,n] */
	public IntProperty tickMarkSkip;

	/** 指定标签之间要跳过的类别数，默认为1。 */
	public int getTickLabelSkip() {
		return tickLabelSkip != null ? tickLabelSkip.getValue() : 1;
	}

	@Override
	public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer provider) {

		// Throws ClassCastException if the scaling is not a ChartAxisScaling.
		return ((ChartAxisScaling) getAxisScaling()).getCategoryTick(provider);

	}

	/** 指定刻度线之间要跳过的类别数，默认为1。 */
	public int getTickMarkSkip() {
		return tickMarkSkip != null ? tickMarkSkip.getValue() : 1;
	}

	public static class Builder extends ChartAxis.Builder<ChartSeriesAxis> {

		public Builder(int axisID, int crossAxisID,
				IChartAxis.AxisPosition pos) {
			super(axisID, crossAxisID, pos);
		}

		/**
		 * Stores the property object itself; passing null brings back the default of 1.
		 */
		public Builder setTickLabelSkip(IntProperty tickLabelSkip) {
			chartAxis.tickLabelSkip = tickLabelSkip;
			return this;
		}

		public Builder setTickMarkSkip(IntProperty tickMarkSkip) {
			chartAxis.tickMarkSkip = tickMarkSkip;
			return this;
		}

		/**
		 * Supplies the concrete ChartSeriesAxis for the generic ChartAxis.Builder.
		 */
		@Override
		public ChartSeriesAxis createChartAxis(int axisID, int crossAxisID,
				IChartAxis.AxisPosition pos) {
			return new ChartSeriesAxis(axisID, crossAxisID, pos);
		}

	}
}
