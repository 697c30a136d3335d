package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.oliveart.record.OliveArtUnknownRecord;
import com.lanrobex.office.compound.util.LittleEndian;
/**
 * The place of a top-level shape on the sheet (OfficeArtClientAnchor, 0xF010), in master units
 * (576 per inch): a SmallRectStruct (top, left, right, bottom as shorts) or, in 16 bytes, a
 * RectStruct of ints.
 */
public class ClientAnchor extends OliveArtUnknownRecord {

	public static final short RECORD_TYPE = (short) 0xF010;

	public int top;
	public int left;
	public int right;
	public int bottom;

	public ClientAnchor() {
		setType(RECORD_TYPE);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory factory) {
		int read = super.fillFields(data, offset, factory);
		if (body.length >= 16) {
			top = LittleEndian.getInt(body, 0);
			left = LittleEndian.getInt(body, 4);
			right = LittleEndian.getInt(body, 8);
			bottom = LittleEndian.getInt(body, 12);
		} else if (body.length >= 8) {
			top = LittleEndian.getShort(body, 0);
			left = LittleEndian.getShort(body, 2);
			right = LittleEndian.getShort(body, 4);
			bottom = LittleEndian.getShort(body, 6);
		}
		return read;
	}
}
