package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Record type 1019 with two int data fields, guide type then guide position, 8 bytes after the
 * header.
 */
public class GuideAtom extends RecordAtom {


	// fields
	public int m_guideType;
	public int m_guidePos;


	// Static constants
	public static final int TYPE = 1019;
	public static final int GUIDEATOM = 7;



	/**
	 * Create a new GuideAtom with blank fields - for the Writer
	 *  functionality
	 */
	public GuideAtom() {
		 // Blank options
		setOptions((short)0);
		// Options stay 0 and the instance is set on its own to 7, unlike the other atoms here,
		// which only set options.
		setInstance(GUIDEATOM);

		// Set the type
		setType((short)TYPE);

		// Update length (header doesn't count, 8 bytes does)
		setLength(8);
	}

	/**
	 *
	 * @return the information for guidePos
	 */
	public int getGuidePos() {
		return m_guidePos;
	}

	/**
	 *
	 * @return the information for guideType
	 */
	public int getGuideType() {
		return m_guideType;
	}

	/**
	 * Set the guidePos information
	 * @param guidePos GuidePos information
	 */
	public void setGuidePos(int guidePos) {
		m_guidePos = guidePos;
	}

	/**
	 * Set the guideType information
	 * @param guideType GuideType information
	 */
	public void setGuideType(int guideType) {
		m_guideType = guideType;
	}


	// Writing

	/**
	 * Write the contents of the record back, so it can be written
	 *  to disk
	 */
	public void writeOut(OutputStream out) throws IOException {
		//Write out the header (ourselves, GuideAtom)
		writeOutHeader(out);

		// Write out the data
		writeLittleEndian(m_guideType,out);
		writeLittleEndian(m_guidePos,out);
	}



	/**
	 * For the GuideAtom
	 * @param source The source document
	 * @param start The start position
	 * @param length The length of the record
	 */
	public GuideAtom(byte[] source, int start, int length) {
		// Get to the header
		readHeader(source, start);

		// Data starts after the 8-byte header: guideType at start+8 and guidePos at start+12,
		// matching the order writeOut uses.
		int offset = start + 0 + 8;
			m_guideType = LittleEndian.getInt(source, offset);
		offset = start + 4 + 8;
			m_guidePos = LittleEndian.getInt(source, offset);
	}

	public long getRecordType() { return 1019L; }
}
