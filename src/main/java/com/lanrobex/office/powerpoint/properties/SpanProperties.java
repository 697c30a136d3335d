/*
 * Defines the integer ids for text-run settings, 101 to 132, and ties each id to the Property
 * class it accepts. It also builds a shared DEFAULTS map with a value for every id, plus a getter
 * over it. When the class loads, the names are registered with the shared PropertyNames registry,
 * then the type table is filled, then DEFAULTS and DEFAULT_GETTER are created and DEFAULTS is
 * populated. isValidProperty checks candidate values against the type table.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesDirectGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetterBase;

public class SpanProperties extends HashMapElementProperties {

	/**
	 * These ids share the registry with every other properties class, so they must stay unique
	 * across classes. The range 101 to 132 sits well below the 2201 and 2701 ranges used for
	 * presentation and protection settings.
	 */
	public static final int Kumimoji = 101;
	public static final int MajorLanguageID = 102;
	public static final int AlternativeLanguage = 103;
	public static final int FontSize = 104;
	public static final int Bold = 105;
	public static final int Italic = 106;
	public static final int TextFill = 107;
	public static final int TextLine = 108;
	public static final int TextEffect = 109;
	public static final int Underline = 110;
	public static final int UnderlineLineStyle = 111;
	public static final int UnderlineFill = 112;
	public static final int StrikeThrough = 113;
	public static final int Hightlight = 114;
	public static final int Kerning = 115;
	public static final int Caps = 116;
	public static final int CharacterSpacing = 117;
	public static final int NormalizeHeights = 118;
	public static final int Baseline = 119;
	public static final int NoProofing = 120;
	public static final int Dirty = 121;
	public static final int SpellingError = 122;
	public static final int SmartTagClean = 123;
	public static final int SmartTagID = 124;
	public static final int BookmarkLinkTarget = 125;
	public static final int LatinFontName = 126;
	public static final int EastAsianFontName = 127;
	public static final int ComplexScriptFontName = 128;
	public static final int SymbolFontName = 129;
	public static final int ClickHyperlink = 130;
	public static final int MouseOverHyperlink = 131;
	public static final int SpecialType = 132;

	static {
		// A lower limit of 100 names every constant from 101 upward. serialVersionUID is a long
		// and the static tables are not ints, so neither is registered.
		PropertyNames.getInstance().addFromClass(SpanProperties.class, 100);
	}

	/**
	 * Several groups share one class. The four font names, both hyperlinks, TextLine, TextEffect
	 * and UnderlineLineStyle take ContainerProperty, while FontSize, Kerning, CharacterSpacing and
	 * Baseline take WidthProperty.
	 */
	public final static SparseArray<Class<? extends Property>> ValidPropertyTypes;
	static {
		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
		ValidPropertyTypes.append(Kumimoji, BooleanProperty.class);
		ValidPropertyTypes.append(MajorLanguageID, LanguageID.class);
		ValidPropertyTypes.append(AlternativeLanguage, LanguageID.class);
		ValidPropertyTypes.append(FontSize, WidthProperty.class);
		ValidPropertyTypes.append(Bold, BooleanProperty.class);
		ValidPropertyTypes.append(Italic, BooleanProperty.class);
		ValidPropertyTypes.append(TextFill, FillProperty.class);
		ValidPropertyTypes.append(TextLine, ContainerProperty.class);
		ValidPropertyTypes.append(TextEffect, ContainerProperty.class);
		ValidPropertyTypes.append(Underline, EnumProperty.class);
		ValidPropertyTypes.append(UnderlineLineStyle, ContainerProperty.class);
		ValidPropertyTypes.append(UnderlineFill, FillProperty.class);
		ValidPropertyTypes.append(StrikeThrough, EnumProperty.class);
		ValidPropertyTypes.append(Hightlight, ColorProperty.class);
		ValidPropertyTypes.append(Kerning, WidthProperty.class);
		ValidPropertyTypes.append(Caps, EnumProperty.class);
		ValidPropertyTypes.append(CharacterSpacing, WidthProperty.class);
		ValidPropertyTypes.append(NormalizeHeights, BooleanProperty.class);
		ValidPropertyTypes.append(Baseline, WidthProperty.class);
		ValidPropertyTypes.append(NoProofing, BooleanProperty.class);
		ValidPropertyTypes.append(Dirty, BooleanProperty.class);
		ValidPropertyTypes.append(SpellingError, BooleanProperty.class);
		ValidPropertyTypes.append(SmartTagClean, BooleanProperty.class);
		ValidPropertyTypes.append(SmartTagID, IntProperty.class);
		ValidPropertyTypes.append(BookmarkLinkTarget, StringProperty.class);
		ValidPropertyTypes.append(LatinFontName, ContainerProperty.class);
		ValidPropertyTypes.append(EastAsianFontName, ContainerProperty.class);
		ValidPropertyTypes.append(ComplexScriptFontName, ContainerProperty.class);
		ValidPropertyTypes.append(SymbolFontName, ContainerProperty.class);
		ValidPropertyTypes.append(ClickHyperlink, ContainerProperty.class);
		ValidPropertyTypes.append(MouseOverHyperlink, ContainerProperty.class);
		ValidPropertyTypes.append(SpecialType, EnumProperty.class);
	}

	public static final long serialVersionUID = -5256063305618508721L;

	/**
	 * Both are assigned in the next static block, which runs after the type table is filled.
	 * DEFAULT_GETTER is constructed from DEFAULTS before any default value is put into it.
	 */
	public final static SpanPropertiesGetterBase DEFAULT_GETTER;
	public final static SpanProperties DEFAULTS;
	static {
		DEFAULTS = new SpanProperties();
		DEFAULT_GETTER = new SpanPropertiesDirectGetter(DEFAULTS);

		DEFAULTS.setProperty(Kumimoji, BooleanProperty.FALSE);
		DEFAULTS.setProperty(MajorLanguageID, LanguageID.DEFAULT);
		DEFAULTS.setProperty(AlternativeLanguage, LanguageID.DEFAULT);
		DEFAULTS.setProperty(FontSize, WidthProperty.create(3, 1800));
		DEFAULTS.setProperty(Bold, BooleanProperty.FALSE);
		DEFAULTS.setProperty(Italic, BooleanProperty.FALSE);
		// Text fill defaults to a solid fill of ColorProperty.DARK, while the underline gets the
		// automatic line and fill set below.
		DEFAULTS.setProperty(TextFill, new FillProperty.SolidFill(
				ColorProperty.DARK));
		DEFAULTS.setProperty(TextLine, ContainerProperty.create(LineProperties.DEFAULT));
		// TextEffect, SmartTagID, BookmarkLinkTarget, the four font names and both hyperlinks
		// start as Property.NULL, so each of the 32 ids is set even where it has no content.
		DEFAULTS.setProperty(TextEffect, Property.NULL);
		DEFAULTS.setProperty(Underline, EnumProperty.create(SpanStyle.UnderlineType.NONE));
		DEFAULTS.setProperty(UnderlineLineStyle, ContainerProperty.create(LineProperties.AUTO_LINE));
		DEFAULTS.setProperty(UnderlineFill, FillProperty.AUTO_FILL);
		DEFAULTS.setProperty(StrikeThrough, EnumProperty.create(SpanStyle.StrikeThroughType.None));
		DEFAULTS.setProperty(Hightlight, ColorProperty.TRANSPARENT);
		DEFAULTS.setProperty(Kerning, WidthProperty.DEFAULT_WIDTH);
		DEFAULTS.setProperty(Caps, EnumProperty.create(SpanStyle.CapsType.None));
		// CharacterSpacing and Baseline both start at zero. They are built with the same factory
		// as FontSize but with different first arguments.
		DEFAULTS.setProperty(CharacterSpacing, WidthProperty.create(3, 0));
		DEFAULTS.setProperty(NormalizeHeights, BooleanProperty.FALSE);
		DEFAULTS.setProperty(Baseline, WidthProperty.create(1, 0));
		DEFAULTS.setProperty(NoProofing, BooleanProperty.TRUE);
		DEFAULTS.setProperty(Dirty, BooleanProperty.FALSE);
		DEFAULTS.setProperty(SpellingError, BooleanProperty.FALSE);
		DEFAULTS.setProperty(SmartTagClean, BooleanProperty.FALSE);
		DEFAULTS.setProperty(SmartTagID, Property.NULL);
		DEFAULTS.setProperty(BookmarkLinkTarget, Property.NULL);
		DEFAULTS.setProperty(LatinFontName, Property.NULL);
		DEFAULTS.setProperty(EastAsianFontName, Property.NULL);
		DEFAULTS.setProperty(ComplexScriptFontName, Property.NULL);
		DEFAULTS.setProperty(SymbolFontName, Property.NULL);
		DEFAULTS.setProperty(ClickHyperlink, Property.NULL);
		DEFAULTS.setProperty(MouseOverHyperlink, Property.NULL);
		DEFAULTS.setProperty(SpecialType, EnumProperty.create(SpecialSpanEnum.None));
	}

	/**
	 * Returns false for an unknown id, for a value that is not an instance of the registered
	 * class, and for null, since isInstance is false for null.
	 */
	@Override
	public boolean isValidProperty(int id, Property value) {
		Class<? extends Property> valueType = ValidPropertyTypes.get(id);
		return valueType != null && valueType.isInstance(value);
	}

}
