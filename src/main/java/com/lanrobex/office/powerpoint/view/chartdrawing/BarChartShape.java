/*
 * Holds the optional bar direction, grouping and vary-colors properties of a bar chart; each
 * getter substitutes a default when its property was never supplied. The generic Builder gathers
 * these properties through chained setters. Its build lets the parent builder create the shape
 * first, then copies the properties onto it, so subclass builders can extend the chain the same
 * way.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.properties.ext.BarGrouping;
import com.lanrobex.office.powerpoint.util.Key;

public class BarChartShape extends ChartShape {

	public EnumProperty<BarDirection> barDirectionProp;// optional, default:column
	public EnumProperty<BarGrouping> barGroupingProp;// optional, default:clustered
	public BooleanProperty varyColors;// optional

	public BarChartShape(PPTContext context, Key id, String type) {
		super(context, id, type);
	}

	public BarDirection getBarDirection() {

		if (barDirectionProp == null) {
			return BarDirection.Column;
		}

		return barDirectionProp.getValue();
	}

	public BarGrouping getBarGrouping() {

		if (barGroupingProp == null) {
			return BarGrouping.Clustered;
		}

		return barGroupingProp.getValue();
	}

	/**
	 * When no property was set, the result is true, so colors vary by default.
	 */
	public boolean isVaryColors() {

		if (varyColors == null) {
			return true;
		}

		return varyColors.getBooleanValue();
	}

	/**
	 * T is bounded by BarChartShape so that build can assign these fields on whichever concrete
	 * subtype the parent builder creates.
	 */
	public static abstract class Builder<T extends BarChartShape> extends ChartShape.Builder<T> {

		public EnumProperty<BarDirection> barDirectionProp;// optional
		public EnumProperty<BarGrouping> barGroupingProp;// optional
		public BooleanProperty varyColors;// optional

		public Builder(Key id, String type) {
			super(id, type);
		}

		public Builder<T> setBarDirection(EnumProperty<BarDirection> ppt) {
			barDirectionProp = ppt;
			return this;
		}

		public Builder<T> setBarGrouping(EnumProperty<BarGrouping> ppt) {
			barGroupingProp = ppt;
			return this;
		}

		public Builder<T> setVaryColors(BooleanProperty aVaryColors) {
			varyColors = aVaryColors;
			return this;
		}

		/**
		 * super.build must run first because it produces the shape instance. The property
		 * references are then assigned, and null stays null, so the getter defaults still apply.
		 */
		@Override
		public T build(PPTContext context) {

			T shape = super.build(context);
			shape.barDirectionProp = this.barDirectionProp;
			shape.barGroupingProp = this.barGroupingProp;
			shape.varyColors = this.varyColors;
			return shape;
		}

	}
}
