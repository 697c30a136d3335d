package com.lanrobex.office.powerpoint.model.chartspace;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

import javax.annotation.Nullable;

/**
 * Read-only view of one chart axis. Style getters are marked Nullable, so callers must check their
 * result before drawing grid lines.
 */
public interface IChartAxis {

	/**
	 * Side of the chart the axis sits on, as returned by getAxisPosition().
	 */
	public enum AxisPosition {
		Left, Top, Right, Bottom,
	}

	/**
	 * The <code>id</code> attribute specifies a unique identifier for this axis
	 * on which the current axis crosses. This identifier must match a id
	 * identifier for an axis in the current chart group.
	 * 
	 */
	public int getAxisID();

	/**
	 * The <code>idx</code> attribute specifies the zero-based index of a series
	 * in the chart group that an axis crosses at.
	 */
	public int getCrossingAxisID();

	/**
	 * The Deleted element specifies whether the parent axis is active. True
	 * deactivates the axis and no axis shall be drawn.
	 */
	public boolean isAxisDeleted();

	/**
	 * Whether to draw the axis major grid line.
	 * 
	 * @return true if draw, false otherwise.
	 */
	public boolean isDrawMajorGridLines();

	/**
	 * Get major grid line's style.
	 * 
	 * @return style of major grid line.
	 */
	public @Nullable
	ThemedLineProperties getMajorGridLinesStyle(IChartStyle style);

	/**
	 * Get major grid line's style.
	 * 
	 * @return style of major grid line.
	 */
	public @Nullable
	LinePropertiesGetter getMajorGridLinesStyle();

	/**
	 * Whether to draw the axis minor grid line.
	 * 
	 * @return true if draw, false otherwise.
	 */
	public boolean isDrawMinorGridLines();

	/**
	 * Get minor grid line's style.
	 * 
	 * @return style of minor grid line.
	 */
	public @Nullable
	ThemedLineProperties getMinorGridLinesStyle(IChartStyle style);

	/**
	 * Get minor grid line's style.
	 * 
	 * @return style of minor grid line.
	 */
	public @Nullable
	LinePropertiesGetter getMinorGridLinesStyle();

	/**
	 * Specify the AxisPosition of axis in this axis' chart.
	 */
	public IChartAxis.AxisPosition getAxisPosition();

	/**
	 * Gets IAxisScaling. DO NOT READ THROUGH CACHE!!! Because the data maybe
	 * not synchronized!!!
	 * @deprecated
	 */
	@Deprecated
	IChartAxisScaling getAxisScaling();

	/**
	 * Placement of major tick marks, using the values of IChartAxisScaling.ScalingTickMark.
	 */
	public IChartAxisScaling.ScalingTickMark getMajorTickMarkPosition();

	/**
	 * Same as above, for minor tick marks.
	 */
	public IChartAxisScaling.ScalingTickMark getMinorTickMarkPosition();

	/**
	 * Placement of tick labels relative to the axis.
	 */
	public IChartAxisScaling.ScalingTickLebal getTickLebalPosition();

	/**
	 * Turns a numeric axis value into its display text.
	 */
	public String applyNumberFormat(double value);

	/**
	 * Get the calculated value on a series which Axis crosses at.
	 * 
	 * @param b
	 */
	double axisCrossesAt(ChartSeriesContainer b);

	/**
	 * Get the tick will be draw for the chart.
	 * 
	 * @param b
	 */
	IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer b);

}
