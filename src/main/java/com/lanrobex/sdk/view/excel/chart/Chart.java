package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Main chart class. Contains title, axes titles, legend and grid.
 */
public class Chart {
    /* Title of the chart */
    public String m_title;
    public String m_titleX;
    public String m_titleY;
    /* Color of the title */
    public int m_titleColor;
    public int m_titleFill;
    public int m_backColor = 0xFFFFFFFF;

    /* Bounds of the chart */
    public Rect m_bounds = new Rect (0, 0, 0, 0);

    /* The grid */
    public GridBase m_grid;

    /* Color of the texts within the chart */
    public int m_textColor;
   
    /**
     * Text and title default to black, and the title box to white.
     */
    public Chart() {
    	m_grid = new GridBase ();
    	
        m_textColor = 0xFF000000;
        m_title = null;
        m_titleColor = 0xFF000000;
        m_titleFill = 0xFFFFFFFF;

        m_grid.setBounds(m_bounds);
    	
        m_titleX = null;
        m_titleY = null;
    }
    
	/**
	 * Order matters: the background fill comes first so nothing later is painted over. The grid
	 * draws on the raw canvas after the title. Axis titles and the legend come last.
	 */
	public void draw(Canvas c) {
		BaseDrawer bd = new BaseDrawer(c);
		// Call drawBack first!
		drawBack(bd);

		// Test frame:
        bd.drawFrame(m_bounds, 0xFF000000);

		drawTitle(bd);
		m_grid.draw(c);

		drawTitleX(bd);
		drawTitleY(bd);
		drawLegend(bd);
	}

    public void drawBack (BaseDrawer bd) {
    	bd.fillRect(m_bounds, m_backColor);
    }
    
    public void drawLegend (BaseDrawer bd) {
    	if( m_grid != null ) {
    		Rect legendRect = new Rect();
    		
    		// Portrait or square charts get the legend in a bottom strip of `getLegendSpace()`.
    		// Wider charts put it right of the grid, past the Y title band.
    		if( m_bounds.width() <= m_bounds.height() ) {
    			// horizontal position
                legendRect.left = (int) ((m_bounds.left + 2));
                legendRect.right = (int) ((m_bounds.right - 4));
                legendRect.top = (int) ((m_bounds.bottom - getLegendSpace ()));
                legendRect.bottom = (int) ((m_bounds.bottom - 2));
    		}
    		else {
    			// vertical position
                legendRect.left = (int) ((m_grid.getBounds().right +2 + getYTitleSpace()));
                legendRect.right = (int) ((m_bounds.right - 2));
                legendRect.top = (int) ((m_bounds.top + getTitleSpace ()));
                legendRect.bottom = (int) ((m_bounds.bottom - 2));    			
    		}
    		
    		m_grid.drawLegend(bd.canvas, legendRect, 1);
    	}
    }

    public void drawTitle (BaseDrawer bd) {
        if (m_title != null) {
            Rect titleRect = new Rect ();

            /* Bounds of Title */
            titleRect.left = (m_bounds.left + 2);
            titleRect.right = (m_bounds.right - 4);
            titleRect.top = (m_bounds.top + 2);
            // The title band spans `getTitleSpace() - 2` pixels. Example: height 600 gives title
            // space 102 and a band of 100. The font size is then 25 in portrait or 37 in
            // landscape, and the top moves down by 14.
            titleRect.bottom = (titleRect.top - 2 + (int)getTitleSpace ());

            bd.setTitleTypeface();
            
            if( m_bounds.width() <= m_bounds.height() )
            	bd.setTextSize (titleRect.height() / 4);
            else
            	bd.setTextSize(titleRect.height() * 3 / 8);
            	
            /* Writing text by moving down a line - to avoid clipping of characters like (Q,g,y,j) */
            titleRect.top += titleRect.height() / 7;
            
            bd.setColor(m_titleFill);
            bd.setTextColor(m_titleColor);
            bd.drawTextWrappedFill(m_title, titleRect, BaseDrawer.CENTER);
        }
    }

    // draw X axis title
    public void drawTitleX (BaseDrawer bd) {
    	if( m_titleX == null || m_grid == null )
    		return;
    	
        float height = getXTitleSpace();

        bd.setTitleTypeface();
        // The font size equals the reserved band height. Subtracting the descent keeps descenders
        // inside the band below the grid.
        bd.setTextSize(height);
        bd.setTextColor(m_textColor);

        float descent = bd.getTextDescent();

        float x = m_grid.getBounds().left + ((m_grid.getBounds().width() - bd.getTextWidth(m_titleX)) / 2);
        float y = m_grid.getBounds().bottom + height;

        // Draw text at the center of grid rect bottom side
        bd.drawText(m_titleX, x, y - descent);
	}
	
