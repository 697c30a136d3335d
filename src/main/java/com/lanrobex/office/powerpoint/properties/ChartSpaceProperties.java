/*
 * Defines the ids of chart-space properties, numbered 2601 to 2616, together with the Property
 * class each one must hold and a shared DEFAULT with starting values. isValidProperty looks up the
 * required class in that table, so an id outside it or a value of another class yields false. The
 * static block passes the class to PropertyNames under base 2600 first, then fills the table, then
 * DEFAULT.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class ChartSpaceProperties extends HashMapElementProperties {

    public static final long serialVersionUID = -4664544190068698916L;

    public static final int Date1904System = 2601;

    public static final int EditingLanguage = 2602;

    public static final int RoundedCorners = 2603;

    public static final int Style = 2604;

    public static final int ColorMapOverride = 2605;

    public static final int PivotSource = 2606;

    public static final int Protection = 2607;

    public static final int Chart = 2608;

    public static final int BlackAndWhiteMode = 2609;

    public static final int TransformProperties = 2610;

    public static final int Geometry = 2611;

    public static final int ShapeFill = 2612;

    public static final int Outline = 2613;

    public static final int EffectProperties = 2614;

    public static final int Scene3d = 2615;

    public static final int Shape3d = 2616;

    /**
     * Sparse map from id to required value class; ShapeFill alone needs a FillProperty, and the
     * simple settings need Boolean, String or Int properties.
     */
    public static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

    public static final ChartSpaceProperties DEFAULT = new ChartSpaceProperties();

    static {

        PropertyNames.getInstance().addFromClass(ChartSpaceProperties.class, 2600);

        ValidPropertyTypes.append(Date1904System, BooleanProperty.class);
        ValidPropertyTypes.append(EditingLanguage, StringProperty.class);
        ValidPropertyTypes.append(RoundedCorners, BooleanProperty.class);
        ValidPropertyTypes.append(Style, IntProperty.class);
        ValidPropertyTypes.append(ColorMapOverride, ContainerProperty.class);
        ValidPropertyTypes.append(PivotSource, ContainerProperty.class);
        ValidPropertyTypes.append(Protection, ContainerProperty.class);
        ValidPropertyTypes.append(Chart, ContainerProperty.class);
        ValidPropertyTypes.append(BlackAndWhiteMode, ContainerProperty.class);
        ValidPropertyTypes.append(TransformProperties, ContainerProperty.class);
        ValidPropertyTypes.append(Geometry, ContainerProperty.class);
        ValidPropertyTypes.append(ShapeFill, FillProperty.class);
        ValidPropertyTypes.append(Outline, ContainerProperty.class);
        ValidPropertyTypes.append(EffectProperties, ContainerProperty.class);
        ValidPropertyTypes.append(Scene3d, ContainerProperty.class);
        ValidPropertyTypes.append(Shape3d, ContainerProperty.class);

        // ColorMapOverride, PivotSource, EffectProperties, Scene3d and Shape3d get no entry in
        // DEFAULT; the other eleven ids do.
        DEFAULT.setProperty(Date1904System, BooleanProperty.create(true));
        DEFAULT.setProperty(EditingLanguage, StringProperty.EMPTY);
        DEFAULT.setProperty(RoundedCorners, BooleanProperty.create(true));
        // Style is typed IntProperty in the table, yet its default is Property.NULL, like the
        // container entries after it.
        DEFAULT.setProperty(Style, Property.NULL);
        DEFAULT.setProperty(Protection, Property.NULL);
        DEFAULT.setProperty(Chart, Property.NULL);
        DEFAULT.setProperty(BlackAndWhiteMode, Property.NULL);
        DEFAULT.setProperty(TransformProperties, Property.NULL);
        DEFAULT.setProperty(Geometry, Property.NULL);
        DEFAULT.setProperty(ShapeFill, FillProperty.NoFill.getInstance());
        // Outline starts as a container wrapping the default line settings, so a fresh chart space
        // has line settings rather than NULL.
        DEFAULT.setProperty(Outline, ContainerProperty.create(LineProperties.DEFAULT));

    }

    @Override
    public boolean isValidProperty(int id, Property value) {
        // A null class from the lookup marks an id this class never appended; isInstance then
        // checks the value and returns false for null.
        Class<? extends Property> clazz = ValidPropertyTypes.get(id);
        return clazz != null && clazz.isInstance(value);
    }

}
