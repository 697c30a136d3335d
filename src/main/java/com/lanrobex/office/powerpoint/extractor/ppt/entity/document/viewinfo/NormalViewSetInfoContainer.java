package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container of type 1044 whose first child, if it has any, must be a NormalViewSetInfoAtom.
 */
public class NormalViewSetInfoContainer extends RecordContainer {


	// fields
	public NormalViewSetInfoAtom m_normalViewSetInfoAtom;


	// Static constants
	public static final int TYPE = 1044;
	public static final int NORMALVIEWSETINFOCONTAINER = 1;



	/**
	 * Create a new NormalViewSetInfoContainer with blank fields - for the Writer
	 *  functionality
	 */
	public NormalViewSetInfoContainer() {
		// Set our options and type
		setOptions((short)15);
		setInstance(NORMALVIEWSETINFOCONTAINER);
		setType((short)TYPE);

		// Add in the child records with blank data
		appendChildRecord(m_normalViewSetInfoAtom = new NormalViewSetInfoAtom());
	}

	/**
	 * Before we can work out the children, we need to
	 *  find all the interesting records for our children
	 */
	public void findInterestingChildren() {
		// Grab the important bits from our children, by type
		// Normally we're first
		if(m_children.length > 0) {
			// Only the first child is checked; any later children stay in m_children unexamined.
			// With no children the field keeps its previous value and nothing is thrown.
			if(m_children[0] instanceof NormalViewSetInfoAtom) {
				m_normalViewSetInfoAtom = (NormalViewSetInfoAtom)m_children[0];
			} else {
				// A different first record aborts construction of the whole container.
				throw new IllegalStateException("First child record wasn't a NormalViewSetInfoAtom, was of type " + m_children[0].getType() );
			}
		}
	}

	/**
	 * Get the NormalViewSetInfoAtom
	 * @return the NormalViewSetInfoAtom record
	 */
	public NormalViewSetInfoAtom getNormalViewSetInfoAtom() { return m_normalViewSetInfoAtom; }

	/**
	 * Set the NormalViewSetInfoAtom
	 * @param record the NormalViewSetInfoAtom record
	 */
	public void setNormalViewSetInfoAtom(NormalViewSetInfoAtom record) { m_normalViewSetInfoAtom = record; }


	// Writing



	/**
	 * Write the contents of the record back, so it can be written
	 *  to disk
	 */
	public void writeOut(OutputStream out) throws IOException {
		// Output comes from m_children, not the field, so setNormalViewSetInfoAtom alone does not
		// change what is written.
		writeOut(this.getOptions(),this.getType(),m_children,out);
	}



	/**
	 * For the NormalViewSetInfoContainer
	 * @param source The source document
	 * @param start The start position
	 * @param length The length of the record
	 */
	public NormalViewSetInfoContainer(byte[] source, int start, int length) {
		// Get to the header
		readHeader(source, start);

		// Find our children
		m_children = Record.findChildRecords(source,start+8,length-8);
		// The length passed in counts the 8-byte header, so the child area is length-8 bytes
		// starting at start+8.
		findInterestingChildren();
	}

	public long getRecordType() { return 1044L; }
}
