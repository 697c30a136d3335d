/*
 * Duplicates every write, flush and close to two output streams, always the first then the second.
 */
package com.lanrobex.util;

import java.io.IOException;
import java.io.OutputStream;

public class TeeOutputStream extends OutputStream {

	public OutputStream _s1;

	public OutputStream _s2;

	public TeeOutputStream(OutputStream o1, OutputStream o2) {
		_s1 = o1;
		_s2 = o2;
	}

	@Override
	public void close() throws IOException {
		// As in each method here, an exception from _s1 means _s2 is never reached, so it stays
		// open.
		_s1.close();
		_s2.close();
	}

	@Override
	public void flush() throws IOException {
		_s1.flush();
		_s2.flush();
	}

	@Override
	public void write(int oneByte) throws IOException {
		_s1.write(oneByte);
		_s2.write(oneByte);
	}

	@Override
	public void write(byte[] buffer) throws IOException {
		_s1.write(buffer);
		_s2.write(buffer);
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException {
		_s1.write(buffer, offset, count);
		_s2.write(buffer, offset, count);
	}

}
