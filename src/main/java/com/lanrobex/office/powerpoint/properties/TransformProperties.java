/*
 * Defines the transform property set of an element: rotation, two flips, offset and size, and
 * child offset and size, keyed 2001 to 2011. A static block maps each key to its required property
 * class and fills the shared DEFAULT with zero rotation, no flip and zero-EMU sizes.
 * isValidProperty checks entries against that map, and DEFAULT_GETTER wraps the filled DEFAULT.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.getter.TransformPropertiesGetter;

public class TransformProperties extends HashMapElementProperties {
	public static final long serialVersionUID = 7489448544232337064L;

	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

	public static final TransformProperties DEFAULT = new TransformProperties();

	static {
		PropertyNames.getInstance().addFromClass(TransformProperties.class, 2000);
		// Keys are appended in ascending order, which suits SparseArray.append; each class must
		// match the value stored under the same key below, for example OffsetX 2004 expects a
		// WidthProperty.
		ValidPropertyTypes.append(2001, DegreeProperty.class);
		ValidPropertyTypes.append(2002, BooleanProperty.class);
		ValidPropertyTypes.append(2003, BooleanProperty.class);
		ValidPropertyTypes.append(2004, WidthProperty.class);
		ValidPropertyTypes.append(2005, WidthProperty.class);
		ValidPropertyTypes.append(2006, WidthProperty.class);
		ValidPropertyTypes.append(2007, WidthProperty.class);
		ValidPropertyTypes.append(2008, WidthProperty.class);
		ValidPropertyTypes.append(2009, WidthProperty.class);
		ValidPropertyTypes.append(2010, WidthProperty.class);
		ValidPropertyTypes.append(2011, WidthProperty.class);
		// The key constants declared at the end are compile-time constants, so they are already
		// usable here even though they appear later in the file.
		DEFAULT.setProperty(TransformProperties.Rotation, new DegreeProperty(0));
		DEFAULT.setProperty(TransformProperties.HorizontalFlip, BooleanProperty.FALSE);
		DEFAULT.setProperty(TransformProperties.VerticalFlip, BooleanProperty.FALSE);
		DEFAULT.setProperty(TransformProperties.OffsetX, WidthProperty.ZERO_EMU);
		DEFAULT.setProperty(TransformProperties.OffsetY, WidthProperty.ZERO_EMU);
		DEFAULT.setProperty(TransformProperties.Width, WidthProperty.ZERO_EMU);
		DEFAULT.setProperty(TransformProperties.Height, WidthProperty.ZERO_EMU);
		DEFAULT.setProperty(TransformProperties.ChildOffsetX, WidthProperty.ZERO_EMU);
		DEFAULT.setProperty(TransformProperties.ChildOffsetY, WidthProperty.ZERO_EMU);
		DEFAULT.setProperty(TransformProperties.ChildWidth, WidthProperty.ZERO_EMU);
		DEFAULT.setProperty(TransformProperties.ChildHeight, WidthProperty.ZERO_EMU);

	}

	/**
	 * Declared after the static block, so Java initializes it only once DEFAULT holds all eleven
	 * entries.
	 */
	public static final TransformPropertiesGetter DEFAULT_GETTER = new TransformPropertiesGetter(DEFAULT);

	/**
	 * Looks up the class registered for the key: an unknown key gives null and so false, and a
	 * known key needs an instance of that class, so 2004 accepts a WidthProperty while 2001
	 * rejects it.
	 */
	@Override
	public boolean isValidProperty(int fileIndex, Property property) {
		Class<? extends Property> clz = ValidPropertyTypes.get(fileIndex);
		return clz != null && clz.isInstance(property);
	}

	public static final int Rotation = 2001;
	public static final int HorizontalFlip = 2002;
	public static final int VerticalFlip = 2003;
	public static final int OffsetX = 2004;
	public static final int OffsetY = 2005;
	public static final int Width = 2006;
	public static final int Height = 2007;
	public static final int ChildOffsetX = 2008;
	public static final int ChildOffsetY = 2009;
	public static final int ChildWidth = 2010;
	public static final int ChildHeight = 2011;
}
