package com.lanrobex.sdk.view.excel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.view.excel.chart.ExcelChart;
import com.lanrobex.sdk.view.excel.chart.HSSFChart2;
import com.lanrobex.sdk.view.excel.util.DrawUtils;
import com.lanrobex.sdk.view.excel.util.UnitsConverter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFClientAnchor;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFPatriarch;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFPicture;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFShape;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSimpleShape;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.ss.usermodel.DateUtil;
import com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress;
import com.lanrobex.sdk.view.poi.ss.util.CellReference;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import proguard.annotation.Keep;

/**
 * The spreadsheet view that DocumentViewFactory (and ExcelViewerProxy) create by name: it shows
 * one sheet of the workbook as a grid with row and column headings, with its pictures and charts
 * over the cells, scrolls and zooms; under it, when the workbook has more sheets to show, a bar with
 * the sheet's name whose arrows go to the sheet before and after. The
 * TableViewController loads the workbook. Parameter: OP_SCALE (initial zoom, 1.0 = 100%).
 */
@Keep
public class TableView extends ZoomView implements DocumentView {

	public static final String OP_SCALE = "OP_SCALE";

	public static final int MIN_ZOOM = 50;
	public static final int MAX_ZOOM = 200;
	public static final int ZOOM_STEP = 25;
	/** The rows and columns beyond the used range that are still shown. */
	public static final int EXTRA_CELLS = 10;

	public final UnitsConverter units;
	public final DefaultTableTheme theme;
	public final TableViewController controller;
	public final HSSFDataFormatter formatter = new HSSFDataFormatter();
	public final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint linePaint = new Paint();
	public final Paint headingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Rect rect = new Rect();

	public HSSFWorkbook workbook;
	public HSSFSheet sheet;
	/** The charts and pictures of the workbook as drawn, made when first shown. */
	public final Map<HSSFChart2, ExcelChart> charts = new HashMap<HSSFChart2, ExcelChart>();
	public final Map<Integer, Bitmap> pictures = new HashMap<Integer, Bitmap>();
	public int sheetIndex;
	public int zoom = 100;
	/** Whether pinching zooms the sheet. */
	public boolean mPinchZoomEnabled = true;
	/** Whether the view takes touch events at all. */
	public boolean mTouchEnabled = true;
	/** Whether the touch going on began on the sheet bar. */
	public boolean mBarTouch;

	/** Left edges of the columns and top edges of the rows at the current zoom, in pixels. */
	public int[] columnX = new int[1];
	public int[] rowY = new int[1];
	public int headingWidth;
	public int headingHeight;

	@Keep
	public TableView(Context context) {
		this(context, null, null);
	}

	@Keep
	public TableView(Context context, AttributeSet attrs, Map<String, String> extDataMap) {
		super(context, attrs);
		units = new UnitsConverter(context);
		theme = new DefaultTableTheme(units);
		if (extDataMap != null && extDataMap.get(OP_SCALE) != null) {
			try {
				zoom = clampZoom(Math.round(Float.parseFloat(extDataMap.get(OP_SCALE)) * 100));
			} catch (NumberFormatException e) {
				// keeps 100%
			}
		}
		units.setZoom(zoom);
		setBackgroundColor(DefaultTableTheme.CELL_BACK_COLOR);
		controller = new TableViewController(this);
	}

	@Override
	public View asView() {
		return this;
	}

	@Override
	public DocumentViewController getController() {
		return controller;
	}

	@Override
	public void destroy() {
		controller.destroy();
	}

	// ---- the workbook

