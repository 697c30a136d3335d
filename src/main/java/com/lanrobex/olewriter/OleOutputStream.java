/*
 * Adapts one directory entry of an OleWriter to the OutputStream interface by passing its stream
 * index to the writer on every write, seek, position restore and close.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Represents a single OleStream.
 */
public class OleOutputStream extends OutputStream implements IOleOutputStream {

	/**
	 * Reused by the single-byte write so that each call avoids allocating an array.
	 */
	public byte[] byte1;

	public OleWriter writer;
	public int stream;

	/**
	 * @param writer
	 *            Parent writer
	 * @param streamId
	 *            Index of the stream in Directory array
	 */
	public OleOutputStream(OleWriter writer, int streamId) {
		byte1 = new byte[1];
		this.writer = writer;
		stream = streamId;
	}

	@Override
	public void close() throws IOException {
		writer.closeStream(stream);
	}

	/**
	 * Left empty because every write goes straight to the writer, so nothing is buffered here.
	 */
	@Override
	public void flush() {
	}

	@Override
	public void restorePos() {
		writer.restoreStreamPos(stream);
	}

	@Override
	public void seek(long position) throws IOException {
		writer.seekStream(stream, position);
	}

	@Override
	public void write(int oneByte) throws IOException {
		byte1[0] = (byte)(oneByte & 0xff);
		this.writer.writeToStream(stream, byte1, 0, 1);
	}

	@Override
	public void write(byte[] buffer) throws IOException {
		this.writer.writeToStream(stream, buffer, 0, buffer.length);
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException, IndexOutOfBoundsException {
		// The bounds are checked before anything reaches the writer, so an oversized count fails
		// without writing partial output.
		if (buffer.length < offset + count) {
			throw new IndexOutOfBoundsException();
		}
		this.writer.writeToStream(stream, buffer, offset, count);
	}

}
