/*
 * Defines the 3D view property set keyed 3401 to 3406: X and Y rotation, height and depth percent,
 * right-angle axes and perspective. The static block registers each key's class and the shared
 * DEFAULT values, and isValidProperty checks entries against that table.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class View3DProperties extends HashMapElementProperties {
	public static final long serialVersionUID = -429215054893162055L;

	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

	public static final View3DProperties DEFAULT = new View3DProperties();

	static {
		PropertyNames.getInstance().addFromClass(View3DProperties.class, 3400);
		ValidPropertyTypes.append(3401, IntProperty.class);
		ValidPropertyTypes.append(3402, IntProperty.class);
		ValidPropertyTypes.append(3403, IntProperty.class);
		ValidPropertyTypes.append(3404, IntProperty.class);
		ValidPropertyTypes.append(3405, BooleanProperty.class);
		ValidPropertyTypes.append(3406, IntProperty.class);
		// The defaults use raw keys that match the constants below: rotations 0, height and depth
		// percent 100, right-angle axes true, perspective 30.
		DEFAULT.setProperty(3401, IntProperty.create(0));
		DEFAULT.setProperty(3402, IntProperty.create(100));
		DEFAULT.setProperty(3403, IntProperty.create(0));
		DEFAULT.setProperty(3404, IntProperty.create(100));
		DEFAULT.setProperty(3405, BooleanProperty.create(true));
		DEFAULT.setProperty(3406, IntProperty.create(30));
	}

	/**
	 * An unregistered key gives false, and a registered key needs its class, so 3405 accepts only
	 * a BooleanProperty.
	 */
	@Override
	public boolean isValidProperty(int fileIndex, Property property) {
		Class<? extends Property> clz = ValidPropertyTypes.get(fileIndex);
		return clz != null && clz.isInstance(property);
	}

	public static final int XRotation = 3401;
	public static final int HeightPercent = 3402;
	public static final int YRotation = 3403;
	public static final int DepthPercent = 3404;
	public static final int RightAngleAxes = 3405;
	public static final int Perspective = 3406;
}
