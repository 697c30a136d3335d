/*
 * A 2D bar chart shape that adds gap width, overlap, two axis ids and links to other shapes for
 * the major and minor axes. The category and value axis lookups scan the parent's axis lists and
 * keep an entry whose id equals either stored id. Its Builder follows the parent pattern, copying
 * the extra fields after super.build creates the instance through createShape.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.List;

import javax.annotation.Nullable;

public class BarChartShape2D extends BarChartShape {

	public IntProperty gapWidth;
	public IntProperty overLap;
	public IntProperty axisOneID;
	public IntProperty axisTwoID;
	public BarChartShape2D majorAxisShape;
	public BarChartShape2D minorAxisShape;

	public BarChartShape2D(PPTContext context, Key id, String type) {
		super(context, id, type);
	}

	/**
	 * Unlike the other getters, this has no default: a missing id throws, and both axis lookups
	 * call it for every list entry.
	 */
	public int getAxisOneID() {

		if (axisOneID == null) {
			throw new RuntimeException("Axis id can't be empty");
		}

		return axisOneID.getValue();
	}

	public int getAxisTwoID() {

		if (axisTwoID == null) {
			throw new RuntimeException("Axis id can't be empty");
		}

		return axisTwoID.getValue();
	}

	@Nullable
	public ChartCategoryAxis getCategoryAxis() {

		final List<ChartCategoryAxis> components = getCategoryAxises();
		ChartCategoryAxis result = null;

		if (components != null) {
			// The loop never breaks, so if several axes match, the last one in the list is
			// returned; a null list or no match gives null.
			for (ChartCategoryAxis component : components) {

				if (getAxisOneID() == component.getAxisID() || getAxisTwoID() == component.getAxisID()) {
					result = component;
				}
			}
		}

		return result;
	}

	/**
	 * Returns 150 when unset.
	 */
	public int getGapWidth() {

		if (gapWidth == null) {
			return 150;
		}

		return gapWidth.getValue();
	}

	public BarChartShape2D getMajorAxisShape() {
		return majorAxisShape;
	}

	public BarChartShape2D getMinorAxisShape() {
		return minorAxisShape;
	}

	/**
	 * Returns 0 when unset, meaning no overlap value was supplied.
	 */
	public int getOverLap() {

		if (overLap == null) {
			return 0;
		}

		return overLap.getValue();
	}

	@Nullable
	public ChartValueAxis getValueAxis() {

		final List<ChartValueAxis> components = getValueAxises();
		ChartValueAxis result = null;

		if (components != null) {
			for (ChartValueAxis component : components) {

				if (getAxisOneID() == component.getAxisID() || getAxisTwoID() == component.getAxisID()) {
					result = component;
				}
			}
		}

		return result;
	}

	public static class Builder extends BarChartShape.Builder<BarChartShape2D> {

		public IntProperty gapWidth;
		public IntProperty overLap;
		public BarChartShape2D majorAxisShape;
		public BarChartShape2D minorAxisShape;
		public IntProperty axisOneID;
		public IntProperty axisTwoID;

		public Builder(Key id, String type) {
			super(id, type);
		}

		/**
		 * Sets both ids together, because each axis lookup compares against both of them.
		 */
		public Builder setAxisesID(IntProperty aAxisOneId, IntProperty aAxisTwoid) {
			axisOneID = aAxisOneId;
			axisTwoID = aAxisTwoid;
			return this;
		}

		public Builder setGapWidth(IntProperty ppt) {
			gapWidth = ppt;
			return this;
		}

		public Builder setMajorAixsShape(BarChartShape2D majorAxisShape) {
			this.majorAxisShape = majorAxisShape;
			return this;
		}

		public Builder setMinorAxisShape(BarChartShape2D minorAxisShape) {
			this.minorAxisShape = minorAxisShape;
			return this;
		}

		public Builder setOverLap(IntProperty ppt) {
			overLap = ppt;
			return this;
		}

		@Override
		public BarChartShape2D build(PPTContext context) {

			BarChartShape2D shape = super.build(context);
			shape.gapWidth = this.gapWidth;
			shape.overLap = this.overLap;
			shape.axisOneID = this.axisOneID;
			shape.axisTwoID = this.axisTwoID;
			shape.majorAxisShape = this.majorAxisShape;
			shape.minorAxisShape = this.minorAxisShape;
			return shape;
		}

		/**
		 * Supplies the concrete instance type that this builder's build then fills in.
		 */
		@Override
		public BarChartShape2D createShape(PPTContext context, Key id, String type) {
			return new BarChartShape2D(context, id, type);
		}

	}

}
