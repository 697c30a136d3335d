package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages the Mini FAT table.
 */
public class MiniFatManager {

	public RandomAccessFile file;
	public List<FatSector> fat;
	public int locationCount;
	public int currentSectorLocation;

	public MiniFatManager(RandomAccessFile file) {
		this.file = file;
		fat = new ArrayList<FatSector>();
		locationCount = 0;
		currentSectorLocation = -1;
	}

	/**
	 * Starts a new mini FAT sector at outputFileLength once the tail sector holds 128 entries,
	 * adds its first entry as -2, and chains it after the previous mini FAT sector in the main
	 * FAT. Returns the bytes the file grew by.
	 */
	private int addNewMiniFatSector(OleHeader header, FatManager mainFat, long outputFileLength, byte[] buffer)
			throws IOException {
		int offset = 0;
		// Read before mainFat.addSector, so it is the main FAT index the new sector receives.
		int newFatSectorLocation = mainFat.getLocationCount();

		FatSector newFatSector = new FatSector(file, outputFileLength, locationCount, buffer);
		fat.add(newFatSector);

		newFatSector.addDataLocation(-2, buffer);
		locationCount++;

		// The main FAT sees the file as one sector longer, since the new mini FAT sector occupies
		// outputFileLength.
		offset += mainFat.addSector(header, outputFileLength + OleSector.SECTOR_SIZE, currentSectorLocation, buffer);
		offset += OleSector.SECTOR_SIZE;

		currentSectorLocation = newFatSectorLocation;
		header.addMiniFatSector(newFatSectorLocation);

		return offset;
	}

	/**
	 * @param header
	 *            Header of the file
	 * @param outputFileLength
	 *            Current output file length
	 * @param previousLocation
	 *            Link to previous block in a chain (to fill the FAT Table
	 *            properly), or -1 - no link (for the first block)
	 * @param buffer
	 *            Temporary byte array
	 * @return Number of bytes the output file grew by
	 * @throws IOException
	 */
	public int addSector(OleHeader header, FatManager mainFat, long outputFileLength, int previousLocation,
			byte[] buffer) throws IOException {
		int offset = 0;
		// Index of the entry about to be added
		int newLocation = locationCount;

		// fat is empty until init runs, so init must be called first.
		FatSector tail = fat.get(fat.size() - 1);

		// If the tail sector has room, the entry goes there; otherwise a new sector is started and
		// its first entry is the new one.
		if (tail.endLocation > locationCount) {
			tail.addDataLocation(-2, buffer);
			++locationCount;
		} else {
			offset += addNewMiniFatSector(header, mainFat, outputFileLength, buffer);
			tail = fat.get(fat.size() - 1);
		}

		if (previousLocation != -1) {
			// Each FatSector covers 128 consecutive entries from 0. For example, entry 130 lives
			// in sector 1.
			int changedFatSectorIndex = previousLocation / FatSector.LOCATION_COUNT;
			fat.get(changedFatSectorIndex).changeDataLocation(previousLocation, newLocation, buffer);
		}

		return offset;
	}

	public int getLocationCount() {
		return locationCount;
	}

	/**
	 * @param header
	 *            File header
	 * @param outputFileLength
	 *            Current output file length
	 * @param buffer
	 *            Temporary byte array
	 * @return Number of bytes the output file grew by
	 * @throws IOException
	 */
	public int init(OleHeader header, FatManager mainFat, long outputFileLength, byte[] buffer) throws IOException {
		// The first sector is created with no entries; entries come only from addSector.
		int offset = 0;

		FatSector newFatSector = new FatSector(file, outputFileLength, locationCount, buffer);
		fat.add(newFatSector);

		int newFatSectorLocation = mainFat.getLocationCount();
		offset += mainFat.addSector(header, outputFileLength + OleSector.SECTOR_SIZE, -1, buffer);
		currentSectorLocation = newFatSectorLocation;
		header.addMiniFatSector(newFatSectorLocation);

		offset += OleSector.SECTOR_SIZE;

		return offset;
	}

	public boolean isEmpty() {
		// Stays -1 until init or a new mini FAT sector sets it.
		return currentSectorLocation == -1;
	}

}
