package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The NotesTextViewInfoContainer record, holding a ZoomViewInfoAtom
 */
public class NotesTextViewInfoContainer extends RecordContainer {


	// fields
	public ZoomViewInfoAtom m_zoomViewInfoAtom;


	// Static constants
	public static final int TYPE = 1043;
	public static final int NOTESTEXTVIEWINFOCONTAINER = 1;



	/**
	 * Create a new NotesTextViewInfoContainer with blank fields - for the Writer
	 *  functionality
	 */
	public NotesTextViewInfoContainer() {
		// Set our options and type
		setOptions((short)15);
		setInstance(NOTESTEXTVIEWINFOCONTAINER);
		// No child is added, so m_zoomViewInfoAtom stays null and nothing but the header is
		// written until children are appended.
		setType((short)TYPE);
	}

	/**
	 * Before we can work out the children, we need to
	 *  find all the interesting records for our children
	 */
	public void findInterestingChildren() {
		// Grab the important bits from our children, by type
		// Normally we're first
		if(m_children.length > 0) {
			// Only the first child is checked. With no children the field stays null and no
			// exception is thrown.
			if(m_children[0] instanceof ZoomViewInfoAtom) {
				m_zoomViewInfoAtom = (ZoomViewInfoAtom)m_children[0];
			} else {
				// Any other record in first place aborts construction of the container.
				throw new IllegalStateException("First child record wasn't a ZoomViewInfoAtom, was of type " + m_children[0].getType() );
			}
		}
	}

	/**
	 * Get the ZoomViewInfoAtom
	 * @return the ZoomViewInfoAtom record
	 */
	public ZoomViewInfoAtom getZoomViewInfoAtom() { return m_zoomViewInfoAtom; }

	/**
	 * Set the ZoomViewInfoAtom
	 * @param record the ZoomViewInfoAtom record
	 */
	public void setZoomViewInfoAtom(ZoomViewInfoAtom record) { m_zoomViewInfoAtom = record; }


	// Writing



	/**
	 * Write the contents of the record back, so it can be written
	 *  to disk
	 */
	public void writeOut(OutputStream out) throws IOException {
		// Writes m_children only; setZoomViewInfoAtom does not add the atom to them, so a set atom
		// is not written.
		writeOut(this.getOptions(),this.getType(),m_children,out);
	}



	/**
	 * For the NotesTextViewInfoContainer
	 * @param source The source document
	 * @param start The start position
	 * @param length The length of the record
	 */
	public NotesTextViewInfoContainer(byte[] source, int start, int length) {
		// Get to the header
		readHeader(source, start);

		// Find our children
		m_children = Record.findChildRecords(source,start+8,length-8);
		// The length argument includes the 8-byte header, so children are searched in length-8
		// bytes from start+8.
		findInterestingChildren();
	}

	public long getRecordType() { return 1043L; }
}
