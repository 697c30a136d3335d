/*
 * Adds spreadsheet number formatting to the 3D grid: getValue formats values through
 * HSSFDataFormatter unless the index is 0xffff, in which case it uses the base class text.
 * setFormat sets the index and pattern.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormat;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.text.Format;

public class ExcelGridBase3D  extends GridBase3D
{
	public HSSFDataFormatter 				m_dataFormatter;
	public int  							m_formatIndex;
	public String  						m_format;
	public HSSFWorkbook 					m_workbook;
	
	public ExcelGridBase3D(HSSFWorkbook workbook)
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
		// Index 0xffff falls back to the inherited text, and any other index asks the formatter; a
		// null Format yields String.valueOf, for example "0.25".
		if (m_formatIndex != 0xffff)
		{
			Format	format = m_dataFormatter.getFormat(dValue, m_formatIndex, m_format);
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
		// m_workbook must be non-null here, even for 0xffff, which stores the literal "General"
		// without a table lookup.
		HSSFDataFormat format = new HSSFDataFormat(m_workbook.getWorkbook());
		if (m_formatIndex != 0xffff)
			m_format = format.getFormat((short)m_formatIndex);
		else
			m_format = "General";
	}
	public void setFormat(String sFormat)
	{
		// A null pattern is ignored, keeping the previous index and format.
		if (sFormat != null)
		{
			m_formatIndex = 0;
			m_format = new String(sFormat);
		}
	}
}
