package com.lanrobex.olewriter;

/**
 * A fixed-size in-memory data sector
 */
public class OleMiniSector {

	public byte[] data;
	public int offset;

	public static final int SECTOR_SIZE = OleHeader.MINI_SECTOR_SIZE;

	public OleMiniSector() {
		data = new byte[SECTOR_SIZE];
		clear();
	}

	/**
	 * Called only from the constructor, so offset is never reset after creation.
	 */
	private void clear() {
		BufferUtils.prepareForNewBlock(data);
		offset = 0;
	}

	/**
	 * Returns free space left in the sector
	 * 
	 * @return Free space in bytes
	 */
	public int getFreeSpace() {
		return SECTOR_SIZE - offset;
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
	public int write(byte[] inBuffer) {
		// Truncates to the free space and returns the count; for example, offset 60 and 10 bytes
		// writes 4. The remainder must go to another sector.
		int toWrite = inBuffer.length;
		int freespace = getFreeSpace();
		if (toWrite > freespace) {
			toWrite = freespace;
		}

		System.arraycopy(inBuffer, 0, data, offset, toWrite);
		offset += toWrite;

		return toWrite;
	}

}
