/*
 * Growable byte buffer written at a cursor in little-endian order. length tracks the farthest byte
 * written and position the next write index; a write past the capacity doubles the array until the
 * data fits, and setPosition can move back to overwrite existing bytes.
 */
package com.lanrobex.util;

import junit.framework.Assert;

import javax.annotation.concurrent.NotThreadSafe;

import com.google.common.base.Preconditions;

@NotThreadSafe
public class ByteArray {
	public byte[] buffer;

	/**
	 * Count of valid bytes; getAsByteArray copies exactly this many.
	 */
	public int length;

	public int position;

	public ByteArray(int initLength) {
		Assert.assertTrue(initLength > 0);
		buffer = new byte[initLength];
	}

	private void checkBuffer(int length) {
		int available = buffer.length - position;
		if (available < length) {
			// Grows by the shortfall: capacity 4, position 3 and a 4-byte int leave 1 free, so 3
			// more are requested.
			resizeBuffer(length - available);
		}
	}

	private void resizeBuffer(int requiredLen) {
		int newSize = buffer.length;
		// From 4, doubling once to 8 covers 4 + 3; initLength > 0 keeps the loop from sticking at
		// zero.
		while (newSize < buffer.length + requiredLen) {
			newSize *= 2;
		}
		byte[] newBuffer = new byte[newSize];

		// Only the first length bytes are valid, so only they are carried over.
		System.arraycopy(buffer, 0, newBuffer, 0, length);
		this.buffer = newBuffer;
		Assert.assertTrue(this.buffer.length - length >= requiredLen);
	}

	private void updatePosition(int newPosition) {
		position = newPosition;
		Preconditions.checkPositionIndex(position, buffer.length);
		if (position > length) {
			length = position;
		}
	}

	public byte[] getAsByteArray() {
		byte[] date = new byte[length];
		System.arraycopy(buffer, 0, date, 0, length);
		return date;
	}

	public byte[] getByteBuffer() {
		// Returns the backing array itself, usually longer than length.
		return buffer;
	}

	public int getLength() {
		return length;
	}

	public int position() {
		return position;
	}

	public void putByte(byte b) {
		checkBuffer(1);
		buffer[position] = b;
		updatePosition(position + 1);
	}

	public void putInt(int i) {
		checkBuffer(4);
		// Little-endian: 0x12345678 is stored as 78 56 34 12.
		buffer[position] = (byte) (i & 0x000000ff);
		buffer[position + 1] = (byte) ((i & 0x0000ff00) >> 8);
		buffer[position + 2] = (byte) ((i & 0x00ff0000) >> 16);
		buffer[position + 3] = (byte) ((i & 0xff000000) >> 24);
		updatePosition(position + 4);
	}

	public void putShort(short s) {
		checkBuffer(2);
		buffer[position] = (byte) (s & 0x000000ff);
		buffer[position + 1] = (byte) ((s & 0x0000ff00) >> 8);
		updatePosition(position + 2);
	}

	public void putUByte(short b) {
		putByte((byte) (b & 0xff));
	}

	public void putUShort(int s) {
		putShort((short) (s & 0xffff));
	}

	/**
	 * Capacity is kept; old bytes remain in the array but no longer count.
	 */
	public void reset() {
		length = 0;
		position = 0;
	}

	public int setPosition(int pos) {
		// Positions up to length are accepted, so the cursor lands on written data or just after
		// it.
		Preconditions.checkPositionIndex(pos, length);
		position = pos;
		return position;
	}

	public void write(byte[] data) {
		write(data, 0, data.length);
	}

	public void write(byte[] data, int offset, int dataLen) {
		checkBuffer(dataLen);
		System.arraycopy(data, offset, buffer, position, dataLen);
		updatePosition(position + dataLen);
	}

}
