/*
 * Answers next-sector queries from the file allocation table while caching one FAT sector.
 * masterFat lists the locations of the FAT sectors as 4-byte ints; a query works out which FAT
 * sector holds its entry, loads that sector only when it differs from the cached one, and reads
 * the entry.
 */
package com.lanrobex.olereader;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.annotation.Nonnegative;

public class OleFatManager {

	public static final int ITEM_SIZE = 4;

	public static final int MASTER_ITEM_SIZE = 4;

	public OleReader reader;

	public ByteBuffer masterFat;

	public final int fatSectorCount;

	public final int fatItemCount;

	public ByteBuffer fat;

	public int fatIndexInMaster;

	public OleFatManager(OleReader reader, ByteBuffer masterFat, int fatSectorCount) {
		this.reader = reader;
		this.masterFat = masterFat;
		this.fatSectorCount = fatSectorCount;
		int sectorSize = reader.sectorSize;

		fatItemCount = sectorSize / ITEM_SIZE;

		fat = ByteBuffer.allocate(sectorSize);
		fat.order(ByteOrder.LITTLE_ENDIAN);
		// -2 never equals a computed index, so the first query always loads a sector.
		fatIndexInMaster = -2;
	}

	private void refreshFatIfNeeded(int location) throws IOException {
		// With 512-byte sectors each FAT sector holds 128 entries, so location 300 uses FAT sector
		// 2, entry 44.
		int newFatIndex = location / fatItemCount;
		if (fatIndexInMaster != newFatIndex) {
			if (newFatIndex >= fatSectorCount) {
				throw new OleCorruptedException();
			}
			((Buffer) masterFat).position(newFatIndex * MASTER_ITEM_SIZE);

			int newFatLocation = masterFat.getInt();

			OleReader.validateSectorLocation(newFatLocation);

			((Buffer) fat).rewind();

			reader.readSector(newFatLocation, fat);
			fatIndexInMaster = newFatIndex;
		}
	}

	public synchronized int getNextLocation(@Nonnegative int sectorLocation)
			throws IOException {
		refreshFatIfNeeded(sectorLocation);
		int index = sectorLocation % fatItemCount;
		((Buffer) fat).position(index * ITEM_SIZE);
		return fat.getInt();
	}
}
