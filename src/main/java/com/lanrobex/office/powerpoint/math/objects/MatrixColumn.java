/*
 * Describes one column entry of a matrix through its own string-keyed property map rather than
 * through an operator. ColumnJc and Count look up "mcJc" and "count" with getProperty and fall
 * back to a center HorizontalAlignment value and to 1 when the lookup gives null.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.objects.ext.HorizontalAlignment;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.Property;

import java.util.HashMap;
import java.util.Map;

public class MatrixColumn extends MathElem
{

    public Map<String, Property> props = new HashMap<String, Property>();

    public MatrixColumn(Map<String, Property> props)
    {
        super();
        this.props = props;
    }

    public EnumProperty ColumnJc()
    {
        Property property = getProperty(props, "mcJc");
        if (property != null)
        {
            return (EnumProperty) property;
        }
        return EnumProperty.create(HorizontalAlignment.center);
    }

    public IntProperty Count()
    {
        Property property = getProperty(props, "count");
        if (property != null)
        {
            return (IntProperty) property;
        }
        return IntProperty.create(1);
    }

    /**
     * Writes straight into the current map, so a repeated key replaces the earlier value, and a
     * map passed in by the caller sees the change too.
     */
    public void addProp(String key, Property val)
    {
        props.put(key, val);
    }

    public Map<String, Property> getProps()
    {
        return props;
    }

    public void setProps(Map<String, Property> props)
    {
        this.props = props;
    }

    public MatrixColumn()
    {
        super();
    }
}
