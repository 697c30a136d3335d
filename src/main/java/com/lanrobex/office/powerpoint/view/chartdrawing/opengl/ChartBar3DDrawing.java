/*
 * Builds and draws a 3D bar or column chart as one box per data point. The constructor maps the
 * category and value axes onto x and y by bar direction and reads the value axis tick range. For
 * each series and category it then computes a box from the grouping: clustered series sit side by
 * side, standard series get their own depth rows, and stacked series pile up from running totals.
 * The boxes are created, drawn and destroyed together with the inherited walls, and the drawing
 * acts as its own axis wrapper.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.properties.ext.BarGrouping;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape3D;
import com.lanrobex.office.powerpoint.view.opengl.Vertex;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Preconditions;

public class ChartBar3DDrawing extends ChartModelDrawingBase implements IChartAxisWrapper {

	public IBarChart3DContext drawingContex;

	public List<DataPointDrawingBase> datapoints;

	public IChartAxis xAxis;
	public IChartAxis yAxis;
	public IChartAxis zAxis;

	public BarChartShape3D barChartShape;

	public ChartBar3DDrawing(@Nonnull IBarChart3DContext drawingContex, @Nonnull BarChartShape3D barChartShape) {
		// The super constructor builds the walls with getChartAxises(), which is this object,
		// before xAxis, yAxis and zAxis are assigned below; a null series container fails here.
		super(drawingContex, Preconditions.checkNotNull(barChartShape.getSeries()));

		this.drawingContex = drawingContex;
		this.barChartShape = barChartShape;
		final ChartSeriesContainer seriesContainer = getSeriesContainer();
		final IChartAxis catgoryAxis = Preconditions.checkNotNull(this.barChartShape.getCategoryAxis());
		final IChartAxis valueAxis = Preconditions.checkNotNull(this.barChartShape.getValueAxis());
		// The series axis is not null-checked, so zAxis may be null, as the getZAxis annotation
		// allows.
		final ChartSeriesAxis zAxis = this.barChartShape.getSeriesAxis();

		// Columns grow vertically, so the category axis lies along x and values along y;
		// horizontal bars swap the two.
		if (this.barChartShape.getBarDirection() == BarDirection.Column) {
			xAxis = catgoryAxis;
			yAxis = valueAxis;
		} else {
			xAxis = valueAxis;
			yAxis = catgoryAxis;
		}
		this.zAxis = zAxis;
		this.barChartShape.getShapeType();
		datapoints = new ArrayList<DataPointDrawingBase>();

		final double[][] seriesData = seriesContainer.getSeriesData();
		final double maxValue, minValue, valueRange; {
			final IChartAxisScaling.IScalingTick valueTick = valueAxis.getTick(seriesContainer);
			maxValue = valueTick.getMaxTick();
			minValue = valueTick.getMinTick();
			// Each coordinate below maps a value v to (v - minValue) / valueRange times the model
			// height or width; a zero range makes these divisions give infinite or NaN
			// coordinates.
			valueRange = maxValue - minValue;
		}
		final IBarChartDataPointModel dataPointModel = drawingContex.getDataPointModel();
		final IBarChartGraphicsModel graphicsModel = drawingContex.getGraphicsModel();
		// categoryCount sizes the stack arrays, so no series may hold more values than this, or
		// index j runs past them.
		final int categoryCount = dataPointModel.getCategoryCount();
		final int serieCount = dataPointModel.getSeriesCount();

		final BarGrouping grouping = this.barChartShape.getBarGrouping();
		final double valueAxisCrossAt = catgoryAxis.axisCrossesAt(seriesContainer);
		// With ticks 0 to 100, a crossing at 50 and a model height of 2, this is 1.0; non-stacked
		// columns start from here.
		final float valueZero = (float) ((valueAxisCrossAt - minValue) / valueRange * graphicsModel.getModelHeight());
		// The same crossing along the model's width, where horizontal bars measure their values
		final float valueZeroX = (float) ((valueAxisCrossAt - minValue) / valueRange * graphicsModel.getModelWidth());
		// Running positive and negative stack totals per category
		final float[] stackHeightPositive = new float[categoryCount];
		final float[] stackHeightNegative = new float[categoryCount];
		// i - Series
		// j - Datapoint
		if (this.barChartShape.getBarDirection() == BarDirection.Column) {
			for (int i = 0; i < seriesData.length; ++i) {
				final double[] series = seriesData[i];
				for (int j = 0; j < series.length; ++j) {
					final double value = series[j];
					// The fill depends only on the series index, so every box of one series gets
					// the same style.
					final ThemedFillProperty dataPointFill = this.drawingContex.getChartStyle().get3DFillDataPointFillStyle(i, seriesContainer.getMaxSeriesIndex());
					final float dataPointX = computeColumnDataPointX(grouping, graphicsModel, dataPointModel,
							j , i, serieCount);
					final float dataPointZ = computeDataPointZ(grouping, graphicsModel, dataPointModel, i);
					final float dataPointLeftBottom;
					final float dataPointRightTop;
					// PercentStacked takes the same path as Stacked and piles up the raw values.
					// Positive and negative totals are kept apart, and both start at zero rather
					// than at the axis crossing.
					if(grouping == BarGrouping.Stacked || grouping == BarGrouping.PercentStacked) {
						if (value >= 0) {
							// get current total stack height
							final double prevTotal = stackHeightPositive[j];
							// With ticks -50 to 100 and height 3, a first value of 40 spans 1.0 to
							// 1.8, and a second value of 20 in the same category then spans 1.8 to
							// 2.2.
							dataPointLeftBottom = (float) (graphicsModel.getModelHeight() * ((prevTotal - minValue) / valueRange));
							dataPointRightTop = (float) (graphicsModel.getModelHeight() * ((prevTotal + value - minValue) / valueRange));
							stackHeightPositive[j] += value;
						} else {
							final double prevTotal = stackHeightNegative[j];
							// A negative value grows downward from the negative total: with the
							// same ticks, -30 spans 0.4 to 1.0.
							dataPointLeftBottom = (float) ((prevTotal + value - minValue) / valueRange * graphicsModel.getModelHeight());
							dataPointRightTop = (float) ((prevTotal - minValue) / valueRange * graphicsModel.getModelHeight());
							stackHeightNegative[j] += value;
						}
					} else {
						// Without stacking a box spans from the crossing to its value, and the
						// smaller of the two becomes the first corner.
						if(value >= valueAxisCrossAt) {
							dataPointLeftBottom = valueZero;
							dataPointRightTop = (float) (graphicsModel.getModelHeight() * ((value - minValue) / valueRange));
						} else {
							dataPointLeftBottom = (float) (graphicsModel.getModelHeight() * ((value - minValue) / valueRange));
							dataPointRightTop = valueZero;
						}
					}
					// b is the corner opposite a, one data point width further along x and one
					// depth further into negative z.
					final Vertex a = new Vertex(dataPointX, dataPointLeftBottom, dataPointZ);
					final Vertex b = new Vertex(dataPointX + graphicsModel.getDataPointWidth(), dataPointRightTop, dataPointZ - graphicsModel.getDataPointDepth());
					datapoints.add(new DataPointBoxDrawing(this.drawingContex, dataPointFill, a, b));
				}
			}
		} else {
			// Horizontal bars use the same value mapping along the model width, with the category
			// position on y and the data point width along y.
			for (int i = 0; i < seriesData.length; ++i) {
				final double[] series = seriesData[i];
				for (int j = 0; j < series.length; ++j) {
					final double value = series[j];
					final ThemedFillProperty dataPointFill = this.drawingContex.getChartStyle().get3DFillDataPointFillStyle(i, seriesContainer.getMaxSeriesIndex());
					final float dataPointY = computeBarDataPointY(grouping, graphicsModel, dataPointModel,
							j, i, serieCount);
					final float dataPointZ = computeDataPointZ(grouping, graphicsModel, dataPointModel, i);
					final float dataPointLeftBottom;
					final float dataPointRightTop;
					if(grouping == BarGrouping.Stacked || grouping == BarGrouping.PercentStacked) {
						if (value >= 0) {
							// get current total stack height
							final double prevTotal = stackHeightPositive[j];
							dataPointLeftBottom = (float) (graphicsModel.getModelWidth() * ((prevTotal - minValue) / valueRange));
							dataPointRightTop = (float) (graphicsModel.getModelWidth() * ((prevTotal + value - minValue) / valueRange));
							stackHeightPositive[j] += value;
						} else {
							final double prevTotal = stackHeightNegative[j];
							dataPointLeftBottom = (float) ((prevTotal + value - minValue) / valueRange * graphicsModel.getModelWidth());
							dataPointRightTop = (float) ((prevTotal - minValue) / valueRange * graphicsModel.getModelWidth());
							stackHeightNegative[j] += value;
						}
					} else {
						if(value >= valueAxisCrossAt) {
							dataPointLeftBottom = valueZeroX;
							dataPointRightTop = (float) (graphicsModel.getModelWidth() * ((value - minValue) / valueRange));
						} else {
							dataPointLeftBottom = (float) (graphicsModel.getModelWidth() * ((value - minValue) / valueRange));
							dataPointRightTop = valueZeroX;
						}
					}
					final Vertex a = new Vertex(dataPointLeftBottom, dataPointY, dataPointZ);
					final Vertex b = new Vertex(dataPointRightTop, dataPointY + graphicsModel.getDataPointWidth(), dataPointZ - graphicsModel.getDataPointDepth());
					datapoints.add(new DataPointBoxDrawing(this.drawingContex, dataPointFill, a, b));
				}
			}
		}
	}
	
	public static float computeBarDataPointY(BarGrouping barGrouping, IBarChartGraphicsModel graphicsModel, IBarChartDataPointModel dataPointModel, int category, int serie, int totalSerieCount) {
		switch (barGrouping) {
		case Clustered: {
			final float dataPointGapWidth = dataPointModel.getDataPointGapWidth() * graphicsModel.getDataPointWidth();
			return ((dataPointGapWidth + graphicsModel.getDataPointWidth() * totalSerieCount) * category) + (dataPointGapWidth / 2) + serie * graphicsModel.getDataPointWidth();
		}
		default:
			final float dataPointGapWidth = dataPointModel.getDataPointGapWidth() * graphicsModel.getDataPointWidth();
			return ((graphicsModel.getDataPointWidth() + dataPointGapWidth) * category) + (dataPointGapWidth / 2);
		}
	}

	/**
	 * The gap is the gap ratio times the data point width. Under Clustered each category slot is
	 * one gap plus one width per series, and the series sit side by side after half a gap: with
	 * width 1, ratio 1.5 and 3 series, category 2 series 1 starts at 4.5 * 2 + 0.75 + 1 = 10.75.
	 * Any other grouping puts every series of a category at 2.5 * 2 + 0.75 = 5.75.
	 */
	public static float computeColumnDataPointX(BarGrouping barGrouping, IBarChartGraphicsModel graphicsModel, IBarChartDataPointModel dataPointModel, int category, int serie, int totalSerieCount) {
		switch (barGrouping) {
		case Clustered: {
			final float dataPointGapWidth = dataPointModel.getDataPointGapWidth() * graphicsModel.getDataPointWidth();
			return ((dataPointGapWidth + graphicsModel.getDataPointWidth() * totalSerieCount) * category) + (dataPointGapWidth / 2) + serie * graphicsModel.getDataPointWidth();
		}
		default:
			final float dataPointGapWidth = dataPointModel.getDataPointGapWidth() * graphicsModel.getDataPointWidth();
			return ((graphicsModel.getDataPointWidth() + dataPointGapWidth) * category) + (dataPointGapWidth / 2);
		}
	}

	/**
	 * Standard gives each series its own row, one depth plus one gap deeper than the last: with
	 * depth 1 and gap ratio 0.5, series 2 sits at -(0.25 + 2 * 1.5) = -3.25. Every other grouping
	 * puts all series in one row at -0.25.
	 */
	public static float computeDataPointZ(BarGrouping barGrouping, IBarChartGraphicsModel graphicsModel, IBarChartDataPointModel dataPointModel, int serie) {
		switch (barGrouping) {
		case Standard: {
			final float dataPointGapDepth = dataPointModel.getDataPointGapDepth() * graphicsModel.getDataPointDepth();
			return -(dataPointGapDepth * 0.5f + serie * (graphicsModel.getDataPointDepth() + dataPointGapDepth));
		}
		default:
			return -(dataPointModel.getDataPointGapDepth() * graphicsModel.getDataPointDepth() * 0.5f);
		}
	}

	@Override
	@Nullable
	public IChartAxis getXAxis() {
		return xAxis;
	}

	@Override
	@Nullable
	public IChartAxis getYAxis() {
		return yAxis;
	}

	@Override
	@Nullable
	public IChartAxis getZAxis() {
		return zAxis;
	}

	@Override
	public IChartAxisWrapper getChartAxises() {
		return this;
	}

	/**
	 * The parent creates first, opening the guard and creating the walls; then each box is
	 * created.
	 */
	@Override
	public void onCreate(GL10 gl) {
		super.onCreate(gl);
		for (DataPointDrawingBase drawer : datapoints) {
			drawer.onCreate(gl);
		}
	}

	@Override
	public void onDestroy() {
		for (DataPointDrawingBase drawer : datapoints) {
			drawer.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onDraw(GL10 gl) {
		super.onDraw(gl);
		// The walls are drawn by super before this. Faces wound counter-clockwise count as front
		// and back faces are skipped; culling is disabled again afterward so later GL drawing is
		// not culled.
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace(GL10.GL_BACK);
		for (DataPointDrawingBase drawer : datapoints) {
			drawer.onDraw(gl);
		}
		gl.glDisable(GL10.GL_CULL_FACE);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The walls are painted first, so the boxes appear over them.
		super.onDraw(canvas);
		for (DataPointDrawingBase drawer : datapoints) {
			drawer.onDraw(canvas);
		}
	}

}
