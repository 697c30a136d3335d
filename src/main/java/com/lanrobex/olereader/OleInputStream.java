package com.lanrobex.olereader;

import com.lanrobex.office.io.PositionInputStream;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Provides a way for clients to read in the data on a stream.
 */
public abstract class OleInputStream extends PositionInputStream {

	public OleReader reader;

	public OleDirManager.DirEntry entry;

	public int markPosition;

	public int position;

	public ByteBuffer sector;

	private int sectorAvailable() {
		return sector.remaining();
	}

	public abstract void readNextSector() throws IOException;

	public abstract void reset(int pos) throws IOException;

	public OleInputStream(OleReader reader, OleDirManager.DirEntry entry, int sectorSize)
			throws IOException {
		this.reader = reader;
		this.entry = entry;
		sector = ByteBuffer.allocate(sectorSize);
		markPosition = 0;
		position = 0;
	}

	/**
	 * Returns an estimate of the number of remaining bytes in this stream.
	 */
	public int available() throws IOException {
		return (int) (entry.streamSize - position);
	}

	/**
	 * Returns the name of this stream.
	 */
	public String getStreamName() {
		return entry.name;
	}

	/**
	 * Sets a mark position in this stream.
	 */
	public synchronized void mark(int readlimit) {
		markPosition = position;
	}

	/**
	 * Returns the current offset for this stream.
	 */
	public synchronized long position() {
		return position;
	}

	/**
	 * Returns an unsigned 8-bit byte read from this stream, or <code>-1</code>
	 * if there are no more bytes left to read.
	 */
	public int read() throws IOException {
		if (position < entry.streamSize) {
			if (sectorAvailable() == 0) {
				readNextSector();
			}
			byte result = sector.get();
			position++;
			return result & 0xFF;
		} else {
			return -1;
		}
	}

	/**
	 * Reads up to <code>len</code> bytes of data from this stream into an array
	 * of bytes. This method will return number of bytes actually read. Will
	 * return -1 if the stream has been read to its end.
	 */
	public int read(byte[] buffer, int offset, int len) throws IOException {
		/*
		 * From Stream: in the max case, should read count bytes if count <=
		 * streamRemainingSize continue reading till it ends
		 */
		int toRead;
		if (position < entry.streamSize) {
			int streamRemSize = (int) (entry.streamSize - position);
			int avail = sectorAvailable();
			if (avail >= len) {
				// read the buffer within one sector
				toRead = Math.min(streamRemSize, len);
				sector.get(buffer, offset, toRead);
				position += toRead;
				return toRead;
			} else {
				int remLen = len;
				while (remLen > 0) {
					if (streamRemSize == 0) {
						// finished reading
						return len - remLen;
					} else if (avail == 0) {
						readNextSector();
						avail = sectorAvailable();
					}
					// read from the sector
					toRead = Math.min(remLen, avail);
					toRead = Math.min(toRead, streamRemSize);

					sector.get(buffer, offset + (len - remLen), toRead);
					position += toRead;
					avail = sectorAvailable();
					remLen -= toRead;
					streamRemSize -= toRead;
				}
				return len;
			}
		} else {
			return -1;
		}
	}

	public synchronized void reset() throws IOException {
		seek(markPosition);
	}

	/**
	 * Moves to target; the end of a non-empty stream is reached by reading its last byte.
	 */
	private void seek(int target) throws IOException {
		if (target > 0 && target == entry.streamSize) {
			//move to the end of file;
			reset(target - 1);
			position = target - 1;
			read();
		} else {
			reset(target);
			position = target;
		}
	}

	public long size() {
		return entry.streamSize;
	}

	public long skip(long l) throws IOException {
		if (l < 0) {
			throw new IOException();
		} else {
			int target = (int) Math.min(position + l, entry.streamSize);
			int toSkip = target - position;
			if (toSkip <= sectorAvailable()) {
				((Buffer) sector).position(sector.position() + toSkip);
				position = target;
			} else {
				seek(target);
			}
			return toSkip;
		}
	}

	public boolean markSupported() {
		return true;
	}

	public synchronized void position(long newPosition) throws IOException {
		if (newPosition < 0 || newPosition > entry.streamSize) {
			throw new IllegalArgumentException();
		} else {
			if (newPosition == entry.streamSize) {
				//move to the end of file;
				reset((int) newPosition - 1);
				position = (int) newPosition - 1;
				read();
			} else {
				reset((int) newPosition);
				position = (int) newPosition;
			}
		}
	}
}
