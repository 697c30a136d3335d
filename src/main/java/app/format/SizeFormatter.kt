/*
 * Formats a byte count as G, M or K, dividing by powers of 1024 and rounding half-up to two
 * decimals.
 */
package app.format

import java.math.BigDecimal

fun formatSize(size: Int): String = formatBytes(size.toLong())
fun formatBytes(size: Long): String {
    return when {
        size >= 1024 * 1024 * 1024 -> {
            "${BigDecimal(size * 1.0 / 1024 / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()}G"
        }
        // For example, 1572864 bytes is 1.5 after two divisions, so the result is "1.5M". Zero and
        // negatives fall through to K.
        size >= 1024 * 1024 -> {
            "${BigDecimal(size * 1.0 / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()}M"
        }
        else -> {
            "${BigDecimal(size * 1.0 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()}K"
        }
    }
}
