package com.lanrobex.sdk.view.excel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.lanrobex.sdk.view.excel.util.UnitsConverter;
import com.lanrobex.sdk.view.excel.view.ZoomView;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

/**
 * View for chart
 */
public class ChartView extends ZoomView {
    
    public static final int MIN_ZOOM = 25;  // minimum zoom value, %
    public static final int MAX_ZOOM = 150;  // maximum zoom value, %
	public static final int ZOOM_STEP = 25;  // one step value, %

    public UnitsConverter _unitConverter;
	public int _zoomPercent = 75;

    public ExcelChart m_chart = null;

    public HSSFWorkbook m_workbook = null;
    public HSSFChart2 m_hssfChart = null;

    public int m_sheetIndex = 0;
	public int m_activSheetIndex = 0;     // index of the currently active spread sheet
    
    public boolean m_bGoBack = false;   // flag for handling Back key                 
       
	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);


        /* Create empty chart for drawing which shows empty frame */
        createChart();
	}

    public void chartEdited()
    {
        m_chart.changeChart (m_hssfChart);
        /* Set bounds for entire chart */
        m_chart.setBounds (getRect ());
        invalidate();
    }

    public void createChart ()
    {
        m_chart = new ExcelChart();
        /* Set bounds for entire chart */
        m_chart.setBounds(getRect());
        /* Force redraw */
        invalidate();                     
    }

    /**
     * Return index of currently active spread sheet
     * @return
     */
    public int getActiveSheetIndex() {
        return m_activSheetIndex;
    }

    /**
     * Get chart object
     * @return
     */
    public HSSFChart2 getChart() {
		return m_hssfChart;
	}

    @Override
    public int getMaxScrollX() {
		return m_chart.getMaxScrollX();
	}
	
	@Override
	public int getMaxScrollY() {
		return m_chart.getMaxScrollY();
	}
	
	public Rect getRect() {
        // Uses the view's own coordinates.
        return new Rect(0, 0, getWidth(), getHeight());
	}

    /**
     * Get sheet index
     * @return
     */
	public int getSheetIndex() {
        return m_sheetIndex;
	}
    /**
     * Return flag for handling Back button
     * @return
     */
    public boolean handleBack() {
        return m_bGoBack;
    }
                                                      
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        if (m_chart != null) {
            m_chart.draw(canvas);
        }
	}
 
	/**
	 * Recalculate size
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
        if (m_chart != null) {
            // Re-laying out recalculates grid bounds and ranges for the new size.
            m_chart.setBounds(getRect());

            invalidate();
        }
	}

	@Override
	public void scrollTo(int x, int y) {
		int oldX = scrollX;
		int oldY = scrollY;
		scrollX = x;
		scrollY = y;
		validateScroll();
        // Only forwards and redraws when the validated position actually changed. `postInvalidate`
        // may be called off the UI thread.
        if (scrollX != oldX || scrollY != oldY) {
        	m_chart.setScrollX(scrollX);
        	m_chart.setScrollY(scrollY);
            postInvalidate();
        }	
	}

    /**
     * Set new chart
     * @param workbook
     * @param chart
     * @param sheetIndex
     * @param activeSheetIndex
     */
	public void setChart(HSSFWorkbook workbook, HSSFChart2 chart, int sheetIndex, int activeSheetIndex) {
        m_sheetIndex = sheetIndex;
        /* Save index of activ sheet */
        m_activSheetIndex = activeSheetIndex;
		m_hssfChart = chart;
		// Init comes before `setBounds`, so the layout and ranges use the new chart's data.
		m_chart.init(workbook, chart, sheetIndex);
		m_chart.setBounds(getRect());
		
        invalidate();        
	}
	
    /**
     * Set flag which indicates wether to goBack or not 
     * @param bGoBack
     */
    public void setGoBackFlag (boolean bGoBack) {
        m_bGoBack = bGoBack;
    }

    /**
     * Increase zoom percentage by ZOOM_STEP
     */
    @Override
    public void zoomIn() {
        // `setZoom(int)` does nothing here, so this leaves `_zoomPercent` and the drawing
        // unchanged.
        setZoom(_zoomPercent + ZOOM_STEP);
	}

    /**
     * Decrease zoom percentage by ZOOM_STEP
     */
    @Override
    public void zoomOut() {
        setZoom(_zoomPercent - ZOOM_STEP);
	}

    /* Zooming is not applied to the chart view */
	public void setZoom(int percent) {
	}
	
    /* Zooming is not applied to the chart view */
    @Override
    public void setZoom(int percent, int scrollX, int scrollY) {
	}
}
