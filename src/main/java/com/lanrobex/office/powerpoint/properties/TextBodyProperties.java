/*
 * Defines the layout properties of a text body: rotation, overflow, direction, wrapping, padding,
 * columns, flow, rendering flags and autofit. Ids run from 1901 to 1921, registered under base
 * 1900. The static block registers names, maps each id to its accepted class, and gives DEFAULT a
 * value for all 21 ids. DEFAULT_GETTER is a TextBodyPropertiesGetter built over that same DEFAULT
 * instance.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;
import com.lanrobex.office.powerpoint.properties.getter.TextBodyPropertiesGetter;

/**
 * TextBody的属性
 */
public class TextBodyProperties extends HashMapElementProperties {

	public static final long serialVersionUID = -647008727310806331L;

	public static final TextBodyProperties DEFAULT;
	public static final TextBodyPropertiesGetter DEFAULT_GETTER;

	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes;
	public static final int Rotation = 1901;
	public static final int IncludeFirstLastParagraphSpace = 1902;
	public static final int HorzOverflow = 1903;
	public static final int VertOverflow = 1904;
	public static final int TextDirection_2 = 1905;
	public static final int AutoWrap = 1906;
	public static final int PaddingLeft = 1907;
	public static final int PaddingTop = 1908;
	public static final int PaddingRight = 1909;
	public static final int PaddingBottom = 1910;
	public static final int ColumnCount = 1911;
	public static final int ColumnSpace = 1912;
	public static final int ColumnRightToLeft = 1913;
	public static final int FromWordArt = 1914;
	public static final int TextBoxFlow_2 = 1915;
	public static final int ForceAntiAlias = 1916;
	public static final int CompatibleLineSpacing = 1917;
	public static final int Upright = 1918;
	public static final int TextAutoFix = 1919;
	public static final int NormalAutoFixFontScale = 1920;
	public static final int NormalAutoFixSpaceReducation = 1921;

	static {
		DEFAULT = new TextBodyProperties();
		// The getter is handed DEFAULT while DEFAULT is still empty and before ValidPropertyTypes
		// exists. Every default below is set afterward on that same instance.
		DEFAULT_GETTER = new TextBodyPropertiesGetter(DEFAULT);

		PropertyNames.getInstance().addFromClass(TextBodyProperties.class, 1900);

		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
		ValidPropertyTypes.append(Rotation, DegreeProperty.class);
		ValidPropertyTypes.append(IncludeFirstLastParagraphSpace, BooleanProperty.class);
		// HorzOverflow, VertOverflow, TextDirection_2, TextBoxFlow_2 and TextAutoFix are all typed
		// as EnumProperty. The table does not check which enum is inside, so any EnumProperty
		// passes for any of them.
		ValidPropertyTypes.append(HorzOverflow, EnumProperty.class);
		ValidPropertyTypes.append(VertOverflow, EnumProperty.class);
		ValidPropertyTypes.append(TextDirection_2, EnumProperty.class);
		ValidPropertyTypes.append(AutoWrap, BooleanProperty.class);
		ValidPropertyTypes.append(PaddingLeft, WidthProperty.class);
		ValidPropertyTypes.append(PaddingTop, WidthProperty.class);
		ValidPropertyTypes.append(PaddingRight, WidthProperty.class);
		ValidPropertyTypes.append(PaddingBottom, WidthProperty.class);
		// Only the class is checked, so a zero or negative IntProperty column count still passes
		// isValidProperty.
		ValidPropertyTypes.append(ColumnCount, IntProperty.class);
		ValidPropertyTypes.append(ColumnSpace, WidthProperty.class);
		ValidPropertyTypes.append(ColumnRightToLeft, BooleanProperty.class);
		ValidPropertyTypes.append(FromWordArt, BooleanProperty.class);
		ValidPropertyTypes.append(TextBoxFlow_2, EnumProperty.class);
		ValidPropertyTypes.append(ForceAntiAlias, BooleanProperty.class);
		ValidPropertyTypes.append(CompatibleLineSpacing, BooleanProperty.class);
		ValidPropertyTypes.append(Upright, BooleanProperty.class);
		ValidPropertyTypes.append(TextAutoFix, EnumProperty.class);
		ValidPropertyTypes.append(NormalAutoFixFontScale, PercentageProperty.class);
		ValidPropertyTypes.append(NormalAutoFixSpaceReducation, PercentageProperty.class);

		// 带默认值
		DEFAULT.setProperty(Rotation, DegreeProperty.ZERO);
		DEFAULT.setProperty(IncludeFirstLastParagraphSpace, BooleanProperty.FALSE);
		DEFAULT.setProperty(HorzOverflow, EnumProperty.create(TextBoxStyle.TextOverflow.Overflow));
		DEFAULT.setProperty(VertOverflow, EnumProperty.create(TextBoxStyle.TextOverflow.Overflow));
		DEFAULT.setProperty(TextDirection_2, EnumProperty.create(TextBoxStyle.TextDirection.Horizontal));
		DEFAULT.setProperty(AutoWrap, BooleanProperty.TRUE);
		// Left and right padding default to 91440 and top and bottom to 45720, so horizontal
		// padding is twice the vertical. All four, like ColumnSpace, use the same first argument,
		// 2.
		DEFAULT.setProperty(PaddingLeft, WidthProperty.create(2, 91440));
		DEFAULT.setProperty(PaddingTop, WidthProperty.create(2, 45720));
		DEFAULT.setProperty(PaddingRight, WidthProperty.create(2, 91440));
		DEFAULT.setProperty(PaddingBottom, WidthProperty.create(2, 45720));
		// One column with a zero column gap by default.
		DEFAULT.setProperty(ColumnCount, IntProperty.create(1));
		DEFAULT.setProperty(ColumnSpace, WidthProperty.create(2, 0));
		DEFAULT.setProperty(ColumnRightToLeft, BooleanProperty.FALSE);
		DEFAULT.setProperty(FromWordArt, BooleanProperty.FALSE);
		DEFAULT.setProperty(TextBoxFlow_2, EnumProperty.create(TextBoxStyle.TextBoxFlow.TOP_LEFT));
		DEFAULT.setProperty(ForceAntiAlias, BooleanProperty.FALSE);
		DEFAULT.setProperty(CompatibleLineSpacing, BooleanProperty.FALSE);
		DEFAULT.setProperty(Upright, BooleanProperty.FALSE);
		// Autofit defaults to ShapeFix. The font scale and spacing reduction each default to
		// PercentageProperty.HUNDRED and are typed PercentageProperty whatever the TextAutoFix
		// mode.
		DEFAULT.setProperty(TextAutoFix, EnumProperty.create(TextBoxStyle.TextAutoFit.ShapeFix));
		DEFAULT.setProperty(NormalAutoFixFontScale, PercentageProperty.HUNDRED);
		DEFAULT.setProperty(NormalAutoFixSpaceReducation, PercentageProperty.HUNDRED);
	}

	@Override
	public boolean isValidProperty(int id, Property value) {
		Class<? extends Property> cls = ValidPropertyTypes.get(id);
		// The same lookup rule as the other property sets applies. For example, id 1911 accepts an
		// IntProperty but rejects a WidthProperty, and any id outside 1901 to 1921 returns false.
		return (cls != null && cls.isInstance(value));
	}

}
