/*
 * Renders a 3D bar chart by laying out the title, legend and plot area in view coordinates,
 * rendering the bars offscreen through OpenGLDrawing at the plot area's pixel size, and drawing
 * the resulting pixel array onto the canvas. The constructor and onStatusChanged compute layouts
 * in the order title, legend, plot area, because the plot area is placed relative to the legend
 * rectangle. The rendered frame is kept in cache together with the size it was drawn at. onDraw
 * compares that size with the current plot area and re-renders only when the size changes or no
 * frame is cached.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegend;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.ext.LayoutModeEnum;
import com.lanrobex.office.powerpoint.properties.ext.LegendPosition;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.opengl.OpenGLDrawing;
import com.lanrobex.office.powerpoint.view.opengl.OpenGLUnsupportedException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class BarChartShape3DView extends ChartShape3DView {

	/**
	 * getShape() cast to BarChartShape3D, so construction throws ClassCastException for a chart of
	 * any other type.
	 */
	public BarChartShape3D shape;
	/**
	 * Offscreen renderer; it stays null when OpenGL is reported unsupported or its constructor
	 * throws, and then no frame is ever cached.
	 */
	public OpenGLDrawing drawing;

	/**
	 * OpenGL 渲染出来的图片，缓存起来不需要每次重算。
	 */
	public int[] cache;

	/**
	 * 图片的宽度缓存
	 */
	public int drawingWidth;

	/**
	 * 图片的高度缓存。
	 */
	public int drawingHeight;

	/**
	 * Paint used only for drawing the cached frame in onDraw; init configures it.
	 */
	public Paint paint;

	public BarChartShape3DView(GraphicsContext graphicsContext, Sheet sheet, ChartShape chart,
			IGroupScaleProvider groupScaleProvider) {
		super(graphicsContext, sheet, chart, groupScaleProvider);
		this.shape = (BarChartShape3D) getShape();
		this.paint = new Paint();

		// Captures the graphics context, theme, colour scheme and chart style for the renderer
		// created below.
		IChartContext chartContext = buildChartDrawingContext();

		// Order matters: computePlotAreaLayout reads the legend rectangle, and the drawing size
		// below is taken from the plot area.
		computeTitleLayout();
		computeLegendLayout();
		computePlotAreaLayout();

		// The cast truncates, so a 400.7 × 250.2 plot area gives a 400 × 250 frame.
		drawingWidth = computeDrawingWidth();
		drawingHeight = computeDrawingHeight();

		// A failure here is only logged; onDraw still draws the base view when drawing is null.
		if (OpenGLDrawing.isOpenGLSupported()) {
			try {
				drawing = new OpenGLDrawing(drawingWidth, drawingHeight);
				drawing.setRenderer(new BarChartShape3DRenderer(this.shape, chartContext));
			} catch (OpenGLUnsupportedException e) {
				DebugConfig.w(e);
			}
		}
		init();
	}

	private int computeDrawingHeight() {
		return (int) plotArea.height();
	}

	private int computeDrawingWidth() {
		return (int) plotArea.width();
	}

	/**
	 * Resets the paint first so no earlier state survives, then installs a matrix that exchanges
	 * the first and third colour channels of every pixel drawn with this paint.
	 */
	private void init() {
		this.paint.reset();
		ColorMatrix colorMatrix = new ColorMatrix(new float[] { 0, 0, 1, 0, 0,// RGBA的R',获取原始的B信息
				0, 1, 0, 0, 0,// RGBA的G',获取原始的G信息
				1, 0, 0, 0, 0,// RGBA的B',获取原始的R信息
				0, 0, 0, 1, 0 });// RGBA的A',获取原始的A信息
		this.paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
	}

	/**
	 * Drops the old frame, then renders a new one at drawingWidth × drawingHeight. cache stays
	 * null when either dimension is zero or negative, when drawing is null, or when rendering
	 * throws, so the next onDraw tries again.
	 */
	private void reloadCache() {
		cache = null;
		System.gc();// 强制性的提醒jvm进行垃圾回收。
		if (drawingWidth > 0 && drawingHeight > 0) {
			if (drawing != null) {
				try {
					drawing.onSizeChange(drawingWidth, drawingHeight);
					cache = drawing.drawNewFrame();
				} catch (OpenGLUnsupportedException e) {
					DebugConfig.w(e);
				}
			}
		}
	}

	/**
	 * Re-renders when the truncated plot area size differs from the size of the cached frame, or
	 * when nothing is cached. A layout change that moves the plot area without resizing it keeps
	 * the old frame.
	 */
	private void reloadCacheIfNeeded() {
		int newDrawingWidth = computeDrawingWidth();
		int newDrawingHeight = computeDrawingHeight();
		if (drawingWidth != newDrawingWidth || drawingHeight != newDrawingHeight) {
			drawingWidth = newDrawingWidth;
			drawingHeight = newDrawingHeight;
			reloadCache();
		} else {
			if (cache == null) {
				reloadCache();
			}
		}
	}

	/**
	 * Recomputes layouts only; the frame size is refreshed on the next onDraw through
	 * reloadCacheIfNeeded.
	 */
	@Override
	public void onStatusChanged() {
		super.onStatusChanged();
		computeTitleLayout();
		computeLegendLayout();
		computePlotAreaLayout();
	}

	/**
	 * Returns the width of the widest value-axis tick label plus a margin of 15. Whole numbers are
	 * measured without a fraction, so 10.0 is measured as "10". Other values are truncated to
	 * three decimals, so 2.5 becomes "2.500" and 0.1 becomes "0.100". As a side effect the
	 * graphics context font becomes the axis text style. With no ticks the result is about 15.
	 */
	public float computeAutomaticLeftOffset(BarChartShape3D chart) {
		ChartAxisScaling.ScalingTick scalingTick = (ChartAxisScaling.ScalingTick) chart.getValueAxis().getTick(
				chart.getSeries());
		setFont(chart.getValueAxis().getAxisTextStyle());
		List<Double> majorList = scalingTick.getMajorList();
		float maxLableWidth = Float.MIN_VALUE;
		for (int index = 0; index < majorList.size(); index++) {
			double num = majorList.get(index);
			float axistLableLength = 0;
			if (num == (int) num) {
				axistLableLength = getGraphicsContext().getFont().getTextWidth(String.valueOf((int) num));
			} else {
				BigDecimal bigDecimal = new BigDecimal(num);
				axistLableLength = getGraphicsContext().getFont().getTextWidth(
						bigDecimal.setScale(3, RoundingMode.DOWN).toString());
			}
			if (maxLableWidth < axistLableLength) {
				maxLableWidth = axistLableLength;
			}
		}
		return maxLableWidth + 15;
	}

	/**
	 * 6 % of the view height; for example, a height of 500 gives 30.
	 */
	public float computeAutomaticTopOffset(BarChartShape3D chart) {
		float iTopOffset = getHeight();
		return iTopOffset * 0.060f;
	}

	/**
	 * Without an explicit legend layout, sizes the legend from its entry texts, each measured in
	 * its own entry style when one exists; otherwise the current font carries over. Returns
	 * without touching legend when there is no legend, no series data, or a position not handled
	 * below.
	 */
	@Override
	public void computeLegendLayout() {
		if (getShape() == null || getShape().getChartLegend() == null) {
			return;
		}
		if (getShape().getChartLegend().getLayout() != null) {
			super.computeLegendLayout();
			return;
		}
		if (getShape().getSeries() == null || getShape().getSeries().getSerieData() == null) {
			return;
		}
		String[] serieData = getShape().getSeries().getSerieData();
		float totalWidth = 0;
		float maxHeight = 0.0f;
		float maxWidth = 0.0f;
		for (int i = 0; i < serieData.length; i++) {
			if (getShape().getChartLegend() != null && getShape().getChartLegend().getEntryTextStyle(i) != null) {
				setFont(getShape().getChartLegend().getEntryTextStyle(i));
			}
			totalWidth += getGraphicsContext().getFont().getTextWidth(serieData[i]);
			if (maxHeight < getGraphicsContext().getFont().getTextHeight()) {
				maxHeight = getGraphicsContext().getFont().getTextHeight();
			}
			if (maxWidth < getGraphicsContext().getFont().getTextWidth(serieData[i])) {
				maxWidth = getGraphicsContext().getFont().getTextWidth(serieData[i]);
			}
		}
		// Gap between items: half the height of the tallest entry text.
		float space = maxHeight * 0.5f;
		RectF legendRectF = null;
		switch (getShape().getChartLegend().getLegendPosition()) {
		// Vertical list 2 % in from the right edge: width is 4 % of the view width plus space plus
		// the widest text, and height is 8 % of the view height plus space per entry, centred
		// vertically. For example, width 1000, height 500, three entries, widest text 80 and
		// tallest 20 give space 10, right 980, left 850, height 150, top 175 and bottom 325.
		case Right:
			float right1 = getWidth() - getWidth() * 0.02f;
			float left1 = right1 - getWidth() * 0.02f - space - getWidth() * 0.02f - maxWidth;
			float height = getHeight() * 0.08f * serieData.length + space * serieData.length;
			float top1 = (getHeight() - height) / 2;
			float bottom = top1 + height;
			legendRectF = new RectF(left1, top1, right1, bottom);
			break;
		// Same sizes as Right, mirrored to start 2 % in from the left edge.
		case Left:
			float left = getWidth() * 0.02f;
			float right = left + getWidth() * 0.02f + space + getWidth() * 0.02f + maxWidth;
			height = getHeight() * 0.08f * serieData.length + space * serieData.length;
			top1 = (getHeight() - height) / 2;
			bottom = top1 + height;
			legendRectF = new RectF(left, top1, right, bottom);
			break;
		// Same horizontal placement as Right, but pinned 3.5 % below the top instead of centred.
		case TopRight:
			right1 = getWidth() - getWidth() * 0.02f;
			left1 = right1 - getWidth() * 0.02f - space - getWidth() * 0.02f - maxWidth;
			float top3 = getHeight() * 0.035f;
			float bottom3 = getHeight() * 0.08f * serieData.length + space * serieData.length + top3;
			legendRectF = new RectF(left1, top3, right1, bottom3);
			break;
		// Single row centred horizontally, 3.5 % below the top. Its height is space plus 6 % of
		// the view height. Its width adds 3.8 % of the view width for each entry plus one, then 2
		// % and space per entry, then all text widths.
		case Top:
			float top2 = getHeight() * 0.035f;
			float bottom2 = top2 + space + getHeight() * 0.03f * 2;
			float width1 = getWidth() * 0.038f * (serieData.length + 1) + getWidth() * 0.02f * serieData.length
					+ totalWidth + space * serieData.length;
			left1 = (getWidth() - width1) / 2;
			right1 = left1 + width1;
			legendRectF = new RectF(left1, top2, right1, bottom2);
			break;
		// Same row as Top, ending 3.5 % above the bottom.
		case Bottom:
			bottom2 = getHeight() - getHeight() * 0.035f;
			top2 = bottom2 - space - getHeight() * 0.03f * 2;
			width1 = getWidth() * 0.038f * (serieData.length + 1) + getWidth() * 0.02f * serieData.length + totalWidth
					+ space * serieData.length;
			left1 = (getWidth() - width1) / 2;
			right1 = left1 + width1;
			legendRectF = new RectF(left1, top2, right1, bottom2);
			break;

		default:
			return;
		}
		this.legend = legendRectF;
	}

	/**
	 * Without an explicit plot area layout, derives the plot area from the default layout
	 * properties and the legend rectangle, so legend must be computed first. Edge mode takes
	 * factor × view size as the coordinate, and Factor mode adds a start offset. For example,
	 * width 1000, factor 0.5 and offset 150 give 500 in Edge mode and 650 in Factor mode.
	 */
	@Override
	public void computePlotAreaLayout() {
		if (getShape().getPlotAreaLayout() != null) {
			super.computePlotAreaLayout();
			return;
		}
		float left = 0;
		float top = 0;
		float right = 0;
		float bottom = 0;
		float offsetWidth = getWidth();
		float offsetHeight = getHeight();
		EnumProperty layoutTargetProperty = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
				.getProperty(ManualLayoutProperties.LayoutTarget);
		EnumProperty xModeProperty = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
				.getProperty(ManualLayoutProperties.LeftMode);
		EnumProperty yModeProperty = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
				.getProperty(ManualLayoutProperties.TopMode);
		EnumProperty wModeProperty = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
				.getProperty(ManualLayoutProperties.WidthMode);
		EnumProperty hModeProperty = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
				.getProperty(ManualLayoutProperties.HeightMode);

		DoubleProperty wFactorProperty = (DoubleProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
				.getProperty(ManualLayoutProperties.Width);
		DoubleProperty hFactorProperty = (DoubleProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
				.getProperty(ManualLayoutProperties.Height);
		BarChartShape3D chartShape = (BarChartShape3D) getShape();
		ChartLegend chartLegend = getShape().getChartLegend();
		// With no legend, the values computed into left and top serve as the right and bottom
		// edges of a rectangle that starts at the automatic paddings.
		if (chartLegend == null) {
			float autoLeftPadding = computeAutomaticLeftOffset(chartShape);
			float autoTopPadding = computeAutomaticTopOffset(chartShape);
			switch ((LayoutModeEnum) wModeProperty.getValue()) {
			case Edge:
				left = (float) (wFactorProperty.getValue() * offsetWidth);
				break;
			case Factor:
				left = (float) (autoLeftPadding + wFactorProperty.getValue() * offsetWidth);
				break;
			}
			switch ((LayoutModeEnum) hModeProperty.getValue()) {
			case Edge:
				top = (float) (hFactorProperty.getValue() * offsetHeight);
				break;
			case Factor:
				top = (float) (autoTopPadding + hFactorProperty.getValue() * offsetHeight);
				break;
			}
			plotArea = new RectF(autoLeftPadding, autoTopPadding, left, top);
			return;
		}
		// Positions not listed leave all four edges at 0. That gives an empty plot area and a
		// zero-size frame, which reloadCache does not render.
		switch (getShape().getChartLegend().getLegendPosition()) {
		// Sits 5 % of the view height below the legend and is 52.2 % tall, ending 2.3 % of the
		// view width before the legend's left edge.
		case TopRight:
			left = computeAutomaticLeftOffset(chartShape);
			right = legend.left - offsetWidth * 0.023f;
			top = legend.bottom + offsetHeight * 0.05f;
			bottom = top + offsetHeight * 0.522f;
			break;
		// Starts 1.5 % of the view width right of the legend plus room for the axis labels; its
		// right and bottom edges come from the width and height modes.
		case Left:
			float autoLeftPadding = computeAutomaticLeftOffset(chartShape);
			float realLeft = legend.right + getWidth() * 0.015f + autoLeftPadding;
			switch ((LayoutModeEnum) wModeProperty.getValue()) {
			case Edge:
				right = (float) (wFactorProperty.getValue() * offsetWidth);
				break;
			case Factor:
				right = (float) (realLeft + wFactorProperty.getValue() * offsetWidth);
				break;
			}
			float autoTopPadding = computeAutomaticTopOffset(chartShape);
			switch ((LayoutModeEnum) hModeProperty.getValue()) {
			case Edge:
				bottom = (float) (hFactorProperty.getValue() * offsetHeight);
				break;
			case Factor:
				bottom = (float) (autoTopPadding + hFactorProperty.getValue() * offsetHeight);
				break;
			}
			left = realLeft;
			top = autoTopPadding;
			break;
		// Ends 2.3 % of the view width before the legend; the bottom comes from the height mode.
		case Right:
			float autoLeftPadding1 = computeAutomaticLeftOffset(chartShape);
			left = autoLeftPadding1;
			right = legend.left - getWidth() * 0.023f;
			float autoTopPadding1 = computeAutomaticTopOffset(chartShape);
			switch ((LayoutModeEnum) hModeProperty.getValue()) {
			case Edge:
				bottom = (float) (hFactorProperty.getValue() * offsetHeight);
				break;
			case Factor:
				bottom = (float) (autoTopPadding1 + hFactorProperty.getValue() * offsetHeight);
				break;
			}
			top = autoTopPadding1;
			break;
		// Sits 5 % below the legend and is 70 % of the view height tall, reaching the view's right
		// edge.
		case Top:
			left = computeAutomaticLeftOffset(chartShape);
			right = offsetWidth;
			top = legend.bottom + offsetHeight * 0.05f;
			bottom = top + offsetHeight * 0.7f;
			break;
		// With the legend at the bottom, starts 5 % from the top and is 70 % tall.
		case Bottom:
			left = computeAutomaticLeftOffset(chartShape);
			right = offsetWidth;
			top = offsetHeight * 0.05f;
			bottom = offsetHeight * 0.05f + offsetHeight * 0.7f;
			break;
		}
		plotArea = new RectF(left, top, right, bottom);
	}

	/**
	 * Draws the base view, refreshes the frame if its size changed, then draws the mirrored frame
	 * at the plot area. Legend and title are drawn only when a frame is cached. Restoring in
	 * finally keeps the mirror transform off the legend and title.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		reloadCacheIfNeeded();
		if (cache != null) {
			canvas.save();
			try {
				// Mirrors the frame vertically about its mid-height in the plot area. drawBitmap
				// reads rows drawingWidth pixels apart, so cache must hold at least drawingWidth ×
				// drawingHeight entries.
				canvas.scale(1.0f, -1.0f, 0, plotArea.top + drawingHeight / 2.0f);
				canvas.translate(plotArea.left, plotArea.top);
				canvas.drawBitmap(cache, 0, drawingWidth, 0, 0, drawingWidth, drawingHeight, true, this.paint);
			} finally {
				canvas.restore();
			}
			// 画图例
			drawLegend(canvas);
			// 画标题
			drawTitle(canvas);
		}
	}

}
