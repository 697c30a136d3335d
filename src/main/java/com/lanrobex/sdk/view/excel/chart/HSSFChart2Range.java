/*
 * Holds a sheet index and the inclusive row and column bounds of a cell range, each -1 until set,
 * and converts them to and from CellRangeAddress.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress;

public class HSSFChart2Range {
	public int	m_bottomCell = -1;
	public int	m_leftCell = -1;
	public int	m_rightCell = -1;
	public int	m_sheet = -1;
	public int	m_topCell = -1;
	
	public HSSFChart2Range()
	{}
	
	public CellRangeAddress cellRangeAddress()
	{
		CellRangeAddress ret = new CellRangeAddress(m_topCell, m_bottomCell, m_leftCell, m_rightCell);
		ret.set_sheet(m_sheet);
		return ret;
	}
	
	public boolean isValidate()
	{
		// True only when all four bounds are non-negative; the sheet index is not checked.
		return ((m_topCell >= 0) && (m_leftCell >= 0) && (m_rightCell >= 0) && (m_bottomCell >= 0));
	}
	
	public void setCellRange(CellRangeAddress _range)
	{
		// A null range leaves every field unchanged.
		if (_range != null)
		{
			m_sheet = _range.get_sheet();
			m_topCell = _range.getFirstRow();
			m_leftCell = _range.getFirstColumn();
			m_rightCell = _range.getLastColumn();
			m_bottomCell = _range.getLastRow();
		}
	}

}
