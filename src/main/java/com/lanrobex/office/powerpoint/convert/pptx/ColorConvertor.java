package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.ISystemColorProvider.SystemColorEnum;
import com.lanrobex.office.powerpoint.color.filter.AlphaColorFilter;
import com.lanrobex.office.powerpoint.color.filter.AlphaModulationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.AlphaOffColorFilter;
import com.lanrobex.office.powerpoint.color.filter.BlueColorFilter;
import com.lanrobex.office.powerpoint.color.filter.BlueModulationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.BlueOffsetColorFilter;
import com.lanrobex.office.powerpoint.color.filter.ColorFilter;
import com.lanrobex.office.powerpoint.color.filter.GammaColorFilter;
import com.lanrobex.office.powerpoint.color.filter.GreenColorFilter;
import com.lanrobex.office.powerpoint.color.filter.GreenModulationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.GreenOffsetColorFilter;
import com.lanrobex.office.powerpoint.color.filter.HueColorFilter;
import com.lanrobex.office.powerpoint.color.filter.HueModulationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.HueOffsetColorFilter;
import com.lanrobex.office.powerpoint.color.filter.LightnessColorFilter;
import com.lanrobex.office.powerpoint.color.filter.LightnessModulationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.LightnessOffsetColorFilter;
import com.lanrobex.office.powerpoint.color.filter.RedColorFilter;
import com.lanrobex.office.powerpoint.color.filter.RedModulationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.RedOffsetColorFilter;
import com.lanrobex.office.powerpoint.color.filter.SaturationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.SaturationModulationColorFilter;
import com.lanrobex.office.powerpoint.color.filter.SaturationOffsetColorFilter;
import com.lanrobex.office.powerpoint.color.filter.ShadeColorFilter;
import com.lanrobex.office.powerpoint.color.filter.TintColorFilter;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorTransform;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_HslColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PresetColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_SRgbColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ScRgbColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_SchemeColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_SystemColor;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableStyleTextStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.ColorRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.EG_ColorChoice;
import com.lanrobex.office.powerpoint.model.ColorScheme.ColorSchemeEnum;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty.SystemColorProperty;
import com.lanrobex.office.powerpoint.properties.ext.PresetColorEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.common.collect.ImmutableList;
import javax.annotation.CheckForNull;

/**
 * Turns DrawingML colours into colour properties: the base colour and its transforms, which
 * become colour filters applied in document order.
 */
public class ColorConvertor {

	/** The scheme names of DrawingML and the scheme entries they stand for; phClr is the style colour. */
	public static final Map<String, ColorSchemeEnum> SCHEME_COLORS = new HashMap<String, ColorSchemeEnum>();

	static {
		SCHEME_COLORS.put("accent1", ColorSchemeEnum.Accent1);
		SCHEME_COLORS.put("accent2", ColorSchemeEnum.Accent2);
		SCHEME_COLORS.put("accent3", ColorSchemeEnum.Accent3);
		SCHEME_COLORS.put("accent4", ColorSchemeEnum.Accent4);
		SCHEME_COLORS.put("accent5", ColorSchemeEnum.Accent5);
		SCHEME_COLORS.put("accent6", ColorSchemeEnum.Accent6);
		SCHEME_COLORS.put("tx1", ColorSchemeEnum.Text1);
		SCHEME_COLORS.put("tx2", ColorSchemeEnum.Text2);
		SCHEME_COLORS.put("bg1", ColorSchemeEnum.Background1);
		SCHEME_COLORS.put("bg2", ColorSchemeEnum.Background2);
		SCHEME_COLORS.put("dk1", ColorSchemeEnum.Dark1);
		SCHEME_COLORS.put("dk2", ColorSchemeEnum.Dark2);
		SCHEME_COLORS.put("lt1", ColorSchemeEnum.Light1);
		SCHEME_COLORS.put("lt2", ColorSchemeEnum.Light2);
		SCHEME_COLORS.put("hlink", ColorSchemeEnum.Hyperlink);
		SCHEME_COLORS.put("folHlink", ColorSchemeEnum.HyperlinkFollowed);
		SCHEME_COLORS.put("phClr", ColorSchemeEnum.StyleColor);
	}

	/** The colour an element holds, or null when it holds none. */
	public static @CheckForNull ColorProperty convertCTColor(EG_ColorChoice choice) {
		return choice != null ? convertColor(choice.getColor()) : null;
	}

	/** The text colour of a table style part, or null when it sets none. */
	public static @CheckForNull ColorProperty convertTableStyleText(CT_TableStyleTextStyle textStyle) {
		if (textStyle == null) {
			return null;
		}
		ColorProperty color = convertCTColor(textStyle);
		if (color == null && textStyle.fontRef != null) {
			color = convertCTColor(textStyle.fontRef);
		}
		return color;
	}

