/*
 * Builds a cone or truncated cone for a chart data point inside the box between two corners and
 * draws it as filled triangles with OpenGL ES 1.x. Every constructor chains to the last one, which
 * checks that top and bottom lie in [0,1] and creates the fill shader. onCreate gets two ovals at
 * constant y from DivideOval, interleaves their points, appends the two oval centres, and builds
 * side and cap triangles. onDraw then draws those triangles through the fill shader, so onCreate
 * must run first.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.opengl.DivideOval;
import com.lanrobex.office.powerpoint.view.opengl.Vertex;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyOpenGLShader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.google.common.base.Preconditions;

public class DataPointConicalDrawing extends DataPointDrawingBase {
	public Vertex lbfVertex;
	public Vertex rtbVertex;
	/**
	 * Fractions in [0,1] cut from each end; both 0 gives a full cone whose apex has radius 0.
	 */
	public float top;
	public float bottom;
	public boolean upright;

	public ShortBuffer conicalFillIndices, conicalLineIndices;
	public FloatBuffer conicalVertices;
	public int conicalLineIndicesCount, conicalFillIndicesCount;
	public ThemedLineProperties lineStyle;
	public FillPropertyOpenGLShader fillShader;

	public DataPointConicalDrawing(IChartContext context, ThemedFillProperty fillStyle, Vertex lbfVertex,
			Vertex rtbVertex) {
		this(context, fillStyle, lbfVertex, rtbVertex, true);
	}

	public DataPointConicalDrawing(IChartContext context, ThemedFillProperty fillStyle, Vertex lbfVertex,
			Vertex rtbVertex, boolean upright) {
		this(context, fillStyle, lbfVertex, rtbVertex, 0f, 0f, upright);
	}

	public DataPointConicalDrawing(IChartContext context, ThemedFillProperty fillStyle, Vertex lbfVertex,
			Vertex rtbVertex, float top, float bottom) {
		this(context, fillStyle, lbfVertex, rtbVertex, top, bottom, true);
	}

	public DataPointConicalDrawing(IChartContext context, ThemedFillProperty fillStyle, Vertex lbfVertex,
			Vertex rtbVertex, float top, float bottom, boolean upright) {
		super(context);
		Preconditions.checkArgument(top >= 0 && top <= 1);
		Preconditions.checkArgument(bottom >= 0 && bottom <= 1);
		this.lbfVertex = lbfVertex;
		this.rtbVertex = rtbVertex;
		this.top = top;
		this.bottom = bottom;
		this.upright = upright;
		fillShader = new FillPropertyOpenGLShader(fillStyle, context);
	}

	// in degree
	public float getDegree() {
		return 15;
	}

	@Override
	public void onCreate(GL10 gl) {
		// The axis runs along y through the x-z midpoint; the oval radii are half of width (x) and
		// height (z), scaled by the cut fraction.
		float centerX = (lbfVertex.x + rtbVertex.x) / 2;
		float centerZ = (lbfVertex.z + rtbVertex.z) / 2;
		float width = Math.abs(rtbVertex.x - lbfVertex.x);
		float height = Math.abs(rtbVertex.z - lbfVertex.z);
		float depth = Math.abs(rtbVertex.y - lbfVertex.y);
		DivideOval oval = new DivideOval();
		float topY;
		float bottomY;
		Vertex[][] ovals;
		if (upright) {
			// Example with lbf.y 0, rtb.y 10, top 0.2, bottom 0: topY = 10 - 2 = 8 with radius
			// width*0.1, and bottomY = 10 - 10 = 0 with full radius width/2, so the apex side
			// faces rtbVertex.y.
			topY = rtbVertex.y - this.top * depth;
			bottomY = rtbVertex.y - (1 - this.bottom) * depth;
			ovals = oval.getVertex(new Vertex(centerX, topY, centerZ), width * this.top / 2, height * this.top / 2,
					new Vertex(centerX, bottomY, centerZ), width * (1- this.bottom) / 2, height * (1- this.bottom) / 2);
		} else {
			// Here the apex side faces lbfVertex.y; with lbf.y 0, rtb.y 10 and top 0: topY = 10
			// with full radius, and bottom 0 puts the radius-0 oval at y 0.
			topY = lbfVertex.y + (1 - top) * depth;
			bottomY = lbfVertex.y + depth * bottom;
			ovals = oval.getVertex(new Vertex(centerX, topY, centerZ), width * (1 - this.top) / 2, height * (1 - this.top) / 2,
					new Vertex(centerX, bottomY, centerZ), width * bottom / 2, height * bottom / 2);
		}
		// Both checks throw IllegalStateException unless DivideOval returns exactly two point
		// arrays of equal length, first the topY oval and then the bottomY oval.
		Preconditions.checkState(ovals.length == 2);
		Vertex[] topOval = ovals[0];
		Vertex[] lowerOval = ovals[1];
		Preconditions.checkState(topOval.length == lowerOval.length);

		// one vertex pair per oval point, followed by the two oval centers
		float[] vertices = new float[(topOval.length + lowerOval.length) * 3 + 6];
		// 12n indices: the first 6n hold two side triangles per segment, and the second 6n hold
		// one top-cap and one lower-cap triangle per segment; indices are shorts, so 2n+1 must fit
		// in a short.
		short[] fillIndices = new short[(topOval.length + lowerOval.length) * 3 * 2];
		short topCenterIndex = (short) (topOval.length * 2);
		short lowerCenterIndex = (short) (topOval.length * 2 + 1);

		for (int i = 0; i < topOval.length; i++) {
			// Offset of the cap section; it is the same value on every iteration.
			int indicesCount = 3 * 2 * topOval.length;
			int index = 3 * 2 * i;
			Vertex tv = topOval[i];
			Vertex lv = lowerOval[i];
			vertices[index] = tv.x;
			vertices[index + 1] = tv.y;
			vertices[index + 2] = tv.z;
			vertices[index + 3] = lv.x;
			vertices[index + 4] = lv.y;
			vertices[index + 5] = lv.z;

			short topIndex = (short) (2 * i);
			short lowerIndex = (short) (topIndex + 1);
			// Segment i joins pairs i and i+1: side triangles (2i, 2i+1, 2i+3) and (2i, 2i+3,
			// 2i+2), then the cap triangles (2i, 2i+2, top centre) and (2i+1, lower centre, 2i+3);
			// for i = 0 these are 0-1-3, 0-3-2, 0-2-2n and 1-(2n+1)-3.
			if (i < topOval.length - 1) {
				fillIndices[index] = topIndex;
				fillIndices[index + 1] = lowerIndex;
				fillIndices[index + 2] = (short) (topIndex + 3);
				fillIndices[index + 3] = topIndex;
				fillIndices[index + 4] = (short) (topIndex + 3);
				fillIndices[index + 5] = (short) (topIndex + 2);

				fillIndices[index + indicesCount] = topIndex;
				fillIndices[index + indicesCount + 1] = (short) (topIndex + 2);
				fillIndices[index + indicesCount + 2] = topCenterIndex;
				fillIndices[index + indicesCount + 3] = lowerIndex;
				fillIndices[index + indicesCount + 4] = lowerCenterIndex;
				fillIndices[index + indicesCount + 5] = (short) (topIndex + 3);
			} else {
				// the last segment wraps around to the first vertex pair
				fillIndices[index] = topIndex;
				// Vertices 0 and 1 stand in for 2i+2 and 2i+3; with n = 4 and i = 3 the side
				// triangles become 6-7-1 and 6-1-0.
				fillIndices[index + 1] = (short) (topIndex + 1);
				fillIndices[index + 2] = 1;
				fillIndices[index + 3] = topIndex;
				fillIndices[index + 4] = 1;
				fillIndices[index + 5] = 0;

				fillIndices[index + indicesCount] = topIndex;
				fillIndices[index + indicesCount + 1] = 0;
				fillIndices[index + indicesCount + 2] = topCenterIndex;
				fillIndices[index + indicesCount + 3] = lowerIndex;
				fillIndices[index + indicesCount + 4] = lowerCenterIndex;
				fillIndices[index + indicesCount + 5] = 1;
			}
		}

		// The centres go right after the 2n oval vertices, at float offset 6n, matching
		// topCenterIndex and lowerCenterIndex.
		int beginIndex = topOval.length * 3 * 2;
		vertices[beginIndex] = centerX;
		vertices[beginIndex + 1] = topY;
		vertices[beginIndex + 2] = centerZ;
		vertices[beginIndex + 3] = centerX;
		vertices[beginIndex + 4] = bottomY;
		vertices[beginIndex + 5] = centerZ;

		conicalVertices = createBuffer(vertices);
		conicalFillIndices = createBuffer(fillIndices);
		conicalFillIndicesCount = fillIndices.length;
	}

	/**
	 * Releases nothing; the buffers built in onCreate stay held by the fields.
	 */
	@Override
	public void onDestroy() {

	}

	@Override
	public void onDraw(GL10 gl) {
		// Unlike the box, this draws without checking hasFill and has no edge pass; only the
		// triangle indices are used.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, conicalVertices);
		fillShader.beforeDraw(gl);

		gl.glDrawElements(GL10.GL_TRIANGLES, conicalFillIndicesCount, GL10.GL_UNSIGNED_SHORT, conicalFillIndices);

		fillShader.afterDraw(gl);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

}
