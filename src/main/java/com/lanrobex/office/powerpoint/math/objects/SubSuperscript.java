/*
 * Holds an operator with three operands, arg, sub and sup. AlignScripts reads "alnScr" from the
 * operator's map through getOptrs and getProperty, casts a hit to BooleanProperty and returns
 * FALSE when the lookup gives null. optr must be set before that call, because the no-argument
 * constructor leaves it null.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.Property;

import java.util.Map;

public class SubSuperscript extends MathElem
{
    public MathOperator optr;

    public MathOperand arg;

    public MathOperand sub;

    public MathOperand sup;

    /**
     * The parameter order is arg, sub, sup, unlike Nary and SubSuperscriptPre; all three are
     * MathOperand, so a misordered call still compiles.
     */
    public SubSuperscript(MathOperator optr, MathOperand arg, MathOperand sub,
            MathOperand sup)
    {
        super();
        this.optr = optr;
        this.arg = arg;
        this.sub = sub;
        this.sup = sup;
    }

    public BooleanProperty AlignScripts()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "alnScr");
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

    public SubSuperscript()
    {
        super();
    }
}
