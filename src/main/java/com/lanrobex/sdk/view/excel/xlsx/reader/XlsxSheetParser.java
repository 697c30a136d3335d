/*
 * Parses one worksheet or chartsheet XML part of an xlsx package, delivered as start and end
 * element callbacks, and fills an HSSF sheet with rows, cells, values, formulas, styles, column
 * widths, merges, freeze panes and drawing relationship ids. HandleElementStart and
 * HandleElementEnd dispatch on m_state, which records the element the parser is nested in; each
 * handler moves the state down on a start tag and back up on the matching end tag. Row and cell
 * handlers share m_row, m_cell, m_cellType and m_formula, which are set when row and c start and
 * read when c ends. Merged regions are added without initialisation, and InitMerges runs once when
 * worksheet closes.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFComment;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRichTextString;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress;
import com.lanrobex.sdk.view.poi.ss.util.CellReference;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class XlsxSheetParser extends XlsxBaseHandler {

	/**
	 * Nesting states held in m_state; each value picks which pair of start and end handlers
	 * receives the next element.
	 */
	public class StateCode {
		public static final int ParseInit = 0;
		public static final int ParseWorksheet = 1;
		public static final int ParseSheetData = 2;
		public static final int ParseSheetViews = 3;
		public static final int ParseCols = 4;
		public static final int ParseChartSheet = 5;
		public static final int ParseMergeCells = 6;
		public static final int ParseRow = 7;
		public static final int ParseSheetView = 8;
		public static final int ParseCell = 9;
		public static final int ParseValue = 10;
		public static final int ParseRichTextInline = 11;
		public static final int ParseRichTextRun = 12;
		public static final int ParsePhoneticRun = 13;
	}

	/**
	 * Cell kinds decoded from the t attribute of a c element; N is used when the attribute is
	 * absent.
	 */
	public class CellType {
		public static final int B = 0;
		public static final int E = 1;
		public static final int INLINESTR = 2;
		public static final int N = 3;
		public static final int S = 4;
		public static final int STR = 5;
	}
	
	/**
	 * May be null, in which case shared-string cells keep their raw index text as the value.
	 */
	public XlsxStringsParser  m_sharedStrings; 
	public XlsxStylesParser   m_stylesParser;
	public HSSFWorkbook       m_workbook;
	public int                m_state;
	public String             m_zipEntry;
	public HSSFSheet		  m_sheet;
	public HSSFRow            m_row;
	public int                m_cellType;
	/**
	 * Index of the last row created; starts at -1 so the first row without an r attribute gets
	 * index 0.
	 */
	public int                m_rowID;
	public long               m_lastCell;
	public long               m_MaxDigitW;
	public boolean            m_bSString;
	public boolean            m_bChartSheet;
	public long               m_rowHeight;
	public String             m_activePane;
	public HSSFCell           m_cell; 
	public ArrayList<String>  m_arrID ;
	public int                m_cellID;
	public String             m_formula;
	public boolean            m_bSkipWidth;
	public boolean			  m_bDrawing = false;
	public ArrayList<String>  m_drawingID;
	
	public XlsxSheetParser(HSSFWorkbook Wk, HSSFSheet sheet,XlsxStringsParser shString,XlsxStylesParser sStylesParser, String zipEntry)
	{
		// If the workbook, sheet or styles parser is null, every field keeps its Java default, so
		// m_sheet stays null and the sheet-dependent parsers return at once.
		if(sheet == null || Wk == null || sStylesParser == null )
		{
			return;
		}
		m_sharedStrings = shString; 
		m_stylesParser  = sStylesParser;
		m_workbook      = Wk;
	
		m_sheet         = sheet;
		m_state         = StateCode.ParseInit;
		m_rowID         = -1;
		m_lastCell      = 0; 
		m_bSString      = false;
		m_arrID         = null;
		m_bChartSheet   = false;
		m_MaxDigitW     = 5; 
		m_rowHeight     = -1;
		m_activePane    = null;
		m_zipEntry      = new String(zipEntry);
		m_formula       = null; 
		m_bSkipWidth    = false;
		m_sheet.setGridsPrinted(true);
		
		m_bDrawing = false;
		m_drawingID = null;
	}
	
	// Clamps a reference whose column lies beyond the last HSSF column to column IV.
	private String mergeCellOverflow(String cellRef) {
		if (cellRef.endsWith("#REF!")) {
			throw new IllegalArgumentException("Cell reference invalid: "
					+ cellRef);
		}
		// A thrown IllegalArgumentException is not caught here or in parseMerge, so it leaves the
		// merge parsing to the caller.
		String[] refParts = CellReference.separateRefParts(cellRef);

		String colStr = refParts[1];
		if (colStr.length() < 1) {
			throw new IllegalArgumentException("Invalid Formula cell reference: '"
					+ cellRef + "'");
		}
		// sometimes the '$' is left on the col part.
		char firstCh = colStr.charAt(0);
		final boolean isAbs = firstCh == '$';
		if (isAbs) {
			colStr = colStr.substring(1);
		}
		int colIx = CellReference.convertColStringToIndex(colStr);
		// Example: "$IW$3" gives column part "$IW", trimmed to "IW" with index 256, so the result
		// is "$IV$3"; "AA1" has index 26 and is returned unchanged.
		if (colIx > 255) {
			cellRef = cellRef.replace(colStr, "IV");
		}
		return cellRef;
	}

	@Override public boolean HandleElementStart(String Uri,
			String name, Attributes a) {
		boolean bret = true;
		switch(m_state) {
		case StateCode.ParseWorksheet:
			bret = handleElementStartBase(Uri, name, a);
			break;
		case StateCode.ParseSheetData:
			bret = handleElementStartSheet(Uri, name, a);
			break;
		case StateCode.ParseSheetViews:
			bret = handleElementStartViews(Uri, name, a);
			break;
		case StateCode.ParseCols:
			bret = handleElementStartCols(Uri, name, a);
			break;
		case StateCode.ParseChartSheet:
			bret = handleElementStartChartBase(Uri, name, a);
			break;
		case StateCode.ParseMergeCells:
			bret = handleElementStartMergeCells(Uri, name, a);
			break;
		case StateCode.ParseRow:
			bret = handleElementStartRow(Uri, name, a);
			break;
		case StateCode.ParseSheetView:
			bret = handleElementStartView(Uri, name, a);
			break;
		case StateCode.ParseValue:
			bret = handleElementStartCell(Uri, name, a);
			break;
		case StateCode.ParseRichTextInline:
			bret = handleElementStartIS(Uri, name, a);
			break;
		case StateCode.ParseRichTextRun:
			bret = handleElementStartR(Uri, name, a);
			break;
		case StateCode.ParsePhoneticRun:
			bret = handleElementStartRPH(Uri, name, a);
			break;
		// Only the root element is recognised here; any other element seen in this state leaves
		// the state unchanged.
		case StateCode.ParseInit:
		default:
			if(name.compareTo("worksheet") == 0) {
				m_state = StateCode.ParseWorksheet;
			} else if(name.compareTo("chartsheet") == 0) {
				m_state = StateCode.ParseChartSheet;
				// The chartsheet branch never enters ParseSheetData, so a chart sheet gets no rows
				// or cells, only drawing ids.
				m_bChartSheet = true;
				if(m_sheet != null) {
					m_sheet.setChartSheet(true);
				}
			}
			break;
		}
		return bret;
	}
	
	@Override public boolean HandleElementEnd(String Uri,
			String name) {
		boolean bret = true;
		switch(m_state) {
		case StateCode.ParseWorksheet:
			bret = handleElementEndBase(Uri, name);
			break;
		case StateCode.ParseSheetData:
			bret = handleElementEndSheet(Uri, name);
			break;
		case StateCode.ParseSheetViews:
			bret = handleElementEndViews(Uri, name);
			break;
		case StateCode.ParseCols:
			bret = handleElementEndCols(Uri, name);
			break;
		case StateCode.ParseChartSheet:
			bret = handleElementEndChartBase(Uri, name);
			break;
		case StateCode.ParseMergeCells:
			bret = handleElementEndMergeCells(Uri, name);
			break;
		case StateCode.ParseRow:
			bret = handleElementEndRow(Uri, name);
			break;
		case StateCode.ParseSheetView:
			bret = handleElementEndView(Uri, name);
			break;
		case StateCode.ParseValue:
			bret = handleElementEndCell(Uri, name);
			break;
		case StateCode.ParseRichTextInline:
			bret = handleElementEndIS(Uri, name);
			break;
		case StateCode.ParseRichTextRun:
			bret = handleElementEndR(Uri, name);
			break;
		case StateCode.ParsePhoneticRun:
			bret = handleElementEndRPH(Uri, name);
			break;
		default:
			break;
		}
		return bret;
	}
	
	public boolean handleElementStartBase(String Uri,
			String name, Attributes a)
	{
		if(name.compareTo("sheetData") == 0) {
			m_state = StateCode.ParseSheetData;
		} else if( name.compareTo("cols") == 0) {
			m_state = StateCode.ParseCols;
		} else if(name.compareTo("drawing") == 0) {
			m_bDrawing = true;
			handleDrawing(a);
		} else if(name.compareTo("sheetViews") == 0) {
			m_state = StateCode.ParseSheetViews;
		} else if( name.compareTo("sheetFormatPr") == 0) {
			setDefaultValue(a);
		} else if( name.compareTo("mergeCells") == 0) {
			m_state = StateCode.ParseMergeCells;
		}
		return true;
	}
	public boolean handleElementEndBase(String Uri,
			String name)
	{
		if( name.compareTo("worksheet") == 0) {
			m_state = StateCode.ParseInit;
			if(m_sheet != null) {
				// Runs after every mergeCell has been added through addMergedRegionWithoutInit, so
				// the merge data is set up once for the whole sheet.
				m_sheet.InitMerges();
			}
		}
		return true;
	}
	
	public boolean handleElementStartSheet(String Uri,
			String name, Attributes a) 
	{
		boolean bRet = true;
		if( name.compareTo("row") == 0) {
			m_state = StateCode.ParseRow;
			handleRow(a);
		} else {
			// Any child of sheetData other than row is reported as malformed XML, and false goes
			// back to the caller.
			m_err = EParseErr.EBadXml;
			bRet = false;
		}
		return bRet;
	}
	
	public boolean handleElementEndSheet(String Uri,
			String name) 
	{
		if( name.compareTo("sheetData") == 0) {
			m_state = StateCode.ParseWorksheet;
		}
		return true;
	}
	
	public boolean handleElementEndCell(String Uri,
			String name) 
	{
		// The value is written only when the whole c element closes, because the f text must
		// already be in m_formula for addValueToCell to take the formula branch.
		if( name.compareTo("c") == 0) {
			m_state = StateCode.ParseRow;
			addValueToCell(m_value);
			resetValue();
		} else if(name.compareTo("v") == 0) {
			m_addValue = false;
		} else if(name.compareTo("f") == 0) {
			// The f text is moved into m_formula and m_value is reset, so the following v text
			// becomes the cell value alone.
			m_addValue = false;
			parseFormula(m_value); 
			resetValue();
		}
		return true;
	}
	
	public boolean handleElementStartRow(String Uri,
			String name, Attributes a)
	{
		if( name.compareTo("c") == 0) {
			// Resets the per-cell state before handleCell reads the attributes, so a c without t
			// is numeric and no formula carries over from the previous cell.
			m_cellType = CellType.N;
			m_formula  = null;
			m_state    = StateCode.ParseValue;
			handleCell(a);
		}
		return true;
	}
	public boolean handleElementEndRow(String Uri,
			String name)
	{
		if( name.compareTo("row") == 0) {
			m_state = StateCode.ParseSheetData;
		}
		return true;
	}
	public boolean handleElementStartCols(String Uri,
			String name, Attributes a)
	{
		// Only col children are read; the state returns to ParseWorksheet when cols closes.
		if( name.compareTo("col") == 0) {
			parseColWidth(a);
		}
		return true;
	}
	public boolean handleElementEndCols(String Uri,
			String name)
	{
		if( name.compareTo("cols") == 0) {
			m_state = StateCode.ParseWorksheet;
		}
		return true;
	}
	public boolean handleElementStartViews(String Uri,
			String name, Attributes a)
	{
		if( name.compareTo("sheetView") == 0) {
			parseSheetView(a);
			m_state = StateCode.ParseSheetView;
		}
		return true;
	}
	public boolean handleElementEndViews(String Uri,
			String name)
	{
		if( name.compareTo("sheetViews") == 0) {
			m_state = StateCode.ParseWorksheet;
		}
		return true;
	}
	public boolean handleElementStartView(String Uri,
			String name, Attributes a)
	{
		// Only pane is read inside a sheetView; selection and other children are ignored.
		if( name.compareTo("pane") == 0 ) {
			parsePane(a);
		}
		return true;
	}
	public boolean handleElementEndView(String Uri,
			String name)
	{
		if( name.compareTo("sheetView") == 0) {
			m_state = StateCode.ParseSheetViews;
		}
		return true;
	}
	
	public boolean handleElementStartChartBase(String Uri,
			String name, Attributes a)
	{
		if(name.compareTo("drawing") == 0) {
			m_bDrawing = true;
			handleDrawing(a);
		}
		return true;
	}
	public boolean handleElementEndChartBase(String Uri,
			String name)
	{
		if(name.compareTo("chartsheet") == 0) {
			m_state = StateCode.ParseInit;
		}
		return true;
	}
	public boolean handleElementStartMergeCells(String Uri,
			String name, Attributes a)
	{
		if(name.compareTo("mergeCell") == 0) {
			parseMerge(a);
		}
		return true;
	}
	public boolean handleElementEndMergeCells(String Uri,
			String name)
	{
		if(name.compareTo("mergeCells") == 0) {
			m_state = StateCode.ParseWorksheet;
		}
		return true;
	}
	
	public boolean handleElementStartCell(String Uri,
			String name, Attributes a)
	{
		// m_addValue is raised here for v and f and lowered at their end tags; the collected
		// m_value is read when c or f ends.
		if(name.compareTo("v") == 0) {
			m_addValue = true;
		}  else if(name.compareTo("f") == 0) {
			m_addValue = true;
		}  else if(name.compareTo("is") == 0) {
			m_state = StateCode.ParseRichTextInline;
		}
		return true;
	}
	public boolean handleElementEndIS(String Uri,
			String name)
	{
		 if(name.compareTo("t") == 0) {
			m_addValue = false;
		}  else if(name.compareTo("is") == 0) {
			m_state = StateCode.ParseValue;
		}
		return true;
	}
	public boolean handleElementStartIS(String Uri,
			String name, Attributes a)
	{
		if(name.compareTo("t") == 0) {
			m_addValue = true;
		} else if(name.compareTo("r") == 0) {
			m_state = StateCode.ParseRichTextRun;
		} else if(name.compareTo("rPh") == 0) {
			m_state = StateCode.ParsePhoneticRun;
		}
		return true;
	}
	public boolean handleElementEndR(String Uri,
			String name)
	{
		 if(name.compareTo("t") == 0) {
			m_addValue = false;
		}  else if(name.compareTo("r") == 0) {
			m_state = StateCode.ParseRichTextInline;
		}
		return true;
	}
	public boolean handleElementStartR(String Uri,
			String name, Attributes a)
	{
		if(name.compareTo("t") == 0) {
			m_addValue = true;
		}
		return true;
	}
	public boolean handleElementEndRPH(String Uri,
			String name)
	{
		if(name.compareTo("t") == 0) {
			 m_addValue = false;
		} else if(name.compareTo("rPh") == 0) {
			m_state = StateCode.ParseRichTextInline;
		}
		return true;
	}
	
	public boolean handleElementStartRPH(String Uri,
			String name, Attributes a)
	{
		// Phonetic text is never flagged for collection, so it does not join the cell's inline
		// string.
		if(name.compareTo("t") == 0) {
		 
		}
		return true;
	}
	
	/**
	 * Converts the leading letters of a reference to a zero-based column, skipping digits and any
	 * other character. Example: "AB12" gives A to 1, then B to 1 * 26 + 2 = 28, and returns 27. A
	 * string with no uppercase letters returns -1.
	 */
	public int getCellIndex(String cellIndex) {
		final int length = cellIndex.length();
		int num = 0;
		for (int i = 0; i < length; i++) {
			char ch = cellIndex.charAt(i);
			if (ch >= 'A' && ch <= 'Z') {
				num *= 26;
				num += ch - 'A' + 1;
			}
		}
		return num - 1;
	}
	
	/**
	 * Returns the one-based row number after the letters, e.g. "AB12" stops at index 2 and gives
	 * 12. A reference with '$' or no digits makes Integer.valueOf throw.
	 */
	public int getCellRow(String cellIndex) {
		final int length = cellIndex.length();
        int i = 0;
		for (i = 0; i < length; i++) {
			char ch = cellIndex.charAt(i);
			if (ch < 'A' || ch > 'Z') break;
		}
		
		Integer rowID = Integer.valueOf(cellIndex.substring(i));
		return rowID;
	}
	
	 
	public void handleCell(Attributes a) {
		// Cleared first so that a skipped cell (no current row, no r attribute or column past 255)
		// never receives the value meant for another cell.
		m_cell              = null;
		if(m_row == null) return;
		
		int idxR            = a.getIndex("r");
		String cellIndex    = null;
		String cellType     = null;  
		String cellStyleStr = null;
		
		
		if (-1 != idxR)
		{
		  String r = a.getValue(idxR);
	      cellIndex = new String(r);
		}
		int idxT = a.getIndex("t");
		if (-1 != idxT)
		{
		   String t = a.getValue(idxT);
		   cellType = new String(t);
		}
		int idxs = a.getIndex("s");
		if(-1 != idxs) {
			String s = a.getValue(idxs);
			cellStyleStr = new String(s);
		}
		
		if (cellIndex == null) return;
		
		int iCellIndex = this.getCellIndex(cellIndex);
		
		// A t value not listed below keeps the N set by handleElementStartRow.
		m_bSString = false;
		if( cellType == null ) {
			m_cellType = CellType.N;
		} else if( cellType.compareTo("s") == 0) {
				m_bSString = true;
				m_cellType = CellType.S;
		} else if( cellType.compareTo("b") == 0) {
			m_cellType = CellType.B;
		} else if( cellType.compareTo("e") == 0) {
			m_cellType = CellType.E;
		} else if( cellType.compareTo("inlineStr") == 0) {
			m_cellType = CellType.INLINESTR;
		} else if( cellType.compareTo("str") == 0) {
			m_cellType = CellType.STR;
		} else if( cellType.compareTo("n") == 0) {
			m_cellType = CellType.N;
		}
		
		 // Columns from 256 up get no HSSF cell, so their value and formula are dropped when c
		 // ends.
		 if(iCellIndex < 256) {
			m_cell = m_row.createCell(iCellIndex);
			m_cellID = iCellIndex;
			if(cellStyleStr != null) {
				int style_idx = Integer.valueOf(cellStyleStr);
				// The style index is checked against the workbook's style count before the lookup;
				// a non-numeric s makes Integer.valueOf throw.
				if(style_idx >= 0 && style_idx < m_workbook.getNumCellStyles()) {
					HSSFCellStyle cs = m_stylesParser.getStyle(style_idx);
					if(cs != null) {
						m_cell.setCellStyle(cs);
					}
				}
			}
		}
	}
	public void handleDrawing(Attributes a)
	{
		 // Reads the r:id attribute in the relationships namespace; a drawing element without it
		 // adds nothing.
		 int idxID = a.getIndex("http://schemas.openxmlformats.org/officeDocument/2006/relationships","id");
		 if(-1 != idxID) {
			String ID = a.getValue(idxID);
			addDrawing(ID);
		 }
	}
	
	// Maps an error name such as "#DIV/0!" to its HSSF error code. Other text is read as an integer code.
	private static byte errorCodeOf(String value) {
		if("#NULL!".equals(value)) return 0x00;
		if("#DIV/0!".equals(value)) return 0x07;
		if("#VALUE!".equals(value)) return 0x0F;
		if("#REF!".equals(value)) return 0x17;
		if("#NAME?".equals(value)) return 0x1D;
		if("#NUM!".equals(value)) return 0x24;
		if("#N/A".equals(value)) return 0x2A;
		// Any other text must be a decimal integer, which is narrowed to a byte; non-numeric text
		// throws NumberFormatException.
		return (byte)Integer.valueOf(value).intValue();
	}
	
	public void addValueToCell(String value) {
		// A cell with no collected text gets neither a value nor a formula.
		if(m_cell != null && value != null) {
			
			if(m_formula != null) {
				setFormula();
				
				HSSFRichTextString richString = new HSSFRichTextString(value);
				// The cached formula result is stored as a boolean for B cells and as a number
				// otherwise; text that does not parse, such as a string result, falls back to a
				// rich string.
				try {
					if(m_cellType == CellType.B) {
						Integer iValue = Integer.valueOf(value);
						if(iValue == 0) {
							m_cell.setCellValue(false);
						} else {
							m_cell.setCellValue(true);
						}
					} else {
						Double dv = Double.valueOf(value);
						m_cell.setCellValue(dv);
					}
				} catch(Exception e) {
					 m_cell.setCellValue(richString);
				}

			} else {
			  // For t="s" the text is an index into the shared strings, e.g. "3" is replaced by
			  // getData(3).
			  if(m_bSString && m_sharedStrings != null) {
				Integer iValue = Integer.valueOf(value);
				String  valStr = m_sharedStrings.getData(iValue);
				value = valStr;
			}
			HSSFRichTextString richString = null;
			try {
				if(m_cellType == CellType.S) {
					m_cell.setCellType(HSSFCell.CELL_TYPE_STRING);
					richString = new HSSFRichTextString(value);
					m_cell.setCellValue(richString);
				} else if(m_cellType == CellType.INLINESTR) {
					m_cell.setCellType(HSSFCell.CELL_TYPE_STRING);
					richString = new HSSFRichTextString(value);
					m_cell.setCellValue(richString);
				}  else if(m_cellType == CellType.STR) {
					m_cell.setCellType(HSSFCell.CELL_TYPE_FORMULA);
					richString = new HSSFRichTextString(value);
					m_cell.setCellValue(richString);
				} else if(m_cellType == CellType.B) {
					m_cell.setCellType(HSSFCell.CELL_TYPE_BOOLEAN);
					Integer iValue = Integer.valueOf(value);
					if(iValue == 0) {
						m_cell.setCellValue(false);
					} else {
						m_cell.setCellValue(true);
					}
				} else if(m_cellType == CellType.E) {
					m_cell.setCellType(HSSFCell.CELL_TYPE_ERROR);
					m_cell.setCellErrorValue(errorCodeOf(value));
				} else if(m_cellType == CellType.N){
					m_cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
					Double dv = Double.valueOf(value);
					m_cell.setCellValue(dv);
				} else {
					m_cell.setCellType(HSSFCell.CELL_TYPE_STRING);
					richString = new HSSFRichTextString(value);
					m_cell.setCellValue(richString);
				} 
			} catch(Throwable tw) {};
		   }
		}
	}
	
	public void handleRow(Attributes a) {
		// Cleared first so that cells of a row that is not created find m_row null and are skipped
		// in handleCell.
		m_row = null;
		int row_idx         = -1;
		int idxr            = a.getIndex("r");
		String cellRowStr   = null;
		String cellStyleStr = null;
		if(-1 != idxr)
		{
		  cellRowStr = a.getValue(idxr);
		  row_idx = Integer.valueOf(cellRowStr);
		  row_idx--;
		}
		int idxs = a.getIndex("s");
		if(-1 != idxs) {
			cellStyleStr = a.getValue(idxs);
		}
		int idxcutomFormat = a.getIndex("customFormat");
		boolean bcustomFormat = false;
		if(-1 != idxcutomFormat) {
			String useCustomFormat = a.getValue(idxcutomFormat);
			// The literal "true" or "1" enables the row style.
			if("true".equals(useCustomFormat) || "1".equals(useCustomFormat)) {
				bcustomFormat = true;
			}
		}
		
	     int idx_ht   = -1;
	     String ls;
	     idx_ht  = a.getIndex("ht"); 
	     ls = null;
	     if(idx_ht != -1)
	     {
	    	 ls = a.getValue(idx_ht);
	     }
	     int   idx_hiddenAttri = -1;
	     String  hiddenValue   = null;
	     idx_hiddenAttri = a.getIndex("hidden");
	     if(idx_hiddenAttri != -1)
	     {
	    	 hiddenValue = a.getValue(idx_hiddenAttri);
	     }
		// The row index never moves backward: it is the previous index plus one, or r minus one if
		// that is larger. Example: first row r="5" gives 4; a following row without r gives 5; a
		// later r="3" gives 6.
		++m_rowID;
		if(row_idx != -1 && row_idx > m_rowID) {
			m_rowID = row_idx;
		}
		// Rows at index 0xffff or above are not created, and m_row stays null for them.
		if(m_rowID < 0xffff) {
			m_row = m_sheet.createRow(m_rowID);
			if(idx_ht != -1) {
				Float fv = Float.valueOf(ls);
				m_row.setHeightInPoints(fv);
			}
			// The s style is applied to the row only when customFormat is set and the index lies
			// within the workbook's styles.
			if(bcustomFormat && cellStyleStr != null) {
				int style_idx = Integer.valueOf(cellStyleStr);
				if(style_idx >= 0 && style_idx < m_workbook.getNumCellStyles()) {
					HSSFCellStyle cs = m_stylesParser.getStyle(style_idx);
					if(cs != null) {
						m_row.setRowStyle(cs);
					}
				}
			}
			// Only the literal "1" hides the row; "true" does not.
			if(idx_hiddenAttri != -1 && "1".equals(hiddenValue)) {
				m_row.setZeroHeight(true);
			}
		}
	}
	   
    
	public void parseColWidth(Attributes a) {
		// Once a col range starts past index 50, m_bSkipWidth stays set and every later col
		// element of this sheet is ignored.
		if(m_sheet == null || m_bSkipWidth) return;
		
		int     iMinID = -1;
		int     iMaxID = -1;
		int     iWidth = -1;
		int     idxl = a.getIndex("min");
		if(-1 != idxl) {
		  String cellIndexStr = a.getValue(idxl);
		  iMinID = Integer.valueOf(cellIndexStr);
		  iMinID--;
		} else {
			return;
		}
		int idxclh = a.getIndex("max");
		if(-1 != idxclh) {
			  String Index = a.getValue(idxclh);
			  iMaxID = Integer.valueOf(Index);
			  iMaxID--;
			} else {
				return;
			}
		        idxl = a.getIndex("width");
		if(-1 != idxl) {
				  String oneWidthStr = a.getValue(idxl);
				      // Width is stored in 1/256 units and truncated, e.g. width 8.43 gives 2158.
				      iWidth = (int)(Double.valueOf(oneWidthStr) * 256);
				} else {
					return;
				}
		
		if(iMinID > 50) {
			m_bSkipWidth = true;
			return;
		}
		// Spans are capped at 51 columns; min=1, max=16384 gives indexes 0 to 16383, cut to 0 to
		// 50.
		if(iMaxID - iMinID > 50) {
			iMaxID = iMinID + 50;
		}
		for(int i = iMinID; i <= iMaxID; i++) {
			 m_sheet.setColumnWidth(i, iWidth);
		}
	}
	
	public void parseFormula(String formula) {
		if(formula != null) {
			// Repeated f text within one cell is appended to the formula already collected.
			if(m_formula != null) {
				m_formula = m_formula.concat(formula);
			} else {
				m_formula = new String(formula);
			}
		}
	}
	
	public void parseMerge(Attributes a) {
		if(m_sheet == null) return;
		
		String strMergeZone = null;
		int     idxl = a.getIndex("ref");
		if(-1 != idxl) {
			strMergeZone = a.getValue(idxl);
		}
		if(strMergeZone != null) {
			 String retSheetCell[] = strMergeZone.split(":");
			 // Only "first:last" ranges are handled; a ref without exactly one colon is skipped.
			 if(retSheetCell.length == 2) {
				 String retFirst  = mergeCellOverflow(retSheetCell[0]);
				 String retSecond = mergeCellOverflow(retSheetCell[1]);
				 String retString = retFirst + ":"+retSecond;
				 // Both ends are first clamped to column IV by mergeCellOverflow; a null result
				 // from valueOf is skipped.
				 CellRangeAddress c = com.lanrobex.sdk.view.poi.ss.util.CellRangeAddress.valueOf(retString);
				 if(c != null) {
					 m_sheet.addMergedRegionWithoutInit(c);
				 }
			 }
		}		
	}
	
	@Override
	public boolean openZipEntry() {
		// m_zip comes from the base handler; without it or an entry name, nothing is opened and
		// false is returned.
		if(m_zip != null && m_zipEntry != null) {
			return m_zip.openStream(m_zipEntry);
		} else {
			return false;
		}
	}
	
	public boolean hasDrawing() {
		return m_bDrawing;
	}
	
   public void parseSheetView(Attributes a) {
		if(m_sheet == null) return;
		int   idxl = a.getIndex("showGridLines");
		// Gridlines are visible unless showGridLines is exactly "0".
		if(-1 == idxl) {
			m_sheet.setGridVisible(true);
		} else {
			String strGrid = a.getValue(idxl);
			if(strGrid.compareTo("0") != 0) {
				m_sheet.setGridVisible(true);
			} else {
				m_sheet.setGridVisible(false);
			}
		}
	}
	
	public void parsePane(Attributes a) {
		if(m_sheet == null) return;
				
		boolean bFrozen = false;
		int     idxl = a.getIndex("state");
		if(-1 != idxl) {
			String v = a.getValue(idxl);
			// Only frozen and frozenSplit panes create a freeze pane; split or absent state leaves
			// the sheet unchanged.
			if(v.compareTo("frozenSplit") == 0 || v.compareTo("frozen") == 0) {
				bFrozen = true;
			} else {
				bFrozen = false;
			}
		}
		if(bFrozen) {
			int xSplit = 0;
			int ySplit = 0;
			int topLeftCell = 0;
			int idx = a.getIndex("xSplit");
			if(-1 != idx) {
				String xSplitStr = a.getValue(idx);
				// Split values are parsed as doubles and truncated, so "2.0" or "2.7" both give 2.
				xSplit = Double.valueOf(Double.parseDouble(xSplitStr)).intValue();
			}
			idx = a.getIndex("ySplit");
			if(-1 != idx) {
				String ySplitStr = a.getValue(idx);
				ySplit = Double.valueOf(Double.parseDouble(ySplitStr)).intValue();
			}
			idx = a.getIndex("topLeftCell");
			if(-1 != idx) {
				String topLeftCellStr = a.getValue(idx);
				// Only the column of topLeftCell is used, e.g. "C5" gives 2; ySplit is passed
				// again in the last argument.
				topLeftCell = (int)getCellIndex(topLeftCellStr);
			}
			 m_sheet.createFreezePane(xSplit, ySplit, topLeftCell, ySplit);
		}
	}
	
	/**
	 * If HSSF rejects the formula text, the cell is still marked as a formula cell, and
	 * addValueToCell then stores the cached result.
	 */
	public void setFormula() {
	  if(m_formula != null) {
	    try {
	      m_cell.setCellFormula(m_formula);
	    } catch(Exception e){
	      m_cell.setCellType(HSSFCell.CELL_TYPE_FORMULA);
	    }	  
	  }	
	}
	public void setDefaultValue(Attributes a) {
		String value = null;
		if(m_sheet == null )return;
		value = a.getValue("defaultColWidth");
		if(value != null) {
			Float fWidth = Float.valueOf(value);
			// The width is rounded to whole characters, e.g. "8.43" gives 8, while the row height
			// keeps its fractional points.
			int sWidth = Math.round(fWidth);
			m_sheet.setDefaultColumnWidth(sWidth);
		}
		
		value = a.getValue("defaultRowHeight");
		if(value != null) {
			 Float fHeight = Float.valueOf(value);
			 m_sheet.setDefaultRowHeightInPoints(fHeight);
		}
	}
	
    public void addDrawing(String ID) {
    	if(ID != null) {
	    	// The list is created on the first id, so getDrawingsCount returns 0 and getDrawingID
	    	// returns null until a drawing has been seen.
	    	if(m_drawingID == null) {
	    		m_drawingID = new ArrayList<String>();
	    	}
	    	m_drawingID.add(ID);
    	}
    }
    
    public String getDrawingID(int index) {
    	String ID = null;
    	
    	// An index outside the list returns null instead of throwing.
    	if(m_drawingID != null && index >= 0 && index < m_drawingID.size()) {
    		ID = m_drawingID.get(index);
    	}
    	
    	return ID;
    }
    
    public int getDrawingsCount() {
    	int iRet = 0;
    	if(m_drawingID != null) {
    		iRet = m_drawingID.size();
    	}
    	return iRet;
    }
    
    public void addComment() {
    	// Uses the text collected in m_value as the comment on the current cell; without a cell or
    	// text nothing is attached.
    	if(m_cell == null || m_value == null) return;
    	
    	HSSFComment comment = new HSSFComment(m_value);
        m_cell.setCellComment(comment);
	}
     
}
