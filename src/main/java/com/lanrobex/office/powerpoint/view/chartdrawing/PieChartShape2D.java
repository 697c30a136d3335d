/*
 * Adds a first-slice angle to the pie chart shape. Its builder creates the concrete instance in
 * createShape and, after the pie builder's steps, copies the angle property across. The getter
 * reads 0 when no angle was set.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.util.Key;

public class PieChartShape2D extends PieChartShape {

	public static class Builder extends PieChartShape.Builder<PieChartShape2D> {

		public IntProperty firstSliceAngleValue;

		public Builder(Key id, String name) {
			super(id, name);
		}

		/**
		 * Returns this concrete builder type, so a chain can keep making PieChartShape2D calls
		 * before build.
		 */
		public PieChartShape2D.Builder setFirstSliceAngleValue(IntProperty firstSliceAngleValue) {
			this.firstSliceAngleValue = firstSliceAngleValue;
			return this;
		}

		@Override
		public PieChartShape2D build(PPTContext context) {
			PieChartShape2D pie = super.build(context);
			pie.firstSliceAngleValue = firstSliceAngleValue;
			return pie;
		}

		@Override
		public PieChartShape2D createShape(PPTContext context, Key id, String name) {
			return new PieChartShape2D(context, id, name);
		}
	}

	public IntProperty firstSliceAngleValue;

	public PieChartShape2D(PPTContext context, Key id, String name) {
		super(context, id, name);
	}

	public int getFirstSliceAngleValue() {
		if (null != firstSliceAngleValue) {
			return firstSliceAngleValue.getValue();
		} else {
			return 0;
		}
	}

}
