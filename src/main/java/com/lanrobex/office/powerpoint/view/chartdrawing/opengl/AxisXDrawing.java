/*
 * Adds nothing to AxisDrawingBase except its own axis field, which hides the inherited field of
 * the same name.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;

public class AxisXDrawing extends AxisDrawingBase {
	
	public IChartAxis axis;

	public AxisXDrawing(IChart3DContext context) {
		super(context);
	}

}
