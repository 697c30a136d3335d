package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.ParaBuild;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Fixed 16-byte body: two ints, then four single-byte flags, then one int.
 */
public class ParaBuildAtom
		extends
		RecordAtom
		implements
		ParaBuild {
	public int m_paraBuild;

	public int m_buildLevel;

	public byte m_animBackground;

	public byte m_reverse;

	public byte m_userSetAnimBackground;

	public byte m_automatic;

	public int m_delayTime;

	public static final int TYPE = 0x2B09;

	public static final int PARABUILDATOM = 0x0000;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * Body offsets after the 8-byte header are: paraBuild 0, buildLevel 4, the four flag bytes 8
	 * to 11, delayTime 12. For example, with start = 100, delayTime is read from bytes 120 to 123.
	 * len is not checked.
	 */
	public ParaBuildAtom(byte[] source, int start, int len) {
		// Grab the header
		readHeader(source, start);

		// Get the argument
		int i = 0;
		// i is always 0, so the offsets depend only on start.
		this.m_paraBuild = LittleEndian.getInt(source, i + start + 8);
		this.m_buildLevel = LittleEndian.getInt(source, i + start + 4 + 8);
		this.m_animBackground = source[i + start + 8 + 8];
		this.m_reverse = source[i + start + 9 + 8];
		this.m_userSetAnimBackground = source[i + start + 10 + 8];
		this.m_automatic = source[i + start + 11 + 8];
		this.m_delayTime = LittleEndian.getInt(source, i + start + 12 + 8);
	}

	public ParaBuildAtom() {
		setOptions((short) (0x0001));
		setType((short) (TYPE));
		// 4 + 4 + 1 + 1 + 1 + 1 + 4 = 16 bytes, the exact size that writeOut emits.
		setLength(16);
	}

	/**
	 * @return the animBackground
	 */
	public byte getAnimBackground() {
		return m_animBackground;
	}

	/**
	 * @return the automatic
	 */
	public byte getAutomatic() {
		return m_automatic;
	}

	/**
	 * @return the buildLevel
	 */
	public int getBuildLevel() {
		return m_buildLevel;
	}

	/**
	 * @return the delayTime
	 */
	public int getDelayTime() {
		return m_delayTime;
	}

	/**
	 * @return the paraBuild
	 */
	public int getParaBuild() {
		return m_paraBuild;
	}

	/**
	 * @return the reverse
	 */
	public byte getReverse() {
		return m_reverse;
	}

	/**
	 * @return the userSetAnimBackground
	 */
	public byte getUserSetAnimBackground() {
		return m_userSetAnimBackground;
	}

	/**
	 * @param animBackground the animBackground to set
	 */
	public void setAnimBackground(byte animBackground) {
		this.m_animBackground = animBackground;
	}

	/**
	 * @param automatic the automatic to set
	 */
	public void setAutomatic(byte automatic) {
		this.m_automatic = automatic;
	}

	/**
	 * @param buildLevel the buildLevel to set
	 */
	public void setBuildLevel(int buildLevel) {
		this.m_buildLevel = buildLevel;
	}

	/**
	 * @param delayTime the delayTime to set
	 */
	public void setDelayTime(int delayTime) {
		this.m_delayTime = delayTime;
	}

	/**
	 * @param paraBuild the paraBuild to set
	 */
	public void setParaBuild(int paraBuild) {
		this.m_paraBuild = paraBuild;
	}

	/**
	 * @param reverse the reverse to set
	 */
	public void setReverse(byte reverse) {
		this.m_reverse = reverse;
	}

	/**
	 * @param userSetAnimBackground the userSetAnimBackground to set
	 */
	public void setUserSetAnimBackground(byte userSetAnimBackground) {
		this.m_userSetAnimBackground = userSetAnimBackground;
	}

	@Override
	public void writeOut(OutputStream os) throws IOException {
		// Fields are written in the same order and widths that the parsing constructor reads them,
		// so changing the order breaks round-tripping. os.write keeps the low 8 bits of each byte
		// field, so negative byte values read back unchanged.
		writeOutHeader(os);
		Record.writeLittleEndian(m_paraBuild, os);
		Record.writeLittleEndian(m_buildLevel, os);
		os.write(m_animBackground);
		os.write(m_reverse);
		os.write(m_userSetAnimBackground);
		os.write(m_automatic);
		Record.writeLittleEndian(m_delayTime, os);
	}
}
