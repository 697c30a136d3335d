package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.io.Serializable;

import junit.framework.Assert;

/**
 * The 22 32-bit values of the FIB long section, indexed by the constants below. On disk a 16-bit
 * count comes before them.
 */
public class FIBLongHandler implements Serializable {

	public static final long serialVersionUID = -2863234902893094133L;

	/** Count of elements */
	public static final short ELEMENT_COUNT = 22;

	/**
	 * Word document stream length. Contains the size of WordDocument stream
	 * that was used at last save by Word application.
	 */
	public static final int WORD_DOCUMENT_STREAM_LENGTH = 0;

	/** Product version that was used to create the file */
	public static final int PRODUCT_CREATED = 1;

	public static final int PRODUCT_REVISED = 2;

	/** Size of main document text stream */
	public static final int MAIN_DOCUMENT_TEXT_LENGTH = 3;

	/** Size of footnote subdocument text stream */
	public static final int FOOTNOTE_TEXT_LENGTH = 4;

	/** Size of header text subdocument text stream */
	public static final int HEADER_TEXT_LENGTH = 5;

	/** Size of macros stored as text */
	public static final int MACRO_TEXT_LENGTH = 6;

	/** Size of comment subdocument text stream */
	public static final int COMMENT_TEXT_LENGTH = 7;

	/** Size of endnote subdocument text stream */
	public static final int ENDNOTE_TEXT_LENGTH = 8;

	/** Size of textbox subdocument text stream */
	public static final int TEXTBOX_TEXT_LENGTH = 9;

	/** Size of header textbox subdocument text stream */
	public static final int HEADER_TEXTBOX_TEXT_LENGTH = 10;

	/** Offset in file for the first page character run FKPs that are stored in a BTE */
	public static final int PNFBPCHPFIRST = 11;

	/** Character run Plex information stored in a BTE */
	public static final int PNCHPFIRST = 12;

	/** Offset in file for the first paragraph FKPs that are stored in a BTE */
	public static final int PNFBPPAPFIRST = 14;

	/** Paragraph Plex information stored in a BTE */
	public static final int PNPAPFIRST = 15;

	/** Number of character run FKP pages */
	public static final int CPNBTECHP = 13;

	/** Number of paragraph FKP pages */
	public static final int CPNBTEPAP = 16;

	/** Offset in file for the first big grpprl FKPs that are stored in a BTE */
	public static final int PNFBPLVCFIRST = 17;

	/** Plex containing the big grpprl FKPs */
	public static final int PNLVCFIRST = 18;

	/** Number of BTEs storing big grpprl FKPs */
	public static final int CPNBTELVC = 19;

	/**
	 * Offset to the first unknown structure that is stored as a single island
	 * in the file
	 */
	public static final int FCISLANDFIRST = 20;

	/** Offset to the last unknown structure that is stored as a single island */
	public static final int FCISLANDLIM = 21;

	/** The long values of the FIB. */
	public int[] values = new int[ELEMENT_COUNT];

	public FIBLongHandler() {
		super();
	}

	/**
	 * num should be one of the index constants; anything outside 0-21 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getValue(int num) {
		return values[num];
	}

	/**
	 * Sets only the product versions and the three first-page fields; every other value stays 0.
	 */
	public void initDefault() {
		this.values[PRODUCT_CREATED] = 0x0010829e;
		this.values[PRODUCT_REVISED] = 0x0010829e;

		this.values[PNFBPCHPFIRST] = 0x000fffff;
		this.values[PNFBPPAPFIRST] = 0x000fffff;
		this.values[PNFBPLVCFIRST] = 0x000fffff;
	}

	/**
	 * read from stream.
	 * 
	 * @throws IOException
	 */
	public void read(OLEStream stream) throws IOException {
		short size = stream.getShort();
		// A count other than 22 throws AssertionFailedError before any value is read, so the loop
		// below never runs past the fixed-size array.
		Assert.assertEquals(ELEMENT_COUNT, size);

		for (int i = 0; i < size; i++) {
			this.values[i] = stream.getInt();
		}
	}

	/**
	 * Same index range as getValue.
	 */
	public void setValue(int num, int value) {
		this.values[num] = value;
	}

	/**
	 * This helper method used to write fib into stream.
	 * 
	 * @param stream
	 * @throws IOException
	 */
	public void write(OLEOutputStream2 stream) throws IOException {
		// Always writes ELEMENT_COUNT values whatever was read, keeping the size equal to
		// sizeInBytes.
		stream.putShort(ELEMENT_COUNT);

		for (int i = 0; i < ELEMENT_COUNT; i++)
			stream.putInt(this.values[i]);
	}

	/**
	 * 22 values of 4 bytes plus the 2-byte count: 22 * 4 + 2 = 90.
	 */
	public int sizeInBytes() {
		return ELEMENT_COUNT * 4 + 2;
	}

}
