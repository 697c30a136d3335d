/*
 * Reads and writes a 12-byte drawing record that holds one 32-bit client data value after an
 * 8-byte header, in little-endian order. fillFields parses the header and then the value.
 * serialize writes options, type, a length of 4 and then the value.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientData;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.compound.util.LittleEndian;
public class OliveArtClientDataWord extends OliveArtClientData {
    public int m_clientData;

    public OliveArtClientDataWord() {
	super();
	this.setLength(4);
    }

    @Override
    public int fillFields(byte[] data, int offset, OliveArtRecordFactory factory) {
	int bytesRead = readHeader(data, offset);

	// the data value follows the 8-byte record header
	m_clientData = LittleEndian.getInt(data, offset + 8);

	// Adds 8 to the count that readHeader returns, so the result depends on readHeader. The anchor
	// record instead returns a fixed 12.
	return bytesRead + 8;
    }

    public int getClientData() {
	return m_clientData;
    }

    @Override
    public int serialize(byte[] data, int offset) {
	int offset0 = offset;

	LittleEndian.putShort(data, offset, this.getOptions());

	offset += 2;

	LittleEndian.putShort(data, offset, this.getType());

	offset += 2;

	// Writes the payload length as a literal 4, matching getRecordLength().
	LittleEndian.putInt(data, offset, 4);

	offset += 4;

	LittleEndian.putInt(data, offset, m_clientData);

	offset += 4;

	return offset - offset0;
    }

    public void setClientData(int value) {
	m_clientData = value;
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
