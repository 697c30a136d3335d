/*
 * Defines a whole table style: an id, a name, a background fill and thirteen region styles, with
 * ids 2401 to 2417 under base 2400. Each region style is a ContainerProperty, and the defaults
 * fill it with TablePartProperties.DEFAULT. A style thus nests one part property set for each
 * region: the whole table, the bands, the first and last rows and columns, and the four corners.
 * TableProperties points its default TableStyle at this class's DEFAULT.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import java.util.UUID;

public class TableStyleProperties extends HashMapElementProperties {

	public static final long serialVersionUID = 8988576260095651658L;
	public static final TableStyleProperties DEFAULT;
	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes;
	public static final int StyleId = 2401;
	public static final int StyleName = 2402;
	public static final int TableBackgroundFill = 2403;
	public static final int TableBackgroundEffect = 2404;
	public static final int WholeTableStyle = 2405;
	public static final int Band1HorizontalStyle = 2406;
	public static final int Band2HorizontalStyle = 2407;
	public static final int Band1VerticalStyle = 2408;
	public static final int Band2VerticalStyle = 2409;
	public static final int LastColumnStyle = 2410;
	public static final int FirstColumnStyle = 2411;
	public static final int LastRowStyle = 2412;
	public static final int SoutheastCellStyle = 2413;
	public static final int SouthwestCellStyle = 2414;
	public static final int FirstRowStyle = 2415;
	public static final int NortheastStyle = 2416;
	public static final int NorthwestStyle = 2417;

	// TODO :
	// TableBackgroundEffect is ignored

	static {
		DEFAULT = new TableStyleProperties();

		PropertyNames.getInstance().addFromClass(TableStyleProperties.class, 2400);

		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
		ValidPropertyTypes.append(StyleId, UUIDProperty.class);
		ValidPropertyTypes.append(StyleName, StringProperty.class);
		ValidPropertyTypes.append(TableBackgroundFill, ThemeableReferenceProperty.class);

		ValidPropertyTypes.append(WholeTableStyle, ContainerProperty.class);
		ValidPropertyTypes.append(Band1HorizontalStyle, ContainerProperty.class);
		ValidPropertyTypes.append(Band2HorizontalStyle, ContainerProperty.class);
		ValidPropertyTypes.append(Band1VerticalStyle, ContainerProperty.class);
		ValidPropertyTypes.append(Band2VerticalStyle, ContainerProperty.class);
		// FirstColumnStyle (2411) is appended before LastColumnStyle (2410), and FirstRowStyle
		// (2415) after LastRowStyle (2412). SparseArray keeps its keys sorted either way, so
		// lookups are unaffected.
		ValidPropertyTypes.append(FirstColumnStyle, ContainerProperty.class);
		ValidPropertyTypes.append(LastColumnStyle, ContainerProperty.class);
		ValidPropertyTypes.append(FirstRowStyle, ContainerProperty.class);
		ValidPropertyTypes.append(LastRowStyle, ContainerProperty.class);

		ValidPropertyTypes.append(SoutheastCellStyle, ContainerProperty.class);
		ValidPropertyTypes.append(SouthwestCellStyle, ContainerProperty.class);
		ValidPropertyTypes.append(NortheastStyle, ContainerProperty.class);
		ValidPropertyTypes.append(NorthwestStyle, ContainerProperty.class);

		// 带默认值
		DEFAULT.setProperty(StyleId, new UUIDProperty(UUID.randomUUID()));
		DEFAULT.setProperty(StyleName, StringProperty.EMPTY);
		DEFAULT.setProperty(
				TableBackgroundFill,
				ThemeableReferenceProperty.create(ReferenceProperty.createDirectRef(FillProperty.NoFill.getInstance())));

		// Each region gets its own ContainerProperty, but all thirteen wrap the same
		// TablePartProperties.DEFAULT instance.
		DEFAULT.setProperty(WholeTableStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(Band1HorizontalStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(Band2HorizontalStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(Band1VerticalStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(Band2VerticalStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(FirstColumnStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(LastColumnStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(FirstRowStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(LastRowStyle, ContainerProperty.create(TablePartProperties.DEFAULT));

		DEFAULT.setProperty(SoutheastCellStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(SouthwestCellStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(NortheastStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(NorthwestStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
	}

	@Override
	public boolean isValidProperty(int id, Property value) {
		Class<? extends Property> cls = ValidPropertyTypes.get(id);
		// Region styles must be ContainerProperty, the id must be UUIDProperty and the name must
		// be StringProperty. Unmapped ids return false.
		return (cls != null && cls.isInstance(value));
	}

}
