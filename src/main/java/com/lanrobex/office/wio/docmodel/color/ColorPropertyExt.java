/*
 * Models a document color as a base value plus an optional list of color filters, and resolves it
 * to a packed ARGB int. Each subclass supplies the base through getARGBImpl: a fixed ARGB int, a
 * preset enum's value, a system color's stored last value, or a slot looked up in the ColorScheme
 * the caller passes in. getARGB then runs the non-alpha filters in list order and one alpha filter
 * last. Static factories build the fixed-value variant from hex, percentage or HSL input and
 * record which form was used. clone rebuilds a subclass with each filter cloned into a new list.
 */
package com.lanrobex.office.wio.docmodel.color;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.properties.ext.PresetColorEnum;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.ColorFilter;
import com.lanrobex.office.wio.docmodel.properties.Property;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

public abstract class ColorPropertyExt extends Property {
	public static final long serialVersionUID = 3631971945637754012L;

	/**
	 * Null means no filters. Order matters for every filter except AlphaColorFilter, which getARGB
	 * moves to the end.
	 */
	public ImmutableList<? extends ColorFilter> filterList;
	
	public ColorPropertyExt()
	{		
	}

	public ColorPropertyExt(ImmutableList<? extends ColorFilter> filterList)
	{
		this.filterList=filterList;
	}
	
	/**
	 * Returns the unfiltered base. Only SchemeColorProperty reads scheme; the other subclasses
	 * ignore it.
	 */
	abstract public int getARGBImpl(ColorScheme scheme);
	
	abstract public String toString();
	
	/**
	 * Each non-alpha filter takes the previous result, starting from the base. For a list [alpha,
	 * tint, shade], the run order is tint, shade, then alpha.
	 */
	public int getARGB(ColorScheme scheme)
	{
		int ret=getARGBImpl(scheme);
		if(filterList==null)
		{
			return ret;
		}
		else
		{			
			// the alpha filter is applied after all other filters
			AlphaColorFilter alphaFilter=null;
			for(int i=0;i<filterList.size();i++)
			{
				if(AlphaColorFilter.class.isInstance(filterList.get(i)))
				{
					// A later alpha filter overwrites an earlier one here, so with two alpha
					// filters only the last in the list takes effect.
					alphaFilter=(AlphaColorFilter)filterList.get(i);
				}
				else
				{
					ret=filterList.get(i).filter(ret);							
				}
			}
			
			if(alphaFilter!=null)
			{
				ret=alphaFilter.filter(ret);
			}		
		}
		
		return ret;
	}				
	
	/**
	 * Get a list of color filters for this color, the filters should been applied to the color result 
	 * @return list of color filters. can be null 
	 */
	@Nullable
	public ImmutableList<? extends ColorFilter> getColorFilters()
	{
		return filterList;
	}

	/**
	 * Shared instances with a null filter list. TRANSPARENT resolves to 0x00000000, and
	 * SystemColorProperty falls back to it when it has no last color.
	 */
	static final public ColorPropertyExt TRANSPARENT = ColorPropertyExt.formRGBBase(0x00000000);
	static final public ColorPropertyExt DARK = ColorPropertyExt.formRGBBase(0xFF000000);
	static final public ColorPropertyExt White = ColorPropertyExt.formRGBBase(0xFFFFFFFF);
	static final public ColorPropertyExt Red = ColorPropertyExt.formRGBBase(0xFFFF0000);

	/**
	 * The factories without a list leave filterList null; those with one pass it through as given.
	 * fromSystemColor always stores a null lastColor.
	 */
	static public ColorPropertyExt fromColorScheme(final ColorScheme.ColorSchemeEnum cse) {
		return new SchemeColorProperty(cse);
	}
	
	static public ColorPropertyExt fromPresetColor(final PresetColorEnum pce) {
		return new PresetColorProperty(pce);
	}
	
	static public ColorPropertyExt fromSystemColor(final ISystemColorProvider.SystemColorEnum sce) {
		return new SystemColorProperty(sce,null);
	}	

	static public ColorPropertyExt fromColorScheme(final ColorScheme.ColorSchemeEnum cse, final ImmutableList<? extends ColorFilter> filters) {
		return new SchemeColorProperty(cse, filters);
	}
	
	static public ColorPropertyExt fromPresetColor(final PresetColorEnum pce, final ImmutableList<? extends ColorFilter> filters) {
		return new PresetColorProperty(pce, filters);
	}
	