	/** A colour element as a colour property; an unknown preset or scheme name gives null. */
	public static @CheckForNull ColorProperty convertColor(ColorRecord color) {
		if (color == null) {
			return null;
		}
		ImmutableList<ColorFilter> filters = convertTransforms(color.transforms);
		if (color instanceof CT_SRgbColor) {
			String val = ((CT_SRgbColor) color).val;
			return val != null ? ColorProperty.formRGBBase(Integer.parseInt(val.trim(), 16), filters) : null;
		} else if (color instanceof CT_SchemeColor) {
			ColorSchemeEnum scheme = SCHEME_COLORS.get(((CT_SchemeColor) color).val);
			return scheme != null ? ColorProperty.fromColorScheme(scheme, filters) : null;
		} else if (color instanceof CT_PresetColor) {
			try {
				return ColorProperty.fromPresetColor(PresetColorEnum.valueOf(((CT_PresetColor) color).val), filters);
			} catch (RuntimeException e) {
				return null;
			}
		} else if (color instanceof CT_SystemColor) {
			// The system colour itself is not known here; the value it last had stands for it.
			String last = ((CT_SystemColor) color).lastClr;
			Integer lastColor = last != null ? Integer.valueOf(0xFF000000 | Integer.parseInt(last.trim(), 16)) : null;
			return new SystemColorProperty(SystemColorEnum.Stub, lastColor, filters);
		} else if (color instanceof CT_HslColor) {
			CT_HslColor hsl = (CT_HslColor) color;
			return ColorProperty.fromHSL(toInt(hsl.hue), toInt(hsl.sat), toInt(hsl.lum), filters);
		} else if (color instanceof CT_ScRgbColor) {
			CT_ScRgbColor sc = (CT_ScRgbColor) color;
			return ColorProperty.formRGBPercentageBase(linearToScaled(sc.r), linearToScaled(sc.g),
					linearToScaled(sc.b), filters);
		}
		return null;
	}

	/**
	 * A linear scRGB component (1000ths of a percent) as the gamma-encoded channel value times
	 * 1000000, the scale ColorProperty.formRGBPercentageBase divides away.
	 */
	public static int linearToScaled(String v) {
		double lin = Math.max(0, Math.min(1, toInt(v) / 100000d));
		double s = lin <= 0.0031308 ? 12.92 * lin : 1.055 * Math.pow(lin, 1 / 2.4) - 0.055;
		return (int) Math.round(s * 255) * 1000000;
	}

	/** The transforms as colour filters, in order; null when there are none. */
	public static @CheckForNull ImmutableList<ColorFilter> convertTransforms(List<CT_ColorTransform> transforms) {
		if (transforms == null || transforms.isEmpty()) {
			return null;
		}
		List<ColorFilter> filters = new ArrayList<ColorFilter>();
		for (CT_ColorTransform t : transforms) {
			ColorFilter filter = convertTransform(t);
			if (filter != null) {
				filters.add(filter);
			}
		}
		return filters.isEmpty() ? null : ImmutableList.copyOf(filters);
	}

	/** One transform as a filter; transforms without a filter (comp, inv, gray) give null. */
	public static @CheckForNull ColorFilter convertTransform(CT_ColorTransform t) {
		String name = t.name;
		int v = toInt(t.val);
		if ("tint".equals(name)) {
			return new TintColorFilter(v);
		} else if ("shade".equals(name)) {
			return new ShadeColorFilter(v);
		} else if ("alpha".equals(name)) {
			return new AlphaColorFilter(v);
		} else if ("alphaMod".equals(name)) {
			return new AlphaModulationColorFilter(v);
		} else if ("alphaOff".equals(name)) {
			return new AlphaOffColorFilter(v);
		} else if ("hue".equals(name)) {
			return new HueColorFilter(v);
		} else if ("hueMod".equals(name)) {
			return new HueModulationColorFilter(v);
		} else if ("hueOff".equals(name)) {
			return new HueOffsetColorFilter(v);
		} else if ("sat".equals(name)) {
			return new SaturationColorFilter(v);
		} else if ("satMod".equals(name)) {
			return new SaturationModulationColorFilter(v);
		} else if ("satOff".equals(name)) {
			return new SaturationOffsetColorFilter(v);
		} else if ("lum".equals(name)) {
			return new LightnessColorFilter(v);
		} else if ("lumMod".equals(name)) {
			return new LightnessModulationColorFilter(v);
		} else if ("lumOff".equals(name)) {
			return new LightnessOffsetColorFilter(v);
		} else if ("red".equals(name)) {
			return new RedColorFilter(v);
		} else if ("redMod".equals(name)) {
			return new RedModulationColorFilter(v);
		} else if ("redOff".equals(name)) {
			return new RedOffsetColorFilter(v);
		} else if ("green".equals(name)) {
			return new GreenColorFilter(v);
		} else if ("greenMod".equals(name)) {
			return new GreenModulationColorFilter(v);
		} else if ("greenOff".equals(name)) {
			return new GreenOffsetColorFilter(v);
		} else if ("blue".equals(name)) {
			return new BlueColorFilter(v);
		} else if ("blueMod".equals(name)) {
			return new BlueModulationColorFilter(v);
		} else if ("blueOff".equals(name)) {
			return new BlueOffsetColorFilter(v);
		} else if ("gamma".equals(name)) {
			return new GammaColorFilter();
		} else if ("invGamma".equals(name)) {
			return new GammaColorFilter(true);
		}
		return null;
	}

	public static int toInt(String v) {
		return v != null ? Integer.parseInt(v.trim()) : 0;
	}
}
