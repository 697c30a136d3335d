/*
 * Holds a 20-byte iteration record describing how an effect steps through its target, stored as
 * five little-endian ints. The five are interval, iterate type, direction, interval type and a
 * flag word. The constant groups name the accepted values for the type, interval-type and
 * direction fields. The f...PropertyUsed bits in m_flags record which of the four properties are
 * in use, and the boolean accessors read and change single bits of m_flags through getFlag and
 * setFlag.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TimeIterateDataAtom extends RecordAtom {

	public static final int TYPE = 0xF140;
	public static final int TIMEITERATEDATAATOM = 0;

	// iterate type
	public static final int IterateType_AllAtOnce = 0;
	public static final int IterateType_ByWord = 1;
	public static final int IterateType_ByLetter = 2;

	// iterate interval type
	public static final int IterateIntervalType_Seconds = 0;
	public static final int IterateIntervalType_Percentage = 1;
	
	// iterate direction
	public static final int IterateDirection_Backwards = 0;
	public static final int IterateDirection_Forwards = 1;

	/**
	 * These are bit masks for m_flags. For example, flags 0x0A means the type and interval-type
	 * properties are used, while direction and interval are not.
	 */
	public static final int fIterateDirectionPropertyUsed = 0x00000001;
	public static final int fIterateTypePropertyUsed = 0x00000002;
	public static final int fIterateIntervalPropertyUsed = 0x00000004;
	public static final int fIterateIntervalTypePropertyUsed = 0x00000008;
	
	public int m_flags;
	public int m_iterateDirection;
	public int m_iterateInterval;
	public int m_iterateIntervalType;
	public int m_iterateType;

	public TimeIterateDataAtom() {
		super();
		setOptions((short) (TIMEITERATEDATAATOM << 4 | 0x00));
		setType((short) TYPE);
		// Five 4-byte ints make a 20-byte payload.
		setLength(20);
	}

	/**
	 * Returns true when any bit of mask is set in m_flags.
	 */
	public boolean getFlag(int mask) {
		return (mask & getFlags()) != 0;
	}

	public int getFlags() {
		return m_flags;
	}

	public int getIterateDirection() {
		return m_iterateDirection;
	}

	public int getIterateInterval() {
		return m_iterateInterval;
	}

	public int getIterateIntervalType() {
		return m_iterateIntervalType;
	}

	public int getIterateType() {
		return m_iterateType;
	}

	public boolean isIterateDirectionPropertyUsed() {
		return getFlag(fIterateDirectionPropertyUsed);
	}

	public boolean isIterateIntervalPropertyUsed() {
		return getFlag(fIterateIntervalPropertyUsed);
	}

	public boolean isIterateIntervalTypePropertyUsed() {
		return getFlag(fIterateIntervalTypePropertyUsed);
	}

	public boolean isIterateTypePropertyUsed() {
		return getFlag(fIterateTypePropertyUsed);
	}

	/**
	 * A read-modify-write of m_flags that keeps the other bits. For example, 0x0A with mask 0x1
	 * and true gives 0x0B.
	 */
	public void setFlag(int mask, boolean value) {
		int old = getFlags();
		setFlags(value ? (old | mask) : (old & ~mask));
	}

	public void setFlags(int flags) {
		this.m_flags = flags;
	}

	/**
	 * No check is made that the value is one of the IterateDirection constants; any int is stored
	 * and written.
	 */
	public void setIterateDirection(int iterateDirection) {
		this.m_iterateDirection = iterateDirection;
	}

	public void setIterateDirectionPropertyUsed(boolean value) {
		setFlag(fIterateDirectionPropertyUsed, value);
	}

	public void setIterateInterval(int iterateInterval) {
		this.m_iterateInterval = iterateInterval;
	}

	public void setIterateIntervalPropertyUsed(boolean value) {
		setFlag(fIterateIntervalPropertyUsed, value);
	}

	public void setIterateIntervalType(int iterateIntervalType) {
		this.m_iterateIntervalType = iterateIntervalType;
	}

	public void setIterateIntervalTypePropertyUsed(boolean value) {
		setFlag(fIterateIntervalTypePropertyUsed, value);
	}

	public void setIterateType(int iterateType) {
		this.m_iterateType = iterateType;
	}

	public void setIterateTypePropertyUsed(boolean value) {
		setFlag(fIterateTypePropertyUsed, value);
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		
		// The interval is written first and the flags last, the same order in which the parsing
		// constructor reads offsets 8 through 24.
		Record.writeLittleEndian(m_iterateInterval, out);
		Record.writeLittleEndian(m_iterateType, out);
		Record.writeLittleEndian(m_iterateDirection, out);
		Record.writeLittleEndian(m_iterateIntervalType, out);
		Record.writeLittleEndian(m_flags, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
	
	public TimeIterateDataAtom(byte[] source, int startPosition, int limit) {
		readHeader(source, startPosition);
		// Each field sits 4 bytes after the previous one, past the 8-byte header. A record at
		// position p therefore needs source to hold bytes up to p + 28.
		m_iterateInterval = LittleEndian.getInt(source, startPosition + 0 + 8);
		m_iterateType = LittleEndian.getInt(source, startPosition + 4 + 8);
		m_iterateDirection = LittleEndian.getInt(source, startPosition + 8 + 8);
		m_iterateIntervalType = LittleEndian.getInt(source, startPosition + 12 + 8);
		m_flags = LittleEndian.getInt(source, startPosition + 16 + 8);
	}
}
