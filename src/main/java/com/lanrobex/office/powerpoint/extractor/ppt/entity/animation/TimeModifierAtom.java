/*
 * Holds an 8-byte time-modifier record: a data type int followed by a data value int, both
 * little-endian after the standard 8-byte header.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TimeModifierAtom extends RecordAtom {
    public static final int TYPE = 0xF129;

	public int m_dataType;
	public int m_dataValue;
	
	public TimeModifierAtom() {
		super();
		setOptions((short) (0 << 4 | 0x00));
		setType((short) TYPE);
		// Two 4-byte ints make an 8-byte payload. The options word is 0 for both version and
		// instance.
		setLength(8);
	}

	public int getDataType() {
		return m_dataType;
	}

	public int getDataValue() {
		return m_dataValue;
	}

	public void setDataType(int dataType) {
		this.m_dataType = dataType;
	}

	public void setDataValue(int dataValue) {
		this.m_dataValue = dataValue;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		
		// Write order matches the read offsets below: type at payload offset 0, value at offset 4.
		Record.writeLittleEndian(m_dataType, out);
		Record.writeLittleEndian(m_dataValue, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public TimeModifierAtom(byte[] source, int posInSource, int sourceLength) {
		readHeader(source, posInSource);
		
		m_dataType = LittleEndian.getInt(source, posInSource + 0 + 8);
		m_dataValue = LittleEndian.getInt(source, posInSource + 4 + 8);
	}

	
}
