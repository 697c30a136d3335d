/*
 * Builds and maintains the fixed-size header at the start of the output file. The constructor
 * writes HEADER_START followed by 0xff filler. Later calls patch single 4-byte fields in place:
 * the FAT, DIFat and Mini FAT sector counts, the first sector of each chain and of the directory,
 * and the FAT sector locations kept in the header. Every patch saves the file pointer and seeks
 * back afterwards, so callers can keep appending sectors elsewhere. The int fields mirror what has
 * been written, which lets the next call tell a first registration from later ones.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import com.google.common.base.Preconditions;

/**
 * OLE file header.
 */
public class OleHeader {

	public static final byte[] HEADER_START = { -0x30, -0x31, 0x11, -0x20, -0x5f, -0x4f, 0x1a,  -0x1f, 0,     0,
												0,     0,     0,    0,     0,     0,     0,     0,     0,     0,
												0,     0,     0,    0,     0x3e,  0,     3,     0,     -0x2,  -0x1,
												9,     0,     6,    0,     0,     0,     0,     0,     0,     0,
												0,     0,     0,    0,     0,     0,     0,     0,     -0x2,  -0x1,
												-0x1,  -0x1,  0,    0,     0,     0,     0,     0x10,  0,     0,
												-0x2,  -0x1,  -0x1, -0x1,  0,     0,     0,     0,     -0x2,  -0x1,
												-0x1,  -0x1,  0,    0,     0,     0,     0,     0,     0,     0, };

	public static final int OFFSET_DIFAT_START = 68;
	public static final int OFFSET_DIFAT_COUNT = 72;
	public static final int MAX_FAT_IN_HEADER = 109;

	public static final int OFFSET_FAT_COUNT = 44;
	public static final int OFFSET_FAT_FIRST = 76;
	public static final int OFFSET_DIR_INDEX = 48;
	public static final int OFFSET_MINIFAT_COUNT = 64;
	public static final int OFFSET_MINIFAT_START = 60;

	public static final int HEADER_SIZE = 512;
	public static final int BIG_SECTOR_SIZE = 512;
	public static final int MINI_SECTOR_SIZE = 64;
	public static final int MINI_STREAM_MAX_SIZE = 4096;

	public RandomAccessFile file;
	/**
	 * -2 means no sector has been registered yet; addDIFatSector and addMiniFatSector test for it
	 * so that only the first location becomes the chain start.
	 */
	public int diFatStart = -2;
	public int diFatCount = 0;
	public int fatStart = 0;
	public int fatCount = 0;
	public int miniFatStart = -2;
	public int miniFatCount = 0;
	public int dirSector = -2;

	/**
	 * Four-byte scratch buffer shared by all field updates; each update serialises one int into it
	 * and then writes the whole buffer.
	 */
	public byte[] tmpBuf = new byte[4];

	public OleHeader(RandomAccessFile outputFile) throws IOException {
		this.file = Preconditions.checkNotNull(outputFile);
		writeToFile();
	}

	private void setFirstDIFatSector(int dIFatSectorLocation) throws IOException {
		long prev = file.getFilePointer();
		file.seek(OFFSET_DIFAT_START);
		BufferUtils.putInt(tmpBuf, 0, dIFatSectorLocation);
		file.write(tmpBuf);
		file.seek(prev);
		diFatStart = dIFatSectorLocation;
	}

	private void setFirstMiniFatSector(int miniFatSectorLocation) throws IOException {
		long prev = file.getFilePointer();
		file.seek(OFFSET_MINIFAT_START);
		BufferUtils.putInt(tmpBuf, 0, miniFatSectorLocation);
		file.write(tmpBuf);
		file.seek(prev);
		miniFatStart = miniFatSectorLocation;
	}

	/**
	 * Initializes the header with appropriate fields and reserves space for it
	 * in the output file.
	 * 
	 * @throws IOException
	 */
	private void writeToFile() throws IOException {
		byte[] headerBuffer = new byte[HEADER_SIZE];

		System.arraycopy(HEADER_START, 0, headerBuffer, 0, HEADER_START.length);
		// Bytes after the table up to HEADER_SIZE start as 0xff, so FAT location slots past the
		// table that are never registered keep this filler.
		Arrays.fill(headerBuffer, HEADER_START.length, HEADER_SIZE, (byte)0xff);

		file.seek(0);
		file.write(headerBuffer);
	}

	/**
	 * Registers another DIFat sector, and changes the DIFat count field in the
	 * file header.
	 * 
	 * @throws IOException
	 */
	public void addDIFatSector(int newDIFatSectorLocation) throws IOException {
		long prev = file.getFilePointer();

		if (diFatStart == -2) {
			setFirstDIFatSector(newDIFatSectorLocation);
		}

		++diFatCount;

		file.seek(OFFSET_DIFAT_COUNT);
		BufferUtils.putInt(tmpBuf, 0, diFatCount);

		file.write(tmpBuf);
		file.seek(prev);
	}

	/**
	 * Registers another FAT sector, and changes the FAT count field in the file
	 * header. The location is also stored in the header while there is room
	 * for it.
	 * 
	 * @throws IOException
	 */
	public void addFatSector(int newFatSectorLocation) throws IOException {
		long prev = file.getFilePointer();
		if (fatCount == 0) {
			fatStart = newFatSectorLocation;
		}
		// This is checked before the count grows, so it asks whether a slot is free for this new
		// sector. Once MAX_FAT_IN_HEADER locations are stored, further sectors still raise the
		// count, but their locations are not written here.
		boolean addFatLocation = canAddFatLocation();

		++fatCount;
		file.seek(OFFSET_FAT_COUNT);
		BufferUtils.putInt(tmpBuf, 0, fatCount);
		file.write(tmpBuf);
		if (addFatLocation) {
			// Slot n starts at OFFSET_FAT_FIRST + 4 * (n - 1). The first sector goes to byte 76
			// and the 109th to byte 508, which ends exactly at HEADER_SIZE.
			file.seek((fatCount - 1) * 4 + OFFSET_FAT_FIRST);
			BufferUtils.putInt(tmpBuf, 0, newFatSectorLocation);
			file.write(tmpBuf);
		}
		file.seek(prev);
	}

	public void addMiniFatSector(int newMiniFatSectorLocation) throws IOException {
		long prev = file.getFilePointer();

		if (miniFatStart == -2) {
			setFirstMiniFatSector(newMiniFatSectorLocation);
		}

		++miniFatCount;

		file.seek(OFFSET_MINIFAT_COUNT);
		BufferUtils.putInt(tmpBuf, 0, miniFatCount);

		file.write(tmpBuf);
		file.seek(prev);
	}

	public boolean canAddFatLocation() {
		return fatCount < MAX_FAT_IN_HEADER;
	}

	public void setFirstDirSector(int newDirSectorLocation) throws IOException {
		long prev = file.getFilePointer();
		file.seek(OFFSET_DIR_INDEX);
		BufferUtils.putInt(tmpBuf, 0, newDirSectorLocation);
		file.write(tmpBuf);
		file.seek(prev);
		dirSector = newDirSectorLocation;
	}

	public long getSize() {
		// Matches HEADER_SIZE; the header takes a fixed 512 bytes however many of its fields have
		// been filled.
		return 512;
	}

}
