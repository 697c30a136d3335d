/*
 * Base for drawing one series; it holds the color, line width, offsets, linked series and grid,
 * and its drawing hooks are empty at this level. The helper methods compute stacked positions from
 * an ordered list of series at one x. They give running sums below or including a series, the same
 * sums as percentages of the total absolute value, and whether a series is the outermost one on
 * its side of zero.
 */
package com.lanrobex.sdk.view.excel.chart;

import java.util.ArrayList;

public class FunctionDrawerBase
{
    public int m_color = 0xFF000000;
    public float m_drawWidth = 1.0f;
    public boolean m_bStepsAdded = false;
    public FunctionBase m_function = null;
    public GridBase m_grid = null;
    public float m_xOffset = 0.0f;
    public float m_zOffset = 0.0f;
    public float m_zWidth = 0.0f;

    /**
     * Sums the Y at x of every series listed before f, giving the base a stacked segment starts
     * from; if f is absent from the list, all series are summed.
     */
    public double getPrevY(double x, ArrayList<FunctionBase> functionsArray, FunctionBase f)
    {

        double totalY = 0.0;
        if (functionsArray != null)
        {
            int size = functionsArray.size();
            for (int i = 0; i < size; i++)
            {
                FunctionBase ff = functionsArray.get(i);
                if (ff == f)
                    return totalY;
                if (ff != null)
                    totalY += ff.getY(x);
            }
        }

        return totalY;
    }

    /**
     * Divides the sum of the series before f by the absolute sum of all series, times 100; with Y
     * values 2, -3, 5 and f second this gives 2 * 100 / 10 = 20. A zero absolute total yields 0.
     */
    public double getPrevY100(double x, ArrayList<FunctionBase> functionsArray, FunctionBase f)
    {

        double totalY = 0.0;
        double totalAbsY = 0.0;
        double prevY = 0.0;
        boolean bPrev = false;
        if (functionsArray != null)
        {
            int size = functionsArray.size();
            for (int i = 0; i < size; i++)
            {
                FunctionBase ff = functionsArray.get(i);
                if (ff == f)
                    bPrev = true;
                if (ff != null)
                {
                    double y = ff.getY(x);

                    if (bPrev == false)
                        prevY += y;
                    if (y < 0)
                        y = -y;
                    totalAbsY += y;

                }
            }
            if (totalAbsY != 0.0)
                totalY = prevY * 100.0 / totalAbsY;
        }
        return totalY;
    }

    /**
     * Like getPrevY, but adds f's own Y before stopping, giving the top of f's stacked segment.
     */
    public double getY(double x, ArrayList<FunctionBase> functionsArray, FunctionBase f)
    {

        double totalY = 0.0;
        if (functionsArray != null)
        {
            int size = functionsArray.size();
            for (int i = 0; i < size; i++)
            {
                FunctionBase ff = functionsArray.get(i);
                if (ff != null)
                    totalY += ff.getY(x);
                if (ff == f)
                    return totalY;
            }
        }

        return totalY;
    }

    /**
     * Includes f in the running sum, because the flag is raised only after f is added; for Y
     * values 2, -3, 5 with f second, (2 - 3) * 100 / 10 gives -10.
     */
    public double getY100(double x, ArrayList<FunctionBase> functionsArray, FunctionBase f)
    {

        double totalY = 0.0;
        double totalAbsY = 0.0;
        double prevY = 0.0;
        boolean bPrev = false;
        if (functionsArray != null)
        {
            int size = functionsArray.size();
            for (int i = 0; i < size; i++)
            {
                FunctionBase ff = functionsArray.get(i);
                if (ff != null)
                {
                    double y = ff.getY(x);

                    if (bPrev == false)
                        prevY += y;
                    if (y < 0)
                        y = -y;
                    totalAbsY += y;

                }
                if (ff == f)
                    bPrev = true;
            }
            if (totalAbsY != 0.0)
                totalY = prevY * 100.0 / totalAbsY;
        }
        return totalY;
    }

    public boolean isEndPointFunction(double x, ArrayList<FunctionBase> functionsArray, FunctionBase f)
    {
        if (functionsArray == null)
            return false;

        int size = functionsArray.size();
        // Among the series defined at x, the last listed one with the same sign as f's value wins,
        // and f is an end point only when it is that one. With values 2, -3, 5, the third series
        // is the positive end and the second the negative end.
        if (f.isXInD(x))
        {
            FunctionBase negMax = null;
            FunctionBase posMax = null;
            double val = f.getY(x);
            for (int i = 0; i < size; i++)
            {
                FunctionBase ff = functionsArray.get(i);
                if (ff == null)
                    continue;
                if (!ff.isXInD(x))
                    continue;
                double y = ff.getY(x);
                if (val >= 0.0 && y >= 0.0)
                    posMax = ff;
                if (val < 0.0 && y < 0.0)
                    negMax = ff;
            }
            if (posMax == f || negMax == f)
                return true;
        }

        return false;
    }

    public boolean isLastFunction(ArrayList<FunctionBase> functionsArray, FunctionBase f)
    {
        // A null list counts every series as last; otherwise only identity with the final element
        // decides.
        if (functionsArray == null)
            return true;
        FunctionBase ff = functionsArray.get(functionsArray.size() - 1);
        return ff == f;

    }

    public void setColor(int color)
    {
        m_color = color;
    }

    public void setDrawWidth(float w)
    {
        m_drawWidth = w;
    }

    public void setFunction(FunctionBase f)
    {
        m_function = f;
    }

    public void setGrid(GridBase g)
    {
        m_grid = g;
    }

    public void setXOffset(float offset)
    {
        m_xOffset = offset;
    }

    public void setZOffset(float offset)
    {
        m_zOffset = offset;
    }

    public void setZWidth(float width)
    {
        m_zWidth = width;
    }

    public boolean stepsAdded()
    {
        return m_bStepsAdded;
    }

    /**
     * The draw methods and isZMoved do nothing or return fixed values at this level.
     */
    public void draw(BaseDrawer drawer)
    {
    }

    public void draw(BaseDrawer drawer, ArrayList<FunctionBase> functionsArray)
    {
    }

    public void draw100(BaseDrawer drawer, ArrayList<FunctionBase> functionsArray)
    {
    }

    public boolean isZMoved()
    {
        return false;
    }

    public float minimumStep()
    {
        return 5.0f;
    }
}
