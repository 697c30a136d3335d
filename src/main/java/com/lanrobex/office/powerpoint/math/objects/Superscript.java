/*
 * Holds an operator, an arg operand and a sup operand with plain getters and setters and no
 * property reads. The no-argument constructor leaves all three fields null.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;

public class Superscript extends MathElem
{
    public MathOperator optr;

    public MathOperand arg;

    public MathOperand sup;

    /**
     * arg precedes sup; both are MathOperand, so swapping them still compiles and stores each in
     * the wrong field.
     */
    public Superscript(MathOperator optr, MathOperand arg, MathOperand sup)
    {
        super();
        this.optr = optr;
        this.arg = arg;
        this.sup = sup;
    }

    public MathOperand getArg()
    {
        return arg;
    }

    public MathOperator getOptr()
    {
        return optr;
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

    public void setSup(MathOperand sup)
    {
        this.sup = sup;
    }

    public Superscript()
    {
        super();
    }
}
