/*
 * Models a date-valued chart axis: a ChartAxis whose base, major and minor spacing are measured in
 * days, months or years, plus an automatic flag and a label offset. Each setting sits in a public
 * data holder created at construction. The nested Builder writes into those holders with setData,
 * and the getters read them back with get. Tick computation is handed to the axis scaling's
 * category tick.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.datasource.BooleanData;
import com.lanrobex.office.powerpoint.datasource.DoubleData;
import com.lanrobex.office.powerpoint.datasource.EnumData;
import com.lanrobex.office.powerpoint.datasource.IntData;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;

public class ChartDateAxis extends ChartAxis {

	public ChartDateAxis(int axisID, int crossAxisID,
			IChartAxis.AxisPosition pos) {
		// Field initializers below run after this super call returns, wherever they sit in the
		// class, so the data holders exist only once construction finishes.
		super(axisID, crossAxisID, pos);
	}

	/** 自动选择坐标轴的值[datum] */
	public BooleanData automatic = BooleanData.create();

	/**
	 * Shares its name with the labelOffset() method; Java keeps fields and methods in separate
	 * namespaces, so both resolve.
	 */
	public IntData labelOffset = IntData.create();

	public TimeUnit getBaseTimeUnit() {
		return baseTimeUnit.get();
	}

	/** 坐标轴上所有类别之间的基本时间单位 [gd] */
	public EnumData<TimeUnit> baseTimeUnit = EnumData.create(null,
			TimeUnit.Days);

	/** 指定坐标轴主要度量单位。使用 MajorTimeUnit 属性指定该单位的时间单位。[double] */
	public DoubleData majorUnit = DoubleData.create();
	/** 主单位使用的时间单位度量。 [gd] */
	public EnumData<TimeUnit> majorTimeUnit = EnumData
			.create(null, TimeUnit.Days);

	/** 指定坐标轴上的最小度量单位。使用 MinorTimeUnit 属性指定该单位的时间单位。 [d] */
	public DoubleData minorUnit = DoubleData.create();
	/** 指定用来量度坐标轴上的最小间隔的时间单位。 [gd] */
	public EnumData<TimeUnit> minorTimeUnit = EnumData
			.create(null, TimeUnit.Days);

	public enum TimeUnit {
		Days, Months, Years
	}

	/** 是否自动选择时间单位. */
	public boolean isAutomatic() {
		return automatic.get();
	}

	/** 主时间单位 */
	public ChartDateAxis.TimeUnit getMajorTimeUnit() {
		return majorTimeUnit.get();
	}

	/** 主单位 */
	public double getMajorUnit() {
		return majorUnit.get();
	}

	/** 最小时间单位 */
	public ChartDateAxis.TimeUnit getMinorTimeUnit() {
		return minorTimeUnit.get();
	}

	/** 最低刻度单位 */
	public double getMinorUnit() {
		return minorUnit.get();
	}

	@Override
	public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer provider) {
		// Casts the scaling to ChartAxisScaling, so any other IChartAxisScaling implementation
		// throws ClassCastException here; the series provider is passed straight to
		// getCategoryTick.
		return ((ChartAxisScaling) getAxisScaling()).getCategoryTick(provider);
	}

	public int labelOffset() {
		return labelOffset.get();
	}

	public static class Builder extends ChartAxis.Builder<ChartDateAxis> {

		public Builder(int axisID, int crossAxisID,
				IChartAxis.AxisPosition pos) {
			super(axisID, crossAxisID, pos);
		}

		/**
		 * Each setter writes straight into the axis held by the base builder and returns this, so
		 * calls can be chained in any order.
		 */
		public Builder setAutomatic(boolean automatic) {
			chartAxis.automatic.setData(automatic);
			return this;
		}

		public Builder setBaseTimeUnit(TimeUnit unit) {
			chartAxis.baseTimeUnit.setData(unit);
			return this;
		}

		public Builder setLabelOffset(int labelOffset) {
			chartAxis.labelOffset.setData(labelOffset);
			return this;
		}

		public Builder setMajorUnit(double majorUnit) {
			chartAxis.majorUnit.setData(majorUnit);
			return this;
		}

		public Builder setMajroTimeUnit(TimeUnit unit) {
			chartAxis.majorTimeUnit.setData(unit);
			return this;
		}

		public Builder setMinorTimeUnit(TimeUnit unit) {
			chartAxis.minorTimeUnit.setData(unit);
			return this;
		}

		public Builder setMinorUnit(double minorUnit) {
			chartAxis.minorUnit.setData(minorUnit);
			return this;
		}

		/**
		 * Supplies the concrete ChartDateAxis for the generic ChartAxis.Builder, passing the IDs
		 * and position unchanged.
		 */
		@Override
		public ChartDateAxis createChartAxis(int axisID, int crossAxisID,
				IChartAxis.AxisPosition pos) {
			return new ChartDateAxis(axisID, crossAxisID, pos);
		}

	}

}
