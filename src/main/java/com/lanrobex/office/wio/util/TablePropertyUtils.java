/*
 * Reads cell and table widths from the document's level properties and resolves them to a single
 * integer size. It also fills fixed border and margin values. calculateCellWidth resolves a
 * percentage width through calculateTableWidth, so both methods share the same type codes. A
 * result of -1 means the width cannot be determined.
 */
package com.lanrobex.office.wio.util;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.view.bean.BRect;

public class TablePropertyUtils {
    /**
     * Ignores the position arguments and sets every side to 20.
     */
    public static void getCellBorders(int para_offset, int cell_index, BRect _borders) {
        _borders.top = 20;
        _borders.left = 20;
        _borders.right = 20;
        _borders.bottom = 20;
    }

    /**
     * Ignores the position arguments and sets every side to 40.
     */
    public static void getCellMargins(int para_offset, int cell_index, BRect _margins) {
        _margins.top = 40;
        _margins.left = 40;
        _margins.right = 40;
        _margins.bottom = 40;
    }

    /**
     * getLevelPropertiesAt must return a non-null set here; the result is null when the cell has
     * no Width property.
     */
    public static WidthProperty getCellWidth(ITextDocument doc, int para_offset, int cell_index) {
        WidthProperty width = (WidthProperty) doc
                .getLevelPropertiesAt(para_offset, cell_index, ElementPropertiesType.cellProperties)
                .getProperty(CellProperties.Width);
        return width;
    }

    public static WidthProperty getTableWidth(ITextDocument doc, int para_offset, int row_index) {
        WidthProperty width = (WidthProperty) doc
                .getLevelPropertiesAt(para_offset, row_index, ElementPropertiesType.tableProperties)
                .getProperty(TableProperties.Width);
        return width;
    }

    /**
     * Type 2 returns the stored value unchanged, type 0 returns 0, and type 1 scales the resolved
     * table width. Null or any other type returns -1. Example: 2500 in a table 6000 wide gives
     * 6000 * 2500 / 5000 = 3000.
     */
    public static int calculateCellWidth(WidthProperty width, WidthProperty table_width, int page_width) {
        if (width == null)
            return -1;
        switch (width.getType()) {
            default:
                return -1;
            case 2:
                return (int)width.getValue();
            case 1:
                // fractional width, in fiftieths of a percent of the table width
                int table_width_px = calculateTableWidth(table_width, page_width);
                if (table_width_px >= 0) {
                    return (int) (table_width_px * width.getValue() / 5000);
                }
                return -1;
            case 0:
                return 0;
        }
    }

    /**
     * Type 3 takes the whole page width. Type 1 scales the page width the same way, so a value of
     * 5000 means the full page.
     */
    public static int calculateTableWidth(WidthProperty table_width, int page_width) {
        if (table_width == null)
            return -1;
        switch (table_width.getType()) {
            case 3: return page_width;
            case 0: return 0;
            case 1: return (int)(page_width * table_width.getValue() / 5000);
            case 2: return (int)table_width.getValue();
            default:
                return -1;
        }
    }
}
