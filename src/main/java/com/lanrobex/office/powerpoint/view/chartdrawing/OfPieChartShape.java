/*
 * Holds the options of an of-pie chart on top of the pie chart shape: the of-pie type, a gap
 * width, the split type and position, a list of second-pie point indices and a second-pie size.
 * The builder extends the generic pie builder, so vary colors is set there. Build copies these six
 * options onto the shape after the parent steps have run. Each getter turns a missing property
 * into a fixed default: type Pie, gap 150, split Auto, position 0 and size 75.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ext.OfPieType;
import com.lanrobex.office.powerpoint.properties.ext.SplitType;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ArrayList;
import java.util.List;

public class OfPieChartShape extends PieChartShape {

	public static class Builder extends PieChartShape.Builder<OfPieChartShape> {

		public EnumProperty<OfPieType> ofPieType;

		public IntProperty gapWidth;

		public EnumProperty<SplitType> splitType;

		public DoubleProperty splitPosition;

		/**
		 * Stored as the list passed in, and build hands that same list to the shape, so later
		 * changes to it are visible through the shape.
		 */
		public List<IntProperty> secondPiePoints;

		public IntProperty secondPieSizeValue;

		public Builder(Key id, String name) {
			super(id, name);
		}

		public Builder setGapWidth(IntProperty gapWidth) {
			this.gapWidth = gapWidth;
			return this;
		}

		public Builder setOfPieType(EnumProperty<OfPieType> ofPieType) {
			this.ofPieType = ofPieType;
			return this;
		}

		public Builder setSecondPiePoints(List<IntProperty> secondPiePoints) {
			this.secondPiePoints = secondPiePoints;
			return this;
		}

		public Builder setSecondPieSize(IntProperty secondPieSizeValue) {
			this.secondPieSizeValue = secondPieSizeValue;
			return this;
		}

		public Builder setSplitPosition(DoubleProperty splitPosition) {
			this.splitPosition = splitPosition;
			return this;
		}

		public Builder setSplitType(EnumProperty<SplitType> splitType) {
			this.splitType = splitType;
			return this;
		}

		@Override
		public OfPieChartShape build(PPTContext context) {
			OfPieChartShape ofpie = super.build(context);
			ofpie.ofPieType = ofPieType;
			ofpie.gapWidth = gapWidth;
			ofpie.splitType = splitType;
			ofpie.splitPosition = splitPosition;
			ofpie.secondPiePoints = secondPiePoints;
			ofpie.secondPieSizeValue = secondPieSizeValue;
			return ofpie;
		}

		/**
		 * Factory override so the generic pie builder's build produces an OfPieChartShape.
		 */
		@Override
		public OfPieChartShape createShape(PPTContext context, Key id, String name) {
			return new OfPieChartShape(context, id, name);
		}

	}

	public EnumProperty<OfPieType> ofPieType;

	public IntProperty gapWidth;

	public EnumProperty<SplitType> splitType;

	public DoubleProperty splitPosition;

	public List<IntProperty> secondPiePoints;

	public IntProperty secondPieSizeValue;

	public OfPieChartShape(PPTContext context, Key id, String name) {
		super(context, id, name);
	}

	public int getGapWidth() {
		if (null != gapWidth) {
			return gapWidth.getValue();
		} else {
			return 150;
		}
	}

	public OfPieType getOfPieType() {
		if (null != ofPieType) {
			return ofPieType.getValue();
		} else {
			return OfPieType.Pie;
		}
	}

	/**
	 * Builds a fresh list on every call, unwrapping each property in order. An unset point list
	 * gives an empty list rather than null, so callers can iterate without a null check.
	 */
	public List<Integer> getSecondPiePoints() {
		List<Integer> pointList = new ArrayList<Integer>();
		if (null != secondPiePoints) {
			for (IntProperty prop : secondPiePoints) {
				pointList.add(prop.getValue());
			}
		}
		return pointList;
	}

	public int getSecondPieSizeValue() {
		if (null != secondPieSizeValue) {
			return secondPieSizeValue.getValue();
		} else {
			return 75;
		}
	}

	/**
	 * Returns 0 when no position was set; this getter does not check the value against the split
	 * type.
	 */
	public double getSplitPosition() {
		if (null != splitPosition) {
			return splitPosition.getValue();
		} else {
			return 0;
		}
	}

	public SplitType getSplitType() {
		if (null != splitType) {
			return splitType.getValue();
		} else {
			return SplitType.Auto;
		}
	}
}
