/*
 * Base for pie chart shapes, carrying only the vary-colors option. Concrete subclasses each supply
 * a builder that extends the generic one here. Vary colors reads as true unless a property
 * explicitly says false.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.util.Key;

public class PieChartShape extends ChartShape {

	public static abstract class Builder<T extends PieChartShape> extends ChartShape.Builder<T> {

		public BooleanProperty varyColors;

		public Builder(Key id, String name) {
			super(id, name);
		}

		public PieChartShape.Builder<T> setVaryColors(BooleanProperty varyColors) {
			this.varyColors = varyColors;
			return this;
		}

		@Override
		public T build(PPTContext context) {
			// The parent builder runs first, then the vary-colors property is attached to the
			// shape by reference.
			PieChartShape pie = super.build(context);
			pie.varyColors = varyColors;
			return (T) pie;
		}
	}

	public BooleanProperty varyColors;

	public PieChartShape(PPTContext context, Key id, String name) {
		super(context, id, name);
	}

	public boolean isVaryColors() {
		if (null == varyColors) {
			return true;
		} else {
			return varyColors.getBooleanValue();
		}
	}
}
