/*
 * Declares the ids of the axis-scaling properties, maps each id to the Property class its value
 * must have, and builds a shared DEFAULT whose orientation is MinMax.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;

public class AxisScalingProperties extends HashMapElementProperties {

    public static final long serialVersionUID = -5878536990338054860L;

    public static final int LogarithmicBase = 3301;

    public static final int Orientation = 3302;

    public static final int Maximum = 3303;

    public static final int Minimum = 3304;

    public static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

    public static final AxisScalingProperties DEFAULT = new AxisScalingProperties();

    static {
        ValidPropertyTypes.append(LogarithmicBase, DoubleProperty.class);
        ValidPropertyTypes.append(Orientation, EnumProperty.class);
        ValidPropertyTypes.append(Maximum, DoubleProperty.class);
        ValidPropertyTypes.append(Minimum, DoubleProperty.class);
        
        // Only Orientation gets a default here; the logarithmic base, maximum and minimum are not
        // set in DEFAULT.
        DEFAULT.setProperty(Orientation, EnumProperty.create(IChartAxisScaling.ScalingOrientation.MinMax));
    }

}
