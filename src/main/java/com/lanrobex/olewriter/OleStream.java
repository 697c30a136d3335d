/*
 * Buffers one directory entry's data in 4096 bytes. If the stream is closed before any flush, the
 * data goes to the writer's mini stream; otherwise writeBuf flushes it into chained 512-byte data
 * sectors. seek installs a Seeker that overwrites bytes already written, either in the buffer
 * (MiniSeeker) or by walking the flushed sector chain (BigSeeker). write feeds the seeker until it
 * reaches the written end, then appends. close does the last flush and records the size.
 */
package com.lanrobex.olewriter;

import java.io.IOException;

public class OleStream {
	
	public abstract static class Seeker {
		public abstract int write(OleWriter o, byte[] buf, int i, int j) throws IOException;
		public abstract boolean endReached();
	}
	
	public static class MiniSeeker extends Seeker {
		
		public int offset;
		public int streamSize;
		public byte[] streamData;
		
		public MiniSeeker(int off, int size, byte[] dataRef) {
			offset = off;
			streamSize = size;
			streamData = dataRef;
		}
		
		@Override
		public boolean endReached() {
			return ((streamSize - offset) <= 0);
		}
		
		@Override
		public int write(OleWriter w, byte[] buf, int bufOff, int count) throws IOException {
			// Clamped to the written data: offset 100, streamSize 150 and count 80 copy 50 bytes,
			// and the caller appends the other 30.
			int toWrite = Math.min(count, streamSize - offset);
			if (toWrite > 0) {
				System.arraycopy(buf, bufOff, streamData, offset, toWrite);
				offset += toWrite;
				return toWrite;
			}
			return 0;			
		}
		
	}

	public static class BigSeeker extends Seeker {

		public OleSector sector;
		public int offset;
		public int sectorOffset;
		public int streamSize;
		public int location;
		
		
		public BigSeeker(OleWriter writer, int off, int loc, int size) throws IOException {
			offset = off;
			location = loc;
			streamSize = size;			
			initBlock(writer);	
		}
		
		private void initBlock(OleWriter writer) throws IOException {
			sectorOffset = 0;
			// Walks the chain to the sector holding offset: offset 1000 advances once, leaving an
			// in-sector offset of 488.
			while ((sectorOffset + 512) < offset) { // we need to find the correct sector
				int nextLocation = writer.getNextSectorLocation(location);
				if (nextLocation != -1) {
					location = nextLocation;
					sectorOffset += 512;
				}
				else {
					throw new IOException();
				}
			}
			sector = writer.getDataSector(location);
			sector.setOffset(offset - sectorOffset);
		}
		
		@Override
		public boolean endReached() {
			return ((streamSize - offset) <= 0);
		}
		
		@Override
		public int write(OleWriter writer, byte[] buf, int bufOff, int count) throws IOException {
			int toWrite = Math.min(count, streamSize - offset);
			if (toWrite > 0) {
				int restInBuf = toWrite;
				int bufOffset = bufOff;
				int writtenCount = 0;
				while (restInBuf > 0) {
					int written = sector.write(buf, bufOffset, restInBuf);
					bufOffset += written;
					restInBuf -= written;
					writtenCount += written;
					offset += written;
					// A full sector moves on to the next chain entry; END_OF_CHAIN ends the loop,
					// and -1 raises an IOException.
					if (sector.getFreeSpace() <= 0) { // end of sector reached, get the next one
						int nextLocation = writer.getNextSectorLocation(location);
						if (nextLocation != -1) {
							location = nextLocation;
							sectorOffset += 512;
							if (nextLocation != OleWriter.END_OF_CHAIN) { 
								sector = writer.getDataSector(nextLocation);
								sector.setOffset(0);
							}
							else break;
							
						}
						else {
							throw new IOException();
						}
					}
				}
				return writtenCount;
			}
			return 0;			
		}
		
	}

	public final int dirIndex;
	public long size;
	public boolean closed;
	public static final int BUFFER_SIZE = 4096;
	public byte buf[];
	/**
	 * Bytes in buf not yet flushed.
	 */
	public int offset;
	public Seeker seeker;
	/**
	 * Index of the last data sector created, -1 until the first flush.
	 */
	public int location;
	public OleSector sector;

