/*
 * Lays out a flat vertical percentage grid: calcRanges spans X over all non-null functions and
 * fixes Y at getMinY100() through 100 with a step of 20. drawFunction hands the whole series list
 * to the drawer's draw100, and getValue prints truncated whole percentages.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAdd100BaseV extends ExcelGridBaseV
{
	public ExcelGridAdd100BaseV(HSSFWorkbook workbook)
	{
		super(workbook);
		m_AddV = false;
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
		// The Y bounds from the first function are discarded here; if m_functions is null the
		// method has already returned with every bound at zero and no layout calls.
		m_minY = getMinY100();
		m_maxY = 100.0;
		m_stepY = 20.0;
		initBounds();
		minYCorrection();
		initPageSize();
		initDrawersWidths();
	}
	@Override
	public void drawFunction(FunctionDrawerBase drawer, BaseDrawer painter)
	{
		if (drawer != null)
			drawer.draw100(painter,  m_functions);
	}
	@Override
	public String getValue(double dValue)
	{
		return Integer.toString((int)dValue) +"%";
	}
}
