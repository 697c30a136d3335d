/*
 * Holds the one row property, Height (id 1101, base 1100). It must be a WidthProperty and defaults
 * to WidthProperty.ZERO_EMU in the shared DEFAULT.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class TableRowProperties extends HashMapElementProperties {

	public static final long serialVersionUID = -6250394536179673621L;

	public static final TableRowProperties DEFAULT;
	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes;

	public static final int Height = 1101;

	static {
		DEFAULT = new TableRowProperties();

		PropertyNames.getInstance().addFromClass(TableRowProperties.class, 1100);

		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
		ValidPropertyTypes.append(Height, WidthProperty.class);

		// 带默认值
		DEFAULT.setProperty(Height, WidthProperty.ZERO_EMU);

	}

	@Override
	public boolean isValidProperty(int id, Property value) {
		Class<? extends Property> cls = ValidPropertyTypes.get(id);
		// Any id other than 1101 finds no entry and returns false.
		return (cls != null && cls.isInstance(value));
	}

}
