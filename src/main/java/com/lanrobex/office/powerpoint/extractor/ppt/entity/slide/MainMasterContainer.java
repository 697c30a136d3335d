package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A master slide (MainMasterContainer, type 1016): the SlideAtom, the colour scheme, the text styles of each text type (TextMasterStyleAtom), the drawing and other records, which are kept as read.
 */
public class MainMasterContainer extends PositionDependentRecordContainer {

	private static final long serialVersionUID = 1L;

	public static final int TYPE = 1016;

	public SlideAtom m_slideAtom;
	public SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
	public DrawingContainer m_drawingContainer;
	/** The master text styles by text type (the atom's instance). */
	public final java.util.Map<Integer, TextMasterStyleAtom> m_textMasterStyleAtoms = new java.util.TreeMap<Integer, TextMasterStyleAtom>();

	/** A master with the default colour scheme. */
	public MainMasterContainer() {
		setOptions((short) 0x000F);
		setType((short) TYPE);
		m_slideAtom = new SlideAtom(0, 0, 0);
		m_slideSchemeColorSchemeAtom = new SlideSchemeColorSchemeAtom();
		m_children = new Record[] { m_slideAtom, m_slideSchemeColorSchemeAtom };
	}

	public MainMasterContainer(byte[] source, int start, int length) {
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
			} else if (r instanceof TextMasterStyleAtom) {
				TextMasterStyleAtom atom = (TextMasterStyleAtom) r;
				if (!m_textMasterStyleAtoms.containsKey(atom.getTextType())) {
					m_textMasterStyleAtoms.put(atom.getTextType(), atom);
				}
			}
		}
	}

	public SlideAtom getSlideAtom() {
		return m_slideAtom;
	}

	/** The colour scheme of this sheet, or null when it has none of its own. */
	public SlideSchemeColorSchemeAtom getSlideSchemeColorSchemeAtom() {
		return m_slideSchemeColorSchemeAtom;
	}

	/** The text style for titles (text type 0), or null. */
	public TextMasterStyleAtom getTitleTextMasterStyleAtom() {
		return m_textMasterStyleAtoms.get(0);
	}

	/** The text style for body text (text type 1), or null. */
	public TextMasterStyleAtom getBodyTextMasterStyleAtom() {
		return m_textMasterStyleAtoms.get(1);
	}

	/** The text style for notes (text type 2), or null. */
	public TextMasterStyleAtom getNotesTextMasterStyleAtom() {
		return m_textMasterStyleAtoms.get(2);
	}

	/** The text style for other text (text type 4), or null. */
	public TextMasterStyleAtom getOtherTextMasterStyleAtom() {
		return m_textMasterStyleAtoms.get(4);
	}

	/** All text styles of the master, in text type order. */
	public TextMasterStyleAtom[] getTextMasterStyleAtoms() {
		return m_textMasterStyleAtoms.values().toArray(new TextMasterStyleAtom[m_textMasterStyleAtoms.size()]);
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
