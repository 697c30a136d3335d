/*
 * Adds spreadsheet number formatting to the flat grid: getValue turns a value into text through
 * HSSFDataFormatter using the stored format index and pattern. setFormat fills these fields either
 * from the workbook's format table or from a literal pattern string.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormat;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.text.Format;

public class ExcelGridBase  extends GridBase
{
	public HSSFDataFormatter 				m_dataFormatter;
	public int  							m_formatIndex;
	public String  						m_format;
	public HSSFWorkbook 					m_workbook;
	
	public ExcelGridBase(HSSFWorkbook workbook)
	{
		m_dataFormatter = new HSSFDataFormatter();
		m_formatIndex = 0;
		m_workbook = workbook;
	}
	public HSSFDataFormatter getDataFormatter()
	{
		return m_dataFormatter;
	}
	@Override
	public String getValue(double dValue)
	{
		String sValue;
		// index 0xffff stands for the "General" format
		if (m_formatIndex != 0xffff)
		{
			// The formatter chooses a Format from the value together with the stored index and
			// pattern; when none comes back, the plain double text such as "2.5" is used.
			Format	format =       m_dataFormatter.getFormat(dValue, m_formatIndex, m_format);
			if (format != null)
				sValue = format.format(new Double(dValue));
			else 
				sValue =String.valueOf(dValue);
		}
		else
			sValue = super.getValue(dValue);
		return sValue;
	}
	public void setFormat(int nIndex)
	{
		m_formatIndex = nIndex;
		// Needs a non-null m_workbook, and the index is narrowed to short for the lookup in the
		// workbook's format table.
		HSSFDataFormat format = new HSSFDataFormat(m_workbook.getWorkbook());
		if (m_formatIndex != 0xffff)
			m_format = new String(format.getFormat((short)m_formatIndex));
		else
			m_format = new String("General");
	}
	public void setFormat(String sFormat)
	{
		// A null argument clears m_format but keeps m_formatIndex; a non-null one also resets the
		// index to 0.
		m_format = null;
		if (sFormat != null)
		{
			m_formatIndex = 0;
			m_format = new String(sFormat);
		}
	}
}
