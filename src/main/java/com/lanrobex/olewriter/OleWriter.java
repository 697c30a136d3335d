/*
 * Writes a compound file from scratch: the constructor truncates the file and lays down the
 * header, FAT and directory. After that, pos tracks the append position and is advanced by every
 * helper that writes. Streams made by createStream are addressed by index through synchronized
 * methods that forward to OleStream, which calls back into the sector and mini stream helpers
 * here. Small streams are packed into 64-byte mini sectors inside 512-byte sectors. close closes
 * every stream, then closes the file even if a stream fails.
 */
package com.lanrobex.olewriter;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.InvalidParameterException;
import java.util.ArrayList;

public class OleWriter implements Closeable {

	public static final int SECTOR_FREE = -1;
	public static final int END_OF_CHAIN = -2;
	public static final int SECTOR_FAT = -3;
	public static final int SECTOR_DIFAT = -4;
	
	public OleHeader header;
	public RandomAccessFile file;
	public byte[] buf = new byte[512];
	public long pos;
	public FatManager fat;
	public MiniFatManager miniFat;
	public DirManager dir;
	public ArrayList<OleStream> streams;
	
	/**
	 * The current regular sector holding mini stream data. miniStreamOffset is its fill rounded up
	 * to 64, and miniStreamSize is the total size of all mini sectors.
	 */
	public OleSector miniStream;
	public int miniSectorLocation;
	public int miniStreamOffset;
	public int miniStreamSize;
	
	public OleWriter(String fileName) throws InvalidParameterException, SecurityException, IOException {
		this(new File(fileName));
	}
	
	public OleWriter(File file) throws IOException {		
		this.file = new RandomAccessFile(file, "rw");
		this.pos = 0;
		streams = new ArrayList<OleStream>();
		miniStream = null;
		miniSectorLocation = -1;
		miniStreamOffset = 0;
		miniStreamSize = 0;
		try {
			init();
		} catch (IOException e) {
			// Releases the file if building the initial structures fails.
			this.file.close();
			throw e;
		}
	}
	
	private void init() throws IOException {
		// prepare the file
		prepareFile();
		// create the header
		header = new OleHeader(file);
		pos+= header.getSize();
		// create the FAT and first FAT sector
		fat = new FatManager(file);
		pos+= fat.init(header, pos, buf);
		// create MiniFAT
		miniFat = new MiniFatManager(file);
		// Create the Directory
		dir = new DirManager(file);
		pos+= dir.init(pos, fat, header, buf);		
	}
	
	private void prepareFile() throws IOException {
		file.seek(0);
		if (file.length() > 0) {
			file.setLength(0);
		}
	}
	
	public void setStreamSize(int dirIndex, long streamSize) throws IOException {
		dir.setEntryStreamSize(dirIndex, streamSize);
	}
	
	public void setStreamStartLocation(int dirIndex, int streamStartLocation) throws IOException {
		dir.setEntryStartLocation(dirIndex, streamStartLocation);
	}
	
	public int getStreamStartLocation(int dirIndex) throws IOException {
		return dir.getEntryStartLocation(dirIndex);
	}
	
	public void writeToStream(int streamIndex, byte[] data, int offset, int length) throws IOException {
		synchronized (this) {
			if (streamIndex >= 0 && streamIndex < streams.size()) {
				OleStream os = streams.get(streamIndex);
				if (os != null) {
					os.write(this, data, offset, length);
				}
			}
		}
	}
	
	public void restoreStreamPos(int streamIndex) {
		synchronized (this) {
			if (streamIndex >= 0 && streamIndex < streams.size()) {
				OleStream os = streams.get(streamIndex);
				if (os != null) os.restorePos();
			}
		}
	}
	
	public void seekStream(int streamIndex, long length) throws IOException {
		synchronized (this) {
			if (streamIndex >= 0 && streamIndex < streams.size()) {
				OleStream os = streams.get(streamIndex);
				if (os != null) os.seek(this, length);
			}
		}
	}
	
	public void closeStream(int streamIndex) throws IOException {
		synchronized (this) {
			if (streamIndex >= 0 && streamIndex < streams.size()) {
				OleStream os = streams.get(streamIndex);
				if (os != null) os.close(this);
			}
		}
	}
	
	public OleSector getDataSector(int location) {
		// sector data starts after the 512-byte header
		OleSector sector = new OleSector(file, (location + 1L) * 512);
		return sector;		
	}
	
	public OleSector createDataSector(int location, byte[] buf, int offset, int length) throws IOException {
		// The sector is written at pos, then fat.addSector records it. Callers pass location as
		// the previous sector of the chain (-1 for the first), and whatever bytes addSector writes
		// also advance pos.
		OleSector sector = new OleSector(file, pos, buf, offset, length, this.buf);
		pos+= 512;
		pos+= fat.addSector(header, pos, location, this.buf);
		return sector;
	}
	
