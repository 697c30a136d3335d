/*
 * Holds one chart data point and whether it was ever assigned; the no-argument constructor leaves
 * it unset at 0.0.
 */
package com.lanrobex.sdk.view.excel.chart;

public class FValue
{
    public double value;
    public boolean set;

    public FValue()
    {
        set = false;
        value = 0.0;
    }

    public FValue(double v)
    {
        value = v;
        set = true;
    }

    public void Set(double v)
    {
        value = v;
        set = true;
    }


}
