/*
 * Holds one boolean as a Property, with shared TRUE and FALSE instances that create hands out.
 */
package com.lanrobex.office.powerpoint.properties;

public class BooleanProperty implements Property {

    public static final long serialVersionUID = -6374888759609958314L;

    public final static BooleanProperty FALSE = new BooleanProperty(false);

    public final static BooleanProperty TRUE = new BooleanProperty(true);

    public static BooleanProperty create(boolean newValue) {
        // Reuses the two shared instances instead of allocating, so create(true) == TRUE.
        return newValue ? TRUE : FALSE;
    }

    public boolean value;

    public BooleanProperty(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public boolean equals(Property otherProperty) {
        // Compares by value, so a separately constructed BooleanProperty(true) still equals TRUE.
        return otherProperty instanceof BooleanProperty
                && value == ((BooleanProperty) otherProperty).value;
    }

    public boolean getBooleanValue() {
        return value;
    }

    @Override
    public String toString() {
        return value ? "TRUE" : "FALSE";
    }
}
