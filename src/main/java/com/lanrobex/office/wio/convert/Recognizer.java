package com.lanrobex.office.wio.convert;

import com.lanrobex.office.compound.olivefs.filesystem.OliveFSFileSystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class Recognizer {
	
	/**
	 * The types of supported formats
	 */
	public enum Format {
		UNKNOWN(""),
		PLAIN_TEXT("txt"),
		DOC("doc"),
		DOCX("docx");
		
		Format(String extension) {
			mExt =extension;
		}
		
		public String mExt;
		
		public String fileExtension(boolean prependDot) {
			return prependDot ?('.'+ mExt) : mExt;
		}
	}
	
	/**
	 * Determine whether the file starts with a ZIP signature. Closes the file.
	 * @param fin The file to check.
	 * @return true if the file starts with a ZIP local file header. false otherwise.  
	 */
	public static boolean isDocX(RandomAccessFile fin) {
		// readInt reads the first four bytes big-endian. A file shorter than four bytes throws,
		// which yields false.
		try {
			fin.seek(0);
			int signature = fin.readInt();
			fin.close();
			// ZIP local file header signature "PK\3\4"
			if (signature == 0x504B0304) {
				return true;
			}
		} catch (Exception ign) {
			// just false
		}
		return false;
	}

	/**
	 * The compound-file check comes first because a password-protected docx is stored in a
	 * compound file, not in a ZIP. guessTxt always returns true, so a file that is neither
	 * compound nor ZIP comes out as PLAIN_TEXT.
	 */
	public static Format recognizeFormat(File file) throws FileNotFoundException {
		// Try to determine the file format
		RandomAccessFile fin = new RandomAccessFile(file, "r");
		Format format = Format.UNKNOWN;
		try {
			if (OliveFSFileSystem.isCompoundFile(fin)) {
				// doc or docx (encoded)
				if (OliveFSFileSystem.isPasswordProtectedDocx(fin)) {
					format = Format.DOCX;
				} else {
					format = Format.DOC;
				}
			} else if (isDocX(fin)) {
				format = Format.DOCX;
			} else {
				// Otherwise check the extension, then fall back to guessing
				if (file.getName().toLowerCase().endsWith(".txt")) {
					format = Format.PLAIN_TEXT;
				} else if (guessTxt(fin)) {
					format = Format.PLAIN_TEXT;
				}
				
			}
		} finally {
			// The file is closed even when a check throws. A failed close is ignored.
			try { fin.close(); } catch (Exception ign) { }
			System.gc();
		}
		
		return format;
	}
	
	/**
	 * Treats every file as plain text.
	 * @return always true.
	 */
	public static boolean guessTxt(RandomAccessFile fin) {
		return true;
	}
}
