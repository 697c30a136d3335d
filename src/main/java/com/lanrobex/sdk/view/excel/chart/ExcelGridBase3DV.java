/*
 * Adds spreadsheet number formatting to the 3D vertical grid: the format index and pattern chosen
 * by setFormat decide how getValue turns a value into text through HSSFDataFormatter, with index
 * 0xffff using the base class text.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormat;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.text.Format;

public class ExcelGridBase3DV  extends GridBase3DV
{
	/**
	 * These initializers run before the constructor body, so the formatter exists and the index is
	 * 0 as soon as construction finishes.
	 */
	public HSSFDataFormatter m_dataFormatter = new HSSFDataFormatter();
	public int  m_formatIndex = 0;
	public String  m_format;
	public HSSFWorkbook m_workbook;
	
	public ExcelGridBase3DV(HSSFWorkbook workbook)
	{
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
		HSSFDataFormat format = new HSSFDataFormat(m_workbook.getWorkbook());
		// The workbook's format table resolves the index narrowed to short, while 0xffff stores
		// "General" directly.
		if (m_formatIndex != 0xffff)
			m_format = format.getFormat((short)m_formatIndex);
		else
			m_format = "General";
	}
	
	public void setFormat(String sFormat)
	{
		// A non-null pattern resets the index to 0, and null leaves both fields unchanged.
		if (sFormat != null)
		{
			m_formatIndex = 0;
			m_format = sFormat;
		}
	}
}
