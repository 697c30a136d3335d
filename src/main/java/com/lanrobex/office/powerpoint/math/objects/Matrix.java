/*
 * Holds a matrix as an operator, a list of column entries in mcs and a list of rows in args, and
 * turns keyed entries of the operator into typed values. Each property accessor fetches the
 * operator's map with getOptrs, looks up one key through getProperty and casts a hit to the
 * expected property type, and most of them fall back to a fixed default when the lookup gives
 * null. optr must be set by the full constructor or setOptr before any accessor runs, because the
 * no-argument constructor leaves it null.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.math.objects.ext.VerticalAlignment;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LongProperty;
import com.lanrobex.office.powerpoint.properties.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Matrix extends MathElem
{
    public MathOperator optr;

    /**
     * Starts as an empty list so addMc works after the no-argument constructor; the full
     * constructor and setMcs store the caller's list by reference, so later adds show up in it.
     */
    public List<MatrixColumn> mcs = new ArrayList<MatrixColumn>();

    /**
     * Same as mcs: empty by default, replaced by reference through the constructor or setArgs.
     */
    public List<MatrixRow> args = new ArrayList<MatrixRow>();

    public Matrix(MathOperator optr, List<MatrixColumn> mcs,
            List<MatrixRow> args)
    {
        super();
        this.optr = optr;
        this.mcs = mcs;
        this.args = args;
    }

    /**
     * A "baseJc" entry must be an EnumProperty or the cast throws ClassCastException; with no
     * entry a new center VerticalAlignment value is built on every call.
     */
    public EnumProperty BaseJc()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "baseJc");
        if (property != null)
        {
            return (EnumProperty) property;
        }
        return EnumProperty.create(VerticalAlignment.center);
    }

    /**
     * Has no fallback, unlike the accessors around it, so whatever the "cGp" lookup yields, null
     * included, goes straight to the caller.
     */
    public LongProperty ColumnGap()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "cGp");
        return (LongProperty) property;
    }

    /**
     * Both rule accessors default to IntProperty.ZERO and ColumnSpacing to LongProperty.ZERO,
     * which are shared static values, not fresh objects.
     */
    public IntProperty ColumnGapRule()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "cGpRule");
        if (property != null)
        {
            return (IntProperty) property;
        }
        return IntProperty.ZERO;
    }

    public LongProperty ColumnSpacing()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "cSp");
        if (property != null)
        {
            return (LongProperty) property;
        }
        return LongProperty.ZERO;
    }

    public BooleanProperty HidePlaceholders()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "plcHide");
        if (property != null)
        {
            return (BooleanProperty) property;
        }
        return BooleanProperty.FALSE;
    }

    /**
     * Like ColumnGap, hands back the raw "rSp" lookup with no default.
     */
    public LongProperty RowSpacing()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "rSp");
        return (LongProperty) property;
    }

    public IntProperty RowSpacingRule()
    {
        Map<String, Property> optrs = optr.getOptrs();
        Property property = getProperty(optrs, "rSpRule");
        if (property != null)
        {
            return (IntProperty) property;
        }
        return IntProperty.ZERO;
    }

    /**
     * Appends to whatever list args currently holds; if the full constructor was given null for
     * it, this throws NullPointerException.
     */
    public void addArg(MatrixRow arg)
    {
        args.add(arg);
    }

    public void addMc(MatrixColumn mc)
    {
        this.mcs.add(mc);
    }

    public List<MatrixRow> getArgs()
    {
        return args;
    }

    public List<MatrixColumn> getMcs()
    {
        return mcs;
    }

    public MathOperator getOptr()
    {
        return optr;
    }

    public void setArgs(List<MatrixRow> args)
    {
        this.args = args;
    }

    public void setMcs(List<MatrixColumn> mcs)
    {
        this.mcs = mcs;
    }

    public void setOptr(MathOperator optr)
    {
        this.optr = optr;
    }

    public Matrix()
    {
        super();
    }
}
