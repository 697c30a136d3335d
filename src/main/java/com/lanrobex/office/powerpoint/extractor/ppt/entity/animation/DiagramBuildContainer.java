/*
 * Models a container record that holds a build atom and a diagram build atom. The byte-array
 * constructor reads the header, splits the remaining bytes into child records and keeps typed
 * references to the children it recognises. The no-argument constructor builds a fresh container
 * with one default child of each kind. writeOut re-emits the header fields and the whole
 * m_children list, so the typed fields are shortcuts into that list, not a separate copy of the
 * data.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class DiagramBuildContainer extends RecordContainer {

	public BuildAtom m_buildAtom;

	public DiagramBuildAtom m_diagramBuildAtom;

	public static final int TYPE = 0x2B06;

	public static final int DIAGRAMBUILDCONTAINER = 0x0000;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public DiagramBuildContainer(byte[] source, int start, int len) {
		// Grab the header
		readHeader(source, start);

		// Create our children
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		// When several children share a class, the later one overwrites the earlier reference.
		// Children of any other class are kept only in m_children.
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof BuildAtom) {
				m_buildAtom = (BuildAtom) m_children[i];
			} else if (m_children[i] instanceof DiagramBuildAtom) {
				m_diagramBuildAtom = (DiagramBuildAtom) m_children[i];
			}
		}
	}

	public DiagramBuildContainer() {
		// The 0x000F version nibble in the options marks this record as a container in this record
		// format.
		setOptions((short) (0x000F));
		setType((short) (TYPE));

		// Each default child is also appended to m_children, because writeOut serializes that list
		// rather than the two fields.
		m_buildAtom = new BuildAtom();
		appendChildRecord(m_buildAtom);
		m_diagramBuildAtom = new DiagramBuildAtom();
		appendChildRecord(m_diagramBuildAtom);
	}

	/**
	 * @return the buildAtom
	 */
	public BuildAtom getBuildAtom() {
		return m_buildAtom;
	}

	/**
	 * @return the diagramBuildAtom
	 */
	public DiagramBuildAtom getDiagramBuildAtom() {
		return m_diagramBuildAtom;
	}

	/**
	 * @param buildAtom the buildAtom to set
	 */
	public void setBuildAtom(BuildAtom buildAtom) {
		// Only the field changes here, and writeOut serializes m_children, so the written record
		// is unaffected unless that list is updated as well.
		this.m_buildAtom = buildAtom;
	}

	/**
	 * @param diagramBuildAtom the diagramBuildAtom to set
	 */
	public void setDiagramBuildAtom(DiagramBuildAtom diagramBuildAtom) {
		this.m_diagramBuildAtom = diagramBuildAtom;
	}

	@Override
	public void writeOut(OutputStream os) throws IOException {
		writeOut(getOptions(), getType(), m_children, os);
	}
}
