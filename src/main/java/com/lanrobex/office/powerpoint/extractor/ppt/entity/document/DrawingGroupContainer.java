package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtRecordFactoryPPT;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The drawing group of the document (DrawingGroupContainer, type 1035): an OfficeArt drawing
 * group (OfficeArtDggContainer) whose BLIP store lists the pictures of the document; shapes
 * name a picture by its 1-based place in that store. The bytes are kept as read.
 */
public class DrawingGroupContainer extends RecordAtom {

	private static final long serialVersionUID = 1L;

	public static final int TYPE = 1035;

	public byte[] m_data;
	public transient OliveArtContainer m_dggContainer;

	public DrawingGroupContainer(byte[] source, int start, int length) {
		readHeader(source, start);
		int dataLength = Math.max(0, Math.min(Math.min(getLength(), length - 8), source.length - start - 8));
		m_data = new byte[dataLength];
		System.arraycopy(source, start + 8, m_data, 0, dataLength);
	}

	/** The OfficeArtDggContainer, or null. */
	public OliveArtContainer getDggContainer() {
		if (m_dggContainer == null && m_data.length >= 8) {
			OliveArtRecord r = OliveArtRecordFactoryPPT.INSTANCE.readRecord(m_data, 0);
			if (r instanceof OliveArtContainer && r.getType() == OliveArtContainer.DGG_CONTAINER) {
				m_dggContainer = (OliveArtContainer) r;
			}
		}
		return m_dggContainer;
	}

	/**
	 * The entries of the BLIP store in order (entry i is picture i + 1); an entry that is not a
	 * BSE is null.
	 */
	public List<OliveArtBSE> getBlipStoreEntries() {
		List<OliveArtBSE> entries = new ArrayList<OliveArtBSE>();
		OliveArtContainer dgg = getDggContainer();
		OliveArtRecord store = dgg != null ? dgg.getChildById(OliveArtContainer.BSTORE_CONTAINER) : null;
		if (store instanceof OliveArtContainer) {
			for (OliveArtRecord r : ((OliveArtContainer) store).getChildRecords()) {
				entries.add(r instanceof OliveArtBSE ? (OliveArtBSE) r : null);
			}
		}
		return entries;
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
