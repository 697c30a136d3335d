/*
 * Answers next-mini-sector queries from the mini FAT, whose sectors form a regular chain starting
 * at miniFatSectorStartLocation. One mini FAT sector is cached: miniFatSectorIndex records its
 * place in that chain and sectorLocation its file location. Moving forward walks the FAT from the
 * cached sector, while moving back restarts from the chain's start.
 */
package com.lanrobex.olereader;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.annotation.Nonnegative;

public class OleMiniFatManager {

	public static final int ITEM_SIZE = 4;

	public OleReader reader;

	public int miniFatSectorStartLocation;

	public int miniFatSectorCount;

	public final int miniFatItemCount;

	public ByteBuffer miniFat;

	public int miniFatSectorIndex;

	public int sectorLocation;

	public OleMiniFatManager(OleReader reader, int miniFatSectorStartLocation, int miniFatSectorCount) {
		this.reader = reader;
		this.miniFatSectorStartLocation = miniFatSectorStartLocation;
		this.miniFatSectorCount = miniFatSectorCount;

		int sectorSize = reader.sectorSize;

		miniFatItemCount = sectorSize / ITEM_SIZE;

		miniFat = ByteBuffer.allocate(sectorSize);
		miniFat.order(ByteOrder.LITTLE_ENDIAN);
		// Integer.MAX_VALUE is above any reachable index, so the first query takes the restart
		// branch.
		miniFatSectorIndex = Integer.MAX_VALUE;
		sectorLocation = -2;
	}

	private void refreshMiniFatIfNeeded(int miniFatIndex) throws IOException {
		// With 512-byte sectors each holds 128 entries; index 300 while chain sector 1 is cached
		// means sector 2, one FAT step ahead, entry 44.
		int newIndex = miniFatIndex / miniFatItemCount;
		if (newIndex >= miniFatSectorCount) {
			throw new OleCorruptedException();
		}
		if (miniFatSectorIndex != newIndex) {
			int nextSectorIndex;
			int stepCount;
			if (miniFatSectorIndex < newIndex) {
				nextSectorIndex = sectorLocation;
				stepCount = newIndex - miniFatSectorIndex;
			} else {
				nextSectorIndex = miniFatSectorStartLocation;
				stepCount = newIndex;
			}
			while (stepCount > 0) {
				nextSectorIndex = reader.fat.getNextLocation(nextSectorIndex);
				OleReader.validateSectorLocation(nextSectorIndex);
				stepCount--;
			}

			((Buffer) miniFat).rewind();

			reader.readSector(nextSectorIndex, miniFat);
			miniFatSectorIndex = newIndex;
			sectorLocation = nextSectorIndex;
		}
	}

	public synchronized int getNextLocation(@Nonnegative int miniSectorIndex)
			throws IOException {
		refreshMiniFatIfNeeded(miniSectorIndex);
		int index = miniSectorIndex % miniFatItemCount;
		((Buffer) miniFat).position(index * ITEM_SIZE);
		return miniFat.getInt();
	}

}
