/*
 * Defines paragraph property ids 201 to 221 (margins, indent, alignment, tabs, line breaking,
 * spacing, bullets and nested span settings), the class each must hold, and the DEFAULTS set that
 * ListProperties wraps for every list level. Names are registered under base 200, then types go
 * into ValidPropertyTypes, then defaults are filled in the same static block. isValidProperty
 * accepts a value only for a registered id when the value is an instance of the mapped class.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;

import java.util.ArrayList;

public class ParagraphProperties extends HashMapElementProperties {

	public static final long serialVersionUID = 7902328278466495872L;
	public static final int LeftMargin = 201;
	public static final int RightMargin = 202;
	public static final int ListLevel = 203;
	public static final int FirstLineIndent = 204;
	public static final int Alignment_2 = 205;
	public static final int DefaultTabSpace = 206;
	public static final int RightToLeft = 207;
	public static final int EastAsianLineBreak = 208;
	public static final int FontAlignment = 209;
	public static final int LatinLineBreak = 210;
	public static final int HangingPunctuation = 211;
	public static final int LineSpacing = 212;
	public static final int SpaceBefore = 213;
	public static final int SpaceAfter = 214;
	public static final int TextBulletColor = 215;
	public static final int TextBulletSize = 216;
	public static final int TextBulletTypeface = 217;
	public static final int TextBullet = 218;
	public static final int TabList = 219;
	public static final int DefaultSpanProperties = 220;
	public static final int EndParagraphProperties = 221;

	/**
	 * DEFAULTS is constructed before ValidPropertyTypes and before the static block, so it stays
	 * empty until that block runs.
	 */
	public static final ParagraphProperties DEFAULTS = new ParagraphProperties();
	
	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

	/**
	 * Returns a fixed value used as the DefaultTabSpace default below, wrapped as
	 * WidthProperty.create(2, value).
	 */
	public static final int getDefaultTabWidth() {
		return 376300;
	}
	
	static {
		// 注册属性名
		PropertyNames.getInstance().addFromClass(ParagraphProperties.class, 200);
		
		// 注册属性类型
		ValidPropertyTypes.append(LeftMargin, WidthProperty.class);
		ValidPropertyTypes.append(RightMargin, WidthProperty.class);
		ValidPropertyTypes.append(ListLevel, IntProperty.class);
		ValidPropertyTypes.append(FirstLineIndent, WidthProperty.class);
		ValidPropertyTypes.append(Alignment_2, EnumProperty.class);
		ValidPropertyTypes.append(DefaultTabSpace, WidthProperty.class);	// 默认制表位间距
		ValidPropertyTypes.append(RightToLeft, BooleanProperty.class);
		ValidPropertyTypes.append(EastAsianLineBreak, BooleanProperty.class);
		ValidPropertyTypes.append(FontAlignment, EnumProperty.class);
		ValidPropertyTypes.append(LatinLineBreak, BooleanProperty.class);
		ValidPropertyTypes.append(HangingPunctuation, BooleanProperty.class);
		ValidPropertyTypes.append(LineSpacing, WidthProperty.class);	// 百分比
		ValidPropertyTypes.append(SpaceBefore, WidthProperty.class);
		ValidPropertyTypes.append(SpaceAfter, WidthProperty.class);
		ValidPropertyTypes.append(TextBulletColor, ColorProperty.class);
		ValidPropertyTypes.append(TextBulletSize, WidthProperty.class);
		ValidPropertyTypes.append(TextBulletTypeface, ContainerProperty.class);
		ValidPropertyTypes.append(TextBullet, TextBulletProperty.class);
		ValidPropertyTypes.append(TabList, TabsProperty.class);
		ValidPropertyTypes.append(DefaultSpanProperties, ContainerProperty.class);
		ValidPropertyTypes.append(EndParagraphProperties, ContainerProperty.class);
		
		// The first argument to WidthProperty.create differs by id: 2 for margins, indent and tab
		// space, 1 for line spacing, 3 for space before and after; keep each one when changing a
		// default.
		DEFAULTS.setProperty(LeftMargin, WidthProperty.create(2, 0));
		DEFAULTS.setProperty(RightMargin, WidthProperty.create(2, 0));
		DEFAULTS.setProperty(ListLevel, IntProperty.ZERO);
		DEFAULTS.setProperty(FirstLineIndent, WidthProperty.create(2, 0));
		DEFAULTS.setProperty(Alignment_2, EnumProperty.create(ParagraphStyle.Alignment.Left));
		DEFAULTS.setProperty(DefaultTabSpace, WidthProperty.create(2, getDefaultTabWidth()));
		DEFAULTS.setProperty(RightToLeft, BooleanProperty.FALSE);
		DEFAULTS.setProperty(EastAsianLineBreak, BooleanProperty.TRUE);
		DEFAULTS.setProperty(FontAlignment, EnumProperty.create(ParagraphStyle.TextAlignment.Automatic));
		DEFAULTS.setProperty(LatinLineBreak, BooleanProperty.TRUE);
		DEFAULTS.setProperty(HangingPunctuation, BooleanProperty.FALSE);
		DEFAULTS.setProperty(LineSpacing, WidthProperty.create(1, 100000));
		DEFAULTS.setProperty(SpaceBefore, WidthProperty.create(3, 0));
		DEFAULTS.setProperty(SpaceAfter, WidthProperty.create(3, 0));
		DEFAULTS.setProperty(TextBulletColor, ColorProperty.fromColorScheme(ColorScheme.ColorSchemeEnum.TextColor));
		DEFAULTS.setProperty(TextBulletSize, WidthProperty.AUTO_WIDTH);
		// TextBulletTypeface is built with the ContainerProperty constructor around
		// FontProperties.AUTO_FONT rather than through create.
		DEFAULTS.setProperty(TextBulletTypeface, new ContainerProperty<FontProperties>(FontProperties.AUTO_FONT));
		DEFAULTS.setProperty(TextBullet, TextBulletProperty.NoneBullet.getInstance());
		// A single empty ArrayList is created here, once, as the DEFAULTS tab list.
		DEFAULTS.setProperty(TabList, new TabsProperty(new ArrayList<>()));
		DEFAULTS.setProperty(DefaultSpanProperties, Property.NULL);
		DEFAULTS.setProperty(EndParagraphProperties, Property.NULL);
	}

	/**
	 * Example: (ListLevel, IntProperty.ZERO) passes because ListLevel maps to IntProperty, while
	 * id 222 fails because no class is registered for it.
	 */
	@Override
	public boolean isValidProperty(int id, Property prop) {
		Class<? extends Property> requiredProp = ValidPropertyTypes.get(id);
		return (requiredProp != null) && (requiredProp.isInstance(prop));
	}

}
