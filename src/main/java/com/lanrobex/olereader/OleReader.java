package com.lanrobex.olereader;

import com.lanrobex.office.io.PositionInputStream;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;

import javax.annotation.Nonnegative;

/**
 * Reads an OLE compound file from a seekable source. Subclasses supply length, position and read.
 * initWithHeader must complete before any storage or stream call, because it sets fat, dir,
 * miniFat and miniStream.
 */
public abstract class OleReader implements Closeable {

	/**
	 * Consumes up to 8 bytes from the stream and does not rewind it. If the read returns fewer
	 * bytes, the unfilled bytes stay zero and the comparison fails.
	 */
	public static boolean isOleHeader(InputStream stream) throws IOException {
		byte[] header = new byte[OleReader.HEADER_SIGNATURE.length];
		stream.read(header);
		return Arrays.equals(header, HEADER_SIGNATURE);
	}

	public static OleReader open(String filename) throws IOException {
		return new OleFileReader(filename);
	}

	public static OleReader open(File file) throws IOException {
		return new OleFileReader(file);
	}

	public static OleReader open(PositionInputStream stream) throws IOException {
		return new OleStreamReader(stream);
	}

	public abstract long length() throws IOException;

	public abstract long position() throws IOException;

	/**
	 * Read as much as buffer.remaining() bytes into the buffer.
	 * 
	 * @param buffer
	 *            Data will be read to buffer.
	 * @return Number of Bytes readed.Possible less than buffer.remaining() if
	 *         reach end-of-stream.
	 */
	public abstract int read(ByteBuffer buffer) throws IOException;

	/**
	 * Set current file position.
	 * 
	 * @param newPos
	 *            New file position.
	 */
	public abstract void position(long newPos) throws IOException;

	/**
	 * @return false if no parent storage found.
	 */
	public synchronized boolean goBackStorage() {
		return dir.goBackStorage();
	}

