package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Container of type 1018. Its instance is SLIDEVIEWINFOCONTAINER (0) or NOTESVIEWINFOCONTAINER
 * (1), and its children are matched by class in any order.
 */
public class SlideViewInfoContainer extends RecordContainer {


	// fields
	public SlideViewInfoAtom m_slideViewInfoAtom;
	public ZoomViewInfoAtom m_zoomViewInfoAtom;
	public GuideAtom [] m_guideAtoms;


	// Static constants
	public static final int TYPE = 1018;
	public static final int SLIDEVIEWINFOCONTAINER = 0;
	public static final int NOTESVIEWINFOCONTAINER = 1;



	/**
	 * Create a new SlideViewInfoContainer with blank fields - for the Writer
	 *  functionality
	 */
	public SlideViewInfoContainer(int instance) {
		// Any other instance leaves options, type and children unset and m_guideAtoms null.
		// addGuideAtoms then throws a NullPointerException.
		if (instance == SLIDEVIEWINFOCONTAINER || instance ==  NOTESVIEWINFOCONTAINER){
		// Set our options and type
		setOptions((short)15);
		setInstance(instance);
		setType((short)TYPE);

		// Add in the child records with blank data
		appendChildRecord(m_slideViewInfoAtom = new SlideViewInfoAtom());
		m_guideAtoms = new GuideAtom[0];
		}
	}

    /**
     * Appends the guide to both m_children, which is what gets written, and m_guideAtoms. Each
     * call copies the array into a new one that is one element longer.
     */
    public void addGuideAtoms(GuideAtom guideAtom) {        
        appendChildRecord(guideAtom);
        GuideAtom[] newArray = new GuideAtom[ m_guideAtoms.length + 1 ];
        System.arraycopy(m_guideAtoms, 0, newArray, 0, m_guideAtoms.length);
        newArray[m_guideAtoms.length] = guideAtom;
        m_guideAtoms = newArray;
    }
	/**
	 * Get the GuideAtom
	 * @return the GuideAtom record
	 */
	public GuideAtom [] getGuideAtoms() { return m_guideAtoms; }

	/**
	 * Get the SlideViewInfoAtom
	 * @return the SlideViewInfoAtom record
	 */
	public SlideViewInfoAtom getSlideViewInfoAtom() { return m_slideViewInfoAtom; }

	/**
	 * Get the ZoomViewInfoAtom
	 * @return the ZoomViewInfoAtom record
	 */
	public ZoomViewInfoAtom getZoomViewInfoAtom() { return m_zoomViewInfoAtom; }

	/**
	 * Set the GuideAtom
	 * @param records the GuideAtom records
	 */
	public void setGuideAtoms(GuideAtom[] records) { m_guideAtoms = records; }

	/**
	 * Set the SlideViewInfoAtom
	 * @param record the SlideViewInfoAtom record
	 */
	public void setSlideViewInfoAtom(SlideViewInfoAtom record) { m_slideViewInfoAtom = record; }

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
		// Output comes only from m_children. The set* methods replace fields without touching it;
		// only addGuideAtoms changes what is written.
		writeOut(this.getOptions(),this.getType(),m_children,out);
	}



	/**
	 * For the SlideViewInfoContainer
	 * @param source The source document
	 * @param start The start position
	 * @param length The length of the record
	 */
	public SlideViewInfoContainer(byte[] source, int start, int length) {
		// Get to the header
		readHeader(source, start);

		// Find our children
		m_children = Record.findChildRecords(source,start+8,getLength());
		// Unlike the sibling containers, the child area is sized from the header's own length
		// (getLength()) rather than the length argument.
		ArrayList records = new ArrayList();
    	
    	for (int i = 0; i != m_children.length; i++) {
    		// If a SlideViewInfoAtom or ZoomViewInfoAtom is repeated, the last one wins. Either
    		// may be absent and leave its field null. Unrecognised records are kept only in
    		// m_children.
    		if(m_children[i] instanceof SlideViewInfoAtom ){
				m_slideViewInfoAtom = (SlideViewInfoAtom)m_children[i];				
    		}
    		else if (m_children[i] instanceof ZoomViewInfoAtom ) {
    			m_zoomViewInfoAtom = (ZoomViewInfoAtom)m_children[i];
    		}
    		else if(m_children[i] instanceof GuideAtom) {
    			// Every GuideAtom is collected, in file order.
    			records.add((GuideAtom)m_children[i]);
    		}

		}
    	// After parsing the array is never null; it is empty when there are no guides.
    	m_guideAtoms = (GuideAtom[])records.toArray(new GuideAtom[records.size()] );
	}

	public long getRecordType() { return 1018L; }
}
