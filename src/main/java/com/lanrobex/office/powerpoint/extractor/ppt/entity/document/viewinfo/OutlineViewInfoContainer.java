package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The OutlineViewInfoContainer record, holding a ZoomViewInfoAtom
 */
public class OutlineViewInfoContainer extends RecordContainer {


	// fields
	public ZoomViewInfoAtom m_noZoomViewInfoAtom;


	// Static constants
	public static final int TYPE = 1031;
	public static final int OUTLINEVIEWINFOCONTAINER = 1;



	/**
	 * Create a new OutlineViewInfoContainer with blank fields - for the Writer
	 *  functionality
	 */
	public OutlineViewInfoContainer() {
		// Set our options and type
		setOptions((short)15);
		setInstance(OUTLINEVIEWINFOCONTAINER);
		// No child is added, so m_noZoomViewInfoAtom stays null and only the header is written
		// until children are appended.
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
				m_noZoomViewInfoAtom = (ZoomViewInfoAtom)m_children[0];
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
	public ZoomViewInfoAtom getNoZoomViewInfoAtom() { return m_noZoomViewInfoAtom; }

	/**
	 * Set the ZoomViewInfoAtom
	 * @param record the ZoomViewInfoAtom record
	 */
	public void setNoZoomViewInfoAtom(ZoomViewInfoAtom record) { m_noZoomViewInfoAtom = record; }


	// Writing



	/**
	 * Write the contents of the record back, so it can be written
	 *  to disk
	 */
	public void writeOut(OutputStream out) throws IOException {
		// Output comes from m_children; setNoZoomViewInfoAtom does not add the atom there, so it
		// does not change what is written.
		writeOut(this.getOptions(),this.getType(),m_children,out);
	}



	/**
	 * For the OutlineViewInfoContainer
	 * @param source The source document
	 * @param start The start position
	 * @param length The length of the record
	 */
	public OutlineViewInfoContainer(byte[] source, int start, int length) {
		// Get to the header
		readHeader(source, start);

		// Find our children
		m_children = Record.findChildRecords(source,start+8,length-8);
		// The length argument counts the 8-byte header, so the child area is length-8 bytes
		// starting at start+8.
		findInterestingChildren();
	}

	public long getRecordType() { return 1031L; }
}
