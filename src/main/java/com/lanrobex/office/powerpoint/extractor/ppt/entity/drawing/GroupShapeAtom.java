package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.oliveart.record.OliveArtUnknownRecord;
import com.lanrobex.office.compound.util.LittleEndian;
/**
 * The coordinate space of a group's members (OfficeArtFSPGR, 0xF009): left, top, right, bottom.
 */
public class GroupShapeAtom extends OliveArtUnknownRecord {

	public static final short RECORD_TYPE = (short) 0xF009;

	public int left;
	public int top;
	public int right;
	public int bottom;

	public GroupShapeAtom() {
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
