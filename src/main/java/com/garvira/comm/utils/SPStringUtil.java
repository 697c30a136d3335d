/*
 * Static string and byte helpers: MD5 and SHA-256 hashing to lowercase hex, hex and \xHH decoding,
 * BOM stripping and UTF-8 detection on raw bytes, wildcard matching, and lenient parsing of
 * numbers, dates and properties. The methods stand alone except that gestureEncrypt feeds
 * sha256Encrypt into md5, and both hashes format their output through byte2Hex. Most helpers turn
 * bad input into an empty string, zero or a default value instead of throwing. The two shared date
 * formats are locked while in use by formatMills.
 */
package com.garvira.comm.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * 字符串工具类,可以作为一个公共的工具类
 */
public class SPStringUtil {

    public static String rdpEncryptPassword(String password) {
        return "";
    }

    /**
     * 安全模块的密钥
     *
     * @param key_sha256 key
     * @return 密钥
     */
    public static String gestureEncrypt(String key_sha256) {
        // A successful SHA-256 gives 64 hex characters. Its first 29 are then hashed with MD5,
        // giving 32 lowercase hex characters. If SHA-256 is unavailable, the empty result fails
        // the length check and "" is returned; a null key throws from sha256Encrypt.
        String sha256 = sha256Encrypt(key_sha256);
        if (sha256.length() == 64) {
            return md5(sha256.substring(0, 29));
        }
        return "";
    }

    /**
     * 删除指定字节数组中的BOM
     *
     * @param src 字节源
     * @param BOM 头文件
     * @return 返回去掉BOM后的排列
     */
    public static byte[] removeBOM(byte[] src, byte[] BOM) {
        // A null BOM falls back to the UTF-8 byte order mark. The buffer is sized to src because
        // removing matches can only shorten the output.
        byte[] BOM_B = (BOM == null) ? BOM_UTF8 : BOM;
        ByteBuffer buffer = ByteBuffer.allocate(src.length);
        for (int i = 0; i < src.length; i++) {
            // Every occurrence is removed, not just a leading one. A match may start at any index
            // up to src.length - BOM_B.length, so one ending on the last byte is removed too.
            if (i <= src.length - BOM_B.length && arrayEquals(src, i, BOM_B, 0, BOM_B.length)) {
                // Jumps to the last byte of the match so the loop's ++i resumes just after it,
                // e.g. {EF,BB,BF,41} keeps only {41}.
                i += BOM_B.length - 1;
            } else {
                buffer.put(src[i]);
            }
        }
        // position() is the number of bytes kept, so after the rewind ret receives exactly those
        // bytes.
        byte[] ret = new byte[buffer.position()];
        ((Buffer) buffer).rewind();
        buffer.get(ret);
        return ret;
    }