	/**
	 * Parses the 512-byte header from the current position, so the source must already sit at the
	 * start of the file.
	 */
	public void initWithHeader() throws IOException {
		ByteBuffer buf = ByteBuffer.allocate(HEADER_SIZE);
		buf.order(ByteOrder.LITTLE_ENDIAN);

		int read = read(buf);
		if (read != HEADER_SIZE)
			throw new OleCorruptedException("Read header fail");

		buf.flip();

		long signature = buf.getLong();
		if (signature != HEADER_SIGNATURE_L)
			throw new OleCorruptedException(
					"Invalidate header signature : 0x"
							+ Long.toHexString(signature));

		// Skips the 8-byte signature and the 16-byte class ID, landing on the minor version at
		// offset 24.
		buf.position(HEADER_SIGNATURE.length + 8 * 2);

		buf.getShort(); // minor version
		short majorVersion = buf.getShort();
		short byteOrder = buf.getShort();
		short sectorShift = buf.getShort();
		short miniSectorShift = buf.getShort();
		// Skips 6 reserved bytes and the 4-byte directory sector count, so satCount is read from
		// offset 44.
		buf.position(buf.position() + 6 + 4);
		int satCount = buf.getInt();// satCount>=1
		final int firstDirSector = buf.getInt();
		@SuppressWarnings("unused")
		final int trsctionSig = buf.getInt();
		cutoffSize = buf.getInt();
		int firstMiniSatSector = buf.getInt();
		final int miniSatCount = buf.getInt();

		int firstDiSatSector = buf.getInt();
		final int diSatCount = buf.getInt();
		if (byteOrder != (short) 0xfffe)
			throw new OleCorruptedException("Invalidate byte order.");

		// Version 3 requires 512-byte sectors (shift 9) and version 4 requires 4096-byte sectors
		// (shift 12).
		if (majorVersion == 3) {
			if (sectorShift != 9)
				throw new OleCorruptedException("Invalidate sector shift : "
						+ sectorShift);

		} else if (majorVersion == 4) {
			if (sectorShift != 12)
				throw new OleCorruptedException("Invalidate sector shift : "
						+ sectorShift);
		} else {
			// An unknown version is reported as unsupported rather than as corruption.
			throw new IOException("Unsupported file version : " + majorVersion);
		}

		if (miniSectorShift != 6)
			throw new OleCorruptedException("Invalidate mini sector shift : "
					+ miniSectorShift);

		if (diSatCount < 0)
			throw new OleCorruptedException();
		// With no DIFAT sectors, whatever start value the header holds is ignored and replaced by
		// end-of-chain.
		if (diSatCount == 0) {
			firstDiSatSector = SECTOR_END_OF_CHAIN;
		} else {
			validateSectorLocation(firstDiSatSector);
		}

		if (satCount <= 0)
			throw new OleCorruptedException();

		validateSectorLocation(firstDirSector);

		if (miniSatCount < 0)
			throw new OleCorruptedException();
		if (miniSatCount == 0) {
			firstMiniSatSector = SECTOR_END_OF_CHAIN;
		} else {
			validateSectorLocation(firstMiniSatSector);
		}

		long fileLength = length();
		// Sector n starts at (n + 1) * sectorSize. For example, a 4096-byte file with 512-byte
		// sectors gives (4095 >> 9) - 1 = 6, so sectors 0..6 exist.
		maxSectorLocation = (int) ((fileLength - 1L >> sectorShift) - 1L);

		sectorSize = 1 << sectorShift;
		miniSectorSize = 1 << miniSectorShift;

		// Checked in long so that the int sizes computed next cannot overflow.
		long diSatBytes = (long) diSatCount * sectorSize;
		if (diSatBytes > fileLength
				|| diSatBytes > Integer.MAX_VALUE - HEADER_DIFAT * 4)
			throw new OleCorruptedException();

		// header DIFAT entries (4 bytes each) followed by the DIFAT sectors
		int reserveSize = HEADER_DIFAT * 4 + diSatCount * sectorSize;
		ByteBuffer satBuf = ByteBuffer.allocate(reserveSize);
		satBuf.order(ByteOrder.LITTLE_ENDIAN);
		// buf sits at offset 76 here, so this copies the 109 header DIFAT entries (436 bytes).
		satBuf.put(buf); // copy remaining data
		int curDiSat = firstDiSatSector;
		for (int i = 0; i < diSatCount; i++) {
			validateSectorLocation(curDiSat);
			positionSector(curDiSat);

			// each DIFAT sector's last entry is overwritten by the next one
			satBuf.position(HEADER_DIFAT * 4 + sectorSize * i - i * 4);
			satBuf.limit(HEADER_DIFAT * 4 + sectorSize * (i + 1) - i * 4);
			int readed = read(satBuf);
			if (readed != sectorSize) {
				throw new EOFException();
			}

			// The link is read back before the next iteration overwrites it.
			satBuf.position(satBuf.position() - 4);
			curDiSat = satBuf.getInt();
		}
		// flip trims the limit to the bytes actually filled, which is less than reserveSize when
		// more than one DIFAT sector is read.
		satBuf.flip();
		fat = new OleFatManager(this, satBuf, satCount);
		dir = new OleDirManager(this, firstDirSector);

		miniFat = new OleMiniFatManager(this, firstMiniSatSector, miniSatCount);

		// The mini stream start and size come from the root entry, so dir must exist before
		// miniStream is built.
		int miniSectorStartLocation = dir.getMiniStreamStartSector();
		// A size that wraps negative in the int cast is rejected below.
		int miniStreamSize = (int) dir.getMiniStreamSize();
		if (miniStreamSize < 0)
			throw new OleCorruptedException();
		if (miniStreamSize == 0) {
			miniSectorStartLocation = SECTOR_END_OF_CHAIN;
		} else {
			validateSectorLocation(miniSectorStartLocation);
		}
		miniStream = new OleMiniStreamManager(this,
				miniSectorStartLocation, miniStreamSize);
	}

	/**
	 * @return List of files in current storage.
	 */
	public synchronized Map<String, Boolean> listFiles() {
		return dir.listFiles();
	}

	/**
	 * @param name
	 *            Storage name.
	 * @return false if not found.
	 */
	public synchronized boolean openStorage(String name) {
		return dir.openStorage(name);
	}

	/**
	 * Open stream for reading.
	 * 
	 * @param name
	 *            Stream name.
	 * @return Opened stream object.
	 * @throws IOException
	 * @throws FileNotFoundException
	 *             if stream not exist.
	 */
	public synchronized OleInputStream openStream(String name)
			throws IOException {
		OleDirManager.DirEntry entry = dir.findStream(name);
		if (entry == null)
			throw new FileNotFoundException(name);

		OleInputStream stream;
		// Streams at or above the cutoff are read through the regular FAT; smaller ones are read
		// from the mini stream.
		if (entry.streamSize >= cutoffSize) {
			stream = new OleFatInputStream(this, entry);
		} else {
			stream = new OleMiniFatInputStream(this, entry);
		}

		return stream;
	}

