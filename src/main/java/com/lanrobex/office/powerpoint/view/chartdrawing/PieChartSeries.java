/*
 * Adds per-point overrides and an explosion value to a chart series for pie charts. The builder
 * collects both, and build copies them onto the series that createSeries makes. Point lookups go
 * through getDataPoints, which may return null.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeries;
import com.lanrobex.office.powerpoint.properties.IntProperty;

import java.util.List;

import javax.annotation.Nullable;

public class PieChartSeries extends ChartSeries {

	public static class Builder extends ChartSeries.Builder<PieChartSeries> {

		public List<DataPoint> dataPoints;

		public IntProperty explosion;

		public Builder(int index, int order) {
			super(index, order);
		}

		public Builder setDataPoints(List<DataPoint> dataPoints) {
			this.dataPoints = dataPoints;
			return this;
		}

		public Builder setExplosion(IntProperty explosion) {
			this.explosion = explosion;
			return this;
		}

		@Override
		public PieChartSeries build() {
			PieChartSeries series = super.build();
			series.explosion = explosion;
			series.dataPoints = dataPoints;
			return series;
		}

		@Override
		public PieChartSeries createSeries(int order, int index) {
			return new PieChartSeries(order, index);
		}

	}

	public List<DataPoint> dataPoints;

	public IntProperty explosion;

	public PieChartSeries(int order, int index) {
		super(order, index);
	}

	/**
	 * A linear scan that returns the first point whose own index equals pointIndex, so the
	 * argument is a point index, not a list position. It returns null when the list is absent or
	 * nothing matches.
	 */
	@Nullable
	public DataPoint getDataPointById(int pointIndex) {
		if (null != getDataPoints()) {
			for (DataPoint dpLocal : getDataPoints()) {
				if (dpLocal.getIndex() == pointIndex) {
					return dpLocal;
				}
			}
		}
		return null;
	}

	@Nullable
	public List<DataPoint> getDataPoints() {
		return dataPoints;
	}

	/**
	 * An unset explosion reads as 0.
	 */
	public int getExplosion() {
		if (null != explosion) {
			return explosion.getValue();
		} else {
			return 0;
		}
	}
}
