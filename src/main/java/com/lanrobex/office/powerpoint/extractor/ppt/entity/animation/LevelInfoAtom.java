/*
 * Reads and writes an atom record whose body is one 32-bit little-endian level value. It is parsed
 * from the bytes after the 8-byte header and written back after the header by writeOut.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class LevelInfoAtom extends RecordAtom {

	public static final int TYPE = 0x2b0a;
	public static final int LEVELINFOATOM = 0x0000;
	public int m_level;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * len is ignored, and exactly 4 body bytes are read. For example, bytes 02 00 00 00 give
	 * m_level = 2.
	 */
	public LevelInfoAtom(byte[] source, int start, int len) {
		// Grab the header
		readHeader(source, start);
		// Grab the argument
		m_level = LittleEndian.getInt(source, start + 8);
	}

	public LevelInfoAtom() {
		setOptions((short) (0x0000));
		setType((short) (TYPE));
		// The declared body length of 4 matches the one int written by writeOut.
		setLength(4);
	}

	/**
	 * @return the level
	 */
	public int getLevel() {
		return m_level;
	}

	/**
	 * @param level the level to set
	 */
	public void setLevel(int level) {
		this.m_level = level;
	}

	@Override
	public void writeOut(OutputStream os) throws IOException {
		writeOutHeader(os);
		// The value is written back in the same little-endian form that the parsing constructor
		// reads.
		Record.writeLittleEndian(m_level, os);
	}
}
