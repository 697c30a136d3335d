/*
 * Holds a 16-byte OLE2 class identifier. read converts from the stored layout by reversing the
 * first 4-byte group and swapping each of the next two 2-byte groups, copying the last 8 bytes
 * unchanged. write applies the same permutation back, so read followed by write restores the
 * source bytes. toString prints the held bytes in GUID-style groups.
 */
package com.lanrobex.office.compound;

import com.lanrobex.office.compound.util.HexDump;

/**
 * This class handles a ClassID in a Microsoft OLE2 Compound Document.
 */
public class ClassID {
	static final public int LENGTH = 16;

	public ClassID() {
		bytes = new byte[LENGTH];
		for (int i = 0; i < LENGTH; i++) {
			bytes[i] = 0x00;
		}
	}

	public ClassID(final byte[] src, final int offset) {
		this.read(src, offset);
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null || !(obj instanceof ClassID)) {
			return false;
		}
		final ClassID cid = (ClassID) obj;
		if (bytes.length != cid.bytes.length) {
			return false;
		}
		for (int j = 0; j < bytes.length; j++) {
			if (bytes[j] != cid.bytes[j]) {
				return false;
			}
		}
		return true;
	}

	public byte[] getBytes() {
		return bytes;
	}

	@Override
	public int hashCode() {
		// Equal byte arrays decode to equal strings, so the hash agrees with equals.
		String str = new String(bytes);
		return str.hashCode();
	}

	public byte[] read(final byte[] src, final int offset) {
		// A fresh array is allocated on each call, and the returned array is the one held.
		bytes = new byte[LENGTH];
		bytes[0] = src[offset + 3];
		bytes[1] = src[offset + 2];
		bytes[2] = src[offset + 1];
		bytes[3] = src[offset + 0];
		bytes[4] = src[offset + 5];
		bytes[5] = src[offset + 4];
		bytes[6] = src[offset + 7];
		bytes[7] = src[offset + 6];
		for (int i = 8; i < 16; i++) {
			bytes[i] = src[offset + i];
		}
		return bytes;
	}

	public void setBytes(final byte[] bytes) {
		// Copies into the existing array, so the argument must have at least 16 bytes.
		for (int i = 0; i < this.bytes.length; i++) {
			this.bytes[i] = bytes[i];
		}
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer(ClassID.LENGTH * 2 + 6);
		buf.append("{");
		for (int i = 0; i < ClassID.LENGTH; i++) {
			buf.append(HexDump.toHex(this.bytes[i]));
			// Dashes after indices 3, 5, 7 and 9 split the bytes into groups of 4, 2, 2, 2 and 6.
			if (i == 3 || i == 5 || i == 7 || i == 9) {
				buf.append('-');
			}
		}
		buf.append("}");
		return buf.toString();
	}

	public void write(final byte[] dst, final int offset) throws ArrayStoreException {
		if (dst.length < ClassID.LENGTH) {
			final String msg = "Destination byte[] must have room for at least "
					+ ClassID.LENGTH + " bytes, but has a length of only "
					+ dst.length + ".";
			throw new ArrayStoreException(msg);
		}
		dst[offset + 0] = bytes[3];
		dst[offset + 1] = bytes[2];
		dst[offset + 2] = bytes[1];
		dst[offset + 3] = bytes[0];

		dst[offset + 4] = bytes[5];
		dst[offset + 5] = bytes[4];

		dst[offset + 6] = bytes[7];
		dst[offset + 7] = bytes[6];

		for (int i = 8; i < 16; i++) {
			dst[offset + i] = bytes[i];
		}
	}

	public byte[] bytes;	
	public int length() {
		return LENGTH;
	}
}
