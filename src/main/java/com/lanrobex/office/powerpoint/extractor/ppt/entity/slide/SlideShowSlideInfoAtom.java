package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * How a slide is shown in a slide show (SlideShowSlideInfoAtom, type 1017): its time, sound,
 * transition effect and flags (manual advance, hidden, sound, loop sound, stop sound, auto
 * advance, cursor visible), then the transition speed. The data is kept as read.
 */
public class SlideShowSlideInfoAtom extends RecordAtom {

	private static final long serialVersionUID = 1L;

	public static final int TYPE = 1017;

	public byte[] m_data;

	public SlideShowSlideInfoAtom(byte[] source, int start, int length) {
		readHeader(source, start);
		int n = Math.max(0, Math.min(Math.min(getLength(), length - 8), source.length - start - 8));
		m_data = new byte[n];
		System.arraycopy(source, start + 8, m_data, 0, n);
	}

	/** Time the slide is shown, in milliseconds. */
	public int getSlideTime() {
		return m_data.length >= 4 ? LittleEndian.getInt(m_data, 0) : 0;
	}

	public int getFlags() {
		return m_data.length >= 12 ? LittleEndian.getUShort(m_data, 10) : 0;
	}

	public boolean isManualAdvance() {
		return (getFlags() & 0x0001) != 0;
	}

	/** Whether the slide is left out of the slide show. */
	public boolean isHidden() {
		return (getFlags() & 0x0004) != 0;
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
