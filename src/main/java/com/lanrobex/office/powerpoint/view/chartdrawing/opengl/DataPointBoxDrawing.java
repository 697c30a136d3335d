/*
 * Draws an axis-aligned box for a chart data point with OpenGL ES 1.x, spanning the space between
 * two opposite corners. The constructor stores the corners and builds a fill shader from the fill
 * style. onCreate expands the corners into eight vertices, 36 triangle indices and 24 line indices
 * and packs them into buffers. onDraw binds those buffers and draws the filled faces and then the
 * edges, so onCreate must run before onDraw.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.opengl.Vertex;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyOpenGLShader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class DataPointBoxDrawing extends DataPointDrawingBase {
	/**
	 * Opposite corner to rtbVertex; every box vertex takes each of its x, y and z from one of
	 * these two corners.
	 */
	public Vertex lbfVertex;
    public Vertex rtbVertex;
    public ShortBuffer boxFillIndices, boxLineIndices;
    public FloatBuffer boxVertices, textureCoordinates;
    /**
     * The two counts are set in onCreate to 36 and 24 and are passed to glDrawElements.
     */
    public int textureId, boxFillIndicesCount, boxLineIndicesCount;
    public ThemedLineProperties lineStyle;
	public FillPropertyOpenGLShader fillShader;

    public DataPointBoxDrawing(IChartContext context, ThemedFillProperty fillStyle, Vertex lbfVertex, Vertex rtbVertex) {
        super(context);
        this.lbfVertex = lbfVertex;
        this.rtbVertex = rtbVertex;
        // onDraw asks this shader whether there is any fill and lets it set up and restore GL
        // state around the triangle draw.
        fillShader = new FillPropertyOpenGLShader(fillStyle, context);
    }

    @Override
    public void onCreate(GL10 gl) {
        // the eight corners of the box
        float[] ver = new float[24];
        // Vertices 0 to 3 share lbfVertex.z and go around the rectangle (lx,ly), (rx,ly), (rx,ry),
        // (lx,ry); vertices 4 to 7 repeat those x and y at rtbVertex.z, so vertex i and i+4 always
        // differ only in z.
        ver[0] = lbfVertex.x;
        ver[1] = lbfVertex.y;
        ver[2] = lbfVertex.z;

        ver[3] = rtbVertex.x;
        ver[4] = lbfVertex.y;
        ver[5] = lbfVertex.z;

        ver[6] = rtbVertex.x;
        ver[7] = rtbVertex.y;
        ver[8] = lbfVertex.z;

        ver[9] = lbfVertex.x;
        ver[10] = rtbVertex.y;
        ver[11] = lbfVertex.z;

        ver[12] = lbfVertex.x;
        ver[13] = lbfVertex.y;
        ver[14] = rtbVertex.z;

        ver[15] = rtbVertex.x;
        ver[16] = lbfVertex.y;
        ver[17] = rtbVertex.z;

        ver[18] = rtbVertex.x;
        ver[19] = rtbVertex.y;
        ver[20] = rtbVertex.z;

        ver[21] = lbfVertex.x;
        ver[22] = rtbVertex.y;
        ver[23] = rtbVertex.z;

        // two triangles for each of the six faces
        short[] fillIndices = new short[12 * 3];
        // Each face is split along one diagonal; for example the face of vertices 0 to 3 becomes
        // 0-2-1 and 0-3-2, both using the diagonal 0-2.
        fillIndices[0] = 0;
        fillIndices[1] = 2;
        fillIndices[2] = 1;

        fillIndices[3] = 0;
        fillIndices[4] = 3;
        fillIndices[5] = 2;

        fillIndices[6] = 5;
        fillIndices[7] = 7;
        fillIndices[8] = 4;

        fillIndices[9] = 5;
        fillIndices[10] = 6;
        fillIndices[11] = 7;

        fillIndices[12] = 1;
        fillIndices[13] = 6;
        fillIndices[14] = 5;

        fillIndices[15] = 1;
        fillIndices[16] = 2;
        fillIndices[17] = 6;

        fillIndices[18] = 4;
        fillIndices[19] = 3;
        fillIndices[20] = 0;

        fillIndices[21] = 4;
        fillIndices[22] = 7;
        fillIndices[23] = 3;

        fillIndices[24] = 3;
        fillIndices[25] = 6;
        fillIndices[26] = 2;

        fillIndices[27] = 3;
        fillIndices[28] = 7;
        fillIndices[29] = 6;

        fillIndices[30] = 4;
        fillIndices[31] = 1;
        fillIndices[32] = 5;

        fillIndices[33] = 4;
        fillIndices[34] = 0;
        fillIndices[35] = 1;

        // the twelve edges of the box
        short[] lineIndices = new short[24];
        // The first eight pairs trace the two four-edge rectangles, and the last four join each
        // vertex i to vertex i+4.
        lineIndices[0] = 0;
        lineIndices[1] = 1;

        lineIndices[2] = 1;
        lineIndices[3] = 2;

        lineIndices[4] = 2;
        lineIndices[5] = 3;

        lineIndices[6] = 3;
        lineIndices[7] = 0;

        lineIndices[8] = 4;
        lineIndices[9] = 5;

        lineIndices[10] = 5;
        lineIndices[11] = 6;

        lineIndices[12] = 6;
        lineIndices[13] = 7;

        lineIndices[14] = 7;
        lineIndices[15] = 4;

        lineIndices[16] = 0;
        lineIndices[17] = 4;

        lineIndices[18] = 1;
        lineIndices[19] = 5;

        lineIndices[20] = 2;
        lineIndices[21] = 6;

        lineIndices[22] = 3;
        lineIndices[23] = 7;

        // Counts come from the array lengths, so changing either index array keeps its draw call
        // in step.
        boxVertices = createBuffer(ver);
        boxFillIndices = createBuffer(fillIndices);
        boxFillIndicesCount = fillIndices.length;
        boxLineIndices = createBuffer(lineIndices);
        boxLineIndicesCount = lineIndices.length;
    }

    @Override
    public void onDraw(GL10 gl) {
		// With no fill, nothing is drawn at all, not even the edges.
		if (fillShader.hasFill()) {
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

			// Three floats per vertex, tightly packed with stride 0; both draw calls below share
			// this vertex array.
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, boxVertices);
			// Only the triangle pass is bracketed by the shader; the edge pass runs after
			// afterDraw.
			fillShader.beforeDraw(gl);
			gl.glDrawElements(GL10.GL_TRIANGLES, boxFillIndicesCount, GL10.GL_UNSIGNED_SHORT, boxFillIndices);
			fillShader.afterDraw(gl);

			// Edges use opaque red at width 1, set directly here rather than from lineStyle.
			gl.glColor4f(1, 0, 0, 1);
			gl.glLineWidth(1);
			gl.glDrawElements(GL10.GL_LINES, boxLineIndicesCount, GL10.GL_UNSIGNED_SHORT, boxLineIndices);

			// Turns off the vertex array state enabled above so later drawings do not inherit it.
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
    }
}
