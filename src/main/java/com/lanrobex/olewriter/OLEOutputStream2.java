/*
 * Writes little-endian primitives and UTF-16 strings to an OleOutputStream while keeping its own
 * position and treating the largest position reached as the stream size. Each put method encodes
 * its value into the shared buffer through a convert helper and passes it to writeBuffer, which
 * forwards the bytes and advances both counters. seek moves the underlying stream through its seek
 * or restorePos methods and keeps the local position in step with it.
 */
package com.lanrobex.olewriter;

import java.io.IOException;

import com.google.common.base.Preconditions;

public class OLEOutputStream2 {
	public enum SeekType {
		begin,
		current,
		end;
	}

	public OleOutputStream stream;
	public long position, streamSize;
	/**
	 * Scratch space reused by every put method; at most 4 bytes of it are used per call, and its
	 * contents only matter until the next put call.
	 */
	public byte buffer[] = new byte[32];

	public OLEOutputStream2(OleOutputStream aStream) {
		stream = aStream;
		position = 0;
		streamSize = 0;
	}

	public void close() throws IOException {
		stream.close();
	}

	public static int convertByte(byte outBuffer[], byte aValue) {
		outBuffer[0] = (byte)(aValue & 0xFF);
		return 1;
	}

	/**
	 * Stores the value low byte first; each mask isolates one byte and the cast to byte keeps its
	 * low 8 bits, so 0x12345678 is written as 78 56 34 12.
	 */
	public static int convertInt(byte outBuffer[], int aValue) {
		outBuffer[0] = (byte)((aValue & 0x000000FF) >> 0);
		outBuffer[1] = (byte)((aValue & 0x0000FF00) >> 8);
		outBuffer[2] = (byte)((aValue & 0x00FF0000) >> 16);
		outBuffer[3] = (byte)((aValue & 0xFF000000) >> 24);
		return 4;
	}

	public static int convertShort(byte outBuffer[], short aValue) {
		outBuffer[0] = (byte)((aValue & 0x00FF) >> 0);
		outBuffer[1] = (byte)((aValue & 0xFF00) >> 8);
		return 2;
	}

	public long getLength() {
		return streamSize;
	}

	public long position() {
		return position;
	}

	public void putByte(byte aValue) throws IOException {
		convertByte(buffer, aValue);
		writeBuffer(buffer, 0, 1);
	}

	public void putChar(char aValue) throws IOException {
		convertShort(buffer, (short)aValue);
		writeBuffer(buffer, 0, 2);
	}

	public void putInt(int aValue) throws IOException {
		convertInt(buffer, aValue);
		writeBuffer(buffer, 0, 4);
	}

	public void putShort(short aValue) throws IOException {
		convertShort(buffer, aValue);
		writeBuffer(buffer, 0, 2);
	}

	public void putUByte(short aValue) throws IOException {
		convertByte(buffer, (byte)aValue);
		writeBuffer(buffer, 0, 1);
	}

	public void putUInt(long aValue) throws IOException {
		convertInt(buffer, (int)aValue);
		writeBuffer(buffer, 0, 4);
	}

	public void putUShort(int aValue) throws IOException {
		convertShort(buffer, (short)aValue);
		writeBuffer(buffer, 0, 2);
	}
	
	/**
	 * Writes the given string as an unsigned-short-sized UTF-16(LE) string without
	 * zero-terminating it. Returns the number of bytes written. 
	 */
	public int putUTF16SizedString(String aString) throws IOException {
		int len = aString.length();
		putUShort(len);
		
		for (int i = 0; i < len; ++i) {
			putShort((short)aString.charAt(i));
		}
		// The total is a 2-byte count plus 2 bytes per char, so "abc" gives (3 + 1) * 2 = 8 bytes.
		return (len + 1) * 2;
	}

	/**
	 * Writes the given string as a short-sized UTF-16(LE) string, then zero-terminates it. 
	 */
	public void putUTF16SizedZeroString(String aString) throws IOException {
		short len = (short)aString.length();
		putShort(len);
		for (short i = 0; i < len; ++i) {
			putShort((short)aString.charAt(i));
		}
		putShort((short)0);
	}

	/**
	 * Writes the given string as a UTF-16(LE) string without a size, then zero-terminates it. 
	 */
	public void putUTF16ZeroString(String aString) throws IOException {
		int len = aString.length();

		for (int i = 0; i < len; ++i) {
			putShort((short)aString.charAt(i));
		}
		putShort((short)0);
	}

	/**
	 * The offset is taken from 0, the current position or streamSize depending on aType. Any
	 * target at or past streamSize parks the stream at its end through restorePos: with streamSize
	 * 100 and position 95, seek(current, 10) gives 105 and lands on 100. A negative target fails
	 * the precondition.
	 */
	public void seek(SeekType aType, int aDiff) throws IOException {
		long calc = (long)aDiff;
		if (aType == SeekType.end) {
			calc += streamSize;
		}
		else if (aType == SeekType.current) {
			calc += position;
		}
		if (calc >= streamSize) {
			stream.restorePos();
			position = streamSize;
		}
		else {
			Preconditions.checkArgument(calc >= 0);
			stream.seek(calc);
			position = calc;
		}
	}

	public void write(byte[] buffer) throws IOException {
		writeBuffer(buffer, 0, buffer.length);
	}

	public void write(byte[] buffer, int offset, int length) throws IOException {
		writeBuffer(buffer, offset, length);
	}

	public void writeBuffer(byte[] inBuffer, int offset, int length) throws IOException {
		Preconditions.checkArgument(inBuffer.length >= offset + length);
		
		stream.write(inBuffer, offset, length);
		position += length;
		// Taking the maximum keeps an overwrite after a backward seek from shrinking the recorded
		// size.
		streamSize = Math.max(position, streamSize);
	}
}
