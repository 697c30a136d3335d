/*
 * Holds an 8-byte effect-behavior record: a bit mask of the properties in use, followed by an
 * effect transition int. The boolean accessors are thin wrappers that test or change one bit of
 * m_masks through getFlag and setFlag. Every flag change therefore goes through the same
 * read-modify-write.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TimeEffectBehaviorAtom extends RecordAtom {

	public static final int TYPE = 0xF136;
	public static final int TIMEEFFECTBEHAVIORATOM = 0;

	/**
	 * These are single-bit masks for m_masks. Bits above 0x8 are kept as read but have no
	 * accessor.
	 */
	public static final int fTransitionPropertyUsed = 0x00000001;
	public static final int fTypePropertyUsed = 0x00000002;
	public static final int fProgressPropertyUsed = 0x00000004;
	public static final int fRuntimeContextObsolete = 0x00000008;

	public int m_effectTransition;
	public int m_masks;

	public TimeEffectBehaviorAtom() {
		super();
		setOptions((short) (TIMEEFFECTBEHAVIORATOM << 4 | 0x00));
		setType((short) TYPE);
		setLength(8);
	}

	public int getEffectTransition() {
		return m_effectTransition;
	}

	/**
	 * Returns true when any bit of mask is set in m_masks, so a multi-bit mask only tells whether
	 * at least one of its bits is set.
	 */
	public boolean getFlag(int mask) {
		return (mask & getMasks()) != 0;
	}

	public int getMasks() {
		return m_masks;
	}

	public boolean isProgressPropertyUsed() {
		return getFlag(fProgressPropertyUsed);
	}

	public boolean isRuntimeContextObsolete() {
		return getFlag(fRuntimeContextObsolete);
	}

	public boolean isTransitionPropertyUsed() {
		return getFlag(fTransitionPropertyUsed);
	}

	public boolean isTypePropertyUsed() {
		return getFlag(fTypePropertyUsed);
	}

	public void setEffectTransition(int effectTransition) {
		this.m_effectTransition = effectTransition;
	}

	/**
	 * Sets or clears only the bits in mask and keeps the rest. For example, old 0x5 with mask 0x4
	 * and false gives 0x1.
	 */
	public void setFlag(int mask, boolean value) {
		int old = getMasks();
		setMasks(value ? (old | mask) : (old & ~mask));
	}

	public void setMasks(int masks) {
		this.m_masks = masks;
	}

	public void setProgressPropertyUsed(boolean value) {
		setFlag(fProgressPropertyUsed, value);
	}

	public void setRuntimeContextObsolete(boolean value) {
		setFlag(fRuntimeContextObsolete, value);
	}

	public void setTransitionPropertyUsed(boolean value) {
		setFlag(fTransitionPropertyUsed, value);
	}

	public void setTypePropertyUsed(boolean value) {
		setFlag(fTypePropertyUsed, value);
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		
		// Masks come first and the transition second, matching the parsing constructor's offsets.
		Record.writeLittleEndian(m_masks, out);
		Record.writeLittleEndian(m_effectTransition, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public TimeEffectBehaviorAtom(byte[] source, int posInSource,
			int sourceLength) {
		readHeader(source, posInSource);
		
		m_masks = LittleEndian.getInt(source, posInSource + 0 + 8);
		m_effectTransition = LittleEndian.getInt(source, posInSource + 4 + 8);
	}
}
