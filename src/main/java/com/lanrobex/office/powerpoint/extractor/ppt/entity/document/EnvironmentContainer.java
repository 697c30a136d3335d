package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The document's environment (DocumentTextInfoContainer / Environment, type 1010): the font collection, the default text styles and other records, which are kept as read.
 */
public class EnvironmentContainer extends RecordContainer {

	private static final long serialVersionUID = 1L;

	public static final int TYPE = 1010;

	public EnvironmentContainer(byte[] source, int start, int length) {
		readHeader(source, start);
		int dataLength = Math.max(0, Math.min(Math.min(getLength(), length - 8), source.length - start - 8));
		m_children = Record.findChildRecords(source, start + 8, dataLength);
	}

	/** The first child of that class, or null. */
	public <T extends Record> T getChild(Class<T> cls) {
		for (Record r : m_children) {
			if (cls.isInstance(r)) {
				return cls.cast(r);
			}
		}
		return null;
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}
}
