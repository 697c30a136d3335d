/*
 * Reads and writes a 12-byte drawing record that carries one 32-bit client anchor value after an
 * 8-byte header, all in little-endian order. fillFields parses the header and then the value.
 * serialize writes options, type, a length of 4 and then the value.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.compound.util.LittleEndian;
public class OliveArtClientAnchorWord extends OliveArtClientAnchor {
    public int clientAnchor;

    public OliveArtClientAnchorWord() {
	super();
	this.setLength(4);
    }

    @Override
    public int fillFields(byte[] data, int offset, OliveArtRecordFactory factory) {
	readHeader(data, offset);

	// the anchor value follows the 8-byte record header
	this.clientAnchor = LittleEndian.getInt(data, offset + 8);

	// Reports a fixed 12 bytes consumed (8 for the header plus 4 for the anchor), whatever
	// readHeader returns.
	return 12;
    }

    public int getClientAnchor() {
	return this.clientAnchor;
    }

    @Override
    public int serialize(byte[] data, int offset) {
	int offset0 = offset;

	LittleEndian.putShort(data, offset, this.getOptions());

	offset += 2;

	LittleEndian.putShort(data, offset, this.getType());

	offset += 2;

	// getRecordSize() is 12, so the length field comes out as 12 - 8 = 4, the payload size.
	LittleEndian.putInt(data, offset, this.getRecordSize() - 8);

	offset += 4;

	LittleEndian.putInt(data, offset, this.clientAnchor);

	offset += 4;

	return offset - offset0;
    }

    public void setClientAnchor(int value) {
	this.clientAnchor = value;
    }

    @Override
    public int getRecordLength() {
	return 4;
    }

    @Override
    public int getRecordSize() {
	return 12;
    }

}
