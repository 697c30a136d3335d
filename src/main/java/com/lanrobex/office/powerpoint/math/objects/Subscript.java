/*
 * Holds an operator, an arg operand and a sub operand with plain getters and setters, and nothing
 * here reads the operator's map. The no-argument constructor leaves all three fields null.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;

public class Subscript extends MathElem
{
    public MathOperator optr;

    public MathOperand arg;

    public MathOperand sub;

    /**
     * arg comes before sub, as in SubSuperscript; both are MathOperand, so a swapped call
     * compiles.
     */
    public Subscript(MathOperator optr, MathOperand arg, MathOperand sub)
    {
        super();
        this.optr = optr;
        this.arg = arg;
        this.sub = sub;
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

    public Subscript()
    {
        super();
    }
}
