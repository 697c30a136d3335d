/*
 * Holds a container record that groups a command-behavior atom, an optional command value and a
 * shared behavior container. Built empty, it owns a fresh atom and a fresh behavior container as
 * its two children, in that order. Parsed from bytes, it scans the child records that follow the
 * 8-byte header and points each typed field at the matching child. Serialization always goes
 * through m_children, so the typed fields act as views into that array.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class TimeCommandBehaviorContainer extends RecordContainer {

	public static final int TYPE = 0xF132;
	public static final int TIMECOMMANDBEHAVIORCONTAINER = 0;
	
	public TimeVariant m_command;
	public TimeBehaviorContainer m_timeBehaviorContainer;
	public TimeCommandBehaviorAtom m_timeCommandBehaviorAtom;

	public TimeCommandBehaviorContainer() {
		super();
		// The low nibble is 0x0F and the instance is 0. No command value is created here, so
		// getCommand returns null until one is set.
		setOptions((short) (TIMECOMMANDBEHAVIORCONTAINER << 4 | 0x0F));
		setType((short) TYPE);
		appendChildRecord(m_timeCommandBehaviorAtom = new TimeCommandBehaviorAtom());
		appendChildRecord(m_timeBehaviorContainer = new TimeBehaviorContainer());
	}
	
	public TimeVariant getCommand() {
		return m_command;
	}
	
	public TimeBehaviorContainer getTimeBehaviorContainer() {
		return m_timeBehaviorContainer;
	}
	
	public TimeCommandBehaviorAtom getTimeCommandBehaviorAtom() {
		return m_timeCommandBehaviorAtom;
	}
	
	public void setCommand(TimeVariant command) {
		this.m_command = command;
	}
	
	public void setTimeBehaviorContainer(TimeBehaviorContainer timeBehaviorContainer) {
		this.m_timeBehaviorContainer = timeBehaviorContainer;
	}
	
	public void setTimeCommandBehaviorAtom(TimeCommandBehaviorAtom timeCommandBehaviorAtom) {
		this.m_timeCommandBehaviorAtom = timeCommandBehaviorAtom;
	}
	
	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Writes the header and m_children. A setter only replaces a field, so it does not change
		// what is written.
		writeOut(getOptions(), getType(), m_children, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
	
	public TimeCommandBehaviorContainer(byte[] source, int startPosition, int limit) {
		readHeader(source, startPosition);
		m_children = Record.findChildRecords(source, startPosition + 8,
				limit - 8);
		// Children of an unrecognised kind stay in m_children but fill no field. If a kind appears
		// twice, the later child wins.
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof TimeCommandBehaviorAtom)
				m_timeCommandBehaviorAtom = (TimeCommandBehaviorAtom) m_children[i];
			else if (m_children[i] instanceof TimeVariant)
				m_command = (TimeVariant) m_children[i];
			else if (m_children[i] instanceof TimeBehaviorContainer)
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
		}
	}
}
