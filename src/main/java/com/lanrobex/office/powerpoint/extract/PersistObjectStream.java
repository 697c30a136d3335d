/*
 * Presents one persist record of the PowerPoint document stream as a bounded stream with its own
 * position, which is zero at the record's first header byte. The constructor moves the document
 * stream to the record's offset. The record length is read lazily from the record's 8-byte header.
 * Each read first realigns the document stream and any cipher with the logical position, then
 * reads and decrypts.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.Crypto;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;

import com.google.common.base.Preconditions;

public class PersistObjectStream extends PositionInputStream {
	public PositionInputStream stream;
	public long baseStreamPosition;
	public long position;
	/**
	 * Stays -1 until the header is read or a length is passed in; after that it holds the whole
	 * record size, header included.
	 */
	public int dataLength;
	public int persistId;
	public Crypto crypto;

	/**
	 * 定位到指定持久对象在文档流中的位置
	 * 
	 * @param persistId
	 */
	public PersistObjectStream(OLEReaderWrapper store, int persistId) throws IOException {
		final int offset = store.getOffset(persistId);
		if (offset == -1) {
			throw new FileCorruptedException();
		}
		this.persistId = persistId;
		stream = store.getPowerPointDocument();
		stream.position(offset);
		baseStreamPosition = stream.position();
		position = 0;
		dataLength = -1;
	}

	/**
	 * Set the data length to a pre-determined value, preventing a header read.
	 * 
	 * @param store
	 * @param persistId
	 * @param dataLength
	 * @throws IOException
	 */
	public PersistObjectStream(OLEReaderWrapper store, int persistId, int dataLength) throws IOException {
		this(store, persistId);
		this.dataLength = dataLength;
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	/**
	 * One-byte scratch buffer that read() passes through the cipher.
	 */
	public byte[] tmp = new byte[1];

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		readHeaderIfNeeded();

		if (position < dataLength) {
			setSafePosition();

			int r = (int) Math.min(len, dataLength - position);
			if (stream.read(b, off, r) != r) {
				throw new FileCorruptedException();
			}
			if (crypto != null) {
				crypto.crypt(b, off, r);
			}
			position += r;
			return r;
		}

		// At the end of the record this returns -1.
		return -1;
	}

	private void readHeaderIfNeeded() throws IOException {
		if (dataLength == -1) {

			byte[] head = new byte[8];
			if (stream.read(head) != 8) {
				throw new FileCorruptedException();
			}

			// seek back to the start of the record
			stream.position(baseStreamPosition);

			if (crypto != null) {
				crypto.crypt(head, 0, 8);
				// Decrypting the header advanced the cipher, so restarting the block puts it back
				// in step with position 0, where the stream now sits.
				crypto.initBlock(persistId);
			}

			// The length field excludes the header, so a field of 100 gives a dataLength of 108.
			dataLength = LittleEndian.getInt(head, 4) + 8;
		}
	}

	@Override
	public void position(long position) throws IOException {
		readHeaderIfNeeded();

		// Moving to exactly dataLength is allowed and leaves the stream at its end.
		if (position < 0 || position > dataLength) {
			throw new IOException();
		}
		this.position = position;
	}

	@Override
	public long position() throws IOException {
		return position;
	}

	private void setSafePosition() throws IOException {
		long s = stream.position();
		long p = s - baseStreamPosition;
		if (position != p) {
			stream.position(baseStreamPosition + position);

			if (crypto != null) {
				// Moving forward advances the cipher by the gap, so going from 10 to 30 skips 20.
				// Moving back restarts the block and skips from the record start, so going from 40
				// to 30 skips 30.
				if (p < position) {
					crypto.skip((int) (position - p));
				}
				else {
					crypto.initBlock(persistId);
					crypto.skip((int) position);
				}
			}
		}
	}

	@Override
	public long size() throws IOException {
		readHeaderIfNeeded();
		return dataLength;
	}

	@Override
	public int read() throws IOException {
		readHeaderIfNeeded();

		if (position < dataLength) {
			setSafePosition();

			int b = stream.read();
			if (b == -1) {
				throw new FileCorruptedException();
			}
			if (crypto != null) {
				tmp[0] = (byte) b;
				crypto.crypt(tmp, 0, 1);
				b = tmp[0] & 0xFF;
			}
			position++;
			return b;
		}

		return -1;
	}

	@Override
	public long skip(long idx) throws IOException {
		long old = position;
		// Because this goes through position(long), skipping past either end throws IOException
		// instead of being clamped.
		position(position + idx);
		return position - old;
	}

	@Override
	public void close() throws IOException {
		stream.close();
	}

	public void setCryptoInfo(CryptionInfo ci) {
		// The cipher has to be set before the header is read, since the header is decrypted too,
		// and it can be set only once.
		Preconditions.checkState(dataLength == -1);
		Preconditions.checkState(crypto == null);
		if (ci != null) {
			crypto = ci.createCipher();
			crypto.initBlock(persistId);
		}
	}

	public long getPersistOffset() {
		return baseStreamPosition;
	}
}
