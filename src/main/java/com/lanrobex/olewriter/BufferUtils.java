/*
 * Little-endian writers for 16- and 32-bit values into byte arrays, plus a 0xff fill helper and a
 * 16.16 fixed-point writer.
 */
package com.lanrobex.olewriter;

import java.util.Arrays;

import com.google.common.base.Preconditions;

public class BufferUtils {
	public static void putShort(final byte[] buf, final int offset, final short val) {
		Preconditions.checkNotNull(buf, "Buffer null.");
		// Checking against length - 1 requires offset <= length - 2 so both bytes fit; otherwise
		// Guava throws IndexOutOfBoundsException.
		Preconditions.checkElementIndex(offset, buf.length - 1, "Short index");
		buf[offset] = (byte) (val & 0xff);
		buf[offset + 1] = (byte) ((short) (val >> 8) & 0xff);
	}

	public static void putChar(final byte[] buf, final int offset, final char val) {
		Preconditions.checkNotNull(buf, "Buffer null.");
		Preconditions.checkElementIndex(offset, buf.length - 1, "Char index");
		buf[offset] = (byte) (val & 0xff);
		buf[offset + 1] = (byte) ((char) (val >> 8) & 0xff);
	}

	public static void putInt(final byte[] buf, final int offset, final int val) {
		Preconditions.checkNotNull(buf, "Buffer null.");
		// Same check against length - 3, which leaves room for all four bytes.
		Preconditions.checkElementIndex(offset, buf.length - 3, "Int index");
		buf[offset] = (byte) (val & 0xff);
		buf[offset + 1] = (byte) ((val >> 8) & 0xff);
		buf[offset + 2] = (byte) ((val >> 16) & 0xff);
		buf[offset + 3] = (byte) ((val >> 24) & 0xff);
	}

	/**
	 * Fill buf with 0xff.
	 */
	public static void prepareForNewBlock(final byte[] buf) {
		Arrays.fill(buf, (byte) 0xff);
	}

	/**
	 * Write val as a 16.16 fixed point number.
	 */
	@Deprecated
	public static void putFixedPoint(final byte[] buf, final int offset, final float val) {
		Preconditions.checkNotNull(buf, "Buffer null.");
		Preconditions.checkElementIndex(offset, buf.length - 3, "Float index");
		// The integer part goes to the high two bytes and the fraction to the low two. For
		// example, 2.5 gives 2 at offset+2 and 0.5 * 65536 = 0x8000 at offset, low byte first;
		// -1.5 floors to -2 with fraction 0.5.
		short integer = (short) Math.floor(val);
		buf[offset + 2] = (byte) (integer & 0xff);
		buf[offset + 3] = (byte) ((short) (integer >> 8) & 0xff);

		short decimal = (short) ((val - integer) * 65536.0f);

		buf[offset] = (byte) (decimal & 0xff);
		buf[offset + 1] = (byte) ((short) (decimal >> 8) & 0xff);
	}

}
