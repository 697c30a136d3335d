/*
 * Backs the OLE reader with a PositionInputStream, passing the length, position, seek and read
 * calls straight to it so the base class can parse the header and sectors.
 */
package com.lanrobex.olereader;

import com.lanrobex.office.io.PositionInputStream;

import java.io.IOException;
import java.nio.ByteBuffer;

public class OleStreamReader extends OleReader {

	public OleStreamReader(PositionInputStream stream) throws IOException {
		in = stream;
		// The stream must be assigned first, because header parsing reads through these overrides.
		initWithHeader();
	}

	@Override
	public long length() throws IOException {
		return in.size();
	}

	@Override
	public long position() throws IOException {
		return in.position();
	}

	@Override
	public int read(ByteBuffer buffer) throws IOException {
		return in.read(buffer);
	}

	@Override
	public void position(long newPos) throws IOException {
		in.position(newPos);
	}

	public PositionInputStream in;

}
