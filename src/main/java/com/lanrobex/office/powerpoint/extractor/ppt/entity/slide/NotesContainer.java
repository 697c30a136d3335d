package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Notes of a slide, or the notes master (NotesContainer, type 1008): the NotesAtom (kept among the children), the drawing, the colour scheme and other records.
 */
public class NotesContainer extends PositionDependentRecordContainer {

	private static final long serialVersionUID = 1L;

	public static final int TYPE = 1008;

	public SlideAtom m_slideAtom;
	public SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
	public DrawingContainer m_drawingContainer;


	public NotesContainer(byte[] source, int start, int length) {
		readHeader(source, start);
		int dataLength = Math.max(0, Math.min(Math.min(getLength(), length - 8), source.length - start - 8));
		m_children = Record.findChildRecords(source, start + 8, dataLength);
		for (Record r : m_children) {
			if (r instanceof SlideAtom) {
				m_slideAtom = (SlideAtom) r;
			} else if (r instanceof SlideSchemeColorSchemeAtom) {
				m_slideSchemeColorSchemeAtom = (SlideSchemeColorSchemeAtom) r;
			} else if (r instanceof DrawingContainer) {
				m_drawingContainer = (DrawingContainer) r;
			}
		}
	}

	/** Always null: notes have a NotesAtom instead. */
	public SlideAtom getSlideAtom() {
		return m_slideAtom;
	}

	/** The colour scheme of this sheet, or null when it has none of its own. */
	public SlideSchemeColorSchemeAtom getSlideSchemeColorSchemeAtom() {
		return m_slideSchemeColorSchemeAtom;
	}

	/** The drawing with the sheet's shapes, or null. */
	public DrawingContainer getDrawingContainer() {
		return m_drawingContainer;
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}
}
