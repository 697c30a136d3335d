package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A fixed-size data sector for random-access files (also used for generic OLE
 * sectors)
 */
public class OleSector {

	public static final int SECTOR_SIZE = OleHeader.BIG_SECTOR_SIZE;

	public RandomAccessFile file;
	public long pos;
	public int offset;

	/**
	 * @param pos
	 *            Position of this sector in the RandomAccessFile
	 * @param buffer
	 *            Temporary byte array
	 */
	public OleSector(RandomAccessFile file, long pos, byte[] buffer) throws IOException {
		this(file, pos);
		// This calls an overridable method from the constructor, so an override runs before the
		// subclass constructor body and must not depend on its fields.
		reserveInFile(buffer);
	}

	/**
	 * Special constructor for most sectors. Creates and writes the sector
	 * simultaneously
	 * 
	 * @param pos
	 *            Position of this sector in the RandomAccessFile
	 * @param buffer
	 *            Data to write
	 * @param offset
	 *            Data start offset in the buffer
	 * @param length
	 *            Amount of data to write
	 * @param zeroByteArray
	 *            Temporary byte array
	 */
	public OleSector(RandomAccessFile file, long pos, byte[] buffer, int offset, int length, byte[] zeroByteArray)
			throws IOException {
		this(file, pos);
		// At most one sector is written; input beyond 512 bytes is ignored.
		if (length > SECTOR_SIZE) {
			length = SECTOR_SIZE;
		}
		// offset starts at 0, so all length bytes are stored and later writes append after them.
		this.offset = write(buffer, offset, length);
		// Pad the remainder of the sector
		if (length < SECTOR_SIZE) {
			// zeroByteArray must hold at least SECTOR_SIZE - length bytes. For example, length 100
			// pads 412 bytes at pos + 100.
			BufferUtils.prepareForNewBlock(zeroByteArray);
			this.file.seek(pos + this.offset);
			this.file.write(zeroByteArray, 0, SECTOR_SIZE - length);
		}
	}

	public OleSector(RandomAccessFile file, long pos) {
		this.file = file;
		this.pos = pos;
		offset = 0;
	}

	/**
	 * @return Free space remaining in the sector.
	 */
	public int getFreeSpace() {
		return SECTOR_SIZE - offset;
	}

	public int getOffset() {
		return offset;
	}

	/**
	 * Fills the sector's space in the output file with a freshly prepared
	 * block.
	 */
	public void reserveInFile(byte[] buffer) throws IOException {
		// The whole buffer is written, so its length sets how much of the file is reserved.
		BufferUtils.prepareForNewBlock(buffer);

		file.seek(pos);
		file.write(buffer);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Writes a sequence of bytes to the sector. If there is no free room in the
	 * current sector for the whole sequence to be written, only the first bytes
	 * are written.
	 * 
	 * @param inBuffer
	 *            Input buffer to be written
	 * @return Number of bytes actually written
	 */
	public int write(byte[] inBuffer, int inOffset, int length) throws IOException {
		// Clamped to the free space; returns the bytes actually written, which is 0 when the
		// sector is full.
		int toWrite = length;
		int freespace = getFreeSpace();
		if (toWrite > freespace) {
			toWrite = freespace;
		}

		file.seek(pos + offset);
		file.write(inBuffer, inOffset, toWrite);
		offset += toWrite;

		return toWrite;
	}

}
