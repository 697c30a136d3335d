/*
 * Reads a stream stored in regular sectors, following its chain through the reader's FAT one
 * sector at a time. It tracks both the position in the chain (sectorIndex) and the file location
 * of the loaded sector (sectorLocation), so reset can walk forward from the current sector instead
 * of restarting at entry.sectorStart.
 */
package com.lanrobex.olereader;

import java.io.IOException;
import java.nio.Buffer;

/**
 * Represents an input stream consisting of a set of data split over one or more
 * FAT sectors.
 */
public class OleFatInputStream extends OleInputStream {

	public int sectorIndex;

	public int sectorLocation;

	public void readNextSector() throws IOException {
		int nextSectorLocation = reader.fat.getNextLocation(sectorLocation);
		OleReader.validateSectorLocation(nextSectorLocation);
		readSector(nextSectorLocation);
		sectorIndex++;
	}

	private void readSector(int location) throws IOException {
		((Buffer) sector).clear();
		reader.readSector(location, sector,
				location != reader.maxSectorLocation);
		((Buffer) sector).flip();
		sectorLocation = location;
	}

	/**
	 * Example with 512-byte sectors: pos 1300 needs chain index 2 at offset 276; from index 1 it
	 * takes one FAT step, while from index 3 it restarts at the first sector and takes two.
	 */
	public void reset(int pos) throws IOException {
		int sectorSize = reader.sectorSize;
		int requiredIndex = pos / sectorSize;

		int remainingSize = pos % sectorSize;
		int nextSectorLoc;
		if (requiredIndex >= sectorIndex) {
			requiredIndex = requiredIndex - sectorIndex;
			nextSectorLoc = sectorLocation;
		} else {
			nextSectorLoc = entry.sectorStart;
		}
		while (requiredIndex > 0) {
			nextSectorLoc = reader.fat.getNextLocation(nextSectorLoc);
			requiredIndex--;
			OleReader.validateSectorLocation(nextSectorLoc);
		}
		if (nextSectorLoc != sectorLocation) {
			readSector(nextSectorLoc);
			sectorIndex = pos / sectorSize;
		}
		((Buffer) sector).position(remainingSize);
	}

	public OleFatInputStream(OleReader reader, OleDirManager.DirEntry entry) throws IOException {
		super(reader, entry, reader.sectorSize);
		OleReader.validateSectorLocation(entry.sectorStart);
		readSector(entry.sectorStart);
		sectorIndex = 0;
	}
}
