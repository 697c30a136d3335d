/*
 * Stores a fixed 16-byte timing-condition record as four little-endian ints: trigger object,
 * trigger event, id and delay. They are read and written in that same order after the 8-byte
 * header. Each value is held as a plain int with no range check.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TriggerObject;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TimeConditionAtom extends RecordAtom implements TriggerObject {

	public static final int TYPE = 0xF128;
	public static final int TIMECONDITION = 0;
	
	public int m_delay;
	public int m_id;
	public int m_triggerEvent;
	public int m_triggerObject;
	
	public TimeConditionAtom() {
		super();
		setOptions((short) (TIMECONDITION << 4 | 0x00));
		setType((short) TYPE);
		// The payload is four 4-byte ints, which makes 16 bytes.
		setLength(16);
	}

	public int getDelay() {
		return m_delay;
	}

	public int getId() {
		return m_id;
	}

	public int getTriggerEvent() {
		return m_triggerEvent;
	}

	public int getTriggerObject() {
		return m_triggerObject;
	}

	public void setDelay(int delay) {
		this.m_delay = delay;
	}

	public void setId(int id) {
		this.m_id = id;
	}

	public void setTriggerEvent(int triggerEvent) {
		this.m_triggerEvent = triggerEvent;
	}

	public void setTriggerObject(int triggerObject) {
		this.m_triggerObject = triggerObject;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		
		// Field order must match the parsing constructor, or a written record would read back with
		// its values swapped.
		Record.writeLittleEndian(m_triggerObject, out);
		Record.writeLittleEndian(m_triggerEvent, out);
		Record.writeLittleEndian(m_id, out);
		Record.writeLittleEndian(m_delay, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public TimeConditionAtom(byte[] source, int startPosition, int limit) {
		readHeader(source, startPosition);
		
		// Offsets are the payload position plus 8 for the header. For example, a record at 100 has
		// its delay at 100 + 12 + 8 = 120, and source must hold bytes up to 124.
		m_triggerObject = LittleEndian.getInt(source, startPosition + 0 + 8);
		m_triggerEvent = LittleEndian.getInt(source, startPosition + 4 + 8);
		m_id = LittleEndian.getInt(source, startPosition + 8 + 8);
		m_delay = LittleEndian.getInt(source, startPosition + 12 + 8);
	}

}
