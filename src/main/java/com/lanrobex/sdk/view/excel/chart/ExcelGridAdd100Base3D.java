/*
 * 3D form of the 100% stacked grid, with the same Y top of 100, step of 10 and percent labels. It
 * shrinks depth when several series share the grid. When the area-3D flag is on, it draws area
 * series in two passes over the function list.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAdd100Base3D extends ExcelGridBase3D {

    public ExcelGridAdd100Base3D(HSSFWorkbook workbook) {
        super(workbook);
        m_AddV = false;
        m_bReverseDraw = true;
    }

    @Override
    public void calcRanges() {
        m_maxY = m_minY = 0f;
        m_maxX = m_minX = 0f;

        if (m_functions == null) {
            return;
        }

        //find max and min x, starting from the first function
        calcRangeX();

        m_minY = getMinY100();
        m_maxY = 100;
        m_stepY = 10;

        initBounds();
        minYCorrection();
        initPageSize();
        initDrawersWidths();
    }

    //Z轴距离
    @Override
    public void calcZ(int size) {
    	// A single series keeps full depth; with two or more, m_z becomes a third, e.g. 30 becomes
    	// 10.
    	if(size <= 1) {
    		return;
    	}
        m_z /= 3f;
    }

    @Override
    public void drawFunction(FunctionDrawerBase drawer, BaseDrawer _this) {
        if (drawer != null) {
            drawer.draw100(_this, m_functions);
        }
    }

    @Override
    public void drawFunctions(BaseDrawer _this) {
        // Without the area-3D flag drawing is left to ExcelGridBase3D; ExcelChart sets the flag
        // for stacked 3D area charts.
        if (m_bArea3DDraw == false) {
            super.drawFunctions(_this);
            return;
        }

        assert _this != null;

        FunctionDrawerBase drawer;

        if (m_functions == null) {
            return;
        }
        int size = m_functions.size();

        // Two passes: every AreaDrawer3D runs draw1100 before any runs draw100, each over the
        // whole list; reverse order goes from last function to first, and drawers of other types
        // are skipped.
        if (m_bReverseDraw == true) {
            int n = size - 1;

            for (int i = n; i >= 0; i--) {
                FunctionBase function =
                        (FunctionBase) m_functions.get(i);
                if (function == null) {
                    continue;
                }
                drawer = function.drawer();
                if (drawer == null) {
                    continue;
                }

                if (drawer instanceof AreaDrawer3D) {
                    ((AreaDrawer3D) drawer).draw1100(_this,
                            m_functions);
                }
            }

            for (int i = n; i >= 0; i--) {
                FunctionBase function =
                        (FunctionBase) m_functions.get(i);
                if (function == null) {
                    continue;
                }
                drawer = function.drawer();
                if (drawer == null) {
                    continue;
                }

                if (drawer instanceof AreaDrawer3D) {
                    ((AreaDrawer3D) drawer).draw100(_this,
                            m_functions);
                }
            }

            return;
        }
        // Forward order, with the same two passes as the reverse branch.
        for (int i = 0; i < size; i++) {
            FunctionBase function =
                    (FunctionBase) m_functions.get(i);
            if (function == null) {
                continue;
            }
            drawer = function.drawer();
            if (drawer == null) {
                continue;
            }

            if (drawer instanceof AreaDrawer3D) {
                ((AreaDrawer3D) drawer).draw1100(_this,
                        m_functions);
            }
        }

        for (int i = 0; i < size; i++) {
            FunctionBase function =
                    (FunctionBase) m_functions.get(i);
            if (function == null) {
                continue;
            }
            drawer = function.drawer();
            if (drawer == null) {
                continue;
            }

            if (drawer instanceof AreaDrawer3D) {
                ((AreaDrawer3D) drawer).draw100(_this,
                        m_functions);
            }
        }
    }

    @Override
    public String getValue(double value) {
        // Same truncating percent text as the 2D grid, e.g. 99.9 gives "99%".
        String szValue = String.valueOf(Integer.toString((int)value));
        return new StringBuilder(szValue).append('%').toString();
    }
}
