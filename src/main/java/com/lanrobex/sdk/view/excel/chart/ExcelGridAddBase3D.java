/*
 * Lays out a stacked 3D chart grid: the Y ceiling is the sum of each function's maxY, while the X
 * range and the Y minimum are extremes over all functions. calcZ cuts m_z to a third when more
 * than one series shares the grid. When m_bArea3DDraw is set, drawFunctions paints 3D areas in two
 * full passes, draw1 for every series and then draw, walking series last to first by default;
 * otherwise the base class paints.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAddBase3D    extends ExcelGridBase3D
{
	public ExcelGridAddBase3D(HSSFWorkbook workbook)
	{
		super(workbook);
		m_bReverseDraw = true;
	}
    @Override
    public void drawFunction(FunctionDrawerBase drawer, BaseDrawer 	painter)
    {
        if (drawer != null)
            drawer.draw(painter,  m_functions);
    }    
    @Override
    public void drawFunctions(BaseDrawer painter)
    {
        FunctionBase f;
        FunctionDrawerBase fd;
        if (m_bArea3DDraw)
        { 
            // The assert is checked only when the JVM runs with assertions enabled; otherwise a
            // null painter is passed on to the drawers.
            assert painter != null;
            if (m_functions != null)
            {
                int cFunction = m_functions.size();
                if (m_bReverseDraw)
                {
                    // The first loop completes over all series before the second starts, so every
                    // draw1 call comes before every draw call; drawers that are not AreaDrawer3D
                    // are skipped here.
                    for (int i = cFunction-1; i >=0 ; i--)
                    {
                        f = m_functions.get(i);
                        if (f == null)
                            continue;
                        fd = f.drawer();
                        if (fd != null && fd instanceof AreaDrawer3D)
                            ((AreaDrawer3D)fd).draw1(painter,  m_functions);
                    }
                    for (int i = cFunction-1; i >=0 ; i--)
                    {
                        f = m_functions.get(i);
                        if (f == null)
                            continue;
                        fd = f.drawer();
                        if (fd != null && fd instanceof AreaDrawer3D)
                            ((AreaDrawer3D)fd).draw(painter,  m_functions);
                    }
                }
                else
                {
                    for (int i = 0; i < cFunction ; i++)
                    {
                        f = m_functions.get(i);
                        if (f == null)
                            continue;
                        fd = f.drawer();
                        if (fd != null && fd instanceof AreaDrawer3D)
                            ((AreaDrawer3D)fd).draw1(painter, m_functions);
                    }
                    for (int i = 0; i < cFunction ; i++)
                    {
                        f = m_functions.get(i);
                        if (f == null)
                            continue;
                        fd = f.drawer();
                        if (fd != null && fd instanceof AreaDrawer3D)
                            ((AreaDrawer3D)fd).draw(painter, m_functions);
                    }
                }
            }
        }
        else
        	super.drawFunctions(painter);
    }
    @Override
    public void calcZ(int cFunctions)
    {
        // Zero or one series leave m_z unchanged, and two or more divide it by 3, so 30 becomes
        // 10.
        if (cFunctions > 1)
            m_z /= 3.f;
    }
    @Override
    public void calcRanges()
    {
        FunctionBase f;
        boolean bSet = false;
        
        // If m_functions is null the method returns with every bound at zero and skips the step
        // and layout calls.
        m_minX = m_maxX = m_minY = m_maxY = 0.0;

        if (m_functions == null)
            return;
            
        int cFunctions = m_functions.size();
        for (int i = 0; i < cFunctions; i++)
        {
            f = m_functions.get(i);
            if (f == null)
                continue;
            if (bSet)
            {
                if (m_minX > f.minX()) 
                    m_minX = f.minX();
                if (m_maxX < f.maxX())
                    m_maxX = f.maxX();
                if (m_minY > f.minY())
                    m_minY = f.minY();
                // Tops are summed so the axis fits the stacked total, and maxY values of 4 and 6
                // give 10, while the Y minimum stays the lowest single minimum.
                m_maxY += f.maxY();
            }
            else
            {
                bSet = true;
                m_minX = f.minX();
                m_maxX = f.maxX();
                m_minY = f.minY();
                m_maxY = f.maxY();
            }
        }
        m_minY = getMinY();
        calcStepY(); 
        initBounds();
        minYCorrection();
        initPageSize();
        initDrawersWidths();
    }
}
