package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A sector reserved for a Master FAT, used to store the locations of FAT
 * sectors. The last 4 bytes hold the location of the next Master FAT sector.
 */
public class MasterFatSector extends OleSector {

	public MasterFatSector(RandomAccessFile file, long pos, byte[] buffer) throws IOException {
		super(file, pos, buffer);
	}

	/**
	 * @param location
	 *            Location of a new FAT sector
	 * @param buffer
	 *            Temporary byte array
	 */
	public void addFatSectorLocation(int location, byte[] buffer) throws IOException {
		// There is no room check here. Callers must confirm getFreeSpace() is at least 4 first, or
		// the next-sector link slot gets overwritten.
		BufferUtils.putInt(buffer, 0, location);
		file.seek(pos + offset);
		file.write(buffer, 0, 4);
		offset += 4;
	}

	/**
	 * @see OleSector#getFreeSpace()
	 */
	@Override
	public int getFreeSpace() {
		// The last 4 bytes are held for the next-sector link, so at most (512 - 4) / 4 = 127 FAT
		// locations fit.
		return SECTOR_SIZE - 4 - offset;
	}

	/**
	 * @see OleSector#reserveInFile(byte[])
	 */
	@Override
	public void reserveInFile(byte[] buffer) throws IOException {
		// The whole buffer is written, so it must be SECTOR_SIZE bytes long. This runs from the
		// OleSector constructor.
		BufferUtils.prepareForNewBlock(buffer);

		// Mark the "next Master FAT sector" link as end of chain
		BufferUtils.putInt(buffer, SECTOR_SIZE - 4, -2);
		file.seek(pos);
		file.write(buffer);
	}

	/**
	 * Links this sector to the next Master FAT sector.
	 * 
	 * @param location
	 *            Location of the next Master FAT sector
	 * @param buffer
	 *            Temporary byte array
	 * @throws IOException
	 */
	public void setNextMasterFatSectorLocation(int location, byte[] buffer) throws IOException {
		BufferUtils.putInt(buffer, 0, location);
		file.seek(pos + SECTOR_SIZE - 4);
		file.write(buffer, 0, 4);
	}

}
