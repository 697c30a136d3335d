/*
 * Defines the table-level property set: direction, header and banding flags, fill, and the table
 * style reference. Ids run from 1001 to 1010, registered under base 1000. As in the other property
 * classes, the static block registers names, fills ValidPropertyTypes and sets DEFAULTS. The
 * default style chains to TableStyleProperties.DEFAULT.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class TableProperties extends HashMapElementProperties {

	public static final long serialVersionUID = -2056541276676507406L;

	public static final TableProperties DEFAULTS;
	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes;

	public static final int RightToLeft = 1001;
	public static final int FirstRow = 1002;
	public static final int FirstColumn = 1003;
	public static final int LastRow = 1004;
	public static final int LastColumn = 1005;
	public static final int BandedRows = 1006;
	public static final int BandedColumns = 1007;
	public static final int TableFill = 1008;
	/**
	 * TableEffect has no type entry or default, so isValidProperty rejects any value for it.
	 */
	public static final int TableEffect = 1009;
	public static final int TableStyle = 1010;

	static {
		DEFAULTS = new TableProperties();

		PropertyNames.getInstance().addFromClass(TableProperties.class, 1000);

		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
		ValidPropertyTypes.append(RightToLeft, BooleanProperty.class);
		ValidPropertyTypes.append(FirstRow, BooleanProperty.class);
		ValidPropertyTypes.append(FirstColumn, BooleanProperty.class);
		ValidPropertyTypes.append(LastRow, BooleanProperty.class);
		ValidPropertyTypes.append(LastColumn, BooleanProperty.class);
		ValidPropertyTypes.append(BandedRows, BooleanProperty.class);
		ValidPropertyTypes.append(BandedColumns, BooleanProperty.class);
		ValidPropertyTypes.append(TableFill, FillProperty.class);
		// The stored value must be the TableStyleableReferenceProperty wrapper.
		// TableStyleReferenceProperty itself is not a Property.
		ValidPropertyTypes.append(TableStyle, TableStyleableReferenceProperty.class);

		// 带默认值
		DEFAULTS.setProperty(RightToLeft, BooleanProperty.FALSE);
		DEFAULTS.setProperty(FirstRow, BooleanProperty.FALSE);
		DEFAULTS.setProperty(FirstColumn, BooleanProperty.FALSE);
		DEFAULTS.setProperty(LastRow, BooleanProperty.FALSE);
		DEFAULTS.setProperty(LastColumn, BooleanProperty.FALSE);
		DEFAULTS.setProperty(BandedRows, BooleanProperty.FALSE);
		DEFAULTS.setProperty(BandedColumns, BooleanProperty.FALSE);
		DEFAULTS.setProperty(TableFill, FillProperty.NoFill.getInstance());

		{
			// The default style is built in two layers. A direct reference returns a container
			// around TableStyleProperties.DEFAULT whatever context it is given, and the wrapper
			// turns that reference into a Property. Reading TableStyleProperties.DEFAULT here
			// forces that class, and through it TablePartProperties, to initialize first.
			TableStyleReferenceProperty<Property> tableStyleDirect = TableStyleReferenceProperty
					.createDirectRef(ContainerProperty.create(TableStyleProperties.DEFAULT));
			TableStyleableReferenceProperty<Property> tableStyle = TableStyleableReferenceProperty
					.create(tableStyleDirect);

			DEFAULTS.setProperty(TableStyle, tableStyle);
		}
	}

	@Override
	public boolean isValidProperty(int id, Property value) {
		Class<? extends Property> cls = ValidPropertyTypes.get(id);
		// Flags must be BooleanProperty and the style must be the wrapper type. Any unmapped id,
		// TableEffect included, returns false.
		return (cls != null && cls.isInstance(value));
	}
}
