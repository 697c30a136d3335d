package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.oliveart.record.OliveArtUnknownRecord;
import com.lanrobex.office.compound.util.LittleEndian;
/**
 * The place of a group member in its group's coordinate space (OfficeArtChildAnchor, 0xF00F):
 * left, top, right, bottom.
 */
public class ChildAnchor extends OliveArtUnknownRecord {

	public static final short RECORD_TYPE = (short) 0xF00F;

	public int left;
	public int top;
	public int right;
	public int bottom;

	public ChildAnchor() {
		setType(RECORD_TYPE);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory factory) {
		int read = super.fillFields(data, offset, factory);
		if (body.length >= 16) {
			left = LittleEndian.getInt(body, 0);
			top = LittleEndian.getInt(body, 4);
			right = LittleEndian.getInt(body, 8);
			bottom = LittleEndian.getInt(body, 12);
		}
		return read;
	}
}
