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

/**
 * Typed accessors over one abstract lookup. Subclasses decide where an id is resolved. Most
 * accessors dereference the result without a null check, so getProperty must return a value for
 * those ids.
 */
public abstract class ParagraphPropertiesGetterBase {
	@Nullable
	public abstract Property getProperty(int type);

	@SuppressWarnings("unchecked")
	private <T extends Property> T getPropertyByName(int type) {
		// The cast is unchecked. A property of the wrong class fails with ClassCastException at
		// the caller's assignment, not here.
		return (T) getProperty(type);
	}

	@Nonnull
	public ParagraphStyle.Alignment getAlignment() {
		return ((EnumProperty<ParagraphStyle.Alignment>) getPropertyByName(205)).getValue();
	}

	@CheckForNull
	public SpanProperties getDefaultSpanProperties() {
		// Containers 220 and 221 may be absent. Null is passed on rather than replaced by a
		// default.
		final ContainerProperty cp = getPropertyByName(220);
		return cp == null ? null : (SpanProperties) cp.getProperties();
	}

	@Nonnull
	public int getDefaultTabSpace() {
		final WidthProperty wp = getPropertyByName(206);
		// Margins, first-line indent and default tab space accept only width type 2. Any other
		// type fails the assertion.
		Assertions.checkTrue(wp.getType() == 2);
		return wp.getValue();
	}

	@CheckForNull
	public ParagraphProperties getEndParagraphProperties() {
		final ContainerProperty cp = getPropertyByName(221);
		return cp == null ? null : (ParagraphProperties) cp.getProperties();
	}

	@Nonnull
	public int getFirstLineIndent() {
		final WidthProperty wp = getPropertyByName(204);
		Assertions.checkTrue(wp.getType() == 2);
		return wp.getValue();
	}

	@Nonnull
	public ParagraphStyle.TextAlignment getFontAlignment() {
		return ((EnumProperty<ParagraphStyle.TextAlignment>) getPropertyByName(209)).getValue();
	}

	@Nonnull
	public int getLeftMargin() {
		final WidthProperty wp = getPropertyByName(201);
		Assertions.checkTrue(wp.getType() == 2);
		return wp.getValue();
	}

	@Nonnull
	public int getLineSpacing() {
		// Value and type come from the same width property 212 but are read separately. Callers
		// need both to interpret the number.
		final WidthProperty wp = getPropertyByName(212);
		return wp.getValue();
	}

	@Nonnull
	public int getLineSpacingType() {
		final WidthProperty wp = getPropertyByName(212);
		return wp.getType();
	}

	@Nonnull
	public int getListLevel() {
		final IntProperty wp = getPropertyByName(203);
		// Unlike the other accessors, an absent list level reads as 0 instead of failing.
		return wp == null ? 0 : wp.getValue();
	}

	@Nonnull
	public int getRightMargin() {
		final WidthProperty wp = getPropertyByName(202);
		Assertions.checkTrue(wp.getType() == 2);
		return wp.getValue();
	}

	@Nonnull
	public int getSpaceAfter() {
		final WidthProperty wp = getPropertyByName(214);
		return wp.getValue();
	}

	@Nonnull
	public int getSpaceAfterType() {
		final WidthProperty wp = getPropertyByName(214);
		return wp.getType();
	}

	@Nonnull
	public int getSpaceBefore() {
		final WidthProperty wp = getPropertyByName(213);
		return wp.getValue();
	}

	@Nonnull
	public int getSpaceBeforeType() {
		final WidthProperty wp = getPropertyByName(213);
		return wp.getType();
	}

	@Nonnull
	public TabsProperty getTabList() {
		return (TabsProperty) getPropertyByName(219);
	}

	@Nonnull
	public int getTextBulletColor(final ColorScheme scheme) {
		final ColorProperty wp = getPropertyByName(215);
		return wp.getARGB(scheme);
	}

	@Nonnull
	public int getTextBulletSize() {
		final WidthProperty wp = getPropertyByName(216);
		return wp.getValue();
	}

	@Nonnull
	public int getTextBulletSizeType() {
		final WidthProperty wp = getPropertyByName(216);
		return wp.getType();
	}

	@Nonnull
	public TextBulletProperty getTextBullet() {
		final TextBulletProperty wp = getPropertyByName(218);
		return wp;
	}

	@CheckForNull
	public String getTextBulletTypeface() {
		// The container 217 itself is dereferenced without a check. A missing 1701 entry inside
		// its font properties yields null.
		final ContainerProperty wp = getPropertyByName(217);
		{
			final FontProperties fp = (FontProperties) wp.getProperties();
			if (fp == null) {
				return null;
			}
			final StringProperty sp = (StringProperty) fp.getProperty(1701);
			return sp == null ? null : sp.getValue();
		}
	}

	@Nonnull
	public boolean isEastAsianLineBreak() {
		final BooleanProperty bp = getPropertyByName(208);
		return bp.getBooleanValue();
	}

	@Nonnull
	public boolean isHangingPunctuation() {
		final BooleanProperty bp = getPropertyByName(211);
		return bp.getBooleanValue();
	}

	@Nonnull
	public boolean isLatinLineBreak() {
		final BooleanProperty bp = getPropertyByName(210);
		return bp.getBooleanValue();
	}

	@Nonnull
	public boolean isRightToLeft() {
		final BooleanProperty bp = getPropertyByName(207);
		return bp.getBooleanValue();
	}

	@Nonnull
	public boolean isTextBulletSizeFollowText() {
		{
			final WidthProperty wp = getPropertyByName(216);
			return wp.isFollowText();
		}
	}

	@Nonnull
	public boolean isTextBulletTypefaceFollowText() {
		{
			final ContainerProperty wp = getPropertyByName(217);
			final FontProperties fp = (FontProperties) wp.getProperties();
			// A container whose font properties are null counts as not following the text.
			return fp == null ? false : fp.isFollowText();
		}
	}
}
