/*
 * Holds an operator with three operands, sub, sup and arg. The accessors read keys from the
 * operator's map through getOptrs and getProperty and cast a hit to the expected type. All of them
 * except LimitLocation substitute a default when the lookup gives null. optr must be set before
 * any accessor is called, since the no-argument constructor leaves it null.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.StringProperty;

import java.util.Map;

public class Nary extends MathElem
{
    public MathOperator optr;

    public MathOperand sub;

    public MathOperand sup;

    public MathOperand arg;

    /**
     * Takes the operands in the order sub, sup, arg, unlike SubSuperscript, which takes arg, sub,
     * sup; all three are MathOperand, so a swapped call compiles and fills the wrong fields.
     */
    public Nary(MathOperator optr, MathOperand sub, MathOperand sup,
            MathOperand arg)
    {
        super();
        this.optr = optr;
        this.sub = sub;
        this.sup = sup;
        this.arg = arg;
    }

    /**
     * When "chr" is absent, a new StringProperty holding the single character in the literal is
     * built on each call.
     */
    public StringProperty Character()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "chr");
        if (property != null)
        {
            return (StringProperty) property;
        }
        return StringProperty.create("\u222b");
    }

    public BooleanProperty HideSubscript()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "subHide");
        if (property != null)
        {
            return (BooleanProperty) property;
        }
        return BooleanProperty.FALSE;
    }

    public BooleanProperty HideSuperscript()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "supHide");
        if (property != null)
        {
            return (BooleanProperty) property;
        }
        return BooleanProperty.FALSE;
    }

    /**
     * With no "limLoc" entry this returns null rather than a default, so callers have to handle
     * that case themselves.
     */
    public EnumProperty LimitLocation()
    {

        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "limLoc");
        if (property != null)
        {
            return (EnumProperty) property;
        }
        return null;
    }

    /**
     * "grow" falls back to the same shared BooleanProperty.FALSE that the two hide accessors
     * return.
     */
    public BooleanProperty NaryGrow()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "grow");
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

    public MathOperand getSub()
    {
        return sub;
    }

    public MathOperand getSup()
    {
        return sup;
    }

    public void setArg(MathOperand arg)
    {
        this.arg = arg;
    }

    public void setOptr(MathOperator optr)
    {
        this.optr = optr;
    }

    public void setSub(MathOperand sub)
    {
        this.sub = sub;
    }

    public void setSup(MathOperand sup)
    {
        this.sup = sup;
    }

    public Nary()
    {
        super();
    }
}
