/*
 * Models one chart series over an integer-stepped X range, where position i covers x from m_minX +
 * i, with parallel lists of values, categories and per-point colors. Callers size the lists with
 * createValuesArray and createCategoriesArray, set the range with setRange, then fill points with
 * setValue and setCategory. Lookups such as getY, isXInD, getCategory and getColor map x back to a
 * list position and fall back to zero, null or the series color outside it. A drawer attached by
 * setDrawer is linked back to this series and receives its color.
 */
package com.lanrobex.sdk.view.excel.chart;

import java.util.ArrayList;

public class FunctionBase
{
    public static final int AUTO_COLOR = 0xFFFFFFFF;

    public ArrayList<FValue> m_values;
    public FunctionDrawerBase m_drawer;
    public double m_maxY;
    public double m_minY;
    public double m_minX;
    public double m_maxX;
    public boolean m_vSet;
    public String m_name;
    public int m_color;
    public ArrayList<String> m_categories;
    public int[] m_colors;

    /**
     * Rounds a Y maximum down for the axis. Values up to 100 are kept, values in (100, 1000] are
     * cut to a multiple of 10 (567 gives 560), and values above 1000 are cut to a multiple of 100
     * (1234 gives 1200).
     */
    private double getValueCateInteger(double value) {
        if (value <= 10.0)
            return value;
        if (value > 100 &&  value <= 1000)
        {
            value = ((int)value / 10) * 10;
            return value;
        }
        if (value > 1000)
        {
            value = ((int)value / 100) * 100;
            return value;
        }
        return value;
    }

    public FunctionBase()
    {
        m_vSet = false;
        m_minX = 0.0;
        m_maxX = 0.0;
        m_minY = 0.0;
        m_maxY = 0.0;
        m_drawer = null;
        m_color = AUTO_COLOR;
        m_colors = null;

        m_name = null;
        m_values = null;
        m_categories = null;

        // Until createValuesArray replaces them, the series holds five set points 1.0 to 5.0, but
        // the range stays 0..0, so only x = 0 reaches the first of them.
        m_values = new ArrayList<FValue>();
        m_values.add(new FValue(1.0));
        m_values.add(new FValue(2.0));
        m_values.add(new FValue(3.0));
        m_values.add(new FValue(4.0));
        m_values.add(new FValue(5.0));

    }

    public void createCategoriesArray(int np)
    {
        m_categories = new ArrayList<String>();
        for (int i = 0; i < np; i++)
            m_categories.add(null);
    }

    public void createValuesArray(int np)
    {
        m_values = new ArrayList<FValue>();

        for (int i = 0; i < np; i++)
        {
            FValue value = new FValue();
            m_values.add(value);
        }
    }

    public FunctionDrawerBase drawer()
    {
        return m_drawer;
    }

    public void init()
    {
    }

    public String getCategory(double x)
    {
        if (x < m_minX || x > m_maxX || m_categories == null)
            return null;

        // Categories round to the nearest position, while getY and isXInD truncate; with m_minX 1
        // and x 2.6 this picks position 2, whereas getY uses position 1.
        int pos = (int) (x - m_minX + 0.5);
        if (pos < m_categories.size())
            return m_categories.get(pos);
        else
            return null;
    }

    public int getColor()
    {
        return m_color;
    }

    public int getColor(double x)
    {
        if (m_colors == null)
            return m_color;

        if (isXInD(x))
        {
            // Only points whose FValue is set get a per-point color; a 0 entry or an out-of-range
            // position gives the series color.
            int pos = (int) (x - m_minX);
            if (pos < 0 || pos >= m_colors.length)
                return m_color;
            else
            {
                int color = m_colors[pos];
                return color != 0 ? color : m_color;
            }
        }

        return m_color;
    }

    public int getColor(double x, GridBase grid)
    {
        if (grid == null)
            return 0;
        // Same lookup as getColor(double), but every fallback asks the grid for an automatic color
        // at the position, and a null grid yields 0.
        int pos = (int) (x - m_minX);
        return m_colors == null ? grid.getAutoColor(pos) :
                isXInD(x) ?

                        pos < 0 || pos >= m_colors.length ? grid.getAutoColor(pos) :
                                m_colors[pos] != 0 ? m_colors[pos] :
                                        grid.getAutoColor(pos)
                        :
                        grid.getAutoColor(pos);
    }

    public String getName()
    {
        return m_name;
    }

    public double getY(double x)
    {
        if (x < m_minX || x > m_maxX || m_values == null)
            return 0.0;

        int pos = (int) (x - m_minX);
        if (pos < m_values.size())
        {
            FValue value = m_values.get(pos);
            if (value != null)
                return value.value;
            else
                return 0.0;
        }
        else
            return 0.0;
    }

    public boolean isXInD(double x)
    {
        if (x < m_minX || x > m_maxX || m_values == null)
            return false;

        int pos = (int) (x - m_minX);
        if (pos < m_values.size())
        {
            FValue value = m_values.get(pos);
            if (value != null)
                return value.set;
            else
                return false;
        }
        else
            return false;
    }

    public double maxX()
    {
        return m_maxX;
    }

    public double maxY()
    {
        return m_maxY;
    }

    public double minX()
    {
        return m_minX;
    }

    public double minY()
    {
        return m_minY;
    }

    public void setCategory(int pos, String string)
    {
        if (pos < 0 || m_categories == null || pos >= m_categories.size())
            return;

        String category = null;

        if (string != null)
            category = new String(string);

        m_categories.set(pos, category);
    }

    public void setColor(int color)
    {
        m_color = color;
    }

    public void setDrawer(FunctionDrawerBase dr)
    {
        if (dr == null)
            throw new AssertionError();
        m_drawer = dr;

        // Links the drawer back to this series and copies the current color; setColor later
        // updates only this series' own field.
        m_drawer.setFunction(this);
        m_drawer.setColor(m_color);
    }

    public void setName(String name)
    {
        if (name != null)
            m_name = name;
    }

    public void setRange(double start, double end)
    {
        m_minX = start;
        m_maxX = end;
    }

    public void setValue(int pos, double value)
    {
        if (pos < 0 || m_values == null || pos >= m_values.size())
            return;

        m_values.get(pos).Set(value);

        // The first set value seeds both bounds, and later values only widen them.
        if (m_vSet)
        {
            if (value < m_minY)
                m_minY = value;
            if (value > m_maxY)
                m_maxY = value;
        }
        else
        {
            m_vSet = true;
            m_maxY = m_minY = value;
        }

        // Whatever the values, the stored minimum ends up 0.0 and the maximum is rounded by
        // getValueCateInteger, so values 3 and 1234 leave the bounds at 0 and 1200.
        m_minY = 0.0;
        m_maxY = getValueCateInteger(m_maxY);
    }
}
