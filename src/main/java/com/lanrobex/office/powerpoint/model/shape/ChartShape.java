/*
 * Represents a chart placed in a graphic frame: style number, color override, title, legend, four
 * kinds of axis lists, 3D view, plot and chart area settings, and the series container. Instances
 * are filled through the nested Builder, whose build first lets GraphicFrameShape.Builder create
 * the shape and then copies every chart field across. Getters return the stored objects directly;
 * getChartShapeStyle and getReferencedExcelPath are the only ones with logic.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartDateAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegend;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartTitle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.View3DProperties;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.List;

import javax.annotation.Nullable;

public class ChartShape extends GraphicFrameShape {

	/**
	 * Path to the workbook behind the chart; getReferencedExcelPath refuses to return it while it
	 * is null.
	 */
	public ResourcePath referencedExcelPath;
	/**
	 * Chart style number held as a property; when null, getChartShapeStyle falls back to its
	 * default.
	 */
	public IntProperty chartStyle;
	public ColorSchemeOverride colorScheme;
	public ChartTitle title;
	/**
	 * The axis lists and the other fields stay null unless the builder set them; build copies the
	 * references, so no empty list is put in their place.
	 */
	public List<ChartValueAxis> valueAxises;
	public List<ChartCategoryAxis> categoryAxises;
	public List<ChartDateAxis> dateAxises;
	public List<ChartSeriesAxis> seriesAxises;
	public View3DProperties view3DProperties;
	public ManualLayoutProperties plotAreaLayout;
	public FillProperty plotAreaFill;
	public FillProperty chartAreaFill;
	/**
	 * Holds the chart's series; getSeries returns it under that shorter name.
	 */
	public ChartSeriesContainer seriesContainer;
	public ChartLegend chartLegend;

	/**
	 * Only passes identity to the superclass; Builder.build sets the chart fields afterwards.
	 */
	public ChartShape(PPTContext context, Key id, String name) {
		super(context, id, name);
	}

	/**
	 * @return the categoryAxises
	 */
	public List<ChartCategoryAxis> getCategoryAxises() {
		return categoryAxises;
	}

	/**
	 * @return the chartAreaFill
	 */
	public FillProperty getChartAreaFill() {
		return chartAreaFill;
	}

	@Nullable
	public ChartLegend getChartLegend() {
		return chartLegend;
	}

	/**
	 * @return the chartShapeStyle, style 2 when no chart style is set
	 */
	public IChartStyle getChartShapeStyle() {

		// A new ChartStyle is built on every call from the property's value, so a chartStyle
		// holding 26 yields ChartStyle(26), and each caller gets a separate object.
		if (chartStyle != null) {
			return new ChartStyle(chartStyle.getValue());
		} else {
			return new ChartStyle(2);
		}
	}

	/**
	 * @return the chartStyle
	 */
	public IntProperty getChartStyle() {
		return chartStyle;
	}

	/**
	 * @return the colorScheme
	 */
	public ColorSchemeOverride getColorScheme() {
		return colorScheme;
	}

	/**
	 * @return the dateAxises
	 */
	public List<ChartDateAxis> getDateAxises() {
		return dateAxises;
	}

	/**
	 * @return the plotAreaFill
	 */
	@Nullable
	public FillProperty getPlotAreaFill() {
		return plotAreaFill;
	}

	/**
	 * @return the plotAreaLayout
	 */
	public ManualLayoutProperties getPlotAreaLayout() {
		return plotAreaLayout;
	}

	/**
	 * @return the referencedExcelPath
	 */
	public ResourcePath getReferencedExcelPath() {
		// Throws a RuntimeException instead of returning null, so callers should only ask charts
		// that were built with setReferencedExcelPath.
		if (referencedExcelPath == null) {
			throw new RuntimeException("Referenced Excel can't be null");
		}
		return referencedExcelPath;
	}

	/**
	 * @return the container
	 */
	public ChartSeriesContainer getSeries() {
		return seriesContainer;
	}

	/**
	 * @return the seriesAxises
	 */
	public List<ChartSeriesAxis> getSeriesAxises() {
		return seriesAxises;
	}

	/**
	 * @return the title
	 */
	@Nullable
	public ChartTitle getTitle() {
		return title;
	}

	/**
	 * @return the valueAxises
	 */
	public List<ChartValueAxis> getValueAxises() {
		return valueAxises;
	}

	/**
	 * @return the view3DProperties
	 */
	public View3DProperties getView3DProperties() {
		return view3DProperties;
	}

	/**
	 * Generic so that subclass builders can produce their own ChartShape subtype T. Each setter
	 * stores one value and returns this for chaining, and nothing is checked until build.
	 */
	public abstract static class Builder<T extends ChartShape> extends
			GraphicFrameShape.Builder<T> {

		public ResourcePath referencedExcelPath;
		public IntProperty chartStyle;
		public ColorSchemeOverride colorScheme;
		public ChartTitle title;
		public List<ChartValueAxis> valueAxises;
		public List<ChartCategoryAxis> categoryAxises;
		public List<ChartDateAxis> dateAxises;
		public List<ChartSeriesAxis> seriesAxises;
		public View3DProperties view3DProperties;
		public ManualLayoutProperties plotAreaLayout;
		public FillProperty plotAreaFill;
		public FillProperty chartAreaFill;
		public ChartSeriesContainer seriesContainer;
		public ChartLegend chartLegend;

		/**
		 * Only identity goes to GraphicFrameShape.Builder; the context arrives later, in build.
		 */
		public Builder(Key id, String name) {
			super(id, name);
		}

		public Builder<T> setCategoryAxises(
				List<ChartCategoryAxis> categoryAxises) {
			this.categoryAxises = categoryAxises;
			return this;
		}

		public Builder<T> setChartAreaFill(FillProperty chartAreaFill) {
			this.chartAreaFill = chartAreaFill;
			return this;
		}

		public Builder<T> setChartLegend(ChartLegend chartLegend) {
			this.chartLegend = chartLegend;
			return this;
		}

		public Builder<T> setChartStyle(IntProperty chartStyle) {
			this.chartStyle = chartStyle;
			return this;
		}

		public Builder<T> setChartTitle(ChartTitle title) {
			this.title = title;
			return this;
		}

		public Builder<T> setColorSchemeOverride(ColorSchemeOverride colorScheme) {
			this.colorScheme = colorScheme;
			return this;
		}

		public Builder<T> setDateAxises(List<ChartDateAxis> dateAxises) {
			this.dateAxises = dateAxises;
			return this;
		}

		public Builder<T> setPlotAreaFill(FillProperty plotAreaFill) {
			this.plotAreaFill = plotAreaFill;
			return this;
		}

		public Builder<T> setPlotAreaLayout(ManualLayoutProperties plotAreaLayout) {
			this.plotAreaLayout = plotAreaLayout;
			return this;
		}

		public Builder<T> setReferencedExcelPath(ResourcePath referencedExcelPath) {
			this.referencedExcelPath = referencedExcelPath;
			return this;
		}

		public Builder<T> setSeries(ChartSeriesContainer container) {
			this.seriesContainer = container;
			return this;
		}

		public Builder<T> setSeriesAxises(List<ChartSeriesAxis> seriesAxises) {
			this.seriesAxises = seriesAxises;
			return this;
		}

		public Builder<T> setValueAxises(List<ChartValueAxis> valueAxises) {
			this.valueAxises = valueAxises;
			return this;
		}

		public Builder<T> setView3DProperties(
				View3DProperties view3dproperties) {
			this.view3DProperties = view3dproperties;
			return this;
		}

		@Override
		public T build(PPTContext context) {
			// The superclass creates and fills the base shape first, so the chart fields are
			// written onto a T that is already constructed.
			T shape = super.build(context);
			shape.referencedExcelPath = referencedExcelPath;
			shape.chartStyle = chartStyle;
			shape.colorScheme = colorScheme;
			shape.title = title;
			// Lists and other objects are assigned by reference, so two calls to build give shapes
			// that share the same list instances, and changes to a list after build show up in the
			// shape.
			shape.valueAxises = valueAxises;
			shape.categoryAxises = categoryAxises;
			shape.dateAxises = dateAxises;
			shape.seriesAxises = seriesAxises;
			shape.view3DProperties = view3DProperties;
			shape.plotAreaLayout = plotAreaLayout;
			shape.plotAreaFill = plotAreaFill;
			shape.chartAreaFill = chartAreaFill;
			shape.seriesContainer = seriesContainer;
			shape.chartLegend = chartLegend;
			return shape;
		}
	}

}
