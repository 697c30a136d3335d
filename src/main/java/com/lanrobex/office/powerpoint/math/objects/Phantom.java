/*
 * Wraps one operand with an operator whose map supplies five boolean flags. Each accessor reads
 * its key through getOptrs and getProperty, casts a hit to BooleanProperty and otherwise returns a
 * shared constant. Only Show defaults to TRUE, and the other four default to FALSE. optr must be
 * set before any accessor is called, because the no-argument constructor leaves it null.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.Property;

import java.util.Map;

public class Phantom extends MathElem
{
    public MathOperator optr;

    public MathOperand arg;

    public Phantom(MathOperator optr, MathOperand arg)
    {
        super();
        this.optr = optr;
        this.arg = arg;
    }

    /**
     * This is the one flag here whose fallback is TRUE, so a map with no "show" entry gives the
     * opposite answer from a missing entry for any other flag.
     */
    public BooleanProperty Show()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "show");
        if (property != null)
        {
            return (BooleanProperty) property;
        }
        return BooleanProperty.TRUE;
    }

    /**
     * A "transp" entry of some other property type fails the cast with ClassCastException instead
     * of falling back to FALSE.
     */
    public BooleanProperty Transparent()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "transp");
        if (property != null)
        {
            return (BooleanProperty) property;
        }
        return BooleanProperty.FALSE;
    }

    /**
     * The three zero readers differ only in their key, so a new flag of this kind follows the same
     * lookup, cast and FALSE default.
     */
    public BooleanProperty ZeroAscent()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "zeroAsc");
        if (property != null)
        {
            return (BooleanProperty) property;
        }
        return BooleanProperty.FALSE;
    }

    public BooleanProperty ZeroDescent()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "zeroDesc");
        if (property != null)
        {
            return (BooleanProperty) property;
        }
        return BooleanProperty.FALSE;
    }

    public BooleanProperty ZeroWidth()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "zeroWid");
        if (property != null)
        {
            return (BooleanProperty) property;
        }
        return BooleanProperty.FALSE;
    }

    public MathOperand getArg()
    {
        return arg;
    }

    public MathOperator getOptr()
    {
        return optr;
    }

    public void setArg(MathOperand arg)
    {
        this.arg = arg;
    }

    public void setOptr(MathOperator optr)
    {
        this.optr = optr;
    }

    public Phantom()
    {
        super();
    }
}
