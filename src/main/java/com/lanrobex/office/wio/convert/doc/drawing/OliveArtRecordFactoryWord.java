package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtClientAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtClientData;
import com.lanrobex.office.drawing.oliveart.record.OliveArtClientTextBox;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.oliveart.record.OliveArtUnknownRecord;
import com.lanrobex.office.compound.util.LittleEndian;
/**
 * The record factory for OfficeArt data of Word binary files: containers (version 0xF), blip
 * store entries, and Word's own client anchor, client data and client text box records; any other
 * record is kept as an unknown record.
 */
public class OliveArtRecordFactoryWord implements OliveArtRecordFactory {

	@Override
	public OliveArtRecord createRecord(byte[] data, int offset) {
		short options = LittleEndian.getShort(data, offset);
		short type = LittleEndian.getShort(data, offset + 2);
		OliveArtRecord record;
		if ((options & 0x000F) == 0x000F) {
			record = new OliveArtContainer();
		} else if (type == OliveArtBSE.RECORD_TYPE) {
			record = new OliveArtBSE();
		} else if (type == OliveArtClientAnchor.RECORD_TYPE) {
			record = new OliveArtClientAnchorWord();
		} else if (type == OliveArtClientData.RECORD_TYPE) {
			record = new OliveArtClientDataWord();
		} else if (type == OliveArtClientTextBox.RECORD_TYPE) {
			record = new OliveArtClientTextBoxWord();
		} else {
			record = new OliveArtUnknownRecord();
		}
		record.setOptions(options);
		record.setType(type);
		return record;
	}
}
