package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A command behaviour (TimeCommandBehaviorAtom, 8 bytes): flags (bit 0 type used, bit 1 command used) and the command type (0 event, 1 call, 2 OLE verb).
 */
public class TimeCommandBehaviorAtom extends RecordAtom {

	public static final int TYPE = 0xF13B;
	public static final int SIZE = 8;

	/** The fields, in file order, each a little-endian 4-byte int. */
	public final int[] m_values = new int[SIZE / 4];

	public TimeCommandBehaviorAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(SIZE);
	}

	public TimeCommandBehaviorAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		for (int i = 0; i < m_values.length && start + 8 + i * 4 + 4 <= source.length && i * 4 + 4 <= getLength(); i++) {
			m_values[i] = LittleEndian.getInt(source, start + 8 + i * 4);
		}
	}

	public int getFlags() {
		return m_values[0];
	}

	public void setFlags(int value) {
		m_values[0] = value;
	}

	/** 0 event, 1 call, 2 OLE verb. */
	public int getCommandBehaviorType() {
		return m_values[1];
	}

	public void setCommandBehaviorType(int value) {
		m_values[1] = value;
	}

	public boolean isTypePropertyUsed() {
		return (m_values[0] & 0x1) != 0;
	}

	public boolean isCommandPropertyUsed() {
		return (m_values[0] & 0x2) != 0;
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(SIZE);
		writeOutHeader(out);
		for (int v : m_values) {
			writeLittleEndian(v, out);
		}
	}
}
