/*
 * Lays out a flat stacked vertical grid: calcRanges widens X and the Y minimum to the extremes
 * over all non-null functions and adds up their maxY values, then applies the step and layout
 * calls. drawFunction passes the whole series list to the drawer.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAddBaseV   extends ExcelGridBaseV
{
	public ExcelGridAddBaseV(HSSFWorkbook workbook)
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
				// Maxima accumulate, so maxY values of 2, 5 and 1 give a ceiling of 8.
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
