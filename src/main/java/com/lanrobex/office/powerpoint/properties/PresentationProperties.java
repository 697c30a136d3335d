/*
 * Defines the integer ids for presentation-level settings, ties each id to the one Property class
 * it accepts, and builds a shared DEFAULT map that holds a starting value for every id. When the
 * class loads, its static blocks run in textual order. First the field names are registered with
 * the shared PropertyNames registry, then the type table is filled, then DEFAULT is populated.
 * isValidProperty checks a candidate value against the type table, so it refuses an id missing
 * from the table or a value of another class.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.ext.SlideShowEnum;
import com.lanrobex.office.powerpoint.properties.ext.SlideSizeEnum;
import com.lanrobex.office.powerpoint.properties.ext.ViewMode;

public class PresentationProperties extends HashMapElementProperties {

	/**
	 * Ids run without gaps from 2201 to 2229. They must stay at or above 2200 to be named by the
	 * registry call below. They also must not reuse an id registered by another class, because the
	 * registry is shared and requires each id to be unnamed before it is added.
	 */
	public static final int FirstSlideNumber = 2201;
	public static final int SlideWidth = 2202;
	public static final int SlideHeight = 2203;
	public static final int SlideSizeType = 2204;
	public static final int NoteWidth = 2205;
	public static final int NoteHeight = 2206;
	public static final int EmbedTrueTypeFont = 2207;
	public static final int EmbedSubsetFont = 2208;
	public static final int ServerZoom = 2209;
	public static final int RightToLeft = 2210;
	public static final int ShowComments = 2211;
	public static final int ShowHeaderFooterOnTitleSlide = 2212;
	public static final int CompatMode = 2213;
	public static final int StrictFirstAndLastChars = 2214;
	public static final int RemovePersonalInfoOnSave = 2215;
	public static final int AutoCompressPictures = 2216;
	public static final int BookmarkIdSeed = 2217;
	public static final int KinsokuLang = 2218;
	public static final int KinsokuInvalidStartChars = 2219;
	public static final int KinsokuInvalidEndChars = 2220;
	public static final int HtmlPublishingProperties = 2221;
	public static final int WebProperties = 2222;
	public static final int PrintingProperties = 2223;
	public static final int SlideShowType = 2224;
	public static final int ColorMostRecentlyUsed = 2225;
	public static final int PenColor = 2226;
	public static final int SlideShowOrder = 2227;
	public static final int LastView = 2228;
	public static final int DefaultTextStyle = 2229;

	static {
		// Only public static final int fields valued 2200 or more get names. serialVersionUID is a
		// long and the static tables are not ints, so they are skipped. A new id constant declared
		// here is named without further work.
		PropertyNames.getInstance().addFromClass(PresentationProperties.class,
				2200);
	}

	/**
	 * Maps each id to the Property class its value must be an instance of. Several ids share a
	 * class: SlideWidth, SlideHeight, NoteWidth and NoteHeight all take WidthProperty, and five
	 * ids take ContainerProperty.
	 */
	public final static SparseArray<Class<? extends Property>> ValidPropertyTypes;
	static {
		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
		// Ids are appended in ascending order, which SparseArray.append handles by adding at the
		// end. An id appended out of order still lands correctly but goes through the slower
		// insert path.
		ValidPropertyTypes.append(FirstSlideNumber, IntProperty.class);
		ValidPropertyTypes.append(SlideWidth, WidthProperty.class);
		ValidPropertyTypes.append(SlideHeight, WidthProperty.class);
		ValidPropertyTypes.append(SlideSizeType, EnumProperty.class);
		ValidPropertyTypes.append(NoteWidth, WidthProperty.class);
		ValidPropertyTypes.append(NoteHeight, WidthProperty.class);
		ValidPropertyTypes.append(EmbedTrueTypeFont, BooleanProperty.class);
		ValidPropertyTypes.append(EmbedSubsetFont, BooleanProperty.class);
		ValidPropertyTypes.append(ServerZoom, PercentageProperty.class);
		ValidPropertyTypes.append(RightToLeft, BooleanProperty.class);
		ValidPropertyTypes.append(ShowComments, BooleanProperty.class);
		ValidPropertyTypes.append(ShowHeaderFooterOnTitleSlide,
				BooleanProperty.class);
		ValidPropertyTypes.append(CompatMode, BooleanProperty.class);
		ValidPropertyTypes.append(StrictFirstAndLastChars, BooleanProperty.class);
		ValidPropertyTypes.append(RemovePersonalInfoOnSave,
				BooleanProperty.class);
		ValidPropertyTypes.append(AutoCompressPictures, BooleanProperty.class);
		ValidPropertyTypes.append(BookmarkIdSeed, IntProperty.class);
		ValidPropertyTypes.append(KinsokuLang, LanguageID.class);
		ValidPropertyTypes.append(KinsokuInvalidStartChars,
				StringProperty.class);
		ValidPropertyTypes.append(KinsokuInvalidEndChars, StringProperty.class);
		ValidPropertyTypes.append(HtmlPublishingProperties,
				ContainerProperty.class);
		ValidPropertyTypes.append(WebProperties, ContainerProperty.class);
		ValidPropertyTypes.append(PrintingProperties, ContainerProperty.class);
		ValidPropertyTypes.append(SlideShowType, EnumProperty.class);
		ValidPropertyTypes.append(ColorMostRecentlyUsed, ArrayProperty.class);
		ValidPropertyTypes.append(PenColor, ColorProperty.class);
		ValidPropertyTypes.append(SlideShowOrder, ContainerProperty.class);
		ValidPropertyTypes.append(LastView, EnumProperty.class);
		ValidPropertyTypes.append(DefaultTextStyle, ContainerProperty.class);
	}

	public static final long serialVersionUID = 5979821450322359296L;

	/**
	 * Static blocks run in textual order, so the type table above is complete before these values
	 * are set. Each of the 29 ids in the table receives a value below.
	 */
	public final static PresentationProperties DEFAULT = new PresentationProperties();
	static {
		DEFAULT.setProperty(FirstSlideNumber, IntProperty.create(1));
		DEFAULT.setProperty(SlideWidth,
				WidthProperty.create(2, 9144000));
		DEFAULT.setProperty(SlideHeight,
				WidthProperty.create(2, 6858000));
		DEFAULT.setProperty(SlideSizeType,
				EnumProperty.create(SlideSizeEnum.CUSTOM));
		// The notes size reuses the slide's two numbers swapped. The slide is 9144000 by 6858000,
		// and the notes page is 6858000 wide by 9144000 high.
		DEFAULT.setProperty(NoteWidth, WidthProperty.create(2,
				6858000));
		DEFAULT.setProperty(NoteHeight,
				WidthProperty.create(2, 9144000));
		DEFAULT.setProperty(EmbedTrueTypeFont, BooleanProperty.FALSE);
		DEFAULT.setProperty(EmbedSubsetFont, BooleanProperty.FALSE);
		DEFAULT.setProperty(ServerZoom, PercentageProperty.create(50000));
		DEFAULT.setProperty(RightToLeft, BooleanProperty.FALSE);
		DEFAULT.setProperty(ShowComments, BooleanProperty.TRUE);
		DEFAULT.setProperty(ShowHeaderFooterOnTitleSlide,
				BooleanProperty.TRUE);
		DEFAULT.setProperty(CompatMode, BooleanProperty.FALSE);
		DEFAULT.setProperty(StrictFirstAndLastChars, BooleanProperty.TRUE);
		DEFAULT.setProperty(RemovePersonalInfoOnSave,
				BooleanProperty.FALSE);
		DEFAULT.setProperty(AutoCompressPictures, BooleanProperty.TRUE);
		DEFAULT.setProperty(BookmarkIdSeed, IntProperty.create(1));
		DEFAULT.setProperty(KinsokuLang, LanguageID.DEFAULT);
		DEFAULT.setProperty(KinsokuInvalidStartChars,
				StringProperty.EMPTY);
		DEFAULT.setProperty(KinsokuInvalidEndChars,
				StringProperty.EMPTY);
		// Container and array entries start as Property.NULL. DefaultTextStyle is the only
		// container given content, wrapping ListProperties.DEFAULT.
		DEFAULT.setProperty(HtmlPublishingProperties, Property.NULL);
		DEFAULT.setProperty(WebProperties, Property.NULL);
		DEFAULT.setProperty(PrintingProperties, Property.NULL);
		DEFAULT.setProperty(SlideShowType,
				EnumProperty.create(SlideShowEnum.Browse));
		DEFAULT.setProperty(ColorMostRecentlyUsed, Property.NULL);
		DEFAULT.setProperty(PenColor, ColorProperty.Red);
		DEFAULT.setProperty(SlideShowOrder, Property.NULL);
		DEFAULT.setProperty(LastView,
				EnumProperty.create(ViewMode.SlideView));
		DEFAULT.setProperty(DefaultTextStyle,
				ContainerProperty.create(ListProperties.DEFAULT));
	}

	/**
	 * Looks up the class registered for id and tests the value with isInstance. An unknown id, a
	 * value of the wrong class, or a null value (isInstance is false for null) yields false.
	 * Subclasses of the registered class are accepted.
	 */
	@Override
	public boolean isValidProperty(int id, Property value) {
		Class<? extends Property> valueType = ValidPropertyTypes.get(id);
		return valueType != null && valueType.isInstance(value);
	}

}
