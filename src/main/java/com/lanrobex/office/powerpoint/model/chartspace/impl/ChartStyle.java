/*
 * Maps a chart style number from 1 to 48 to the line and fill settings of each chart part this
 * interface exposes. Each setting is returned as a ThemedLineProperties or ThemedFillProperty,
 * built from a kind number and a theme ColorProperty. The public getters delegate to four inner
 * formatting objects created in the constructor. These objects are non-static, so they read the
 * outer style field on every call and share the outer helpers that attach tint or shade filters to
 * theme colors. Data-point colors also depend on series and point indexes: PatternFormatingStyle
 * picks one of four palettes, cycles six colors by series and shifts lightness through
 * createColorFilter.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.color.filter.ColorFilter;
import com.lanrobex.office.powerpoint.color.filter.ShadeColorFilter;
import com.lanrobex.office.powerpoint.color.filter.TintColorFilter;
import com.lanrobex.office.powerpoint.model.ColorScheme.ColorSchemeEnum;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.properties.ColorProperty;

import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Preconditions;
public class ChartStyle implements IChartStyle{
	
	public LineFomatingStyle lineFormating;
	
	public FillFomatingStyle fillFormating;
	
	public UpDownBarsFomatingStyle upDownFormating;
	
	public static final int NONE_INDEX = 0;
	public static final int SUBTLE_INDEX = 1;
	public static final int MODERATE_INDEX = 2;
	public static final int INTENSE_INDEX = 3;
	/**
	 * createColor treats TINT as a tint and any other type value, SHADE included, as a shade.
	 */
	public static final int SHADE = 1, TINT = 0;

	/**
	 * Every inner getter reads this field on each call, so a later assignment takes effect at once
	 * without the constructor's range check; a value outside 1 to 48 can make getColorSchemeEnum
	 * throw from the data-point getters, e.g. 49 gives (48 % 8) - 2 = -2.
	 */
	public int style;
	
	public DataPointFormatingStyle dataPointFormating;
	
	/**
	 * Preconditions.checkArgument rejects any style outside 1 to 48 with IllegalArgumentException
	 * before any inner formatting object is built.
	 */
	public ChartStyle(int style){
		Preconditions.checkArgument(style >= 1 && style <= 48);
		this.style = style;
		lineFormating = new LineFomatingStyle();
		fillFormating = new FillFomatingStyle();
		upDownFormating = new UpDownBarsFomatingStyle();
		dataPointFormating = new DataPointFormatingStyle();
	}
	
	//helpers
	private ColorProperty createColor(final ColorSchemeEnum scheme){
		return ColorProperty.fromColorScheme(scheme);
	}
	
	/**
	 * The level is scaled by 100000 and truncated by the int cast, so 0.75F becomes a filter value
	 * of 75000 and 0.25F becomes 25000.
	 */
	private ColorProperty createColor(final ColorSchemeEnum scheme, int type, float level){
		if(type == TINT){
			return ColorProperty.fromColorScheme(scheme, ImmutableList.<ColorFilter>of(new TintColorFilter((int)(level*100000.0))));
		}
		return ColorProperty.fromColorScheme(scheme, ImmutableList.<ColorFilter>of(new ShadeColorFilter((int)(level*100000.0))));
	}
	
	/**
	 * @param curId 从0开始
	 */
	private ColorFilter createColorFilter(int curId, int total){
		// With curId from 0 to total, (curId + 1) / (total + 2) stays strictly between 0 and 1, so
		// f stays between -0.7 and 0.7. For total 2, curId 0 gives f of about -0.35 and curId 2
		// about 0.35, while curId 0 with total 0 gives exactly 0.
		float f = 1.4F*(((float)curId + 1.0F) / ((float)total + 2.0F)) - 0.7F;
		// A negative f yields a shade of 100000 * (1 + f), about 65000 for f = -0.35; otherwise a
		// tint of 100000 * (1 - f) is used, which is 100000 at f = 0.
		if (f < 0.0F)
			return new ShadeColorFilter((int)(100000.0D * (1.0F + f)));
		return new TintColorFilter((int)(100000.0D * (1.0F - f)));
	}
	
	
	/**
	 * Maps 0 to 5 onto Accent1 to Accent6. Any other index throws IllegalStateException, including
	 * a negative one from a negative remainder.
	 */
	private ColorSchemeEnum getColorSchemeEnum(int i){
		ColorSchemeEnum scheme;
		switch(i){
		case 0:
			scheme = ColorSchemeEnum.Accent1;
			break;
		case 1:
			scheme = ColorSchemeEnum.Accent2;
			break;
		case 2:
			scheme = ColorSchemeEnum.Accent3;
			break;
		case 3:
			scheme = ColorSchemeEnum.Accent4;
			break;
		case 4:
			scheme = ColorSchemeEnum.Accent5;
			break;
		case 5:
			scheme = ColorSchemeEnum.Accent6;
			break;
		default:
			throw new IllegalStateException();
		}
		return scheme;
	}
	
	@Nonnull
	@Override
	public ThemedLineProperties getAxisLineStyle() {
		final ColorProperty color = this.lineFormating.getAxisColor();
		return ThemedLineProperties.create(1, color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getAxisTitleLineStyle() {
		// Getters that pass only kind 0 build their property with no color. This holds here and
		// for the other title, label, legend and wall line getters.
		return ThemedLineProperties.create(0);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getChartTitleLineStyle() {
		return ThemedLineProperties.create(0);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getDataLabelsLineStyle() {
		return ThemedLineProperties.create(0);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getDataTableLineStyle() {
		final ColorProperty color = this.lineFormating.getDataTableColor();
		return ThemedLineProperties.create(1, color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getDownBarsLineStyle() {
		// Up and down bars share one line kind and one color. For styles 17 to 32 and 41 to 48 the
		// color is null, and the kind is then 0.
		final ColorProperty color = this.upDownFormating.getUpDownBarsLineColor();
		return ThemedLineProperties.create(this.upDownFormating.getUpDownBarsLineStyle(), color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getLegendLineStyle() {
		return ThemedLineProperties.create(0);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getMajorGridlinesStyle() {
		final ColorProperty color = this.lineFormating.getMajorGridlinesColor();
		return ThemedLineProperties.create(1, color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getMinorGridlinesStyle() {
		final ColorProperty color = this.lineFormating.getMinorGridlinesColor();
		return ThemedLineProperties.create(1, color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getTrendlineLabelsLineStyle() {
		return ThemedLineProperties.create(0);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getUpBarsLineStyle() {
		final ColorProperty color = this.upDownFormating.getUpDownBarsLineColor();
		return ThemedLineProperties.create(this.upDownFormating.getUpDownBarsLineStyle(), color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getChartAreaLineStyle() {
		final ColorProperty color = this.lineFormating.getChartAreaColor();
		// Chart-area lines reuse the floor line kind and the floor color, so both borders change
		// together.
		return ThemedLineProperties.create(this.lineFormating.getChartAreaLineStyle(), color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getWallsLineStyle() {
		return ThemedLineProperties.create(0);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getFloorLineStyle() {
		final ColorProperty color = this.lineFormating.getFloorColor();
		return ThemedLineProperties.create(this.lineFormating.getFloorLineStyle(), color);
	}

	@Override
	@Nonnull
	public ThemedLineProperties getSeriesLinesStyle() {
		// Series, drop, high-low, leader, error-bar and trend lines all delegate to
		// getOtherLinesStyle, so changing that method changes all six.
		return this.getOtherLinesStyle();
	}

	@Override
	@Nonnull
	public ThemedLineProperties getDropLinesStyle() {
		return this.getOtherLinesStyle();
	}

	@Override
	@Nonnull
	public ThemedLineProperties getHighLowLinesStyle() {
		return this.getOtherLinesStyle();
	}

	@Override
	@Nonnull
	public ThemedLineProperties getLeaderLinesStyle() {
		return this.getOtherLinesStyle();
	}

	@Override
	@Nonnull
	public ThemedLineProperties getErrorBarLinesStyle() {
		return this.getOtherLinesStyle();
	}

	@Override
	@Nonnull
	public ThemedLineProperties getTrendlinesStyle() {
		return this.getOtherLinesStyle();
	}

	@Nullable
	public ThemedLineProperties getOtherLinesStyle() {
		final ColorProperty color = this.lineFormating.getOtherLinesColor();
		return ThemedLineProperties.create(1, color);
	}

	@Override
	@Nonnull
	public ThemedFillProperty get2DPlotAreaFillStyle() {
		// The plot area always uses kind 1 but takes the floor color, so styles up to 32 fill it
		// with Background1.
		final ColorProperty color = this.fillFormating.getPlotAreaColor();
		return ThemedFillProperty.create(1, color);
	}

	@Override
	@Nonnull
	public ThemedLineProperties get2DPlotAreaLineStyle() {
		return ThemedLineProperties.create(0);
	}

	@Override
	@Nonnull
	public ThemedFillProperty get3DPlotAreaFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Override
	@Nonnull
	public ThemedLineProperties get3DPlotAreaLineStyle() {
		return ThemedLineProperties.create(0);
	}

	@Override
	@Nonnull
	public ThemedFillProperty gettWallsFillStyle() {
		final ColorProperty color = this.fillFormating.getWallsColor();
		// Walls copy both the floor color and the floor fill kind.
		return ThemedFillProperty.create(this.fillFormating.getWallsFillStyle(), color);
	}

	@Override
	@Nonnull
	public ThemedFillProperty getFloorFillStyle() {
		final ColorProperty color = this.fillFormating.getFloorColor();
		return ThemedFillProperty.create(this.fillFormating.getFloorFillStyle(), color);
	}

	@Override
	@Nonnull
	public ThemedFillProperty getChartAreaFillStyle() {
		final ColorProperty color = this.fillFormating.getChartAreaColor();
		return ThemedFillProperty.create(1, color);
	}

	@Nonnull
	@Override
	public ThemedFillProperty get2DFillDataPointFillStyle(final int serieIndex, final int pointIndex) {
		// The color depends on the series and point indexes, while the fill kind depends only on
		// style.
		final ColorProperty color = this.dataPointFormating.get2DDataPointsFillColor(serieIndex, pointIndex);
		return ThemedFillProperty.create(this.dataPointFormating.get2DDataPointsFillStyle(), color);
	}
	
	@Nonnull
	@Override
	public ThemedLineProperties get2DFillDataPointLineStyle(final int serieIndex,final  int pointIndex) {
		final ColorProperty color = this.dataPointFormating.get2DDataPointsLineColor(serieIndex, pointIndex);
		return ThemedLineProperties.create(this.dataPointFormating.get2DDataPointsLineStyle(), color);
	}

	@Override
	@Nonnull
	public ThemedFillProperty get3DFillDataPointFillStyle(final int serieIndex,final  int pointIndex) {
		// 3D points take the same colors as 2D points but their own fill kind, which is 3 only for
		// styles 18, 26 and 42.
		final ColorProperty color = this.dataPointFormating.get3DDataPointsFillColor(serieIndex, pointIndex);
		return ThemedFillProperty.create(this.dataPointFormating.get3DDataPointsFillStyle(), color);
	}

	@Override
	@Nonnull
	public ThemedLineProperties get3DFillDataPointLineStyle(final int serieIndex, final int pointIndex) {
		final ColorProperty color = this.dataPointFormating.get3DDataPointsLineColor(serieIndex, pointIndex);
		return ThemedLineProperties.create(this.dataPointFormating.get3DDataPointsLineStyle(), color);
	}

	@Override
	@Nonnull
	public ThemedLineProperties getLineDataPointLineStyle(final int serieIndex, final int pointIndex) {
		// Line data points reuse the 2D data-point fill color as their line color.
		final ColorProperty color = this.dataPointFormating.getLineDataPointLineColor(serieIndex, pointIndex);
		this.dataPointFormating.getLineDataPointLineWidth();
		//TODO 这个宽度有可能被忽略了
		return ThemedLineProperties.create(1, color);
	}

	@Override
	@Nonnull
	public ThemedFillProperty getUpBarsFillStyle() {
		final ColorProperty color = this.upDownFormating.getUpBarsFillColor();
		// Up and down bars share one fill kind but take separate colors.
		return ThemedFillProperty.create(this.upDownFormating.getUpDownBarsFillStyle(), color);
	}

	@Override
	@Nonnull
	public ThemedFillProperty getDownBarsFillStyle() {
		final ColorProperty color = this.upDownFormating.getDownBarsFillColor();
		return ThemedFillProperty.create(this.upDownFormating.getUpDownBarsFillStyle(), color);
	}

	@Override
	@Nonnull
	public ThemedFillProperty getAxisFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Override
	@Nonnull
	public ThemedFillProperty getAxisTitleFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Override
	@Nonnull
	public ThemedFillProperty getChartTitleFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Override
	@Nonnull
	public ThemedFillProperty getDataLabelsFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Override
	@Nonnull
	public ThemedFillProperty getDataTableFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Override
	@Nonnull
	public ThemedFillProperty getLegendFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Override
	@Nonnull
	public ThemedFillProperty getTrendlineLabelsFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Override
	@Nonnull
	public ThemedFillProperty getMakersFillStyle(int serieIndex, int pointIndex) {
		// Marker fill and marker outline are both computed from the 2D data-point fill color for
		// the same indexes.
		final ColorProperty color = this.dataPointFormating.getMarkersFillColor(serieIndex, pointIndex);
		return ThemedFillProperty.create(this.dataPointFormating.getMarkersFillStyle(), color);
	}
	
	@Override
	@Nonnull
	public ThemedLineProperties getMakersLineStyle(int serieIndex, int pointIndex) {
		final ColorProperty color = this.dataPointFormating.getMarkersLineColor(serieIndex, pointIndex);
		return ThemedLineProperties.create(1, color);
	}
	
	public class LineFomatingStyle{
		public int getChartAreaLineStyle(){
			return getFloorLineStyle();
		}
		public ColorProperty getChartAreaColor(){
			// Floor and data-table lines reuse this color, so changing a band here changes three
			// chart parts. From style 41 the line is Light1, while getChartAreaFillStyle fills the
			// same area with Dark1.
			if(style <= 32){
				return createColor(ColorSchemeEnum.Text1, TINT, 0.75F);
			}
			if (style <= 40)
			{
				return createColor(ColorSchemeEnum.Dark1, TINT, 0.75F);
			}
			else
			{
				return createColor(ColorSchemeEnum.Light1);
			}
		}
		
		public int getFloorLineStyle(){
			// Chart-area lines reuse this kind, so styles 41 to 48 get kind 0 for both floor and
			// chart-area borders.
			if(style <= 40){
				return 1;
			}
			return 0;
		}
		
		public ColorProperty getFloorColor(){
			return getChartAreaColor();
		}
		
		public ColorProperty getAxisColor(){
			// Also the major gridline color. Styles 41 to 48 take Dark1, like 33 to 40.
			if (style <= 32)
				return createColor(ColorSchemeEnum.Text1);
			return createColor(ColorSchemeEnum.Dark1);
		}
		
		public ColorProperty getMinorGridlinesColor(){
			// Level 0.9 gives a tint value of 90000 for styles from 41, against 50000 for styles
			// up to 40.
			float level = style <=40 ? 0.5F : 0.9F;
			return createColor(ColorSchemeEnum.Text1, TINT, level);
		}
		
		public ColorProperty getMajorGridlinesColor(){
			return getAxisColor();
		}
		
		public ColorProperty getDataTableColor(){
			return getChartAreaColor();
		}
		
		public ColorProperty getOtherLinesColor(){
			if(style <= 32){
				return createColor(ColorSchemeEnum.Text1);
			}
			// Styles 33 and 34 use plain Dark1, 35 to 40 use Dark1 with a 25000 shade, and 41
			// onward use Light1.
			if (style <= 34){
				return createColor(ColorSchemeEnum.Dark1);
			}
			if (style <= 40){
				return createColor(ColorSchemeEnum.Dark1, SHADE, 0.25F);
			}
			return createColor(ColorSchemeEnum.Light1);
		}
	}
	
	
	public class FillFomatingStyle{
		
		/**
		 * Walls and the plot area reuse this color. Styles 35 to 40 step through Accent1 to
		 * Accent6 in order, so style 37 gives Accent3; styles 41 to 48 share Dark1 with a 0.95
		 * tint.
		 */
		public ColorProperty getFloorColor(){
			if(style <= 32)
				return createColor(ColorSchemeEnum.Background1);
			if(style <= 34)
				return createColor(ColorSchemeEnum.Dark1, TINT, 0.2F);
			if(style == 35)
				return createColor(ColorSchemeEnum.Accent1);
			if(style == 36)
				return createColor(ColorSchemeEnum.Accent2);
			if(style == 37)
				return createColor(ColorSchemeEnum.Accent3);
			if(style == 38)
				return createColor(ColorSchemeEnum.Accent4);
			if(style == 39)
				return createColor(ColorSchemeEnum.Accent5);
			if(style == 40)
				return createColor(ColorSchemeEnum.Accent6);
			return createColor(ColorSchemeEnum.Dark1, TINT, 0.95F);
		}
		
		public int getFloorFillStyle(){
			// Walls reuse this kind; the plot area ignores it and always uses kind 1.
			if(style <= 32){
				return 0;
			}
			return 1;
		}
		
		public ColorProperty getWallsColor(){
			return getFloorColor();
		}
		
		public ColorProperty getPlotAreaColor(){
			return getFloorColor();
		}
		
		public int getWallsFillStyle(){
			return getFloorFillStyle();
		}
		public ColorProperty getChartAreaColor(){
			if(style <= 32){
				return createColor(ColorSchemeEnum.Background1);
			}
			if(style <= 40){
				return createColor(ColorSchemeEnum.Light1);
			}
			return createColor(ColorSchemeEnum.Dark1);
		}
	}
	
	public class UpDownBarsFomatingStyle{
		public ColorProperty getUpBarsFillColor(){
			// Listed cases follow each style's position within its group of eight. Styles 3, 11,
			// 19 and 27 give Accent1, styles 4, 12, 20 and 28 give Accent2, and so on, each with a
			// 25000 tint; styles 43 to 48 map directly to Accent1 to Accent6. Any style not
			// listed, such as 33 to 40 and 42, falls through to plain Light1.
			switch(style){
			case 1:
			case 9:
			case 17:
			case 25:
			case 41:
				return createColor(ColorSchemeEnum.Dark1, TINT, 0.25F);
			case 2:
			case 10:
			case 18:
			case 26:
				return createColor(ColorSchemeEnum.Dark1, TINT, 0.05F);
			case 3:
			case 11:
			case 19:
			case 27:
				return createColor(ColorSchemeEnum.Accent1, TINT, 0.25F);
			case 4:
			case 12:
			case 20:
			case 28:
				return createColor(ColorSchemeEnum.Accent2, TINT, 0.25F);
			case 5:
			case 13:
			case 21:
			case 29:
				return createColor(ColorSchemeEnum.Accent3, TINT, 0.25F);
			case 6:
			case 14:
			case 30:
				return createColor(ColorSchemeEnum.Accent4, TINT, 0.25F);
			case 7:
			case 15:
			case 23:
			case 31:
				return createColor(ColorSchemeEnum.Accent5, TINT, 0.25F);
			case 8:
			case 16:
			case 24:
			case 32:
				return createColor(ColorSchemeEnum.Accent6, TINT, 0.25F);
			case 43:
				return createColor(ColorSchemeEnum.Accent1, TINT, 0.25F);
			case 44:
				return createColor(ColorSchemeEnum.Accent2, TINT, 0.25F);
			case 45:
				return createColor(ColorSchemeEnum.Accent3, TINT, 0.25F);
			case 46:
				return createColor(ColorSchemeEnum.Accent4, TINT, 0.25F);
			case 47:
				return createColor(ColorSchemeEnum.Accent5, TINT, 0.25F);
			case 48:
				return createColor(ColorSchemeEnum.Accent6, TINT, 0.25F);
			}
			return createColor(ColorSchemeEnum.Light1);
		}
		
		/**
		 * Same bands as get2DDataPointsFillStyle: kind 1 for styles 1 to 16 and 33 to 40, kind 3
		 * for styles 17 to 32 and 41 to 48.
		 */
		public int getUpDownBarsFillStyle(){
			if (style <= 16)
				return 1;
			if (style <= 32)
				return 3;
			if (style <= 40)
				return 1;
			return 3;
		}
		
		/**
		 * Kind 0 covers exactly the bands where getUpDownBarsLineColor returns null, so a null
		 * color is only ever paired with kind 0.
		 */
		public int getUpDownBarsLineStyle(){
			if(style <= 16){
				return 1;
			}
			if(style <=32){
				return 0;
			}
			if(style <=40){
				return 1;
			}
			return 0;
		}
		
		public ColorProperty getUpDownBarsLineColor(){
			if (style <= 16){
				return createColor(ColorSchemeEnum.Text1);
			}
			if (style <= 32 )
				return null;
			if (style <= 34){
				return createColor(ColorSchemeEnum.Dark1);
			}
			// Styles 35 to 40 pick Accent1 to Accent6 in order, each with a 25000 shade.
			if (style == 35){
				return createColor(ColorSchemeEnum.Accent1, SHADE, 0.25F);
			}
			if (style == 36){
				return createColor(ColorSchemeEnum.Accent2, SHADE, 0.25F);
			}
			if (style == 37){
			 	return createColor(ColorSchemeEnum.Accent3, SHADE, 0.25F);
			}
			if (style == 38){
				 return createColor(ColorSchemeEnum.Accent4, SHADE, 0.25F);
			}
			if (style == 39){
				return createColor(ColorSchemeEnum.Accent5, SHADE, 0.25F);
			}
			if (style == 40){
				return createColor(ColorSchemeEnum.Accent6, SHADE, 0.25F);
			}
			return null;
		}
		
		public ColorProperty getDownBarsFillColor(){
			// Down bars use shades where up bars use tints: each accent group takes a 25000 shade
			// of its accent, e.g. styles 5, 13, 21, 29, 37 and 45 all take Accent3. The first two
			// groups get Dark1 tinted at 0.85 or 0.95, and any unlisted style falls through to
			// plain Dark1.
			switch(style){
			case 8:
			case 16:
			case 24:
			case 32:
			case 40:
			case 48:
				return createColor(ColorSchemeEnum.Accent6, SHADE, 0.25F);
			case 7:
			case 15:
			case 23:
			case 31:
			case 39:
			case 47:
				return createColor(ColorSchemeEnum.Accent5, SHADE, 0.25F);
			case 6:
			case 14:
			case 30:
			case 38:
			case 46:
				return createColor(ColorSchemeEnum.Accent4, SHADE, 0.25F);
			case 5:
			case 13:
			case 21:
			case 29:
			case 37:
			case 45:
				return createColor(ColorSchemeEnum.Accent3, SHADE, 0.25F);
			case 4:
			case 12:
			case 20:
			case 28:
			case 36:
			case 44:
				return createColor(ColorSchemeEnum.Accent2, SHADE, 0.25F);
			case 3:
			case 11:
			case 19:
			case 27:
			case 35:
			case 43:
				return createColor(ColorSchemeEnum.Accent1, SHADE, 0.25F);
			case 2:
			case 10:
			case 18:
			case 26:
			case 34:
				return createColor(ColorSchemeEnum.Dark1, TINT, 0.95F);
			case 1:
			case 9:
			case 17:
			case 25:
			case 33:
			case 41:
				return createColor(ColorSchemeEnum.Dark1, TINT, 0.85F);
			}
			return createColor(ColorSchemeEnum.Dark1);
		}
	}
	
	public class DataPointFormatingStyle{
		
		public ColorProperty get2DDataPointsFillColor(int ser_id, int pnt_id){
			// Styles with (style - 1) % 8 equal to 1 use palette 2, and those equal to 0 use
			// palette 1, except 41, which uses palette 4. Every other style from 1 to 48 has a
			// remainder of 2 to 7, so the default path below never reaches the throwing branch of
			// getColorSchemeEnum. For style 12 the remainder is 3, giving Accent2; its filter
			// comes from createColorFilter with ser_id as curId and pnt_id as total, not divided
			// by 6.
			switch(style){
			case 2:
			case 10:
			case 18:
			case 26:
			case 34:
			case 42:
				return pattern.getColor(2, ser_id, pnt_id);
			case 41:
				return pattern.getColor(4, ser_id, pnt_id);
			case 9:
			case 17:
			case 25:
			case 33:
			case 1:
				return pattern.getColor(1, ser_id, pnt_id);
			}
			//针对默认的情况
			return ColorProperty.fromColorScheme(getColorSchemeEnum((style-1)%8 - 2), ImmutableList.<ColorFilter>of(createColorFilter(ser_id, pnt_id)));
		}
		
		public int get2DDataPointsFillStyle(){
			if(style <= 16){
				return 1;
			}
			if(style <= 32){
				return 3;
			}
			if(style <= 40){
				return 1;
			}
			return 3;
		}
		
		/**
		 * Kind 0 covers exactly the styles for which get2DDataPointsLineColor returns null, so 2D
		 * and 3D point outlines never pair a nonzero kind with a null color.
		 */
		public int get2DDataPointsLineStyle(){
			if (style <= 8)
				return 0;
			if (style <= 16)
				return 1;
			if (style <= 32)
				return 0;
			if (style <= 40)
				return 1;
			return 0;
		}
		
		/**
		 * Styles 9 to 16 outline in Light1, style 33 in Dark1 with a 50000 shade, and style 34 in
		 * palette 3 by series. Styles 35 to 40 use the matching accent with a 50000 shade, e.g.
		 * style 37 gives Accent3.
		 */
		@CheckForNull
		public ColorProperty get2DDataPointsLineColor(int ser_id, int pnt_id){
			if(style >=9 && style <=16){
				return createColor(ColorSchemeEnum.Light1);
			}
			if(style == 33){
				return createColor(ColorSchemeEnum.Dark1, SHADE, 0.50F);
			}
			if(style == 34){
				return pattern.getColor(3, ser_id, pnt_id);
			}
			// Equivalent to a style between 35 and 40, so getColorSchemeEnum receives 0 to 5 and
			// cannot throw.
			if((style-35 == 0) || (style-35 == 1) || (style-35 == 2) ||
			    (style-35 == 3) || (style-35 == 4) || (style-35 == 5))
				return createColor(getColorSchemeEnum(style-35), SHADE, 0.50F);
			return null;
		}
		
		public ColorProperty get3DDataPointsFillColor(int ser_id, int pnt_id){
			return get2DDataPointsFillColor(ser_id, pnt_id);
		}
		
		public int get3DDataPointsFillStyle(){
			// Kind 1 is used for every style except 18, 26 and 42, which use kind 3.
			int retVal = 1;
			if (style == 18 ||
			    style == 26 ||
			    style == 42)
			    return 3;
			else
			    return retVal;
		}
		
		@CheckForNull
		public ColorProperty get3DDataPointsLineColor(int ser_id, int pnt_id){
			return get2DDataPointsLineColor(ser_id, pnt_id);
		}
		
		public int get3DDataPointsLineStyle(){
			return get2DDataPointsLineStyle();
		}
		
		public int getLineDataPointLineWidth(){
			// Width bands: 3 for styles 1 to 8, 5 for styles 9 to 24 and 33 to 48, 7 for styles 25
			// to 32.
			if (style <= 8)
				return 3;
			if (style <= 24)
				return 5;
			if (style <= 32)
				return 7;
			return 5;
		}
		
		public ColorProperty getLineDataPointLineColor(int ser_id, int pnt_id){
			return get2DDataPointsFillColor(ser_id, pnt_id);
		}
		
		public ColorProperty getMarkersFillColor(int ser_id, int pnt_id){
			return get2DDataPointsFillColor(ser_id, pnt_id);
		}
		
		public int getMarkersFillStyle(){
			return get2DDataPointsFillStyle();
		}
		
		public ColorProperty getMarkersLineColor(int ser_id, int pnt_id){
			  return get2DDataPointsFillColor(ser_id, pnt_id);
		}
		
		/**
		 * Created in the constructor below, so its palettes read the style of the same outer
		 * ChartStyle.
		 */
		public PatternFormatingStyle pattern;
		public DataPointFormatingStyle(){
			this.pattern = new PatternFormatingStyle();
		}
		
	}
	
	public class PatternFormatingStyle{
		private ColorProperty getPattern1(int colorIndex, ColorFilter filter){
			// Palette 1 tints Dark1 by a fixed level per color index, e.g. index 1 gives 55000,
			// and then applies the passed spread filter. An index outside 0 to 5 keeps f = 1.0,
			// which gives a tint of 100000.
			float f = 1.0F;
			int j = 0;
			switch(colorIndex){
			case 0:
				f = 0.885F;
				break;
			case 1: 
				f = 0.55F;
				break;
			case 2: 
				f = 0.78F;
				break;
			case 3: 
				f = 0.925F;
				break;
			case 4: 
				f = 0.7F;
				break;
			case 5: 
				f = 0.3F;
				break;
			}
			j = (int)(100000D * f);
			// The fixed tint is placed first and the passed filter second, so the list keeps that
			// order.
			ColorFilter [] drawproperties_color = new ColorFilter[2];
		    drawproperties_color[0] = new TintColorFilter(j);
		    drawproperties_color[1] = filter;
			return ColorProperty.fromColorScheme(ColorSchemeEnum.Dark1, ImmutableList.<ColorFilter>copyOf(drawproperties_color));
		}
		
		private ColorProperty getPattern2(int colorIndex,  ColorFilter filter){
			// Palette 2 is the accent for the index with only the spread filter. Series 0 to 5
			// take Accent1 to Accent6, and series 6 wraps back to Accent1 with the next curId.
			return ColorProperty.fromColorScheme(getColorSchemeEnum(colorIndex), ImmutableList.<ColorFilter>of(filter));
		}
		
		private ColorProperty getPattern3(int colorIndex, ColorFilter filter){
			// Palette 3 shades the accent by 50000 and then applies the spread filter, in that
			// list order.
			final ShadeColorFilter shade = new ShadeColorFilter(50000);
			return ColorProperty.fromColorScheme(getColorSchemeEnum(colorIndex), ImmutableList.<ColorFilter>of(shade, filter));
		}
		
		private ColorProperty getPattern4(int colorIndex, ColorFilter filter){
			// Works like palette 1 except for indexes 0 and 3, which use levels 0.05 and 0.15
			// instead of 0.885 and 0.925.
			int i = 100000;
			float f = 1.0F;
			switch(colorIndex){
			case 0: 		
				f = 0.05F;
				break;
			case 1: 
				f = 0.55F;
				break;
			case 2:
				f = 0.78F;
				break;
			case 3: 
			    f = 0.15F;
			    break;
		    case 4: 
			    f = 0.7F;
			    break;
			case 5:
				f = 0.3F;
				break;
			}
			int j = (int)(((double)i) * ((double)f));
			ColorFilter[] drawproperties_color = new ColorFilter[2];
			
			drawproperties_color[0] = new TintColorFilter(j);
			drawproperties_color[1] = filter;
			return ColorProperty.fromColorScheme(ColorSchemeEnum.Dark1, ImmutableList.<ColorFilter>copyOf(drawproperties_color));
		}
		
		
		public ColorProperty getColor(int i, int j, int k){
			// The first argument picks the palette. The second is split into a color index
			// (remainder by 6) and a cycle number (quotient), and the third divided by 6 becomes
			// total. For example, getColor(2, 7, 12) gives index 1, curId 1 and total 2; the ratio
			// is 2 / 4 and f is 0, so the result is Accent2 with a tint of 100000. A negative
			// second argument gives a negative index, which throws in palettes 2 and 3.
			int index = j % 6;
			int curId = j / 6;
			int total = k/ 6;
			ColorFilter filter = createColorFilter(curId, total);
			switch(i){
			case 1:
				return getPattern1(index, filter);
			case 2:
				return getPattern2(index, filter);
			case 3:
				return getPattern3(index, filter);
			case 4:
				return getPattern4(index, filter);
			default:
				// Only palettes 1 to 4 exist, and the calls in this class pass only those four
				// values.
				throw new IllegalStateException();
			}
		}
		
		
	}
}