    // draw Y axis title
    public void drawTitleY (BaseDrawer bd) {
    	if( m_titleY == null || m_grid == null )
    		return;
    	
        float height = getYTitleSpace();

        bd.setTitleTypeface();
        bd.setTextSize(height);
        bd.setTextColor(m_textColor);

        float descent = bd.getTextDescent();

        float x = m_grid.getBounds().left;
        // Centers the upward-running text on the grid's left side. `x - descent + 1` puts the
        // glyphs left of the grid edge.
        float y = m_grid.getBounds().bottom - ((m_grid.getBounds().height() - bd.getTextWidth(m_titleY)) / 2);

        // Draw text at the center of grid rect left side
        bd.drawText90Up(m_titleY, x - descent + 1, y);
	}
    
	// calculate legend rectangle height
    public float getLegendSpace() {
    	// Landscape charts keep the legend at the right, so only 1 pixel is taken from the bottom.
    	float res = 1;

    	if( m_bounds.width() <= m_bounds.height() )
    		res = m_bounds.height() / 6;
    	
    	return res;
    }
    
	public int getMaxScrollX() {
		return m_grid != null ? m_grid.getMaxScrollX() : 0;
	}
	
	public int getMaxScrollY() {
		return m_grid != null ? m_grid.getMaxScrollY() : 0;
	}
	
    public float getTitleSpace() {
    	// Integer division: height 600 gives 2 + 100 = 102.
    	float res = 2 + ( m_bounds.height() / 6 );
    	return res;
    }
    
    /**
     * Zero when there is no X title. Otherwise the bounds height / 25, or the width / 25 when the
     * chart is narrower than tall. Example: 400x700 gives 16.
     */
    public float getXTitleSpace() {
        float res = 0;

        if (m_titleX != null) {
            res = m_bounds.height() / 25;
            /* For vertical position, the space is taken from the width */
            if (m_bounds.width() < m_bounds.height())
                res = m_bounds.width() / 25;
        }
        return res;
    }

    public float getYTitleSpace() {
        float res = 0;

        if (m_titleY != null) {
            res = m_bounds.height() / 25;
            /* For vertical position, the space is taken from the width */
            if (m_bounds.width() < m_bounds.height())
                res = m_bounds.width() / 25;
        }
        return res;
    }

	/**
	 * `m_bounds` must be set before the space getters run, because they read it. `m_grid` must not
	 * be null.
	 */
	public void setBounds(int l, int t, int w, int h) {
        /* Set new location */
        m_bounds.left = l;
        m_bounds.top = t;
        m_bounds.right = l + w;
        m_bounds.bottom = t + h;

        /* Set bounds of the grid, also set the bounds for title */
        Rect gridRect = new Rect(m_bounds);
        gridRect.top = (int)(gridRect.top + getTitleSpace ());
        gridRect.bottom = (int)(gridRect.bottom - getLegendSpace());

        if (m_bounds.width() > m_bounds.height()) {
        	// legend at the right
        	gridRect.right -= m_bounds.width() / 3;
        	m_grid.m_bRLegend = true;
        }
        else
        	m_grid.m_bRLegend = false;

        float xspace = getXTitleSpace();
        float yspace = getYTitleSpace();
        gridRect.left = (int)((gridRect.left + yspace));
        gridRect.bottom -= xspace;

        /* Set new location */
        m_grid.setBounds (gridRect);

    	// Runs only after the grid has its new bounds.
    	m_grid.calcRanges();    	
	}

	public void setGrid(GridBase grid) {
		m_grid = grid;
	}
	
	public void setScrollX(int x) {
		if (m_grid != null) {
			m_grid.setScrollX(x);
		}
	}
	
	public void setScrollY(int y) {
		if (m_grid != null) {
			m_grid.setScrollY(y);
		}
	}
	
	/**
	 * Unlike the axis titles, an empty title is kept. The title band is reserved either way.
	 */
	public void setTitle(String title) {
		m_title = null;
		if( title != null )
			m_title = new String (title);
	}
	
	public void setTitleX(String titleX) {
		m_titleX = null;
		// Null and empty axis titles are both stored as null, so they take no layout space.
		if( titleX != null && titleX.length() > 0 )
			m_titleX = new String (titleX);
	}

	public void setTitleY(String titleY) {
		m_titleY = null;
		if( titleY != null && titleY.length() > 0 )
			m_titleY = new String (titleY);
	}

	/**
	 * Same layout as `setBounds(int, int, int, int)`. The two must change together.
	 */
	public void setBounds (Rect r) {
        /* Set new location */
        m_bounds.set(r);

        /* Set bounds of the grid, also set the bounds for title */
        Rect gridRect = new Rect(m_bounds);
        gridRect.top = (int)(gridRect.top + getTitleSpace ());
        gridRect.bottom = (int)(gridRect.bottom - getLegendSpace());

        if (m_bounds.width() > m_bounds.height()) {
        	// legend at the right
        	gridRect.right -= m_bounds.width() / 3;
        	m_grid.m_bRLegend = true;
        }
        else
        	m_grid.m_bRLegend = false;

        gridRect.left = (int)((gridRect.left + getYTitleSpace ()));
        gridRect.bottom -= getXTitleSpace ();

        /* Set new location */
        m_grid.setBounds (gridRect);
    	m_grid.calcRanges();
	}
}
