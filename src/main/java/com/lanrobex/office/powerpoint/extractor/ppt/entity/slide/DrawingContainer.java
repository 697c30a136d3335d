package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.DgContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtRecordFactoryPPT;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The drawing of a slide, master or notes page (DrawingContainer, type 1036): an OfficeArt
 * drawing (OfficeArtDgContainer) with the sheet's shapes. The OfficeArt records are read with
 * their own reader; the bytes are kept so that the record is written back unchanged.
 */
public class DrawingContainer extends RecordAtom {

	private static final long serialVersionUID = 1L;

	public static final int TYPE = 1036;

	public byte[] m_data;
	public transient DgContainer m_dgContainer;

	public DrawingContainer(byte[] source, int start, int length) {
		readHeader(source, start);
		int dataLength = Math.max(0, Math.min(Math.min(getLength(), length - 8), source.length - start - 8));
		m_data = new byte[dataLength];
		System.arraycopy(source, start + 8, m_data, 0, dataLength);
	}

	/** The drawing, read on first use; null when the data holds none. */
	public DgContainer getDgContainer() {
		if (m_dgContainer == null) {
			int pos = 0;
			while (pos + 8 <= m_data.length) {
				OliveArtRecord r = OliveArtRecordFactoryPPT.INSTANCE.readRecord(m_data, pos);
				if (r instanceof DgContainer) {
					m_dgContainer = (DgContainer) r;
					break;
				}
				pos += 8 + Math.max(0, r.getLength());
			}
		}
		return m_dgContainer;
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
