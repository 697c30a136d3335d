/*
 * Lays out a 3D vertical chart grid whose value axis always runs up to 100 and whose values print
 * as whole percentages. calcRanges takes the X extent from the functions, pins Y to getMinY100()
 * through 100 in steps of 20, and then runs the inherited layout steps in a fixed order. When
 * m_bArea3DDraw is set, painting uses the drawers' 100 variants in two passes, last series first
 * by default.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAdd100Base3DV   extends ExcelGridBase3DV
{
	public ExcelGridAdd100Base3DV(HSSFWorkbook workbook)
	{
		super(workbook);
		m_AddV = false;
		// Series are walked from last to first by default, and drawFunctions reads this flag to
		// choose the loop direction.
		m_bReverseDraw = true;
	}
	public void CalcZ(int cFunctions)
	{
		if (cFunctions > 0)
			m_z/=3.f;
	}
	@Override
	public String getValue(double dValue)
	{
		// The cast truncates toward zero, so 37.9 gives "37%" and -2.5 gives "-2%".
		return Integer.toString((int)dValue) +"%";
	}
	@Override
	public void calcRanges()
	{
		FunctionBase f;
		boolean bSet = false;
		
		m_minX = m_maxX = m_minY = m_maxY = 0.0;
		
		if (m_functions == null)
			return;
			
		for (int i = 0; i < m_functions.size(); i++)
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
		// The Y bounds taken from the first function above are replaced here, so only the X extent
		// comes from the data: X ranges 1..5 and 0..3 give a grid spanning 0..5.
		m_minY = getMinY100();
		m_maxY = 100.0;
		m_stepY = 20.0;
		initBounds();
		minYCorrection();
		initPageSize();
		initDrawersWidths();
	}
	@Override
	public void drawFunction(FunctionDrawerBase drawer, BaseDrawer 	painter)
	{
		if (drawer != null)
			drawer.draw100(painter,  m_functions);
	}
	@Override
	public void  drawFunctions(BaseDrawer painter)
	{
		FunctionBase f;
		FunctionDrawerBase fd;
		if (m_bArea3DDraw)
		{
			if (m_functions != null)
			{
				int cFunction = m_functions.size();
				if (m_bReverseDraw)
				{
					// Every AreaDrawer3D finishes its draw1100 call before any draw100 call
					// begins, and drawers of any other type are skipped in this branch.
					for (int i = cFunction-1; i >=0 ; i--)
					{
						f = m_functions.get(i);
						if (f == null)
							continue;
						fd = f.drawer();
						if (fd != null && fd instanceof AreaDrawer3D)
							((AreaDrawer3D)fd).draw1100(painter,  m_functions);
					}
					for (int i = cFunction-1; i >=0 ; i--)
					{
						f = m_functions.get(i);
						if (f == null)
							continue;
						fd = f.drawer();
						if (fd != null && fd instanceof AreaDrawer3D)
							((AreaDrawer3D)fd).draw100(painter,  m_functions);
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
							((AreaDrawer3D)fd).draw1100(painter, m_functions);
					}
					for (int i = 0; i < cFunction ; i++)
					{
						f = m_functions.get(i);
						if (f == null)
							continue;
						fd = f.drawer();
						if (fd != null && fd instanceof AreaDrawer3D)
							((AreaDrawer3D)fd).draw100(painter, m_functions);
					}
				}
			}				
		}
		else
			super.drawFunctions(painter);
	}	
}
