/*
 * Models a color that is either a fixed packed ARGB int or a reference (theme scheme slot, preset
 * or system color) that is resolved when drawn. The static factories build one of four subclasses.
 * Each subclass implements getARGBImpl to give a base color, and getARGB then passes that color
 * through the optional filter list in order. Only scheme references read the ColorScheme passed to
 * getARGB; fixed, preset and system colors ignore it. HSL and RGB factory inputs are converted to
 * a packed color once, when the object is built.
 */
package com.lanrobex.office.powerpoint.properties;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.ISystemColorProvider.SystemColorEnum;
import com.lanrobex.office.powerpoint.color.filter.AlphaColorFilter;
import com.lanrobex.office.powerpoint.color.filter.ColorFilter;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorScheme.ColorSchemeEnum;
import com.lanrobex.office.powerpoint.properties.ColorProperty.ARGBColorProperty.ColorType;
import com.lanrobex.office.powerpoint.properties.ext.PresetColorEnum;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

/**
 * 颜色属性
 * <p>
 * 可能既是RGB颜色，也可能是系统颜色或方案颜色（包括PresetColor）。这时 getARGB 方法传入 ColorScheme，并且可能返回
 * ColorProperty.TRANSPARENT
 * 
 */
public abstract class ColorProperty implements Property {
	public static final long serialVersionUID = 3631971945637754012L;

	/**
	 * 透明颜色
	 */
	public static final ColorProperty TRANSPARENT = formARGBBase(0x00000000);
	/**
	 * 黑色
	 */
	public static final ColorProperty DARK = formARGBBase(0xFF000000);
	/**
	 * 鲜红色
	 */
	public static final ColorProperty Red = formARGBBase(0xFFFF0000);
	/**
	 * 白色
	 */
	public static final ColorProperty White = formARGBBase(0xFFFFFFFF);

	/**
	 * Filters that getARGB applies in list order, each one working on the previous result. Null
	 * means the base color is returned unchanged. It is set by the list-taking constructors, and
	 * on a fresh instance by the deprecated alpha factory.
	 */
	public ImmutableList<? extends ColorFilter> filterList;

	public ColorProperty() {
	}

	/**
	 * Splits the int into its four bytes and repacks them with Color.argb, so the stored value
	 * equals the input; for example 0x80FF0000 keeps its half alpha.
	 */
	public static ColorProperty formARGBBase(int color) {
		int alpha = (color >> 24) & 0xFF;
		int red = (color >> 16) & 0xFF;
		int green = (color >> 8) & 0xFF;
		int blue = (color) & 0xFF;
		return new ARGBColorProperty(ColorType.RgbColorModelHex, Color.argb(alpha, red, green, blue));
	}

	/**
	 * Drops the top byte and packs with Color.rgb, which forces full opacity: 0x80112233 becomes
	 * 0xFF112233.
	 */
	public static ColorProperty formRGBBase(int color) {
		int red = (color >> 16) & 0xFF;
		int green = (color >> 8) & 0xFF;
		int blue = (color) & 0xFF;
		return new ARGBColorProperty(ColorType.RgbColorModelHex, Color.rgb(red, green, blue));
	}

	public static ColorProperty formRGBPercentageBase(int red, int green, int blue) {
		return new ARGBColorProperty(ColorType.RgbColorModelPercentage, Color.rgb(red / 1000000, green / 1000000, blue / 1000000));
	}

	public static ColorProperty fromColorScheme(ColorSchemeEnum schemeIndex) {
		return new SchemeColorProperty(schemeIndex);
	}

