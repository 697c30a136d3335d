/*
 * Reads a small stream stored in mini sectors, following its chain through the reader's mini FAT
 * and loading one mini sector at a time via reader.readMiniSector. An empty stream has no chain,
 * so its buffer is positioned at its end and reads stop on the length check without touching any
 * sector.
 */
package com.lanrobex.olereader;

import java.io.IOException;
import java.nio.Buffer;

/**
 * Represents an input stream consisting of a set of data split over one or more
 * mini FAT sectors.
 */
public class OleMiniFatInputStream extends OleInputStream {

	public int miniSectorLocation;

	public OleMiniFatInputStream(OleReader reader, OleDirManager.DirEntry entry)
			throws IOException {
		super(reader, entry, reader.miniSectorSize);
		// -2 marks an empty chain
		if (entry.sectorStart == -2) {
			if (entry.streamSize == 0) {
				((Buffer) sector).position(reader.miniSectorSize);
				miniSectorLocation = -2;
			} else {
				throw new IOException("Invalidate Entry.");
			}
		} else {
			readMiniSector(entry.sectorStart);
		}
	}

	private void readMiniSector(int location) throws IOException {
		((Buffer) sector).clear();
		reader.readMiniSector(location, sector);
		((Buffer) sector).flip();
		miniSectorLocation = location;
	}

	public void readNextSector() throws IOException {
		int nextSectorLocation = reader.miniFat
				.getNextLocation(miniSectorLocation);
		OleReader.validateSectorLocation(nextSectorLocation);
		readMiniSector(nextSectorLocation);
	}

	/**
	 * Unlike the FAT stream, this always walks from entry.sectorStart; with 64-byte mini sectors,
	 * pos 200 takes three steps and lands at offset 8.
	 */
	public void reset(int pos) throws IOException {
		// case when empty stream
		if (pos == 0 && entry.sectorStart == -2) {
			((Buffer) sector).position(reader.miniSectorSize);
			miniSectorLocation = -2;
			return;
		}
		int miniSectorSize = reader.miniSectorSize;
		int newSectorIndex = pos / miniSectorSize;
		int remainSize = pos % miniSectorSize;
		int nextSectorLoc = entry.sectorStart;
		while (newSectorIndex > 0) {
			nextSectorLoc = reader.miniFat.getNextLocation(nextSectorLoc);
			OleReader.validateSectorLocation(nextSectorLoc);
			newSectorIndex--;
		}
		// A mini sector already loaded is only repositioned, not reread.
		if (nextSectorLoc != miniSectorLocation) {
			readMiniSector(nextSectorLoc);
		}
		((Buffer) sector).position(remainSize);
	}

}
