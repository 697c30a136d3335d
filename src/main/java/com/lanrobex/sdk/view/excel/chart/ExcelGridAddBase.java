/*
 * Lays out a flat stacked chart grid: calcRanges keeps the lowest X and Y minima and the highest X
 * maximum, but adds up every function's maxY so the axis reaches the stacked total. drawFunction
 * passes the whole series list to each drawer.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAddBase    extends ExcelGridBase
{
	public ExcelGridAddBase(HSSFWorkbook workbook)
	{
		super(workbook);
		m_bReverseDraw = true;
	}
	@Override
	public void calcRanges() 
	{
		FunctionBase f;
		boolean bSet = false;
		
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
				// Maxima are summed rather than compared, so maxY values of 4, 6 and 3 give an
				// m_maxY of 13.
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
	@Override
	public void drawFunction(FunctionDrawerBase drawer, BaseDrawer 	painter)
	{
		if (drawer != null)
			drawer.draw(painter,  m_functions);
	}
}
