/*
 * Renders a 3D bar chart through OpenGL and also acts as both the graphics model and the
 * data-point model for the drawing context it creates. The constructor reads gap ratios and the
 * series and category counts. onSurfaceCreated sets fixed GL state. onSurfaceChanged derives the
 * bar and chart sizes from the viewport, sets up the perspective projection and camera, then
 * builds and initialises the ChartBar3DDrawing. onDrawFrame and onExternal2DDrawing delegate to
 * that drawing, so they rely on onSurfaceChanged having run first.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import android.graphics.Canvas;
import android.opengl.GLU;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.properties.ext.BarGrouping;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.BarChart3DDrawingContext;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.ChartBar3DDrawing;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.IBarChart3DContext;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.IBarChartDataPointModel;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.IBarChartGraphicsModel;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import javax.annotation.Nonnegative;

public class BarChartShape3DRenderer extends AbstractShape3DRenderer implements IBarChartGraphicsModel,
		IBarChartDataPointModel {
	
	public BarChartShape3D barChartShape;
	public ChartBar3DDrawing drawing;
	public float gapDepth;// 深度间距
	public float gapWidth;// 宽度间距
	public int seriesCount;// 系列个数
	public int categoryCount;// 分类个数
	public int viewportWidth;
	public int viewportHeight;
	public float chartDrawingDepth;// 3D图表深度
	public float chartDrawingHeight;// 3D图表高度
	public float chartDrawingWidth;// 3D图表宽度
	public float dataPointWidth;// 数据点宽......也有可能是高
	public float dataPointDepth;// 数据点深
	public IBarChart3DContext chartContext;// 当前数据模型

	public BarChartShape3DRenderer(BarChartShape3D aBarChartShape, IChartContext context) {
		super(aBarChartShape);
		this.barChartShape = aBarChartShape;
		// This object is passed twice, once for each model interface, so the context reads the
		// sizes computed in onSurfaceChanged.
		chartContext = new BarChart3DDrawingContext(context, this, this);
		initProps();
	}

	private void initProps() {
		// Percentages become ratios of one bar's size: for example, 150 becomes 1.5.
		gapDepth = barChartShape.getGapDepth() / 100.0f;
		gapWidth = barChartShape.getGapWidth() / 100.0f;
		final ChartSeriesContainer series = barChartShape.getSeries();
		seriesCount = series.getChartSeries().size();
		final String[] categoriesList = series.getCategoriesData();
		// The number of categories is taken from the length of the category data array.
		categoryCount = categoriesList.length;
	}

	@Override
	public int getCategoryCount() {
		return categoryCount;
	}

	@Override
	public float getDataPointDepth() {
		return dataPointDepth;
	}

	@Override
	public float getDataPointGapDepth() {
		return gapDepth;
	}

	@Override
	public float getDataPointGapWidth() {
		return gapWidth;
	}

	@Override
	public float getDataPointWidth() {
		return dataPointWidth;
	}

	@Override
	@Nonnegative
	public float getModelDepth() {
		return chartDrawingDepth;
	}

	@Override
	@Nonnegative
	public float getModelHeight() {
		return chartDrawingHeight;
	}

	@Override
	@Nonnegative
	public float getModelWidth() {
		return chartDrawingWidth;
	}

	@Override
	public int getSeriesCount() {
		return seriesCount;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glClearDepthf(1.0f);
		gl.glLoadIdentity();
		drawing.onDraw(gl);
		gl.glDisable(GL10.GL_LIGHTING);
	}

	@Override
	public void onExternal2DDrawing(Canvas canvas) {
		super.onExternal2DDrawing(canvas);
		drawing.onDraw(canvas);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		viewportWidth = width;
		viewportHeight = height;
		BarDirection barDirection = barChartShape.getBarDirection();
		BarGrouping barGrouping = barChartShape.getBarGrouping();
		//计算若干数据点
		chartDrawingWidth = width;
		chartDrawingHeight = height;
		if (barDirection == BarDirection.Column) {
			// For columns, the width is shared among categories; for horizontal bars, the height
			// is. For example, 800 px wide with 4 categories gives 200 per category.
			dataPointWidth = width / (float) categoryCount;
		}
		else {
			dataPointWidth = height / (float) categoryCount;
		}
		// These groupings give each category a single bar slot plus the gap. Any other grouping
		// lays the series side by side in seriesCount slots. For 200 px with a gap of 1.5: 200/2.5
		// = 80 here, while with 3 series 200/4.5 ≈ 44.4 in the else branch.
		if (barGrouping == BarGrouping.Standard || barGrouping == BarGrouping.Stacked
				|| barGrouping == BarGrouping.PercentStacked) {
			dataPointWidth /= gapWidth + 1;
		}
		else {
			dataPointWidth /= (gapWidth + seriesCount);
		}
		// Bars are as deep as they are wide, scaled by the 3D depth factor, which is 1.0 by
		// default.
		dataPointDepth = dataPointWidth * depthPercent;
		// Standard grouping places each series in its own row behind the previous one, so depth
		// grows with seriesCount. For example, 80 × 3 × 2.5 = 600, whereas the else branch gives
		// 80 × 2.5 = 200.
		if (barGrouping == BarGrouping.Standard) {
			chartDrawingDepth = dataPointDepth * seriesCount * (gapDepth + 1);
		}
		else {
			chartDrawingDepth = dataPointDepth * (gapDepth + 1);
		}
		gl.glViewport(0, 0, viewportWidth, viewportHeight);
		// The projection uses the already halved perspective as the vertical field of view. The
		// near and far planes sit 10 units in front of the z=0 plane and 10 units beyond
		// chartDrawingDepth, so the whole model lies between them.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		float midX = viewportWidth / (float) 2;
		float midY = viewportHeight / (float) 2;
		// This is the camera distance at which half the viewport height fills half the field of
		// view, so the z=0 plane maps one unit to one pixel. For example, a height of 600 with a
		// perspective of 15 gives 300 / tan(7.5°) ≈ 2279.
		float viewPortYToX = (float) (midY / Math.tan(Math.toRadians(perspective / 2)));
		//透视
		GLU.gluPerspective(gl, perspective, width / (float) height, viewPortYToX - 10.0f, chartDrawingDepth
				+ viewPortYToX + 10.0f);
		//相机位置
		GLU.gluLookAt(gl, midX, midY, viewPortYToX,/*Where we got the camera*/
				midX, midY, 0f,/* Where we are looking at */
				0f, 1f, 0f/* Which way is "up" */);
		//模型观察变换
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// gluLookAt was applied while the projection matrix was current, so the camera lives there
		// and the modelview matrix starts clean for the model.
		gl.glLoadIdentity();
		// A fresh drawing is built on every surface change, so it always uses the sizes just
		// computed.
		drawing = new ChartBar3DDrawing(chartContext, barChartShape);
		drawing.onCreate(gl);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(1.0f, 1.0f, 1.0f, 0.0f); // 将屏幕设置为白色
		gl.glShadeModel(GL10.GL_SMOOTH); //启用阴影平滑
		gl.glClearDepthf(1.0f);
		gl.glDisable(GL10.GL_BLEND);
		// With LEQUAL, fragments at an equal depth drawn later still pass the depth test.
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_DONT_CARE);
	}
}
