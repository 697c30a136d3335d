/*
 * Base for 3D chart views that passes construction to ChartShapeView and adds a factory for the
 * chart context that a 3D renderer receives.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.view.ChartShapeView;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * 三维图表的呈现类
 */
public abstract class ChartShape3DView extends ChartShapeView {

	public ChartShape3DView(GraphicsContext graphicsContext, Sheet sheet, ChartShape shape,
			IGroupScaleProvider groupScaleProvider) {
		super(graphicsContext, sheet, shape, groupScaleProvider);
	}

	/**
	 * Builds a new context on each call from the current graphics context, the sheet's theme, the
	 * view's colour scheme and the shape's chart style.
	 */
	public IChartContext buildChartDrawingContext() {
		return new ChartDrawingContext(getGraphicsContext(), getSheet().getTheme(), getColorScheme(), getShape()
				.getChartShapeStyle());
	}
}