	/** Shows the workbook, starting with its first sheet that is not hidden. */
	public void setWorkbook(HSSFWorkbook workbook) {
		this.workbook = workbook;
		charts.clear();
		pictures.clear();
		int first = 0;
		for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
			if (!workbook.isSheetHidden(i)) {
				first = i;
				break;
			}
		}
		showSheet(first);
	}

	public int getSheetCount() {
		return workbook != null ? workbook.getNumberOfSheets() : 0;
	}

	/** The sheet to show before (step -1) or after (step 1) the shown one, hidden ones left out; -1 for none. */
	public int getShownSheet(int step) {
		for (int i = sheetIndex + step; i >= 0 && i < getSheetCount(); i += step) {
			if (!workbook.isSheetHidden(i)) {
				return i;
			}
		}
		return -1;
	}

	/** The height of the sheet bar, a touch target's (48 dp); 0 while the shown sheet is the only one to show. */
	public int getSheetBarHeight() {
		return getShownSheet(-1) >= 0 || getShownSheet(1) >= 0 ? Math.round(48 * getResources().getDisplayMetrics().density) : 0;
	}

	/** Shows the sheet at index; false when there is no such sheet. */
	public boolean showSheet(int index) {
		if (workbook == null || index < 0 || index >= workbook.getNumberOfSheets()) {
			return false;
		}
		sheetIndex = index;
		sheet = workbook.getSheetAt(index);
		measure();
		scrollTo(0, 0);
		return true;
	}

	private static int clampZoom(int percent) {
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, percent));
	}

	/** The width of "0" in the cell font, which column widths are measured in. */
	private float zeroWidth() {
		cellPaint.setTypeface(theme.getDefaultFont());
		cellPaint.setTextSize(units.fontHeightFromPoints(theme.getDefaultFontHeightInPoints()));
		return cellPaint.measureText("0");
	}

	/** Works out the cell edges of the sheet at the current zoom. */
	public void measure() {
		headingPaint.setTypeface(theme.getDefaultFont());
		headingPaint.setTextSize(units.fontHeightFromPoints(theme.getDefaultFontHeightInPoints()));
		headingHeight = (int) (headingPaint.getFontSpacing() * 1.4f);
		headingWidth = (int) headingPaint.measureText("00000");
		if (sheet == null) {
			columnX = new int[1];
			rowY = new int[1];
			return;
		}
		int lastRow = Math.max(0, sheet.getLastRowNum());
		int lastCol = 0;
		for (HSSFRow row : sheet.getRows()) {
			lastCol = Math.max(lastCol, row.getLastCellNum());
		}
		if (sheet.getDrawingPatriarch() != null) {
			// pictures and charts may lie beyond the cells
			for (HSSFShape shape : sheet.getDrawingPatriarch().getChildren()) {
				if (shape.getAnchor() != null) {
					lastCol = Math.max(lastCol, shape.getAnchor().getCol2());
					lastRow = Math.max(lastRow, shape.getAnchor().getRow2());
				}
			}
		}
		int rows = lastRow + 1 + EXTRA_CELLS;
		int cols = lastCol + 1 + EXTRA_CELLS;
		float zero = zeroWidth();
		columnX = new int[cols + 1];
		for (int c = 0; c < cols; c++) {
			columnX[c + 1] = columnX[c] + Math.round(sheet.getColumnWidth(c, true) * zero / 256f);
		}
		rowY = new int[rows + 1];
		for (int r = 0; r < rows; r++) {
			HSSFRow row = sheet.getRow(r);
			float points;
			if (row == null) {
				points = sheet.getDefaultRowHeightInPoints();
			} else {
				points = row.getZeroHeight() ? 0 : row.getHeightInPoints();
			}
			rowY[r + 1] = rowY[r] + Math.round(points * 2 * units.scaleFactor);
		}
	}

	// ---- ZoomView

	@Override
	public int getMaxScrollX() {
		return Math.max(0, headingWidth + columnX[columnX.length - 1] - getWidth());
	}

	@Override
	public int getMaxScrollY() {
		return Math.max(0, headingHeight + rowY[rowY.length - 1] - (getHeight() - getSheetBarHeight()));
	}

	public boolean canZoomIn() {
		return zoom < MAX_ZOOM;
	}

	public boolean canZoomOut() {
		return zoom > MIN_ZOOM;
	}

	@Override
	public void zoomIn() {
		setZoom(zoom + ZOOM_STEP, scrollX * (zoom + ZOOM_STEP) / zoom, scrollY * (zoom + ZOOM_STEP) / zoom);
	}

	@Override
	public void zoomOut() {
		setZoom(zoom - ZOOM_STEP, scrollX * (zoom - ZOOM_STEP) / zoom, scrollY * (zoom - ZOOM_STEP) / zoom);
	}

	@Override
	public void setZoom(int percent, int scrollX, int scrollY) {
		int newZoom = clampZoom(percent);
		if (newZoom != zoom) {
			zoom = newZoom;
			units.setZoom(zoom);
			measure();
			controller.onZoomChanged();
		}
		scrollTo(scrollX, scrollY);
	}

	@Override
	public void scrollTo(int x, int y) {
		int oldX = scrollX;
		int oldY = scrollY;
		super.scrollTo(x, y);
		if (controller != null && (oldX != scrollX || oldY != scrollY)) {
			controller.onScrolled();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTouchEnabled) {
			return false;
		}
		int bar = getSheetBarHeight();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mBarTouch = bar > 0 && event.getY() >= getHeight() - bar;
		}
		if (mBarTouch) {
			// a tap on an arrow of the sheet bar shows the sheet before or after
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				int sheet = event.getX() < bar * 2 ? getShownSheet(-1) : event.getX() > getWidth() - bar * 2 ? getShownSheet(1) : -1;
				if (sheet >= 0) {
					controller.gotoPage(sheet + 1);
				}
			}
			return true;
		}
		if (!mPinchZoomEnabled) {
			return mGestureDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		validateScroll();
	}

	// ---- drawing

	/** The text a cell shows: its string, or its value formatted by its number format. */
	public String getCellText(HSSFCell cell) {
		int type = cell.getCellType();
		if (type == HSSFCell.CELL_TYPE_FORMULA) {
			type = cell.getCachedFormulaResultType();
		}
		switch (type) {
		case HSSFCell.CELL_TYPE_STRING:
			return cell.getStringCellValue();
		case HSSFCell.CELL_TYPE_NUMERIC:
			return DateUtil.isCellDateFormatted(cell) ? formatter.getFormattedDateString(cell) : formatter.getFormattedNumberString(cell);
		case HSSFCell.CELL_TYPE_BOOLEAN:
			return cell.getBooleanCellValue() ? "TRUE" : "FALSE";
		case HSSFCell.CELL_TYPE_ERROR:
			return "#ERR";
		default:
			return "";
		}
	}

	private int firstVisible(int[] edges, int pos) {
		int i = 0;
		while (i < edges.length - 2 && edges[i + 1] <= pos) {
			i++;
		}
		return i;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int bar = getSheetBarHeight();
		drawSheet(canvas, scrollX, scrollY, getWidth(), getHeight() - bar, true);
		if (bar > 0) {
			drawSheetBar(canvas, getHeight() - bar, bar);
		}
	}

	/** The sheet bar: the shown sheet's name, between the arrows to the sheets before and after it. */
	private void drawSheetBar(Canvas canvas, int top, int bar) {
		Paint back = new Paint();
		theme.setRowHeadingBackground(back);
		theme.setHeadingBorderStyle(linePaint);
		theme.setHeadingTextStyle(headingPaint);
		rect.set(0, top, getWidth(), top + bar);
		canvas.drawRect(rect, back);
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		if (getShownSheet(-1) >= 0) {
			rect.set(0, top, bar * 2, top + bar);
			DrawUtils.drawCenteredText(canvas, headingPaint, "\u2039", rect);
		}
		if (getShownSheet(1) >= 0) {
			rect.set(getWidth() - bar * 2, top, getWidth(), top + bar);
			DrawUtils.drawCenteredText(canvas, headingPaint, "\u203A", rect);
		}
		rect.set(bar * 2, top, getWidth() - bar * 2, top + bar);
		DrawUtils.drawCenteredText(canvas, headingPaint, workbook.getSheetName(sheetIndex), rect);
	}

	/**
	 * Draws the part of the sheet that starts at (x, y) of the grid into a width x height area;
	 * headings, when asked for, take the top and left edges.
	 */
	public void drawSheet(Canvas canvas, int x, int y, int width, int height, boolean headings) {
		if (sheet == null) {
			return;
		}
		int left = headings ? headingWidth : 0;
		int top = headings ? headingHeight : 0;
		int firstCol = firstVisible(columnX, x);
		int firstRow = firstVisible(rowY, y);
		int lastCol = firstCol;
		while (lastCol < columnX.length - 2 && columnX[lastCol + 1] - x + left < width) {
			lastCol++;
		}
		int lastRow = firstRow;
		while (lastRow < rowY.length - 2 && rowY[lastRow + 1] - y + top < height) {
			lastRow++;
		}

		canvas.save();
		canvas.clipRect(left, top, width, height);
		canvas.translate(left - x, top - y);
		// grid
		theme.setCellBorderStyle(linePaint);
		if (sheet.isGridVisible()) {
			for (int c = firstCol; c <= lastCol + 1; c++) {
				canvas.drawLine(columnX[c], rowY[firstRow], columnX[c], rowY[lastRow + 1], linePaint);
			}
			for (int r = firstRow; r <= lastRow + 1; r++) {
				canvas.drawLine(columnX[firstCol], rowY[r], columnX[lastCol + 1], rowY[r], linePaint);
			}
		}
		// cells
		cellPaint.setColor(0xFF000000);
		for (int r = firstRow; r <= lastRow; r++) {
			HSSFRow row = sheet.getRow(r);
			if (row == null || row.getZeroHeight()) {
				continue;
			}
			for (HSSFCell cell : row.getCells()) {
				int c = cell.getColumnIndex();
				if (c < firstCol || c > lastCol) {
					continue;
				}
				String text = getCellText(cell);
				if (text == null || text.length() == 0) {
					continue;
				}
				rect.set(columnX[c], rowY[r], columnX[c + 1], rowY[r + 1]);
				CellRangeAddress merged = sheet.getMergedRegion(r, c);
				if (merged != null) {
					if (merged.getFirstRow() != r || merged.getFirstColumn() != c) {
						continue;
					}
					rect.right = columnX[Math.min(merged.getLastColumn() + 1, columnX.length - 1)];
					rect.bottom = rowY[Math.min(merged.getLastRow() + 1, rowY.length - 1)];
				}
				canvas.save();
				canvas.clipRect(rect);
				rect.inset(2, 0);
				DrawUtils.drawClipedText(canvas, cellPaint, text, rect);
				canvas.restore();
			}
		}
		// merged regions whose first cell is out of view, drawn from their top-left visible cell
		for (int c = firstCol; c <= lastCol; c++) {
			drawMergedFrom(canvas, firstRow, c, firstRow, firstCol);
		}
		for (int r = firstRow + 1; r <= lastRow; r++) {
			drawMergedFrom(canvas, r, firstCol, firstRow, firstCol);
		}
		drawDrawings(canvas);
		canvas.restore();

		if (headings) {
			drawHeadings(canvas, x, y, width, height, firstCol, lastCol, firstRow, lastRow);
		}
	}

	/**
	 * Draws the merged region at (r, c), an edge cell of the view, when (r, c) is its top-left
	 * visible cell and its first cell is out of view.
	 */
	private void drawMergedFrom(Canvas canvas, int r, int c, int firstRow, int firstCol) {
		CellRangeAddress merged = sheet.getMergedRegion(r, c);
		if (merged == null || (merged.getFirstRow() >= firstRow && merged.getFirstColumn() >= firstCol)
				|| r != Math.max(firstRow, merged.getFirstRow()) || c != Math.max(firstCol, merged.getFirstColumn())) {
			return;
		}
		drawMergedText(canvas, merged);
	}

	/** Draws the text of a merged region's first cell over the whole region. */
	private void drawMergedText(Canvas canvas, CellRangeAddress merged) {
		HSSFRow row = sheet.getRow(merged.getFirstRow());
		if (row == null || row.getZeroHeight()) {
			return;
		}
		HSSFCell cell = row.getCell(merged.getFirstColumn());
		String text = cell == null ? null : getCellText(cell);
		if (text == null || text.length() == 0) {
			return;
		}
		rect.set(columnX[merged.getFirstColumn()], rowY[merged.getFirstRow()],
				columnX[Math.min(merged.getLastColumn() + 1, columnX.length - 1)],
				rowY[Math.min(merged.getLastRow() + 1, rowY.length - 1)]);
		canvas.save();
		canvas.clipRect(rect);
		rect.inset(2, 0);
		DrawUtils.drawClipedText(canvas, cellPaint, text, rect);
		canvas.restore();
	}

	/**
	 * Draws the pictures and charts of the sheet over its cells, in their drawing order: the
	 * sheet's charts stand, in order, in its chart frames.
	 */
	private void drawDrawings(Canvas canvas) {
		HSSFPatriarch patriarch = sheet.getDrawingPatriarch();
		if (patriarch == null) {
			return;
		}
		int chartIndex = 0;
		for (HSSFShape shape : patriarch.getChildren()) {
			if (!(shape instanceof HSSFSimpleShape) || shape.getAnchor() == null) {
				continue;
			}
			if (shape instanceof HSSFPicture) {
				Bitmap bitmap = getPicture(((HSSFPicture) shape).getPictureIndex());
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, null, getAnchorRect(shape.getAnchor()), null);
				}
			} else if (((HSSFSimpleShape) shape).getShapeType() == HSSFSimpleShape.OBJECT_TYPE_CHART
					&& chartIndex < sheet.getChartsCount()) {
				HSSFChart2 data = sheet.getChart(chartIndex++);
				ExcelChart chart = charts.get(data);
				if (chart == null) {
					chart = new ExcelChart();
					chart.init(workbook, data, sheetIndex);
					charts.put(data, chart);
				}
				chart.setBounds(getAnchorRect(shape.getAnchor()));
				chart.draw(canvas);
			}
		}
	}

	/**
	 * Where a drawing object lies on the grid at the current zoom: its cells, and the offsets
	 * into them (dx in 1/1024 of the column width, dy in 1/256 of the row height).
	 */
	public Rect getAnchorRect(HSSFClientAnchor anchor) {
		return new Rect(edge(columnX, anchor.getCol1(), anchor.getDx1() / 1024f),
				edge(rowY, anchor.getRow1(), anchor.getDy1() / 256f),
				edge(columnX, anchor.getCol2(), anchor.getDx2() / 1024f),
				edge(rowY, anchor.getRow2(), anchor.getDy2() / 256f));
	}

	private static int edge(int[] edges, int index, float fraction) {
		int i = Math.max(0, Math.min(index, edges.length - 2));
		return edges[i] + Math.round((edges[i + 1] - edges[i]) * Math.max(0f, Math.min(1f, fraction)));
	}

	/** The picture with the given 1-based index, decoded once; null when it cannot be shown. */
	private Bitmap getPicture(int index) {
		if (!pictures.containsKey(index)) {
			Bitmap bitmap = null;
			try {
				byte[] data = workbook.getPictureData(index);
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			} catch (IOException e) {
				// not shown
			}
			pictures.put(index, bitmap);
		}
		return pictures.get(index);
	}

	private void drawHeadings(Canvas canvas, int x, int y, int width, int height, int firstCol, int lastCol, int firstRow, int lastRow) {
		Paint back = new Paint();
		theme.setHeadingBorderStyle(linePaint);
		theme.setHeadingTextStyle(headingPaint);
		// column headings
		canvas.save();
		canvas.clipRect(headingWidth, 0, width, headingHeight);
		for (int c = firstCol; c <= lastCol; c++) {
			rect.set(headingWidth + columnX[c] - x, 0, headingWidth + columnX[c + 1] - x, headingHeight);
			theme.setColumnHeadingBackground(back, rect);
			canvas.drawRect(rect, back);
			canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, linePaint);
			DrawUtils.drawCenteredText(canvas, headingPaint, CellReference.convertNumToColString(c), rect);
		}
		canvas.restore();
		// row headings
		canvas.save();
		canvas.clipRect(0, headingHeight, headingWidth, height);
		theme.setRowHeadingBackground(back);
		for (int r = firstRow; r <= lastRow; r++) {
			rect.set(0, headingHeight + rowY[r] - y, headingWidth, headingHeight + rowY[r + 1] - y);
			canvas.drawRect(rect, back);
			canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, linePaint);
			DrawUtils.drawCenteredText(canvas, headingPaint, String.valueOf(r + 1), rect);
		}
		canvas.restore();
		// the corner and the heading edges
		rect.set(0, 0, headingWidth, headingHeight);
		theme.setRowHeadingBackground(back);
		canvas.drawRect(rect, back);
		canvas.drawLine(0, headingHeight, width, headingHeight, linePaint);
		canvas.drawLine(headingWidth, 0, headingWidth, height, linePaint);
	}

	/** The size in pixels of the used part of the shown sheet, without headings. */
	public int[] getUsedSize() {
		int cols = Math.max(1, columnX.length - 1 - EXTRA_CELLS);
		int rows = Math.max(1, rowY.length - 1 - EXTRA_CELLS);
		return new int[] { columnX[cols], rowY[rows] };
	}
}
