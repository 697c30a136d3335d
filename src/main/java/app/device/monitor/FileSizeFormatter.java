/*
 * Turns a byte count into a short string such as "1.43MB", stepping up through KB, MB, GB, TB and
 * PB by powers of 1024. A negative size is formatted by magnitude and the minus sign is added back
 * at the end.
 */
package app.device.monitor;

public final class FileSizeFormatter {
    public static String formatSize(long size) {
        String fmt = "%.2f";
        boolean isNegative = size < 0;
        boolean restoreSign = isNegative;
        float f = (float) size;
        if (isNegative) {
            f = (float) (-size);
        }
        long multiplier = 1;
        String unit = "B";
        String kbUnit = "KB";
        // Each step divides by 1024 once the value exceeds 900, so a unit is used from about 0.88
        // of it. For example, 1,500,000 gives 1464.84 KB, which is over 900, so it becomes 1.43
        // MB.
        if (f > 900.0f) {
            multiplier = 1024;
            f /= 1024.0f;
            unit = kbUnit;
        }
        String mbUnit = "MB";
        if (f > 900.0f) {
            multiplier = 1048576;
            f /= 1024.0f;
            unit = mbUnit;
        }
        String gbUnit = "GB";
        if (f > 900.0f) {
            multiplier = 1073741824;
            f /= 1024.0f;
            unit = gbUnit;
        }
        String tbUnit = "TB";
        if (f > 900.0f) {
            multiplier = 1099511627776L;
            f /= 1024.0f;
            unit = tbUnit;
        }
        String pbUnit = "PB";
        if (f > 900.0f) {
            multiplier = 1125899906842624L;
            f /= 1024.0f;
            unit = pbUnit;
        }
        // Plain bytes and values of 100 or more drop the decimals. For example, 500 prints "500B",
        // 153,600 prints "150KB", and 950 prints "0.93KB".
        if (multiplier == 1 || f >= 100.0f) {
            fmt = "%.0f";
        }
        if (restoreSign) {
            f = -f;
        }
        StringBuilder sb = new StringBuilder();
        // String.format uses the default locale here, so the decimal separator can be a comma; the
        // unit follows the number with no space.
        sb.append(String.format(fmt, new Object[]{Float.valueOf(f)}));
        sb.append(unit);
        String result = sb.toString();
        return result;
    }
}
