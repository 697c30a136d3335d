/*
 * Models a chart value axis: the inherited ChartAxis data plus where it crosses the category axis,
 * optional fixed major and minor tick units and optional display units. The nested Builder's
 * setters write these public fields into the builder's chartAxis, and getTick turns whichever
 * units are set into one call on the inherited axis scaling. Unset fields stay null, and the
 * getters substitute defaults for them.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisDisplayUnits;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;

public class ChartValueAxis extends ChartAxis {

	public enum CrossBetween {
		/**
		 * The value axis crosses the category axis between categories.
		 */
		Between,

		/**
		 * The value axis crosses the category axis at the midpoint of a category.
		 */
		MidpointOfCategory
	}

	public EnumProperty<CrossBetween> crossBetween;

	public DoubleProperty majorUnit;

	public DoubleProperty minorUnit;

	public IChartAxisDisplayUnits displayUnits;

	/**
	 * 未设置时返回{@link CrossBetween#Between}。
	 */
	public CrossBetween getCrossBetween() {
		if (crossBetween != null)
			return crossBetween.getValue();
		else
			return CrossBetween.Between;
	}

	/**
	 * 未设置displayUnit时返回1。
	 */
	public double getDisplayUnit() {
		if (displayUnits == null)
			return 1.;
		else
			return displayUnits.getDisplayUnits();
	}

	@Override
	public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer container) {
		// Picks one of four scaling calls by which units are fixed. For example, majorUnit 10 with
		// minorUnit unset fixes only the major step at 10 and leaves the minor step to the
		// scaling. The four branches cover every null combination of the two fields.
		if (majorUnit == null && minorUnit == null)
			return super.getAxisScaling().getTick(container);
		else if (majorUnit != null && minorUnit == null)
			return super.getAxisScaling().getFixedMajorTick(container,
					majorUnit.getValue());
		else if (majorUnit == null && minorUnit != null)
			return super.getAxisScaling().getFixedMinorTick(container,
					minorUnit.getValue());
		else if (majorUnit != null && minorUnit != null)
			return super.getAxisScaling().getFixedMajorMinorTick(container,
					majorUnit.getValue(), minorUnit.getValue());
		else
			// should not reach here.
			throw new IllegalStateException("Unreachable State");
	}

	public ChartValueAxis(int axisID, int crossAxisID,
			IChartAxis.AxisPosition position) {
		super(axisID, crossAxisID, position);

	}

	/**
	 * Each setter stores the value directly on the axis held by the inherited builder and returns
	 * the builder for chaining; passing null clears that field so the getters fall back to their
	 * defaults.
	 */
	public static class Builder extends
			ChartAxis.Builder<ChartValueAxis> {

		public Builder(int axisID, int crossAxisID,
				IChartAxis.AxisPosition position) {
			super(axisID, crossAxisID, position);
		}

		public Builder setCrossBetween(EnumProperty<CrossBetween> value) {
			chartAxis.crossBetween = value;
			return this;
		}

		public Builder setDisplayUnit(IChartAxisDisplayUnits value) {
			chartAxis.displayUnits = value;

			return this;
		}

		public Builder setMajorUnit(DoubleProperty value) {
			chartAxis.majorUnit = value;
			return this;
		}

		public Builder setMinorUnit(DoubleProperty value) {
			chartAxis.minorUnit = value;
			return this;
		}

		/**
		 * Supplies the concrete ChartValueAxis instance for the generic builder, carrying the same
		 * ID, cross ID and position it was given.
		 */
		@Override
		public ChartValueAxis createChartAxis(int axisID,
				int crossAxisID, IChartAxis.AxisPosition position) {
			return new ChartValueAxis(axisID, crossAxisID, position);
		}
	}

}
