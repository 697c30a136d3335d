/*
 * Defines the ids of chart-level properties, numbered from 2801, together with the Property class
 * each one must hold and a shared DEFAULT set that gives all twelve a value. isValidProperty
 * checks a proposed value against that class table, so an id missing from the table or a value of
 * the wrong class yields false. The static block passes the class to PropertyNames under base 2800
 * first, then fills the table, then DEFAULT.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.ext.DisplayBlankEnum;

public class ChartProperties extends HashMapElementProperties {

    public static final long serialVersionUID = 3647116393510548456L;

    public static final int Title = 2801;

    public static final int AutoTitleIsDeleted = 2802;
    public static final int PivotFormats = 2803;

    public static final int ViewIn3d = 2804;
    public static final int Floor = 2805;
    public static final int SideWall = 2806;
    public static final int BackWall = 2807;

    public static final int PlotArea = 2808;
    public static final int Legend = 2809;
    public static final int PlotVisibleOnly = 2810;

    public static final int DisplayBlankAs = 2811;

    public static final int ShowDataLabelsOverMaximum = 2812;

    /**
     * Sparse map from property id to the required value class, read by isValidProperty.
     */
    public static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

    public static final ChartProperties DEFAULT = new ChartProperties();

    static {

        PropertyNames.getInstance().addFromClass(ChartProperties.class, 2800);

        ValidPropertyTypes.append(Title, ContainerProperty.class);
        ValidPropertyTypes.append(AutoTitleIsDeleted, BooleanProperty.class);
        ValidPropertyTypes.append(PivotFormats, ContainerProperty.class);
        ValidPropertyTypes.append(ViewIn3d, ContainerProperty.class);
        ValidPropertyTypes.append(Floor, ContainerProperty.class);
        ValidPropertyTypes.append(SideWall, ContainerProperty.class);
        ValidPropertyTypes.append(BackWall, ContainerProperty.class);
        ValidPropertyTypes.append(PlotArea, ContainerProperty.class);
        ValidPropertyTypes.append(Legend, ContainerProperty.class);
        ValidPropertyTypes.append(PlotVisibleOnly, BooleanProperty.class);
        // Any EnumProperty passes for DisplayBlankAs; the table does not pin which enum it wraps,
        // though DEFAULT uses DisplayBlankEnum.Zero.
        ValidPropertyTypes.append(DisplayBlankAs, EnumProperty.class);
        ValidPropertyTypes.append(ShowDataLabelsOverMaximum,
                BooleanProperty.class);

        // Container-typed entries start as Property.NULL, while the boolean and enum entries get
        // concrete values below.
        DEFAULT.setProperty(Title, Property.NULL);
        DEFAULT.setProperty(AutoTitleIsDeleted, BooleanProperty.create(true));
        DEFAULT.setProperty(PivotFormats, Property.NULL);
        DEFAULT.setProperty(ViewIn3d, Property.NULL);
        DEFAULT.setProperty(Floor, Property.NULL);
        DEFAULT.setProperty(SideWall, Property.NULL);
        DEFAULT.setProperty(BackWall, Property.NULL);
        DEFAULT.setProperty(PlotArea, Property.NULL);
        DEFAULT.setProperty(Legend, Property.NULL);
        DEFAULT.setProperty(PlotVisibleOnly, BooleanProperty.create(true));
        DEFAULT.setProperty(DisplayBlankAs,
                EnumProperty.create(DisplayBlankEnum.Zero));
        DEFAULT.setProperty(ShowDataLabelsOverMaximum,
                BooleanProperty.create(true));
    }

    @Override
    public boolean isValidProperty(int id, Property value) {
        // SparseArray.get returns null for an id never appended, so unknown ids fail here;
        // isInstance also rejects a null value and accepts subclasses of the required class.
        Class<? extends Property> clazz = ValidPropertyTypes.get(id);
        return clazz != null && clazz.isInstance(value);
    }

}
