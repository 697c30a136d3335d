/*
 * Layout attribute set that accepts only ManualLayout (3101), whose value must be a
 * ContainerProperty.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

/**
 * Layout properties
 */
public class LayoutProperties extends HashMapElementProperties{

	
	public static final long serialVersionUID = -6798953293092206737L;
	
	public static final int ManualLayout = 3101;
	
	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes;
	
	public static final LayoutProperties DEFAULT = new LayoutProperties();
	
	static{
		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
		{
			PropertyNames.getInstance().addFromClass(LayoutProperties.class, 3000);
			
			ValidPropertyTypes.append(ManualLayout, ContainerProperty.class);
		}
		
		// This must come after ValidPropertyTypes is filled, since setProperty validates against
		// that table. Constructing DEFAULT earlier is fine because construction does not read the
		// table.
		DEFAULT.setProperty(ManualLayout, ContainerProperty.create(ManualLayoutProperties.DEFAULT));
	}
	
	
	@Override
	public boolean isValidProperty(int id, Property val) {
		Class<? extends Property> cls = ValidPropertyTypes.get(id);
		return (cls != null && cls.isInstance(val));
	}
}
