/*
 * Resolves span formatting for the character run at a given offset of a text shape, and is reused
 * as a cursor. init loads that span's own properties, the paragraph's list level and the index of
 * the span's last character. getProperty looks up each type first in the span, then in the list
 * getter's span properties for that level, then in def. init must run before any lookup, because
 * props starts out null.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import javax.annotation.Nonnull;

public class SpanPropertiesGetter extends SpanPropertiesGetterBase {
	public ListPropertiesGetter list;
	/**
	 * Inclusive index of the last character in the current span, set by init.
	 */
	public int spanEnd;
	public int position;

	public SpanProperties props;

	public int level;
	/**
	 * The last stage of the lookup chain. It is reassignable, but getProperty returns whatever
	 * this set gives, including null.
	 */
	public SpanProperties def = SpanProperties.DEFAULTS;

	public SpanPropertiesGetter(final ListPropertiesGetter list) {
		this.list = list;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public Property getProperty(final int type) {
		Property p = props.getProperty(type);

		if (p == null) {
			// The list level from init chooses which list level's span properties are consulted.
			p = list.getSpanProperty(level, type);
		}
		return p == null ? def.getProperty(type) : p;
	}

	public int getSpanEnd() {
		return spanEnd;
	}

	@Nonnull
	public SpecialSpanEnum getSpecialSpanType() {
		// Reads SpecialType from the span's own props only, ignoring list and defaults. Absent means None.
		final Property p = props.getProperty(SpanProperties.SpecialType);
		// Unlike getProperty, this never falls back, so a SpecialType inherited from the list or
		// from def is ignored.
		return p == null ? SpecialSpanEnum.None : ((EnumProperty<SpecialSpanEnum>) p).getValue();
	}

	public int getBackColor() {
		// Always 0, whatever properties the span has.
		return 0;
	}

	public void init(final ITextShape shape, final ParagraphPropertiesGetter ppg, final int start) {
		props = (SpanProperties) shape.getPropertiesAt(start, ElementPropertiesType.SpanProperties);
		level = ppg.getListLevel();
		// Subtracts 1 to make the end inclusive. Example: start 10 and element length 5 give
		// spanEnd 14, covering characters 10 to 14.
		spanEnd = start + shape.howLongIsElementAt(start, ElementPropertiesType.SpanProperties) - 1;
		position = start;
	}

	@Nonnull
	public boolean isSpecialSpan() {
		final Property p = props.getProperty(SpanProperties.SpecialType);
		// Gives the same answer as comparing getSpecialSpanType() against SpecialSpanEnum.None,
		// also reading only the span's own props.
		return p == null ? false : ((EnumProperty<SpecialSpanEnum>) p).getValue() != SpecialSpanEnum.None;
	}

	public void setSpanPropsInGc(final GraphicsContext gc, final ColorScheme scheme) {
		final Font font = gc.getFont();

		// Scales the raw baseline down by 100000. Example: 30000 becomes 0.3f and -25000 becomes
		// -0.25f.
		font.setBaselineType(getBaseline() / 1000f / 100);
		font.setBold(isBold());
		font.setCaps(getCapsType());
		font.setItalic(isItalic());
		font.setStriked(getStrikeThroughType());
		font.setTextColor(getTextColor(scheme));
		// Font size is read in points and converted to pixels through the graphics context, so the
		// result depends on gc.
		font.setTextSize(gc.getPixelInPoint(getFontSize()));
		font.setUnderline(getUnderlineType());
		// Underline color is resolved after the text color, against the span's own text color, so
		// a follow-text underline matches the glyphs.
		font.setUnderlineColor(getUnderlineColor(scheme));
	}
}
