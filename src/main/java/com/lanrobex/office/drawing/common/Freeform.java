/*
 * Reads fixed-size elements from a buffer whose 6-byte header holds the element size as a
 * little-endian short at offset 4. It also holds two-byte segment codes. getElement sizes each
 * slice through getSizeOfElement and getActualSizeOfElements, then copies it out from past the
 * header.
 */
package com.lanrobex.office.drawing.common;

import com.lanrobex.office.compound.util.LittleEndian;
public class Freeform {
	public static final int HEADER_SIZE = 6;

	// for segment
	// moveto
	public static final byte[] SEGMENTINFO_MOVETO = { 0x00, 0x40 };
	// Lineto
	public static final byte[] SEGMENTINFO_LINETO = { 0x00, (byte) 0xac };
	// Escape
	public static final byte[] SEGMENTINFO_ESCAPE = { 0x01, 0x00 };
	public static final byte[] SEGMENTINFO_ESCAPE2 = { 0x01, 0x20 };
	// Cubic Bezier
	public static final byte[] SEGMENTINFO_CUBICTO = { 0x00, (byte) 0xad };
	public static final byte[] SEGMENTINFO_CUBICTO2 = { 0x00, (byte) 0xb3 };
	// close
	public static final byte[] SEGMENTINFO_CLOSE = { 0x01, 0x60 };
	// end
	public static final byte[] SEGMENTINFO_END = { 0x00, (byte) 0x80 };
	// cubicTo
	public static final byte[] SEGMENTINFO_CUBICTO3 = { 0x00, (byte) 0xaf };
	public static final byte[] SEGMENTINFO_CUBICTO4 = { 0x00, (byte) 0xae };
	public static final byte[] SEGMENTINFO_CUBICTO5 = { 0x00, (byte) 0xb1 };
	// QuadraticBezier
	public static final byte[] SEGMENTINFO_QUADTO = { 0x01, 0x01 };
	// AL
	public static final byte[] SEGMENTINFO_AL = { 0x03, (byte) 0xa2 };
	// NOFILL
	public static final byte[] SEGMENTINFO_NOFILL = { 0x00, (byte) 0xaa };
	// NOSTROKE
	public static final byte[] SEGMENTINFO_NOSTROKE = { 0x00, (byte) 0xab };

	public static final short SHAPE_TYPE = 0;

	public static int getActualSizeOfElements(byte[] buf) {
		return getActualSizeOfElements(getSizeOfElement(buf));
	}

	public static byte[] getElement(int number, byte[] buf) {
		final int size = getActualSizeOfElements(getSizeOfElement(buf));
		byte[] data = new byte[size];
		// Element n starts at 6 + n * size; with size 4, element 2 spans bytes 14 to 17. An index
		// past the end of the buffer makes arraycopy throw.
		System.arraycopy(buf, HEADER_SIZE + number * size, data, 0, size);
		return data;
	}

	public static short getSizeOfElement(byte[] buf) {
		return LittleEndian.getShort(buf, 4);
	}

	public static int getActualSizeOfElements(short size) {
		// A negative stored size is negated and divided by 4, so -16 gives 16 >> 2 = 4. Zero and
		// positive sizes pass through unchanged.
		if (size < 0) {
			return (-size) >> 2;
		}
		return size;
	}
}
