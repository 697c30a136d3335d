/*
 * Turns raw span properties from a subclass's getProperty into typed formatting values: size,
 * weight, style, underline and strike types, caps, spacing, baseline, per-script font names, and
 * colors resolved against a ColorScheme. Private helpers cast and unwrap each property. Point
 * widths must be width type 3 and the baseline width type 1. Text color comes from the TextFill
 * property: solid fills give their own color, pattern and no-fill give transparent, and any other
 * fill gives the scheme's dark color. Underline color is resolved against a copy of the scheme
 * whose text color is replaced by this span's text color.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeTextColorOverride;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;

import javax.annotation.CheckForNull;

import support.util.debug.check.Assertions;

public abstract class SpanPropertiesGetterBase {
	/**
	 * Must return a non-null property for every type the typed getters read. Only the font name
	 * getters tolerate null.
	 */
	public abstract Property getProperty(int type);

	@SuppressWarnings("unchecked")
	private <T extends Property> T getPropertyByName(final int type) {
		return (T) getProperty(type);
	}

	private boolean getBoolean(final int type) {
		final BooleanProperty p = getPropertyByName(type);
		// Compares by equals against the TRUE constant, so any property not equal to it reads as
		// false. A null property throws.
		return p.equals(BooleanProperty.TRUE);
	}

	@CheckForNull
	private String getFontName(final int type) {
		{
			final ContainerProperty cp = getPropertyByName(type);
			// Null when the container or its font properties are absent. A missing TypefaceTypeface entry also
			// gives null.
			if (cp == null || cp.getProperties() == null) {
				return null;
			}

			final StringProperty sp = (StringProperty) ((FontProperties) cp.getProperties()).getProperty(FontProperties.TypefaceTypeface);
			return sp == null ? null : sp.getValue();
		}
	}

	private int getWidthPoint(final int type) {
		final WidthProperty wp = getPropertyByName(type);
		// Point-valued widths must be width type 3, checked through verifyTrue rather than the
		// checkTrue used for the baseline.
		Assertions.verifyTrue(wp.getType() == 3);
		return wp.getValue();
	}

	public int getBaseline() {
		final WidthProperty wp = getPropertyByName(SpanProperties.Baseline);
		// The baseline must be width type 1, unlike the type 3 point widths.
		Assertions.checkTrue(wp.getType() == 1);
		return wp.getValue();
	}

	public SpanStyle.CapsType getCapsType() {
		return ((EnumProperty<SpanStyle.CapsType>) getPropertyByName(SpanProperties.Caps)).getValue();
	}

	public int getCharacterSpacing() {
		return getWidthPoint(117);
	}

	@CheckForNull
	public String getComplexScriptFontName() {
		return getFontName(128);
	}

	@CheckForNull
	public String getEastAsianFontName() {
		return getFontName(127);
	}

	public int getFontSize() {
		// Font size is a type 3 point width, which setSpanPropsInGc converts to pixels.
		return getWidthPoint(104);
	}

	public int getHightlight(final ColorScheme scheme) {
		final FillProperty fillProperty = getPropertyByName(SpanProperties.Hightlight);
		// NoFill is recognised by equality with its shared instance. Any fill that is neither
		// NoFill nor SolidFill also yields transparent.
		if (fillProperty.equals(FillProperty.NoFill.getInstance())) {
			return ColorProperty.TRANSPARENT.getARGB(scheme);
		} else if (FillProperty.SolidFill.class.isInstance(fillProperty)) {
			return ((FillProperty.SolidFill) fillProperty).getFillColor().getARGB(scheme);
		}
		return ColorProperty.TRANSPARENT.getARGB(scheme);
	}

	@CheckForNull
	public String getLatinFontName() {
		return getFontName(126);
	}

	public SpanStyle.StrikeThroughType getStrikeThroughType() {
		return ((EnumProperty<SpanStyle.StrikeThroughType>) getPropertyByName(SpanProperties.StrikeThrough)).getValue();
	}

	@CheckForNull
	public String getSymbolFontName() {
		return getFontName(129);
	}

	public int getTextColor(final ColorScheme scheme) {
		final FillProperty fillProperty = getPropertyByName(SpanProperties.TextFill);
		// Checks run in order: PatternFill, then NoFill, then SolidFill. Any other fill class
		// falls back to the scheme's DARK color instead of transparent.
		if (FillProperty.PatternFill.class.isInstance(fillProperty)) {
			return ColorProperty.TRANSPARENT.getARGB(scheme);
		} else if (fillProperty.equals(FillProperty.NoFill.getInstance())) {
			return ColorProperty.TRANSPARENT.getARGB(scheme);
		} else if (FillProperty.SolidFill.class.isInstance(fillProperty)) {
			return ((FillProperty.SolidFill) fillProperty).getFillColor().getARGB(scheme);
		} else {
			return ColorProperty.DARK.getARGB(scheme);
		}
	}

	public int getUnderlineColor(final ColorScheme scheme) {
		final FillProperty fillProperty = getPropertyByName(SpanProperties.UnderlineFill);

		// getTextColor is resolved here on every call, and its ARGB becomes the text color of a
		// wrapped scheme, so follow-text and scheme-relative colors pick up this span's text
		// color.
		ColorScheme textScheme = new ColorSchemeTextColorOverride(scheme, ColorProperty.formARGBBase(getTextColor(scheme)));

		if (fillProperty.isFollowText()) {
			// Follow-text is tested first, so it overrides the fill's own kind. A follow-text fill
			// takes the text color from the wrapped scheme.
			return textScheme.getSchemeColor(ColorScheme.ColorSchemeEnum.TextColor).getARGB(textScheme);
		} else if (fillProperty.equals(FillProperty.NoFill.getInstance())) {
			return ColorProperty.TRANSPARENT.getARGB(textScheme);
		} else if (FillProperty.SolidFill.class.isInstance(fillProperty)) {
			return ((FillProperty.SolidFill) fillProperty).getFillColor().getARGB(textScheme);
		} else {
			return ColorProperty.DARK.getARGB(textScheme);
		}
	}

	public SpanStyle.UnderlineType getUnderlineType() {
		return ((EnumProperty<SpanStyle.UnderlineType>) getPropertyByName(SpanProperties.Underline)).getValue();
	}

	public boolean isBold() {
		// isBold, isItalic and isNormalizeHeights pass numeric type codes directly to getBoolean,
		// which has no default for an absent property.
		return getBoolean(105);
	}

	public boolean isItalic() {
		return getBoolean(106);
	}

	public boolean isNormalizeHeights() {
		return getBoolean(118);
	}

	@Override
	public String toString() {
		// Calls every typed getter, so it throws if any required property is missing or is of the
		// wrong width type.
		return "SpanPropertiesGetterBase [getFontSize()=" + getFontSize() + ", isBold()=" + isBold() + ", isItalic()=" + isItalic() + ", getUnderlineType()=" + getUnderlineType()
				+ ", getStrikeThroughType()=" + getStrikeThroughType() + ", getCapsType()=" + getCapsType() + ", getCharacterSpacing()=" + getCharacterSpacing() + ", isNormalizeHeights()="
				+ isNormalizeHeights() + ", getBaseline()=" + getBaseline() + ", getLatinFontName()=" + getLatinFontName() + ", getEastAsianFontName()=" + getEastAsianFontName()
				+ ", getComplexScriptFontName()=" + getComplexScriptFontName() + ", getSymbolFontName()=" + getSymbolFontName() + "]";
	}
}
