/*
 * Defines the property set for a single table cell. Each property is an int id in the 501 to 519
 * range. A static table maps each id to the Property class it accepts, and the shared DEFAULTS
 * instance holds a starting value for every id in that table. The static block runs once, when the
 * class is initialized: it registers the class with PropertyNames under base 500, fills the type
 * table, then fills DEFAULTS. Adding a property therefore means adding an id constant, a type
 * entry and a default.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;
import com.lanrobex.office.powerpoint.properties.ext.VMergeEnum;

public class TableCellProperties extends HashMapElementProperties {

	public static final long serialVersionUID = 5488845497619965606L;
	public static final TableCellProperties DEFAULTS;
	/**
	 * Keyed by property id. An id with no entry here makes isValidProperty return false for every
	 * value.
	 */
	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes;
	/**
	 * Ids 502 and 505 are not assigned to any constant in this class.
	 */
	public static final int GridSpan = 504;
	public static final int VMerge = 503;
	public static final int Width = 501;

	public static final int CellFill = 506;
	public static final int LeftCellMargin = 509;
	public static final int TopCellMargin = 507;
	public static final int RightCellMargin = 510;
	public static final int BottomCellMargin = 508;
	public static final int LeftBorder = 512;
	public static final int TopBorder = 511;
	public static final int RightBorder = 514;
	public static final int BottomBorder = 513;
	public static final int TL2BRBorder = 515;
	public static final int TR2BLBorder = 516;
	public static final int TextDirection_2 = 517;
	public static final int TextBoxFlow_2 = 518;
	public static final int TextHorizontalOverFlow = 519;

	static {
		// DEFAULTS exists before ValidPropertyTypes is assigned. Its values are set only at the
		// end of the block, after the table is filled, so an isValidProperty call on DEFAULTS at
		// that point reads a populated table rather than null.
		DEFAULTS = new TableCellProperties();

		PropertyNames.getInstance().addFromClass(TableCellProperties.class, 500);

		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
		// Keys are not appended in ascending order: 507 comes after 509, and 511 after 512.
		// SparseArray.append falls back to a sorted insert when a key is not larger than the last
		// one, so get still finds every entry.
		ValidPropertyTypes.append(Width, WidthProperty.class);
		ValidPropertyTypes.append(VMerge, EnumProperty.class);
		ValidPropertyTypes.append(GridSpan, IntProperty.class);

		ValidPropertyTypes.append(CellFill, FillProperty.class);
		ValidPropertyTypes.append(LeftCellMargin, WidthProperty.class);
		ValidPropertyTypes.append(TopCellMargin, WidthProperty.class);
		ValidPropertyTypes.append(RightCellMargin, WidthProperty.class);
		ValidPropertyTypes.append(BottomCellMargin, WidthProperty.class);

		ValidPropertyTypes.append(LeftBorder, ContainerProperty.class);
		ValidPropertyTypes.append(TopBorder, ContainerProperty.class);
		ValidPropertyTypes.append(RightBorder, ContainerProperty.class);
		ValidPropertyTypes.append(BottomBorder, ContainerProperty.class);
		ValidPropertyTypes.append(TL2BRBorder, ContainerProperty.class);
		ValidPropertyTypes.append(TR2BLBorder, ContainerProperty.class);

		ValidPropertyTypes.append(TextDirection_2, EnumProperty.class);
		ValidPropertyTypes.append(TextBoxFlow_2, EnumProperty.class);
		ValidPropertyTypes.append(TextHorizontalOverFlow, EnumProperty.class);

		// 带默认值
		DEFAULTS.setProperty(Width, WidthProperty.ZERO_EMU);
		DEFAULTS.setProperty(VMerge, EnumProperty.create(VMergeEnum.NONE));
		DEFAULTS.setProperty(GridSpan, IntProperty.ZERO);

		DEFAULTS.setProperty(CellFill, FillProperty.NoFill.getInstance());
		DEFAULTS.setProperty(LeftCellMargin, WidthProperty.ZERO_EMU);
		DEFAULTS.setProperty(TopCellMargin, WidthProperty.ZERO_EMU);
		DEFAULTS.setProperty(RightCellMargin, WidthProperty.ZERO_EMU);
		DEFAULTS.setProperty(BottomCellMargin, WidthProperty.ZERO_EMU);
		// Each of the six borders gets its own ContainerProperty, but all of them wrap the same
		// LineProperties.DEFAULT.
		DEFAULTS.setProperty(LeftBorder, ContainerProperty.create(LineProperties.DEFAULT));
		DEFAULTS.setProperty(TopBorder, ContainerProperty.create(LineProperties.DEFAULT));
		DEFAULTS.setProperty(RightBorder, ContainerProperty.create(LineProperties.DEFAULT));
		DEFAULTS.setProperty(BottomBorder, ContainerProperty.create(LineProperties.DEFAULT));
		DEFAULTS.setProperty(TL2BRBorder, ContainerProperty.create(LineProperties.DEFAULT));
		DEFAULTS.setProperty(TR2BLBorder, ContainerProperty.create(LineProperties.DEFAULT));

		DEFAULTS.setProperty(TextDirection_2, EnumProperty.create(TextBoxStyle.TextDirection.Horizontal));
		DEFAULTS.setProperty(TextBoxFlow_2, EnumProperty.create(TextBoxStyle.TextBoxFlow.TOP_LEFT));
		DEFAULTS.setProperty(TextHorizontalOverFlow, EnumProperty.create(TextBoxStyle.TextOverflow.Overflow));
	}

	@Override
	public boolean isValidProperty(int id, Property value) {
		Class<? extends Property> cls = ValidPropertyTypes.get(id);
		// The check is by id first, then by class. For example, id 504 with an IntProperty gives
		// true, and 504 with a WidthProperty gives false. Id 505 has no entry, so get returns null
		// and the result is false. A null value also fails, because isInstance(null) is false.
		return (cls != null && cls.isInstance(value));
	}

}
