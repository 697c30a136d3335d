/*
 * Turns pie values into text using an Excel number format, held as a format index plus a format
 * string. Either setFormat overload picks the format, and getValue then asks the data formatter
 * for a Format built from both. The index 0xffff hands formatting to the base grid instead.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormat;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.text.Format;

public class ExcelGridPie extends GridBasePie
{
    public HSSFDataFormatter m_dataFormatter;
    public int m_formatIndex;
    public String m_format;
    public HSSFWorkbook m_workbook;

    public ExcelGridPie(HSSFWorkbook workbook)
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
    public String getValue(double value)
    {
        String valueString;

        // check if excel format is set
        if (m_formatIndex != 0xffff)
        {
            Format format = m_dataFormatter.getFormat(value, m_formatIndex, m_format);
            // With no matching Format, the plain double text is used, so 2.5 becomes "2.5".
            if (format == null)
                valueString = String.valueOf(value);
            else
                valueString = format.format(new Double(value));
        }
        else
            valueString = super.getValue(value);

        return valueString;
    }

    public void setFormat(int formatIndex)
    {
        m_formatIndex = formatIndex;

        // create HSSFDataFormat instance
        HSSFDataFormat dataFormat = new HSSFDataFormat(m_workbook.getWorkbook());
        if (m_formatIndex != 0xffff)
            m_format = new String(dataFormat.getFormat((short) m_formatIndex));
        else
            m_format = new String("General");
    }

    public void setFormat(String format)
    {
        // if format string is set - set format index = 0
        if (format != null)
        {
            m_format = null;
            m_format = new String(format);
            m_formatIndex = 0;
        }
        else
            m_format = null;
    }
}
