/*
 * Base for axis drawings that holds the axis to draw; onCreate only runs the parent setup, which
 * opens the close guard.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;

import javax.microedition.khronos.opengles.GL10;

public class AxisDrawingBase extends Chart3DDrawingBase {

	public IChartAxis axis;

	public AxisDrawingBase(IChart3DContext context) {
		super(context);
	}

	@Override
	public void onCreate(GL10 gl) {
		super.onCreate(gl);
	}

}
