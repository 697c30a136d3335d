/*
 * Registers five placeholder property ids, 2101 to 2105, under base 2100 and maps each to its
 * required class: type and size as enums, the horizontal and custom-prompt flags as booleans, and
 * index as an int.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class PlaceHolderProperties extends HashMapElementProperties {

	public static final long serialVersionUID = -3888264015685873549L;
	public static final int Type = 2101;
	public static final int Horizontal  = 2102;
	public static final int  Index = 2103;
	public static final int Size = 2104; 
	public static final int HasCustomPrompt = 2105;
	
	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
	
	static {
		PropertyNames.getInstance().addFromClass(PlaceHolderProperties.class, 2100);
		
		ValidPropertyTypes.append(Type, EnumProperty.class);
		ValidPropertyTypes.append(Horizontal, BooleanProperty.class);
		ValidPropertyTypes.append(Index, IntProperty.class);
		ValidPropertyTypes.append(Size, EnumProperty.class);
		ValidPropertyTypes.append(HasCustomPrompt, BooleanProperty.class);
		
	}
	
	/**
	 * Returns true only for one of those ids paired with an instance of its mapped class; for
	 * example Index with an IntProperty passes.
	 */
	@Override
	public boolean isValidProperty(int id, Property prop) {
		Class<? extends Property> requiredProp = ValidPropertyTypes.get(id);
		return (requiredProp != null) && (requiredProp.isInstance(prop));
	}
}
