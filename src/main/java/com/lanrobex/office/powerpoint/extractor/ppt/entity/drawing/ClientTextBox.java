package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtUnknownRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OliveArtTextBoxWrapper;

/**
 * The text of a shape (OfficeArtClientTextbox, 0xF00D): PowerPoint's text records.
 */
public class ClientTextBox extends OliveArtUnknownRecord {

	public static final short RECORD_TYPE = (short) 0xF00D;

	public ClientTextBox() {
		setType(RECORD_TYPE);
	}

	/** The text records, for the shape with that id. */
	public OliveArtTextBoxWrapper getTextBoxWrapper(int shapeId) {
		return new OliveArtTextBoxWrapper(shapeId, body, 0, body.length);
	}
}
