/*
 * Reads a sheet's comments part into CellComment objects and can attach them to cells of an
 * HSSFSheet. Parsing is a small state machine in tag: the first element switches to TAG_LIST, a
 * comment element creates a CellComment from its ref attribute, text enters TAG_TEXT and r enters
 * TAG_R. Inside these states, t elements switch text collection on and off. Each run adds a
 * newline after its text. Closing text stores the gathered value on the comment, and closing
 * comment appends the comment to comments. addComments then copies the comments into a sheet, and
 * getComment looks one up by row and column.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFComment;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class XlsxCommentParser extends XlsxBaseHandler {

	public static final int TAG_LIST = 1;
	public static final int TAG_COMMENT = 2;
	public static final int TAG_R = 3;
	public static final int TAG_TEXT = 4;

	/**
	 * Null until the first comment is added.
	 */
	public ArrayList<CellComment> comments;
	public CellComment comment;
	public String zipEntryName;
	public int tag;
	@Override
	public boolean HandleElementEnd(String uri, String localName) {
		switch (tag) {
		case TAG_LIST: return handleElementEndList(uri, localName);
		case TAG_COMMENT: return handleElementEndComment(uri, localName);
		case TAG_R: return handleElementEndR(uri, localName);
		case TAG_TEXT: return handleElementEndText(uri, localName);
		}
		return true;
	}

	@Override
	public boolean HandleElementStart(String uri, String localName,
			Attributes attributes) {
		switch (tag) {
		case TAG_LIST: return handleElementStartList(uri, localName, attributes);
		case TAG_COMMENT: return handleElementStartComment(uri, localName, attributes);
		case TAG_R: return handleElementStartR(uri, localName, attributes);
		case TAG_TEXT: return handleElementStartText(uri, localName, attributes);
		default:
			// The first element seen, the root, only moves the machine into list state.
			tag = TAG_LIST;
		}
		return true;
	}

	public XlsxCommentParser(String zipEntryName) {
		super();
		this.zipEntryName = zipEntryName;
	}
	
	public void add() {
		if (comment != null) {
			if (comments == null) comments = new ArrayList<CellComment>();
			comments.add(comment);
		}
	}

	public void addComments(HSSFSheet sheet) {
		if (sheet != null && comments != null) {
			int size = comments.size();
			for (int i = 0; i < size; ++i) {
				CellComment item = comments.get(i);
				if (item != null && item.text != null) {
					HSSFRow row = sheet.getRow(item.row - 1);
					// Stored row and column are reduced by one to index the sheet; for example,
					// row 3, column 2 becomes row index 2, cell index 1. Missing rows and cells
					// are created.
					if (row == null) row = sheet.createRow(item.row - 1);
					if (row != null) {
						HSSFCell cell = row.getCell(item.col - 1);
						if (cell == null) cell = row.createCell(item.col - 1);
						if (cell != null) {
							cell.setCellComment(new HSSFComment(item.text));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Compares against the stored row and column numbers; if several comments match, the last one
	 * wins.
	 */
	public String getComment(int row, int col) {
		String s = null;
		if (comments != null) {
			int size = comments.size();
			for (int i = 0; i < size; ++i) {
				CellComment item = comments.get(i);
				if (item != null
						&& item.row == row
						&& item.col == col
						&& item.text != null) {
					s = new String(item.text);
				}
			}
		}
		return s;
	}

	public boolean handleElementEndComment(String uri, String localName) {
		if (localName.compareTo("comment") == 0) {
			tag = TAG_LIST;
			add();
		}
		return true;
	}

	public boolean handleElementEndList(String uri, String localName) {
		if (localName.compareTo("commentList") == 0) {
			// Returning to state 0 means a later element would start list state again.
			tag = 0;
		}
		return true;
	}

	public boolean handleElementEndR(String uri, String localName) {
		if (localName.compareTo("r") == 0) {
			tag = TAG_TEXT;
			// Every run ends with a newline, so runs "A" and "B" give "A\nB\n".
			m_value = m_value + "\n";
		} else if (localName.compareTo("t") == 0) {
			m_addValue = false;
		}
		return true;
	}

	public boolean handleElementEndText(String uri, String localName) {
		if (localName.compareTo("text") == 0) {
			tag = TAG_COMMENT;
			if (comment != null) {
				// comment is null when its ref was missing or invalid; the text is then dropped,
				// and add skips null.
				comment.setText(m_value);
			}
			// Clearing the value ensures the next comment's text does not include this one.
			resetValue();
		} else if (localName.compareTo("t") == 0) {
			m_addValue = false;
		}
		return true;
	}

	public boolean handleElementStartComment(String uri, String localName,
			Attributes attributes) {
		if (localName.compareTo("text") == 0) {
			tag = TAG_TEXT;
		}
		return true;
	}

	public boolean handleElementStartList(String uri, String localName,
			Attributes attributes) {
		if (localName.compareTo("comment") == 0) {
			tag = TAG_COMMENT;
			newComment(attributes);
		}
		return true;
	}

	public boolean handleElementStartR(String uri, String localName,
			Attributes attributes) {
		if (localName.compareTo("t") == 0) {
			m_addValue = true;
		}
		return true;
	}

	public boolean handleElementStartText(String uri, String localName,
			Attributes attributes) {
		if (localName.compareTo("r") == 0) {
			tag = TAG_R;
		} else if (localName.compareTo("t") == 0) {
			m_addValue = true;
		}
		return true;
	}

	/**
	 * Uses the top-left cell of the ref range; comment stays null unless CellCoord reports the
	 * range valid.
	 */
	public void newComment(Attributes attributes) {
		comment = null;
		int index = attributes.getIndex("ref");
		if (-1 != index) {
			String sRange = attributes.getValue(index);
			if (sRange != null) {
				CellCoord coord = new CellCoord(sRange);
				if (coord.valid) {
					comment = new CellComment();
					comment.setCol(coord.left);
					comment.setRow(coord.top);
				}
			}
		}
	}
	
	@Override
	public boolean openZipEntry() {
		boolean res = false;
		if (m_zip != null) {
			if (zipEntryName != null)
				res = m_zip.openStream(zipEntryName);
		}
		return res;
	}
}
