package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The placeholder a shape stands for (OEPlaceholderAtom, type 3011): its position on the sheet's
 * placeholder list, its type (placement id, see Placeholder) and its size (0 full, 1 half, 2
 * quarter).
 */
public class PlaceholderAtom extends RecordAtom {

	private static final long serialVersionUID = 1L;

	public static final int TYPE = 3011;

	public byte[] m_data = new byte[8];

	public PlaceholderAtom(byte[] source, int start, int length) {
		readHeader(source, start);
		int n = Math.max(0, Math.min(8, Math.min(length - 8, source.length - start - 8)));
		System.arraycopy(source, start + 8, m_data, 0, n);
	}

	public int getPosition() {
		return LittleEndian.getInt(m_data, 0);
	}

	public int getPlacementId() {
		return m_data[4] & 0xFF;
	}

	public int getSize() {
		return m_data[5] & 0xFF;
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
