/*
 * Base for a 3D chart model drawing that owns the series data and a side, back and floor wall
 * drawing. It drives the walls through its own create, draw and destroy lifecycle. Creation opens
 * the parent's guard before creating the walls, and destruction tears the walls down before
 * closing it.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;

import javax.microedition.khronos.opengles.GL10;

import javax.annotation.Nonnull;

public abstract class ChartModelDrawingBase extends Chart3DDrawingBase {
	
	public ChartSeriesContainer seriesContainer;

	public WallSideDrawing sideWallDrawing;
	
	public WallFloorDrawing floorWallDrawing;
	
	public WallBackDrawing backWallDrawing;
	
	/**
	 * getChartAxises is called before any subclass constructor body runs, so an override must not
	 * rely on subclass fields being set yet.
	 */
	public ChartModelDrawingBase(@Nonnull IChart3DContext drawingContex, @Nonnull ChartSeriesContainer seriesContainer) {
		super(drawingContex);
		this.seriesContainer = seriesContainer;
		sideWallDrawing = new WallSideDrawing(drawingContex, getChartAxises(), seriesContainer);
		backWallDrawing = new WallBackDrawing(drawingContex, getChartAxises(), seriesContainer);
		floorWallDrawing = new WallFloorDrawing(drawingContex, getChartAxises(), seriesContainer);
	}

	public ChartSeriesContainer getSeriesContainer() {
		return seriesContainer;
	}

	@Override	
	public void onCreate(GL10 gl) {
		super.onCreate(gl);
		sideWallDrawing.onCreate(gl);
		backWallDrawing.onCreate(gl);
		floorWallDrawing.onCreate(gl);
	}

	@Override	
	public void onDestroy() {
		sideWallDrawing.onDestroy();
		backWallDrawing.onDestroy();
		floorWallDrawing.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onDraw(GL10 gl) {
		floorWallDrawing.onDraw(gl);
		backWallDrawing.onDraw(gl);
		sideWallDrawing.onDraw(gl);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// On a Canvas, a later wall paints over an earlier one where they overlap.
		floorWallDrawing.onDraw(canvas);
		backWallDrawing.onDraw(canvas);
		sideWallDrawing.onDraw(canvas);
	}
	
	@Nonnull
	public abstract IChartAxisWrapper getChartAxises();

}