	/**
	 * 
	 * @param hue
	 *            色相，单位为 1/60000 度
	 * @param saturation
	 *            饱和度，单位为 1/1000 百分比
	 * @param luminance
	 *            亮度，单位为 1/1000 百分比
	 */
	public static ColorProperty fromHSL(int hue, int saturation, int luminance) {
		// Zero saturation gives a gray. Luminance 50000 gives 50 / 100 * 255 = 127.5, which is
		// truncated to 127 for every channel.
		if (saturation == 0) {
			int color = (int) ((luminance / 1000 / 100.0F) * 255.0F);
			return new ARGBColorProperty(ColorType.HslColor, Color.rgb(color, color, color));
		}

		// Converts the inputs to degrees and to fractions of 1; for example, luminance 50000 gives
		// l = 0.5 and saturation 100000 gives s = 1.
		float h = hue / 60000;
		float l = (luminance / 1000) / 100.0F;
		float s = (saturation / 1000) / 100.0F;

		// temp_1 and temp_2 are the high and low channel levels. For l = 0.5 and s = 1, the else
		// branch gives temp_1 = 0.5 + 1 - 0.5 = 1, so temp_2 = 0.
		float temp_1;
		if (l < 0.5) {
			temp_1 = l * (1 + s);
		} else {
			temp_1 = l + s - l * s;
		}
		float temp_2 = 2 * l - temp_1;

		h = h / 360;

		// Each channel samples the hue at a different offset: red a third of a turn ahead, green
		// at the hue itself and blue a third behind.
		float temp_r = h + 1f / 3;
		float temp_g = h;
		float temp_b = h - 1f / 3;

		// Wraps the offsets back into the 0 to 1 range; with hue 0, temp_b = -1/3 becomes 2/3.
		if (temp_r < 0) {
			temp_r++;
		}
		if (temp_g < 0) {
			temp_g++;
		}
		if (temp_b < 0) {
			temp_b++;
		}

		if (1 < temp_r) {
			temp_r--;
		}
		if (1 < temp_g) {
			temp_g--;
		}
		if (1 < temp_b) {
			temp_b--;
		}

		float r, g, b;

		// Piecewise ramp: rising over the first sixth, flat at temp_1 up to one half, falling
		// until two thirds, then temp_2. For hue 0, l = 0.5 and s = 1, temp_r = 1/3 gives r = 1,
		// temp_g = 0 gives g = 0, and temp_b = 2/3 falls to the last case, giving b = 0. The
		// result is 0xFFFF0000.
		if (temp_r < 1f / 6) {
			r = temp_2 + (temp_1 - temp_2) * 6 * temp_r;
		} else if (1f / 6 <= temp_r && temp_r < 0.5) {
			r = temp_1;
		} else if (0.5 <= temp_r && temp_r < 2f / 3) {
			r = temp_2 + (temp_1 - temp_2) * 6 * (2f / 3 - temp_r);
		} else {
			r = temp_2;
		}

		if (temp_g < 1f / 6) {
			g = temp_2 + (temp_1 - temp_2) * 6 * temp_g;
		} else if (1f / 6 <= temp_g && temp_g < 0.5) {
			g = temp_1;
		} else if (0.5 <= temp_g && temp_g < 2f / 3) {
			g = temp_2 + (temp_1 - temp_2) * 6 * (2f / 3 - temp_g);
		} else {
			g = temp_2;
		}

		if (temp_b < 1f / 6) {
			b = temp_2 + (temp_1 - temp_2) * 6 * temp_b;
		} else if (1f / 6 <= temp_b && temp_b < 0.5) {
			b = temp_1;
		} else if (0.5 <= temp_b && temp_b < 2f / 3) {
			b = temp_2 + (temp_1 - temp_2) * 6 * (2f / 3 - temp_b);
		} else {
			b = temp_2;
		}
		// Channels are scaled to 0 to 255 and truncated. Color.rgb makes the result fully opaque.
		return new ARGBColorProperty(ColorType.HslColor, Color.rgb((int) (r * 255), (int) (g * 255), (int) (b * 255)));
	}

	public static ColorProperty fromPresetColor(PresetColorEnum presetIndex) {
		return new PresetColorProperty(presetIndex);
	}

	public static ColorProperty fromSystemColor(SystemColorEnum index) {
		return new SystemColorProperty(index, null);
	}

	/**
	 * Base color before any filters run; each subclass decides whether it reads the scheme.
	 */
	public abstract int getARGBImpl(ColorScheme scheme);

	/**
	 * 获取实际的颜色值
	 * <p>
	 * 其中 SchemeColor 会通过传入的 ColorScheme 确定颜色值，之后依次应用颜色滤镜。
	 */
	public int getARGB(ColorScheme scheme) {
		// The base color is resolved first and the filters run on it afterwards, so a filter such
		// as alpha works on the final scheme, preset or system value.
		int color = getARGBImpl(scheme);
		if (filterList != null) {
			for (int i = 0; i < filterList.size(); i++) {
				color = filterList.get(i).filter(color);
			}
		}
		return color;
	}

	public static class ARGBColorProperty extends ColorProperty {
		public static final long serialVersionUID = 1L;
		/**
		 * Records which input form built the color (hex, percentage or HSL). It does not affect
		 * the ARGB result and is only returned by getRecommendColorType.
		 */
		public ColorType colorType;

		public int color;

		public ARGBColorProperty(ColorType colorType, int color) {
			this(colorType, color, null);
		}

		public ARGBColorProperty(ColorType colorType, int color, ImmutableList<? extends ColorFilter> list) {
			super(list);
			this.colorType = colorType;
			this.color = color;
		}

		@Override
		public boolean equals(Property other) {
			// Compares only the packed color; colorType and filters are ignored, so an HSL-built
			// red equals formARGBBase(0xFFFF0000).
			return ARGBColorProperty.class.isInstance(other) && this.color == ((ARGBColorProperty) other).color;
		}

