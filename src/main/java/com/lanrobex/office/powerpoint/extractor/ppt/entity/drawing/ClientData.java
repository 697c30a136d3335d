package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.oliveart.record.OliveArtUnknownRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;

/**
 * PowerPoint's data of a shape (OfficeArtClientData, 0xF011): PowerPoint records such as the
 * placeholder atom, the interactive info and the animation info.
 */
public class ClientData extends OliveArtUnknownRecord {

	public static final short RECORD_TYPE = (short) 0xF011;

	public Record[] records = new Record[0];

	public ClientData() {
		setType(RECORD_TYPE);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory factory) {
		int read = super.fillFields(data, offset, factory);
		records = Record.findChildRecords(body, 0, body.length);
		return read;
	}

	public Record[] getRecords() {
		return records;
	}

	/** The placeholder atom, or null when the shape is no placeholder. */
	public PlaceholderAtom getPlaceholderAtom() {
		for (Record r : records) {
			if (r instanceof PlaceholderAtom) {
				return (PlaceholderAtom) r;
			}
		}
		return null;
	}
}
