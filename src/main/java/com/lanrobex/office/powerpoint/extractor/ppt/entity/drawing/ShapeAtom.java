package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.oliveart.record.OliveArtUnknownRecord;
import com.lanrobex.office.compound.util.LittleEndian;
/**
 * A shape's identity (OfficeArtFSP, 0xF00A): the shape type in the instance, the shape id and
 * the flags (group, child, patriarch, deleted, OLE shape, has master, flips, connector, has
 * anchor, background, has shape type).
 */
public class ShapeAtom extends OliveArtUnknownRecord {

	public static final short RECORD_TYPE = (short) 0xF00A;

	public static final int FLAG_GROUP = 0x0001;
	public static final int FLAG_CHILD = 0x0002;
	public static final int FLAG_PATRIARCH = 0x0004;
	public static final int FLAG_DELETED = 0x0008;
	public static final int FLAG_OLE_SHAPE = 0x0010;
	public static final int FLAG_HAVE_MASTER = 0x0020;
	public static final int FLAG_FLIP_H = 0x0040;
	public static final int FLAG_FLIP_V = 0x0080;
	public static final int FLAG_CONNECTOR = 0x0100;
	public static final int FLAG_HAVE_ANCHOR = 0x0200;
	public static final int FLAG_BACKGROUND = 0x0400;
	public static final int FLAG_HAVE_SPT = 0x0800;

	public int spid;
	public int flags;

	public ShapeAtom() {
		setType(RECORD_TYPE);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory factory) {
		int read = super.fillFields(data, offset, factory);
		if (body.length >= 8) {
			spid = LittleEndian.getInt(body, 0);
			flags = LittleEndian.getInt(body, 4);
		}
		return read;
	}

	public int getShapeType() {
		return getInstance();
	}

	public int getShapeId() {
		return spid;
	}

	public int getFlags() {
		return flags;
	}

	public boolean hasFlag(int flag) {
		return (flags & flag) != 0;
	}
}
