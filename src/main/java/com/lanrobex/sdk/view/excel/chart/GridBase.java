/*
 * Lays out and paints a chart plot area on an Android Canvas for a list of FunctionBase series,
 * each painted by its own FunctionDrawerBase. setBounds stores the chart rectangle and calls
 * calcRanges. calcRanges merges the series ranges, picks a value step, shrinks m_bounds into
 * m_gridRect for axis labels, lowers the minimum, sizes the visible page and gives each drawer its
 * width and offset. draw() then paints background, frame, value lines, category ticks, the series
 * and finally the labels through a BaseDrawer. The coordinate helpers turn values into pixels from
 * the shared m_gridRect, m_drawStep, m_scrollX, m_startY and m_endY, and the drawing and measuring
 * methods overwrite some of these as they run.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

public class GridBase {

    /**
     * Passed to initAutocolors: COLORS_TYPE_BARS selects the bar palette, and any other value
     * selects the line palette.
     */
    public static final int COLORS_TYPE_LINES = 0;
    public static final int COLORS_TYPE_BARS = 1;

    public static final int m_autoColorOffset = 20;
    /**
     * Horizontal scroll in pixels, stored negated by setScrollX and added to every X pixel
     * position; getFirstVisibleX divides it by m_drawStep to count scrolled categories.
     */
    public double m_scrollX = 0;
    public double m_scrollY = 0;

    /**
     * Distance between neighbouring categories on the X axis in data units; when 0 the grid and
     * label methods draw nothing and initPageSize keeps its default page.
     */
    public double m_step = 1;
    /**
     * Value distance between horizontal grid lines; calcStepY recomputes it unless m_stepYFixed,
     * which setStepY sets, is true.
     */
    public double m_stepY = 10;
    public boolean m_stepYFixed = false;
    /**
     * Series colours picked in order by getAutoColor; initAutocolors replaces the array, and this
     * initial set matches its line palette.
     */
    public int m_autoColors[] = { 0xff40699c, 0xff9e413e, 0xff7f9a48,
            0xff695185, 0xff3c8da3, 0xffcc7b38 };

    /**
     * When set, grid and legend text use one fifteenth instead of one twentieth of the grid
     * height.
     */
    public boolean m_bRLegend = false;

    /**
     * Adds one extra value step above m_maxY when the top is positive, so the highest value has
     * room below the top line.
     */
    public boolean m_AddV = true;

    /**
     * Draws series last to first, so earlier series end up painted over later ones.
     */
    public boolean m_bReverseDraw = false;

    public boolean m_bArea3DDraw = false;

    /**
     * Series in add order; null until the first addFunction, and every reader here skips null
     * entries.
     */
    public ArrayList<FunctionBase> m_functions;
    /**
     * Number of categories that fit in one screen width, set by initPageSize; 10 when it cannot be
     * derived.
     */
    public double m_page = 0;
    /**
     * Pixel width of one category step, set by initPageSize and used by every X position and by
     * the drawer widths.
     */
    public float m_drawStep = 0;

    /**
     * Whole chart area given to setBounds; m_gridRect is this rectangle minus the label margins,
     * and values are plotted inside it.
     */
    public Rect m_bounds = new Rect(0, 0, 0, 0);
    public Rect m_gridRect = new Rect(0, 0, 0, 0);

    public int m_linesColor = 0xff000000;
    public int m_textColor = 0xff000000;
    public int m_color = 0xffe7e7e7;

    /**
     * Data ranges merged from all series by calcRanges; minYCorrection later lowers m_minY.
     */
    public double m_maxY = 0;
    public double m_minY = 0;
    public double m_maxX = 0;
    public double m_minX = 0;
    /**
     * Value span mapped onto the grid height, written by drawVGrid, drawVGridText and
     * getMaxYAxisTextWidth and read by getYCoord and getBaseCoord.
     */
    public double m_startY = 0;
    public double m_endY = 0;

    /**
     * Chooses labels drawn at the tick (pointed) instead of centred in the category cell.
     */
    public boolean m_bPointedXGrid = false;

    /**
     * Right-aligns value labels against the grid's left edge; getMaxYAxisTextWidth clears it when
     * labels get too wide.
     */
    public boolean m_bRightAlignYAx = true;

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int CENTER = 2;

    /**
     * Repeats the field defaults, so a fresh grid has no series, a step of 1 and a value step of
     * 10.
     */
    public
    GridBase() {
        m_step = 1;
        m_stepY = 10;
        m_functions = null;
        m_page = 0;
        m_drawStep = 0;
        m_startY = 0;
        m_endY = 0;
        m_bPointedXGrid = false;
        m_bRightAlignYAx = true;
    }

    /**
     * Appends a series and creates the list on first use; null is ignored and the same series can
     * be added twice. Ranges and layout are not updated until calcRanges runs.
     */
    public
    void addFunction(final FunctionBase function) {
        if (function == null)
            return;

        if (m_functions == null)
            m_functions = new ArrayList<FunctionBase>();
        m_functions.add(function);
    }

    /**
     * Merges the extents of all non-null series, taking the first series as the start so that an
     * all-negative series is not pulled to zero, then rebuilds the layout. With a null list the
     * ranges stay zero and the layout steps are skipped.
     */
    public
    void calcRanges() {
        m_maxY = 0;
        m_minY = 0;
        m_maxX = 0;
        m_minX = 0;
        int size;
        FunctionBase fun;
        boolean bf = true;

        if (m_functions == null)
            return;
        size = m_functions.size();
        for (int i = 0; i < size; i++) {
            fun = m_functions.get(i);
            if (fun == null)
                continue;
            if (bf) {
                m_minX = fun.minX();
                m_maxX = fun.maxX();
                m_minY = fun.minY();
                m_maxY = fun.maxY();
                bf = false;
                continue;
            }

            if (m_minX > fun.minX())
                m_minX = fun.minX();
            if (m_maxX < fun.maxX())
                m_maxX = fun.maxX();

            if (m_minY > fun.minY())
                m_minY = fun.minY();
            if (m_maxY < fun.maxY())
                m_maxY = fun.maxY();
        }
        // The order is required: calcStepY needs the ranges, initBounds measures labels with that
        // step, initPageSize divides the grid width that initBounds produced, and
        // initDrawersWidths splits the m_drawStep that initPageSize set.
        calcStepY();

        initBounds();
        minYCorrection();
        initPageSize();
        initDrawersWidths();
    }

    /**
     * m_minX/m_maxX: the X range of the non-null series, starting from the first; left as they are
     * when there is none.
     */
    protected
    void calcRangeX() {
        boolean first = true;
        // Requires a non-null m_functions, because size() is called on it directly without a
        // check.
        for (int i = 0; i < m_functions.size(); i++) {
            FunctionBase fun = m_functions.get(i);
            if (fun == null)
                continue;
            if (first || m_minX > fun.minX())
                m_minX = fun.minX();
            if (first || m_maxX < fun.maxX())
                m_maxX = fun.maxX();
            first = false;
        }
    }

    /**
     * Picks a value step so that the Y range spans roughly 3 to 10 steps. The loops scale kf by
     * powers of ten until range/kf lies in 1..10; a ratio of 3 or less then divides kf by 5, and a
     * ratio above 10 after that doubles it. Range 47 gives kf 10 and ratio 4.7, so the step is 10;
     * range 25 gives ratio 2.5, so kf becomes 2 with ratio 12.5, which doubles it to a step of 4.
     */
    public
    void calcStepY() {
        double f, d, kf;
        // A step given through setStepY is kept.
        if (m_stepYFixed)
            return;
        kf = 1;
        f = m_maxY - m_minY;
        d = f;
        // With a zero range kf keeps shrinking until it underflows to 0, d turns NaN and the loop
        // ends; the zero check at the end then sets the step to 1.
        while (d < 1.0) {
            kf *= 0.1;
            d = f / kf;
        }

        while (d > 10) {
            kf *= 10;
            d = f / kf;
        }

        if (f / kf <= 3.0)
            kf = kf / 5.0;

        if (f / kf > 10)
            kf *= 2;

        m_stepY = kf;
        if (m_stepY == 0)
            m_stepY = 1;
    }

    /**
     * Paints in layers on a fresh BaseDrawer: the fill, frame, value lines and category ticks
     * first, then the series over them, then the value and category labels on top. drawVGrid must
     * run before drawFunctions because it sets m_startY and m_endY, which getYCoord reads.
     */
    public
    void draw(Canvas canvas) {
        BaseDrawer dr = new BaseDrawer(canvas);

        drawBack(dr);

        drawFrame(dr);

        drawVGrid(dr);

        drawCategoryGrid(dr);

        drawFunctions(dr);

        drawVGridText(dr);

        drawCategoryGridText(dr);
    }

    /**
     * Fills only the plot rectangle with m_color, not the label margins.
     */
    public
    void drawBack(BaseDrawer canvas) {

        canvas.fillRect(m_gridRect, m_color);
    }

    /**
     * Draws a short tick below the grid bottom for each category from m_minX to m_maxX, moving
     * m_drawStep pixels per step from the scrolled left edge. Categories before getFirstVisibleX
     * still advance the position but get no tick. In pointed mode it hands over to
     * drawCategoryGridPointed.
     */
    public
    void drawCategoryGrid(BaseDrawer dr) {
        if (m_step == 0)
            return;

        if (m_bPointedXGrid) {
            drawCategoryGridPointed(dr);
            return;
        }
        float x, rx;
        double d, h;
        int v;
        float fontHeight;

        // ANDing the alpha byte with 0xaa makes the grid colour at most partly opaque.
        dr.setColor(m_linesColor & 0xaaffffff);

        d = m_minX;

        fontHeight = getGridTextSize();
        dr.setNormalTypeface();
        dr.setTextSize(fontHeight);
        dr.setTextColor(m_textColor);
        // The tick length is half the width of a "0" in the grid font.
        x = dr.getTextWidth("0") / 2;

        rx = (float) (m_gridRect.left + m_scrollX);
        h = getFirstVisibleX();
        // The negated test keeps the loop running while d equals m_maxX, so the last category gets
        // a tick too.
        while (!(d > m_maxX)) {
            if (d >= h) {
                v = m_gridRect.bottom;
                dr.line(rx, v, rx, v + x);
            }

            d += m_step;
            rx += m_drawStep;
        }
    }

    /**
     * Same tick pass as drawCategoryGrid, used when the labels sit at the ticks.
     */
    public
    void drawCategoryGridPointed(BaseDrawer canvas) {
        if (m_step == 0)
            return;

        double x, d, h;
        float rx;
        int v;

        float fontHeight;

        canvas.setColor(m_linesColor & 0xaaffffff);

        d = m_minX;

        fontHeight = getGridTextSize();
        canvas.setNormalTypeface();
        canvas.setTextSize(fontHeight);
        canvas.setTextColor(m_textColor);
        x = canvas.getTextWidth("0") / 2;

        rx = (float) (m_gridRect.left + m_scrollX);
        h = getFirstVisibleX();
        while (!(d > m_maxX)) {
            if (d >= h) {
                v = m_gridRect.bottom;
                canvas.line(rx, v, rx, (float) (v + x));
            }

            d += m_step;
            rx += m_drawStep;
        }
    }

    /**
     * Writes each visible category's label starting at its tick, on a baseline one text height
     * minus the descent below the grid bottom.
     */
    public
    void drawCategoryGridPointedText(BaseDrawer canvas) {
        if (m_step == 0)
            return;

        double d, h;
        float rx, x;

        float fontHeight;
        String txt;
        int chW;

        canvas.setColor(m_linesColor & 0xaaffffff);

        d = m_minX;

        fontHeight = getGridTextSize();
        canvas.setNormalTypeface();
        canvas.setTextSize(fontHeight);
        canvas.setTextColor(m_textColor);

        rx = (float) (m_gridRect.left + m_scrollX);
        x = canvas.getTextHeight() - canvas.getTextDescent();
        // Counts the whole step intervals; more than 5, that is at least 7 categories, switches to
        // rotated text. chW is then reused as the grid bottom y for the labels.
        chW = (int) ((m_maxX - m_minX) / m_step);
        // many categories are drawn rotated by 45 degrees
        boolean bIs45 = chW > 5;
        chW = m_gridRect.bottom;

        h = getFirstVisibleX();
        while (!(d > m_maxX)) {
            if (d >= h) {
                // Each label comes from the first series that names this category; if no series
                // names it, no text is drawn.
                txt = getCategory(d);
                if (txt != null)
                    if (bIs45)
                        canvas.drawText45Up(txt, rx, chW + x);

                    else
                        canvas.drawText(txt, rx, chW + x);
            }

            d += m_step;
            rx += m_drawStep;
        }
    }

    /**
     * Writes category labels centred in their m_drawStep-wide cell, or rotated as in the pointed
     * variant; in pointed mode it delegates to that variant.
     */
    public
    void drawCategoryGridText(BaseDrawer canvas) {
        if (m_step == 0)
            return;

        if (m_bPointedXGrid) {
            drawCategoryGridPointedText(canvas);
            return;
        }

        double d, h;
        float rx, x, v;

        float fontHeight;
        String txt;
        int chW;

        canvas.setColor(m_linesColor & 0xaaffffff);

        d = m_minX;

        fontHeight = getGridTextSize();
        canvas.setNormalTypeface();
        canvas.setTextSize(fontHeight);
        canvas.setTextColor(m_textColor);

        rx = (float) (m_gridRect.left + m_scrollX);
        x = canvas.getTextHeight() - canvas.getTextDescent();
        chW = (int) ((m_maxX - m_minX) / m_step);
        // many categories are drawn rotated by 45 degrees
        boolean bIs45 = chW > 5;
        chW = m_gridRect.bottom;
        h = getFirstVisibleX();

        while (!(d > m_maxX)) {
            if (d >= h) {
                txt = getCategory(d);
                if (txt != null)
                    if (bIs45)
                        canvas.drawText45Up(txt, rx, chW + x);

                    else {
                        // Centring: with a 40 px step and 30 px text, v is rx + 5. Text wider than
                        // the step gives v < rx, so the text is cut to the step width instead.
                        v = rx
                                + (m_drawStep - canvas.getTextWidth(txt)) / 2;

                        if (v < rx) {
                            canvas.drawTextTrunc(txt, v, chW + x, m_drawStep);
                        }
                        else
                            canvas.drawText(txt, v, chW + x);
                    }
            }

            d += m_step;
            rx += m_drawStep;
        }
    }

    /**
     * Outlines m_gridRect in the full lines colour, unlike the faded grid lines.
     */
    public
    void drawFrame(BaseDrawer canvas) {
        canvas.setColor(m_linesColor);
        canvas.line(m_gridRect.left, m_gridRect.top, m_gridRect.left,
                m_gridRect.bottom);
        canvas.line(m_gridRect.left, m_gridRect.bottom, m_gridRect.right,
                m_gridRect.bottom);

        canvas.setColor(m_linesColor);
        canvas.line(m_gridRect.left, m_gridRect.top, m_gridRect.right,
                m_gridRect.top);
        canvas.line(m_gridRect.right, m_gridRect.top, m_gridRect.right,
                m_gridRect.bottom);
    }

    /**
     * Series without a drawer are skipped.
     */
    public
    void drawFunction(FunctionDrawerBase fun, BaseDrawer canvas) {
        if (fun == null)
            return;
        {
            fun.draw(canvas);
        }
    }

    /**
     * Paints each series through its drawer, first to last or, with m_bReverseDraw, last to first.
     * A null canvas raises AssertionError even when assertions are disabled.
     */
    public
    void drawFunctions(BaseDrawer canvas) {
        FunctionBase fn;
        int size, i;
        if (canvas == null)
            throw new AssertionError();

        if (m_functions == null)
            return;

        size = m_functions.size();
        if (m_bReverseDraw) {
            for (i = size - 1; i >= 0; i--) {
                fn = m_functions.get(i);
                if (fn != null)
                    drawFunction(fn.drawer(), canvas);
            }
            return;
        }
        for (i = 0; i < size; i++) {
            fn = m_functions.get(i);
            if (fn != null)
                drawFunction(fn.drawer(), canvas);
        }
    }

    /**
     * Lays out legend entries, each a square colour swatch followed by a name, in a grid of
     * columns inside r, and frames the block when it fits. Entries fill rows left to right, and
     * position aligns the block horizontally within r.
     */
    public
    void drawLegend(Canvas canvas, Rect r, int position) {
        if (m_functions == null)
            return;
        int size = m_functions.size();
        if (size <= 0)
            return;

        BaseDrawer c = new BaseDrawer(canvas);

        FunctionBase fn;
        float titleHeight, h = 0;
        float x, y, txtW, textX;
        String n;

        float fontHeight = getLegendTextSize();
        c.setNormalTypeface();
        c.setTextSize(fontHeight);
        c.setTextColor(m_textColor);

        // h is the negated ascent; it serves as the swatch side and as the spacing unit.
        h = -c.getTextAscent();

        x = h;

        txtW = getMaxLegendWidth(c, r);
        int columnsCount = 0;
        // Each column holds a swatch, the gaps and the widest name: 3h plus that width.
        float width = h * 3 + txtW;
        columnsCount = (int) ((float) r.width() / width);

        titleHeight = c.getTextHeight();
        float dFont = 0;

        // Starting from one column, columns are added while rows times columns is below the series
        // count. With r 100 px high and 20 px rows, v and m are 4; for 10 series and room for 3
        // columns this goes to 2 columns (8 slots), then 3 (12).
        if (columnsCount != 0) {
            int maxColumns = columnsCount;
            dFont = r.height() / titleHeight;
            columnsCount = 1;
            int v = (int) dFont - 1;
            int m = v;

            // add columns while the rows cannot hold all series
            while (columnsCount < maxColumns && v < size) {
                columnsCount++;
                v += m;
            }

            // Unknown positions fall through to the RIGHT placement.
            switch (position) {
                case LEFT:
                    x = r.left + h / 2;
                    break;
                default:
                case RIGHT:
                    x = r.left + (r.width() - columnsCount * width);
                    break;
                case CENTER:
                    x = r.left + (r.width() - columnsCount * width) / 2;
                    break;
            }

            // Keeps the block from starting left of r when the columns overflow it.
            if (x < r.left + h / 2)
                x = r.left + h / 2;
        } else {
            // When not even one column fits, a single column starts half a swatch in from r's left
            // edge.
            x = x / 2 + r.left;
            columnsCount = 1;
        }

        Rect rr = new Rect();
        int iii = 1;
        int dx = 0;
        y = dx;
        for (int i = 0; i < size; i++) {
            fn = m_functions.get(i);
            if (fn == null)
                continue;

            n = fn.getName();
            // An unnamed series is titled by its list position, and null entries are counted in
            // that position, so the numbers can skip.
            if (n == null)
                n = "Series " + Integer.toString(i + 1);

            rr.left = (int) (x + dx * width);
            rr.top = (int) (y + r.top + titleHeight / 2);

            rr.bottom = (int) (rr.top + h);
            rr.right = (int) (rr.left + h);
            c.fillRect(rr, fn.getColor());

            textX = rr.right + h / 2;
            // Names are cut off at r's right edge.
            c.drawTextTrunc(n, textX, rr.bottom, r.right - textX);

            dx++;
            // Wraps to the next row after columnsCount entries.
            if (dx >= columnsCount) {
                dx = 0;
                y += titleHeight;
                iii++;
            }
        }
        // iii ends as the row count plus one, with a partial last row counted, and it sets the
        // frame height.
        if (dx < columnsCount && dx > 0)
            iii++;
        rr.left = (int) (x - h / 2) - 1;
        rr.top = r.top - 1;
        rr.right = (int) (rr.left + width * columnsCount) + 1;
        rr.bottom = (int) (r.top + titleHeight * iii) + 1;

        // The frame is left out when it would reach r's bottom or right edge; the entries stay
        // drawn.
        if (rr.bottom >= r.bottom || rr.right >= r.right)
            return;
        drawLegendFrame(c, rr);
    }

    /**
     * Frames the legend in a faded text colour.
     */
    public
    void drawLegendFrame(BaseDrawer g, Rect r) {
        if (g == null)
            return;

        g.drawFrame(r, m_textColor & 0xbbffffff);
    }

    /**
     * Draws horizontal value lines from m_startY to m_endY and stores both, which getYCoord and
     * getBaseCoord read; draw() runs this before drawFunctions. mky is truncated to whole steps and
     * lowered by one when m_minY is negative, so the first line sits on the step at or below m_minY
     * (one further down when m_minY is a negative whole step). With m_maxY 47, step 10 and m_AddV,
     * l is 5.7, which ends the lines at 57.
     */
    public
    void drawVGrid(BaseDrawer canvas) {
        if (m_step == 0)
            return;
        canvas.setColor(m_linesColor & 0xaaffffff);

        double d, mky, first, ll, l, rStep;
        float h, ry, chH, tick;

        rStep = m_stepY;

        mky = (int) (m_minY / rStep);
        l = m_maxY / rStep;
        if (m_AddV && l > 0)
            l++;
        if (mky < 0 || mky == 0 && m_minY < 0)
            mky--;
        first = mky * rStep;
        ll = l * rStep;
        m_startY = first;
        m_endY = ll;
        d = first + rStep;

        // chH is the span in steps and may be fractional, so h is the pixel height of one step; a
        // zero span returns before dividing by it.
        chH = (float) ((ll - first) / rStep);
        if (chH == 0)
            return;

        h = m_gridRect.height() / chH;

        ry = m_gridRect.bottom - h;

        float fontHeight = getGridTextSize();
        canvas.setNormalTypeface();
        canvas.setTextSize(fontHeight);
        canvas.setTextColor(m_textColor);

        tick = canvas.getTextWidth("0") / 2;

        // Lines start one step above the bottom, because the frame already covers the bottom edge.
        while (!(d >= ll)) {
            canvas.line(m_gridRect.left - tick, ry, m_gridRect.right, ry);
            d += m_stepY;
            ry -= h;
        }
        canvas.line(m_gridRect.left - tick, ry, m_gridRect.right, ry);
    }

    /**
     * Writes a value label per step upward and the top value ll last. It resets m_startY to 0 and
     * m_endY to ll, which keeps these labels on the same scale as getYCoord. Labels are
     * right-aligned toff pixels left of the grid or, without m_bRightAlignYAx, start 2 px inside
     * m_bounds.
     */
    public
    void drawVGridText(BaseDrawer canvas) {
        if (m_step == 0)
            return;
        canvas.setColor(m_linesColor & 0xaaffffff);

        double d, l, ll, rStep;
        float h, ry, dx, chH, rx;
        String txt;

        rStep = m_stepY;

        l = m_maxY / rStep;
        if (m_AddV && l > 0)
            l++;

        // value labels always start from zero
        ll = l * rStep;
        m_startY = 0;
        m_endY = ll;
        d = rStep + 0;

        chH = (float) ((ll - 0) / rStep);
        if (chH == 0)
            return;

        h = m_gridRect.height() / chH;

        ry = m_gridRect.bottom - h;

        float fontHeight = getGridTextSize();
        dx = m_bounds.left + 2;
        canvas.setNormalTypeface();
        canvas.setTextSize(fontHeight);
        canvas.setTextColor(m_textColor);

        float bl;
        // bl is half the ascent height; adding it to a line's y centres the label vertically on
        // that line, and the top label gets twice this offset.
        bl = -(canvas.getTextAscent() / 2);
        float toff = canvas.getTextWidth("0") * 3 / 2;

        txt = getValue(0);

        if (m_bRightAlignYAx) {
            rx = canvas.getTextWidth(txt) + toff;
            canvas.drawText(txt, m_gridRect.left - rx, m_gridRect.bottom);
        }
        else
            canvas.drawText(txt, dx, m_gridRect.bottom);

        while (!(d >= ll)) {
            txt = getValue(d);
            if (m_bRightAlignYAx) {
                rx = canvas.getTextWidth(txt) + toff;
                canvas.drawText(txt, m_gridRect.left - rx, ry + bl);
            }
            else
                canvas.drawText(txt, dx, ry + bl);

            d += m_stepY;
            ry -= h;
        }
        txt = getValue(ll);

        if (m_bRightAlignYAx) {
            rx = canvas.getTextWidth(txt) + toff;
            canvas.drawText(txt, m_gridRect.left - rx, bl * 2 + ry);
        }
        else
            canvas.drawText(txt, dx, bl * 2 + ry);
    }

    /**
     * Darkens a colour to 70% per channel with full alpha; a channel of 200 becomes 140.
     */
    public
    int get3DColor(int color) {
        int r, g, b;
        r = ((color & 0xff0000) >> 16) * 70 / 100;
        g = ((color & 0xff00) >> 8) * 70 / 100;
        b = (color & 0xff) * 70 / 100;

        color = (0xff << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8)
                | (b & 0xff);

        return color;
    }

    /**
     * Cycles through the palette: index 8 with six colours takes entry 2 and, because it is in the
     * second round, shifts that entry by 1 through shiftColor. Negative indexes get the first
     * entry.
     */
    public
    int getAutoColor(int index) {
        int color;
        if (index >= 0) {
            int s = m_autoColors.length;
            int i = index % s;
            int xx = index / s;
            color = m_autoColors[i];
            if (xx != 0) {
                color = shiftColor(color, xx);
            }
        }
        else
            color = m_autoColors[0];
        return color;
    }

    /**
     * Pixel y of value 0: the grid bottom when the scale starts at or above 0, otherwise raised by
     * the negative part. With startY -10, endY 50 and a 300 px grid height it sits 50 px above the
     * bottom.
     */
    public
    float getBaseCoord() {
        float r;
        if (m_startY < 0) {
            r = (float) (m_gridRect.bottom - (m_startY * (-1)) * getGridHeight()
                    / (m_endY - m_startY));
        }
        else {
            r = m_gridRect.bottom;
        }
        return r;
    }

    public
    Rect getBounds() {
        return m_bounds;
    }

    /**
     * Returns the first non-null category name that a series gives for d, or null.
     */
    public
    String getCategory(double d) {
        FunctionBase fun;
        if (m_functions == null)
            return null;

        String s = null;
        for (int i = 0; i < m_functions.size(); i++) {
            fun = m_functions.get(i);
            if (fun == null)
                continue;

            s = fun.getCategory(d);
            if (s != null)
                break;
        }
        return s;

    }

    /**
     * Lowest category that still needs drawing after scrolling. setScrollX(100) with a 20 px step
     * makes v -5, so with m_minX 0 and step 1 this returns 4, one category before the one at the
     * left edge. Results below m_minX are clamped.
     */
    public
    double getFirstVisibleX() {
        double d, v;

        v = m_scrollX / m_drawStep;
        d = m_minX - v * m_step - m_step;
        return (d < m_minX) ? m_minX : d;
    }

    /**
     * One pixel less than the rectangle height; this is the span used for the Y scale.
     */
    public
    float getGridHeight() {
        return m_gridRect.height() - 1;
    }

    /**
     * Integer division, so a 310 px grid gives 15, not 15.5.
     */
    public
    float getGridTextSize() {
        if (!m_bRLegend) {
            return m_gridRect.height() / 20;
        }
        else
            return m_gridRect.height() / 15;

    }

    public
    float getGridWidth() {
        return m_gridRect.width();
    }

    /**
     * Highest category on screen, clamped to m_maxX: with m_minX 0, v -5, step 1 and a 10-category
     * page it is 0 + 5 + 10 + 1 = 16.
     */
    public
    double getLastVisibleX() {
        double ls, v, lv;

        v = (double) (m_page * m_step);

        ls = m_minX - (m_scrollX / m_drawStep) * m_step + v;
        ls = ls + m_step;
        lv = ls > m_maxX ? m_maxX : ls;
        return lv;
    }

    public
    float getLegendTextSize() {
        if (!m_bRLegend) {
            return m_gridRect.height() / 20;
        }
        else
            return m_gridRect.height() / 15;
    }

    /**
     * Widest series name in the legend font. It returns 1 when there is no list and 0 for an empty
     * one, and the scan stops once a name is at least as wide as r.
     */
    public
    float getMaxLegendWidth(BaseDrawer c, Rect r) {
        float maxW, w;
        FunctionBase fn;
        String n;

        if (m_functions == null)
            return 1;

        maxW = 0;
        int size = m_functions.size();

        for (int i = 0; i < size; i++) {
            fn = m_functions.get(i);

            if (fn == null)
                continue;

            n = fn.getName();
            if (n == null)
                n = "Series " + Integer.toString(i + 1);

            w = c.getTextWidth(n);

            if (maxW < w)
                maxW = w;
            if (maxW >= r.width())
                break;
        }
        return maxW;
    }

    /**
     * Scroll range in pixels for the categories beyond one page: m_minX 0, m_maxX 30, step 1, page
     * 10 and a 20 px step give 400. Negative results become 0.
     */
    public
    int getMaxScrollX() {
        double d;
        int i;

        d = (m_maxX - m_page * m_step - m_minX) / m_step * m_drawStep;

        i = (int) d;
        return i < 0 ? 0 : i;
    }

    public
    int getMaxScrollY() {
        return 0;
    }

    /**
     * Measures the widest value label, with 1.5 digit widths of gap, and also sets
     * m_startY/m_endY. The flag is reset to right-aligned each call. A result above a quarter of
     * the bounds width is capped there and left alignment is used. Unlike drawVGrid, the end is
     * also truncated to whole steps and the last step is included.
     */
    public
    float getMaxYAxisTextWidth() {
        m_bRightAlignYAx = true;
        double mky = (int) (m_minY / m_stepY);
        double l = (int) (m_maxY / m_stepY);

        if (m_AddV && l > 0)
            l += 1;

        double first, ll, d;

        if (mky < 0 || mky == 0 && m_minY < 0)
            mky -= 1;

        first = mky * m_stepY;
        ll = l * m_stepY;
        m_startY = first;
        m_endY = ll;
        d = m_stepY + first;

        float res = 0;
        String txt;
        float fontHeight;
        fontHeight = getGridTextSize();
        // This Canvas has no bitmap; here it is used only to measure text.
        BaseDrawer canvas = new BaseDrawer(
                new android.graphics.Canvas());
        canvas.setNormalTypeface();
        canvas.setTextSize(fontHeight);
        float right = canvas.getTextWidth("0") * 3 / 2;
        txt = getValue(first);
        if (txt != null)
            res = canvas.getTextWidth(txt) + right;
        // The loop also covers ll itself, because only d > ll stops it, so the top label is
        // measured.
        while (!(d > ll)) {
            txt = getValue(d);
            if (txt != null) {
                float w = canvas.getTextWidth(txt) + right;

                if (res < w)
                    res = w;
            }

            d += m_stepY;
        }

        // labels wider than a quarter of the chart are left aligned
        float mRes = (m_bounds.width()) / 4;
        if (res > mRes) {
            m_bRightAlignYAx = false;
            res = mRes;
        }
        return res;
    }

    /**
     * Lowest stacked total: for each x from m_minX in m_step increments, it sums getY over every
     * series defined at x and keeps the smallest sum. x stops before m_maxX, and when no x is
     * covered the result is 0.
     */
    public
    double getMinY() {
        double min = 0;
        if (m_functions == null)
            return min;
        int size = m_functions.size();

        double x, sum;
        boolean bReady;
        boolean bFound = false;
        for (x = m_minX; x < m_maxX; x += m_step) {
            sum = 0;
            bReady = false;
            for (int i = 0; i < size; i++) {
                FunctionBase fn = m_functions.get(i);
                if (fn == null)
                    continue;

                if (fn.isXInD(x)) {
                    sum += fn.getY(x);
                    bReady = true;
                }
            }
            if (bReady) {
                if (min > sum || !bFound) {
                    min = sum;
                    bFound = true;
                }
            }
        }

        return min;
    }

    /**
     * Smallest percentage that negative values make up of the total of absolute values at each x;
     * values 30 and -10 give sum 40 and negSum -10, so -25. An x where every covering value is 0,
     * or that no series covers, ends the scan with the minimum found so far.
     */
    public
    double getMinY100() {
        double min = 0;
        if (m_functions == null)
            return min;
        int size = m_functions.size();

        double x, sum, negSum, y, minP;
        boolean bReady = false;
        minP = 0;

        for (x = m_minX; x < m_maxX; x += m_step) {
            sum = negSum = 0;
            for (int i = 0; i < size; i++) {
                FunctionBase fn = m_functions.get(i);
                if (fn == null)
                    continue;

                if (fn.isXInD(x)) {
                    y = fn.getY(x);
                    if (y >= 0)
                        sum += y;

                    else {
                        sum -= y;
                        negSum += y;
                    }
                }
            }
            if (sum == 0)
                return minP;

            y = negSum * 100 / sum;

            if (minP > y || !bReady) {
                bReady = true;
                minP = y;
            }
        }

        return minP;
    }

    /**
     * Darkens each channel to 82% with full alpha; 200 becomes 164.
     */
    public
    int getSideColor(int color) {
        int r, g, b;
        r = ((color & 0xff0000) >> 16) * 82 / 100;
        g = ((color & 0xff00) >> 8) * 82 / 100;
        b = (color & 0xff) * 82 / 100;

        color = (0xff << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8)
                | (b & 0xff);

        return color;
    }

    /**
     * Darkens each channel to 92% with full alpha; 200 becomes 184.
     */
    public
    int getTopColor(int color) {
        int r, g, b;
        r = ((color & 0xff0000) >> 16) * 92 / 100;
        g = ((color & 0xff00) >> 8) * 92 / 100;
        b = (color & 0xff) * 92 / 100;

        color = (0xff << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8)
                | (b & 0xff);

        return color;
    }

    /**
     * For steps below 1 the value is shown with decimals, rounded to six places; otherwise it is
     * truncated toward zero, so 2.7 shows "2".
     */
    public
    String getValue(double v) {
        if (m_stepY < 1)
            return Double.toString(round(v, 6));
        return Integer.toString((int) v);
    }

    /**
     * Pixel x of a category: left 50, no scroll, m_minX 0, step 1, a 20 px step and x 3 give 110.
     */
    public
    float getXCoord(double x) {
        float r;

        x = (float) m_gridRect.left + (float) m_scrollX + (x - m_minX) / m_step
                * m_drawStep;
        r = (float) x;
        return r;
    }

    /**
     * Maps a value to pixel y on a scale that starts at 0. It sets m_startY to 0 first, which also
     * makes later getBaseCoord calls return the grid bottom. With m_endY 60 and a grid height of
     * 300, value 30 lands 150 px above the bottom.
     */
    public
    float getYCoord(double y) {
        float r;
        m_startY = 0;
        r = (float) (m_gridRect.bottom - (y - m_startY) * getGridHeight()
                / (m_endY - m_startY));
        return r;
    }

    public
    float getZ() {
        return 0;
    }

    /**
     * Replaces the palette with a new six-colour array: the bar palette for COLORS_TYPE_BARS and
     * the initial line palette for anything else. getAutoColor reads it afterwards.
     */
    public
    void initAutocolors(int type) {
        if (type != COLORS_TYPE_BARS) {
            m_autoColors = new int[6];

            m_autoColors[0] = 0xff40699c;
            m_autoColors[1] = 0xff9e413e;
            m_autoColors[2] = 0xff7f9a48;
            m_autoColors[3] = 0xff695185;
            m_autoColors[4] = 0xff3c8da3;
            m_autoColors[5] = 0xffcc7b38;
        }
        else {
            m_autoColors = new int[6];

            m_autoColors[0] = 0xff4f81bd;
            m_autoColors[1] = 0xffc0504d;
            m_autoColors[2] = 0xff9bbb59;
            m_autoColors[3] = 0xff71588f;
            m_autoColors[4] = 0xff4198af;
            m_autoColors[5] = 0xffdb843d;
        }
    }

    /**
     * Recomputes m_gridRect from m_bounds. The left margin fits the wider of five digits and the
     * widest value label, the bottom margin is 1.5 text heights for category labels, and the right
     * margin is a fifth of the left one. Because it calls getMaxYAxisTextWidth, m_stepY and the Y
     * range must already be set, and m_startY, m_endY and m_bRightAlignYAx are overwritten.
     */
    public
    void initBounds() {
        m_gridRect.set(m_bounds);

        Canvas canvas = new Canvas();
        BaseDrawer c = new BaseDrawer(canvas);

        float mBottom, mRight, mLeft;

        float fontHeight = m_bounds.height() / 20;

        c.setNormalTypeface();
        c.setTextSize(fontHeight);
        mBottom = c.getTextHeight() * 3 / 2;
        mRight = c.getTextWidth("00000");
        mLeft = mRight;

        float mW = getMaxYAxisTextWidth();
        if (mW > mLeft)
            mLeft = mW;

        m_gridRect.left += mLeft;
        m_gridRect.bottom -= mBottom;
        m_gridRect.right -= mLeft / 5;
    }

    /**
     * Gives every drawer a draw width and an x offset inside one category cell. Drawers whose
     * stepsAdded() is true share 5/6 of m_drawStep side by side, and every drawer gets the same
     * width. With a 60 px step and two such drawers, sumW is 50 and addStep 5, each width is 25 -
     * 1 = 24, and the offsets are 5 and 30; other drawers get offset 5.
     */
    public
    void initDrawersWidths() {
        if (m_functions == null)
            return;
        FunctionBase fn;

        FunctionDrawerBase dr;

        float sumW, addStep;
        int jj = 0;
        int size = m_functions.size();

        for (int i = 0; i < size; i++) {
            fn = m_functions.get(i);
            if (fn == null)
                continue;

            dr = fn.drawer();
            if (dr != null) {
                if (dr.stepsAdded()) {
                    jj++;
                }
            }
        }

        // bars take 5/6 of a step, the rest is split around them
        sumW = m_drawStep * 5 / 6;
        addStep = (m_drawStep - sumW) / 2;

        if (jj > 1)
            sumW /= jj;

        // One pixel is taken off for the gap between neighbours, and the width never goes below 0.
        --sumW;
        if (sumW < 0)
            sumW = 0;

        float left2 = addStep;

        for (int i = 0; i < size; i++) {
            fn = m_functions.get(i);
            if (fn != null) {
                dr = fn.drawer();
                if (dr != null) {
                    if (!dr.stepsAdded()) {
                        dr.setDrawWidth(sumW);

                        dr.setXOffset(addStep);
                    }
                    else {
                        dr.setDrawWidth(sumW);

                        dr.setXOffset(left2);
                        // left2 advances only for drawers with stepsAdded.
                        left2 += sumW + 1;
                    }
                }
            }
        }

    }

    /**
     * Chooses how many categories fit on screen and sets m_drawStep, honouring the largest
     * minimumStep of all drawers. With a 400 px grid, 10 steps and a 20 px minimum, 40 px per step
     * fits, so page is 10 and the step is 40. With 40 steps, 10 px is too small, so the step is 20
     * and page is 20, leaving the rest to scrolling.
     */
    public
    void initPageSize() {
        int size = 0;
        // This default stays when there is no list, a zero step, no drawer minimum or a zero
        // category span; m_drawStep then keeps its previous value.
        m_page = 10;
        if (m_functions == null)
            return;

        size = m_functions.size();
        double m_pageFun = 0, v;
        FunctionDrawerBase fun;
        FunctionBase fn;

        for (int i = 0; i < size; i++) {
            fn = m_functions.get(i);
            if (fn == null)
                continue;

            fun = fn.drawer();
            if (fun != null) {
                v = fun.minimumStep();
                if (m_pageFun < v)
                    m_pageFun = v;
            }
        }

        if (m_step == 0)
            return;

        double ad = (m_maxX - m_minX) / m_step;
        if (m_bPointedXGrid) {
            ad += -1;
        }

        if (ad == 0 || m_pageFun == 0)
            return;
        double r;

        if (getGridWidth() / ad <= m_pageFun) {
            r = getGridWidth() / m_pageFun;
            m_page = r;
            m_drawStep = (float) m_pageFun;
        }
        else {
            r = getGridWidth() / ad;
            m_page = ad;
            m_drawStep = (float) r;
        }
    }

    /**
     * Moves a non-negative m_minY down by up to four value steps, stopping before it would go
     * below 0: 25 with step 10 becomes 5, and 100 becomes 60.
     */
    public
    void minYCorrection() {
        for (int i = 0; i <= 3; i++)
            if (m_minY - m_stepY >= 0)
                m_minY -= m_stepY;
            else
                break;
    }

    /**
     * Rounds at dig decimals by applying Math.round to the scaled value: round(0.1234567, 6) gives
     * 0.123457.
     */
    public
    double round(double val, int dig) {
        double x, y, r;
        x = Math.pow(10, dig);
        y = val * x;
        r = Math.round(y) / x;
        return r;
    }

    public
    void setArea3DDraw(boolean f) {
        m_bArea3DDraw = f;
    }

    /**
     * Stores the chart rectangle, applies default label margins to m_gridRect and recomputes the
     * layout through calcRanges. When a series list exists, initBounds inside calcRanges replaces
     * these margins with the measured label width; with no list they remain.
     */
    public
    void setBounds(Rect r) {
        m_bounds.set(r);
        m_gridRect.set(r);

        Canvas canvas = new Canvas();
        BaseDrawer c = new BaseDrawer(canvas);

        float mBottom, mRight, mLeft;

        float fontHeight = m_bounds.height() / 20;

        c.setNormalTypeface();
        c.setTextSize(fontHeight);
        mBottom = c.getTextHeight() * 3 / 2;
        mRight = c.getTextWidth("00000");
        mLeft = mRight;

        m_gridRect.left += mLeft;
        m_gridRect.bottom -= mBottom;
        m_gridRect.right -= mRight / 5;
        calcRanges();
    }

    public
    void setColor(int color) {
        m_color = color;
    }

    public
    void setLinesColor(int color) {
        m_linesColor = color;
    }

    public
    void setPointedXGrid(boolean bPointed) {
        m_bPointedXGrid = bPointed;
    }

    public
    void setReverseDraw(boolean bReverse) {
        m_bReverseDraw = bReverse;
    }

    /**
     * Positive offsets shift the categories left, since the negated value is added to each x
     * position.
     */
    public
    void setScrollX(int offset) {
        m_scrollX = -offset;
    }

    public
    void setScrollY(int offset) {
    }

    /**
     * A step of 0 makes the grid and label drawing methods return early.
     */
    public
    void setStep(double delta) {
        m_step = delta;
    }

    /**
     * Non-positive steps are ignored; a positive step also stops calcStepY from replacing it.
     */
    public
    void setStepY(double step) {
        if (step > 0) {
            m_stepY = step;
            m_stepYFixed = true;
        }
    }

    public
    void setTextColor(int color) {
        m_textColor = color;
    }

    /**
     * Adds d to each channel modulo 256, so 255 + 1 wraps to 0, and forces full alpha.
     */
    public
    int shiftColor(int color, int d) {
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0xff00) >> 8;
        int b = color & 0xff;
        r += d;
        r = r & 0xff;

        g += d;
        g = g & 0xff;
        b += d;
        b = b & 0xff;

        int color2 = (0xff << 24) | ((r) << 16) | ((g) << 8) | (b);

        return color2;

    }

}
