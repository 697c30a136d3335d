package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;

import com.google.common.base.Preconditions;

/**
 * Part of a FAT table
 */
public class FatSector extends OleSector {

	/**
	 * Each entry is a 4-byte int, so one 512-byte sector holds 512 / 4 = 128 entries.
	 */
	public static final int LOCATION_COUNT = 128;

	public long startLocation;
	/**
	 * Fixed at construction from startLocation, so reassigning startLocation later does not move
	 * it. The range checks below use both fields.
	 */
	public final long endLocation;

	/**
	 * @param pos
	 *            Position of this sector in the output file
	 * @param startLocation
	 *            Fat entry number of the first block in this sector
	 * @param buffer
	 *            Temporary byte array
	 * @throws IOException
	 */
	public FatSector(RandomAccessFile file, long pos, long startLocation, byte[] buffer) throws IOException {
		super(file, pos, buffer);
		this.startLocation = startLocation;
		this.endLocation = startLocation + LOCATION_COUNT;
	}

	/**
	 * @param nextBlockLocation
	 *            FAT entry to add
	 * @param buffer
	 *            Temporary byte array
	 */
	public void addDataLocation(int nextBlockLocation, byte[] buffer) throws IOException {
		// Entries are appended at the running offset, and this check allows at most 128 appends.
		Preconditions.checkState(offset < OleHeader.BIG_SECTOR_SIZE);

		BufferUtils.putInt(buffer, 0, nextBlockLocation);
		file.seek(pos + offset);
		file.write(buffer, 0, 4);
		offset += 4;
	}

	/**
	 * Changes the location of "next block in chain". The entry with block
	 * location "location" will now point to "nextLocation"
	 * 
	 * @param location
	 *            Location of the entry to change
	 * @param nextLocation
	 *            New "next block in chain" value
	 * @param buffer
	 *            Temporary byte array
	 * @throws IOException
	 */
	public void changeDataLocation(int location, int nextLocation, byte[] buffer) throws IOException {
		Preconditions.checkArgument(startLocation <= location && location < endLocation);

		BufferUtils.putInt(buffer, 0, nextLocation);

		// Entry location maps to byte (location - startLocation) * 4 of this sector. For example,
		// start 128 and location 130 give byte 8.
		long offset = (location - startLocation) * 4L;
		file.seek(pos + offset);
		file.write(buffer, 0, 4);
	}

	/**
	 * @param location
	 *            Position of the block to be traversed
	 * @param buffer
	 *            Temporary byte array
	 * @return Number of the "next block in chain" of the specified block.
	 * @throws IOException
	 */
	public int getNextLocation(int location, byte[] buffer) throws IOException {
		Preconditions.checkArgument(startLocation <= location && location < endLocation);

		long offset = (location - startLocation) * 4;
		file.seek(pos + offset);
		file.read(buffer, 0, 4);

		// Little-endian 32-bit value
		int nextLocation = 0;
		// Bytes are assembled from the highest address down, so 01 00 00 00 yields 1.
		for (int i = 3; i >= 0; --i) {
			nextLocation <<= 8;
			nextLocation = (nextLocation + (buffer[i] & 0xFF)) & 0xFFFFFFFF;
		}
		return nextLocation;
	}
}
