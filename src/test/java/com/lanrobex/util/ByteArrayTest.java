package com.lanrobex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The growable little-endian buffer the Office writers build records in. */
public class ByteArrayTest {

	@Test
	public void growsAndWritesLittleEndian() {
		ByteArray a = new ByteArray(2);
		a.putInt(0x11223344);
		a.putShort((short) 0xA1B2);
		a.putUByte((short) 0xFF);
		a.write(new byte[] { 9, 8, 7 }, 1, 2);
		assertArrayEquals(new byte[] { 0x44, 0x33, 0x22, 0x11, (byte) 0xB2, (byte) 0xA1, (byte) 0xFF, 8, 7 },
				a.getAsByteArray());
		// overwriting inside keeps the length
		a.setPosition(0);
		a.putUShort(0x0102);
		assertEquals(9, a.getLength());
		assertEquals(2, a.position());
		assertEquals(0x02, a.getAsByteArray()[0]);
	}

	@Test
	public void positionPastTheDataIsRefused() {
		ByteArray a = new ByteArray(8);
		a.putInt(1);
		a.setPosition(0);
		assertEquals(4, a.setPosition(4));
		try {
			a.setPosition(5);
			fail("position 5 of 4 bytes");
		} catch (IndexOutOfBoundsException expected) {
		}
	}
}
