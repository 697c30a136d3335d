/*
 * Keeps a 128-byte directory entry both in memory and at a fixed offset in a RandomAccessFile. The
 * constructor writes the whole record once, and the write* methods later patch single fields in
 * place. Each of them saves and restores the file pointer so that the caller's sequential writes
 * are not disturbed. A shared scratch buffer, tmpBuf, is reused for every encode and read, so it
 * needs at least 128 bytes and its contents do not survive these calls.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import com.google.common.base.Preconditions;

public class DirEntry {
	public int leftSID;
	public int rightSID;
	public int childSID;

	public DirEntry(RandomAccessFile file, long pos, String name, byte type, byte[] tmpBuf, byte[] classid) throws IOException {
		Preconditions.checkNotNull(name);
		// Names must be shorter than 32 chars, so 31 UTF-16 units plus a zero terminator fit the
		// 64-byte name field.
		Preconditions.checkArgument(name.length() < DirEntry.DIR_NAME_MAX_LENGTH);

		this.classID = new byte[16];
		Arrays.fill(this.classID, (byte) 0);

		this.posInFile = pos;
		this.file = file;
		this.name = name;
		this.type = type;
		this.leftSID = DirEntry.DIR_NOSTREAM;
		this.rightSID = DirEntry.DIR_NOSTREAM;
		this.childSID = DirEntry.DIR_NOSTREAM;
		this.tmpBuf = tmpBuf;

		final byte[] buf = this.classID;
		final int len = buf.length;
		// A null classid leaves the 16 zero bytes. Otherwise exactly 16 bytes are copied, so
		// classid must be at least that long.
		if (null != classid) System.arraycopy(classid, 0, buf, 0, len);

		write();
	}

	/**
	 * Orders by name length first, then by String.compareTo. For example, "zz" sorts before "aaa"
	 * because it is shorter. DirManager builds its sibling trees with this order.
	 */
	public int Compare(DirEntry other) {
		if (this.name.length() > other.name.length()) return 1;

		if (this.name.length() < other.name.length()) return -1;

		return this.name.compareTo(other.name);
	}

	public int CompareStr(String str) {
		if (this.name.length() > str.length()) return 1;

		if (this.name.length() < str.length()) return -1;

		return this.name.compareTo(str);
	}

	/**
	 * Layout: the UTF-16LE name zero-padded to 64 bytes; at 64 the name's byte length including
	 * the terminator ("Root Entry" gives 2 * 11 = 22); type at 66; colour at 67; left, right and
	 * child ids at 68, 72 and 76; class id at 80 for storages only; start sector at 116.
	 */
	public void loadToBuf(final byte[] buf) {
		final int nameLen = this.name.length();
		int offset = 0;
		for (int i = 0; i < nameLen; i++) {
			BufferUtils.putChar(buf, offset, this.name.charAt(i));
			offset += 2;
		}
		for (int i = nameLen; i < DirEntry.DIR_NAME_MAX_LENGTH; i++) {
			BufferUtils.putShort(buf, offset, (short) 0);
			offset += 2;
		}
		BufferUtils.putShort(buf, 64, (short) (2 * (nameLen + 1)));
		buf[66] = this.type;
		buf[67] = DirEntry.COLOR_BLACK; // redblack color
		BufferUtils.putInt(buf, 68, this.leftSID);
		BufferUtils.putInt(buf, 72, this.rightSID);
		BufferUtils.putInt(buf, 76, this.childSID);
		if (this.type == DirEntry.TYPE_STORAGE) {
			for (int i = 0; i < 16; i++)
				buf[80 + i] = this.classID[i];
			// Storages keep the class id in 80-95 and zero 96-127, while every other type zeroes
			// everything from 80, including the root.
			for (int i = DirEntry.DIR_ENTRY_SIZE - 32; i < DirEntry.DIR_ENTRY_SIZE; i++)
				buf[i] = 0;
		} else {
			for (int i = 80; i < DirEntry.DIR_ENTRY_SIZE; i++)
				buf[i] = 0;
		}

		// The start sector stays end-of-chain until writeSectorStart patches it, and the size at
		// 120 stays zero until writeStreamSize.
		BufferUtils.putInt(buf, 116, -2); // end of chain
	}

	/**
	 * Rebuilds the little-endian int at offset 116 from the file, with tmpBuf[3] as the most
	 * significant byte, then restores the file pointer.
	 */
	public int readSectorStart() throws IOException {
		final long pos = this.file.getFilePointer();
		this.file.seek(this.posInFile + 116);
		this.file.read(this.tmpBuf, 0, 4);

		int start = 0;
		start = start << 8 | this.tmpBuf[3] & 0xff;
		start = start << 8 | this.tmpBuf[2] & 0xff;
		start = start << 8 | this.tmpBuf[1] & 0xff;
		start = start << 8 | this.tmpBuf[0] & 0xff;

		this.file.seek(pos);
		return start;
	}

	public void write() throws IOException {
		final long pos = this.file.getFilePointer();
		this.file.seek(this.posInFile);
		loadToBuf(this.tmpBuf);
		this.file.write(this.tmpBuf, 0, DirEntry.DIR_ENTRY_SIZE);
		this.file.seek(pos);
	}

	public void writeChildSid(final int childSid) throws IOException {
		final long pos = this.file.getFilePointer();
		this.file.seek(this.posInFile + 76);
		BufferUtils.putInt(this.tmpBuf, 0, childSid);
		this.file.write(this.tmpBuf, 0, 4);
		this.file.seek(pos);
		// The in-memory id is updated as well, because DirManager walks the trees through these
		// fields and does not reread the file.
		this.childSID = childSid;
	}

	public void writeLeftSid(final int leftSid) throws IOException {
		final long pos = this.file.getFilePointer();
		this.file.seek(this.posInFile + 68);
		BufferUtils.putInt(this.tmpBuf, 0, leftSid);
		this.file.write(this.tmpBuf, 0, 4);
		this.file.seek(pos);
		this.leftSID = leftSid;
	}

	public void writeRightSid(final int rightSid) throws IOException {
		final long pos = this.file.getFilePointer();
		this.file.seek(this.posInFile + 72);
		BufferUtils.putInt(this.tmpBuf, 0, rightSid);
		this.file.write(this.tmpBuf, 0, 4);
		this.file.seek(pos);
		this.rightSID = rightSid;
	}

	public void writeSectorStart(final int startLocationNumber) throws IOException {
		final long pos = this.file.getFilePointer();
		this.file.seek(this.posInFile + 116);
		BufferUtils.putInt(this.tmpBuf, 0, startLocationNumber);
		this.file.write(this.tmpBuf, 0, 4);
		this.file.seek(pos);
	}

	public void writeStreamSize(final long streamSize) throws IOException {
		final long pos = this.file.getFilePointer();
		this.file.seek(this.posInFile + 120);
		// Only the low 32 bits of the size are written, because of the int cast.
		BufferUtils.putInt(this.tmpBuf, 0, (int) streamSize);
		this.file.write(this.tmpBuf, 0, 4);
		this.file.seek(pos);
	}

	public final byte type;
	public String name;

	/**
	 * Also the number of UTF-16 slots in the 64-byte name field.
	 */
	public static final int DIR_NAME_MAX_LENGTH = 32;
	public static final int DIR_NOSTREAM = -1;

	public static final byte TYPE_INVALID = 0;
	public static final byte TYPE_STORAGE = 1;
	public static final byte TYPE_STREAM = 2;
	@Deprecated
	public static final byte TYPE_LOCKBYTES = 3;
	@Deprecated
	public static final byte TYPE_PROPERTY = 4;
	public static final byte TYPE_ROOT = 5;

	public static final byte COLOR_RED = 0;
	public static final byte COLOR_BLACK = 1;

	public RandomAccessFile file;
	public long posInFile;
	public byte[] classID;
	public byte[] tmpBuf;

	public static final int DIR_ENTRY_SIZE = 128;
}