	public OleStream(int dirIndex) {
		this.dirIndex = dirIndex;
		this.size = 0;
		closed = false;
		this.buf = new byte[BUFFER_SIZE];
		offset = 0;
		seeker = null;
		location = -1;
		sector = null;
	}
	
	private int copyToBuf(byte[] buf, int off, int count) {
		int bytes = Math.min(BUFFER_SIZE - offset, count);
		if (bytes > 0) {
			System.arraycopy(buf, off, this.buf, offset, bytes);
			offset += bytes;
			return bytes;
		}
		else {
			return 0;
		}
	}
	
	/**
	 * Fills the current sector's free tail first, then appends new sectors chained after location.
	 * On the first flush, the first new sector becomes the stream's start location. A full buffer
	 * with no sector yet makes eight sectors.
	 */
	private void writeBuf(OleWriter writer) throws IOException {
		if (closed) throw new IOException("Stream closed");
		else {
			if (offset > 0) {
				int toWrite = offset;
				int bufOffset = 0;
				offset = 0;
				if (sector != null) {
					int written = sector.write(buf, bufOffset, toWrite);
					size += written;
					if (written < toWrite) {
						bufOffset += written;
						toWrite -= written;
					}
					else return;
				}
				boolean firstNext = (location == -1);
				int firstNextLoc = -1;
				while (toWrite > 0) {
					int written = Math.min(512, toWrite);
					// Read before createDataSector, as the index the new sector will take.
					int loc = writer.getLastSectorLocation() + 1;
					sector = writer.createDataSector(location, buf, bufOffset, written);
					location = loc;
					size += written;
					if (firstNext && firstNextLoc == -1) firstNextLoc = loc;
					toWrite -= 512;
					bufOffset += 512;
				}
				if (firstNext) writer.setStreamStartLocation(dirIndex, firstNextLoc);
			}
		}
	}

	public void write(OleWriter writer, byte[] buf, int off, int count) throws IOException {
		if (closed) throw new IOException("Stream closed");
		else {
			int restCount = count;
			if (seeker != null) {
				int written = seeker.write(writer, buf, off, count);
				// Dropping the seeker at the written end lets the rest of this write append.
				if (seeker.endReached()) seeker = null;
				off += written;
				restCount -= written;
				if (restCount <= 0) return;
			}
			int copied = copyToBuf(buf, off, restCount);
			if (copied != restCount) {
				// Each pass flushes the full buffer, skips the bytes already copied and copies
				// more.
				while (copied < restCount) {
					writeBuf(writer);
					off += copied;
					restCount -= copied;
					copied = copyToBuf(buf, off, restCount);
				}
			}
		}
	}

	/**
	 * Only a pos inside the written data installs a seeker. Once sectors exist, the buffer is
	 * written out first so that BigSeeker finds everything in sectors.
	 */
	public void seek(OleWriter writer, long pos) throws IOException {
		if (seeker != null) seeker = null;
		if (closed) throw new IOException("Invalid Ole seek");
		else {			
			if (sector == null) {
				if (pos < offset) {
					seeker = new MiniSeeker((int) pos, offset, buf);
				}
			}
			else {
				writeBuf(writer);
				if (pos < size) {
					int startLocation = writer.getStreamStartLocation(dirIndex);
					seeker = new BigSeeker(writer, (int) pos, startLocation, (int) size);
				}
			}			
		}
	}
	
	public void restorePos() {
		if (seeker != null) seeker = null;
	}
		
	public void close(OleWriter writer) throws IOException {
		if (!closed) {
			if (sector == null) {
				// A stream that was never flushed and is under 4096 bytes goes to the mini stream;
				// an empty stream writes nothing and gets size 0.
				if (BUFFER_SIZE != offset) {
					writer.writeToMiniStream(dirIndex, buf, offset);
					size = offset;
				}
				else writeBuf(writer);
			}
			else writeBuf(writer);
			writer.setStreamSize(dirIndex, size);
			closed = true;
		}
	}


}
