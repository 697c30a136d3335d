/*
 * Lays out a chart grid turned on its side: categories run up the vertical axis from the bottom,
 * and values run left to right across the grid rectangle. Only vertical scrolling is supported,
 * and its offset is kept in m_scrollX. drawVGrid or drawVGridText set m_startY and m_endY, and
 * getYCoord and getBaseCoord read them, so one of those draw calls must come before value
 * coordinates are mapped.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

public class GridBaseV extends GridBase {

	@Override
	public int getMaxScrollX() {
		return 0;
	}

	@Override
	public int getMaxScrollY() {
		// Pixels for the categories beyond one page. For example, maxX=10, minX=0, page=5, step=1
		// and drawStep=20 give (10-5-0)/1*20 = 100; a range shorter than a page goes negative and
		// is clamped to 0.
		int ret = (int) (((m_maxX - m_page * m_step - m_minX) / m_step) * m_drawStep);
		if (ret < 0)
			ret = 0;
		return ret;
	}

	public GridBaseV() {

		super();
	}

	@Override
	public void setScrollX(int x) {
	}

	@Override
	public void setScrollY(int y) {

		// The direction is inverted: y=0 stores the full maximum offset, and y equal to the
		// maximum stores 0.
		m_scrollX = getMaxScrollY() - y;
	}

	public float getXCoord(double x) {
		// Category i is one drawStep above the line for its index, counted up from the bottom edge
		// and shifted down by the scroll offset.
		return (float) (((float) m_gridRect.bottom + (float) m_scrollX) - ((x - m_minX) / m_step * m_drawStep + m_drawStep));
	}

	public float getYCoord(double y) {
		// With left=0, width=200, startY=-10 and endY=30, the value 0 maps to 0+10*200/40 = 50.
		return (float) (m_gridRect.left + (y - m_startY) * m_gridRect.width() / (m_endY - m_startY));
	}

	@Override
	public float getBaseCoord() {
		float ret;
		// When the value axis starts below zero, this gives the pixel for zero (the same as
		// getYCoord(0)); otherwise the bars start from the left edge.
		if (m_startY < 0)
			ret = (float) (m_gridRect.left + (-m_startY) * m_gridRect.width()
					/ (m_endY - m_startY));
		else
			ret = m_gridRect.left;
		return (ret);
	}

	public double getLastVisibleX() {
		double ret = m_minX;
		ret += m_scrollX / m_drawStep * m_step;
		ret += (m_page * m_step);
		// Adds one extra category past the visible page so a partly shown row is still included,
		// then clamps to maxX.
		ret += m_step;
		if (ret > m_maxX)
			ret = m_maxX;
		return ret;
	}

	@Override
	public float getGridWidth() {
		return m_gridRect.height();
	}

	@Override
	public float getGridHeight() {
		return (m_gridRect.width() - 1);
	}

	public double getFirstVisibleX() {
		double ret = m_minX;
		ret += m_scrollX / m_drawStep * m_step;
		// Reaches back one category so a row partly scrolled out is still drawn.
		ret -= m_step;
		if (ret < m_minX)
			ret = m_minX;
		return ret;
	}

	public float getMaxYAxisTextWidth() {
		float ret = 0;
		float cur = 0;

		double i = m_minX;

		BaseDrawer drawer = new BaseDrawer(new Canvas());
		float textSize = getGridTextSize();
		drawer.setNormalTypeface();
		drawer.setTextSize(textSize);

		while (!(i > m_maxX)) {
			String s = getCategory(i);
			if (s != null) {
				cur = drawer.getTextWidth(s);
				if (ret < cur)
					ret = cur;
			}
			i += m_step;
		}
		// Labels wider than a quarter of the bounds are cut to that width, and the axis is then no
		// longer right-aligned.
		float maxLegendValueWidth = m_bounds.width() / 4;
		if (ret > maxLegendValueWidth) {// we limit the category of vertical ax
										// to at most 1/4 of the total
			m_bRightAlignYAx = false;
			ret = maxLegendValueWidth;
		}
		return ret;
	}

	public void drawVGrid(BaseDrawer drawer) {
		if (m_step == 0)
			return;

		drawer.setColor(m_linesColor & 0xaaffffff);

		double elementCount = m_minY / m_stepY;
		double endIndex = m_maxY / m_stepY;
		if (m_AddV && endIndex >= 0)
		{
			endIndex += 1;
		}

		if (elementCount == 0) {
			if (m_minY < 0)
				elementCount -= 1;
		}

		// When the range crosses zero, the start moves one more step left. With minY=-25, maxY=40
		// and stepY=10, that gives startY=-35, endY=40 and 7.5 steps.
		if ((elementCount < 0) && (endIndex >= 0))
			elementCount -= 1;
		m_startY = elementCount * m_stepY;
		m_endY = endIndex * m_stepY;
		double i = m_startY + m_stepY;// first value
		float xSize = (float) ((m_endY - m_startY) / m_stepY);

		if (xSize == 0)
			return;
		float distance = m_gridRect.width() / xSize;

		// The first line sits one step in from the left edge, and the loop stops before endY so
		// the closing line can be drawn after it.
		float x = m_gridRect.left + distance;
		float y = m_gridRect.bottom;
		float textSize = getGridTextSize();

		drawer.setNormalTypeface();
		drawer.setTextSize(textSize);
		drawer.setTextColor(m_textColor);

		float delta = drawer.getTextWidth("0") / 2;

		while (true) {
			if (i >= m_endY)
				break;
			// Each line extends half a "0" width below the bottom edge as a tick.
			drawer.line(x, y + delta, x, m_gridRect.top);
			i += m_stepY;
			x += distance;
		}
		drawer.line(x, y + delta, x, m_gridRect.top);
	}

	public void drawVGridText(BaseDrawer drawer) {
		if (m_step == 0)
			return;
		drawer.setColor(m_linesColor & 0xaaffffff);

		double elementCount = m_minY / m_stepY;
		double endIndex = m_maxY / m_stepY;
		if (m_AddV && endIndex >= 0)
		{
			endIndex += 1;
		}

		if (elementCount == 0) {
			if (m_minY < 0)
				elementCount -= 1;
		}

		if ((elementCount < 0) && (endIndex >= 0))
			elementCount -= 1;
		m_startY = elementCount * m_stepY;
		m_endY = endIndex * m_stepY;

		// The axis limits are worked out again here in the same way, so the labels line up with
		// the lines from drawVGrid.
		double i = m_startY + m_stepY;// first value
		float xSize = (float) ((m_endY - m_startY) / m_stepY);

		if (xSize == 0)
			return;
		float distance = m_gridRect.width() / xSize;
		float x = m_gridRect.left + distance;
		float y = m_gridRect.bottom;
		float textSize = getGridTextSize();

		drawer.setNormalTypeface();
		drawer.setTextSize(textSize);
		drawer.setTextColor(m_textColor);
		float textHeight = drawer.getTextHeight();
		while (true) {
			// break if last point
			if (i >= m_endY)
				break;
			// Labels hang one text height below the bottom edge, under their lines.
			drawer.drawText(getValue(i), x, y + textHeight);
			i += m_stepY;
			x += distance;
		}
		drawer.drawText(getValue(m_endY), x, y + textHeight);
	}

	@Override
	public void drawCategoryGrid(BaseDrawer drawer) {
		if (m_step == 0)
			return;
		drawer.setColor(m_linesColor & 0xaaffffff);

		double i = m_minX;
		float textSize = getGridTextSize();

		drawer.setNormalTypeface();
		drawer.setTextSize(textSize);
		drawer.setTextColor(m_textColor);
		float x;
		float y = (float) (m_gridRect.bottom + m_scrollX);
		x = m_gridRect.left;
		float delta = drawer.getTextWidth("0") / 2;
		while (true) {

			if (i > m_maxX)
				break;

			// One horizontal line per category from minX through maxX, each one drawStep higher
			// than the last, starting at the scrolled bottom.
			drawer.line(x-delta, y, m_gridRect.right, y);
			y -= m_drawStep;
			i += m_step;
		}
	}

	@Override
	public void drawCategoryGridText(BaseDrawer drawer) {
		if (m_step == 0)
			return;

		drawer.setColor(m_linesColor & 0xaaffffff);
		double i = m_minX;
		float textSize = getGridTextSize();

		drawer.setNormalTypeface();
		drawer.setTextSize(textSize);
		drawer.setTextColor(m_textColor);
		float y = (float) (m_gridRect.bottom + m_scrollX);
		while (true) {

			if (!(i <= m_maxX))
				break;

			String s = getCategory(i);
			if (s != null) {
				// Each label is placed half a step above its line, so it sits in the middle of its
				// row.
				drawer.drawText(s, m_bounds.left + 2, y - m_drawStep / 2);
			}

			y -= m_drawStep;
			i += m_step;
		}

	}

	@Override
	public void drawCategoryGridPointed(BaseDrawer drawer) {

	}

	@Override
	public void drawCategoryGridPointedText(BaseDrawer drawer) {

	}

}
