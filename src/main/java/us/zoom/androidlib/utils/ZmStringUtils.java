package us.zoom.androidlib.utils;

import android.text.Spanned;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * String helpers of the conferencing layer.
 */
public final class ZmStringUtils {

    private ZmStringUtils() {
    }

    public static boolean isEmptyOrNull(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Empty, null, or only white space.
     */
    public static boolean isEmptyOrSpace(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /**
     * The colour of a hex string ("#RRGGBB", "#AARRGGBB", with or without "#"); RRGGBB is opaque.
     * IllegalArgumentException for anything else.
     */
    public static int hexStr2Integer(String hex) {
        if (hex == null) {
            throw new IllegalArgumentException("no colour");
        }
        String s = hex.startsWith("#") ? hex.substring(1) : hex;
        if (s.length() != 6 && s.length() != 8) {
            throw new IllegalArgumentException("not a colour: " + hex);
        }
        long value;
        try {
            value = Long.parseLong(s, 16);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a colour: " + hex, e);
        }
        return s.length() == 6 ? (int) (0xFF000000L | value) : (int) value;
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    /**
     * Null and empty count as the same string.
     */
    public static boolean isSameString(String a, String b) {
        return safeString(a).equals(safeString(b));
    }

    /**
     * Like isSameString, but a null on either side never matches.
     */
    public static boolean isSameStringForNotAllowNull(String a, String b) {
        return a != null && b != null && a.equals(b);
    }

    /**
     * Groups a meeting number for reading: 9 digits as 3-3-3, 10 as 3-3-4, 11 as 3-4-4; other
     * lengths as they are.
     */
    public static String formatConfNumber(String number) {
        if (number == null) {
            return "";
        }
        int n = number.length();
        if (n == 9) {
            return number.substring(0, 3) + " " + number.substring(3, 6) + " " + number.substring(6);
        } else if (n == 10) {
            return number.substring(0, 3) + " " + number.substring(3, 6) + " " + number.substring(6);
        } else if (n == 11) {
            return number.substring(0, 3) + " " + number.substring(3, 7) + " " + number.substring(7);
        }
        return number;
    }

    /** As formatConfNumber(String), for a meeting number given as a number. */
    public static String formatConfNumber(long number) {
        return formatConfNumber(String.valueOf(number));
    }

    /**
     * The spans of a type in the text, ordered by where they start.
     */
    public static <T> T[] getSortedSpans(Spanned text, Class<T> type) {
        final T[] spans = text.getSpans(0, text.length(), type);
        Arrays.sort(spans, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        return spans;
    }

    /**
     * Encodes the characters as UTF-8 and wipes the given array, so the secret does not stay in
     * memory.
     */
    public static byte[] charArray2UTF8ByteArrayWithClearance(char[] chars) {
        if (chars == null) {
            return null;
        }
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] bytes = Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
        Arrays.fill(buffer.array(), (byte) 0);
        Arrays.fill(chars, '\0');
        return bytes;
    }
}
