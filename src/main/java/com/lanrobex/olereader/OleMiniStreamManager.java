/*
 * Maps a mini sector index to the regular sector of the mini stream that contains it, plus its
 * byte offset inside that sector. The mini stream is a FAT chain starting at
 * miniStreamSectorStartLocation; the last located sector is remembered, so forward lookups
 * continue from it and backward ones restart from the start.
 */
package com.lanrobex.olereader;

import java.io.IOException;

import javax.annotation.Nonnegative;

public class OleMiniStreamManager {

	public OleReader reader;

	public int miniStreamSectorStartLocation;

	public int miniStreamSize;

	public final int miniSectorItemCount;

	public int miniStreamIndex;

	public int sectorLocation;

	public OleMiniStreamManager(OleReader reader, int miniStreamSectorStartLocation, int miniStreamSize) {
		this.reader = reader;
		this.miniStreamSectorStartLocation = miniStreamSectorStartLocation;
		this.miniStreamSize = miniStreamSize;
		// With 512-byte sectors and 64-byte mini sectors this is 8, so mini sector 19 lies in
		// chain sector 2 at offset 192.
		this.miniSectorItemCount = reader.sectorSize / reader.miniSectorSize;
		miniStreamIndex = Integer.MAX_VALUE;
		sectorLocation = -2;
	}

	public int getOffsetInMiniSector(int miniSectorIndex) {
		return (miniSectorIndex % miniSectorItemCount) * reader.miniSectorSize;
	}

	public synchronized int getStreamSectorLocation(@Nonnegative int miniSectorIndex) throws IOException {
		long requestSize = miniSectorIndex * reader.miniSectorSize;
		if (requestSize < miniStreamSize) {
			int newIndex = miniSectorIndex / miniSectorItemCount;
			if (miniStreamIndex != newIndex) {
				int nextSectorIndex;
				int newIndex2;
				if (miniStreamIndex < newIndex) {
					nextSectorIndex = sectorLocation;
					newIndex2 = newIndex - miniStreamIndex;
				} else {
					nextSectorIndex = miniStreamSectorStartLocation;
					newIndex2 = newIndex;
				}
				while (newIndex2 > 0) {
					nextSectorIndex = reader.fat.getNextLocation(nextSectorIndex);
					OleReader.validateSectorLocation(nextSectorIndex);
					newIndex2--;
				}
				sectorLocation = nextSectorIndex;
				miniStreamIndex = newIndex;
			}
			return sectorLocation;
		} else {
			// past the end of the mini stream
			return -2;
		}
	}

}
