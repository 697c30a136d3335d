/*
 * Holds one container property per list level: a default level (id 804) and levels 1 to 9 (ids 805
 * to 813), each typed as ContainerProperty. The first static block registers names and types, and
 * the second gives every level in DEFAULT a container built from ParagraphProperties.DEFAULTS.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;

public class ListProperties extends HashMapElementProperties {

	public static final long serialVersionUID = 829882828369722999L;
	
	public static final int DefaultLvl = 804;
	public static final int Lvl1 = 805;
	public static final int Lvl2 = 806;
	public static final int Lvl3 = 807;
	public static final int Lvl4 = 808;
	public static final int Lvl5 = 809;
	public static final int Lvl6 = 810;
	public static final int Lvl7 = 811;
	public static final int Lvl8 = 812;
	public static final int Lvl9 = 813;

	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

	public static final ListProperties DEFAULT = new ListProperties();

	/**
	 * The anonymous subclass's instance initializer calls bind(null) while the getter is being
	 * constructed.
	 */
	public static final ListPropertiesGetter DEFAULT_GETTER = new ListPropertiesGetter(DEFAULT){{bind(null);}};

	/**
	 * Lvl maps a zero-based level to its id, so Lvl[0] is 805 and Lvl[8] is 813; both static
	 * blocks loop over it.
	 */
	public static final int[] Lvl = new int[]
		{Lvl1, Lvl2, Lvl3, Lvl4, Lvl5, Lvl6, Lvl7, Lvl8, Lvl9};
	
	static {
		PropertyNames.getInstance().addFromClass(ListProperties.class, 800);

		ValidPropertyTypes.append(DefaultLvl, ContainerProperty.class);

		for (int i : Lvl) {
			ValidPropertyTypes.append(i, ContainerProperty.class);
		}
	}

	static {
		DEFAULT.setProperty(DefaultLvl, ContainerProperty.create(ParagraphProperties.DEFAULTS));
		for (int i : Lvl) {
			DEFAULT.setProperty(i, ContainerProperty.create(ParagraphProperties.DEFAULTS));
		}
	}

	@Override
	public boolean isValidProperty(int id, Property prop) {
		Class<? extends Property> requiredProp = ValidPropertyTypes.get(id);
		return (requiredProp != null) && (requiredProp.isInstance(prop));
	}
	
}
