package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One font of the font collection (FontEntityAtom, type 4023; its index in the collection is
 * the instance): the face name (32 UTF-16 characters, NUL-padded), the character set, the
 * embedding and font-type flags, and the pitch and family.
 */
public class FontEntityAtom extends RecordAtom {

	private static final long serialVersionUID = 1L;

	public static final int TYPE = 4023;

	public byte[] m_data = new byte[68];

	public FontEntityAtom(byte[] source, int start, int length) {
		readHeader(source, start);
		int n = Math.max(0, Math.min(m_data.length, Math.min(length - 8, source.length - start - 8)));
		System.arraycopy(source, start + 8, m_data, 0, n);
	}

	/** The index of the font in the collection. */
	public int getFontIndex() {
		return getInstance();
	}

	public String getFaceName() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 32; i++) {
			char c = (char) LittleEndian.getUShort(m_data, i * 2);
			if (c == 0) {
				break;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	public int getCharSet() {
		return m_data[64] & 0xFF;
	}

	public boolean isEmbedSubsetted() {
		return (m_data[65] & 0x01) != 0;
	}

	public boolean isRasterFontType() {
		return (m_data[66] & 0x01) != 0;
	}

	public boolean isDeviceFontType() {
		return (m_data[66] & 0x02) != 0;
	}

	public boolean isTrueTypeFontType() {
		return (m_data[66] & 0x04) != 0;
	}

	public boolean isNoFontSubstitution() {
		return (m_data[66] & 0x08) != 0;
	}

	/** Pitch in the low 2 bits, family in the high 4 bits. */
	public int getPitchAndFamily() {
		return m_data[67] & 0xFF;
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(m_data.length);
		writeOutHeader(out);
		out.write(m_data);
	}
}
