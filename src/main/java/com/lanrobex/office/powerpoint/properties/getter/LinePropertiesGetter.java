/*
 * Reads line style values such as compound type, dash, fill, line ends, cap, join and width from a
 * LineProperties set, and falls back to a bound getter when a value is absent. Each lookup asks
 * this getter's own properties first and then recurses through the binding chain, which starts at
 * LineProperties.DEFAULT_GETTER. bind replaces that fallback and unbind restores the default. The
 * typed getters cast the found property to its expected class and unwrap its value.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;

import javax.annotation.Nonnull;

import com.google.common.base.Preconditions;

public class LinePropertiesGetter {
    /**
     * Properties checked first on every lookup, before any fallback.
     */
    public LineProperties props;
    /**
     * Fallback getter consulted when props lacks a value; the constructor sets it to the shared
     * default getter.
     */
    public LinePropertiesGetter binding;

    public LinePropertiesGetter(@Nonnull LineProperties props) {
        this.props = props;
        this.binding = LineProperties.DEFAULT_GETTER;
    }

    @SuppressWarnings("unchecked")
    private <T extends Property> T getPropertyByName(int pidName) {
        Property prop = this.props.getProperty(pidName);
        if (prop == null && this.binding != null) {
            prop = this.binding.getPropertyByName(pidName);
        }
        return (T) prop;
    }

    /**
     * Replacing the binding changes where every later lookup falls back; passing null limits
     * lookups to props alone.
     */
    public void bind(LinePropertiesGetter getter) {
        this.binding = getter;
    }

    public LineCompoundType getCompoundType() {
        EnumProperty prop = getPropertyByName(LineProperties.CompoundType);
        return (LineCompoundType) prop.getValue();
    }

    public LineDashProperty getDashProperty() {
        return getPropertyByName(LineProperties.DashProperty);
    }

    public FillProperty getFill() {
        return getPropertyByName(LineProperties.Fill);
    }

    public LineStyle.EndLength getHeadLineEndLength() {
        EnumProperty prop = getPropertyByName(LineProperties.HeadLineEndLength);
        return (LineStyle.EndLength) prop.getValue();
    }

    public LineStyle.EndType getHeadLineEndType() {
        EnumProperty prop = getPropertyByName(LineProperties.HeadLineEndType);
        return (LineStyle.EndType) prop.getValue();
    }

    public LineStyle.EndWidth getHeadLineEndWidth() {
        EnumProperty prop = getPropertyByName(LineProperties.HeadLineEndWidth);
        return (LineStyle.EndWidth) prop.getValue();
    }

    /**
     * Gives the caller a non-null getter: the fallback if one is set, otherwise this getter
     * itself.
     */
    public LinePropertiesGetter getInnerBinder() {
        if (this.binding != null) {
            return this.binding;
        } else {
            return this;
        }
    }

    public LineStyle.LineCap getLineCap() {
        EnumProperty prop = getPropertyByName(LineProperties.Cap);
        return (LineStyle.LineCap) prop.getValue();
    }

    public LineStyle.LineJoin getLineJoin() {
        EnumProperty prop = getPropertyByName(LineProperties.LineJoin_2);
        return (LineStyle.LineJoin) prop.getValue();
    }

    public int getLineJoinMiterLimit() {
        PercentageProperty prop = getPropertyByName(LineProperties.LineJoinMiterLimit);
        return prop.getPercentageRepresentValue();
    }

    public LineStyle.LineStrokeAlignment getStrokeAlignment() {
        EnumProperty prop = getPropertyByName(LineProperties.StrokeAlignment);
        return (LineStyle.LineStrokeAlignment) prop.getValue();
    }

    public LineStyle.EndLength getTailLineEndLength() {
        EnumProperty prop = getPropertyByName(LineProperties.TailLineEndLength);
        return (LineStyle.EndLength) prop.getValue();
    }

    public LineStyle.EndType getTailLineEndType() {
        EnumProperty prop = getPropertyByName(LineProperties.TailLineEndType);
        return (LineStyle.EndType) prop.getValue();
    }

    public LineStyle.EndWidth getTailLineEndWidth() {
        EnumProperty prop = getPropertyByName(LineProperties.TailLineEndWidth);
        return (LineStyle.EndWidth) prop.getValue();
    }

    /**
     * 线条宽度。
     */
    public int getWidth() {
        WidthProperty prop = getPropertyByName(LineProperties.Width);
        // Only a width property of type 2 is accepted; any other type makes Preconditions throw
        // IllegalArgumentException.
        Preconditions.checkArgument(prop.getType() == 2);
        return prop.getValue();
    }

    /**
     * Restores the default fallback instead of clearing it, so lookups still reach DEFAULT_GETTER.
     */
    public void unbind() {
        this.binding = LineProperties.DEFAULT_GETTER;
    }
}
