/*
 * Grid for 100% stacked charts: the X range comes from the functions, the Y axis tops out at 100
 * in steps of 10, each drawer paints with draw100 over the full function list, and values are
 * shown as whole percentages.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAdd100Base extends ExcelGridBase {
    public ExcelGridAdd100Base(
            HSSFWorkbook workbook) {
        super(workbook);
        // Reverse drawing starts on; ExcelChart turns it off for stacked area charts after
        // calcRanges.
        m_AddV = false;
        m_bReverseDraw = true;
    }

    //计算图形中资料的范围
    @Override
    public void calcRanges() {
        // Ranges are reset first, so a grid without functions keeps all four at 0.
        m_maxY = m_minY = 0f;
        m_maxX = m_minX = 0f;

        if (m_functions == null) {
            return;
        }

        //find max and min x, starting from the first function
        calcRangeX();

        // The lower bound comes from getMinY100; the layout steps run only after all ranges are
        // set.
        m_minY = getMinY100();
        m_maxY = 100;
        m_stepY = 10;

        initBounds();
        minYCorrection();
        initPageSize();
        initDrawersWidths();
    }

    //画出资料图形
    @Override
    public void drawFunction(FunctionDrawerBase drawer, BaseDrawer _this) {
        if (drawer != null) {
            drawer.draw100(_this,
                    m_functions);
        }
    }

    //转成百分比字串
    @Override
    public String getValue(double value) {
        // The cast truncates toward zero, e.g. 37.8 gives "37%" and -2.6 gives "-2%".
        String szValue = String.valueOf(Integer.toString((int) value));
        return new StringBuilder(szValue).append('%').toString();
    }
}