		public ColorType getRecommendColorType() {
			return this.colorType;
		}

		@Override
		public int getARGBImpl(ColorScheme scheme) {
			return this.color;
		}

		@Override
		public String toString() {
			// Integer.toHexString drops leading zeros, so TRANSPARENT prints "( 0x0 )" and DARK
			// prints "( 0xff000000 )".
			return "( 0x" + Integer.toHexString(this.color) + " )";
		}

		public enum ColorType {
			RgbColorModelPercentage, HslColor, RgbColorModelHex
		}
	}

	public static class SchemeColorProperty extends ColorProperty {
		public static final long serialVersionUID = 1L;

		public ColorSchemeEnum index;

		public SchemeColorProperty(ColorSchemeEnum index) {
			this(index, null);
		}

		public SchemeColorProperty(ColorSchemeEnum index, ImmutableList<? extends ColorFilter> list) {
			super(list);
			this.index = index;
		}

		@Override
		public boolean equals(Property other) {
			// Equal when both refer to the same scheme slot; filters are not compared.
			return SchemeColorProperty.class.isInstance(other) && this.index == ((SchemeColorProperty) other).index;
		}

		public ColorSchemeEnum getColorSchemeIndex() {
			return this.index;
		}

		@Override
		public int getARGBImpl(ColorScheme scheme) {
			// Looks up the slot's own ColorProperty in the scheme and resolves it with the same
			// scheme. That entry's filters therefore run first, and this instance's filters run
			// afterwards in getARGB. The scheme is dereferenced here, so this subclass needs a
			// scheme.
			return scheme.getSchemeColor(index).getARGB(scheme);
		}

		@Override
		public String toString() {
			return "Color(" + this.index + ")";
		}
	}

	public static class PresetColorProperty extends ColorProperty {
		public static final long serialVersionUID = 1L;
		public PresetColorEnum preset;

		public PresetColorProperty(PresetColorEnum preset) {
			this(preset, null);
		}

		public PresetColorProperty(PresetColorEnum preset, ImmutableList<? extends ColorFilter> list) {
			super(list);
			this.preset = preset;
		}

		@Override
		public boolean equals(Property other) {
			// Equal when both hold the same preset constant; filters are not compared.
			return PresetColorProperty.class.isInstance(other) && ((PresetColorProperty) other).preset == this.preset;
		}

		public PresetColorEnum getPresetColor() {
			return this.preset;
		}

		@Override
		public int getARGBImpl(ColorScheme scheme) {
			// The color comes from the preset enum alone; the scheme is ignored.
			return this.preset.getARGB();
		}
	}

	public static class SystemColorProperty extends ColorProperty {
		public static final long serialVersionUID = 1L;
		public SystemColorEnum index;

		/**
		 * Concrete color stored with the system index. It is null when absent, and fromSystemColor
		 * always passes null.
		 */
		public Integer lastColor;

		public SystemColorProperty(SystemColorEnum index, Integer lastColor) {
			this(index, lastColor, null);
		}

		public SystemColorProperty(SystemColorEnum index, Integer lastColor, ImmutableList<? extends ColorFilter> list) {
			super(list);
			this.index = index;
			this.lastColor = lastColor;
		}

		@Override
		public boolean equals(Property other) {
			// Compares only the index, so two instances with different lastColor values or filters
			// are equal.
			return SystemColorProperty.class.isInstance(other) && ((SystemColorProperty) other).index == index;
		}

		@Nullable
		public Integer getLastColor() {
			return this.lastColor;
		}

		@Override
		public int getARGBImpl(ColorScheme scheme) {
			// A stored color is used when present. Otherwise TRANSPARENT's value, 0, is used, and
			// this instance's filters are still applied afterwards by getARGB.
			if (this.lastColor != null) {
				return this.lastColor;
			}
			return TRANSPARENT.getARGB(scheme);
		}

		public SystemColorEnum getSystemColor() {
			return this.index;
		}

		@Override
		public String toString() {
			return "SysColor(" + this.index + ")";
		}
	}

	@Nullable
	public ImmutableList<? extends ColorFilter> getColorFilters() {
		return this.filterList;
	}

	/**
	 * Used by every subclass constructor to attach filters; the list may be null.
	 */
	public ColorProperty(ImmutableList<? extends ColorFilter> list) {
		this.filterList = list;
	}

