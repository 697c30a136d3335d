/*
 * Adds spreadsheet number formatting to the flat vertical grid: setFormat stores an index or a
 * pattern, and getValue uses them through HSSFDataFormatter to turn values into text, except at
 * index 0xffff.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.model.InternalWorkbook;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormat;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.text.Format;

public class ExcelGridBaseV   extends GridBaseV
{
	public HSSFDataFormatter m_dataFormatter;
	public int  m_formatIndex;
	public String  m_format;
	public HSSFWorkbook m_workbook;
	
	public ExcelGridBaseV(HSSFWorkbook workbook)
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
		if (m_formatIndex != 0xffff)
		{
			// Both the index and m_format reach the formatter; a null result gives the Java double
			// text, for example "12.0".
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
		InternalWorkbook wd = m_workbook.getWorkbook();
		HSSFDataFormat format = new HSSFDataFormat(wd);
		// Index 0xffff skips the table lookup and stores "General"; any other index is narrowed to
		// short and looked up in the internal workbook.
		if (m_formatIndex != 0xffff)
			m_format = format.getFormat((short)m_formatIndex);
		else
			m_format =  "General";
	}
	
	public void setFormat(String sFormat)
	{
		// m_formatIndex is left as it is, so while it is 0xffff getValue still uses the base class
		// text and ignores this pattern.
		if (sFormat != null)
		{
			m_format = sFormat;
		}
	}
}
