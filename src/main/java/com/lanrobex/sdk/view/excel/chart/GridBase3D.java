/*
 * Draws a chart grid with a pseudo-3D depth of m_z pixels: the plot rectangle gets a back wall, a
 * left side wall and a floor, and every grid line is drawn at the front edge and then slanted m_z
 * up and right onto the back wall. setBounds derives m_z from the grid width. initDrawersWidths
 * then lays out each series' width, x offset and depth slice, and finally shrinks m_z through
 * calcZ. drawVGrid and drawVGridText each compute the same snapped Y range and store it in
 * m_startY and m_endY. Every grid method returns early when m_step is zero.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.Rect;

public class GridBase3D extends GridBase {

	/**
	 * Depth of the 3D effect in pixels, reset by setBounds and shrunk by calcZ.
	 */
	public float m_z = 1.0f;
	
	/**
	 * Shares the depth among the series and then widens it by a third; with m_z 20 and 3 series
	 * this gives 20 / 3 * 4 / 3 ≈ 8.89. Each call divides the current value, so only setBounds
	 * restores the full depth.
	 */
	public void calcZ(int functionsCount) {
		if (functionsCount <= 1) {
			return;
		}
		m_z /= functionsCount;
		m_z = m_z * 4f / 3;  
	}
	
	@Override
	public void drawBack(BaseDrawer baseDrawer) {
		// The back wall starts m_z to the right and ends m_z - 1 above the bottom, leaving room
		// for the side wall and floor. The compound assignments truncate m_z because Rect fields
		// are int.
		Rect clipRect = new Rect(m_gridRect);
		clipRect.left += m_z;
		clipRect.bottom -= m_z - 1;
		
		baseDrawer.fillRect(clipRect, m_color);
		
		int topColor = getTopColor(m_color);
		Path path = new Path();
		
		path.reset();
		// Left side wall: a parallelogram from the front-left edge to the back-left edge, m_z
		// wide.
		path.moveTo(m_gridRect.left, m_gridRect.top + m_z);
		path.lineTo(m_gridRect.left + m_z, m_gridRect.top);
		path.lineTo(m_gridRect.left + m_z, m_gridRect.bottom);
		path.lineTo(m_gridRect.left, m_gridRect.bottom);
		path.lineTo(m_gridRect.left, m_gridRect.top + m_z);
		baseDrawer.fillPath(path, topColor);
		
		int sideColor = getSideColor(m_color);

		path.reset();
		// Floor: a parallelogram between the front bottom edge and the back bottom edge, raised
		// m_z.
		path.moveTo(m_gridRect.left, m_gridRect.bottom);
		path.lineTo(m_gridRect.left + m_z, m_gridRect.bottom - m_z);
		path.lineTo(m_gridRect.right, m_gridRect.bottom - m_z);
		path.lineTo(m_gridRect.right - m_z, m_gridRect.bottom);
		path.lineTo(m_gridRect.left, m_gridRect.bottom);
		baseDrawer.fillPath(path, sideColor);
	}
	
	// draw category grid
	@Override
	public void drawCategoryGrid(BaseDrawer baseDrawer) {
		if (m_step == 0) {
			return;
		}
		
		if (m_bPointedXGrid) {
			drawCategoryGridPointed(baseDrawer);
			return;
		}
		// The mask keeps the RGB and limits alpha to the 0xAA bits, so an opaque line colour
		// becomes partly transparent.
		baseDrawer.setColor(m_linesColor & 0xAAFFFFFF);
		float textHeight = getGridTextSize();
		baseDrawer.setNormalTypeface();
		baseDrawer.setTextSize(textHeight);
		baseDrawer.setTextColor(m_textColor);
		// Half the width of "0" is used as the tick length below the axis.
		float textBase = baseDrawer.getTextWidth("0") / 2;
		
		// for each grid line
		float xPos = (float) (m_gridRect.left + m_scrollX);
		double sv = m_minX;
		double firstVisible = getFirstVisibleX();
		// Every category step advances xPos, visible or not, so the ticks stay aligned with the
		// data after scrolling. Only steps from getFirstVisibleX onwards are drawn.
		while (sv <= m_maxX) {
			if (sv >= firstVisible) {
				baseDrawer.line(xPos, m_gridRect.bottom, xPos, m_gridRect.bottom + textBase);
				// Slanted line from the front floor edge to the back wall at this category.
				baseDrawer.line(xPos, m_gridRect.bottom, xPos + m_z, m_gridRect.bottom - m_z);
			}
			sv += m_step;
			xPos += m_drawStep;
		}
	}
	
	@Override
	public void drawCategoryGridPointed(BaseDrawer baseDrawer) {
		if (m_step == 0) {
			return;
		}
		baseDrawer.setColor(m_linesColor & 0xAAFFFFFF);
		float textHeight = getGridTextSize();
		baseDrawer.setNormalTypeface();
		baseDrawer.setTextSize(textHeight);
		baseDrawer.setTextColor(m_textColor);
		float textBase = baseDrawer.getTextWidth("0") / 2;
		
		// for each grid line
		float xPos = (float) (m_gridRect.left + m_scrollX);
		double sv = m_minX;
		double firstVisible = getFirstVisibleX();
		while (sv <= m_maxX) {
			if (sv >= firstVisible) {
				baseDrawer.line(xPos, m_gridRect.bottom, xPos, m_gridRect.bottom + textBase);
				baseDrawer.line(xPos, m_gridRect.bottom, xPos + m_z, m_gridRect.bottom - m_z);
			}
			sv += m_step;
			xPos += m_drawStep;
		}
	}
	
	@Override
	public void drawCategoryGridText(BaseDrawer baseDrawer) {
		if (m_step == 0) {
			return;
		}
		
		if (m_bPointedXGrid) {
			drawCategoryGridPointedText(baseDrawer);
			return;
		}	
		baseDrawer.setColor(m_linesColor & 0xAAFFFFFF);
		float textSize = getGridTextSize();
		baseDrawer.setNormalTypeface();
		baseDrawer.setTextSize(textSize);
		baseDrawer.setTextColor(m_textColor);
		
		// for each grid line
		float xPos = (float) (m_gridRect.left + m_scrollX);
		double sv = m_minX;
		
		float ty = baseDrawer.getTextHeight() - baseDrawer.getTextDescent();
		// Labels are drawn rotated 45° once there are more than five steps; for example minX 0,
		// maxX 10 and step 1 give 10 steps.
		boolean bRotate = (int)((m_maxX - m_minX) / m_step) > 5;
		
		double firstVisible = getFirstVisibleX();
		
		while (sv <= m_maxX) {
			if (sv >= firstVisible) {
				String category = getCategory(sv);
				if (category != null) {
					if (bRotate) {
						baseDrawer.drawText45Up(category, xPos, m_gridRect.bottom + ty);
					}
					else {
						// center the text in the step, truncate it if it does not fit
						float textWidth = baseDrawer.getTextWidth(category);
						// When the label is wider than m_drawStep, centeredX falls left of xPos,
						// and the label is truncated to the step width instead of being centred.
						float centeredX = (m_drawStep - textWidth) / 2 + xPos;
						if (centeredX < xPos) {
							baseDrawer.drawTextTrunc(category, xPos, m_gridRect.bottom + ty, m_drawStep);
						}
						else {
							baseDrawer.drawText(category, centeredX, m_gridRect.bottom + ty);
						}
					}
				}
			}
			sv += m_step;
			xPos += m_drawStep;
		}
	}
	
	@Override
	public void drawCategoryGridPointedText(BaseDrawer baseDrawer) {
		if (m_step == 0) {
			return;
		}
		baseDrawer.setColor(m_linesColor & 0xAAFFFFFF);
		double sv = m_minX;
		float textSize = getGridTextSize();
		baseDrawer.setNormalTypeface();
		baseDrawer.setTextSize(textSize);
		baseDrawer.setTextColor(m_textColor);
		
		// for each grid line
		float xPos = (float) (m_gridRect.left + m_scrollX);
		
		float ty = baseDrawer.getTextHeight() - baseDrawer.getTextDescent();
		boolean bRotate = (int)((m_maxX - m_minX) / m_step) > 5;
		
		double firstVisible = getFirstVisibleX();
		
		while (sv <= m_maxX) {
			if (sv >= firstVisible) {
				String category = getCategory(sv);
				if (category != null) {
					if (bRotate) {
						baseDrawer.drawText45Up(category, xPos, m_gridRect.bottom + ty);
					}
					else {
						// In pointed mode the label starts at the grid point and is not centred in
						// the step.
						baseDrawer.drawText(category, xPos, m_gridRect.bottom + ty);
					}
				}
			}
			sv += m_step;
			xPos += m_drawStep;
		}
	}
	
	
	// draw grid
	@Override
	public void drawVGrid(BaseDrawer baseDrawer) {
		if (m_step == 0) {
			return;
		}
		
		baseDrawer.setColor(m_linesColor & 0xAAFFFFFF);
		
		// start Y coord
		// end Y coord
		double ep = m_minY / m_stepY;
		int nep = (int) ep;
		double ee = m_maxY / m_stepY;
		int nee = (int) ee;
		if (m_AddV && nee >= 0)
			nee++;

		if (nep < 0 || (nep == 0 && m_minY < 0)) {
			nep -= 1;
		}
		
		double stepY = nep * m_stepY;
		double endY = nee * m_stepY;
		
		m_startY = stepY;
		m_endY = endY;

		stepY += m_stepY;
		
		// Number of intervals; in the example (15 - -5) / 5 = 4. With zero intervals nothing is
		// drawn, which also avoids a division by zero.
		float step_size = (float) ((endY - m_startY) / m_stepY);
		if (step_size == 0) {
			return;
		}
		// The top m_z pixels are left for the depth, so the last line lands at top + m_z and its
		// back-wall segment reaches the top.
		float realStep = (m_gridRect.height() - m_z) / step_size; 

		// The first line is one step above the bottom, because the bottom (startY) is the floor
		// edge drawn by drawFrame.
		float ypos_getter = m_gridRect.bottom;
		ypos_getter -= realStep;
		
		// for each grid line on Y
		float textHeight = getGridTextSize();
		baseDrawer.setNormalTypeface();
		baseDrawer.setTextSize(textHeight);
		baseDrawer.setTextColor(m_textColor);
		
		float textBase = baseDrawer.getTextWidth("0") / 2;
		
		// Draws the inner levels (0, 5 and 10 in the example). The line after the loop draws the
		// top level, endY: each level has a tick, a slant to the back and a line across the back
		// wall.
		while (stepY < endY) {
			
			baseDrawer.line(m_gridRect.left - textBase, ypos_getter, m_gridRect.left, ypos_getter);
			baseDrawer.line(m_gridRect.left, ypos_getter, m_gridRect.left + m_z, ypos_getter - m_z);
			baseDrawer.line(m_gridRect.left + m_z, ypos_getter - m_z, m_gridRect.right, ypos_getter - m_z);
			
			ypos_getter -= realStep;
			stepY += m_stepY;
		}
		baseDrawer.line(m_gridRect.left - textBase, ypos_getter, m_gridRect.left, ypos_getter);
		baseDrawer.line(m_gridRect.left, ypos_getter, m_gridRect.left + m_z, ypos_getter - m_z);
		baseDrawer.line(m_gridRect.left + m_z, ypos_getter - m_z, m_gridRect.right, ypos_getter - m_z);
	}
	
	// draw grid
	@Override
	public void drawVGridText(BaseDrawer baseDrawer) {
		if (m_step == 0) {
			return;
		}
		
		baseDrawer.setColor(m_linesColor & 0xAAFFFFFF);
		
		// start Y coord
		// end Y coord
		double ep = m_minY / m_stepY;
		int nep = (int) ep;
		double ee = m_maxY / m_stepY;
		int nee = (int) ee;
		
		if (m_AddV && nee >= 0) {
			nee++;
		}

		if (nep < 0 || (nep == 0 && m_minY < 0)) {
			nep -= 1;
		}
		
		double stepY = nep * m_stepY;
		double endY = nee * m_stepY;
		
		m_endY = endY;
		m_startY = stepY;
		
		stepY += m_stepY;
		
		float step_size = (float) ((endY - m_startY) / m_stepY);
		if (step_size == 0) {
			return;
		}
		
		float realStep = (m_gridRect.height() - m_z) / step_size;
		
		float ypos_getter = m_gridRect.bottom;
		ypos_getter -= realStep;
		
		// for each grid line on Y
		double sv = stepY;
		
		// Left-aligned labels start 2 px inside m_bounds. Right-aligned labels end 1.5 widths of
		// "0" left of the grid.
		float textBase = m_bounds.left + 2;
		float textSize = getGridTextSize();
		
		baseDrawer.setNormalTypeface();
		baseDrawer.setTextSize(textSize);
		baseDrawer.setTextColor(m_textColor);
		// Half the ascent, negated, used to shift each label vertically against its grid line.
		float textSize2 = -(baseDrawer.getTextAscent() / 2);
		
		// The startY label sits on the grid bottom and is drawn outside the loop because the loop
		// begins one step higher.
		String v = getValue(m_startY);
		float textShift = 3 * baseDrawer.getTextWidth("0") / 2;
		if (m_bRightAlignYAx) {
			float beginWdth = baseDrawer.getTextWidth(v);
			baseDrawer.drawText(v, m_gridRect.left - (beginWdth + textShift), m_gridRect.bottom);
		}
		else {
			baseDrawer.drawText(v, textBase, m_gridRect.bottom);
		}
		
		while (sv < endY) {
			// Only the level nearest zero (within half a step) gets a horizontal line across the
			// front of the plot, marking the zero baseline.
			if (Math.abs(sv) < Math.abs(m_stepY) / 2)
				baseDrawer.line(m_gridRect.left, ypos_getter, m_gridRect.right, ypos_getter);
			
			v = getValue(sv);
			
			if (m_bRightAlignYAx) {
				float beginWdth = baseDrawer.getTextWidth(v);
				baseDrawer.drawText(v, m_gridRect.left - (beginWdth + textShift), ypos_getter + textSize2);
			}
			else {
				baseDrawer.drawText(v, textBase, ypos_getter + textSize2);
			}
			
			sv += m_stepY;
			ypos_getter -= realStep;
		}
		
		// The endY label is placed with twice the offset of the inner labels.
		v = getValue(endY);
		if (m_bRightAlignYAx) {
			float beginWdth = baseDrawer.getTextWidth(v);
			baseDrawer.drawText(v, m_gridRect.left - (beginWdth + textShift), ypos_getter + 2 * textSize2);
			
		}
		else {
			baseDrawer.drawText(v, textBase, ypos_getter + 2 * textSize2);
		}
		
	}
	
	@Override
	public void drawFrame(BaseDrawer baseDrawer) {
		baseDrawer.setColor(m_linesColor);
		
		// Front edges: left, bottom (stopping m_z short of the right) and the top-left diagonal to
		// the back.
		baseDrawer.line(m_gridRect.left, m_gridRect.top + m_z, m_gridRect.left, m_gridRect.bottom);
		baseDrawer.line(m_gridRect.left, m_gridRect.bottom, m_gridRect.right - m_z, m_gridRect.bottom);
		baseDrawer.line(m_gridRect.left, m_gridRect.top + m_z, m_gridRect.left + m_z, m_gridRect.top);
		
		baseDrawer.setColor(m_linesColor);
		
		// Back edges, then the bottom-right and bottom-left diagonals joining the floor's front
		// and back.
		baseDrawer.line(m_gridRect.left + m_z, m_gridRect.top, m_gridRect.right, m_gridRect.top);
		baseDrawer.line(m_gridRect.right, m_gridRect.top, m_gridRect.right, m_gridRect.bottom - m_z);
		baseDrawer.line(m_gridRect.right - m_z, m_gridRect.bottom, m_gridRect.right, m_gridRect.bottom - m_z);
		baseDrawer.line(m_gridRect.left, m_gridRect.bottom, m_gridRect.left + m_z, m_gridRect.bottom - m_z);
	}

	@Override
	public float getGridHeight() {
		// Usable height excludes the depth and one pixel, matching the m_z - 1 that drawBack
		// leaves at the bottom.
		return m_gridRect.height() - m_z - 1;
	}
	
	@Override
	public float getGridWidth() {
		return m_gridRect.width() - m_z;
	}

	@Override
	public float getZ() {
		return m_z;
	}
	
	@Override
	public void initDrawersWidths() {
		// First pass: counts the drawers that share a step side by side (stepsAdded) and the
		// drawers that take a depth slice (isZMoved). Null functions and null drawers are skipped.
		if (m_functions == null) 
			return;
		
		int count = m_functions.size();
		int addedCount = 0;
		int zCount = 0;
		for(int i = 0; i < count; i++) {
			FunctionBase fb = m_functions.get(i);
			if(fb == null) continue;
			FunctionDrawerBase fdb = fb.drawer();
			if(fdb != null) {
				if(fdb.stepsAdded()) {
					addedCount++;
				}
				if(fdb.isZMoved()) {
					zCount++;
				}
			}
				
		}
		
		// five-sixth of all size
		float fullWidth = (5 * m_drawStep) / 6; 
		float shift = (m_drawStep - fullWidth) / 2;
		float currentShift = shift;
		float drawWidth = addedCount > 1 ? (fullWidth / addedCount) : fullWidth;
		
		drawWidth -= 1;
		if (drawWidth < 0){
			drawWidth = 0;
		}
		
		float zShift = 0;
		float zWidth = m_z;
		
		// Several depth-moved series split m_z into equal slices (at least 1 px), unless area
		// drawing is on. This split also turns on reverse drawing order.
		if(zCount > 1 && !m_bArea3DDraw) {
			zWidth /= zCount; 
			m_bReverseDraw = true;
		}
		
		if(zWidth < 1) {
			zWidth = 1;
		}
		
		for(int i = 0; i < count; i++) {
			FunctionBase fb = m_functions.get(i);
			if(fb != null) {
				FunctionDrawerBase fdb = fb.drawer();
				if(fdb != null) {
					// Series that are not stepsAdded all get the group's start offset, but they
					// still use the divided drawWidth.
					if(!fdb.stepsAdded()) {
						fdb.setDrawWidth(drawWidth);
						fdb.setXOffset(shift);
					}else {
						fdb.setDrawWidth(drawWidth);
						fdb.setXOffset(currentShift);
						// Advances only for the series counted in addedCount, as zShift does for zCount.
						currentShift += drawWidth + 1;
					}
					
					// Slices are handed out front to back in list order, each zWidth deep.
					if(fdb.isZMoved()) {
						fdb.setZOffset(zShift);
						fdb.setZWidth(zWidth);
						zShift += zWidth;
					}
					
				}
			}
		}
		
		// Runs after the zWidth values have been taken, so the drawers' slices come from m_z
		// before it is reduced.
		calcZ(addedCount);
		
	}
	
	@Override
	public void setBounds(Rect bounds) {
		super.setBounds(bounds);
		// Depth is a fifteenth of the grid width, using integer division because Rect.width() is
		// int; 300 px gives 20.
		m_z = m_gridRect.width() / 15;
	}
	
}
