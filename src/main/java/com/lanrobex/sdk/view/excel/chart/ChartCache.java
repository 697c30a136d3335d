/*
 * Holds a start and end position, both -1 until set.
 */
package com.lanrobex.sdk.view.excel.chart;

public class ChartCache {
    
    public int startPos;
    public int endPos;

    public ChartCache() {
        startPos = -1;
        endPos = -1;
    }
}
