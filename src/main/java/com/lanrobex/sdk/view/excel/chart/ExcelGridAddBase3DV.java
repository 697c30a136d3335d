/*
 * Lays out a stacked 3D vertical grid: calcRanges gets X from calcRangeX and builds Y by keeping
 * the lowest minimum and summing every maximum. calcZ divides m_z by 3 only for two or more
 * series. drawFunctions paints 3D areas as a draw1 pass followed by a draw pass, last series first
 * by default.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAddBase3DV     extends ExcelGridBase3DV
{
	public ExcelGridAddBase3DV(HSSFWorkbook workbook)
	{
		super(workbook);
		m_bReverseDraw = true;
	}
	@Override
	public void calcZ(int cFunctions)
	{
		// One series or none leaves m_z untouched, and two or more reduce it to a third.
		if (cFunctions <= 1)
			return;
		m_z/=3.f;
		
	}	
	@Override
	public void drawFunction(FunctionDrawerBase drawer, BaseDrawer 	painter)
	{
		if (drawer != null)
			drawer.draw(painter,  m_functions);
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
					// The two loops run one after the other, so draw1 runs for every AreaDrawer3D
					// before any draw call; other drawer types are ignored in this branch.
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
	public void calcRanges()
	{
		FunctionBase f;

		m_minX = m_maxX = m_minY = m_maxY = 0.0;

		if (m_functions == null)
			return;
		
		// the X range starts from the first function, the Y ranges from zero
		// A single function with X from 2 to 8 and maxY 5 gives an X range of 2 to 8 and an m_maxY of 5.
		calcRangeX();
		for (int i = 0; i < m_functions.size(); i++)
		{
			f = m_functions.get(i);
			if (f == null)
				continue;
			// Because m_minY starts at zero, it moves only for negative minima: minima of 2 and -3
			// give -3, while minima of 2 and 5 leave it at 0.
			if (m_minY > f.minY())
				m_minY = f.minY();
			m_maxY += f.maxY();
		}
		m_minY = getMinY();
		calcStepY(); 
		initBounds();
		minYCorrection();
		initPageSize();
		initDrawersWidths();
	}
}
