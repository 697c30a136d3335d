/*
 * Defines five protection ids, 2701 to 2705, registers their names, restricts each to
 * BooleanProperty, and builds a DEFAULT map with every one set to true.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class ProtectionProperties extends HashMapElementProperties {

	public static final int ChartObject = 2701;
	public static final int Data = 2702;
	public static final int Formatting = 2703;
	public static final int Selection = 2704;
	public static final int UserInterface = 2705;

	static {
		// Ids must stay at or above 2700 to be named. They must also stay clear of ids used by
		// other classes that share the registry.
		PropertyNames.getInstance().addFromClass(ProtectionProperties.class,
				2700);
	}

	public final static SparseArray<Class<? extends Property>> ValidPropertyTypes;
	static {
		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
		ValidPropertyTypes.append(ChartObject, BooleanProperty.class);
		ValidPropertyTypes.append(Data, BooleanProperty.class);
		ValidPropertyTypes.append(Formatting, BooleanProperty.class);
		ValidPropertyTypes.append(Selection, BooleanProperty.class);
		ValidPropertyTypes.append(UserInterface, BooleanProperty.class);
	}

	public static final long serialVersionUID = 4609492557585925150L;

	/**
	 * Static blocks run in order, so the type table is filled before these defaults are set.
	 */
	public final static ProtectionProperties DEFAULT = new ProtectionProperties();
	static {
		DEFAULT.setProperty(ChartObject, BooleanProperty.create(true));
		DEFAULT.setProperty(Data, BooleanProperty.create(true));
		DEFAULT.setProperty(Formatting, BooleanProperty.create(true));
		DEFAULT.setProperty(Selection, BooleanProperty.create(true));
		DEFAULT.setProperty(UserInterface, BooleanProperty.create(true));
	}

	/**
	 * Returns false for an unknown id, a value that is not a BooleanProperty, or null.
	 */
	@Override
	public boolean isValidProperty(int id, Property value) {
		Class<? extends Property> valueType = ValidPropertyTypes.get(id);
		return valueType != null && valueType.isInstance(value);
	}

}
