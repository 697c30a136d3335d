package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

/**
 * One entry of a StyleTextProp9Atom (StyleTextProp9): extra paragraph formatting, extra character
 * formatting (TextCFException9) and spelling and language data (TextSIException). Character runs
 * refer to an entry by the pp9rt index of their font style.
 */
public class StyleTextProp9 {

	public TextPFException9 m_textPFException9;
	/** The mask of the TextCFException9. */
	public int m_cf9Masks;
	/** The mask of the TextSIException. */
	public int m_siMasks;
	public short m_lid;
	public short m_altLid;
	/** Bytes taken in the source. */
	public int m_size;

	public StyleTextProp9(byte[] source, int offset) {
		int pos = offset;
		m_textPFException9 = new TextPFException9(source, pos);
		pos += m_textPFException9.getSize();

		// TextCFException9: a mask, then pp10 run data (4 bytes) when bit 20 is set
		m_cf9Masks = LittleEndian.getInt(source, pos);
		pos += 4;
		if ((m_cf9Masks & (1 << 20)) != 0) {
			pos += 4;
		}

		// TextSIException: a mask, then spelling, language, alternate language, bidi, pp10 data
		// and smart tags, each only when its bit is set
		m_siMasks = LittleEndian.getInt(source, pos);
		pos += 4;
		if ((m_siMasks & 0x1) != 0) {
			pos += 2;
		}
		if ((m_siMasks & 0x2) != 0) {
			m_lid = LittleEndian.getShort(source, pos);
			pos += 2;
		}
		if ((m_siMasks & 0x4) != 0) {
			m_altLid = LittleEndian.getShort(source, pos);
			pos += 2;
		}
		if ((m_siMasks & 0x40) != 0) {
			pos += 2;
		}
		if ((m_siMasks & 0x20) != 0) {
			pos += 4;
		}
		if ((m_siMasks & 0x200) != 0) {
			int count = LittleEndian.getInt(source, pos);
			pos = (int) Math.min(pos + 4 + 4L * Math.max(0, count), Integer.MAX_VALUE);
		}
		m_size = pos - offset;
	}

	public int getSize() {
		return m_size;
	}

	public TextPFException9 getTextPFException9() {
		return m_textPFException9;
	}

	public short getLid() {
		return m_lid;
	}

	public short getAltLid() {
		return m_altLid;
	}
}
