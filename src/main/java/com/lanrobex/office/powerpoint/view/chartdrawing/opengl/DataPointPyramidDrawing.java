/*
 * Holds the placement of a pyramid data point: two bounding corners, top and bottom fractions and
 * an upright flag. The constructors chain to one that validates the fractions, and its onDraw
 * issues no GL calls.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.opengl.Vertex;

import javax.microedition.khronos.opengles.GL10;

import com.google.common.base.Preconditions;

public class DataPointPyramidDrawing extends DataPointDrawingBase {

	public Vertex lbfVertex;
	public Vertex rtbVertex;
	public float top;
	public float bottom;
	public boolean upright;

	/**
	 * Defaults to upright with both fractions 0.
	 */
	public DataPointPyramidDrawing(IChartContext context, Vertex lbfVertex, Vertex rtbVertex) {
		this(context, lbfVertex, rtbVertex, true);
	}

	public DataPointPyramidDrawing(IChartContext context, Vertex lbfVertex, Vertex rtbVertex, boolean upright) {
		this(context, lbfVertex, rtbVertex, 0f, 0f, upright);
	}

	public DataPointPyramidDrawing(IChartContext context, Vertex lbfVertex, Vertex rtbVertex, float top, float bottom) {
		this(context, lbfVertex, rtbVertex, top, bottom, true);
	}

	public DataPointPyramidDrawing(IChartContext context, Vertex lbfVertex, Vertex rtbVertex, float top, float bottom,
			boolean upright) {
		super(context);
		// Throws IllegalArgumentException when top or bottom is outside [0,1]; NaN also fails
		// because both comparisons are false for it.
		Preconditions.checkArgument(top >= 0 && top <= 1);
		Preconditions.checkArgument(bottom >= 0 && bottom <= 1);
		this.lbfVertex = lbfVertex;
		this.rtbVertex = rtbVertex;
		this.top = top;
		this.bottom = bottom;
		this.upright = upright;
	}

	@Override
	public void onDraw(GL10 gl) {

	}

}