	public OleSector createEmptyDataSector(int location) throws IOException {
		OleSector sector = new OleSector(file, pos, buf);
		pos+= 512;
		pos+= fat.addSector(header, pos, location, this.buf);
		return sector;
	}
	
	public void goBack() {
		dir.goBack();
	}
	
	public boolean openStorage(String name) {
		return dir.openStorage(name);
	}
	
	/**
	 * Appends a never-flushed stream to the mini stream, first into the free 64-byte slots of the
	 * current sector and then into new sectors chained after miniSectorLocation. The stream's
	 * start location is the mini FAT count taken before writing, which is the index of its first
	 * mini sector.
	 */
	public void writeToMiniStream(int dirIndex, byte[] data, int length) throws IOException {
		if (length > 0) {
			if (miniFat.isEmpty()) {
				pos+= miniFat.init(header, fat, pos, buf);				
			}
			boolean first = (miniStream == null);
			int beforeMiniStreamLocation = miniFat.getLocationCount();
			int len = length;
			int offset = 0;
			int miniFatSectorLocation = -1;
			if (miniStream != null) {
				// Runs while at least one 64-byte slot is free in the current sector.
				while ((512 - miniStreamOffset) >= 64) {
					int written = miniStream.write(data, offset, len);
					// Rounds up to whole mini sectors: 100 bytes use 2, moving miniStreamOffset by
					// 128.
					int miniSectorCount = (written + 64 - 1) / 64;
					miniStreamOffset += miniSectorCount * 64;
					miniStream.setOffset(miniStreamOffset);	
					len-= written;
					offset+= written;
					miniFatSectorLocation = increaseMiniStream(miniSectorCount, miniFatSectorLocation);
					if (len <= 0) {
						break;
					}
				}
			}
			while (len > 0) {
				// Index the new sector will get, taken before it is created.
				int loc = getLastSectorLocation() + 1;
				miniStream = createDataSector(miniSectorLocation, data, offset, len);
				miniSectorLocation = loc;
				int written = Math.min(512, len);
				int miniSectorCount = (written + 64 - 1) / 64;
				miniStreamOffset = miniSectorCount * 64;
				miniStream.setOffset(miniStreamOffset);
				// Only the very first mini stream sector is recorded in the directory as the mini
				// stream's start.
				if (first) {
					dir.setMiniStreamStartLocation(miniSectorLocation);
					first = false;
				}
				len-= written;
				offset+= written;
				miniFatSectorLocation = increaseMiniStream(miniSectorCount, miniFatSectorLocation);
			}
			dir.setMiniStreamSize(miniStreamSize);
			dir.setEntryStartLocation(dirIndex, beforeMiniStreamLocation);
		}
	}
	
	/**
	 * Adds one mini FAT entry per mini sector, each chained to the one before.
	 * miniFatSectorLocation starts at -1 in every writeToMiniStream call, so a stream's first mini
	 * sector is added with -1 rather than after the previous stream's last one.
	 */
	private int increaseMiniStream(int miniSectorCount, int miniFatSectorLocation) throws IOException {
		miniStreamSize += miniSectorCount * 64;
		int loc = miniFatSectorLocation;
		for (int i = 0; i < miniSectorCount; i++) {
			pos+= miniFat.addSector(header, fat, pos, loc, this.buf);
			loc = miniFat.getLocationCount() - 1;
		}
		return loc;
	}

	/**
	 * Follows the FAT from the given sector; callers treat -1 as an error and END_OF_CHAIN as the
	 * end of the chain.
	 */
	public int getNextSectorLocation(int currentSectorLocation) throws IOException {
		return fat.getNextLocation(currentSectorLocation, buf);
	}
	
	public int getLastSectorLocation() {
		return fat.getLocationCount() - 1;
	}

	public void createStorage(String storageName) throws IOException {
		pos+= dir.createStorage(header, fat, pos, storageName, null, buf);
	}
	
	public void createStorage(String storageName, byte[] clsIdBuf) throws IOException {
		pos+= dir.createStorage(header, fat, pos, storageName, clsIdBuf, buf);
	}
	
	public OleOutputStream createStream(String name) throws IOException {
		synchronized (this) {
			pos+= dir.createStream(header, fat, pos, name, buf);
			int dirIndex = dir.getLastEntryIndex();
			OleStream os = new OleStream(dirIndex);
			streams.add(os);
			int index = streams.size() - 1;
			OleOutputStream stream = new OleOutputStream(this, index);
			return stream;
		}
	}

	@Override
	public void close() throws IOException {
		try {
			// Closing each stream does its final flush and records its size before the file is
			// released in finally.
			for (OleStream s: streams) {
				if (s != null) s.close(this);
			}
		} finally {
			file.close();
		}
	}


}
