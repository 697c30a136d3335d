/*
 * Loads one chart series from workbook cells into the value, category and color arrays of the base
 * function. init runs initValues, initCategories and initColors in that order: values fix the
 * array size and X range, and categories read afterwards replace the index labels the static path
 * writes. Each range reader resolves a sheet, sizes the range with getRangeSize, then copies cells
 * row by row, or column by column for a single-row range. Series without a valid cell range fall
 * back to static values held by the series and categories held by the chart.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRichTextString;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.ss.usermodel.DateUtil;

public class ExcelFunction extends FunctionBase {
    /**
     * Set by ExcelChart from its grid; while null, numeric category cells yield null.
     */
    public HSSFDataFormatter m_dataFormatter = null;
    /**
     * When true, sheet indexes from the series are EXTERNSHEET references mapped to workbook sheet
     * indexes before use.
     */
    public boolean m_xls = true;

    public final static int  BORDER_SIZE = 1;

    public void setFormatter(HSSFDataFormatter dataFormatter) {
        m_dataFormatter = dataFormatter;
    }

    public void setXls(boolean xls) {
        m_xls = xls;
    }

    //区域内储存格数量，区域无效或过大时返回 -1
    private static int getRangeSize(int top, int left, int bottom, int right) {
        // Inverted ranges give -1; sizes are computed in long and checked against
        // Integer.MAX_VALUE by division before multiplying, e.g. rows 2 to 4 in column 1 give
        // width 1, height 3, result 3.
        if (bottom < top || right < left) {
            return -1;
        }
        long width = (long) right - left + 1;
        long height = (long) bottom - top + 1;
        if (height > Integer.MAX_VALUE / width) {
            return -1;
        }
        return (int) (width * height);
    }

    public String getCategoryString(HSSFCell cell) {
        if(cell != null) {
            int cellType = cell.getCellType();

            // A formula is classified by its cached result, so a formula producing text becomes a
            // text category.
            if (cellType == HSSFCell.CELL_TYPE_FORMULA)
                cellType = cell.getCachedFormulaResultType();

            switch (cellType) {
            case HSSFCell.CELL_TYPE_NUMERIC: {
                // Numeric cells need a formatter, else the switch breaks and null is returned;
                // date-formatted cells use the date string.
                if (m_dataFormatter != null) {
                    return !DateUtil.isCellDateFormatted(cell) ? m_dataFormatter
                            .getFormattedNumberString(cell) : m_dataFormatter
                            .getFormattedDateString(cell);
                }
            }
                break;
            case HSSFCell.CELL_TYPE_STRING: {
                HSSFRichTextString sstr = cell.getRichStringCellValue();
                if (sstr != null) {
                    return sstr.getString();
                }
            }
                break;
            case HSSFCell.CELL_TYPE_BOOLEAN: {
                final boolean value = cell.getBooleanCellValue();
                return !value ? "FALSE" : "TRUE";
            }
            // Blank, error and any other cell types give null.
            default:
                break;
            }
        }
        return null;
    }

    //取得资料值
    public void initValues(HSSFWorkbook workbook, HSSFChart2Seies series, int nDefSheetIndex) {
        if(workbook == null || series == null) {
            return;
        }

        //下面做资料范围取得的资料读取，现在加上值是static的情况
        if(!series.isValueValid()) {
            // Without a valid value range the values come from the series itself.
            initStaticValues(series);
            return;
        }

        int r1, c1, cr2, r2, c;

        int nSheetIndex;

        nSheetIndex = series.getValueSheet();

        // A negative value sheet means the default sheet; for xls charts the index is mapped
        // through EXTERNSHEET, and a negative mapping keeps the raw index.
        if(nSheetIndex >= 0) {

            if(m_xls) {
                int nExternIndex = workbook.GetSheetIndexFromEXTERNSHEETREC(nSheetIndex);
                if(nExternIndex >= 0) {
                    nSheetIndex = nExternIndex;
                }
            }

            if(nSheetIndex < 0) {
                    nSheetIndex = nDefSheetIndex;
            }

        }
        else {
            nSheetIndex = nDefSheetIndex;
        }

        HSSFSheet sheet = null;
        
        // If getSheetAt throws, static values are used instead, but a null sheet returns with no
        // arrays created.
        try
        {
        sheet = workbook.getSheetAt(nSheetIndex);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        	initStaticValues(series);
        	return;
        }

        if(sheet == null) {
            return;
        }

        int nNum = 0;

        r1 = series.getValueTopCell();
        c1 = series.getValueLeftCell();
        r2 = series.getValueBottomCell();
        cr2 = series.getValueRightCell();

        //求值的数量
        nNum = getRangeSize(r1, c1, r2, cr2);
        // Inverted or overflowing ranges leave the arrays unallocated and the X range unchanged.
        if(nNum < 0) {
            return;
        }
        //建立相应数量的阵列
        createValuesArray(nNum);
        //取得图形颜色
        m_color = series.getColor();
        //图形名称
        setName(series.getName());

        int nOffset;
        //做值，行数小于一时
        if(r2 - r1 <= 0) {
            // Single-row range: r2 equals r1, so nOffset grows by 1 per column and the index is c
            // - c1; e.g. row 3, columns 2 to 5 give nNum 4, indexes 0 to 3 and X from 2 to 6.
            nOffset = 0;
            for (c = c1; c <= cr2; c++) {
                for (int r = r1; r <= r2; r++) {
                    HSSFRow row = sheet.getRow(r);
                    if (row != null) {
                        HSSFCell cell = row.getCell(c);
                        if (cell != null) {
                            // Blank cells are skipped and keep their slot as created; a cell whose
                            // numeric read throws, such as text, stores 0.
                            if(cell.getCellType() != HSSFCell.CELL_TYPE_BLANK) {
                                try {
                                    setValue(r - r1 + nOffset, cell.getNumericCellValue());
                                }
                                catch(Throwable e) {
                                    e.printStackTrace();
                                    setValue(r - r1 + nOffset, 0);
                                }
                            }
                        }
                    }
                }
                nOffset += r2 - r1 + 1;
            }
            m_minX = c1;
            m_maxX = c1 + nNum;
        } else {
            // Multi-row range stored row by row at (r - r1) * width + (c - c1); e.g. rows 1 to 3
            // by columns 0 to 1 fill 0,1 then 2,3 then 4,5, with X from 1 to 7.
            nOffset = 0;
            for (int r = r1; r <= r2; r++) {
                for (c = c1; c <= cr2; c++) {
                    HSSFRow row = sheet.getRow(r);
                    if (row != null) {
                        HSSFCell cell = row.getCell(c);
                        if (cell != null) {
                            if(cell.getCellType() != HSSFCell.CELL_TYPE_BLANK) {
                                try {
                                    setValue(c - c1 + nOffset, cell.getNumericCellValue());
                                }
                                catch(Throwable e) {
                                    e.printStackTrace();
                                    setValue(c - c1 + nOffset, 0);
                                }
                            }
                        }
                    }
                }
                nOffset += cr2 - c1 + 1;
            }
            m_minX = r1;
            m_maxX = r1 + nNum;
        }

    }
    //载入值
    public void init(HSSFWorkbook workbook, HSSFChart2 chart, HSSFChart2Seies series, int nDefSheetIndex) {
        // Order matters: initValues may fill categories with index labels that initCategories then
        // replaces.
        initValues(workbook, series, nDefSheetIndex);
        initCategories(workbook, chart, series, nDefSheetIndex);
        initColors(series);
    }

    //取得分类值
    public void initCategories(HSSFWorkbook workbook, HSSFChart2 chart,
                                               HSSFChart2Seies series, int nDefSheetIndex) {
        if(workbook == null || series == null) {
            return;
        }

        //下面做资料范围取得的资料读取，现在加上值是static的情况
        if(!series.isCatValid()) {
            // Static categories come from the chart, one per value of the series.
            initStaticCategories(workbook, chart, series);
            return;
        }

        int r1, c1, cr2, r2, c;

        int nSheetIndex = nDefSheetIndex;

        // Unlike initValues, an xls index that maps to a negative value falls back to the default
        // sheet here.
        if(series.getCatSheet() >= 0) {
            int nCatSheet = series.getCatSheet();

            if(m_xls) {
                nCatSheet = workbook.GetSheetIndexFromEXTERNSHEETREC(nCatSheet);
            }

            if(nCatSheet >= 0) {
                nSheetIndex = nCatSheet;
            }

        }

        HSSFSheet sheet = workbook.getSheetAt(nSheetIndex);

        if(sheet == null) {
            return;
        }

        int  nNum = 0;

        r1 = series.getCatTopCell();
        c1 = series.getCatLeftCell();
        r2 = series.getCatBottomCell();
        cr2 = series.getCatRightCell();

        // Same sizing and layout as initValues; cells that yield no string store a null category,
        // while missing rows or cells leave their slot untouched.
        nNum = getRangeSize(r1, c1, r2, cr2);
        if(nNum < 0) {
            return;
        }
        createCategoriesArray(nNum);

        HSSFCell cell;
        if (r2 - r1 <= 0) {
            nNum = 0;
            for (c = c1; c <= cr2; c++) {
                for (int r = r1; r <= r2; r++) {
                    HSSFRow row = sheet.getRow(r);
                    if (row != null) {
                        cell = row.getCell(c);
                        if (cell != null) {
                            setCategory(r - r1 + nNum, getCategoryString(cell));
                        }
                    }
                }
                nNum += r2 - r1 + 1;
            }

        } else {
            nNum = 0;
            for (int r = r1; r <= r2; r++) {
                for (c = c1; c <= cr2; c++) {
                    HSSFRow row = sheet.getRow(r);
                    if (row != null) {
                        cell = row.getCell(c);
                        if (cell != null) {
                            setCategory(c - c1 + nNum, getCategoryString(cell));
                        }
                    }
                }
                nNum += cr2 - c1 + 1;
            }
        }

    }
    //初始化颜色
    public void initColors(HSSFChart2Seies series) {
        int nNum = 0;
        if (series != null) {
            // With a series present the old colors are dropped, and a count of zero leaves
            // m_colors null; a null series leaves m_colors as it was and skips the loop.
            m_colors = null;
            nNum = series.getColorsCount();

            if (nNum > 0) {
                m_colors = new int[nNum];
            }
        }

        for (int i = 0; i < nNum; i++) {
            m_colors[i] = series.getColor(i);
        }
    }

    //static 状况初始化目录
    public void initStaticCategories(HSSFWorkbook workbook, HSSFChart2 chart, HSSFChart2Seies series) {
        int nNum = 0;
        if(workbook != null && series != null) {
            // Sized by the series' value count so categories line up with the static values; chart
            // must be non-null whenever that count is above zero.
            nNum = series.getValuesNum();
            createCategoriesArray(nNum);
        }

        for(int i = 0; i < nNum; i++) {
            setCategory(i, chart.getCategoryValue(i, workbook));
        }

    }
    //static 状况初始化
    public void initStaticValues(HSSFChart2Seies series) {

        int nNum = 0;
        if(series != null) {
            nNum = series.getValuesNum();
            //建立阵列
            createValuesArray(nNum);
            // Categories are sized too and labelled with their index, e.g. "0", "1", "2" for three
            // values, until initCategories replaces them.
            createCategoriesArray(nNum);
            //取颜色
            m_color = series.getColor();
            //图形名称
            setName(series.getName());
        }

        for(int i = 0; i < nNum; i++) {
            setValue(i, series.getValue(i));
            setCategory(i, i + "" );
        }

        // X covers 0 to the value count; with a null series it is 0 to 0 and no arrays are
        // created.
        m_minX = 0;
        m_maxX = nNum;

    }
};
