package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The zoom and origin of a view (ZoomViewInfoAtom, type 1021): the current scale as two
 * fractions, the previous user scale, the origin of the view, and two flags.
 */
public class ZoomViewInfoAtom extends RecordAtom {

	public static final int TYPE = 1021;
	public static final int LENGTH = 52;

	/** Current scale: x numerator, x denominator, y numerator, y denominator. */
	public int[] m_curScale = { 1, 1, 1, 1 };
	/** Previous scale set by the user, same layout. */
	public int[] m_prevUserScale = { 1, 1, 1, 1 };
	/** Last view size, kept as read (x, y). */
	public int[] m_lastViewSize = new int[2];
	public int m_originX;
	public int m_originY;
	public byte m_useVarScale;
	public byte m_draftMode;
	public short m_unused;

	public ZoomViewInfoAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(LENGTH);
	}

	public ZoomViewInfoAtom(byte[] source, int start, int length) {
		readHeader(source, start);
		int offset = start + 8;
		if (length - 8 < LENGTH || source.length - offset < LENGTH) {
			return;
		}
		for (int i = 0; i < 4; i++) {
			m_curScale[i] = LittleEndian.getInt(source, offset + i * 4);
			m_prevUserScale[i] = LittleEndian.getInt(source, offset + 16 + i * 4);
		}
		m_lastViewSize[0] = LittleEndian.getInt(source, offset + 32);
		m_lastViewSize[1] = LittleEndian.getInt(source, offset + 36);
		m_originX = LittleEndian.getInt(source, offset + 40);
		m_originY = LittleEndian.getInt(source, offset + 44);
		m_useVarScale = source[offset + 48];
		m_draftMode = source[offset + 49];
		m_unused = LittleEndian.getShort(source, offset + 50);
	}

	public int getOriginX() {
		return m_originX;
	}

	public int getOriginY() {
		return m_originY;
	}

	public boolean isUseVarScale() {
		return m_useVarScale != 0;
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(LENGTH);
		writeOutHeader(out);
		for (int v : m_curScale) {
			writeLittleEndian(v, out);
		}
		for (int v : m_prevUserScale) {
			writeLittleEndian(v, out);
		}
		writeLittleEndian(m_lastViewSize[0], out);
		writeLittleEndian(m_lastViewSize[1], out);
		writeLittleEndian(m_originX, out);
		writeLittleEndian(m_originY, out);
		out.write(m_useVarScale);
		out.write(m_draftMode);
		writeLittleEndian(m_unused, out);
	}
}
