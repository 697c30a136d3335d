/*
 * Reads and writes a 12-byte drawing record that holds one 32-bit client text box value after an
 * 8-byte header, in little-endian order. fillFields parses the header and then the value.
 * serialize writes options, type, a length of 4 and then the value, returning the 12 bytes it
 * wrote.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientTextBox;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.compound.util.LittleEndian;
public class OliveArtClientTextBoxWord extends OliveArtClientTextBox {
    public int clientTextbox;

    public OliveArtClientTextBoxWord() {
	super();
	this.setLength(4);
    }

    @Override
    public int fillFields(byte[] data, int offset, OliveArtRecordFactory factory) {
	int bytesRead = readHeader(data, offset);

	// the text box value follows the 8-byte record header
	this.clientTextbox = LittleEndian.getInt(data, offset + 8);

	// Adds 8 to readHeader's byte count, so the reported size follows readHeader rather than being
	// a fixed 12.
	return bytesRead + 8;
    }

    public int getClientTextbox() {
	return this.clientTextbox;
    }

    @Override
    public int serialize(byte[] data, int offset) {
	int offset0 = offset;

	LittleEndian.putShort(data, offset, this.getOptions());

	offset += 2;

	LittleEndian.putShort(data, offset, this.getType());

	offset += 2;

	// Writes the payload length as a literal 4, the same as getRecordLength(), instead of deriving
	// it from getRecordSize().
	LittleEndian.putInt(data, offset, 4);

	offset += 4;

	LittleEndian.putInt(data, offset, this.clientTextbox);

	offset += 4;

	return offset - offset0;
    }

    public void setClientTextbox(int value) {
	this.clientTextbox = value;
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
