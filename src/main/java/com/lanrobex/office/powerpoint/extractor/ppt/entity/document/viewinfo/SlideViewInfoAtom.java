package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Record type 1022 with 3 single-byte data fields: unused, snapToGrid, snapToShape, in that order.
 */
public class SlideViewInfoAtom extends RecordAtom {


	// fields
	public byte m_unused;
	public byte m_snapToGrid;
	public byte m_snapToShape;


	// Static constants
	public static final int TYPE = 1022;
	public static final int SLIDEVIEWINFOATOM = 0;



	/**
	 * Create a new SlideViewInfoAtom with blank fields - for the Writer
	 *  functionality
	 */
	public SlideViewInfoAtom() {
		 // Blank options
		setOptions((short)SLIDEVIEWINFOATOM);

		// Set the type
		setType((short)TYPE);

		// Update length (header doesn't count, 3 bytes does)
		setLength(3);
	}

	/**
	 * Get SnapToGrid
	 * Whether to snap to grid.
	 * @return the SnapToGrid field value.
	 */
	public byte getSnapToGrid() {
		return m_snapToGrid;
	}

	/**
	 * Get SnapToShape
	 * Whether to snap to shape.
	 * @return the SnapToShape field value.
	 */
	public byte getSnapToShape() {
		return m_snapToShape;
	}

	/**
	 * Get Unused
	 * @return the Unused field value.
	 */
	public byte getUnused() {
		return m_unused;
	}

	/**
	 * Set SnapToGrid
	 * Whether to snap to grid.
	 * @param SnapToGrid the SnapToGrid field value.
	 */
	public void setSnapToGrid( byte SnapToGrid ) {
		m_snapToGrid = SnapToGrid;
	}

	/**
	 * Set SnapToShape
	 * Whether to snap to shape.
	 * @param SnapToShape the SnapToShape field value.
	 */
	public void setSnapToShape( byte SnapToShape ) {
		m_snapToShape = SnapToShape;
	}

	/**
	 * Set Unused
	 * @param Unused the Unused field value.
	 */
	public void setUnused( byte Unused ) {
		m_unused = Unused;
	}


	// Writing

	/**
	 * Write the contents of the record back, so it can be written
	 *  to disk
	 */
	public void writeOut(OutputStream out) throws IOException {
		//Write out the header (ourselves, SlideViewInfoAtom)
		writeOutHeader(out);

		// Write out the data
		out.write(m_unused);
		// The write order matches the data offsets 0, 1 and 2 read by the parsing constructor.
		// write(int) keeps only the low 8 bits of each value.
		out.write(m_snapToGrid);
		out.write(m_snapToShape);
	}



	/**
	 * For the SlideViewInfoAtom
	 * @param source The source document
	 * @param start The start position
	 * @param length The length of the record
	 */
	public SlideViewInfoAtom(byte[] source, int start, int length) {
		// Get to the header
		readHeader(source, start);

		// The data bytes sit at start+8 to start+10, after the 8-byte header. The length argument
		// is not consulted.
		int offset = start + 0 + 8;
			m_unused = source[offset];
		offset = start + 1 + 8;
			m_snapToGrid = source[offset];
		offset = start + 2 + 8;
			m_snapToShape = source[offset];
	}

	public long getRecordType() { return 1022L; }
}
