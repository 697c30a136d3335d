/*
 * Extends the line chart settings with high-low lines, up-down bars (gap, fill and outline),
 * marker and smoothing flags, two axis ids and links to two other shapes of the same type. The
 * nested builder holds every option until build. Build copies them onto the shape after the parent
 * builders have set the shared chart and line-chart state. The getters unwrap the properties with
 * fixed defaults. getCategoryAxis and getValueAxis find this chart's axes by matching the two
 * stored ids against the axis lists from the base chart shape, so an unset id throws there once a
 * list has an element.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.List;

import javax.annotation.Nullable;

public class LineChartShape2D extends LineChartShape {

	public static class Builder extends LineChartShape.Builder<LineChartShape2D> {

		/**
		 * Plain booleans, so they stay false unless their setters are called. The style fields
		 * below do not switch drawing on by themselves.
		 */
		public boolean drawHighLowLines;

		public FillProperty highLowFill;

		public LineProperties highLowLines;

		public boolean drawUpDownBars;

		public IntProperty upDownBarsGapWidth;

		public FillProperty upBarsFill;

		public LineProperties upBarsLine;

		public FillProperty downBarsFill;

		public LineProperties downBarsLine;

		public BooleanProperty showMarker;

		public BooleanProperty smoothing;

		/**
		 * The two ids that getCategoryAxis and getValueAxis compare with each axis's own id;
		 * setAxisesID sets both together.
		 */
		public IntProperty axisOneID;

		public IntProperty axisTwoID;

		/**
		 * Other LineChartShape2D instances linked to this one. Build passes them on unchanged, and
		 * the shape only hands them back through its getters.
		 */
		public LineChartShape2D majorAxisShape;

		public LineChartShape2D minorAxisShape;

		public Builder(Key id, String name) {
			super(id, name);
		}

		public Builder setAxisesID(IntProperty axisOneID, IntProperty axisTwoID) {
			this.axisOneID = axisOneID;
			this.axisTwoID = axisTwoID;
			return this;
		}

		public Builder setDownBarsFill(FillProperty downBarsFill) {
			this.downBarsFill = downBarsFill;
			return this;
		}

		public Builder setDownBarsLine(LineProperties downBarsLine) {
			this.downBarsLine = downBarsLine;
			return this;
		}

		public Builder setDrawHighLowLines(boolean drawHighLowLines) {
			this.drawHighLowLines = drawHighLowLines;
			return this;
		}

		public Builder setDrawUpDownBars(boolean drawUpDownBars) {
			this.drawUpDownBars = drawUpDownBars;
			return this;
		}

		public Builder setHighLowFill(FillProperty highLowFill) {
			this.highLowFill = highLowFill;
			return this;
		}

		public Builder setHighLowLines(LineProperties highLowLines) {
			this.highLowLines = highLowLines;
			return this;
		}

		public Builder setMajorAxisShape(LineChartShape2D majorAxisShape) {
			this.majorAxisShape = majorAxisShape;
			return this;
		}

		public Builder setMinorAxisShape(LineChartShape2D minorAxisShape) {
			this.minorAxisShape = minorAxisShape;
			return this;
		}

		public Builder setShowMarker(BooleanProperty showMarker) {
			this.showMarker = showMarker;
			return this;
		}

		public Builder setSmoothing(BooleanProperty smoothing) {
			this.smoothing = smoothing;
			return this;
		}

		public Builder setUpBarsFill(FillProperty upBarsFill) {
			this.upBarsFill = upBarsFill;
			return this;
		}

		public Builder setUpBarsLine(LineProperties upBarsLine) {
			this.upBarsLine = upBarsLine;
			return this;
		}

		public Builder setUpDownBarsGapWidth(IntProperty upDownBarsGapWidth) {
			this.upDownBarsGapWidth = upDownBarsGapWidth;
			return this;
		}

		@Override
		public LineChartShape2D build(PPTContext context) {
			// The line-chart and common chart steps run first inside super.build, so these
			// assignments only add the 2D options on top.
			final LineChartShape2D shape = super.build(context);

			shape.drawHighLowLines = drawHighLowLines;
			shape.highLowFill = highLowFill;
			shape.highLowLines = highLowLines;
			shape.drawUpDownBars = drawUpDownBars;
			shape.upDownBarsGapWidth = upDownBarsGapWidth;
			shape.upBarsFill = upBarsFill;
			shape.upBarsLine = upBarsLine;
			shape.downBarsFill = downBarsFill;
			shape.downBarsLine = downBarsLine;
			shape.showMarker = showMarker;
			shape.smoothing = smoothing;

			shape.axisOneID = axisOneID;
			shape.axisTwoID = axisTwoID;

			shape.majorAxisShape = majorAxisShape;
			shape.minorAxisShape = minorAxisShape;

			return shape;
		}

		@Override
		public LineChartShape2D createShape(PPTContext context, Key id, String name) {
			return new LineChartShape2D(context, id, name);
		}
	}

	public boolean drawHighLowLines;

	public FillProperty highLowFill;

	public LineProperties highLowLines;

	public boolean drawUpDownBars;

	public IntProperty upDownBarsGapWidth;

	public FillProperty upBarsFill;

	public LineProperties upBarsLine;

	public FillProperty downBarsFill;

	public LineProperties downBarsLine;

	public BooleanProperty showMarker;

	public BooleanProperty smoothing;

	public IntProperty axisOneID;

	public IntProperty axisTwoID;

	public LineChartShape2D majorAxisShape;

	public LineChartShape2D minorAxisShape;

	public LineChartShape2D(PPTContext context, Key id, String name) {
		super(context, id, name);
	}

	/**
	 * Throws instead of defaulting. The axis lookups call this as soon as their list has an
	 * element, so a missing id surfaces there.
	 */
	public int getAxisOneID() {
		if (null != axisOneID) {
			return axisOneID.getValue();
		} else {
			throw new RuntimeException("Axis id can't be empty");
		}
	}

	/**
	 * The axis lookups read this only when axis one does not match, because the || test
	 * short-circuits.
	 */
	public int getAxisTwoID() {
		if (null != axisTwoID) {
			return axisTwoID.getValue();
		} else {
			throw new RuntimeException("Axis id can't be empty");
		}
	}

	@Nullable
	public ChartCategoryAxis getCategoryAxis() {
		// The scan never stops early, so when several axes match either id the last one wins. With
		// ids 10 and 20 and axes numbered 5 and 20, the second axis is chosen; with axes 10 and
		// 20, the one numbered 20 is returned. The result is null when the list is null, empty or
		// has no match.
		List<ChartCategoryAxis> axisList = getCategoryAxises();
		ChartCategoryAxis chosenAxis = null;
		if (null != getCategoryAxises()) {
			for (ChartCategoryAxis axis : axisList) {
				if (getAxisOneID() == axis.getAxisID() || getAxisTwoID() == axis.getAxisID()) {
					chosenAxis = axis;
				}
			}
		}
		return chosenAxis;
	}

	public FillProperty getDownBarsFill() {
		return downBarsFill;
	}

	/**
	 * Each call wraps the outline in a new getter; it returns null when no down-bar outline was
	 * set. The high-low and up-bar style getters below work the same way.
	 */
	public LinePropertiesGetter getDownBarsLineStyle() {
		if (null != downBarsLine) {
			return new LinePropertiesGetter(downBarsLine);
		}
		return null;
	}

	public FillProperty getHighLowFill() {
		return highLowFill;
	}

	public LinePropertiesGetter getHighLowLineStyle() {
		if (null != highLowLines) {
			return new LinePropertiesGetter(highLowLines);
		}
		return null;
	}

	public LineChartShape2D getMajorAxisShape() {
		return majorAxisShape;
	}

	public LineChartShape2D getMinorAxisShape() {
		return minorAxisShape;
	}

	public FillProperty getUpBarsFill() {
		return upBarsFill;
	}

	public LinePropertiesGetter getUpBarsLineStyle() {
		if (null != upBarsLine) {
			return new LinePropertiesGetter(upBarsLine);
		}
		return null;
	}

	/**
	 * Falls back to 150 when unset, whether or not up-down bars are drawn.
	 */
	public int getUpDownBarsGapWidth() {
		if (null != upDownBarsGapWidth) {
			return upDownBarsGapWidth.getValue();
		} else {
			return 150;
		}
	}

	@Nullable
	public ChartValueAxis getValueAxis() {
		// Same matching as getCategoryAxis, but over the value axes: the last axis whose id equals
		// either stored id is chosen, or null if none does.
		List<ChartValueAxis> axisList = getValueAxises();
		ChartValueAxis chosenAxis = null;
		if (null != getValueAxises()) {
			for (ChartValueAxis axis : axisList) {
				if (getAxisOneID() == axis.getAxisID() || getAxisTwoID() == axis.getAxisID()) {
					chosenAxis = axis;
				}
			}
		}
		return chosenAxis;
	}

	public boolean isDrawHighLowLines() {
		return drawHighLowLines;
	}

	public boolean isDrawUpDownBars() {
		return drawUpDownBars;
	}

	/**
	 * Markers and smoothing both read as on when their property is missing; only an explicit false
	 * turns them off.
	 */
	public boolean isShowMarker() {
		if (null != showMarker) {
			return showMarker.getBooleanValue();
		} else {
			return true;
		}
	}

	public boolean isSmoothing() {
		if (null != smoothing) {
			return smoothing.getBooleanValue();
		} else {
			return true;
		}
	}
}
