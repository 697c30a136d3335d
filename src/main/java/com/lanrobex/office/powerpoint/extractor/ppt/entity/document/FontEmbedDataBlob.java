package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The data of an embedded font (FontEmbedDataBlob, type 4024), following its FontEntityAtom;
 * the instance tells the style: 0 regular, 1 bold, 2 italic, 3 bold italic.
 */
public class FontEmbedDataBlob extends RecordAtom {

	private static final long serialVersionUID = 1L;

	public static final int TYPE = 4024;

	public static final int REGULAR = 0;
	public static final int BOLD = 1;
	public static final int ITALIC = 2;
	public static final int BOLD_ITALIC = 3;

	public byte[] m_data;

	public FontEmbedDataBlob(byte[] source, int start, int length) {
		readHeader(source, start);
		int n = Math.max(0, Math.min(Math.min(getLength(), length - 8), source.length - start - 8));
		m_data = new byte[n];
		System.arraycopy(source, start + 8, m_data, 0, n);
	}

	public int getStyle() {
		return getInstance();
	}

	public byte[] getFontData() {
		return m_data;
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