	/**
	 * use to read a ministream sector.
	 * 
	 * @param miniSecID
	 *            The sector id.
	 * @param dst
	 *            Destination buffer.
	 * @throws IOException
	 *             if something wrong.
	 */
	public synchronized void readMiniSector(@Nonnegative int miniSecID,
			ByteBuffer dst) throws IOException {
		// Locates the regular sector that holds this mini sector, then advances by the mini
		// sector's offset inside it.
		int miniSectorLocation = miniStream.getStreamSectorLocation(miniSecID);
		validateSectorLocation(miniSectorLocation);
		positionSector(miniSectorLocation);
		long offset = miniStream.getOffsetInMiniSector(miniSecID);
		position(position() + offset);
		int readed = read(dst);
		// dst must have exactly miniSectorSize bytes remaining, otherwise this throws even though
		// the read succeeded.
		if (readed != miniSectorSize)
			throw new EOFException();
	}

	/**
	 * Read the sector. Throws EOFException if the sector is not fully read.
	 * 
	 * @param sectorLocation
	 *            The sector location.
	 * @param dst
	 *            Destination buffer
	 * @throws IOException
	 *             if something wrong.
	 */
	public void readSector(@Nonnegative int sectorLocation,
			ByteBuffer dst) throws IOException {
		readSector(sectorLocation, dst, true);
	}

	/**
	 * Read the sector.
	 * 
	 * @param sectorLocation
	 *            The sector location.
	 * @param dst
	 *            Destination buffer
	 * @param readFully
	 *            If not fully readed, is EOF if true.
	 * @throws IOException
	 *             if something wrong.
	 */
	public synchronized void readSector(@Nonnegative int sectorLocation,
			ByteBuffer dst, boolean readFully) throws IOException {
		positionSector(sectorLocation);
		int readed = read(dst);

		// When readFully is false, a short read only logs a warning and leaves dst partly filled.
		if (readed != sectorSize) {
			if (readFully)
				throw new EOFException();
			else
				System.out.println("OLE warn : bad sector!");
		}
	}

	/**
	 * Sector 0 starts right after the header slot. For example, with 512-byte sectors, sector 0 is
	 * at 512 and sector 3 at 2048.
	 */
	private void positionSector(int secLocation) throws IOException {
		position((secLocation + 1L) * sectorSize);
	}

	public static void validateSectorLocation(int secLocation)
			throws IOException {
		// Because MAX_SECTOR is Integer.MAX_VALUE, this rejects negative markers such as
		// end-of-chain (-2) and the value Integer.MAX_VALUE itself.
		if ((secLocation < 0) || (secLocation >= MAX_SECTOR))
			throw new OleCorruptedException("Invalidate sector index : "
					+ secLocation);
	}

	@Override
	public void close() throws IOException {
	}

	public static final byte[] HEADER_SIGNATURE = { (byte) 0xd0,
			(byte) 0xcf, 0x11, (byte) 0xe0, (byte) 0xa1, (byte) 0xb1, 0x1a,
			(byte) 0xe1 };

	// HEADER_SIGNATURE read as a little-endian long
	public static final long HEADER_SIGNATURE_L = -2226271756974174256L;

	public static final int MAX_SECTOR = Integer.MAX_VALUE;

	public static final int HEADER_SIZE = 512;
	/**
	 * Used in place of a start sector when a chain is empty.
	 */
	public static final int SECTOR_END_OF_CHAIN = -2;

	/**
	 * Number of FAT sector locations stored directly in the header (109).
	 */
	public static final int HEADER_DIFAT = 0x6d;
	public OleFatManager fat;
	public OleMiniFatManager miniFat;
	public OleDirManager dir;
	public OleMiniStreamManager miniStream;
	/**
	 * The last sector location.
	 */
	public int maxSectorLocation;
	public int sectorSize;
	public int miniSectorSize;
	/**
	 * Streams smaller than this many bytes live in the mini stream.
	 */
	public int cutoffSize;
}
