/*
 * Reads presentation-wide settings from a PresentationProperties set as ints, strings, enums and
 * booleans. Each lookup first tries the wrapped set and then, per property, falls back to
 * PresentationProperties.DEFAULT, so a document that lacks a setting still gets the default's
 * value. getDefaultTextStyle is the exception: it bypasses that fallback and uses
 * ListProperties.DEFAULT instead. The slide size and note width getters also require width type 2,
 * while the note height getter returns its value whatever the type.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LanguageID;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.PresentationProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.SlideSizeEnum;

import javax.annotation.Nonnull;

import support.util.debug.check.Assertions;

public class PresentationPropertiesGetter {
	public PresentationProperties props;

	public PresentationPropertiesGetter(final PresentationProperties properties) {
		props = properties;
	}

	/**
	 * Fallback is per property, not per set. Example: if props has SlideWidth but lacks
	 * SlideHeight, width comes from props and height from DEFAULT. If DEFAULT also lacks the type,
	 * null is returned and the calling getter throws when it dereferences it.
	 */
	private <T extends Property> T getPropertyByName(final int type) {
		Property p = props.getProperty(type);
		if (p == null) {
			p = PresentationProperties.DEFAULT.getProperty(type);
		}
		// Unchecked cast erased to Property. A property of the wrong class fails with
		// ClassCastException in the calling getter, not here.
		return (T) p;
	}

	@Nonnull
	public int getBookmarkIdSeed() {
		return ((IntProperty) getPropertyByName(PresentationProperties.BookmarkIdSeed)).getValue();
	}

	/**
	 * @return the defaultStyle;
	 */
	@Nonnull
	public ListProperties getDefaultTextStyle() {
		{
			// Bypasses the DEFAULT lookup: a missing container DefaultTextStyle yields ListProperties.DEFAULT
			// instead.
			final ContainerProperty cp = (ContainerProperty) props.getProperty(PresentationProperties.DefaultTextStyle);

			final ListProperties lp = cp == null ? ListProperties.DEFAULT : (ListProperties) cp.getProperties();
			return lp;
		}
	}

	@Nonnull
	public int getFirstSlideNumber() {
		return ((IntProperty) getPropertyByName(PresentationProperties.FirstSlideNumber)).getValue();
	}

	public String getKinsokuInvalidEndChars() {
		return ((StringProperty) getPropertyByName(PresentationProperties.KinsokuInvalidEndChars)).getValue();
	}

	public String getKinsokuInvalidStartChars() {
		return ((StringProperty) getPropertyByName(PresentationProperties.KinsokuInvalidStartChars)).getValue();
	}

	public String getKinsokuLang() {
		// The property is stored as a LanguageID object, and this returns its string form.
		return ((LanguageID) getPropertyByName(PresentationProperties.KinsokuLang)).getLanguageID();
	}

	@Nonnull
	public int getNoteHeight() {
		final WidthProperty wp = getPropertyByName(PresentationProperties.NoteHeight);
		// No width type check here, unlike getNoteWidth, so the raw value is returned whatever its
		// type.
		return wp.getValue();
	}

	@Nonnull
	public int getNoteWidth() {
		final WidthProperty wp = getPropertyByName(PresentationProperties.NoteWidth);
		// The width must be of type 2, the same requirement as for the slide width and height.
		Assertions.checkTrue(wp.getType() == 2);
		return wp.getValue();
	}

	@Nonnull
	public int getServerZoom() {
		// Returns the percentage representation from PercentageProperty rather than the property's
		// raw stored value.
		return ((PercentageProperty) getPropertyByName(PresentationProperties.ServerZoom)).getPercentageRepresentValue();
	}

	@Nonnull
	public int getSlideHeight() {
		final WidthProperty wp = getPropertyByName(PresentationProperties.SlideHeight);
		// SlideHeight and SlideWidth each go through the DEFAULT fallback independently.
		Assertions.checkTrue(wp.getType() == 2);
		return wp.getValue();
	}

	@Nonnull
	public SlideSizeEnum getSlideSizeType() {
		// Unchecked enum cast. A property holding another enum type fails only where the result is
		// used as SlideSizeEnum.
		return ((EnumProperty<SlideSizeEnum>) getPropertyByName(PresentationProperties.SlideSizeType)).getValue();
	}

	@Nonnull
	public int getSlideWidth() {
		final WidthProperty wp = getPropertyByName(PresentationProperties.SlideWidth);
		Assertions.checkTrue(wp.getType() == 2);
		return wp.getValue();
	}

	@Nonnull
	public boolean isAutoCompressPictures() {
		// Every boolean getter below goes through the DEFAULT fallback, so an absent flag takes
		// the default's value instead of false.
		return ((BooleanProperty) getPropertyByName(PresentationProperties.AutoCompressPictures)).getBooleanValue();
	}

	@Nonnull
	public boolean isCompatMode() {
		return ((BooleanProperty) getPropertyByName(PresentationProperties.CompatMode)).getBooleanValue();
	}

	@Nonnull
	public boolean isEmbedSubsetFont() {
		return ((BooleanProperty) getPropertyByName(PresentationProperties.EmbedSubsetFont)).getBooleanValue();
	}

	@Nonnull
	public boolean isEmbedTrueTypeFont() {
		return ((BooleanProperty) getPropertyByName(PresentationProperties.EmbedTrueTypeFont)).getBooleanValue();
	}

	@Nonnull
	public boolean isRemovePersonalInfoOnSave() {
		return ((BooleanProperty) getPropertyByName(PresentationProperties.RemovePersonalInfoOnSave)).getBooleanValue();
	}

	@Nonnull
	public boolean isRightToLeft() {
		return ((BooleanProperty) getPropertyByName(PresentationProperties.RightToLeft)).getBooleanValue();
	}

	@Nonnull
	public boolean isShowComments() {
		return ((BooleanProperty) getPropertyByName(PresentationProperties.ShowComments)).getBooleanValue();
	}

	@Nonnull
	public boolean isShowHeaderFooterOnTitleSlide() {
		return ((BooleanProperty) getPropertyByName(PresentationProperties.ShowHeaderFooterOnTitleSlide)).getBooleanValue();
	}

	@Nonnull
	public boolean isStrictFirstAndLastChars() {
		// Reads StrictFirstAndLastChars through the same fallback path as the kinsoku character
		// getters.
		return ((BooleanProperty) getPropertyByName(PresentationProperties.StrictFirstAndLastChars)).getBooleanValue();
	}
}
