/*
 * Holds the same four parts as SubSuperscript but reads no properties, so it only stores and
 * returns the operator and its three operands.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;

public class SubSuperscriptPre extends MathElem
{
    public MathOperator optr;

    public MathOperand sub;

    public MathOperand sup;

    public MathOperand arg;

    /**
     * The parameter order here is sub, sup, arg, matching Nary rather than SubSuperscript; all
     * three share one type, so a swapped call still compiles and fills the wrong fields.
     */
    public SubSuperscriptPre(MathOperator optr, MathOperand sub,
            MathOperand sup, MathOperand arg)
    {
        super();
        this.optr = optr;
        this.sub = sub;
        this.sup = sup;
        this.arg = arg;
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

    public SubSuperscriptPre()
    {
        super();
    }
}
