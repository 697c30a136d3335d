/*
 * Reads typed paragraph formatting values from a property source that a subclass supplies through
 * getProperty(int). Each getter looks up one property by its type code, casts it through the
 * unchecked getPropertyByName helper, and unwraps the value. LineSpacing, SpaceBefore, SpaceAfter
 * and TextBulletSize each back two getters, one for the value and one for the width type, and
 * TextBulletSize also backs a follow-text flag. Missing properties are handled per getter: the
 * container getters return null, getListLevel returns 0, and most other getters dereference the
 * lookup result directly, so the subclass must resolve those types to a non-null property.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.TabsProperty;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import support.util.debug.check.Assertions;

public abstract class ParagraphPropertiesGetterBase {
	/**
	 * Returns null when the type cannot be resolved. Most getters below dereference the result
	 * without a check, so a null here makes them throw NullPointerException.
	 */
	@Nullable
	public abstract Property getProperty(int type);

	/**
	 * The cast is erased to Property, so a property of the wrong class is not rejected here. The
	 * ClassCastException appears at the caller's assignment or cast instead.
	 */
	@SuppressWarnings("unchecked")
	private <T extends Property> T getPropertyByName(int type) {
		return (T) getProperty(type);
	}

	@Nonnull
	public ParagraphStyle.Alignment getAlignment() {
		// The enum type of the property is not checked. A property built for a different enum
		// fails only when the value is used as ParagraphStyle.Alignment.
		return ((EnumProperty<ParagraphStyle.Alignment>) getPropertyByName(ParagraphProperties.Alignment_2)).getValue();
	}

	@CheckForNull
	public SpanProperties getDefaultSpanProperties() {
		// Containers DefaultSpanProperties and EndParagraphProperties may be absent. Null is passed
		// on rather than replaced by a
		// default.
		final ContainerProperty cp = getPropertyByName(ParagraphProperties.DefaultSpanProperties);
		return cp == null ? null : (SpanProperties) cp.getProperties();
	}

	@Nonnull
	public int getDefaultTabSpace() {
		final WidthProperty wp = getPropertyByName(ParagraphProperties.DefaultTabSpace);
		// Only width type 2 is accepted for DefaultTabSpace, FirstLineIndent, LeftMargin and
		// RightMargin. The other width getters return the type alongside the value instead of
		// checking it.
		Assertions.checkTrue(wp.getType() == 2);
		return wp.getValue();
	}

	@CheckForNull
	public ParagraphProperties getEndParagraphProperties() {
		final ContainerProperty cp = getPropertyByName(ParagraphProperties.EndParagraphProperties);
		return cp == null ? null : (ParagraphProperties) cp.getProperties();
	}

	@Nonnull
	public int getFirstLineIndent() {
		final WidthProperty wp = getPropertyByName(ParagraphProperties.FirstLineIndent);
		Assertions.checkTrue(wp.getType() == 2);
		return wp.getValue();
	}

	@Nonnull
	public ParagraphStyle.TextAlignment getFontAlignment() {
		return ((EnumProperty<ParagraphStyle.TextAlignment>) getPropertyByName(ParagraphProperties.FontAlignment)).getValue();
	}

	@Nonnull
	public int getLeftMargin() {
		final WidthProperty wp = getPropertyByName(ParagraphProperties.LeftMargin);
		Assertions.checkTrue(wp.getType() == 2);
		return wp.getValue();
	}

	@Nonnull
	public int getLineSpacing() {
		// Value and type come from the same width property LineSpacing but are read separately. Callers
		// need both to interpret the number.
		final WidthProperty wp = getPropertyByName(ParagraphProperties.LineSpacing);
		// Example: a caller interprets a LineSpacing value of 150 using the type from
		// getLineSpacingType, because the same number can mean different units under different
		// types.
		return wp.getValue();
	}

	@Nonnull
	public int getLineSpacingType() {
		final WidthProperty wp = getPropertyByName(ParagraphProperties.LineSpacing);
		return wp.getType();
	}

	@Nonnull
	public int getListLevel() {
		final IntProperty wp = getPropertyByName(ParagraphProperties.ListLevel);
		// This is the one getter here that maps a missing property to a fixed default (0) rather
		// than to null or an exception.
		return wp == null ? 0 : wp.getValue();
	}

	@Nonnull
	public int getRightMargin() {
		final WidthProperty wp = getPropertyByName(ParagraphProperties.RightMargin);
		Assertions.checkTrue(wp.getType() == 2);
		return wp.getValue();
	}

	@Nonnull
	public int getSpaceAfter() {
		final WidthProperty wp = getPropertyByName(ParagraphProperties.SpaceAfter);
		// The value alone is ambiguous. Pair it with getSpaceAfterType, which reads the same
		// SpaceAfter property.
		return wp.getValue();
	}

	@Nonnull
	public int getSpaceAfterType() {
		final WidthProperty wp = getPropertyByName(ParagraphProperties.SpaceAfter);
		return wp.getType();
	}

	@Nonnull
	public int getSpaceBefore() {
		final WidthProperty wp = getPropertyByName(ParagraphProperties.SpaceBefore);
		// The value alone is ambiguous. Pair it with getSpaceBeforeType, which reads the same
		// SpaceBefore property.
		return wp.getValue();
	}

	@Nonnull
	public int getSpaceBeforeType() {
		final WidthProperty wp = getPropertyByName(ParagraphProperties.SpaceBefore);
		return wp.getType();
	}

	@Nonnull
	public TabsProperty getTabList() {
		// Returns the property object itself, not an unwrapped value, so callers read the tab data
		// from TabsProperty directly.
		return (TabsProperty) getPropertyByName(ParagraphProperties.TabList);
	}

	@Nonnull
	public int getTextBulletColor(final ColorScheme scheme) {
		final ColorProperty wp = getPropertyByName(ParagraphProperties.TextBulletColor);
		// The ARGB int depends on the scheme passed in, so the same bullet color property can give
		// different results for different schemes.
		return wp.getARGB(scheme);
	}

	@Nonnull
	public int getTextBulletSize() {
		final WidthProperty wp = getPropertyByName(ParagraphProperties.TextBulletSize);
		// Pair this value with getTextBulletSizeType and isTextBulletSizeFollowText, which read
		// the same TextBulletSize property.
		return wp.getValue();
	}

	@Nonnull
	public int getTextBulletSizeType() {
		final WidthProperty wp = getPropertyByName(ParagraphProperties.TextBulletSize);
		return wp.getType();
	}

	@Nonnull
	public TextBulletProperty getTextBullet() {
		// Returned as the property object, with no unwrapping and no null handling.
		final TextBulletProperty wp = getPropertyByName(ParagraphProperties.TextBullet);
		return wp;
	}

	@CheckForNull
	public String getTextBulletTypeface() {
		// The container TextBulletTypeface itself is dereferenced without a check. A missing
		// TypefaceTypeface entry inside
		// its font properties yields null.
		final ContainerProperty wp = getPropertyByName(ParagraphProperties.TextBulletTypeface);
		{
			final FontProperties fp = (FontProperties) wp.getProperties();
			if (fp == null) {
				return null;
			}
			final StringProperty sp = (StringProperty) fp.getProperty(FontProperties.TypefaceTypeface);
			return sp == null ? null : sp.getValue();
		}
	}

	@Nonnull
	public boolean isEastAsianLineBreak() {
		final BooleanProperty bp = getPropertyByName(ParagraphProperties.EastAsianLineBreak);
		// Like the other boolean getters here, this has no default: an unresolved
		// EastAsianLineBreak throws instead of returning false.
		return bp.getBooleanValue();
	}

	@Nonnull
	public boolean isHangingPunctuation() {
		final BooleanProperty bp = getPropertyByName(ParagraphProperties.HangingPunctuation);
		return bp.getBooleanValue();
	}

	@Nonnull
	public boolean isLatinLineBreak() {
		final BooleanProperty bp = getPropertyByName(ParagraphProperties.LatinLineBreak);
		return bp.getBooleanValue();
	}

	@Nonnull
	public boolean isRightToLeft() {
		final BooleanProperty bp = getPropertyByName(ParagraphProperties.RightToLeft);
		return bp.getBooleanValue();
	}

	@Nonnull
	public boolean isTextBulletSizeFollowText() {
		{
			final WidthProperty wp = getPropertyByName(ParagraphProperties.TextBulletSize);
			// A third view of the TextBulletSize property, next to its value and its type.
			return wp.isFollowText();
		}
	}

	@Nonnull
	public boolean isTextBulletTypefaceFollowText() {
		{
			final ContainerProperty wp = getPropertyByName(ParagraphProperties.TextBulletTypeface);
			final FontProperties fp = (FontProperties) wp.getProperties();
			// Unlike getTextBulletTypeface, an absent FontProperties here reads as false rather
			// than null. The container itself must still be present.
			return fp == null ? false : fp.isFollowText();
		}
	}
}