	/**
	 * Builds the color with formARGBBase, then replaces its filter list with a single alpha filter
	 * whose value maps 0 to 255 onto 0 to 100000. For example, alpha 255 gives 100000 and alpha 51
	 * gives 51 * 100000 / 255 = 20000.
	 */
	@Deprecated
	public static ColorProperty formRGBBase(int alpha, int colorToCheck) {
		ColorProperty colorProperty = formARGBBase(colorToCheck);
		colorProperty.filterList = ImmutableList.<ColorFilter> of(new AlphaColorFilter((int) (alpha * 1000 * 100 / 255.0)));
		return colorProperty;
	}

	public static ColorProperty fromColorScheme(ColorSchemeEnum schemeIndex, ImmutableList<? extends ColorFilter> list) {
		return new SchemeColorProperty(schemeIndex, list);
	}

	public static ColorProperty fromPresetColor(PresetColorEnum presetIndex, ImmutableList<? extends ColorFilter> list) {
		return new PresetColorProperty(presetIndex, list);
	}

	public static ColorProperty fromSystemColor(SystemColorEnum index, ImmutableList<? extends ColorFilter> list) {
		return new SystemColorProperty(index, null, list);
	}

	/**
	 * Same packing as the one-argument formRGBBase, so alpha is still forced to full, but with the
	 * given filters attached.
	 */
	public static ColorProperty formRGBBase(int color, @Nullable ImmutableList<? extends ColorFilter> list) {
		int red = (color >> 16) & 0xFF;
		int green = (color >> 8) & 0xFF;
		int blue = (color) & 0xFF;
		return new ARGBColorProperty(ColorType.RgbColorModelHex, Color.rgb(red, green, blue), list);
	}

	public static ColorProperty formRGBPercentageBase(int red, int green, int blue, ImmutableList<? extends ColorFilter> list) {
		return new ARGBColorProperty(ColorType.RgbColorModelPercentage, Color.rgb(red / 1000000, green / 1000000, blue / 1000000), list);
	}

	/**
	 * 
	 * @param hue
	 *            色相，单位为 1/60000 度
	 * @param saturation
	 *            饱和度，单位为 1/1000 百分比
	 * @param luminance
	 *            亮度，单位为 1/1000 百分比
	 */
	public static ColorProperty fromHSL(int hue, int saturation, int luminance, ImmutableList<? extends ColorFilter> list) {
		// Same HSL conversion as the three-argument fromHSL, with the filter list attached to the
		// result.
		if (saturation == 0) {
			int color = (int) ((luminance / 1000 / 100.0F) * 255.0F);
			return new ARGBColorProperty(ColorType.HslColor, Color.rgb(color, color, color), list);
		}

		float h = hue / 60000;
		float l = (luminance / 1000) / 100.0F;
		float s = (saturation / 1000) / 100.0F;

		float temp_1;
		if (l < 0.5) {
			temp_1 = l * (1 + s);
		} else {
			temp_1 = l + s - l * s;
		}
		float temp_2 = 2 * l - temp_1;

		h = h / 360;

		float temp_r = h + 1f / 3;
		float temp_g = h;
		float temp_b = h - 1f / 3;

		if (temp_r < 0) {
			temp_r++;
		}
		if (temp_g < 0) {
			temp_g++;
		}
		if (temp_b < 0) {
			temp_b++;
		}

		if (1 < temp_r) {
			temp_r--;
		}
		if (1 < temp_g) {
			temp_g--;
		}
		if (1 < temp_b) {
			temp_b--;
		}

		float r, g, b;

		if (temp_r < 1f / 6) {
			r = temp_2 + (temp_1 - temp_2) * 6 * temp_r;
		} else if (1f / 6 <= temp_r && temp_r < 0.5) {
			r = temp_1;
		} else if (0.5 <= temp_r && temp_r < 2f / 3) {
			r = temp_2 + (temp_1 - temp_2) * 6 * (2f / 3 - temp_r);
		} else {
			r = temp_2;
		}

		if (temp_g < 1f / 6) {
			g = temp_2 + (temp_1 - temp_2) * 6 * temp_g;
		} else if (1f / 6 <= temp_g && temp_g < 0.5) {
			g = temp_1;
		} else if (0.5 <= temp_g && temp_g < 2f / 3) {
			g = temp_2 + (temp_1 - temp_2) * 6 * (2f / 3 - temp_g);
		} else {
			g = temp_2;
		}

		if (temp_b < 1f / 6) {
			b = temp_2 + (temp_1 - temp_2) * 6 * temp_b;
		} else if (1f / 6 <= temp_b && temp_b < 0.5) {
			b = temp_1;
		} else if (0.5 <= temp_b && temp_b < 2f / 3) {
			b = temp_2 + (temp_1 - temp_2) * 6 * (2f / 3 - temp_b);
		} else {
			b = temp_2;
		}
		return new ARGBColorProperty(ColorType.HslColor, Color.rgb((int) (r * 255), (int) (g * 255), (int) (b * 255)), list);
	}

}
