/*
 * Wraps a timing-condition atom and, only when that atom's trigger object is 1, a client visual
 * element container after it. Parsing reads the atom at a fixed position instead of scanning for
 * children. It then uses the parsed value to decide whether a second child follows.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TimeConditionContainer extends RecordContainer {

	public static final int TYPE = 0xF125;

	public ClientVisualElementContainer m_clientVisualElementContainer;
	public TimeConditionAtom m_timeConditionAtom;

	public TimeConditionContainer() {
		super();
		setOptions((short) (0 << 4 | 0x0F));
		setType((short) TYPE);
		// A new condition has only the atom; the visual element stays null.
		appendChildRecord(m_timeConditionAtom = new TimeConditionAtom());
	}

	public ClientVisualElementContainer getClientVisualElementContainer() {
		return m_clientVisualElementContainer;
	}

	public TimeConditionAtom getTimeConditionAtom() {
		return m_timeConditionAtom;
	}

	public void setClientVisualElementContainer(ClientVisualElementContainer clientVisualElementContainer) {
		this.m_clientVisualElementContainer = clientVisualElementContainer;
	}

	public void setTimeConditionAtom(TimeConditionAtom timeConditionAtom) {
		this.m_timeConditionAtom = timeConditionAtom;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public TimeConditionContainer(byte[] source, int posInSource,
			int sourceLength) {
		readHeader(source, posInSource);

		List lst = new ArrayList(); 
		
		// The atom record spans 24 bytes: its own 8-byte header plus 16 bytes of payload.
		lst.add(m_timeConditionAtom = new TimeConditionAtom(source, posInSource + 0 + 8, 24));
		
		if (1 == m_timeConditionAtom.getTriggerObject()) {
			// The element starts after the container header and the atom (8 + 24 = 32) and takes
			// the rest of the payload. For example, a length of 56 leaves 32 bytes for it.
			lst.add(m_clientVisualElementContainer = new ClientVisualElementContainer(source, posInSource + 24 + 8, getLength() - 24));
		}else { 
			m_clientVisualElementContainer = null; 
		} 		
		
		m_children = (Record[]) lst.toArray(new Record[lst.size()]); 

	}
}
