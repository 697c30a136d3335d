/*
 * Defines the property set for one styled region of a table. TableStyleProperties holds one of
 * these for each region it styles. Ids run from 2501 to 2514, registered under base 2500. Bold,
 * italic and colour are stored as plain values. Font, the eight borders and the fill must be
 * ThemeableReferenceProperty wrappers, and the defaults build those around direct references. The
 * static block fills the type table and then the shared DEFAULT.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class TablePartProperties extends HashMapElementProperties {

	public static final long serialVersionUID = -7455037725952603293L;
	public static final TablePartProperties DEFAULT;
	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes;
	public static final int TextBold = 2501;
	public static final int TextItalic = 2502;
	public static final int TextFont = 2503;
	public static final int TextColor = 2504;
	public static final int LeftCellBorder = 2505;
	public static final int TopCellBorder = 2506;
	public static final int RightCellBorder = 2507;
	public static final int BottomCellBorder = 2508;
	public static final int InsideHCellBorder = 2509;
	public static final int InsideVCellBorder = 2510;
	public static final int TL2RBCellBorder = 2511;
	public static final int TR2BLCellBorder = 2512;

	public static final int CellFill = 2513;
	/**
	 * Cell3D has neither a type entry nor a default, so isValidProperty rejects any value for it.
	 */
	public static final int Cell3D = 2514;

	static {
		DEFAULT = new TablePartProperties();

		PropertyNames.getInstance().addFromClass(TablePartProperties.class, 2500);

		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
		ValidPropertyTypes.append(TextBold, BooleanProperty.class);
		ValidPropertyTypes.append(TextItalic, BooleanProperty.class);
		ValidPropertyTypes.append(TextFont, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(TextColor, ColorProperty.class);

		ValidPropertyTypes.append(LeftCellBorder, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(TopCellBorder, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(RightCellBorder, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(BottomCellBorder, ThemeableReferenceProperty.class);

		ValidPropertyTypes.append(InsideHCellBorder, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(InsideVCellBorder, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(TL2RBCellBorder, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(TR2BLCellBorder, ThemeableReferenceProperty.class);

		ValidPropertyTypes.append(CellFill, ThemeableReferenceProperty.class);

		// 带默认值
		DEFAULT.setProperty(TextBold, BooleanProperty.FALSE);
		DEFAULT.setProperty(TextItalic, BooleanProperty.FALSE);
		DEFAULT.setProperty(TextFont, Property.NULL);
		DEFAULT.setProperty(TextColor, ColorProperty.DARK);

		{
			// This single wrapper instance is stored under all eight border ids, so every border
			// in DEFAULT holds the very same object.
			ThemeableReferenceProperty<ContainerProperty<LineProperties>> defaultValue = ThemeableReferenceProperty
					.create(ReferenceProperty.createDirectRef(ContainerProperty.create(LineProperties.DEFAULT)));
			DEFAULT.setProperty(LeftCellBorder, defaultValue);
			DEFAULT.setProperty(TopCellBorder, defaultValue);
			DEFAULT.setProperty(RightCellBorder, defaultValue);
			DEFAULT.setProperty(BottomCellBorder, defaultValue);
			DEFAULT.setProperty(InsideHCellBorder, defaultValue);
			DEFAULT.setProperty(InsideVCellBorder, defaultValue);
			DEFAULT.setProperty(TL2RBCellBorder, defaultValue);
			DEFAULT.setProperty(TR2BLCellBorder, defaultValue);
		}

		{
			// The fill default is wrapped the same way, around the NoFill instance. The separate
			// block lets the name defaultValue be reused with a different generic type.
			ThemeableReferenceProperty<FillProperty> defaultValue = ThemeableReferenceProperty
					.create(ReferenceProperty.createDirectRef(FillProperty.NoFill.getInstance()));
			DEFAULT.setProperty(CellFill, defaultValue);
		}

	}

	@Override
	public boolean isValidProperty(int id, Property value) {
		Class<? extends Property> cls = ValidPropertyTypes.get(id);
		// An id without an entry, such as Cell3D, yields null and therefore false. Otherwise the
		// value must be an instance of the mapped class.
		return (cls != null && cls.isInstance(value));
	}

}
