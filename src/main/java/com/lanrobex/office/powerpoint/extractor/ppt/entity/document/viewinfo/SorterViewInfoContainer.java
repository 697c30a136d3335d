package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The SorterViewInfoContainer record, holding a ZoomViewInfoAtom
 */
public class SorterViewInfoContainer extends RecordContainer {


	// fields
	public ZoomViewInfoAtom m_noZoomViewInfoAtom;


	// Static constants
	public static final int TYPE = 1032;
	/**
	 * The blank constructor uses instance 1 and adds a blank ZoomViewInfoAtom child, unlike the
	 * Notes and Outline containers, which start with none.
	 */
	public static final int SORTERVIEWINFOCONTAINER = 1;



	/**
	 * Create a new SorterViewInfoContainer with blank fields - for the Writer
	 *  functionality
	 */
	public SorterViewInfoContainer() {
		// Set our options and type
		setOptions((short)15);
		setInstance(SORTERVIEWINFOCONTAINER);
		setType((short)TYPE);

		// Add in the child records with blank data
		appendChildRecord(m_noZoomViewInfoAtom = new ZoomViewInfoAtom());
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
		// Output comes from m_children; setNoZoomViewInfoAtom does not change what is written.
		writeOut(this.getOptions(),this.getType(),m_children,out);
	}



	/**
	 * For the SorterViewInfoContainer
	 * @param source The source document
	 * @param start The start position
	 * @param length The length of the record
	 */
	public SorterViewInfoContainer(byte[] source, int start, int length) {
		// Get to the header
		readHeader(source, start);

		// Find our children
		m_children = Record.findChildRecords(source,start+8,getLength());
		// Scans every child without failing on other records. The last ZoomViewInfoAtom wins, and
		// if there is none the field stays null. The child area is sized from the header length,
		// not the length argument.
		for(int i = 0; i != m_children.length; i++) {
			if(m_children[i] instanceof ZoomViewInfoAtom ){
				m_noZoomViewInfoAtom = (ZoomViewInfoAtom)m_children[i];				
    		}
		}
	}

	public long getRecordType() { return 1032L; }
}
