/*
 * Describes a manual layout as a target plus four mode and value pairs for left, top, width and
 * height, with ids 3001 to 3009 registered under base 3000. Mode ids must hold EnumProperty and
 * position or size ids DoubleProperty, as checked by isValidProperty. Two preset sets are built:
 * DEFAULT, with every id filled, and a preset for 2D bar chart shapes. Fields and static blocks
 * run in textual order, so the type table is filled before either preset is created.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.ext.LayoutModeEnum;
import com.lanrobex.office.powerpoint.properties.ext.LayoutTargetEnum;

public class ManualLayoutProperties extends HashMapElementProperties {
	
	public static final long serialVersionUID = -4167641493977111497L;
	public static final int LayoutTarget = 3001;
	public static final int LeftMode = 3002;
	public static final int TopMode = 3003;
	public static final int WidthMode = 3004;
	public static final int HeightMode = 3005;
	public static final int Left = 3006;
	public static final int Top = 3007;
	public static final int Width = 3008;
	public static final int Height = 3009;

	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

	static {
		PropertyNames.getInstance().addFromClass(ManualLayoutProperties.class, 3000);

		ValidPropertyTypes.append(LayoutTarget, EnumProperty.class);
		ValidPropertyTypes.append(LeftMode, EnumProperty.class);
		ValidPropertyTypes.append(TopMode, EnumProperty.class);
		ValidPropertyTypes.append(WidthMode, EnumProperty.class);
		ValidPropertyTypes.append(HeightMode, EnumProperty.class);
		ValidPropertyTypes.append(Left, DoubleProperty.class);
		ValidPropertyTypes.append(Top, DoubleProperty.class);
		ValidPropertyTypes.append(Width, DoubleProperty.class);
		ValidPropertyTypes.append(Height, DoubleProperty.class);
	}


	public static final ManualLayoutProperties DEFAULT = new ManualLayoutProperties();

	static {
		DEFAULT.setProperty(LayoutTarget, EnumProperty.create(LayoutTargetEnum.Outer));
		DEFAULT.setProperty(LeftMode, EnumProperty.create(LayoutModeEnum.Factor));
		DEFAULT.setProperty(TopMode, EnumProperty.create(LayoutModeEnum.Factor));
		DEFAULT.setProperty(WidthMode, EnumProperty.create(LayoutModeEnum.Factor));
		DEFAULT.setProperty(HeightMode, EnumProperty.create(LayoutModeEnum.Factor));

		DEFAULT.setProperty(Left, DoubleProperty.ZERO);
		DEFAULT.setProperty(Top, DoubleProperty.ZERO);
		DEFAULT.setProperty(Width, DoubleProperty.ZERO);
		DEFAULT.setProperty(Height, DoubleProperty.ZERO);
	}
	
	/**
	 * This preset sets only seven of the nine ids: Left and Top get no value while their modes are
	 * Edge, and width and height use Factor with fixed values below 1.
	 */
	public static final ManualLayoutProperties DEFAULT_BARCHARTSHAPE_2D = new ManualLayoutProperties();
	
	static{
		DEFAULT_BARCHARTSHAPE_2D.setProperty(LayoutTarget, EnumProperty.create(LayoutTargetEnum.Inner));
		DEFAULT_BARCHARTSHAPE_2D.setProperty(LeftMode, EnumProperty.create(LayoutModeEnum.Edge));
		DEFAULT_BARCHARTSHAPE_2D.setProperty(TopMode, EnumProperty.create(LayoutModeEnum.Edge));
		DEFAULT_BARCHARTSHAPE_2D.setProperty(WidthMode, EnumProperty.create(LayoutModeEnum.Factor));
		DEFAULT_BARCHARTSHAPE_2D.setProperty(HeightMode, EnumProperty.create(LayoutModeEnum.Factor));
		DEFAULT_BARCHARTSHAPE_2D.setProperty(Width, DoubleProperty.create(0.722034612860892400));
		DEFAULT_BARCHARTSHAPE_2D.setProperty(Height, DoubleProperty.create(0.820893454724409400));
	}

	/**
	 * A value is valid only for a registered id and an instance of its class; for example (Left,
	 * DoubleProperty.ZERO) passes, while any id outside 3001 to 3009 fails because get returns
	 * null.
	 */
	@Override
	public boolean isValidProperty(int id, Property prop) {
		Class<? extends Property> requiredProp = ValidPropertyTypes.get(id);
		return (requiredProp != null) && (requiredProp.isInstance(prop));
	}
}
