/*
 * Holds an operator, a deg operand and a main operand. HideDegree reads "degHide" from the
 * operator's map through getOptrs and getProperty and returns FALSE when the lookup gives null,
 * while a non-boolean entry fails the cast. optr must be set first, since the no-argument
 * constructor leaves it null.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.Property;

import java.util.Map;

public class Radical extends MathElem
{
    public MathOperator optr;

    public MathOperand deg;

    public MathOperand arg;

    /**
     * deg comes before arg, and both are MathOperand, so swapping them compiles and stores each
     * operand in the wrong field.
     */
    public Radical(MathOperator optr, MathOperand deg, MathOperand arg)
    {
        super();
        this.optr = optr;
        this.deg = deg;
        this.arg = arg;
    }

    public BooleanProperty HideDegree()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "degHide");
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

    public MathOperand getDeg()
    {
        return deg;
    }

    public MathOperator getOptr()
    {
        return optr;
    }

    public void setArg(MathOperand arg)
    {
        this.arg = arg;
    }

    public void setDeg(MathOperand deg)
    {
        this.deg = deg;
    }

    public void setOptr(MathOperator optr)
    {
        this.optr = optr;
    }

    public Radical()
    {
        super();
    }
}
