package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A cell: its type (numeric, string, formula, blank, boolean, error), value, style and comment.
 * A formula cell keeps its formula text and the type and value of its cached result.
 */
public class HSSFCell {

	public static final int CELL_TYPE_NUMERIC = 0;
	public static final int CELL_TYPE_STRING = 1;
	public static final int CELL_TYPE_FORMULA = 2;
	public static final int CELL_TYPE_BLANK = 3;
	public static final int CELL_TYPE_BOOLEAN = 4;
	public static final int CELL_TYPE_ERROR = 5;

	public final HSSFRow m_row;
	public final int m_column;
	public int m_cellType = CELL_TYPE_BLANK;
	/** For formula cells, the type of the cached result. */
	public int m_cachedResultType = CELL_TYPE_NUMERIC;
	public double m_numericValue;
	public boolean m_booleanValue;
	public byte m_errorValue;
	public HSSFRichTextString m_stringValue;
	public String m_formula;
	public HSSFCellStyle m_style;
	public HSSFComment m_comment;

	public HSSFCell(HSSFRow row, int column) {
		m_row = row;
		m_column = column;
	}

	public HSSFRow getRow() {
		return m_row;
	}

	public int getColumnIndex() {
		return m_column;
	}

	public int getRowIndex() {
		return m_row.getRowNum();
	}

	public int getCellType() {
		return m_cellType;
	}

	/** Changes the type; the value stays until a value of the new type is set. */
	public void setCellType(int cellType) {
		m_cellType = cellType;
	}

	/** The type of the cached result of a formula cell (meaningless for other cells). */
	public int getCachedFormulaResultType() {
		return m_cachedResultType;
	}

	private void setValueType(int type) {
		if (m_cellType == CELL_TYPE_FORMULA) {
			m_cachedResultType = type;
		} else {
			m_cellType = type;
		}
	}

	public void setCellValue(double value) {
		setValueType(CELL_TYPE_NUMERIC);
		m_numericValue = value;
	}

	public void setCellValue(boolean value) {
		setValueType(CELL_TYPE_BOOLEAN);
		m_booleanValue = value;
	}

	public void setCellValue(HSSFRichTextString value) {
		if (value == null) {
			if (m_cellType != CELL_TYPE_FORMULA) {
				m_cellType = CELL_TYPE_BLANK;
			}
			m_stringValue = null;
			return;
		}
		setValueType(CELL_TYPE_STRING);
		m_stringValue = value;
	}

	public void setCellValue(String value) {
		setCellValue(value != null ? new HSSFRichTextString(value) : null);
	}

	public void setCellErrorValue(byte error) {
		setValueType(CELL_TYPE_ERROR);
		m_errorValue = error;
	}

	public void setCellFormula(String formula) {
		m_formula = formula;
		if (formula != null) {
			m_cellType = CELL_TYPE_FORMULA;
		} else if (m_cellType == CELL_TYPE_FORMULA) {
			m_cellType = m_cachedResultType;
		}
	}

	public String getCellFormula() {
		return m_formula;
	}

	public double getNumericCellValue() {
		return m_numericValue;
	}

	public boolean getBooleanCellValue() {
		return m_booleanValue;
	}

	public byte getErrorCellValue() {
		return m_errorValue;
	}

	/** The string value; an empty string for cells without one. */
	public HSSFRichTextString getRichStringCellValue() {
		return m_stringValue != null ? m_stringValue : new HSSFRichTextString("");
	}

	public String getStringCellValue() {
		return getRichStringCellValue().getString();
	}

	public HSSFCellStyle getCellStyle() {
		return m_style;
	}

	public void setCellStyle(HSSFCellStyle style) {
		m_style = style;
	}

	public HSSFComment getCellComment() {
		return m_comment;
	}

	public void setCellComment(HSSFComment comment) {
		m_comment = comment;
	}
}