	static public ColorPropertyExt fromSystemColor(final ISystemColorProvider.SystemColorEnum sce, final ImmutableList<? extends ColorFilter> filters) {
		return new SystemColorProperty(sce, null, filters);
	}	

	/**
	 * Subclasses build a new instance and clone each filter into a fresh list. A null filter list
	 * comes back as an empty one, which getARGB treats the same way.
	 */
	@Override
	abstract public ColorPropertyExt clone() throws CloneNotSupportedException;
	
	/**
	 * Splits the int into four bytes and reassembles them with Color.argb, so the alpha byte is
	 * kept. The & 0xff masks undo the sign extension of >>: for 0xFF336699, >> 24 gives -1, which
	 * masks to 255.
	 */
	static public ColorPropertyExt formRGBBase(int ARGBValueHex) {	
		return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelHex, Color.argb(
				(ARGBValueHex >> 24) & 0xff,
				(ARGBValueHex >> 16) & 0xff,
				(ARGBValueHex >> 8) & 0xff,
				(ARGBValueHex) & 0xff ) );		
	}
	
	/**
	 * Uses Color.rgb, so the top byte is discarded and the base is always opaque. For example,
	 * 0x80FF0000 becomes 0xFFFF0000 before any filter runs.
	 */
	static public ColorPropertyExt formRGBBase(int ARGBValueHex, @Nullable ImmutableList<? extends ColorFilter> filters) {	
		return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelHex, Color.rgb(
				(ARGBValueHex >> 16) & 0xff,
				(ARGBValueHex >> 8) & 0xff,
				(ARGBValueHex) & 0xff ), filters );		
	}
	
	/**
	 * The base keeps argb's own alpha byte, and the separate alpha becomes a single
	 * AlphaColorFilter scaled so that 255 maps to 100000. For example, 128 gives 12800000 / 255 =
	 * 50196.07, which truncates to 50196; int math cannot overflow for 0..255.
	 */
	static public ColorPropertyExt formRGBBase(int alpha, int argb) {
		final ColorPropertyExt prop = formRGBBase(argb);
		final int alphaPercentage = (int)(alpha * 1000 * 100 / 255d);
		prop.filterList = ImmutableList.of((ColorFilter)new AlphaColorFilter(alphaPercentage));
		return prop;
	}
	
	/**
	 * Each argument is integer-divided by 1,000,000 and used as a 0..255 channel, so 128,900,000
	 * gives 128. The result is opaque and tagged RgbColorModelPercentage; the four-argument form
	 * below does the same and adds filters.
	 */
	static public ColorPropertyExt formRGBPercentageBase(int red000, int green000, int blue000) {
		return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelPercentage,
				Color.rgb((red000/1000000),
						(green000/1000000), 
						(blue000/1000000)));		
	}

	static public ColorPropertyExt formRGBPercentageBase(int red000, int green000, int blue000, final ImmutableList<? extends ColorFilter> filters) {
		return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelPercentage,
				Color.rgb((red000/1000000),
						(green000/1000000), 
						(blue000/1000000)),
				filters);		
	}
	
	/**
	 * hue is divided by 60000 to get degrees, and sat and lum by 1000 to get percentages. Each of
	 * these is an integer division, so fractions are dropped before any float math.
	 */
	static public ColorPropertyExt fromHSL(int hue, int sat, int lum) {
		if(sat == 0) {
			// Zero saturation gives a gray. lum 50000 becomes 50, then 0.5, then 0.5*256 = 128;
			// lum 100000 gives 256, which the cap brings down to 255.
			final int lumIndex = Math.min(255, (int) (((lum/1000) / 100.0f)*256));
			return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb(lumIndex, lumIndex, lumIndex));
		} else {
			float r = 0;
			float g = 0;
			float b = 0;
			// Because the divisions are on ints, h holds whole degrees (hue 7200000 gives 120). l
			// and s are fractions 0..1, so lum 75500 gives 75, then 0.75.
			final float h = (hue/60000);
			final float l = ((lum/1000)/100.0f);
			final float s = ((sat/1000)/100.0f);
			float m2 = 0;
			if(l < 0.5)
				m2 = l * (1+s);
			else 
				m2 = l + s -(l*s);
			// m2 and m1 are the upper and lower values each channel moves between. Their sum is
			// always 2l, so they sit evenly around the luminance.
			final float m1 = 2*l - m2;
			// hk is the hue as a fraction of a full turn. The three channels sample it one third
			// apart, and the wraps below bring each sample back into 0..1.
			float hk = (h / 360);
			float tr = hk + (1/3f);		//tr*360 = h + 120
			float tg = hk ;				//tg*360 = h + 0
			float tb = hk - (1/3f);		//tb*360 = h - 120
			if(tr < 0) tr = tr+1;
			if(tg < 0) tg = tg+1;
			if(tb < 0) tb = tb+1;
			if(tr > 1) tr = tr-1;
			if(tg > 1) tg = tg-1;
			if(tb > 1) tb = tb-1;

			// if(tr< 1/6) then r = m1 + ((m2-m1)*6*tr)
			// else if(1/6<=tr<0.5) then r=m2
			// else if(1/2<=tr<2/3) then r = m1 + ((m2-m1)*6*(2/3-tr))
			// else r=m1
			if(tr< 1/6f) r = m1 + ((m2-m1)*6*tr);
			else if((1/6f)<=tr && tr <0.5) r=m2;
			else if((1/2f)<=tr && tr<(2/3f)) r = m1 + ((m2-m1)*6*((2/3f)-tr));
			else r=m1;

			if(tg< 1/6f) g = m1 + ((m2-m1)*6*tg);
			else if((1/6f)<=tg && tg <0.5) g=m2;
			else if((1/2f)<=tg && tg<(2/3f)) g = m1 + ((m2-m1)*6*((2/3f)-tg));
			else g=m1;

			if(tb< 1/6f) b = m1 + ((m2-m1)*6*tb);
			else if((1/6f)<=tb && tb <0.5) b=m2;
			else if((1/2f)<=tb && tb<(2/3f)) b = m1 + ((m2-m1)*6*((2/3f)-tb));
			else b=m1;
			// Worked case: hue 0, sat 100000, lum 50000. Then l = 0.5, so m2 = 1 and m1 = 0. tr =
			// 1/3 gives r = 1; tg = 0 gives g = 0; tb wraps to 2/3, which falls to the last
			// branch, so b = 0. The result is Color.rgb(255, 0, 0). Channels are truncated, so 0.5
			// becomes 127.
			return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb((int)(r*255), (int)(g*255), (int)(b*255)));
		}
	}
	
	/**
	 * Runs the same conversion as the three-argument fromHSL in both branches and attaches filters
	 * to the result.
	 */
	static public ColorPropertyExt fromHSL(int hue, int sat, int lum, final ImmutableList<? extends ColorFilter> filters) {
		if(sat == 0) {
			final int lumIndex = Math.min(255, (int) (((lum/1000) / 100.0f)*256));
			return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb(lumIndex, lumIndex, lumIndex), filters);
		} else {
			float r = 0;
			float g = 0;
			float b = 0;
			final float h = (hue/60000);
			final float l = ((lum/1000)/100.0f);
			final float s = ((sat/1000)/100.0f);
			float m2 = 0;
			if(l < 0.5)
				m2 = l * (1+s);
			else 
				m2 = l + s -(l*s);
			final float m1 = 2*l - m2;
			float hk = (h / 360);
			float tr = hk + (1/3f);		//tr*360 = h + 120
			float tg = hk ;				//tg*360 = h + 0
			float tb = hk - (1/3f);		//tb*360 = h - 120
			if(tr < 0) tr = tr+1;
			if(tg < 0) tg = tg+1;
			if(tb < 0) tb = tb+1;
			if(tr > 1) tr = tr-1;
			if(tg > 1) tg = tg-1;
			if(tb > 1) tb = tb-1;

			// if(tr< 1/6) then r = m1 + ((m2-m1)*6*tr)
			// else if(1/6<=tr<0.5) then r=m2
			// else if(1/2<=tr<2/3) then r = m1 + ((m2-m1)*6*(2/3-tr))
			// else r=m1
			if(tr< 1/6f) r = m1 + ((m2-m1)*6*tr);
			else if((1/6f)<=tr && tr <0.5) r=m2;
			else if((1/2f)<=tr && tr<(2/3f)) r = m1 + ((m2-m1)*6*((2/3f)-tr));
			else r=m1;

			if(tg< 1/6f) g = m1 + ((m2-m1)*6*tg);
			else if((1/6f)<=tg && tg <0.5) g=m2;
			else if((1/2f)<=tg && tg<(2/3f)) g = m1 + ((m2-m1)*6*((2/3f)-tg));
			else g=m1;

			if(tb< 1/6f) b = m1 + ((m2-m1)*6*tb);
			else if((1/6f)<=tb && tb <0.5) b=m2;
			else if((1/2f)<=tb && tb<(2/3f)) b = m1 + ((m2-m1)*6*((2/3f)-tb));
			else b=m1;
			return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb((int)(r*255), (int)(g*255), (int)(b*255)), filters);
		}
	}
	
	/**
	 * Color named by a PresetColorEnum. Its base comes from the enum constant, and the scheme is
	 * ignored.
	 */
	public static class PresetColorProperty extends ColorPropertyExt {
		public static final long serialVersionUID = 1L;

		public PresetColorProperty(final PresetColorEnum idx) {
			super();
			this.preset = idx;
		}
		
		public PresetColorProperty(final PresetColorEnum idx, final ImmutableList<? extends ColorFilter> filters) {
			super(filters);
			this.preset = idx;
		}

		public PresetColorEnum preset;
		
		public PresetColorEnum getPresetColor() {
			return this.preset;
		}

		/**
		 * Compares only the preset, so two instances that differ only in their filters are equal.
		 */
		@Override
		public boolean equals(Property property) {
			if (PresetColorProperty.class.isInstance(property)) {
				final PresetColorProperty tmp = (PresetColorProperty) property;
				return tmp.preset == preset;
			}
			return false;
		}

		@Override
		public int getARGBImpl(ColorScheme scheme) {
			return preset.getARGB();
		}
		
		@Override
		public String toString() {
			return "PresetColor(" + preset.toString() + ")";
		}

		@Override
		public PresetColorProperty clone() throws CloneNotSupportedException {
			final PresetColorEnum preset=this.preset;
			final List<ColorFilter> filters=new ArrayList<ColorFilter>();
			final ImmutableList<? extends ColorFilter> thisFilters=getColorFilters();
			if(thisFilters!=null)
			{
				for(int i=0;i<thisFilters.size();i++)
				{
					filters.add(thisFilters.get(i).clone());
				}
			}
			return new PresetColorProperty(preset, ImmutableList.copyOf(filters));
		}
	}
	
	/**
	 * Color tied to a system color slot. Its base is the stored lastColor, not any lookup.
	 */
	public static class SystemColorProperty extends ColorPropertyExt {
		public static final long serialVersionUID = 1L;

		public SystemColorProperty(ISystemColorProvider.SystemColorEnum systemColor, Integer lastColor)
		{
			this.index=systemColor;
			this.lastColor=lastColor;
		}
		
		public SystemColorProperty(ISystemColorProvider.SystemColorEnum systemColor, Integer lastColor, final ImmutableList<? extends ColorFilter> filters)
		{
			super(filters);
			this.index=systemColor;
			this.lastColor=lastColor;
		}
		
		public ISystemColorProvider.SystemColorEnum index;
		/**
		 * Nullable; when null, getARGBImpl returns TRANSPARENT's value.
		 */
		public Integer lastColor;
		
		public ISystemColorProvider.SystemColorEnum getSystemColor() {
			return index;
		}

		public @Nullable Integer getLastColor() {
			return lastColor;
		}

		/**
		 * Matches on both slot and lastColor, and two null lastColors count as equal. Filters are
		 * not compared.
		 */
		@Override
		public boolean equals(Property property) {
			if (SystemColorProperty.class.isInstance(property)) {
				final SystemColorProperty tmp = (SystemColorProperty) property;
				return tmp.index == this.index
						&& (tmp.lastColor == null ? this.lastColor == null : tmp.lastColor.equals(this.lastColor));
			}
			return false;
		}

		@Override
		public int getARGBImpl(ColorScheme scheme) {
			if(lastColor!=null)
			{
				return lastColor.intValue();
			}
			else
			{
				return TRANSPARENT.getARGB(scheme);
			}
		}
		
		@Override
		public String toString() {
			return "SysColor(" + index + ")";
		}

		@Override
		public SystemColorProperty clone() throws CloneNotSupportedException {
			final ISystemColorProvider.SystemColorEnum index=this.index;
			final Integer lastColor=this.lastColor;
			final List<ColorFilter> filters=new ArrayList<ColorFilter>();
			final ImmutableList<? extends ColorFilter> thisFilters=getColorFilters();
			if(thisFilters!=null)
			{
				for(int i=0;i<thisFilters.size();i++)
				{
					filters.add(thisFilters.get(i).clone());
				}
			}
			return new SystemColorProperty(index, lastColor, ImmutableList.copyOf(filters));
		}
	}
	
	/**
	 * Color that names a ColorScheme slot. It takes its value from the scheme passed to getARGB,
	 * so one instance can resolve differently under different schemes.
	 */
	public static class SchemeColorProperty extends ColorPropertyExt {
		public static final long serialVersionUID = 1L;

		public SchemeColorProperty(ColorScheme.ColorSchemeEnum schemeIndex)
		{
			this.index=schemeIndex;
		}
		
		public SchemeColorProperty(ColorScheme.ColorSchemeEnum schemeIndex, final ImmutableList<? extends ColorFilter> filters)
		{
			super(filters);
			this.index=schemeIndex;
		}
		
		public ColorScheme.ColorSchemeEnum index;
		
		public ColorScheme.ColorSchemeEnum getColorSchemeIndex()
		{
			return index;
		}
		
		@Override
		public boolean equals(Property property) {
			if (SchemeColorProperty.class.isInstance(property)) {
				final SchemeColorProperty tmp = (SchemeColorProperty) property;
				return tmp.index == this.index;
			}
			return false;
		}

		/**
		 * Resolves the slot's own color through getARGB with the same scheme. That color's filters
		 * apply first, and this property's filters then apply on top. scheme must be non-null.
		 */
		@Override
		public int getARGBImpl(ColorScheme scheme) {
			return scheme.getSchemeColor(index).getARGB(scheme);
		}
		
		@Override
		public String toString() {
			return "Color(" + index + ")";
		}

		@Override
		public SchemeColorProperty clone() throws CloneNotSupportedException {
			final ColorScheme.ColorSchemeEnum index=this.index;
			final List<ColorFilter> filters=new ArrayList<ColorFilter>();
			final ImmutableList<? extends ColorFilter> thisFilters=getColorFilters();
			if(thisFilters!=null)
			{
				for(int i=0;i<thisFilters.size();i++)
				{
					filters.add(thisFilters.get(i).clone());
				}
			}
			return new SchemeColorProperty(index, ImmutableList.copyOf(filters));
		}
	}	

	// consistent with android.graphics.Color
	public static class ARGBColorProperty extends ColorPropertyExt {
		public static final long serialVersionUID = 1L;
		
		/**
		 * Packed ARGB in android.graphics.Color layout, returned unchanged as the base.
		 */
		public int color;
		/**
		 * Records which input form built the color. equals compares it too, so the same value
		 * built from hex and from HSL is not equal.
		 */
		public ColorType colorType;
			
		public ARGBColorProperty(ColorType colorType, int color) {
			this(colorType,color,null);
		}
		
		public ARGBColorProperty(ColorType colorType, int color, final ImmutableList<? extends ColorFilter> filters) {
			super(filters);
			this.color=color;
			this.colorType=colorType;
		}
		
		public int getColorPresentValue()
		{
			return color;					
		}
		
		public ColorType getRecommendColorType()
		{
			return colorType;
		}

		@Override
		public boolean equals(Property property) {
			if (ARGBColorProperty.class.isInstance(property)) {
				final ARGBColorProperty tmp = (ARGBColorProperty) property;
				return tmp.color == this.color && tmp.colorType==this.colorType;
			}
			return false;
		}

		@Override
		public int getARGBImpl(ColorScheme scheme) {
			return color;
		}
		
		@Override
		public String toString() {
			// Prints hex without leading zeros; for example, 0x00FF0000 prints as ( 0xff0000 ).
			return "( 0x"+Integer.toHexString(color)+" )";
		}

		@Override
		public ARGBColorProperty clone() throws CloneNotSupportedException {
			final int color=this.color;
			final ColorType colorType=this.colorType;
			final List<ColorFilter> filters=new ArrayList<ColorFilter>();
			final ImmutableList<? extends ColorFilter> thisFilters=getColorFilters();
			if(thisFilters!=null)
			{
				for(int i=0;i<thisFilters.size();i++)
				{
					filters.add(thisFilters.get(i).clone());
				}
			}
			return new ARGBColorProperty(colorType,color, ImmutableList.copyOf(filters));
		}

		public static enum ColorType {
			RgbColorModelPercentage, HslColor, RgbColorModelHex
		}
	}
}
