/*
 * Builds and draws the gridlines on one flat wall of a 3D chart with OpenGL ES 1.x. onCreate asks
 * the subclass for a main axis and a sub axis. For each enabled major or minor tick series it
 * turns the ticks into vertex pairs through createTickVertices and a LineVertextMaker, then stores
 * them in one of four float buffers with a vertex count and a line style. onDraw renders whichever
 * of the four buffers were filled as GL_LINES. onCreate must run before onDraw, because until then
 * every buffer is null and nothing is drawn.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.opengl.Vertex;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import javax.annotation.Nonnull;

public abstract class WallDrawingBase extends Chart3DDrawingBase {
	/**
	 * Kept here as well as passed to the superclass because the load and draw methods read the
	 * chart style from it and pass it to setLinePropertiesInGL.
	 */
	public IChartContext drawingContex;
	public IChartAxisWrapper chartAxises;
	public ChartSeriesContainer seriesContainer;
	public ThemedLineProperties mainMajorLineStyle;
	public ThemedLineProperties mainMinorLineStyle;
	public ThemedLineProperties subMajorLineStyle;
	public ThemedLineProperties subMinorLineStyle;

	/**
	 * Vertex buffers for the four gridline sets. Each stays null unless its axis exists and that
	 * gridline kind is enabled, and the draw methods skip a null buffer.
	 */
	public FloatBuffer mainMajorVertices;
	public FloatBuffer mainMinorVertices;
	public FloatBuffer subMajorVertices;
	public FloatBuffer subMinorVertices;
	/**
	 * Number of vertices, not lines, in the matching buffer: two per tick, since GL_LINES joins
	 * vertices in consecutive pairs.
	 */
	public int mainMajorVerticesCount;
	public int mainMinorVerticesCount;
	public int subMajorVerticesCount;
	public int subMinorVerticesCount;

	/**
	 * Turns a tick's scaled position along one axis into the two ends of a gridline. The other two
	 * coordinates are fixed by the maker, so one call of each method yields one segment.
	 */
	public interface LineVertextMaker {
		Vertex createFirstVertext(float axisPosition);

		Vertex createSecondVertext(float axisPosition);
	}
	
	/**
	 * The position sets y, and the line runs along x from xStartPos to xEndPos at z = zPos.
	 */
	public static class XYHorizontalLineVertextMaker implements LineVertextMaker {
		public float xStartPos;
		public float xEndPos;
		public float zPos;
		
		public XYHorizontalLineVertextMaker(float xStartPos, float xEndPos, float zPos){
			this.xStartPos = xStartPos;
			this.xEndPos = xEndPos;
			this.zPos = zPos;
		}
		@Override
		public Vertex createFirstVertext(float axisPosition) {
			return new Vertex(xStartPos, axisPosition, zPos);
		}

		@Override
		public Vertex createSecondVertext(float axisPosition) {
			return new Vertex(xEndPos, axisPosition, zPos);
		}

	}
	
	/**
	 * The position sets x, and the line runs along y from yStartPos to yEndPos at z = zPos.
	 */
	public static class XYVerticalLineVertextMaker implements LineVertextMaker {
		public float yStartPos;
		public float yEndPos;
		public float zPos;
		
		public XYVerticalLineVertextMaker(float yStartPos, float yEndPos, float zPos){
			this.yStartPos = yStartPos;
			this.yEndPos = yEndPos;
			this.zPos = zPos;
		}
		@Override
		public Vertex createFirstVertext(float axisPosition) {
			return new Vertex(axisPosition, yStartPos, zPos);
		}

		@Override
		public Vertex createSecondVertext(float axisPosition) {
			return new Vertex(axisPosition, yEndPos, zPos);
		}
	}
	
	/**
	 * The position sets z, and the line runs along x from xStartPos to xEndPos at y = yPos.
	 */
	public static class XZHorizontalLineVertextMaker implements LineVertextMaker {
		public float xStartPos;
		public float xEndPos;
		public float yPos;
		
		public XZHorizontalLineVertextMaker(float xStartPos, float xEndPos, float yPos){
			this.xStartPos = xStartPos;
			this.xEndPos = xEndPos;
			this.yPos = yPos;
		}
		@Override
		public Vertex createFirstVertext(float axisPosition) {
			return new Vertex(xStartPos, yPos, axisPosition);
		}

		@Override
		public Vertex createSecondVertext(float axisPosition) {
			return new Vertex(xEndPos, yPos, axisPosition);
		}

	}
	
	/**
	 * The position sets x, and the line runs along z from zStartPos to zEndPos at y = yPos.
	 */
	public static class XZVerticalLineVertextMaker implements LineVertextMaker {
		public float zStartPos;
		public float zEndPos;
		public float yPos;
		
		public XZVerticalLineVertextMaker(float zStartPos, float zEndPos, float yPos){
			this.zStartPos = zStartPos;
			this.zEndPos = zEndPos;
			this.yPos = yPos;
		}
		@Override
		public Vertex createFirstVertext(float axisPosition) {
			return new Vertex(axisPosition, yPos, zStartPos);
		}

		@Override
		public Vertex createSecondVertext(float axisPosition) {
			return new Vertex(axisPosition, yPos, zEndPos);
		}
	}
	
	/**
	 * The position sets y, and the line runs along z from zStartPos to zEndPos at x = xPos.
	 */
	public static class YZHorizontalLineVertextMaker implements LineVertextMaker {
		public float zStartPos;
		public float zEndPos;
		public float xPos;
		
		public YZHorizontalLineVertextMaker(float zStartPos, float zEndPos, float xPos){
			this.zStartPos = zStartPos;
			this.zEndPos = zEndPos;
			this.xPos = xPos;
		}
		@Override
		public Vertex createFirstVertext(float axisPosition) {
			return new Vertex(xPos, axisPosition, zStartPos);
		}

		@Override
		public Vertex createSecondVertext(float axisPosition) {
			return new Vertex(xPos, axisPosition, zEndPos);
		}

	}
	
	/**
	 * The position sets z, and the line runs along y from yStartPos to yEndPos at x = xPos.
	 */
	public static class YZVerticalLineVertextMaker implements LineVertextMaker {
		public float yStartPos;
		public float yEndPos;
		public float xPos;
		
		public YZVerticalLineVertextMaker(float yStartPos, float yEndPos, float xPos){
			this.yStartPos = yStartPos;
			this.yEndPos = yEndPos;
			this.xPos = xPos;
		}
		@Override
		public Vertex createFirstVertext(float axisPosition) {
			return new Vertex(xPos, yStartPos, axisPosition);
		}

		@Override
		public Vertex createSecondVertext(float axisPosition) {
			return new Vertex(xPos, yEndPos, axisPosition);
		}

	}
	
	/**
	 * These hooks let each wall choose how main-axis and sub-axis positions become lines, and the
	 * model length that the full tick range is stretched over.
	 */
	public abstract LineVertextMaker getMainGridlineVertextMaker();
	
	public abstract float getMainGridlineMaxDistance();
	
	public abstract LineVertextMaker getSubGridlineVertextMaker();
	
	public abstract float getSubGridlineMaxDistance();
	
	/**
	 * Either axis may be null, in which case onCreate loads no lines for it.
	 */
	public abstract IChartAxis getMainAxis();
	
	public abstract IChartAxis getSubAxis();

	public WallDrawingBase(@Nonnull IChartContext drawingContex,
			@Nonnull IChartAxisWrapper chartAxises,
			@Nonnull ChartSeriesContainer seriesContainer) {
		super(drawingContex);
		this.drawingContex = drawingContex;
		this.chartAxises = chartAxises;
		this.seriesContainer = seriesContainer;
	}

	/**
	 * Draws with three floats per vertex from a tightly packed buffer (stride 0). The vertex-array
	 * client state is turned off afterwards so later drawing does not keep reading this buffer.
	 * The other three draw methods do the same for their own set.
	 */
	private void drawMainMajorLine(GL10 gl) {
		if (mainMajorVertices != null) {
			setLinePropertiesInGL(gl, mainMajorLineStyle, drawingContex);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mainMajorVertices);
			gl.glDrawArrays(GL10.GL_LINES, 0, mainMajorVerticesCount);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
	}

	private void drawMainMinorLine(GL10 gl) {
		if (mainMinorVertices != null) {
			setLinePropertiesInGL(gl, mainMinorLineStyle, drawingContex);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mainMinorVertices);
			gl.glDrawArrays(GL10.GL_LINES, 0, mainMinorVerticesCount);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
	}

	private void drawSubMajorLine(GL10 gl) {
		if (subMajorVertices != null) {
			setLinePropertiesInGL(gl, subMajorLineStyle, drawingContex);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, subMajorVertices);
			gl.glDrawArrays(GL10.GL_LINES, 0, subMajorVerticesCount);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
	}

	private void drawSubMinorLine(GL10 gl) {
		if (subMinorVertices != null) {
			setLinePropertiesInGL(gl, subMinorLineStyle, drawingContex);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, subMinorVertices);
			gl.glDrawArrays(GL10.GL_LINES, 0, subMinorVerticesCount);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
	}

	/**
	 * Loads the major ticks of the main axis. The buffer, count and style are all replaced, so
	 * calling it again rebuilds this set. The other three load methods differ only in tick kind
	 * and axis.
	 */
	private void loadMainMajorGridline(IChartAxisScaling.IScalingTick tick) {
		final List<Vertex> vertices = createTickVertices(tick, true,
				getMainGridlineMaxDistance(), getMainGridlineVertextMaker());
		mainMajorVertices =  createBuffer(Vertex.toFloatArray(vertices));
		// The count comes from the list size, which glDrawArrays then uses as the number of
		// vertices to read.
		mainMajorVerticesCount = vertices.size();
		mainMajorLineStyle = getMainAxis().getMajorGridLinesStyle(
				drawingContex.getChartStyle());
	}

	private void loadMainMinorGridline(IChartAxisScaling.IScalingTick tick) {
		final List<Vertex> vertices = createTickVertices(tick, false,
				getMainGridlineMaxDistance(), getMainGridlineVertextMaker());
		mainMinorVertices =  createBuffer(Vertex.toFloatArray(vertices));
		mainMinorVerticesCount = vertices.size();
		mainMinorLineStyle = getMainAxis().getMinorGridLinesStyle(
				drawingContex.getChartStyle());
	}

	private void loadSubMajorGridline(IChartAxisScaling.IScalingTick tick) {
		final List<Vertex> vertices = createTickVertices(tick, true,
				getSubGridlineMaxDistance(), getSubGridlineVertextMaker());
		subMajorVertices =  createBuffer(Vertex.toFloatArray(vertices));
		subMajorVerticesCount = vertices.size();
		subMajorLineStyle = getSubAxis().getMajorGridLinesStyle(
				drawingContex.getChartStyle());
	}

	private void loadSubMinorGridline(IChartAxisScaling.IScalingTick tick) {
		final List<Vertex> vertices = createTickVertices(tick, false,
				getSubGridlineMaxDistance(), getSubGridlineVertextMaker());
		subMinorVertices =  createBuffer(Vertex.toFloatArray(vertices));
		subMinorVerticesCount = vertices.size();
		subMinorLineStyle = getSubAxis().getMinorGridLinesStyle(
				drawingContex.getChartStyle());
	}

	/**
	 * Maps each tick value linearly from [min, max] onto [0, maxDistance] and emits two vertices
	 * per tick. For example, with min 0, max 100, maxDistance 4 and a tick at 25, the position is
	 * (25 - 0) / 100 * 4 = 1.0. A negative maxDistance, which subclasses use for depth, puts the
	 * ticks at negative coordinates. If there are no ticks, the list is empty.
	 */
	public List<Vertex> createTickVertices(IChartAxisScaling.IScalingTick tick,
			boolean isMajor, float maxDistance,
			LineVertextMaker vertextMaker) {
		final double min = tick.getMinTick();
		final double max = tick.getMaxTick();
		final double range = max - min;
		final Iterator<Double> i = isMajor ? tick.getMajorTickStep() : tick
				.getMinorTickStep();

		final List<Vertex> vertices = new ArrayList<Vertex>();
		while (i.hasNext()) {
			float position = (float) ((i.next().doubleValue() - min) / range * maxDistance);
			// The first and second vertex are added back to back so GL_LINES pairs them into one
			// segment. Inserting anything between them would shift every later line.
			vertices.add(vertextMaker.createFirstVertext(position));
			vertices.add(vertextMaker.createSecondVertext(position));
		}
		return vertices;
	}

	@Override
	public void onCreate(GL10 gl) {
		super.onCreate(gl);

		IChartAxis mainAxis = getMainAxis();
		IChartAxis subAxis = getSubAxis();
		if (mainAxis != null) {
			// One tick object per axis is shared by that axis's major and minor gridlines.
			IChartAxisScaling.IScalingTick tick = mainAxis.getTick(seriesContainer);
			if (mainAxis.isDrawMajorGridLines()) {
				loadMainMajorGridline(tick);	
			}
			if (mainAxis.isDrawMinorGridLines()) {
				loadMainMinorGridline(tick);
			}
		}
			
		if (subAxis != null) {
			IChartAxisScaling.IScalingTick tick = subAxis.getTick(seriesContainer);
			if (subAxis.isDrawMajorGridLines()) {
				loadSubMajorGridline(tick);
			}
			if (subAxis.isDrawMinorGridLines()) {
				loadSubMinorGridline(tick);
			}
		}

	}

	@Override
	public void onDraw(GL10 gl) {
		// sub minor/major first, then main minor/major
		drawSubMinorLine(gl);
		drawSubMajorLine(gl);
		drawMainMinorLine(gl);
		drawMainMajorLine(gl);
	}
}
