/*
 * Holds a line chart's settings on top of the common chart shape: grouping, whether series vary
 * colors, and optional drop lines with their fill. The nested builder collects these as optional
 * property wrappers through chained setters. Its build copies them onto the shape after the parent
 * builder has produced the common state. The getters then unwrap the properties and fill in
 * defaults, except grouping, which has to be present.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.ext.LineGrouping;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.util.Key;

import javax.annotation.Nullable;

public class LineChartShape extends ChartShape {

	/**
	 * Generic so a subclass builder's build can return its own shape type; T is bounded by
	 * LineChartShape, so the cast at the end of build stays within this hierarchy.
	 */
	public static abstract class Builder<T extends LineChartShape> extends ChartShape.Builder<T> {

		public EnumProperty<LineGrouping> lineGrouping;
		public BooleanProperty varyColors;
		public FillProperty dropLineFill;
		public LineProperties dropLine;

		public Builder(Key id, String name) {
			super(id, name);
		}

		public LineChartShape.Builder<T> setDropLine(LineProperties dropLine) {
			this.dropLine = dropLine;
			return this;
		}

		public LineChartShape.Builder<T> setDropLineFill(FillProperty dropLineFill) {
			this.dropLineFill = dropLineFill;
			return this;
		}

		public LineChartShape.Builder<T> setLineGrouping(EnumProperty<LineGrouping> lineGrouping) {
			this.lineGrouping = lineGrouping;
			return this;
		}

		public LineChartShape.Builder<T> setVaryColors(BooleanProperty varyColors) {
			this.varyColors = varyColors;
			return this;
		}

		@Override
		public T build(PPTContext context) {
			// The parent builder creates and fills the instance first. The fields below are then
			// assigned by reference, so the shape shares the same property objects as this
			// builder.
			LineChartShape shape = super.build(context);
			shape.lineGrouping = lineGrouping;
			shape.varyColors = varyColors;
			shape.dropLineFill = dropLineFill;
			shape.dropLine = dropLine;
			return (T) shape;
		}
	}

	public EnumProperty<LineGrouping> lineGrouping;

	public BooleanProperty varyColors;

	public FillProperty dropLineFill;

	public LineProperties dropLine;

	public LineChartShape(PPTContext context, Key id, String name) {
		super(context, id, name);
	}

	@Nullable
	public FillProperty getDropLineFill() {
		return dropLineFill;
	}

	/**
	 * Each call wraps the drop line properties in a new getter; it returns null when no drop line
	 * was set.
	 */
	public LinePropertiesGetter getDropLineStyle() {
		if (null != dropLine) {
			return new LinePropertiesGetter(dropLine);
		}
		return null;
	}

	public LineGrouping getLineGrouping() {
		if (null != lineGrouping) {
			return lineGrouping.getValue();
		} else {
			// Grouping has no default: a shape built without setLineGrouping fails here instead of
			// falling back to a value.
			throw new RuntimeException("Line Grouping can't be null");
		}
	}

	/**
	 * Only the presence of the line properties decides this; setting dropLineFill alone does not
	 * turn drop lines on.
	 */
	public boolean isDrawDropLine() {
		return null != dropLine;
	}

	public boolean isVaryColor() {
		if (null != varyColors) {
			return varyColors.getBooleanValue();
		} else {
			return true;
		}
	}
}
