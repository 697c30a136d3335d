/*
 * Compares element properties and looks them up with a fallback. getProperty tries a primary
 * property set and then a secondary one. The underline helpers call it with
 * SpanProperties.DEFAULTS as the secondary set to resolve the underline style and color.
 */
package com.lanrobex.office.wio.util;

import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesBase;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

public class PropertyUtils {
    /**
     * Two absent properties count as equal, and one absent with one present counts as unequal. Two
     * present properties are compared with equals.
     */
    public static boolean IsPropertyEqual(ElementProperties props1,
            ElementProperties props2, int prop_id) {
        Property prop1 = props1.getProperty(prop_id);
        Property prop2 = props2.getProperty(prop_id);

        if (prop1 != null) {
            if (prop2 == null) {
                return false;
            } else {
                return prop2.equals(prop1);
            }
        } else if (prop2 == null) {
            return true;
        }

        return false;
    }

    /**
     * Either set may be null; the result is null when neither set holds the id.
     */
    public static Property getProperty(int id, ElementPropertiesBase primaryProps,
                                       ElementPropertiesBase secondaryProps) {
        Property property = (primaryProps != null) ? primaryProps.getProperty(id) : null;
        if (property == null && secondaryProps != null)
            property = secondaryProps.getProperty(id);
        return property;
    }

    public static int getUnderline(ElementProperties props) {
        // Relies on DEFAULTS defining Underline, since the value is read without a null check.
        IntProperty prop = (IntProperty) getProperty(SpanProperties.Underline, props, SpanProperties.DEFAULTS);
        return prop.getValue();
    }

    public static int getUnderlineColor(ElementProperties props) {
        // UnderlineColor is read from props only, never from DEFAULTS.
        ColorProperty colorProp = (ColorProperty)props.getProperty(SpanProperties.UnderlineColor);
        // A missing or auto UnderlineColor falls back to Color from props, then from DEFAULTS. A color that is
        // still auto becomes opaque black.
        if (colorProp == null || colorProp.isAuto())
            colorProp = (ColorProperty)getProperty(SpanProperties.Color, props, SpanProperties.DEFAULTS);
        if (!colorProp.isAuto())
            return colorProp.getARGB();
        else
            return 0xff000000;
    }
}
