package com.lanrobex.sdk.view.excel.document;

import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.record.FilePassRecord;
import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a binary (.xls) workbook into a workbook of the view. Apache POI's HSSF reads the file; each sheet is
 * taken over with its name, hidden flag, column widths, rows (height, hidden) and cells (strings, numbers,
 * booleans, errors, formulas with their cached results, and each cell's number format), and its merged regions.
 * An encrypted workbook (RC4 or RC4 CryptoAPI) is decrypted by POI with the password, or with Excel's default one
 * when there is none.
 */
public class XlsDocumentLoader {

	public final File m_file;
	public final TempFilesPackage m_tempFiles;
	/** The password of an encrypted workbook; null for one without, or one that Excel's default password opens. */
	public final String m_password;
	/** The view's cell style for each style index of the file, made as cells use them. */
	public final Map<Short, HSSFCellStyle> m_styles = new HashMap<Short, HSSFCellStyle>();

	public XlsDocumentLoader(File file, TempFilesPackage tempFiles, String password) {
		m_file = file;
		m_tempFiles = tempFiles;
		m_password = password;
	}

	/**
	 * Whether the workbook is encrypted with a password to ask for: the record after the first BOF of its workbook
	 * stream is FILEPASS, and Excel's default password (VelvetSweatshop, which Excel and POI try first, and the load
	 * with no password too) does not open it. A file that cannot be read so is left for the load to refuse.
	 */
	public static boolean isEncrypted(File file) {
		try (POIFSFileSystem fs = new POIFSFileSystem(file, true);
				DocumentInputStream in = fs.createDocumentInputStream(
						org.apache.poi.hssf.usermodel.HSSFWorkbook.getWorkbookDirEntryName(fs.getRoot()))) {
			in.readUShort();
			in.skip(in.readUShort());
			if (in.available() < 2 || in.readUShort() != FilePassRecord.sid) {
				return false;
			}
			Biff8EncryptionKey.setCurrentUserPassword(Decryptor.DEFAULT_PASSWORD);
			try {
				new org.apache.poi.hssf.usermodel.HSSFWorkbook(fs).close();
				return false;
			} catch (EncryptedDocumentException e) {
				return true;
			} finally {
				Biff8EncryptionKey.setCurrentUserPassword(null);
			}
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}

	/**
	 * Reads the file; throws PasswordInvalidException when an encrypted workbook's password is wrong, and
	 * IOException when it is no readable binary workbook.
	 */
	public HSSFWorkbook load() throws IOException {
		POIFSFileSystem fs = new POIFSFileSystem(m_file, true);
		try {
			Workbook in;
			// POI takes the password of the workbook it reads on this thread
			Biff8EncryptionKey.setCurrentUserPassword(m_password);
			try {
				in = new org.apache.poi.hssf.usermodel.HSSFWorkbook(fs);
			} catch (EncryptedDocumentException e) {
				throw new PasswordInvalidException(e.getMessage(), e);
			} finally {
				Biff8EncryptionKey.setCurrentUserPassword(null);
			}
			HSSFWorkbook out = new HSSFWorkbook(m_tempFiles, false);
			for (int i = 0; i < in.getNumberOfSheets(); i++) {
				copySheet(in.getSheetAt(i), out.addSheet(in.getSheetName(i)));
				out.setSheetHidden(i, in.isSheetHidden(i) || in.isSheetVeryHidden(i));
			}
			return out;
		} finally {
			fs.close();
		}
	}

	private void copySheet(Sheet in, HSSFSheet out) {
		out.setDefaultColumnWidth(in.getDefaultColumnWidth());
		out.setDefaultRowHeightInPoints(in.getDefaultRowHeightInPoints());
		out.setGridVisible(in.isDisplayGridlines());
		int columns = 0;
		for (Row row : in) {
			HSSFRow r = out.createRow(row.getRowNum());
			r.setHeightInPoints(row.getHeightInPoints());
			r.setZeroHeight(row.getZeroHeight());
			for (Cell cell : row) {
				copyCell(cell, r.createCell(cell.getColumnIndex()), out.getWorkbook());
			}
			columns = Math.max(columns, row.getLastCellNum());
		}
		for (int c = 0; c < columns; c++) {
			out.setColumnWidth(c, in.isColumnHidden(c) ? 0 : in.getColumnWidth(c));
		}
		for (int i = 0; i < in.getNumMergedRegions(); i++) {
			org.apache.poi.ss.util.CellRangeAddress m = in.getMergedRegion(i);
			out.addMergedRegionWithoutInit(new CellRangeAddress(m.getFirstRow(), m.getLastRow(), m.getFirstColumn(), m.getLastColumn()));
		}
		out.InitMerges();
	}

	private void copyCell(Cell in, HSSFCell out, HSSFWorkbook workbook) {
		CellType type = in.getCellType();
		if (type == CellType.FORMULA) {
			try {
				out.setCellFormula(in.getCellFormula());
			} catch (RuntimeException e) {
				// a formula that POI cannot write out as text: its cached result still shows
			}
			type = in.getCachedFormulaResultType();
		}
		switch (type) {
		case NUMERIC:
			out.setCellValue(in.getNumericCellValue());
			break;
		case STRING:
			out.setCellValue(in.getStringCellValue());
			break;
		case BOOLEAN:
			out.setCellValue(in.getBooleanCellValue());
			break;
		case ERROR:
			out.setCellErrorValue(in.getErrorCellValue());
			break;
		default:
			// blank
			break;
		}
		out.setCellStyle(style(in.getCellStyle(), workbook));
	}

	/** The view's style for the file's cell style: its number format. */
	private HSSFCellStyle style(CellStyle in, HSSFWorkbook workbook) {
		HSSFCellStyle style = m_styles.get(in.getIndex());
		if (style == null) {
			style = workbook.createCellStyle();
			workbook.createDataFormat().addFormat(in.getDataFormat() & 0xFFFF, in.getDataFormatString());
			style.setDataFormat(in.getDataFormat());
			m_styles.put(in.getIndex(), style);
		}
		return style;
	}
}
