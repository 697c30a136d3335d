/*
 * Builds a drawable chart from a chart record in a workbook. init stores the workbook and sheet
 * index, picks a grid class from the chart type and its 3D and stacking flags, then turns each
 * series into an ExcelFunction that reads its cells and gets a color and a drawer bound to that
 * grid. The grid, format index and titles are state held on this object, so createGrid must run
 * before getDataFormatter and createDrawer, which cast or bind to the current m_grid. After all
 * series are added, the grid computes its ranges and area-specific draw flags are applied, and
 * changeChart repeats the whole build for another chart against the stored workbook.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Rect;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFStyleGetter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelChart extends Chart {
    /**
     * Number format index handed to the bar and default grids; 0xffff is also the value
     * getValueFormatIndex returns.
     */
    public int m_formatIndex = 0xffff;

    /**
     * Sheet used when a series names no sheet of its own, or its sheet cannot be resolved.
     */
    public int m_sheetIndex;
    public HSSFWorkbook m_workbook = null;

    //载入数据
    public void init(HSSFWorkbook wb, HSSFChart2 chart, int sheet) {
		// A null workbook or chart leaves every field unchanged, so a later changeChart also does
		// nothing.
		if(chart != null && wb != null) {
			
			m_workbook = wb;
			m_sheetIndex = sheet;
			init(chart);
		}
	}

    //载入数据与设定
    private void init(HSSFChart2 chart) {
        // Computed before createGrid because the bar and default grids read m_formatIndex while
        // they are built.
        m_formatIndex = getValueFormatIndex(m_workbook, chart, m_sheetIndex);

        // Set before createGrid so the pie branch can replace this title with the first series'
        // name.
        setTitle(chart.getTitle());
        //分配m_grid型态
        createGrid(chart);

        //Chart颜色
        m_backColor = chart.getChartBackColor();
        m_textColor = chart.getTextColor();
        m_titleColor = chart.getTitleColor();
        m_titleFill = chart.getTitleFillColor();

        // The type code drives grid, drawer and color choice: 3 is pie, 4 is vertical bar, 5 is
        // area, 0 gets line drawers and other codes get bar drawers.
        final int nHaxisType = chart.getType();
        //面积图 (5) 使用 pointed X grid
        if (nHaxisType == 5) {
            m_grid.setPointedXGrid(true);
        } else {
            m_grid.setPointedXGrid(false);
        }

        final int num = chart.getSeriesCount();


        if ((nHaxisType == 2)
                || (nHaxisType == 4)
                || (nHaxisType == 6)) {
            // Types 2, 4 and 6 use auto-color mode 1 and every other type mode 0; this has to
            // happen before the loop, which reads getAutoColor for each series.
            m_grid.initAutocolors(1);
        } else {
            m_grid.initAutocolors(0);
        }

        // Indexes with no series are skipped, but i still counts them, so the auto color is picked
        // by the series' position in the chart, not by how many functions were added.
        for (int i = 0; i < num; i++) {
            HSSFChart2Seies seria = chart.getSeria(i);
            if (seria != null) {
                ExcelFunction function = new ExcelFunction();
                function.setXls(chart.isXls());
                // The formatter comes from the grid built by createGrid, so it must exist before
                // the function reads its category cells.
                function.setFormatter(this.getDataFormatter(chart));
                //初始化资料来源
                function.init(m_workbook, chart, seria, m_sheetIndex);

                // For a series that is not auto-colored this is its area color; in the auto case
                // the result is ignored and the grid's auto color at index i is used.
                int nColor = getFuntionColor(m_workbook, seria);
                //颜色設定
                if (!seria.isAreaAutoColor()) {
                    function.setColor(nColor);
                } else {
                    function.setColor(m_grid.getAutoColor(i));
                }

                //设定函数类型
                function.setDrawer(createDrawer(nHaxisType, seria, chart.is3D()));

                m_grid.addFunction(function);
            }
        }

        //计算图资料的范围
        m_grid.calcRanges();

        // Stacked area charts turn reverse drawing off once ranges are known; 3D ones also set the
        // area-3D flag that ExcelGridAdd100Base3D.drawFunctions checks.
        if ((nHaxisType == 5)) {
            if(chart.isStacked()) {
                m_grid.setReverseDraw(false);
                if(chart.is3D()) {
                    m_grid.setArea3DDraw(true);
                }
            }
        }
    }

    /**
     * Rebuilds grid, functions and colors for another chart, reusing the workbook and sheet index
     * from the last successful init.
     */
    public void changeChart(HSSFChart2 chart) {
        if(chart != null) {
            if (m_workbook != null) {
                init(chart);
            }
        }
    }

    //取得函数颜色
    public int getFuntionColor(HSSFWorkbook workbook, HSSFChart2Seies seria) {
        // Auto-colored series return their series color, others their area color.
        if(seria.isAreaAutoColor()) {
            return seria.getColor();
        }

        return seria.getAreaColor();
    }

    //取得资料显示格式
    public int getValueFormatIndex(HSSFWorkbook workbook, HSSFChart2 chart,
                                   int nDefSheetIndex) {
        // The lookups below only locate the first cell of the series' value range: its value
        // sheet, mapped through EXTERNSHEET for xls charts, or the default sheet when that index
        // is negative or maps to a negative one.
        int nIndex = 0xffff;
        if(workbook == null || chart == null) {
            return nIndex;
        }
        // Only a Y axis format equal to 0xffff triggers the cell lookup; any other format goes
        // straight to the return.
        if(chart.getYAxisFormat() == 0xffff) {
            HSSFChart2Seies seria = chart.getSeria(0);

            if(seria == null) {
                return nIndex;
            }

            int nSheetIndex = nDefSheetIndex;
            if(seria.getValueSheet() >= 0) {
                int nValueSheet = seria.getValueSheet();

                if(chart.isXls()) {
                    nValueSheet = workbook.GetSheetIndexFromEXTERNSHEETREC(seria.getValueSheet());
                }

                if(nValueSheet >= 0) {
                    nSheetIndex = nValueSheet;
                }
            }

            HSSFSheet sheet = workbook.getSheetAt(nSheetIndex);

            if(sheet == null) {
                return nIndex;
            }

            int r1, c1;

            r1 = seria.getValueTopCell();
            c1 = seria.getValueLeftCell();


            HSSFRow row = sheet.getRow((int)r1);
            if(row == null) {
                return nIndex;
            }

            HSSFCell cell = row.getCell((int)c1);
            if(cell == null) {
                return nIndex;
            }

            int cellType = cell.getCellType();
            HSSFCellStyle cs = cell.getCellStyle();
            // 格式值只被读取，结果不使用，一律返回预设格式
            if(cellType != HSSFCell.CELL_TYPE_BLANK) {
                if(cs == null) {
                    HSSFStyleGetter.getDataFormat(cs);
                }
            }
            else {
                HSSFStyleGetter.getDataFormat(cs);
            }
        }
        return nIndex;
    }

    //选用哪种图形
    public void createGrid(HSSFChart2 chart) {
        // Each call replaces m_grid with a new instance, so flags set on the previous grid do not
        // carry over.
        switch (chart.getType()) {
            //pie
            case 3: {
                m_grid = new ExcelGridPie(m_workbook);
                ExcelGridPie grid = (ExcelGridPie) m_grid;
                // The pie grid takes its format from the chart's Y axis format, not from
                // m_formatIndex.
                grid.setFormat(chart.getYAxisFormat());

                HSSFChart2Seies seria = chart.getSeria(0);
                if (seria != null) {
                    String szText = seria.getName();
                    // A non-empty first series name overrides the chart title set in init; pie
                    // charts get empty axis titles.
                    if (szText != null && szText.length() > 0) {
                        setTitle(szText);
                    }
                }

                setTitleX("");
                setTitleY("");
            }
            break;
            case 4: {//BAR垂直橫軸
                if (!chart.is3D()) {
                    // Plain, stacked and 100% stacked variants; the cast below requires each of
                    // them to be an ExcelGridBaseV, or it throws ClassCastException.
                    if (!chart.isStacked()) {
                        m_grid = new ExcelGridBaseV(m_workbook);
                    } else if (!chart.isStacked100()) {
                        m_grid = new ExcelGridAddBaseV(m_workbook);
                    } else {
                        m_grid = new ExcelGridAdd100BaseV(m_workbook);
                    }
                    ExcelGridBaseV grid = (ExcelGridBaseV) m_grid;
                    grid.setFormat(m_formatIndex);
                }
                else {
                    if (!chart.isStacked()) {
                        m_grid = new ExcelGridBase3DV(m_workbook);
                    } else if (!chart.isStacked100()) {
                        m_grid = new ExcelGridAddBase3DV(m_workbook);
                    } else {
                        m_grid = new ExcelGridAdd100Base3DV(m_workbook);
                    }
                    ExcelGridBase3DV grid = (ExcelGridBase3DV) m_grid;
                    grid.setFormat(m_formatIndex);
                }

                setTitleX(chart.getTitleX());
                setTitleY(chart.getTitleY());
            }
            break;

            default: {
                if (!chart.is3D()) {
                    if (!chart.isStacked()) {
                        m_grid = new ExcelGridBase(m_workbook);
                    } else if (!chart.isStacked100()) {
                        m_grid = new ExcelGridAddBase(m_workbook);
                    } else {
                        m_grid = new ExcelGridAdd100Base(m_workbook);
                    }
                    ExcelGridBase grid = (ExcelGridBase) m_grid;
                    grid.setFormat(m_formatIndex);
                }
                else {
                    if (!chart.isStacked()) {
                        m_grid = new ExcelGridBase3D(m_workbook);
                    } else if (!chart.isStacked100()) {
                        m_grid = new ExcelGridAddBase3D(m_workbook);
                    } else {
                        m_grid = new ExcelGridAdd100Base3D(m_workbook);
                    }
                    ExcelGridBase3D grid = (ExcelGridBase3D) m_grid;
                    grid.setFormat(m_formatIndex);
                }
                setTitleX(chart.getTitleX());
                setTitleY(chart.getTitleY());

                // Only this branch sizes the grid: the chart bounds minus title space at the top
                // and legend space at the bottom, e.g. bounds 0 to 400 with 30 of title and 50 of
                // legend give 30 to 350.
                Rect rc = new Rect(m_bounds);
                rc.top = (int) (rc.top + getTitleSpace());
                rc.bottom = (int) (rc.bottom - getLegendSpace());
                m_grid.setBounds(rc);

                m_grid.setColor(chart.getGridBackColor());
                m_grid.setLinesColor(chart.getLinesColor());
                m_grid.setTextColor(chart.getTextColor());
            }
            break;

        }
    }

    //取得资料显示格式
    public HSSFDataFormatter getDataFormatter(HSSFChart2 chart) {
        // The casts mirror createGrid's choice for the same type and 3D flag, so this only works
        // after createGrid ran with the same chart.
        switch (chart.getType()) {
            case 3:
                {
                    ExcelGridPie grid = (ExcelGridPie) m_grid;
                    return grid.getDataFormatter();
                }
            case 4:
                {
                    //bar or v
                    if (chart.is3D() == false) {
                        ExcelGridBaseV grid = (ExcelGridBaseV) m_grid;
                        return grid.getDataFormatter();
                    }

                    ExcelGridBase3DV grid = (ExcelGridBase3DV) m_grid;
                    return grid.getDataFormatter();
                }
            default: {
                if (chart.is3D() == false) {
                    ExcelGridBase grid = (ExcelGridBase) m_grid;
                    return grid.getDataFormatter();
                }

                ExcelGridBase3D grid = (ExcelGridBase3D) m_grid;
                return grid.getDataFormatter();
            }
        }
    }

    //找出图形
    public FunctionDrawerBase createDrawer(int nType, HSSFChart2Seies seria,
                                       boolean b3D) {
        // Returns null only when seria is null; every other path creates a drawer and binds it to
        // the current m_grid.
        FunctionDrawerBase drawer = null;
        if (seria != null) {
            switch (nType) {
                case 0: {
                    drawer = new LineDrawer();
                    // Markers on the line follow the series' marked flag.
                    if (!seria.isMarked())
                        ((LineDrawer) drawer).setMark(false);
                    else
                        ((LineDrawer) drawer).setMark(true);
                }
                break;
            case 3: {//pie
                    if (b3D == false) {
                        drawer = new PieDrawer();
                    } else{
                        drawer = new PieDrawer3D();
                    }
                }
                break;
                case 4: {
                    if (b3D == false) {
                        drawer = new BarDrawerV();
                    } else{
                        drawer = new BarDrawer3DV();
                    }
                }
                break;
                case 5: {
                    if (!b3D) {
                        drawer = new AreaDrawer();
                    } else {
                        drawer = new AreaDrawer3D();
                    }
                }
                break;
                // Types 1, 2 and any code not listed draw bars.
                case 1:
                case 2:
                default: {//bar
                    if (b3D == false) {
                        drawer = new BarDrawer();
                    } else{
                        drawer = new BarDrawer3D();
                    }
                }
                break;
            }

            drawer.setGrid(m_grid);
        }

        return drawer;
    }
};
