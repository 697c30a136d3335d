package com.branoro.transfer

/**
 * Where a transfer stands: the bytes moved so far of the total, and the local file it reads or
 * writes (the downloaded file once it has succeeded).
 */
class TransferStateInfo @JvmOverloads constructor(
        var id: String? = null,
        var filePath: String? = null,
        var soFarBytes: Long = 0L,
        var totalBytes: Long = 0L
) {
    /** The percentage moved, 0..100; 0 while the total is unknown. */
    val progress: Int
        get() = if (totalBytes <= 0L) 0 else (soFarBytes * 100 / totalBytes).toInt().coerceIn(0, 100)

    override fun toString(): String {
        return "TransferStateInfo(id=$id, filePath=$filePath, soFarBytes=$soFarBytes, totalBytes=$totalBytes)"
    }
}
