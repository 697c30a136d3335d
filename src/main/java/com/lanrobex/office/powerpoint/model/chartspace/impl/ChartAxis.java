/*
 * Holds one chart axis: its ID, the ID of the axis it crosses, position, scaling, gridline,
 * axis-line and text styling, tick settings and number format. A nested Builder creates the axis
 * through an abstract factory, fills it with fluent setters, and hands it out once from build.
 * Gridline styles come in two forms: raw getters, and theme-aware getters that fall back to an
 * IChartStyle when no explicit line is set. Where the axis crosses is taken from an optional
 * IChartAxisCrossesPosition, else from an overridable default.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.convert.pptx.Utils;
import com.lanrobex.office.powerpoint.datasource.BooleanData;
import com.lanrobex.office.powerpoint.datasource.EnumData;
import com.lanrobex.office.powerpoint.datasource.IntData;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisCrossesPosition;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.view.format.NumberFormat;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Preconditions;

public class ChartAxis implements IChartAxis {

	/**
	 * Both IDs are fixed at construction. crossingAxisID is the axisID of the axis this one
	 * crosses.
	 */
	public IntData axisID, crossingAxisID;
	/**
	 * Stays null unless the builder sets it; getAxisScaling returns it as it is.
	 */
	public IChartAxisScaling scaling;
	/**
	 * Built with AxisPosition.Left as the second argument to EnumData.create, next to the position
	 * the caller passed.
	 */
	public EnumData<AxisPosition> position;
	public LineProperties majorGridLines;
	public LineProperties minorGridLines;
	public LineProperties axisLineProperties;
	public IChartAxisCrossesPosition crossesPosition;
	public SpanProperties spanProp;
	

	public BooleanData deleted;
	/**
	 * The tick fields start with a null first value; the builder changes them later through
	 * setData on these same objects.
	 */
	public EnumData<IChartAxisScaling.ScalingTickLebal> tickLebalPosition;
	public EnumData<IChartAxisScaling.ScalingTickMark> majorTickMarkPosition,
			minorTickMarkPosition;
	public  NumberFormat numberFormat;

	/**
	 * These fills are kept apart from the LineProperties fields and are only stored and returned;
	 * no other method here reads them.
	 */
	public FillProperty majorGridFillProperty, minorGridFillProperty, axisFillProperty;

	/**
	 * Same as the four-argument constructor with deleted set to false.
	 */
	public ChartAxis(int axisID, int crossingAxisID, AxisPosition position) {
		this(axisID, crossingAxisID, position, false);
	}

	public ChartAxis(int axisID, int crossingAxisID, AxisPosition position,
			boolean deleted) {
		super();
		this.axisID = IntData.create(axisID);
		this.crossingAxisID = IntData.create(crossingAxisID);
		this.position = EnumData.create(position, AxisPosition.Left);
		this.deleted = BooleanData.create(deleted);
		this.tickLebalPosition = EnumData.create(null,
				IChartAxisScaling.ScalingTickLebal.NextTo);
		this.majorTickMarkPosition = EnumData
				.create(null, IChartAxisScaling.ScalingTickMark.Cross);
		this.minorTickMarkPosition = EnumData
		.create(null, IChartAxisScaling.ScalingTickMark.Cross);
		// Starting from the default format means applyNumberFormat works even if the builder never
		// calls setNumberFormat.
		this.numberFormat = NumberFormat.getDefaultNumberFormat();
	}


	@Override
	public final int getAxisID() {
		return axisID.get();
	}

	@Override
	public int getCrossingAxisID() {
		return crossingAxisID.get();
	}

	@Override
	public boolean isDrawMajorGridLines() {
		if(majorGridLines != null){
			// Returns true whenever the Fill entry is anything but NoFill. A missing entry counts
			// as well, because null instanceof always yields false.
			return !((FillProperty)majorGridLines.getProperty(LineProperties.Fill) instanceof FillProperty.NoFill);
		}
		return false;
	}

	@Override
	public LinePropertiesGetter getMajorGridLinesStyle() {
			if(majorGridLines != null){
				return new LinePropertiesGetter(majorGridLines);
			}
		return null;
	}
	
	@Override
	@Nullable
	public ThemedLineProperties getMajorGridLinesStyle(@Nullable IChartStyle themeInfo){
		// A null line, or one equal to Utils.DEFAULT_CHART_LINE, counts as automatic and takes the
		// theme's major gridline style; if themeInfo is also null the result is null. Any other
		// line is wrapped as an explicit ThemedLineProperties.
		final LineProperties autoOrExplicitLine = getMajorLineProperties() == null || getMajorLineProperties().equals(Utils.DEFAULT_CHART_LINE) ? null : getMajorLineProperties();
		if (autoOrExplicitLine == null) {
			return themeInfo != null ? themeInfo.getMajorGridlinesStyle() : null;
		} else {
			return ThemedLineProperties.create(autoOrExplicitLine);
		}
	}

	@Override
	public LinePropertiesGetter getMinorGridLinesStyle() {
		if(minorGridLines != null){
			return new LinePropertiesGetter(minorGridLines);
		}
	return null;
	}
	
	@Override
	@Nullable
	public ThemedLineProperties getMinorGridLinesStyle(@Nullable IChartStyle themeInfo){
		// Same logic as the major case: null or DEFAULT_CHART_LINE falls back to
		// themeInfo.getMinorGridlinesStyle(), otherwise the explicit line is wrapped.
		final LineProperties autoOrExplicitLine = getMinorLineProperties() == null || getMinorLineProperties().equals(Utils.DEFAULT_CHART_LINE) ? null : getMinorLineProperties();
		if (autoOrExplicitLine == null) {
			return themeInfo != null ? themeInfo.getMinorGridlinesStyle() : null;
		} else {
			return ThemedLineProperties.create(autoOrExplicitLine);
		}
	}

	@Override
	public IChartAxisScaling.ScalingTickMark getMajorTickMarkPosition() {
		return majorTickMarkPosition.get();
	}

	@Override
	public IChartAxisScaling.ScalingTickMark getMinorTickMarkPosition() {
		return minorTickMarkPosition.get();
	}

	@Override
	public IChartAxisScaling.ScalingTickLebal getTickLebalPosition() {
		return tickLebalPosition.get();
	}

	@Override
	public boolean isDrawMinorGridLines() {
		if(minorGridLines != null){
			// As with major gridlines, a missing Fill entry still counts as drawn.
			return !((FillProperty)minorGridLines.getProperty(LineProperties.Fill) instanceof FillProperty.NoFill);
		}
		return false;
	}

	@Override
	public IChartAxisScaling getAxisScaling() {
		return scaling;
	}

	@Override
	public AxisPosition getAxisPosition() {
		return position.get();
	}

	/**
	 * The base axis always crosses at 0.0 whatever the series holds. Being public and non-final,
	 * subclasses can override it.
	 */
	public double getAxisDefaultCrossesPosition(ChartSeriesContainer series) {
		return 0.0d;
	}
	
	public IChartAxisCrossesPosition getCrossesPosition() {
		return crossesPosition;
	}

	@Override
	public double axisCrossesAt(ChartSeriesContainer series) {
		// An explicit crossing rule, when set, wins over the default; for example, a
		// ChartAxisCrossesAtPosition of 5.0 gives 5.0 for any series.
		return crossesPosition == null ? getAxisDefaultCrossesPosition(series)
				: crossesPosition.crossesAt(series);
	}

	public FillProperty getMajorGridLinesFillProperty() {
		return majorGridFillProperty;
	}

	public FillProperty getMinorGridLinesFillProperty() {
		return minorGridFillProperty;
	}
	
	public FillProperty getAxisFillProperty() {
		return axisFillProperty;
	}

	
	/**
	 * @return the axisLineStyle
	 */
	public LinePropertiesGetter getAxisLineStyle() {
		// Returns a new getter for each call, or null when no axis line is set.
		return axisLineProperties != null ? new LinePropertiesGetter(axisLineProperties) : null;
	}

	/**
	 * @return the spanProp
	 */
	@Nullable
	public SpanProperties getAxisTextStyle() {
		return spanProp;
	}
	
	@Override
	public String applyNumberFormat(double val){
		// Uses the format last set by setNumberFormat, or the default format from the constructor.
		return numberFormat.applyTo(val);
	}
	
	@Override
	public boolean isAxisDeleted(){
		return deleted.get();
	}
	
	/**
	 * @return the majorGridLines
	 */
	@Nullable
	public LineProperties getMajorLineProperties() {
		return majorGridLines;
	}

	/**
	 * @return the minorGridLines
	 */
	@Nullable
	public LineProperties getMinorLineProperties() {
		return minorGridLines;
	}

	@Override
	public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer series){
		return null;
	}

	/**
	 * Chart axis builder class. This class is responsible for constructing a specific type of {@link ChartAxis ChartAxis}.
	 *
	 * @param <T> The type of the products of this builder that extends {@link ChartAxis ChartAxis}
	 */
	public static abstract class Builder<T extends ChartAxis> {

		/**
		 * Holds the axis under construction. build sets it to null, so any setter called after
		 * build throws NullPointerException.
		 */
		public T chartAxis;

		/**
		 * createChartAxis is called from within this constructor, before any fields of a Builder
		 * subclass are initialised, so an implementation should depend only on its arguments.
		 */
		public Builder(int axisId, int crossingAxisId, IChartAxis.AxisPosition position) {
			this.chartAxis = createChartAxis(axisId, crossingAxisId, position);
		}

		public abstract T createChartAxis(int axisId, int crossingAxisId, IChartAxis.AxisPosition position);

		public T build() {
			// Single use: a second build finds chartAxis null and checkNotNull throws
			// NullPointerException.
			T localChartAxis = Preconditions.checkNotNull(chartAxis);
			chartAxis = null;
			return localChartAxis;
		}

		public Builder<T> setTickLabalPosition(IChartAxisScaling.ScalingTickLebal tickLablePosition) {
			// Changes the data inside the existing EnumData instead of replacing the object, so
			// what the constructor set up stays in place.
			chartAxis.tickLebalPosition.setData(tickLablePosition);
			return this;
		}

		public Builder<T> setMinorTickMarkPosition(IChartAxisScaling.ScalingTickMark minorTickMark) {
			chartAxis.minorTickMarkPosition.setData(minorTickMark);
			return this;
		}

		public Builder<T> setMajorTickMarkPosition(IChartAxisScaling.ScalingTickMark majorTickMark) {
			chartAxis.majorTickMarkPosition.setData(majorTickMark);
			return this;
		}

		public Builder<T> setScaling(IChartAxisScaling scaling) {
			chartAxis.scaling = scaling;
			return this;
		}

		public Builder<T> setDeleted(boolean deleted) {
			chartAxis.deleted.setData(deleted);
			return this;
		}

		public Builder<T> setAxisFillProperty(FillProperty axisFillProperty) {
			chartAxis.axisFillProperty = axisFillProperty;
			return this;
		}

		public Builder<T> setMinorGridLinesFillProperties(FillProperty minorGridLinesProperties) {
			chartAxis.minorGridFillProperty = minorGridLinesProperties;
			return this;
		}

		public Builder<T> setMajorGridLinesFillProperties(FillProperty majorGridLinesProperties) {
			chartAxis.majorGridFillProperty = majorGridLinesProperties;
			return this;
		}

		public Builder<T> setCrossesPosition(IChartAxisCrossesPosition chartAxisCrossesPosition) {
			chartAxis.crossesPosition = chartAxisCrossesPosition;
			return this;
		}

		public Builder<T> setMinorGridLinesProperties(LineProperties minorGridLines2) {
			chartAxis.minorGridLines =  minorGridLines2;
			return this;
		}

		public Builder<T> setMajorGridLinesProperties(LineProperties majorGridLines2) {
			chartAxis.majorGridLines = majorGridLines2;
			return this;
		}

		public Builder<T> setNumberFormat(@Nonnull String numberFormatString){
			// Replaces the default format with one parsed from the string; the string must not be
			// null.
			chartAxis.numberFormat = NumberFormat.getNumberFormat(numberFormatString);
			return this;
		}
		
		public Builder<T> setAxisLineProperties(LineProperties lineProperties) {
			chartAxis.axisLineProperties = lineProperties;
			return this;
		}
		
		public Builder<T> setAxisTextStyle(SpanProperties spanProperties) {
			chartAxis.spanProp = spanProperties;
			return this;
		}
	}
}
