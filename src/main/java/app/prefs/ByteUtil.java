/*
 * Converts between ints and four-byte little-endian arrays, least significant byte first, and
 * joins two byte arrays.
 */
package app.prefs;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public final class ByteUtil {
  public static String TAG = "ByteUtil";

  /**
   * Reads bytes 0 to 3 only; for example {0x01, 0x02, 0x00, 0x00} gives 0x0201 = 513. Arrays
   * shorter than four throw.
   */
  public static int bytesToInt(byte[] length) {
    int available = 0;
    for (int i = 0; i < 4; i++) {
      int n = (length[i] & 0xff) << i * 8;
      available = available | n;
    }
    return available;
  }

  /**
   * Same little-endian read over [start, end), end exclusive; the byte at start becomes the low
   * byte.
   */
  public static int bytesToIntRange(byte[] length, int start, int end) {
    int available = 0;
    for (int i = start; i < end; i++) {
      int n = (length[i] & 0xff) << (i - start) * 8;
      available = available | n;
    }
    return available;
  }

  /**
   * Inverse of bytesToInt: 513 yields {0x01, 0x02, 0x00, 0x00}.
   */
  public static byte[] intToBytes(int length) {
    byte[] result = new byte[4];
    for (int i = 0; i < 4; i++) {
      result[i] = (byte) ((length >> i * 8) & 0xff);
    }
    return result;
  }

  /**
   * A null argument counts as empty, so two nulls give a zero-length array; null is returned only
   * if copying throws.
   */
  public static byte[] concat(byte[] a, byte[] b) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      if (a != null) {
        ByteArrayInputStream inA = new ByteArrayInputStream(a);
        byte[] bufferA = new byte[1024];
        int numRead;
        while ((numRead = inA.read(bufferA))!=-1) {
          out.write(bufferA, 0, numRead);
          out.flush();
        }
      }
      if (b != null) {
        ByteArrayInputStream inB = new ByteArrayInputStream(b);
        byte[] bufferB = new byte[1024];
        int numRead;
        while ((numRead = inB.read(bufferB))!=-1) {
          out.write(bufferB, 0, numRead);
          out.flush();
        }
      }
    } catch (Exception e) {
      Log.e(TAG, "exception:" + e);
      return null;
    }
    return out.toByteArray();
  }
}
