package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The GridSpacing10Atom record
 */
public class GridSpacing10Atom extends RecordAtom {


	// fields
	public int m_x;
	public int m_y;


	// Static constants
	public static final int TYPE = 1037;
	public static final int GRIDSPACING10ATOM = 0;



	/**
	 * Create a new GridSpacing10Atom with blank fields - for the Writer
	 *  functionality
	 */
	public GridSpacing10Atom() {
		 // Blank options
		setOptions((short)GRIDSPACING10ATOM);

		// Set the type
		setType((short)TYPE);

		// Update length (header doesn't count, 8 bytes does)
		setLength(8);
	}

	/**
	 *
	 * @return the information for x
	 */
	public int getX() {
		return m_x;
	}

	/**
	 *
	 * @return the information for y
	 */
	public int getY() {
		return m_y;
	}

	/**
	 * Set the x information
	 * @param x X information
	 */
	public void setX(int x) {
		m_x = x;
	}

	/**
	 * Set the y information
	 * @param y Y information
	 */
	public void setY(int y) {
		m_y = y;
	}


	// Writing

	/**
	 * Write the contents of the record back, so it can be written
	 *  to disk
	 */
	public void writeOut(OutputStream out) throws IOException {
		//Write out the header (ourselves, GridSpacing10Atom)
		writeOutHeader(out);

		// Write out the data
		writeLittleEndian(m_x,out);
		// Writes x then y, the same order the parsing constructor reads them, for the 8 data bytes
		// set by setLength.
		writeLittleEndian(m_y,out);
	}



	/**
	 * For the GridSpacing10Atom
	 * @param source The source document
	 * @param start The start position
	 * @param length The length of the record
	 */
	public GridSpacing10Atom(byte[] source, int start, int length) {
		// Get to the header
		readHeader(source, start);

		// The first 8 bytes are the record header, so x is read at start+8 and y at start+12 as
		// little-endian ints. The length argument is not used, so the source must already hold 8
		// data bytes past the header.
		int offset = start + 0 + 8;
			m_x = LittleEndian.getInt(source, offset);
		offset = start + 4 + 8;
			m_y = LittleEndian.getInt(source, offset);
	}

	/**
	 * Must stay equal to TYPE; the blank constructor writes TYPE into the header.
	 */
	public long getRecordType() { return 1037L; }
}
