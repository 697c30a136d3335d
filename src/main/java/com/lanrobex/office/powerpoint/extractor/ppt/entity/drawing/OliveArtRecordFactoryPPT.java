package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.oliveart.record.OliveArtUnknownRecord;
import com.lanrobex.office.compound.util.LittleEndian;
/**
 * The record factory for the OfficeArt data of PowerPoint binary files: the drawing, group and
 * shape containers, the shape records (FSP, FSPGR, FOPT, anchors) and PowerPoint's client data
 * and client textbox; any other container is a plain container, any other atom an unknown record.
 */
public class OliveArtRecordFactoryPPT implements OliveArtRecordFactory {

	public static final OliveArtRecordFactoryPPT INSTANCE = new OliveArtRecordFactoryPPT();

	@Override
	public OliveArtRecord createRecord(byte[] data, int offset) {
		short options = LittleEndian.getShort(data, offset);
		short type = LittleEndian.getShort(data, offset + 2);
		OliveArtRecord record;
		switch (type) {
		case DgContainer.RECORD_TYPE:
			record = new DgContainer();
			break;
		case SpgrContainer.RECORD_TYPE:
			record = new SpgrContainer();
			break;
		case SpContainer.RECORD_TYPE:
			record = new SpContainer();
			break;
		case ShapeAtom.RECORD_TYPE:
			record = new ShapeAtom();
			break;
		case GroupShapeAtom.RECORD_TYPE:
			record = new GroupShapeAtom();
			break;
		case ShapePropertyTable.RECORD_TYPE:
		case ShapePropertyTable.TERTIARY_RECORD_TYPE:
			record = new ShapePropertyTable();
			break;
		case ChildAnchor.RECORD_TYPE:
			record = new ChildAnchor();
			break;
		case ClientAnchor.RECORD_TYPE:
			record = new ClientAnchor();
			break;
		case ClientData.RECORD_TYPE:
			record = new ClientData();
			break;
		case ClientTextBox.RECORD_TYPE:
			record = new ClientTextBox();
			break;
		case OliveArtBSE.RECORD_TYPE:
			record = new OliveArtBSE();
			break;
		default:
			record = (options & 0x000F) == 0x000F ? new OliveArtContainer() : new OliveArtUnknownRecord();
			break;
		}
		record.setOptions(options);
		record.setType(type);
		return record;
	}

	/** The record at offset, filled; null when fewer than 8 bytes are left. */
	public OliveArtRecord readRecord(byte[] data, int offset) {
		if (offset + 8 > data.length) {
			return null;
		}
		OliveArtRecord record = createRecord(data, offset);
		record.fillFields(data, offset, this);
		return record;
	}
}
