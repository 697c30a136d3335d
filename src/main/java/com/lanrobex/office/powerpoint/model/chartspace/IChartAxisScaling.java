package com.lanrobex.office.powerpoint.model.chartspace;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;

import java.util.Iterator;

public interface IChartAxisScaling {

	/**
	 * Tick layout for one series: minimum and maximum bounds plus iterators over major and minor
	 * tick steps.
	 */
	public interface IScalingTick {
		/**
		 * The tick axis minimum value.
		 */
		double getMinTick();

		/**
		 * The tick axis maximum value.
		 */
		double getMaxTick();

		/**
		 * Gets the major tick step.
		 */
		Iterator<Double> getMajorTickStep();

		/**
		 * Gets the minor tick step.
		 */
		Iterator<Double> getMinorTickStep();

	}

	public enum ScalingTickMark {
		None, Cross, In, Out,
	}

	public enum ScalingTickLebal {
		None, NextTo, High, Low
	}

	/**
	 * MinMax runs from minimum to maximum along the axis; MaxMin reverses that direction.
	 */
	public enum ScalingOrientation {
		MinMax, MaxMin,
	}

	public ScalingOrientation getOrientation();

	/**
	 * Get the tick object.
	 * 
	 * @param b
	 *            target series.
	 */
	IScalingTick getTick(ChartSeriesContainer b);

	/**
	 * Get a fixed major tick axis.
	 * 
	 * @param b
	 *            target series.
	 * @param majorTick
	 *            Fixed major tick value
	 */
	IScalingTick getFixedMajorTick(ChartSeriesContainer b, double majorTick);

	/**
	 * Get a fixed minor axis.
	 * 
	 * @param b
	 *            target series.
	 * @param minorTick
	 *            Fixed minor tick value
	 */
	IScalingTick getFixedMinorTick(ChartSeriesContainer b, double minorTick);

	/**
	 * Both major and minor steps are fixed here, combining getFixedMajorTick and
	 * getFixedMinorTick.
	 */
	public IScalingTick getFixedMajorMinorTick(ChartSeriesContainer fbChartSeries, double majorTick, double minorTick);

}