    // 未指定时默认删除的字节序列
    public static final byte[] BOM_UTF8 = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};

    /**
     * No bounds check is made: callers must ensure msgPos + length and arrayPos + length fit their
     * arrays, or an ArrayIndexOutOfBoundsException escapes.
     */
    public static boolean arrayEquals(byte[] msg, int msgPos,
                                       byte[] array, int arrayPos, int length) {
        for (int i = 0; i < length; i++) {
            if (msg[msgPos + i] != array[arrayPos + i])
                return false;
        }
        return true;
    }


    public static final boolean isUTF8(byte[] input) {
        if (input == null || input.length < 1)
            return false;
        // Null, empty and all-ASCII input return false, so true means at least one multi-byte
        // sequence was found and every sequence is well formed.
        boolean b = true;
        for (int i = 0; i < input.length; i++)
            b = b && ((input[i] & 0x80) == 0);
        if (b)
            return false;

        for (int i = 0; i < input.length; i++) {
            int len = 0;
            // The high bits of the lead byte give the sequence length, 1 to 6, and each following
            // byte must match 10xxxxxx; e.g. E4 B8 AD is a 3-byte sequence and passes. Only these
            // bit patterns are checked.
            if ((input[i] & 0x80) == 0)
                len = 1;
            else if ((input[i] & 0xE0) == 0xC0)
                len = 2;
            else if ((input[i] & 0xF0) == 0xE0)
                len = 3;
            else if ((input[i] & 0xF8) == 0xF0)
                len = 4;
            else if ((input[i] & 0xFC) == 0xF8)
                len = 5;
            else if ((input[i] & 0xFE) == 0xFC)
                len = 6;
            else
                return false;

            while (--len > 0)
                if (++i >= input.length || (input[i] & 0xC0) != 0x80)
                    return false;
        }
        return true;
    }

    /**
     * The separator goes only between items, so ["a","b"] with "," gives "a,b" and an empty
     * iterable gives "".
     */
    public static final String join(CharSequence spliter, Iterable<? extends CharSequence> items) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (CharSequence item : items) {
            if (first)
                first = false;
            else
                sb.append(spliter);
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * 日期时间格式
     */
    public static final SimpleDateFormat FMT_DATETIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat FMT_DATE = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Formats epoch milliseconds in the default time zone; trimTime selects the date-only pattern.
     */
    public static final String formatMills(long mills, boolean trimTime) {
        Date date = new Date(mills);
        SimpleDateFormat fmt = trimTime ? FMT_DATE : FMT_DATETIME;
        // SimpleDateFormat is not thread-safe and both instances are shared, so any other user of
        // FMT_DATE or FMT_DATETIME must lock the same object.
        synchronized (fmt) {
            return fmt.format(date);
        }
    }

    /**
     * Null or non-numeric input gives 0, which cannot be told apart from a parsed "0".
     */
    public static final int parseInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Same rule as parseInt: any parse failure gives 0L.
     */
    public static final long parseLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
        }
        return 0L;
    }

    public static final boolean equals(String a, String b) {
        // Null-safe: two nulls are equal, and a null never equals a non-null.
        return a == null ? b == null : b != null && a.equals(b);
    }

    /**
     * 过滤off/null字符串
     *
     * @param str 目标字符串
     * @return 如果str为空,则返回空白,否则返回去掉首尾空白的str
     */
    public static String opt(String str) {
        return TextUtils.isEmpty(str) ? "" : str.trim();
    }

    /**
     * 将指定字符串进行MD5变换
     *
     * @param str 数据
     * @return 返回对应的MD5数据
     */
    public static String md5(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so non-ASCII input is hashed in that
                // encoding; null or empty input gives "" instead of the digest of nothing.
                md.update(str.getBytes());
                return byte2Hex(md.digest()).toLowerCase(Locale.ENGLISH);
            }
            return "";
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * 将指定字节数组进行MD5变换
     *
     * @param data 数据
     * @return 返回对应的MD5数据
     */
    public static String md5(byte[] data) {
        try {
            if (data != null && data.length > 0) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(data);
                return byte2Hex(md.digest()).toLowerCase(Locale.ENGLISH);
            }
            return "";
        } catch (Exception ex) {
            return "";
        }
    }

    public static String byte2Hex(byte[] data) {
        return byte2Hex(data, "");
    }

    /**
     * 字节数组转换成十六进制字符串
     *
     * @param data 字节数组
     * @param spt  分隔字符
     * @return 返回对应的字节数组的字符串表示
     */
    public static String byte2Hex(byte[] data, String spt) {
        // Each byte becomes two lowercase hex digits, zero-padded, with spt between bytes, e.g.
        // {0x0F, 0xA0} with ":" gives "0f:a0". A null spt means no separator, and null data
        // throws.
        StringBuilder buffer = new StringBuilder();
        if (TextUtils.isEmpty(spt)) {
            spt = "";
        }

        for (int i = 0; i < data.length; i++) {
            if (i > 0) buffer.append(spt);
            String hs = Integer.toHexString(data[i] & 0xFF);
            if (hs.length() == 1) {
                buffer.append("0");
            }
            buffer.append(hs);
        }

        return buffer.toString();
    }

    public static byte[] ticketToBytes(String toCheck) {
        // Reads up to 64 hex characters as 32 bytes, two characters per byte. A pair that is
        // missing, cut short or not hex leaves that byte 0, so "0a" alone gives 10 followed by 31
        // zeros.
        byte[] ids = new byte[32];
        for (int i = 0; i < 32; i++) {
            try {
                ids[i] = Integer.valueOf(Integer.parseInt(toCheck.substring(i * 2, i * 2 + 2), 16) & 0x000000FF).byteValue();
            } catch (Exception ex) {

            }
        }
        return ids;
    }


    /**
     * 传入sha256的key, 返回加密后的值
     *
     * @param key_sha256 sha256的key
     * @return 加密后的字符串
     */
    public static String sha256Encrypt(String key_sha256) {
        byte[] plan_bytes = key_sha256.getBytes();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(plan_bytes);
            // The 32-byte digest becomes 64 lowercase hex characters; the key's bytes come from
            // the platform default charset.
            return byte2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * 转换混有\\xHH形式十六进制字节的字符串.
     *
     * @param encodedWithHex 含有\\xHH转义的字符串
     * @return 返回原始的字符串
     */
    @SuppressWarnings("TryWithIdenticalCatches")
    public static String decodeHexMixed(String encodedWithHex) {
        if (encodedWithHex.indexOf("\\x") != -1) {
            byte backslashByte = "\\".getBytes()[0];
            // Splitting on backslash puts each escape at the start of a segment, and a segment
            // beginning with x is read as xHH. For example "a\x41b" splits into "a" and "x41b" and
            // decodes to 'a', 0x41 and "b", giving "aAb". Other segments get their backslash back,
            // except the first, which had none.
            String segs[] = encodedWithHex.split("\\\\");

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int segLen;

            for (int i = 0; i < segs.length; i++) {
                try {
                    if (segs[i].charAt(0) == 'x') {
                        // Integer.decode receives "0x" plus the digits. A segment that is not
                        // valid hex throws, and the catch then drops the whole segment, as it does
                        // for an empty one.
                        segLen = Math.min(3, segs[i].length());
                        buffer.write(Integer.decode("0" + segs[i].substring(0, segLen)).byteValue());
                        if (segs[i].length() > 3) {
                            buffer.write(segs[i].substring(3).getBytes());
                        }
                    } else {
                        if (i > 0) buffer.write(backslashByte);
                        buffer.write(segs[i].getBytes());
                    }
                } catch (Exception e) {
                }
            }

            // All bytes are collected before conversion, so several \xHH escapes can form one
            // multi-byte character in the platform default charset.
            encodedWithHex = new String(buffer.toByteArray());
        }

        return encodedWithHex;
    }

    /**
     * 将字符串结尾加上省略号...
     *
     * @param str    字符串
     * @param maxLen 最大的长度
     * @return 返回省略号后的BODY
     */
    public static String ellipsize(String str, int maxLen) {
        if (TextUtils.isEmpty(str))
            return "";
        if (str.length() <= maxLen)
            return str;
        // The result is exactly maxLen characters, e.g. ("abcdefgh", 5) gives "ab..."; when str is
        // longer, maxLen must be at least 3.
        return str.substring(0, maxLen - 3) + "...";
    }

    /**
     * 替换字符串中所有指定子串
     *
     * @param str 原始字符
     * @param f   查找字符串
     * @param r   替换字符串
     * @return 返回替换后的字符串
     */
    public static final String replaceAll(String str, String f, String r) {
        // Repeats until f no longer occurs, for example "aaaa" with f="aa", r="a" gives "a". If r
        // contains f, only one pass is made.
        while (true) {
            if (str.indexOf(f) != -1) {
                str = str.replace(f, r);
                // If r contains f, every further pass would find f again and never end, so the
                // loop stops after one.
                if (r.contains(f)) {
                    break;
                }
            } else {
                break;
            }
        }
        return str;
    }

    /**
     * 通配符匹配
     * 1. "*"可以匹配任意多个字符。
     * 2. "?"可以匹配任意一个字符。
     * 3. "*"和"?"可以在字符串中使用。
     *
     * @param source   源字符串
     * @param wildcard 通配符字符串
     * @return 返回匹配结果
     */
    public static boolean wildcardMatches(String source, String wildcard) {
        // An empty source or pattern never matches, so even "*" against "" gives false.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(wildcard)) {
            return false;
        }

        int s = 0, w = 0; //s为匹配的字符串的下标, w为通配符的下标
        //par记录上一个'*'在通配符中的位置
        //ss表示对应上一个通配符星的实际匹配的字符串
        int par = -1, ss = -1;
        // On a mismatch after a '*', the star takes one more source character and matching
        // restarts just after it. Trace "abc" against "a*c": 'a' matches; '*' sets par=1 and ss=1;
        // 'b' fails against 'c', so s=2 and w=2; 'c' matches, and the loop ends with w=3.
        while (s < source.length()) {
            if (w < wildcard.length() &&
                    (wildcard.charAt(w) == '?' || wildcard.charAt(w) == source.charAt(s))) {
                ++s;
                ++w;
            } else if (w < wildcard.length() && wildcard.charAt(w) == '*') {
                ss = s;
                par = w++;//记录'*'的位置
            } else if (par == -1) {
                return false;
            } else {
                s = ++ss;
                w = 1 + par;
            }
        }

        // Trailing stars match nothing, so "ab*" matches "ab".
        while (w < wildcard.length() && wildcard.charAt(w) == '*') {
            ++w;
        }

        return (w == wildcard.length());
    }


    /**
     * 从属性集合中读取整数值
     *
     * @param propset    属性集合
     * @param key        关键字
     * @param defaultVal 当该关键字的值无法转换为数字时返回该值
     * @return 返回该关键字对应的值, 可以转换为数字格式
     */
    public static int propOptInt(Properties propset, String key, int defaultVal) {
        try {
            // A missing key gives null, and the resulting NullPointerException is caught, so a
            // missing key returns defaultVal just as an unparsable value does.
            Object value = propset.get(key);
            return Integer.parseInt(value.toString());
        } catch (Exception ex) {
            return defaultVal;
        }
    }

    public static String urlEncode(final String url) {
        String encodedUrl = url;
        try {
            // This is form encoding, so a space becomes '+'; on failure the input is returned
            // unchanged.
            encodedUrl = URLEncoder.encode(url, "UTF-8");
        } catch (Exception ex) {
        }
        return encodedUrl;
    }
}
