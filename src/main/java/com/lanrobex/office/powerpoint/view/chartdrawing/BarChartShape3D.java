/*
 * A 3D bar chart shape that adds gap depth, gap width, a bar solid type and up to three axis ids.
 * The category, series and value axis lookups each scan the matching list and keep an axis whose
 * id equals any of the three ids; the third id is optional. When unset, both gaps default to 150
 * and the solid type defaults to Box. Its Builder copies these fields onto the shape after the
 * parent builder creates it.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.List;

import javax.annotation.Nullable;

public class BarChartShape3D extends BarChartShape {

	public IntProperty gapDepth;
	public IntProperty gapWidth;
	public EnumProperty<ShapeType> shapeType;
	public IntProperty firstAxisID;
	public IntProperty secondAxisID;
	public IntProperty thirdAxisID;

	public BarChartShape3D(PPTContext context, Key id, String type) {
		super(context, id, type);
	}

	@Nullable
	public ChartCategoryAxis getCategoryAxis() {

		final List<ChartCategoryAxis> components = getCategoryAxises();
		ChartCategoryAxis result = null;

		if (components != null) {
			for (ChartCategoryAxis component : components) {

				// The first and second ids are read without a null check, so they must be set
				// before a lookup runs on a non-empty list; only the third is guarded. With no
				// break, the last matching axis wins.
				if (firstAxisID.getValue() == component.getAxisID() || secondAxisID.getValue() == component.getAxisID()
						|| (thirdAxisID != null && thirdAxisID.getValue() == component.getAxisID())) {

					result = component;
				}

			}
		}

		return result;
	}

	/**
	 * Returns the raw property, which may be null; the axis lookups call getValue on it directly.
	 */
	public IntProperty getFirstAxisID() {
		return firstAxisID;
	}

	/**
	 * 150 when unset; the renderer divides this by 100, giving a gap of 1.5 data-point depths.
	 */
	public int getGapDepth() {

		if (gapDepth != null) {
			return gapDepth.getValue();
		}

		return 150;
	}

	public int getGapWidth() {

		if (gapWidth != null) {
			return gapWidth.getValue();
		}

		return 150;
	}

	public IntProperty getSecondAxisID() {
		return secondAxisID;
	}

	@Nullable
	public ChartSeriesAxis getSeriesAxis() {

		final List<ChartSeriesAxis> components = getSeriesAxises();
		ChartSeriesAxis result = null;

		if (components != null) {
			for (ChartSeriesAxis component : components) {

				// Uses the same three-id rule as the other lookups.
				if (firstAxisID.getValue() == component.getAxisID() || secondAxisID.getValue() == component.getAxisID()
						|| (thirdAxisID != null && thirdAxisID.getValue() == component.getAxisID())) {

					result = component;
				}

			}
		}

		return result;
	}

	/**
	 * A missing property means plain boxes.
	 */
	public ShapeType getShapeType() {

		if (shapeType == null) {
			return ShapeType.Box;
		}

		return shapeType.getValue();
	}

	public IntProperty getThirdAxisID() {
		return thirdAxisID;
	}

	@Nullable
	public ChartValueAxis getValueAxis() {

		final List<ChartValueAxis> components = getValueAxises();
		ChartValueAxis result = null;

		if (components != null) {
			for (ChartValueAxis component : components) {

				if (firstAxisID.getValue() == component.getAxisID() || secondAxisID.getValue() == component.getAxisID()
						|| (thirdAxisID != null && thirdAxisID.getValue() == component.getAxisID())) {

					result = component;
				}
			}
		}

		return result;
	}

	public static class Builder extends BarChartShape.Builder<BarChartShape3D> {

		public IntProperty gapDepth;
		public IntProperty gapWidth;
		public EnumProperty<ShapeType> shapeType;
		public IntProperty firstAxisID;
		public IntProperty secondAxisID;
		public IntProperty thirdAxisID;

		public Builder(Key id, String type) {
			super(id, type);
		}

		public Builder setFirstAxisID(IntProperty ppt) {
			firstAxisID = ppt;
			return this;
		}

		public Builder setGapDepth(IntProperty ppt) {
			gapDepth = ppt;
			return this;
		}

		public Builder setGapWidth(IntProperty ppt) {
			gapWidth = ppt;
			return this;
		}

		public Builder setSecondAxisID(IntProperty ppt) {
			secondAxisID = ppt;
			return this;
		}

		public Builder setShapeType(EnumProperty<ShapeType> ppt) {
			shapeType = ppt;
			return this;
		}

		public Builder setThirdAxisID(IntProperty ppt) {
			thirdAxisID = ppt;
			return this;
		}

		@Override
		public BarChartShape3D build(PPTContext context) {

			BarChartShape3D shape = super.build(context);
			shape.gapWidth = this.gapWidth;
			shape.gapDepth = this.gapDepth;
			shape.shapeType = this.shapeType;
			shape.firstAxisID = this.firstAxisID;
			shape.secondAxisID = this.secondAxisID;
			shape.thirdAxisID = this.thirdAxisID;
			return shape;
		}

		@Override
		public BarChartShape3D createShape(PPTContext context, Key id, String type) {
			return new BarChartShape3D(context, id, type);
		}

	}

	/**
	 * The possible bar solids; getShapeType falls back to Box.
	 */
	public static enum ShapeType {
		Cone, ConeToMax, Box, Cylinder, Pyramid, PyramidToMaximum
	}
}
