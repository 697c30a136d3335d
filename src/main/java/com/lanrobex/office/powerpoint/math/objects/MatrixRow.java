/*
 * Holds one matrix row as an operator plus an ordered list of operands, with plain getters and
 * setters and no property reads.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;

import java.util.ArrayList;
import java.util.List;

public class MatrixRow extends MathElem
{
    public MathOperator optr;

    /**
     * Empty by default so addRowArg works after the no-argument constructor; the full constructor
     * and setRowArgs store the caller's list by reference, so later adds show up in it.
     */
    public List<MathOperand> rowArgs = new ArrayList<MathOperand>();

    public MatrixRow(MathOperator optr, List<MathOperand> rowArgs)
    {
        super();
        this.optr = optr;
        this.rowArgs = rowArgs;
    }

    public void addRowArg(MathOperand rowArg)
    {
        rowArgs.add(rowArg);
    }

    public MathOperator getOptr()
    {
        return optr;
    }

    public List<MathOperand> getRowArgs()
    {
        return rowArgs;
    }

    public void setOptr(MathOperator optr)
    {
        this.optr = optr;
    }

    public void setRowArgs(List<MathOperand> rowArgs)
    {
        this.rowArgs = rowArgs;
    }

    public MatrixRow()
    {
        super();
    }
}
