/*
 * Serializes primitive values into a byte array in little-endian order, low byte first, to build
 * fixed-size binary blocks. Each put method writes two or four consecutive bytes starting at the
 * offset. prepareForNewBlock resets a whole block before it is refilled. The guards throw
 * AssertionError for a null array or for an offset that is negative or past the array's end.
 */
package com.lanrobex.sdk.view.excel.util;

import java.util.Arrays;

public class BufferUtils {

    public static void prepareForNewBlock(byte[] block) {
        // Every byte becomes 0xFF (-1), so positions that are never written in a reused block read
        // as all ones rather than as leftover data.
        Arrays.fill(block, (byte) -1);

    }

    public static void putChar(byte[] block, int offset, char value) {
        if (block == null) {
            throw new AssertionError();
        }
        if (offset < 0) {
            throw new AssertionError();
        }
        if (offset >= block.length) {
            throw new AssertionError();
        }
        block[offset] = (byte) (value & 255);
        block[offset + 1] = (byte) (255 & (value >> 8));
    }

    /**
     * Stores a 16.16 fixed-point value: the fraction goes in the first two bytes and the integer
     * part in the next two.
     */
    public static void putFixedPoint(byte[] block, int offset,
            float value) {
        int intVal;
        short lowPart;
        if (block == null) {
            throw new AssertionError();
        }
        if (offset < 0) {
            throw new AssertionError();
        }
        if (offset >= block.length) {
            throw new AssertionError();
        }
        intVal = (int) value;
        lowPart = (short) intVal;
        block[offset + 2] = (byte) (255 & lowPart);
        block[offset + 3] = (byte) (255 & (short) (lowPart >> 8));
        // For 1.5 the integer part 1 was written above as 01 00. Here (1.5 - 1) * 65536 = 32768
        // becomes the short 0x8000 and is written as 00 80.
        lowPart = (short) ((value - lowPart) * 65536f);
        block[offset] = (byte) (255 & lowPart);
        block[offset + 1] = (byte) (255 & (short) ((short) (lowPart >> 8)));

    }

    public static void putInt(byte[] block, int offset, int value) {
        if (block == null) {
            throw new AssertionError();
        }
        if (offset < 0) {
            throw new AssertionError();
        }
        if (offset >= block.length) {
            throw new AssertionError();
        }
        // Only the low byte of each shifted value is kept, so 0x12345678 is written as 78 56 34
        // 12.
        block[offset] = (byte) (value & 255);
        block[offset + 1] = (byte) (255 & (value = value >> 8));
        block[offset + 2] = (byte) (255 & (value = value >> 8));
        block[offset + 3] = (byte) (255 & (value = value >> 8));
    }

    public static void putShort(byte[] block, int offset,
            short value) {
        if (block == null) {
            throw new AssertionError();
        }
        if (offset < 0) {
            throw new AssertionError();
        }
        if (offset >= block.length) {
            throw new AssertionError();
        }
        block[offset] = (byte) (255 & value);
        block[offset + 1] = (byte) (255 & (short) (value >> 8));
    }
}
